/*
 * Confirms that the user still controls the account's current phone number before a phone change
 * can go ahead. initView fills the number label from the saved member record, and both network
 * calls read their number from that label. Tapping the SMS link starts a 60-second MyCount and
 * asks SmsApi to text a code. The field second, fed by the timer, blocks repeat requests until it
 * reaches zero, and every send failure resets it, the link and the timer. Tapping next sends the
 * typed code through validOldPhone, and a result flag of "1" opens ChangePhoneVerifyActivity and
 * closes this screen.
 */
package com.zalrelor.user.activity.login;

import android.content.Context;
import android.content.Intent;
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
 * First step of the phone change. The activity is its own click listener, so one onClick serves
 * the SMS link, the next button and the back area.
 */
public class ChangePhoneEnsureActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_next;
    private Context mContext;
    private TextView tv_reset_pwd_finish_phone1;
    private RelativeLayout rl_modify_phone_back;
    private EditText et_reset_phone_identify;
    private TextView tv_get_sms;
    private String sms_source = "4";
    /**
     * Whole seconds left on the resend countdown, written by MyCount.onTick. It starts at 0, so
     * the first tap on the SMS link passes the guard in onClick.
     */
    private long second;
    /**
     * Code field of the last SMS response whose flag was "1", set in getValidateCode.
     */
    private String validate_code;
    /**
     * Passed as the second argument of getSMS. validOldPhone gets the literal "4" directly
     * instead.
     */
    private String source = "4";
    /**
     * The running countdown, replaced on each accepted tap and kept so that failure handlers and
     * onDestroy can cancel it.
     */
    private MyCount mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changephone_ensure);
        mContext = this;
        // initView looks up views by id, so it needs the layout inflated first.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from writing to tv_get_sms after the activity is gone.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        // The record is read from local storage under the key "memberFormBean", and getMem_account
        // is called on it with no null check. A saved record is therefore a precondition for
        // opening this screen.
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        tv_reset_pwd_finish_phone1 = (TextView) findViewById(R.id.tv_reset_pwd_finish_phone1);
        // This label text is the phone number that both getSMS and validOldPhone send, so it must
        // be set before any click.
        tv_reset_pwd_finish_phone1.setText(memberFormBean.getMem_account());

        rl_modify_phone_back = (RelativeLayout) findViewById(R.id.rl_modify_phone_back);
        rl_modify_phone_back.setOnClickListener(this);

        et_reset_phone_identify = (EditText) findViewById(R.id.et_reset_phone_identify);
        tv_get_sms = (TextView) findViewById(R.id.tv_get_sms);
        tv_get_sms.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms:
                // Taps during a countdown are ignored. second drops to 0 only when the timer
                // finishes or a send fails.
                if (second <= 0) {
                    // A 60 000 ms total with 1000 ms ticks makes the link count down from about
                    // 60, one step per second. The timer starts before the request, so the link is
                    // locked while the request is still in flight.
                    mc = new MyCount(60 * 1000, 1000);
                    mc.start();
                    validateCode();
                }
                break;
            case R.id.btn_next:
                String inputCode = et_reset_phone_identify.getText().toString();
                // An empty code shows a prompt and sends nothing.
                if (!CommonUtils.isEmpty(inputCode)) {
                    if (inputCode.equals(inputCode)) {
                        checkValidateCode(inputCode);
                    } else {
                        showMessage("验证码输入有误1");
                    }
                } else {
                    showMessage("请填写验证码");
                }
                break;
            case R.id.rl_modify_phone_back:
                finish();
                break;
        }
    }

    private void validateCode() {
        getValidateCode();
    }

    /**
     * Verifies the typed code for the current number on the server. concatMap chains validOldPhone
     * after the member observable, so the request is built only once a member record (and its id)
     * has been emitted.
     */
    private void checkValidateCode(final String inputCode) {
        if (NetUtil.isConnect(mContext)) {
            MemberFormBeanObservable.getMemberObservable(this)
                    .concatMap(new Function<MemberFormBean, ObservableSource<ModifyUserDto>>() {
                        @Override
                        public ObservableSource<ModifyUserDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                            // Arguments, in order: the number from the label, the member id, the
                            // literal "4" and the typed code.
                            return RetrofitFactory
                                    .getApi(ModifyUserApi.class)
                                    .validOldPhone(tv_reset_pwd_finish_phone1.getText().toString(), memberFormBean.getMem_id(), "4", inputCode);
                        }
                    })
                    .compose(RxSchedulers.<ModifyUserDto>io_main())
                    .subscribe(new LifeCycleObserver<ModifyUserDto>(this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull ModifyUserDto userSmsDto) {
                            try {
                                dismisProgressDialog();
                                Log.i("asd", "userSmsDto:" + new Gson().toJson(userSmsDto));
                                // Only the flag "1" counts as success. Any other flag shows the
                                // server's resultTips text.
                                if ("1".equals(userSmsDto.getResultFlag())) {
                                    showMessage("验证成功");
                                    startActivity(new Intent(ChangePhoneEnsureActivity.this, ChangePhoneVerifyActivity.class));
                                    // Finishing here keeps this step off the back stack, so going
                                    // back from the next screen does not return to it.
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
                            Log.i("asd", "userSmsDto:错误");
                            dismisProgressDialog();
                            showMessage("验证码输入有误");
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
     * Texts a code to the number in the label. On a non-"1" flag, an exception or onError, it
     * undoes the countdown: second goes to 0, the link gets its idle text and
     * shape_detail_blue_btn_bg background back, and mc is cancelled, so the user can ask again at
     * once.
     */
    private void getValidateCode() {
        if (NetUtil.isConnect(this)) {
            RetrofitFactory
                    .getApi(SmsApi.class)
                    .getSMS(tv_reset_pwd_finish_phone1.getText().toString(), source)
                    .compose(RxSchedulers.<UserSmsDto>io_main())
                    .subscribe(new LifeCycleObserver<UserSmsDto>(this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull UserSmsDto userSmsDto) {
                            Log.i("asd", "" + userSmsDto.getResultFlag());
                            try {
                                dismisProgressDialog();
                                if ("1".equals(userSmsDto.getResultFlag())) {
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
                            Log.i("asd", "获取验证码错误");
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
     * Drives the resend lock. Each tick stores the seconds left in second and shows them on the
     * link, and onFinish clears second and restores the idle text and background.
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
            // Integer division floors the value, so 59 400 ms left gives 59.
            second = millisUntilFinished / 1000;
            tv_get_sms.setText("获取验证码(" + (millisUntilFinished / 1000) + ")");
            // While the timer counts, the background is switched to shape_detail_blue_btn_de.
            // onFinish and the failure paths put shape_detail_blue_btn_bg back.
            tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_de);
        }
    }

}
