/*
 * Password-reset step in which the user types a phone number and requests an SMS code. A 60-second
 * MyCount timer, tracked through the field second, blocks repeated requests. The typed code is
 * then compared on the device with the code returned in the SMS response. No server call checks
 * it. On a match the phone and code go to ResetPwdFinishActivity1, and a result returned from that
 * screen is passed back up with result code 1001.
 */
package com.zalrelor.user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.SmsApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.NetUtil;
import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;

import io.reactivex.annotations.NonNull;

public class ResetPwdActivity1 extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_register;
    private TextView tv_get_sms;
    private Button btn_next;
    private EditText et_reset_pwd_phone,et_reset_pwd_identify;
    private MyCount mc;
    /**
     * Seconds left on the countdown; 0, the default, allows a new SMS request.
     */
    private long second;

    private String sms_source = "3";
    /**
     * The only reference the typed code is checked against; set only by a successful SMS response.
     */
    private String validate_code;


    //页面跳转回调
    private int _requestCode = 1000;
    private int _resultCode = 1001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd1);
        // Both this back control and relative_reset_pwd_back in initView just close the screen.
        findViewById(R.id.btn_reset_pwd_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();

    }


    private void initView() {
        et_reset_pwd_phone = (EditText) findViewById(R.id.et_reset_pwd_phone);
        et_reset_pwd_identify = (EditText) findViewById(R.id.et_reset_pwd_identify);

        tv_get_sms = (TextView) findViewById(R.id.tv_get_sms);
        btn_next = (Button) findViewById(R.id.btn_next);

        tv_get_sms.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        findViewById(R.id.relative_reset_pwd_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_sms:
                // The phone number is only checked for emptiness before sending.
                if (CommonUtils.isEmpty(et_reset_pwd_phone.getText().toString())) {
                    showMessage("请输入手机号");
                    return;
                }
                // The timer starts before the request, so a second tap while the request or the
                // countdown is running does nothing.
                if(second<=0){
                    mc=new MyCount(60000,1000);
                    mc.start();
                    validateCode();
                }
                break;
            case R.id.btn_next:
                try {
                    // For a reset to go ahead, the phone field must be non-empty, a code must have
                    // been received, and the typed code must match it.
                    if("".equals(et_reset_pwd_phone.getText().toString())){
                        showMessage("请填写手机号");
                        return;
                    }
                    if("".equals(et_reset_pwd_identify.getText().toString())){
                        showMessage("请填写验证码");
                    }
                    // Matching is exact string equality with no trimming; for example, received
                    // "1234" and typed " 1234" fails. An empty input cannot equal a non-empty
                    // received code.
                    if(validate_code==null || "".equals(validate_code) || !et_reset_pwd_identify.getText().toString().equals(validate_code)){
                        showMessage("验证码错误");
                        return;
                    }

                    Intent it = new Intent(this, ResetPwdFinishActivity1.class);
                    it.putExtra("phone",et_reset_pwd_phone.getText().toString());
                    it.putExtra("validate_code",validate_code);
                    startActivityForResult(it, _requestCode);
                    // This screen closes right after launching the next one, so back from there
                    // does not return here.
                    finish();
                }catch (Exception e){
                    showMessage("请填写手机号，很正确验证码");
                }

                break;
        }
    }


    //获取验证码
    private void validateCode() {
        getValidateCode();
    }


    private void getValidateCode() {
        if (NetUtil.isConnect(this)) {
            RetrofitFactory.getApi(SmsApi.class)
                    .getSMS(et_reset_pwd_phone.getText().toString(), sms_source)
                    .compose(RxSchedulers.<UserSmsDto> io_main())
                    .subscribe(new LifeCycleObserver<UserSmsDto>(this){
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull UserSmsDto userSmsDto) {
                            try {
                                dismisProgressDialog();
                                // Only flag "1" stores the returned code; any other flag resets
                                // the countdown state.
                                if ("1".equals(userSmsDto.getResultFlag())) {
                                    validate_code=userSmsDto.getCode();
                                    showMessage("发送短信发送成功");
                                } else {
                                    // Failure resets second to 0, restores the label and cancels
                                    // the timer so the user can resend at once; unlike the other
                                    // reset screen, no background is changed.
                                    second = 0;
                                    tv_get_sms.setText("获取验证码");
                                    showMessage("发送验证码失败");
                                    if (mc != null) {
                                        mc.cancel();
                                    }
                                }
                            } catch (Exception e) {
                                second = 0;
                                tv_get_sms.setText("获取验证码");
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
    protected void onDestroy() {
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying data for request 1000 are forwarded, using result code 1001,
        // before this screen closes.
        if (data != null) {
            if (_requestCode == requestCode) {
                setResult(_resultCode,data);
                finish();
            }
        }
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
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division: 1500 ms left shows 1, and the last tick can set second to 0 before
            // onFinish runs.
            second = millisUntilFinished / 1000;
            tv_get_sms.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }
    }
}
