/*
 * Collects a delivery address (recipient name, phone, an area picked on a search screen, a street
 * detail and a default flag) and submits it to the member address API, handing the filled form
 * back to the caller on success. onCreate loads the device's phone contacts into phoneList,
 * ordered by sort key, and requests location permission; if that is refused, a warning dialog
 * closes the screen. The contacts button opens the system picker, and onActivityResult either
 * fills name and phone from the picked contact or fills area and street from the Address returned
 * by SelAddressSearchActivity, keeping that Address for the save. Save validates four fields,
 * disables itself and calls editAddress, whose callbacks re-enable it.
 */
package com.zalrelor.user.activity.address;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.MemberAddressApi;
import com.zalrelor.user.bean.Address;
import com.zalrelor.user.entity.ContactsInfo;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressDto;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressFormBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SaveAddressActivity extends BaseActivity {

    private ToggleButton tb_default;
    private LinearLayout ll_address_sel;
    private Context mContext;
    private ImageButton ib_back;
    private EditText tv_address;
    private EditText tv_remark;
    private TextView tv_save;
    private TextView tv_area;
    private RelativeLayout rl_back;
    /**
     * Request code for the system contact picker; onActivityResult compares against it to tell a
     * picked contact apart from an address-search result.
     */
    private static final int REQUEST_CONTACT = 1123;
    private EditText et_sender;
    private EditText et_phone;
    /**
     * Labels built by createRadioDialog, one per phoneList entry in the same order, so a clicked
     * list position indexes phoneList directly.
     */
    private String[] mobPhones;
    /**
     * Held as a field so the list's item listener and the close button listener can both dismiss
     * the same dialog.
     */
    Dialog dialog;


    /**
     * Filled from the address-search result and, in editAddress, from the input fields; on a
     * successful save it is returned to the caller as the "memberAddressFormBean" extra.
     */
    private MemberAddressFormBean memberAddressFormBean;
    private MemberFormBean memberFormBean;
    /**
     * Set only when SelAddressSearchActivity returns a result; stays null until the user picks an
     * area.
     */
    private Address address;

    /**
     * Request code passed when launching SelAddressSearchActivity.
     */
    private int _requestCode = 1000;
    /**
     * Filled once in onCreate; createRadioDialog lists it, and getPhoneContacts searches it by
     * name when a picked contact yields no number.
     */
    public List<ContactsInfo> phoneList = new ArrayList<>();//联系人列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_address);
        initView();
        getIntent();
        // Created here, before any onActivityResult call can write coordinates into it.
        memberAddressFormBean = new MemberAddressFormBean();
        mContext = this;
        //获取联系人
        Cursor cursor = null;
        try {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] projection = {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
            };
            // Phone.CONTENT_URI has one row per phone number, so a contact with two numbers yields
            // two list entries; sorting by SORT_KEY_PRIMARY keeps entries grouped by their index
            // letter.
            cursor = getContentResolver().query(
                    uri,
                    projection,
                    null,
                    null,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
            );
            //moveToNext()查询具体人名
            while (cursor.moveToNext()) {
                String nameField = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String numberField = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                //索引
                String contactID = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))+"";
                // Index 1 is SORT_KEY_PRIMARY only because of its place in the projection array
                // above; reordering that array changes which column is read here.
                String sortKeyString = cursor.getString(1);
                // A null or empty sort key maps to "#"; otherwise getSortkey keeps a leading
                // letter, so "zhang san" becomes "Z" and "3com" becomes "#".
                String sortKey = (sortKeyString == null || sortKeyString.isEmpty()) ? "#" : getSortkey(sortKeyString);

                ContactsInfo c = new ContactsInfo(nameField, numberField,sortKey,Integer.parseInt(contactID));
                // Rows without a display name are skipped, so phoneList may hold fewer entries
                // than the cursor has rows.
                if (nameField != null) {
                    phoneList.add(c);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        //权限
        RxPermissions permissions = new RxPermissions(this);
        // Only the two location permissions are requested; the Boolean is false if either is
        // denied, and showNormalDialog then ends the activity.
        permissions
            //同时申请多个权限
            .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    //显示用户是否同意使用定位权限
                    if(!aBoolean){
                        showNormalDialog();
                    }
                }
            });


    }


    /**
     * Upper-cases the first character and returns it if it is A to Z, else "#"; the caller passes
     * only non-empty strings, so substring(0, 1) cannot go out of range.
     */
    private static String getSortkey(String sortKeyString){
        String key = sortKeyString.substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            return key;
        }
        return "#";
    }


    //创建电话列表对话框
    public void createRadioDialog() {
        // Each label is "name   number" with three spaces, rebuilt from phoneList on every call.
        mobPhones = new String[phoneList.size()];
        for (int i = 0; i < phoneList.size(); i++) {
            mobPhones[i] = phoneList.get(i).getName() + "   " + phoneList.get(i).getNumber();
        }
        RelativeLayout dislogs = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_phone_list, null);
        //先创建一个使用自定义样式的dialog
        dialog = new AlertDialog.Builder(mContext, R.style.mydialog2).create();
        // The dialog is shown before its window is changed because AlertDialog installs its own
        // content when first shown; setting the content view afterwards lets the custom layout
        // replace it.
        dialog.show();
        /**
         * 使用window.setContentView,替换整个对话框窗口的布局
         * 这里的dialog_phone_list就是自定义的布局
         */
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(dislogs);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views inside the dialog bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ListView lv_store_phone_list = (ListView) dislogs.findViewById(R.id.lv_store_phone_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, mobPhones);
        lv_store_phone_list.setAdapter(adapter);
        lv_store_phone_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //下拉框
                if (mobPhones != null) {
                    // The adapter was built from mobPhones in phoneList order, so the same
                    // position selects the matching contact.
                    et_sender.setText(phoneList.get(position).getName());
                    et_phone.setText(phoneList.get(position).getNumber());
                    dialog.dismiss();
                }
            }
        });
        dislogs.findViewById(R.id.btn_store_exte).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    //初始化控件
    private void initView() {

        // Opens the system picker restricted to phone entries; the chosen row comes back to
        // onActivityResult under REQUEST_CONTACT.
        findViewById(R.id.btn_address_phone_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_PICK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                /* 选取联系人后返回本画面 */
                startActivityForResult(intent, REQUEST_CONTACT);
            }
        });
        et_sender = (EditText) findViewById(R.id.et_sender);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_address = (EditText) findViewById(R.id.tv_address);
        et_phone = (EditText) findViewById(R.id.et_phone);

        // Pre-fills the phone field with the stored account of the signed-in member, then moves
        // the cursor to the end of that text so typing appends.
        memberFormBean = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
        if (memberFormBean != null) {
            et_phone.setText(memberFormBean.getMem_account());
            Editable etext = et_phone.getText();
            Selection.setSelection(etext, etext.length());
        }
        et_sender.requestFocus();//获取焦点
        //默认地址设置
        tb_default = (ToggleButton) findViewById(R.id.tb_default);
        //地址选择
        ll_address_sel = (LinearLayout) findViewById(R.id.ll_address_sel);
        ll_address_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(SaveAddressActivity.this,SelAddressSearchActivity.class);
                startActivityForResult(it,_requestCode);
            }
        });
        // Tapping the area text behaves exactly like tapping the address row, opening the address
        // search.
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ll_address_sel.performClick();
            }
        });
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View arg0) {

              // Checks run in order name, phone, area, street; only the first empty field's prompt
              // is shown and nothing is sent.
              if (CommonUtils.isEmpty(et_sender.getText().toString())) {
                    showMessage("请输入收货人姓名");
                } else if (CommonUtils.isEmpty(et_phone.getText().toString())) {
                    showMessage("请输入手机号码");
                } else if (CommonUtils.isEmpty(tv_area.getText().toString())) {
                    showMessage("请输入街道");
                } else if (CommonUtils.isEmpty(tv_address.getText().toString())) {
                    showMessage("请输入详细地址");
                } else {
                    // The button is made unclickable so repeated taps cannot send duplicate
                    // requests; every later path in editAddress makes it clickable again.
                    tv_save.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                    tv_save.setClickable(false);
                    editAddress();
                }


            }
        });
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }


    /**
     * 编辑收货地址
     */
    private void editAddress() {
        // Builds the form bean from the stored member, the picked Address and the fields, then
        // sends the values to addAddress; the request itself carries the separate arguments, while
        // the form bean is what goes back to the caller.
        try {
            if (NetUtil.isConnect(mContext)) {
                createLoadingDialog(mContext, "正在获取收货地址", true);
                // The member is read from storage again here rather than reusing the field, and
                // its id is written into both the DTO and the form bean.
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(SaveAddressActivity.this, "memberFormBean");
                MemberAddressDto memberAddressDto = new MemberAddressDto();
                memberAddressDto.setMem_id(memberFormBean.getMem_id());
                memberAddressDto.setAppType("android");
                memberAddressDto.setAddr_id(memberAddressFormBean.getAddr_id());
                memberAddressFormBean.setMem_id(memberFormBean.getMem_id());
                // Coordinates and area text are copied only when an area was picked; area text
                // joins province, city and district with no separator.
                if(address!=null) {
                    memberAddressFormBean.setAddr_lat(address.getAddress_lat());
                    memberAddressFormBean.setAddr_lon(address.getAddress_lon());
                    memberAddressFormBean.setArea_addr(address.province + address.city + address.district);
                }
                memberAddressFormBean.setStreet_addr(tv_address.getText().toString());
                memberAddressFormBean.setContact(et_sender.getText().toString());
                memberAddressDto.setMemberAddressFormBean(memberAddressFormBean);
                // The default toggle becomes "1" when checked and "0" otherwise, the same mapping
                // used for the request argument below.
                if (tb_default.isChecked()) {
                    memberAddressFormBean.setIs_def_addr("1");
                } else {
                    memberAddressFormBean.setIs_def_addr("0");
                }
                memberAddressFormBean.setMob_phone(et_phone.getText().toString());
                // Any exception while building this request, including from a missing Address, is
                // caught by the outer catch, which clears the dialog and re-enables save.
                RetrofitFactory.getApi(MemberAddressApi.class)
                    .addAddress(
                        address.getAddress_lon(),
                        memberFormBean.getMem_id(),
                        address.getAddress_lat(),
                        "",
                        tb_default.isChecked()?"1" : "0",
                        tv_address.getText().toString(),
                        et_phone.getText().toString(),
                        et_sender.getText().toString(),
                        tv_area.getText().toString()
                    )
                    .compose(RxSchedulers.<MemberAddressDto>io_main())
                    .subscribe(new LifeCycleObserver<MemberAddressDto>(SaveAddressActivity.this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull MemberAddressDto memberAddressDto) {
                            try {
                                dismisProgressDialog();
                                // Only a result flag of exactly "1" counts as success; the form
                                // bean goes back with RESULT_OK and the screen closes.
                                if ("1".equals(memberAddressDto.getResultFlag())) {
                                    showMessage("添加收货地址成功");
                                    Intent it = new Intent();
                                    it.putExtra("memberAddressFormBean", memberAddressFormBean);
                                    setResult(RESULT_OK, it);
                                    finish();
                                } else {
                                    // On failure the server's tip is shown when present; otherwise
                                    // the message includes the raw result flag.
                                    if (memberAddressDto != null && !CommonUtils.isEmpty(memberAddressDto.getResultTips())) {
                                        showMessage(memberAddressDto.getResultTips());
                                    } else {
                                        showMessage("修改地址服务器ResultFlag：" + memberAddressDto.getResultFlag());
                                    }
                                }
                            } catch (Exception e) {
                                // If handling the response throws, the server tip is preferred
                                // over the generic network message.
                                if (memberAddressDto != null && !CommonUtils.isEmpty(memberAddressDto.getResultTips())) {
                                    showMessage(memberAddressDto.getResultTips());
                                } else {
                                    showMessage("网络通信异常,请重试");
                                }
                            }
                        }

                        // A failed request clears the loading dialog and re-enables save so the
                        // user can retry.
                        @Override
                        public void onError(@NonNull Throwable e) {
                            dismisProgressDialog();
                            tv_save.setClickable(true);
                            showMessage("网络通信异常,请重试");
                        }

                        @Override
                        public void onComplete() {
                            // Completion also re-enables save, covering a failure reply that
                            // leaves the screen open.
                            dismisProgressDialog();
                            tv_save.setClickable(true);
                        }
                    });
            } else {
                // With no network no loading dialog was opened, so only the button needs
                // re-enabling.
                tv_save.setClickable(true);
                showMessage("当前网络不可用,请检查网络");
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismisProgressDialog();
            tv_save.setClickable(true);
            showMessage("网络通信异常,请重试");
        }
    }






    @Override
    protected void onActivityResult(int requestCode, int responeCode, Intent intent) {
        super.onActivityResult(requestCode, responeCode, intent);
        // A null intent, as when the user backs out of a picker, is ignored.
        if (intent != null) {
            if (requestCode == REQUEST_CONTACT) {
                Uri uri = intent.getData();
                // getPhoneContacts returns a two-element array holding the name first and the
                // number second.
                String[] contacts = getPhoneContacts(uri);
                et_sender.setText(contacts[0]);
                et_phone.setText(contacts[1]);
                // Logs the picked contact URI as JSON under the tag "asd".
                Log.i("asd", ""+new Gson().toJson(intent.getData()));
            }else if (_requestCode == 1000) {
                address = (Address) intent.getSerializableExtra("address");
                memberAddressFormBean.setAddr_lon(address.getAddress_lon());
                memberAddressFormBean.setAddr_lat(address.getAddress_lat());
                // Area text is the three parts joined directly, e.g. province "Guangdong", city
                // "Shenzhen", district "Nanshan" gives "GuangdongShenzhenNanshan".
                tv_area.setText(address.province+address.city+address.district);
                tv_address.setText(address.getAddress());
            }
        }
    }



    /**
     * Reads the name and contact id from the first row of the picked URI, then queries every phone
     * row of that contact; returns null only when the first query returns no cursor.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if(cursor!=null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);

            //取得电话号码
            String ContactId = cursor.getString(cursor
                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            // The contact id is joined straight into the selection string, so this query matches
            // only rows of that one contact.
            Cursor phone = cr.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    + "=" + ContactId, null, null);
            // Each row overwrites the previous number, so a contact with several numbers yields
            // the last one returned.
            while (phone.moveToNext()) {
                contact[1] = phone
                    .getString(phone
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }

            // When no number was found, phoneList is scanned by exact name; with several matches
            // the last one wins.
            if(contact[1] == null || "".equals(contact[1]) ){
                for (int i = 0; i < phoneList.size(); i++) {
                    if(contact[0].equals(phoneList.get(i).getName())){
                        contact[1] = phoneList.get(i).getNumber();
                    }
                }
            }
            phone.close();
            cursor.close();
        }else {
            return  null;
        }

        return contact;

    }


    /**
     * Explains the refused permission; its only button finishes the activity.
     */
    private void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("未授予定位权限或存储权限,这将影响程序的正常使用");

        normalDialog.setPositiveButton("确定",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        AlertDialog dialog = normalDialog.show();
        // Made non-cancelable so back or an outside tap cannot dismiss it; the user must press the
        // button, which closes the screen.
        dialog.setCancelable(false);
    }

}
