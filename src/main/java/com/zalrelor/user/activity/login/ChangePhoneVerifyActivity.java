/*
 * Second step of the phone change: collects a new number and an SMS code and submits both. Tapping
 * the SMS link checks the number field, starts a 60-second MyCount and asks SmsApi to text that
 * number. The field second blocks repeat requests while the timer runs, and every send failure
 * resets it, the link and the timer. Tapping next needs both fields filled, then calls changePhone
 * with the new number, the member id from the member observable and the code. A "1" flag opens a
 * dialog whose button closes the screen.
 */
package com.zalrelor.user.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.ModifyUserApi;
import com.zalrelor.user.api.SmsApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.MemberFormBeanObservable;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.NetUtil;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.modifyUser.ModifyUserDto;
import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * Reached from ChangePhoneEnsureActivity after the old number has been verified. One onClick
 * handles the SMS link, the next button and the back area.
 */
public class ChangePhoneVerifyActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_next;
    private Context mContext;
    private EditText et_reset_input_phone;
    private RelativeLayout rl_change_phone_back;
    private TextView tv_get_sms;
    private EditText et_reset_phone_identify;
    private String sms_source = "4";
    /**
     * Seconds left on the resend countdown, set by MyCount.onTick. Zero or less lets a new code be
     * requested, and it starts at 0.
     */
    private long second;
    private String validate_code;
    private String source = "4";
    /**
     * The current countdown, replaced on each accepted tap and cancelled on send failure and in
     * onDestroy.
     */
    private MyCount mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, so it is called ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changephone_verify);
        mContext = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating tv_get_sms after the activity is destroyed.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    /**
     * No saved member record is read here. The member id is fetched only when modifyPhoneRequest
     * builds its call.
     */
    private void initView() {
        et_reset_input_phone = (EditText) findViewById(R.id.et_reset_input_phone);
        tv_get_sms = (TextView) findViewById(R.id.tv_get_sms);
        tv_get_sms.setOnClickListener(this);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        rl_change_phone_back = (RelativeLayout) findViewById(R.id.rl_change_phone_back);
        rl_change_phone_back.setOnClickListener(this);
        et_reset_phone_identify = (EditText) findViewById(R.id.et_reset_phone_identify);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms:
                if (second <= 0) {
                    // Checked before the timer starts, so an empty number never locks the link for
                    // 60 seconds. The break leaves the switch early.
                    if (CommonUtils.isEmpty(et_reset_input_phone.getText().toString())) {
                        showMessage("请输入手机号");
                        break;
                    }
                    mc = new MyCount(60 * 1000, 1000);
                    mc.start();
                    // The countdown background is set once here, because this screen's onTick
                    // updates only the text.
                    tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_de);
                    validateCode();
                }
                break;
            case R.id.btn_next:
                String inputCode = et_reset_phone_identify.getText().toString();
                // The number is checked before the code, so with both fields empty the number
                // prompt is shown.
                if (!CommonUtils.isEmpty(et_reset_input_phone.getText().toString())) {
                    if (!CommonUtils.isEmpty(inputCode)) {
                        modifyPhoneRequest();
                    } else {
                        showMessage("请填写验证码");
                    }
                } else {
                    showMessage("请填写手机号");
                }
                break;
            case R.id.rl_change_phone_back:
                finish();
                break;
        }
    }

    /**
     * Repeats onClick's empty-number check before calling getValidateCode.
     */
    private void validateCode() {
        if (!CommonUtils.isEmpty(et_reset_input_phone.getText().toString())) {
            getValidateCode();
        } else {
            showMessage("请输入手机号");
        }
    }

    /**
     * Submits the new number and code. concatMap waits for the member record, then builds the
     * changePhone call with its member id, and the result is handled on the observer below.
     */
    private void modifyPhoneRequest() {
        if (NetUtil.isConnect(mContext)) {
            MemberFormBeanObservable.getMemberObservable(this)
                    .concatMap(new Function<MemberFormBean, ObservableSource<ModifyUserDto>>() {
                        @Override
                        public ObservableSource<ModifyUserDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                            return RetrofitFactory
                                    .getApi(ModifyUserApi.class)
                                    .changePhone(et_reset_input_phone.getText().toString(), memberFormBean.getMem_id(), "4", et_reset_phone_identify.getText().toString());
                        }
                    })
                    .compose(RxSchedulers.<ModifyUserDto>io_main())
                    .subscribe(new LifeCycleObserver<ModifyUserDto>(this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull ModifyUserDto modifyUserDto) {
                            try {
                                dismisProgressDialog();
                                // Only the flag "1" is success. Other flags show the server's
                                // resultTips.
                                if ("1".equals(modifyUserDto.getResultFlag())) {
                                    showMessage("修改成功");
                                    // The screen closes only when the dialog's button is pressed,
                                    // not right after the success message.
                                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    };
                                    createAlertDialog("手机修改成功", "", onClickListener);
                                } else {
                                    showMessage(modifyUserDto.getResultTips());
                                }
                            } catch (Exception e) {
                                showMessage("修改失败");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dismisProgressDialog();
                            showMessage("修改失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Texts a code to the number currently in the input field. On a non-"1" flag, an exception or
     * onError, it sets second to 0, restores the link's idle text and shape_detail_blue_btn_bg,
     * and cancels mc, so a new request can be made right away.
     */
    private void getValidateCode() {
        if (NetUtil.isConnect(mContext)) {
            RetrofitFactory
                    .getApi(SmsApi.class)
                    .getSMS(et_reset_input_phone.getText().toString(), source)
                    .compose(RxSchedulers.<UserSmsDto>io_main())
                    .subscribe(new LifeCycleObserver<UserSmsDto>(this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull UserSmsDto userSmsDto) {

                            try {
                                dismisProgressDialog();
                                Log.i("asd", "getSMS:" + userSmsDto.getResultFlag());
                                if ("1".equals(userSmsDto.getResultFlag())) {
                                    // Stores the returned code. changePhone sends the typed code,
                                    // not this value.
                                    validate_code = userSmsDto.getCode();
                                    showMessage("发送短信发送成功");
                                } else {
                                    second = 0;
                                    tv_get_sms.setText("获取验证码");
                                    tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                                    showMessage("发送验证码失败");
                                    if (mc != null) {
                                        mc.cancel();
                                    }
                                }
                            } catch (Exception e) {
                                second = 0;
                                tv_get_sms.setText("获取验证码");
                                tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                                showMessage("发送短信验证码失败");
                                if (mc != null) {
                                    mc.cancel();
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dismisProgressDialog();
                            second = 0;
                            tv_get_sms.setText("获取验证码");
                            tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                            showMessage("发送验证码失败");
                            if (mc != null) {
                                mc.cancel();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Resend lock timer: each tick records the seconds left in second and shows them on the link,
     * and onFinish clears second and restores the link's idle text and background.
     */
    class MyCount extends CountDownTimer {
        //参数依次为总时长,和计时的间隔
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            second = 0;
            tv_get_sms.setText("获取验证码");
            tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Floored whole seconds, so 30 999 ms left shows 30. Reaching 0 here does not unlock
            // the link until onFinish or a failure sets second.
            second = millisUntilFinished / 1000;
            tv_get_sms.setText("获取验证码(" + (millisUntilFinished / 1000) + ")");
        }
    }
}
