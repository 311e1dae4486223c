/*
 * Lets the user edit one saved delivery address and send the changes to the server. The address
 * arrives as a serialized form bean in the launching intent's "edit" extra, and its values fill
 * the form. The area can be replaced by picking a place in SelAddressSearchActivity, which returns
 * an Address under request code 1000. The name and phone can be filled from a dialog listing the
 * device's contacts, which are read once in onCreate. Saving validates the fields, calls
 * MemberAddressApi.updateAddress, and on success returns the updated bean to the caller with
 * RESULT_OK.
 */
package com.zalrelor.user.activity.address;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressDto;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressFormBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑收货地址
 */
public class EditAddressActivity extends BaseActivity {
    /**
     * Points at this activity itself and is set in onCreate before any dialog or request that uses
     * it.
     */
    private Context mContext;

    /**
     * Set late in initView, but tv_area's click handler only reads it when clicked, by which time
     * it is assigned.
     */
    private LinearLayout ll_address_sel;
    private RelativeLayout rl_back;
    private TextView tv_save;
    private EditText et_sender;//联系人
    private EditText et_phone;//电话号码
    private TextView tv_area;//区域地址
    private EditText tv_address;//详细地址
    private ToggleButton tb_default;
    /**
     * Form bean taken from the intent's "edit" extra; onCreate reads it at once, so the extra must
     * be present. It is updated in place on save and returned as the result.
     */
    private MemberAddressFormBean memberAddressFormBean;
    /**
     * Request code for the area picker; onActivityResult compares against the same literal 1000,
     * so both must change together.
     */
    private int requestCode = 1000;
    /**
     * Contacts in sort_key order; each index matches the same row in mobPhones and in the dialog
     * list.
     */
    public List<ContactsInfo> phoneList = new ArrayList<>();
    private String[] mobPhones;
    Dialog dialog;
    /**
     * Longitude and latitude sent to the server: taken from the incoming bean in onCreate and
     * replaced by the picked Address's values on save.
     */
    String lon = "";
    String lat = "";
    /**
     * Fills a list dialog from phoneList, with each row shown as the name, three spaces, then the
     * number. With no contacts the list is simply empty.
     */
    public void createRadioDialog() {
        // Rebuilt on every open, so the labels always match the current phoneList by index.
        mobPhones = new String[phoneList.size()];
        for (int i = 0; i < phoneList.size(); i++) {
            mobPhones[i] = phoneList.get(i).getName() + "   " + phoneList.get(i).getNumber();
        }
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_phone_list, null);
        dialog = new AlertDialog.Builder(mContext, R.style.mydialog2)
                .create();
        dialog.show();

        // Reads and sets the window attributes after show(), because the dialog's window is set up
        // only once it is shown.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(layout);
        // 清除 FLAG_ALT_FOCUSABLE_IM，允许弹出输入法
        dialog.getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ListView lv_store_phone_list = (ListView) layout
                .findViewById(R.id.lv_store_phone_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(EditAddressActivity.this,
                android.R.layout.simple_expandable_list_item_1, mobPhones);
        lv_store_phone_list.setAdapter(adapter);
        lv_store_phone_list
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // The clicked position indexes phoneList directly. This is valid because
                        // mobPhones was filled from phoneList in the same order.
                        if (mobPhones != null) {
                            et_sender.setText(phoneList.get(position).getName());
                            et_phone.setText(phoneList.get(position).getNumber());
                            dialog.dismiss();
                        }
                    }
                });
        layout.findViewById(R.id.btn_store_exte).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and the form bean must be ready before initView, which looks up views
        // and copies bean fields into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_address);
        mContext = EditAddressActivity.this;
        memberAddressFormBean = (MemberAddressFormBean) getIntent().getSerializableExtra("edit");
        lon = memberAddressFormBean.getAddr_lon();
        lat = memberAddressFormBean.getAddr_lat();
        initView();

        Cursor cursor = null;
        try {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            // Queries phone rows sorted by sort_key, with sort_key at projection index 1, which
            // getSortkey reads below.
            cursor = getContentResolver().query(uri, new String[]{"display_name", "sort_key", "contact_id", "data1"},
                    null, null, "sort_key");
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("display_name"));
                String number = cursor.getString(cursor.getColumnIndex("data1"));
                int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
                String sortKey = getSortkey(cursor.getString(1));
                ContactsInfo contactsInfo = new ContactsInfo(name, number, sortKey, contactId);
                // Rows with no display name are skipped, but their ContactsInfo has already been
                // built.
                if (name != null) {
                    phoneList.add(contactsInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }



        /**
         * 申请定位权限
         */
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when both location permissions are granted. Any refusal
        // opens a dialog that closes the screen.
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            showNormalDialog();
                        }
                    }
                });

    }
    /**
     * Gives the upper-cased first character if it is A–Z, else "#". For example "zhang" gives "Z",
     * "1abc" gives "#", and null or "" gives "#".
     */
    private static String getSortkey(String sortKeyString) {
        if (sortKeyString == null || sortKeyString.isEmpty()) {
            return "#";
        }
        String key = sortKeyString.substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            return key;
        } else
            return "#";
    }
    /**
     * Wires up the views, copies the bean into the fields, and installs the click handlers for
     * contacts, area picking, save and back.
     */
    private void initView() {
        findViewById(R.id.btn_address_phone_contacts).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                createRadioDialog();
            }
        });
        et_sender = findViewById(R.id.et_sender);

        et_phone = findViewById(R.id.et_phone);
        tv_area = findViewById(R.id.tv_area);
        tv_address = findViewById(R.id.tv_address);
        tb_default = findViewById(R.id.tb_default);

        et_sender.setText(memberAddressFormBean.getContact());
        et_phone.setText(memberAddressFormBean.getMob_phone());
        tv_area.setText(memberAddressFormBean.getArea_addr());
        tv_address.setText(memberAddressFormBean.getStreet_addr());
        // Places the cursor after the last character of the street text, so editing continues at
        // the end.
        Editable etext = tv_address.getText();
        Selection.setSelection(etext, etext.length());

        // The default flag is stored as the string "1" for true. Any other value, including null,
        // leaves the toggle off.
        if ("1".equals(memberAddressFormBean.getIs_def_addr())) {
            tb_default.setChecked(true);
        } else {
            tb_default.setChecked(false);
        }
        tv_area.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the area text acts like tapping the area row, so both open the picker.
                ll_address_sel.performClick();
            }
        });
        ll_address_sel = findViewById(R.id.ll_address_sel);
        ll_address_sel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(EditAddressActivity.this, SelAddressSearchActivity.class);
                startActivityForResult(it, requestCode);
            }
        });
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checks fields in order (name, phone, area, street) and shows the message for the
                // first empty one, so only one message appears per tap.
                if (CommonUtils.isEmpty(et_sender.getText().toString())) {
                    showMessage("请输入收货人姓名");
                } else if (CommonUtils.isEmpty(et_phone.getText().toString())) {
                    showMessage("请输入手机号码");
                } else if (CommonUtils.isEmpty(tv_area.getText().toString())) {
                    showMessage("请输入街道");
                } else if (CommonUtils.isEmpty(tv_address.getText().toString())) {
                    showMessage("请输入详细地址");
                } else
                    editAddress();
            }
        });
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
    private Address address;
    /**
     * Does nothing but show a message when offline. Otherwise it reads the logged-in member from
     * the file cache under "memberFormBean", whose member id both requests use.
     */
    private void editAddress() {
        if (NetUtil.isConnect(mContext)) {
            createLoadingDialog(mContext, "正在修改收货地址", true);
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(EditAddressActivity.this, "memberFormBean");
            MemberAddressDto memberAddressDto = new MemberAddressDto();
            memberAddressDto.setMem_id(memberFormBean.getMem_id());
            memberAddressDto.setAppType("android");

            memberAddressDto.setAddr_id(memberAddressFormBean.getAddr_id());
            memberAddressFormBean.setMem_id(memberFormBean.getMem_id());
            // Location and area in the bean change only when a place was picked this session.
            // Otherwise the values from the intent stay.
            if (address != null) {
                memberAddressFormBean.setAddr_lat(address.getAddress_lat());
                memberAddressFormBean.setAddr_lon(address.getAddress_lon());
                memberAddressFormBean.setArea_addr(address.province + address.city + address.district);
            }
            memberAddressFormBean.setStreet_addr(tv_address.getText().toString());
            memberAddressFormBean.setContact(et_sender.getText().toString());
            // Maps the toggle onto the same "1"/"0" strings that the API call below sends.
            if (tb_default.isChecked()) {
                memberAddressFormBean.setIs_def_addr("1");
            } else {
                memberAddressFormBean.setIs_def_addr("0");
            }
            if (address != null) {
                lon = address.getAddress_lon();
                lat = address.getAddress_lat();
            }
            memberAddressFormBean.setMob_phone(et_phone.getText().toString());
            memberAddressDto.setMemberAddressFormBean(memberAddressFormBean);
            // Arguments are the address id, lon, member id, lat, an empty string, the default
            // flag, street, phone, contact and the area text as shown.
            RetrofitFactory.getApi(MemberAddressApi.class)
                    .updateAddress(memberAddressFormBean.getAddr_id(), lon, memberFormBean.getMem_id(),
                    lat, "", tb_default.isChecked() ? "1" : "0", tv_address.getText().toString(),
                    et_phone.getText().toString(), et_sender.getText().toString(), tv_area.getText().toString())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new LifeCycleObserver<MemberAddressDto>(this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull MemberAddressDto memberAddressDto) {
                            try {
                                // Only a result flag of "1" counts as success. The caller then
                                // gets the mutated bean under "memberAddressFormBean" and this
                                // screen finishes.
                                if ("1".equals(memberAddressDto.getResultFlag())) {
                                    showMessage("修改收货地址成功");
                                    Intent it = new Intent();
                                    it.putExtra("memberAddressFormBean", memberAddressFormBean);
                                    setResult(RESULT_OK, it);
                                    finish();
                                } else {
                                    // On failure the server's tip text is shown if there is one,
                                    // otherwise the raw result flag.
                                    if (memberAddressDto != null && !CommonUtils.isEmpty(memberAddressDto.getResultTips())) {
                                        showMessage(memberAddressDto.getResultTips());
                                    } else {
                                        showMessage("修改地址服务器ResultFlag：" + memberAddressDto.getResultFlag());
                                    }
                                }
                            } catch (Exception e) {
                                // If success handling throws, the same tip-or-generic message is
                                // shown instead of crashing.
                                if (memberAddressDto != null && !CommonUtils.isEmpty(memberAddressDto.getResultTips())) {
                                    showMessage(memberAddressDto.getResultTips());
                                } else {
                                    showMessage("网络通信异常,请重试");
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The loading dialog is closed here on error and in onComplete on
                            // success, since onNext never closes it.
                            dismisProgressDialog();
                            showMessage("网络通信异常,请重试");
                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responeCode, Intent intent) {
        super.onActivityResult(requestCode, responeCode, intent);
        // Ignores cancelled returns, which carry no intent, and requests other than the area
        // picker.
        if (intent != null && requestCode == 1000) {
            // Keeps the picked Address so editAddress can copy its coordinates and area into the
            // bean.
            address = (Address) intent.getSerializableExtra("address");
            memberAddressFormBean.setAddr_lon(address.getAddress_lon());
            memberAddressFormBean.setAddr_lat(address.getAddress_lat());
            // The area text joins province, city and district with no separator, the same form
            // editAddress stores in area_addr.
            tv_area.setText(address.province + address.city + address.district);
            tv_address.setText(address.getAddress());
        }
    }
    /**
     * Warns that permissions are missing. The dialog cannot be cancelled, so its only button,
     * which finishes the activity, is the only way out.
     */
    private void showNormalDialog(){
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(EditAddressActivity.this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("未授予定位权限或存储权限,这将影响程序的正常使用");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditAddressActivity.this.finish();
                    }
                });
        // 显示
        AlertDialog alertDialog = normalDialog.show();
        alertDialog.setCancelable(false);
    }
}
