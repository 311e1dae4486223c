/*
 * Lets the user compose a medication reminder and submit it to the server. The form holds a drug
 * name, prefilled from a GoodsFormBean passed in the launching intent, plus a dose and unit, a
 * repeat period, up to four daily times and a remark. Each row opens a bottom-anchored dialog of
 * NumberPickers. Its finish button writes the choice back into the string fields that the next
 * dialog reads for its starting position and that addRemind reads when building the request.
 * Saving validates the form, shows a loading dialog and posts the reminder as JSON. A result flag
 * of "1" returns a result to the caller and closes the screen.
 */
package com.zalrelor.user.activity.helathManage;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.DateCompare;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memreminder.MemReminderDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@Deprecated
public class AddHelathNoticeActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_medic_name;
    /**
     * Current dose and unit. When a picker opens, getIndex falls back to index 0 if the stored
     * value is not in the resource array.
     */
    private String strUseNum = "1";
    private String strUnit = "片";
    /**
     * Current repeat period, sent as repeat_day in addRemind.
     */
    private String strPop = "每天";
    /**
     * Four reminder slots in which the string 无 marks an empty slot. After getMedicSelTime runs,
     * filled slots are sorted and packed toward rem_time1, so empty slots only ever trail.
     */
    private String rem_time1 = "08:00";
    private String rem_time2 = "无";
    private String rem_time3 = "无";
    private String rem_time4 = "无";
    private AlarmManager manager;
    private TextView tv_use_num;
    private TextView tv_medic_repeat;
    private TextView tv_medic_times;
    private TextView et_medic_remark;

    private LinearLayout ll_use_num;
    private LinearLayout ll_medic_repeat;
    private LinearLayout ll_medic_time;

    private ImageView iv_add_use_num;
    private ImageView iv_add_medic_times;
    private ImageView iv_add_medic_repeat;

    /**
     * Option lists loaded from resources in initView. Each serves both as a picker's displayed
     * values and as the lookup table that turns a picker index back into a string.
     */
    private String[] use_nums;
    private String[] name_of_units;
    private String[] period;
    private String[] times;

    private TextView tv_save;
    private GoodsFormBean goodsFromBean;
    private Context mContext;
    private RelativeLayout rl_back;
    /**
     * Both codes are 0. Only the response code is used, passed to setResult on success.
     */
    private final int ADD_NOTICE_REQUEST_CODE = 0;
    private final int ADD_NOTICE_RESPONSE_CODE = 0;
    /**
     * These pickers are reassigned every time a dialog opens. The finish handlers read them, so
     * they always refer to the pickers of the dialog currently shown.
     */
    private NumberPicker wv_use_num;
    private NumberPicker wv_unit;
    private NumberPicker wv_pop;
    private NumberPicker wv_first_pop;
    private NumberPicker wv_sec_pop;
    private NumberPicker wv_third_pop;
    private NumberPicker wv_four_pop;
    private TextView tv_clear;
    private AlarmManager alarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_add_medic_remind);
        // The extra key is spelled goodsFormBrean. A missing extra leaves goodsFromBean null, and
        // initView then leaves the name field empty.
        goodsFromBean = (GoodsFormBean) getIntent().getSerializableExtra("goodsFormBrean");
        mContext = this;

        // initView looks up views, so it must run after setContentView.
        initView();
    }

    private void initView() {
        et_medic_name = (EditText) findViewById(R.id.et_medic_name);//药品名称

        if (goodsFromBean!=null){
            et_medic_name.setText(goodsFromBean.getGoods_name());
        }


        tv_use_num = (TextView) findViewById(R.id.tv_use_num);
        tv_medic_repeat = (TextView) findViewById(R.id.tv_medic_repeat);
        tv_medic_times = (TextView) findViewById(R.id.tv_medic_times);//用药时间
        et_medic_remark = (TextView) findViewById(R.id.et_medic_remark);//备注

        ll_use_num = (LinearLayout) findViewById(R.id.ll_use_num);

        ll_use_num.setOnClickListener(this);
        ll_medic_repeat = (LinearLayout) findViewById(R.id.ll_medic_repeat);

        ll_medic_repeat.setOnClickListener(this);

        ll_medic_time = (LinearLayout) findViewById(R.id.ll_medic_time);

        ll_medic_time.setOnClickListener(this);

        // These arrays must be loaded before any picker dialog opens, because the dialogs index
        // into them without further checks.
        use_nums = getResources().getStringArray(R.array.use_num);
        name_of_units = getResources().getStringArray(R.array.name_of_units);
        period = getResources().getStringArray(R.array.period);
        times = getResources().getStringArray(R.array.times);

        tv_save = (TextView) findViewById(R.id.tv_save);
        manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Checks run in order: the name must be non-empty, at least one time slot must hold a
        // time, and the network must be reachable. Only then is the loading dialog shown and the
        // request sent. The response and error callbacks in addRemind dismiss that dialog.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (CommonUtils.isEmpty(et_medic_name.getText().toString())) {
                    showMessage("请输入药品名称");
                } else if ("无".equals(rem_time1) && "无".equals(rem_time2) && "无".equals(rem_time3) && "无".equals(rem_time4)) {
                    showMessage("请输入填写一次服药时间");
                } else {
                    if (NetUtil.isConnect(mContext)) {
                        createLoadingDialog(mContext, "正在添加服药提醒", true);
                        addRemind();
                    } else {
                        showMessage("当前网络不可用,请检查网络！");
                    }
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

    @Override
    public void onClick(View view) {

        // Routes a tap on each form row to the dialog that edits it.
        switch (view.getId()) {
            case R.id.ll_use_num:
                showPopUserNum();
                break;
            case R.id.ll_medic_repeat:
                showPopRepeat();
                break;
            case R.id.ll_medic_time:
                showPopMedicSelectTime();
                break;
        }
    }

    /**
     * Builds a dialog, shows it, then replaces its window content with the dose layout. The window
     * is pinned to the bottom at full width with no decor padding.
     */
    private void showPopUserNum() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.popup_use_num);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        TextView tv_finish = (TextView) window.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Writes the chosen entries back into the fields and the row label. For example,
                // picking "1" and "片" shows "1片".
                strUseNum = getStr(use_nums, wv_use_num.getValue());
                strUnit = getStr(name_of_units, wv_unit.getValue());
                tv_use_num.setText(strUseNum + strUnit);
                dialog.dismiss();
            }
        });

        // Each picker's range is 0 to length-1, so a picker value is a direct index into its
        // array. It starts at the position of the stored value.
        wv_use_num = (NumberPicker) window.findViewById(R.id.wv_use_num);
        wv_use_num.setDisplayedValues(use_nums);
        wv_use_num.setMaxValue(use_nums.length - 1);
        wv_use_num.setMinValue(0);
        wv_use_num.setValue(getIndex(use_nums, strUseNum));

        wv_unit = (NumberPicker) window.findViewById(R.id.wv_unit);
        wv_unit.setDisplayedValues(name_of_units);
        wv_unit.setDisplayedValues(name_of_units);
        wv_unit.setMaxValue(name_of_units.length - 1);
        wv_unit.setMinValue(0);
        wv_unit.setValue(getIndex(name_of_units, strUnit));

    }

    /**
     * Same dialog setup as the dose dialog, but with a single picker over the period array.
     */
    private void showPopRepeat() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.popup_repeat);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        TextView tv_finish = (TextView) window.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Stores the chosen period and mirrors it on the row label.
                strPop = getStr(period, wv_pop.getValue());
                tv_medic_repeat.setText(strPop);
                dialog.dismiss();
            }
        });


        wv_pop = (NumberPicker) window.findViewById(R.id.wv_pop);
        wv_pop.setDisplayedValues(period);
        wv_pop.setMaxValue(period.length - 1);
        wv_pop.setMinValue(0);
        wv_pop.setValue(getIndex(period, strPop));
    }

    /**
     * Same dialog setup with four pickers over the shared times array, one per reminder slot.
     */
    private void showPopMedicSelectTime() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.popup_medic_select_time);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        TextView tv_finish = (TextView) window.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reads all four pickers, then lets getMedicSelTime dedupe, sort and pack the
                // slots before the label is set. What the label shows can therefore differ in
                // order from what was picked.
                rem_time1 = getStr(times, wv_first_pop.getValue());
                rem_time2 = getStr(times, wv_sec_pop.getValue());
                rem_time3 = getStr(times, wv_third_pop.getValue());
                rem_time4 = getStr(times, wv_four_pop.getValue());
                tv_medic_times.setText(getMedicSelTime());
                dialog.dismiss();
            }
        });
        // Only the side effect matters here: the slots are normalized before the pickers are
        // positioned from them. The returned label is discarded.
        getMedicSelTime();
        wv_first_pop = (NumberPicker) window.findViewById(R.id.wv_first_pop);
        wv_first_pop.setDisplayedValues(times);
        wv_first_pop.setMaxValue(times.length - 1);
        wv_first_pop.setMinValue(0);
        wv_first_pop.setValue(getIndex(times, rem_time1));

        wv_sec_pop = (NumberPicker) window.findViewById(R.id.wv_sec_pop);
        wv_sec_pop.setDisplayedValues(times);
        wv_sec_pop.setMaxValue(times.length - 1);
        wv_sec_pop.setMinValue(0);
        wv_sec_pop.setValue(getIndex(times, rem_time2));

        wv_third_pop = (NumberPicker) window.findViewById(R.id.wv_third_pop);
        wv_third_pop.setDisplayedValues(times);
        wv_third_pop.setMaxValue(times.length - 1);
        wv_third_pop.setMinValue(0);
        wv_third_pop.setValue(getIndex(times, rem_time3));

        wv_four_pop = (NumberPicker) window.findViewById(R.id.wv_four_pop);
        wv_four_pop.setDisplayedValues(times);
        wv_four_pop.setMaxValue(times.length - 1);
        wv_four_pop.setMinValue(0);
        wv_four_pop.setValue(getIndex(times, rem_time4));
    }

    /**
     * Linear search returning the first index whose entry equals str. It returns 0 both when the
     * array is empty and when nothing matches, so an unknown value selects the first option. str
     * must be non-null because equals is called on it.
     */
    private int getIndex(String[] array, String str) {
        if (!CommonUtils.isEmpty(array)) {
            for (int i = 0; i < array.length; i++) {
                if (str.equals(array[i])) {
                    return i;
                }
            }
        } else {
            return 0;
        }

        return 0;
    }

    /**
     * Returns array[index] when index is within bounds, and "" when it is out of range or the
     * array is empty. For example, index 5 on a three-entry array gives "".
     */
    private String getStr(String[] array, int index) {
        String str = "";

        if (!CommonUtils.isEmpty(array)) {
            for (int i = 0; i < array.length; i++) {
                if (i == index) {
                    return array[i];
                }
            }
        } else {
            return "";
        }

        return str;
    }

    // Removes duplicate times, sorts them and shifts them to the front slots
    private String getMedicSelTime() {
        // Label built from the packed slots, each followed by a space.
        String strMedicSelTime = "";

        // Using the time string as both key and value collapses identical times. Map order does
        // not matter because the list is sorted afterward.
        Map<String, String> timesMap = new HashMap<String, String>();

        if (!"无".equals(rem_time1)) {
            timesMap.put(rem_time1, rem_time1);
        }
        if (!"无".equals(rem_time2)) {
            timesMap.put(rem_time2, rem_time2);
        }
        if (!"无".equals(rem_time3)) {
            timesMap.put(rem_time3, rem_time3);
        }
        if (!"无".equals(rem_time4)) {
            timesMap.put(rem_time4, rem_time4);
        }

        try {
            DateCompare dc = new DateCompare();

            List<String> list = new ArrayList<>();

            Set<Entry<String, String>> entrys = timesMap.entrySet();

            for (Entry<String, String> entry : entrys) {
                String time = entry.getValue().toString();

                list.add(time);
            }

            // Sorting uses the order defined by DateCompare. For example, slots 12:00, 08:00,
            // 12:00, 无 become the list [08:00, 12:00].
            Collections.sort(list, dc);

            // The list holds at most four entries, one per slot, so these branches cover every
            // size. Continuing the example, rem_time1=08:00, rem_time2=12:00 and the rest become
            // 无.
            if (list.size() <= 0) {
                rem_time1 = "无";
                rem_time2 = "无";
                rem_time3 = "无";
                rem_time4 = "无";
            } else if (list.size() == 1) {
                rem_time1 = list.get(0);
                rem_time2 = "无";
                rem_time3 = "无";
                rem_time4 = "无";
            } else if (list.size() == 2) {
                rem_time1 = list.get(0);
                rem_time2 = list.get(1);
                rem_time3 = "无";
                rem_time4 = "无";
            } else if (list.size() == 3) {
                rem_time1 = list.get(0);
                rem_time2 = list.get(1);
                rem_time3 = list.get(2);
                rem_time4 = "无";
            } else if (list.size() == 4) {
                rem_time1 = list.get(0);
                rem_time2 = list.get(1);
                rem_time3 = list.get(2);
                rem_time4 = list.get(3);
            }

            // With the example slots, the returned label is "08:00 12:00 " with a trailing space.
            if (!"无".equals(rem_time1)) {
                strMedicSelTime += rem_time1 + " ";
            }
            if (!"无".equals(rem_time2)) {
                strMedicSelTime += rem_time2 + " ";
            }
            if (!"无".equals(rem_time3)) {
                strMedicSelTime += rem_time3 + " ";
            }
            if (!"无".equals(rem_time4)) {
                strMedicSelTime += rem_time4 + " ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strMedicSelTime;
    }


    /**
     * Reads the member cached under the key memberFormBean to fill the member id, area code and
     * dist status, then copies the form state into a MemReminderDto.
     */
    private void addRemind() {

        final MemReminderDto memReminderDto = new MemReminderDto();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil
                .getFile(mContext, "memberFormBean");
        memReminderDto.setMem_id(memberFormBean.getMem_id());
        memReminderDto.setArea_code(memberFormBean.getArea_code());
        memReminderDto.setDist_status(memberFormBean.getDist_status());
        memReminderDto.setAppType("android");

        final Gson mGson = new Gson();

        memReminderDto.setGoods_name(et_medic_name.getText().toString());
        memReminderDto.setDsoage(strUseNum);
        memReminderDto.setGoods_unit(strUnit);
        // The first slot is sent as stored. Once a time dialog has finished, packing leaves a time
        // here whenever any slot is filled.
        memReminderDto.setRem_time1(rem_time1);
        // Empty slots two to four are sent as "0" rather than 无.
        if (!"无".equals(rem_time2)) {
            memReminderDto.setRem_time2(rem_time2);
        } else {
            memReminderDto.setRem_time2("0");
        }
        if (!"无".equals(rem_time3)) {
            memReminderDto.setRem_time3(rem_time3);
        } else {
            memReminderDto.setRem_time3("0");
        }
        if (!"无".equals(rem_time4)) {
            memReminderDto.setRem_time4(rem_time4);
        } else {
            memReminderDto.setRem_time4("0");
        }
        // New reminders are created enabled.
        memReminderDto.setIs_enable("1");
        memReminderDto.setRepeat_day(strPop);
        memReminderDto.setRemark(et_medic_remark.getText().toString());

        // The whole DTO travels as one JSON string in the form parameter inputParameter.
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("inputParameter", mGson.toJson(memReminderDto));

        RequestQueue mQueue1 = SingleRequestQueue
                .getRequestQueue(mContext);
        // POSTs to the remind endpoint under SERVER_ADDRESS and parses the reply into a
        // MemReminderDto that carries resultFlag and resultTips.
        GsonRequest<MemReminderDto> gosnRequest = new GsonRequest<>(
                mContext, Request.Method.POST, ConstantValue.SERVER_ADDRESS
                + "health/remind/addRemind.action", MemReminderDto.class,
                new Response.Listener<MemReminderDto>() {
                    @Override
                    public void onResponse(MemReminderDto memReminderDto) {
                        try {
                            dismisProgressDialog();
                            // On success, an intent carrying an empty success extra is returned
                            // through setResult before finishing.
                            if ("1".equals(memReminderDto.getResultFlag())) {//状态返回1表示添加成功

                                Intent data = new Intent();
                                data.putExtra("success", "");
                                setResult(ADD_NOTICE_RESPONSE_CODE, data);
                                finish();
                            } else {
                                // On failure, the server's resultTips is shown when present,
                                // otherwise a generic network message.
                                if (memReminderDto != null) {
                                    if (!CommonUtils.isEmpty(memReminderDto
                                            .getResultTips())) {
                                        showMessage(memReminderDto
                                                .getResultTips());
                                    } else {
                                        showMessage("网络通信异常,请稍后重试!");
                                    }
                                } else {
                                    showMessage("网络通信异常,请稍后重试!");
                                }
                            }
                        } catch (Exception e) {
                            // If handling the response throws, the loading dialog is still
                            // dismissed and the same message rules apply.
                            dismisProgressDialog();
                            if (memReminderDto != null) {
                                if (!CommonUtils.isEmpty(memReminderDto
                                        .getResultTips())) {
                                    showMessage(memReminderDto.getResultTips());
                                } else {
                                    showMessage("网络通信异常,请稍后重试!");
                                }
                            } else {
                                showMessage("网络通信异常,请稍后重试!");
                            }
                        }
                    }
                }, new GsonErrorListener(mContext) {
            @Override
            public void onGsonErrorRespinse(VolleyError error) {
                // Transport or parse failures mark the error view, dismiss the loading dialog and
                // show the generic network message.
                AddHelathNoticeActivity.this.setErrorView(null, -1);
                try {

                    AddHelathNoticeActivity.this.dismisProgressDialog();

                    AddHelathNoticeActivity.this.showMessage("网络通信异常,请稍后重试!");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params1);

        // Caching is disabled so every save reaches the server. The queue is the shared instance
        // from SingleRequestQueue.
        gosnRequest.setShouldCache(false);
        mQueue1.add(gosnRequest);
    }


}
