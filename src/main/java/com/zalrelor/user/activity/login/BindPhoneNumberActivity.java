/*
 * Lets a user arriving from a third-party login confirm a phone number by SMS, then either binds
 * that third-party account to an existing member or passes the user on to ResetPwdFinishActivity1.
 * Tapping tv_get_sms starts a 60-second MyCount countdown and requests a code; the response fills
 * validate_code and, for flag "2", also mem_id and mToken. btn_next compares the typed code with
 * validate_code and branches on whether mem_id was filled. A successful bind ends in
 * SkipAfterLogIn, which stores the member and closes the screen. The field second, driven by the
 * timer, decides whether a new code may be requested.
 */
package com.zalrelor.user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.ThirdApi;
import com.zalrelor.user.bean.ThirdLoginBean;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.obleLor.wangyao_data_interface.login.ThirdLoginDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;

import io.reactivex.annotations.NonNull;

public class BindPhoneNumberActivity extends BaseActivity implements View.OnClickListener{

    private Button btn_next;
    private EditText et_reset_pwd_phone, et_reset_pwd_identify;
    private TextView tv_get_sms;
    private MyCount mc;
    /**
     * Whole seconds left on the countdown, written by MyCount.onTick. It is reset to 0 when the
     * countdown finishes or a request fails, and a new SMS request is allowed only while it is 0
     * or less.
     */
    private long second;
    /*短信类型*/
    private String sms_source = "5";
    /**
     * Filled only by an SMS response with flag "1" or "2". Before that it is null, so btn_next's
     * equals check fails and the user sees the wrong-code message.
     */
    private String validate_code;
    private RelativeLayout rl_register;
    private ThirdLoginBean mThirdLoginBean ;
    /**
     * Set only when the SMS response flag is "2". A non-empty value makes btn_next bind the
     * third-party account instead of opening ResetPwdFinishActivity1.
     */
    private String mem_id;
    /**
     * Comes from the same flag-"2" SMS response and is stored by SkipAfterLogIn as the member's
     * chat token.
     */
    private String mToken;
    private String app_uid;
    private String app_login_type;
    /**
     * The request code matched in onActivityResult, and the result code returned to the previous
     * screen.
     */
    private int _requestCode = 1000;
    private int _resultCode = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_number);

        findViewById(R.id.btn_reset_pwd_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        // The launching intent is expected to carry a ThirdLoginBean under "thirdParty". Its uid
        // and login type feed bindThirdAccount, and the whole bean is forwarded to
        // ResetPwdFinishActivity1.
        mThirdLoginBean=  getIntent().getExtras().getParcelable("thirdParty");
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
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_sms:
                if (CommonUtils.isEmpty(et_reset_pwd_phone.getText().toString())) {
                    showMessage("请输入手机号");
                    return;
                }
                // Only the length is checked, so any 11 characters pass this step.
                if (et_reset_pwd_phone.getText().toString().length() != 11) {
                    showMessage("请输入正确手机号");
                    return;
                }
                // A tap during a running countdown does nothing. For example, with 42 s left,
                // second is 42 and neither the timer nor the request is restarted.
                if (second <= 0) {
                    tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_de);
                    // 60000 ms with 1000 ms ticks gives about one onTick per second, each showing
                    // the remaining whole seconds on the button.
                    mc = new MyCount(60000, 1000);
                    mc.start();
                    validateCode();
                }
                break;
            case R.id.btn_next:
                if (CommonUtils.isEmpty(et_reset_pwd_phone.getText().toString())) {
                    showMessage("请输入手机号");
                    return;
                }
                if (et_reset_pwd_phone.getText().toString().length() != 11) {
                    showMessage("请输入正确手机号");
                } else if (!et_reset_pwd_identify.getText().toString().equals(validate_code)) {
                    showMessage("请输入正确的验证码");
                } else {

                    // mem_id is only non-empty after a flag-"2" SMS response, so that response
                    // leads to binding. Otherwise the phone and code go on to the next step, and
                    // this screen closes.
                    if (mem_id!=null&&!"".equals(mem_id)){
                        bindThirdAccount(mThirdLoginBean.getApp_uid(),mThirdLoginBean.getApp_login_type(),mem_id);
                    }else {
                        Intent intent = new Intent(this, ResetPwdFinishActivity1.class);
                        intent.putExtra("phone", et_reset_pwd_phone.getText().toString());
                        intent.putExtra("validate_code", validate_code);
                        Bundle mBundle=new Bundle();
                        mBundle.putParcelable("thirdParty",mThirdLoginBean);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }


    /*绑定第三方帐号*/
    private void bindThirdAccount( String app_uid, String app_login_type,String mem_id){
        if (NetUtil.isConnect(this)) {
            // Binds app_uid and app_login_type to mem_id. Results are delivered on the main thread
            // through RxSchedulers.io_main.
            RetrofitFactory.getApi(ThirdApi.class).bindThirdParty(app_uid,app_login_type,mem_id)
                    .compose(RxSchedulers.<ThirdLoginDto>io_main())
                    .subscribe(new LifeCycleObserver<ThirdLoginDto>(this) {
                        @Override
                        public void onStart() {
                            createLoadingDialog(BindPhoneNumberActivity.this, "正在绑定登陆",true);
                        }

                        @Override
                        public void onNext(@NonNull ThirdLoginDto thirdLoginDto) {
                            // Flag "1" means the bind succeeded. SkipAfterLogIn then uses the
                            // mem_id and mToken stored from the SMS response and dismisses the
                            // loading dialog.
                            if ("1".equals(thirdLoginDto.getResultFlag())) {
                                SkipAfterLogIn(mem_id,mToken);
                            }else {
                                // Shows the server's tip when it has one, and otherwise a generic
                                // request-failure message.
                                if(thirdLoginDto!=null && !CommonUtils.isEmpty(thirdLoginDto.getResultTips())){
                                    showMessage(thirdLoginDto.getResultTips());
                                } else {
                                    showMessage("网络数据请求失败！");
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The loading dialog opened in onStart is closed here on failure and
                            // in onComplete on success.
                            dismisProgressDialog();
                            Toast.makeText(BindPhoneNumberActivity.this, "网络通信异常!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                        }
                    });
        }else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    private void validateCode() {
        getValidateCode();
    }

    private void getValidateCode() {
        // The SMS request is sent only when a network is available. Without one, the countdown
        // already started in onClick keeps running.
        if (NetUtil.isConnect(this)) {
            RetrofitFactory.getApi(ThirdApi.class).thirdSms(et_reset_pwd_phone.getText().toString(), sms_source)
                    .compose(RxSchedulers.<UserSmsDto>io_main())
                    .subscribe(new LifeCycleObserver<UserSmsDto>(this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull UserSmsDto userSmsDto) {
                            try {
                                dismisProgressDialog();
                                // Flag "1" stores the code and reports success. Flag "2" stores
                                // the code plus the member id and token without a message. Any
                                // other flag resets the countdown so the user can ask again.
                                if ("1".equals(userSmsDto.getResultFlag())) {
                                    validate_code = userSmsDto.getCode();
                                    showMessage("发送短信发送成功");
                                }else if ("2".equals(userSmsDto.getResultFlag())) {
                                    validate_code = userSmsDto.getCode();
                                    mem_id=userSmsDto.getMem_id();
                                    mToken =userSmsDto.getWyxx_token();
                                } else {
                                    // Setting second to 0 and cancelling mc re-enables tv_get_sms
                                    // at once instead of waiting out the 60 seconds.
                                    second = 0;
                                    tv_get_sms.setText("获取验证码");
                                    tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                                    showMessage("发送验证码失败");
                                    if (mc != null)
                                        mc.cancel();
                                }

                            } catch (Exception e) {
                                // An exception while reading the response gets the same reset as a
                                // failed flag, with a different message.
                                second = 0;
                                tv_get_sms.setText("获取验证码");
                                tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                                showMessage("发送短信验证码失败");
                                if (mc != null)
                                    mc.cancel();
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            dismisProgressDialog();
                            // A transport error also resets the countdown state, so a retry is
                            // possible right away.
                            second = 0;
                            tv_get_sms.setText("获取验证码");
                            tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                            showMessage("发送验证码失败");
                            if (mc != null)
                                mc.cancel();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Builds a MemberFormBean from mem_id and token, saves it to the "memberFormBean" file and
     * sets it as MainActivity.mem in every branch that succeeds. The branch taken depends on
     * LoginActivity.tourist and the "toLogIn" extra.
     */
    private void SkipAfterLogIn(String mem_id, String token) {
        try {
            dismisProgressDialog();
            if (mem_id != null) {
                MemberFormBean memberFormBean = new MemberFormBean();
                memberFormBean.setMem_id(mem_id);
                memberFormBean.setNeteasechat_token(token);
                // A non-tourist login also writes the "EXIT" preference as "1" before reloading
                // the cart and closing.
                if (!LoginActivity.tourist) {
                    FileUtil.saveFile(this, "memberFormBean", memberFormBean);
                    MainActivity.mem = memberFormBean;
                    HttpConstant.saveSP("EXIT", "EXIT", "1");
                    ShoppingCarFragment.reLoad();
                    finish();
                } else {
                    // A tourist sent here from the shopping cart is taken to MainActivity with
                    // shoppingCar = 2. The tourist flag is cleared afterwards.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("toLogIn")) && getIntent().getStringExtra("toLogIn").equals("ShoppingCar")) {
                        FileUtil.saveFile(this, "memberFormBean", memberFormBean);
                        MainActivity.mem = memberFormBean;
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("shoppingCar", 2);
                        // needSkipOrder is used only once: its presence adds the "needSkipOrder"
                        // extra, and it is then reset to "".
                        if (!"".equals(LoginActivity.needSkipOrder)) {
                            intent.putExtra("needSkipOrder", "shoppingcar");
                            LoginActivity.needSkipOrder = "";
                        }
                        startActivity(intent);
                        ShoppingCarFragment.reLoad();
                        finish();
                        LoginActivity.tourist = false;
                    } else {
                        FileUtil.saveFile(this, "memberFormBean", memberFormBean);
                        MainActivity.mem = memberFormBean;
                        ShoppingCarFragment.reLoad();
                        finish();
                    }
                }
            } else {
                showMessage("登陆失败，请重新登陆");
            }
        } catch (Exception e) {
            showMessage("登陆异常，请重新登陆");
        }
    }


    /**
     * 收到 requestCode 为 _requestCode 的结果时，把结果交回上一页并关闭当前页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is passed back only when data is present and the request code is
        // _requestCode. The screen then closes with _resultCode.
        if (intent != null ) {
            if ( _requestCode==requestCode ) {
                setResult(_resultCode,intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later ticks from updating tv_get_sms after the activity is
        // gone.
        if (mc != null)
            mc.cancel();
        super.onDestroy();
    }

    /**
     * Drives the resend countdown. Each tick updates second and the button label, and finishing
     * restores the clickable look.
     */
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
            // Integer division drops the fraction: 59400 ms left gives second = 59 and the label
            // "获取验证码(59)".
            second = millisUntilFinished / 1000;
            tv_get_sms.setBackgroundResource(R.drawable.shape_detail_gray_btn_bg);
            tv_get_sms.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }
    }

}
