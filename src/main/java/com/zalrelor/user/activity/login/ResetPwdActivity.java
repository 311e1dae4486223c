/*
 * Lets the signed-in member request an SMS code for the phone on their stored member record, then
 * checks the typed code with the server before opening the next password-reset screen. The SMS
 * button starts a 60-second MyCount timer. The shared field second stays above zero while that
 * timer runs, which blocks another send. Every failure path sets second back to zero and cancels
 * the timer. On a successful check the code saved from the SMS response goes to
 * ResetPwdFinishActivity, and a result coming back from that screen is passed on with result code
 * 1001.
 */
package com.zalrelor.user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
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
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.modifyUser.ModifyUserDto;
import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_register;
    private TextView tv_get_sms;
    private Button btn_next;
    private EditText et_reset_pwd_identify;
    /**
     * Timer for the current send. It is replaced on each accepted tap and cancelled on send
     * failure and in onDestroy.
     */
    private MyCount mc;
    /**
     * Whole seconds left on the running countdown. It starts at 0, the field default, and 0 means
     * a new SMS may be requested.
     */
    private long second;

    /**
     * Passed unchanged to getSMS as its second argument; the validation call below passes the same
     * literal.
     */
    private String sms_source = "3";
    /**
     * Set only when an SMS response carries flag "1", then forwarded as an extra; it stays null if
     * no send has succeeded on this screen.
     */
    private String validate_code;
    private TextView tv_reset_pwd_finish_phone1;
    private RelativeLayout rl_change_phone_back;


    //页面跳转回调
    private int _requestCode = 1000;
    /**
     * Result code used in onActivityResult to pass the finish screen's data up to this screen's
     * caller.
     */
    private int _resultCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        initView();

    }


    private void initView() {
        rl_change_phone_back = (RelativeLayout) findViewById(R.id.rl_change_phone_back);
        rl_change_phone_back.setOnClickListener(this);
        tv_reset_pwd_finish_phone1 = (TextView) findViewById(R.id.tv_reset_pwd_finish_phone1);
        et_reset_pwd_identify = (EditText) findViewById(R.id.et_reset_pwd_identify);
        tv_get_sms = (TextView) findViewById(R.id.tv_get_sms);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_get_sms.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // The phone shown, sent for the SMS and validated comes from the member object stored
        // under "memberFormBean", not from user input.
        MemberFormBean memberFormBean = (MemberFormBean)FileUtil.getFile(this, "memberFormBean");
        tv_reset_pwd_finish_phone1.setText(memberFormBean.getMem_account());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms:
                if (CommonUtils.isEmpty(tv_reset_pwd_finish_phone1.getText().toString())) {
                    showMessage("请输入手机号");
                    return;
                }
                // The timer starts before the request, so taps during the request or the countdown
                // are ignored; for example, with 42 seconds left second is 42 and the tap does
                // nothing.
                if (second <= 0) {
                    // 60000 ms total with 1000 ms ticks, so the label counts down from about 59
                    // before onFinish restores it.
                    mc = new MyCount(60000, 1000);
                    mc.start();
                    validateCode();
                }
                break;
            case R.id.btn_next:
                String inputCode = et_reset_pwd_identify.getText().toString();
                // Only emptiness is checked here; whether the code is correct is decided by the
                // server in checkValidateCode.
                if (!CommonUtils.isEmpty(inputCode)) {
                    checkValidateCode(inputCode);
                } else {
                    showMessage("请填写验证码");
                }
                 break;
            case R.id.rl_change_phone_back:
                finish();
                break;
        }
    }

    //获取验证码
    private void validateCode() {
        getValidateCode();
    }

    //验证验证码
    private void checkValidateCode(final String inputCode) {
        if (NetUtil.isConnect(this)) {
            // The member object is emitted first, and concatMap uses its mem_id together with the
            // displayed phone and the typed code to build the validOldPhone request.
            MemberFormBeanObservable.getMemberObservable(this)
                    .concatMap(new Function<MemberFormBean, ObservableSource<ModifyUserDto>>() {
                        @Override
                        public ObservableSource<ModifyUserDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                            return RetrofitFactory.getApi(ModifyUserApi.class)
                                    .validOldPhone(
                                            tv_reset_pwd_finish_phone1.getText().toString(),
                                            memberFormBean.getMem_id(),
                                            "3",
                                            inputCode);
                        }
                    })
                    .compose(RxSchedulers.<ModifyUserDto>io_main())
                    .subscribe(new LifeCycleObserver<ModifyUserDto>(this) {
                        @Override
                        public void onStart() {
                            // The loading dialog opened here is closed in onError or onComplete;
                            // onNext does not close it.
                            createLoadingDialog(ResetPwdActivity.this, "正在验证用户", false);
                        }

                        @Override
                        public void onNext(@NonNull ModifyUserDto userSmsDto) {
                            try {
                                Log.i("asd", new Gson().toJson(userSmsDto) + "");
                                // Only flag "1" counts as success; any other flag shows the
                                // server's resultTips text.
                                if ("1".equals(userSmsDto.getResultFlag())) {
                                    showMessage("验证成功");
                                    Intent it = new Intent(ResetPwdActivity.this, ResetPwdFinishActivity.class);
                                    it.putExtra("phone", tv_reset_pwd_finish_phone1.getText().toString());
                                    // Forwards the code saved by getValidateCode rather than the
                                    // typed one, so it is null if no SMS send succeeded.
                                    it.putExtra("validate_code", validate_code);
                                    startActivityForResult(it, _requestCode);
                                    // This screen closes right after launching the finish screen,
                                    // so pressing back there does not return here.
                                    finish();
                                } else {
                                    showMessage(userSmsDto.getResultTips());
                                }
                            } catch (Exception e) {
                                showMessage("验证码输入有误");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dismisProgressDialog();
                            showMessage("验证码输入有误");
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

    //获取验证码
    private void getValidateCode() {
        if (NetUtil.isConnect(this)) {
            RetrofitFactory.getApi(SmsApi.class)
                    .getSMS(tv_reset_pwd_finish_phone1.getText().toString(), sms_source)
                    .compose(RxSchedulers.<UserSmsDto>io_main())
                    .subscribe(new LifeCycleObserver<UserSmsDto>(this) {
                        // No dialog is opened for the SMS request; onNext and onError still call
                        // dismisProgressDialog.
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull UserSmsDto userSmsDto) {
                            try {
                                dismisProgressDialog();
                                // the response carries the SMS code, so only the result flag is logged
                                Log.i("asd", userSmsDto.getResultFlag() + "");
                                if ("1".equals(userSmsDto.getResultFlag())) {
                                    validate_code = userSmsDto.getCode();
                                    showMessage("发送短信发送成功");
                                } else {
                                    // A rejected send undoes the countdown: second back to 0,
                                    // label and blue background restored, and the timer cancelled,
                                    // so the user can retry at once. The catch block and onError
                                    // repeat this reset.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on results that carry data and answer request 1000; the data is passed up with
        // result code 1001 and this screen closes.
        if (data != null) {
            if (_requestCode == requestCode) {
                setResult(_resultCode, data);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from writing to this destroyed screen's views.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    //定时器
    class MyCount extends CountDownTimer {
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
            // Integer division truncates; for example, 59980 ms gives 59 and 1500 ms gives 1. A
            // tick with under 1000 ms left sets second to 0 and re-enables sending just before
            // onFinish.
            second = millisUntilFinished / 1000;
            tv_get_sms.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
            // The label shows the seconds left, and this background is swapped back to the blue
            // one when sending becomes possible again.
            tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_de);
        }
    }
}
