/*
 * Shows a phone login screen. The back area closes it, and the register area checks for an
 * 11-character phone number before calling getValidateCode, which requests an SMS through SmsApi
 * with source "1" and only reports the outcome as a message. 线下会员登录 submits a phone and code
 * through IndexApi.submitToMessage. When a response arrives, it sends message 0 to
 * DemoIntentService.mHandler, provided DemoIntentService.cid is non-empty. The only shared state
 * is the pair of input fields and the fixed sms_source.
 */
package com.zalrelor.user.activity.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.SmsApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.thirdparty.getui.DemoIntentService;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.NetUtil;
import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;

public class BusLoginActivity extends BaseActivity  {

    private Button btn_login_login;
    private   EditText  et_login_pwd , et_login_phone;
    /**
     * Passed as the second argument of SmsApi.getSMS.
     */
    private String sms_source = "1";
    private RelativeLayout rl_register , relative_login_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_login);
        initView();
    }

    public void initView() {
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        rl_register = (RelativeLayout) findViewById(R.id.rl_register);
        relative_login_back=(RelativeLayout)findViewById(R.id.relative_login_back);
        btn_login_login = (Button) findViewById(R.id.btn_login_login);
        btn_login_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        relative_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone field stops here with a prompt. Any other value must be exactly
                // 11 characters before a code is requested.
                if (CommonUtils.isEmpty(et_login_phone.getText().toString())) {
                    showMessage("请输入手机号");
                    return;
                }
                if (et_login_phone.getText().toString().length() != 11) {
                    showMessage("请输入正确手机号");
                    return;
                }
                getValidateCode( et_login_phone.getText().toString());
            }
        });
    }




    /*
* 发送验证码
* */
    private void getValidateCode(String phone) {
        // Without a network connection no request is made and only a message is shown.
        if (NetUtil.isConnect(this)) {
            RetrofitFactory.getApi(SmsApi.class).getSMS(phone, sms_source)
                    .compose(RxSchedulers.<UserSmsDto>io_main())
                    .subscribe(new LifeCycleObserver<UserSmsDto>(this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull UserSmsDto userSmsDto) {
                            try {
                                dismisProgressDialog();
                                // Only flag "1" counts as sent. No code is kept here, unlike the
                                // third-party bind screen.
                                if ("1".equals(userSmsDto.getResultFlag())) {
                                    showMessage("发送短信发送成功");
                                } else {
                                    showMessage("发送短信验证码失败");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                showMessage("发送短信验证码失败");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A transport error dismisses any progress dialog and shows an error
                            // message.
                            dismisProgressDialog();
                            showMessage("发送验证码失败error");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }



    public void 线下会员登录(String phone,String code ){
        // The third argument "1" is sent as a fixed value. Results are delivered on the main
        // thread through RxSchedulers.io_main.
        RetrofitFactory.getApi(IndexApi.class).submitToMessage(phone,code,"1")
                .compose(RxSchedulers.<LoginDto>io_main())
                .subscribe(new LifeCycleObserver<LoginDto>(this) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull LoginDto loginDto) {


                        // The same non-empty test on DemoIntentService.cid is written twice. When
                        // it holds, message 0 is sent to mHandler on every response, whatever the
                        // response contents.
                        if (!"".equals(DemoIntentService.cid) && !"".equals(DemoIntentService.cid)) {
                            DemoIntentService.mHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // The dialog is dismissed on both error and completion. No message is
                        // shown to the user in either case.
                        dismisProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismisProgressDialog();
                    }
                });
    }


}
