/*
 * Final step of a password reset. The screen shows the phone number passed in the "phone" extra,
 * lets the user type and confirm a new password, and sends it to the server. onCreate starts the
 * location service, builds the views through initView, and then fills in the phone. The finish
 * button runs modfiyPwd, which checks both fields locally and calls the change-password endpoint
 * only when the checks pass and the network is up. A result flag of "1" closes the screen. The
 * private login method signs in with the same phone and password field, stores the returned member
 * record and opens the main screen.
 */
package com.zalrelor.user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivityForLocation;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.ModifyUserApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.modifyUser.ModifyUserDto;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

/**
 * 重置密码：设置新密码
 */
public class ResetPwdFinishActivity2 extends BaseActivityForLocation implements BaseActivityForLocation.LocationChangedListener{
    /**
     * Result code passed to setResult along with the main-screen intent when login succeeds. This
     * is the value the calling activity receives in its result callback.
     */
    private int resultCode = 1001;
    private TextView tv_reset_pwd_finish_phone;
    private ToggleButton tbtn_reset_pwd_finish_icon_a,tbtn_reset_pwd_finish_icon_ensure_a;
    private EditText et_reset_pwd_finish_pwd_a,et_reset_pwd_finish_pwd_ensure_a;
    private Button btn_finish;
    private RelativeLayout rl_reset_psw_back;
    /**
     * Account phone number taken from the launching intent. It is shown on screen and sent as the
     * account identifier in both server calls. It is null when the extra is missing.
     */
    private String phone;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd_finish);
        // The listener is registered, but locationChanged below is empty, so location updates
        // arrive and are ignored.
        setLocationChangedListener(this);
        startService(new Intent(ResetPwdFinishActivity2.this, BaiduLocationService.class));
        // initView must run before the phone is shown, because tv_reset_pwd_finish_phone stays
        // null until findViewById assigns it there.
        initView();
        phone = getIntent().getStringExtra("phone");
        tv_reset_pwd_finish_phone.setText(phone);
    }

    /**
     * Looks up the views of activity_resetpwd_finish and attaches four click handlers: one
     * show/hide toggle per password field, the finish button and the back area.
     */
    private void initView(){
        tv_reset_pwd_finish_phone = (TextView) findViewById(R.id.tv_reset_pwd_finish_phone);
        et_reset_pwd_finish_pwd_a = (EditText) findViewById(R.id.et_reset_pwd_finish_pwd_a);
        et_reset_pwd_finish_pwd_ensure_a = (EditText) findViewById(R.id.et_reset_pwd_finish_pwd_ensure_a);
        tbtn_reset_pwd_finish_icon_a = (ToggleButton) findViewById(R.id.tbtn_reset_pwd_finish_icon_a);
        tbtn_reset_pwd_finish_icon_ensure_a = ( ToggleButton) findViewById(R.id.tbtn_reset_pwd_finish_icon_ensure_a);
        tbtn_reset_pwd_finish_icon_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A checked toggle switches its field to visible text, and an unchecked one masks
                // it again. Each toggle changes only its own field, so the two fields can be shown
                // independently.
                if(tbtn_reset_pwd_finish_icon_a.isChecked()) {
                    et_reset_pwd_finish_pwd_a.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    et_reset_pwd_finish_pwd_a.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        btn_finish = (Button) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                modfiyPwd();
            }
        });
        rl_reset_psw_back = (RelativeLayout) findViewById(R.id.rl_reset_psw_back_a);
        rl_reset_psw_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The back area closes the screen without sending anything.
                finish();
            }
        });
        tbtn_reset_pwd_finish_icon_ensure_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(tbtn_reset_pwd_finish_icon_ensure_a.isChecked()) {
                    et_reset_pwd_finish_pwd_ensure_a.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    et_reset_pwd_finish_pwd_ensure_a.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

    }

    /**
     * Checks run in a fixed order, and only the first failure is shown: empty password, empty
     * confirmation, mismatch, then length. Length is tested on the first field only, because by
     * that point both fields are equal. For example, "abc12" (5 characters) passes the first three
     * checks and is rejected by the length rule. Lengths from 6 to 20 inclusive pass.
     */
    private void modfiyPwd(){
        if(CommonUtils.isEmpty(et_reset_pwd_finish_pwd_a.getText().toString())){
            showMessage("请输入密码");
        }else if(CommonUtils.isEmpty(et_reset_pwd_finish_pwd_ensure_a.getText().toString())){
            showMessage("请输入确认密码");
        }else if(!et_reset_pwd_finish_pwd_a.getText().toString().equals(et_reset_pwd_finish_pwd_ensure_a.getText().toString())){
            showMessage("两次输入密码不一致");
        }else if(et_reset_pwd_finish_pwd_a.getText().toString().length()<6||et_reset_pwd_finish_pwd_a.getText().toString().length()>20){
            showMessage("密码长度应在6--20位之间");
        }else {
            // With no connection, no request is built and only the offline message appears.
            if( NetUtil.isConnect(this) ) {
                // Sends the phone and the first field's text. io_main handles the scheduling, and
                // the observer is tied to this activity through LifeCycleObserver.
                RetrofitFactory.
                        getApi(ModifyUserApi.class)
                        .changePassword(phone,et_reset_pwd_finish_pwd_a.getText().toString())
                        .compose(RxSchedulers.<ModifyUserDto>io_main())

                        .subscribe(new LifeCycleObserver<ModifyUserDto>(ResetPwdFinishActivity2.this) {
                            @Override
                            public void onStart() {
                                // The loading dialog opens when the subscription starts. onError
                                // or onComplete closes it.
                                createLoadingDialog(ResetPwdFinishActivity2.this, "正在修改密码", true);
                            }

                            @Override
                            public void onNext(@NonNull ModifyUserDto modifyUserDto) {
                                try{
                                    // Only a flag of exactly "1" counts as success. Putting the
                                    // constant first means a null flag simply fails the test. Any
                                    // other flag shows the server's tip text if it is non-empty,
                                    // and otherwise a generic network-error message.
                                    if ( "1".equals(modifyUserDto.getResultFlag()) ) {
                                       showMessage("密码修改成功");
                                        finish();
                                    } else {
                                        if ( null != modifyUserDto && !CommonUtils.isEmpty(modifyUserDto.getResultTips()) ) {
                                            showMessage(modifyUserDto.getResultTips());
                                        } else {
                                            showMessage("网络通信异常,请稍后重试");
                                        }
                                    }
                                }catch (Exception e){
                                    if ( null != modifyUserDto && !CommonUtils.isEmpty(modifyUserDto.getResultTips()) ) {
                                        showMessage(modifyUserDto.getResultTips());
                                    } else {
                                        showMessage("网络通信异常,请稍后重试");
                                    }
                                }


                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // RxJava does not call onComplete after onError, so the dialog
                                // must also be closed here.
                                dismisProgressDialog();
                                showMessage("网络通信异常,请稍后重试");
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
    }

    @Override
    public void locationChanged(Intent intent) {

    }

    /**
     * 使用新密码登录
     */
    private void login() {
        // Signs in with the new password. Unlike the change request, it opens the loading dialog
        // at once, because its onStart is empty.
        if ( NetUtil.isConnect(this) ) {
            createLoadingDialog(ResetPwdFinishActivity2.this, "正在添加议价信息", true);
            LoginDto loginDto = new LoginDto();

            // Reads the stored "city" value. When it is empty, a fixed default city name is used
            // so that area_name is always set.
            String city = (String) FileUtil.getFile(this, "city");
            /**如果定位信息没请求到，默认发送沈阳**/
            if ( CommonUtils.isEmpty(city) ) {
                loginDto.setArea_name("沈阳");
            } else {
                loginDto.setArea_name(city);
            }

            // Password comes from the first field and the account from the phone, matching what
            // the change request sent.
            loginDto.setPassword(et_reset_pwd_finish_pwd_a.getText().toString());
            loginDto.setMem_account(phone);


            loginDto.setAppType("android");


            Gson mGson = new Gson();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("inputParameter", mGson.toJson(loginDto));

            // The request takes only the account and password from loginDto, plus an empty third
            // argument.
            RetrofitFactory.
                    getApi(IndexApi.class).
                    submitToPassword(loginDto.getMem_account(), loginDto.getPassword(),"")
                            .compose(RxSchedulers.<LoginDto>io_main())
                    .subscribe(new LifeCycleObserver<LoginDto>(ResetPwdFinishActivity2.this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull LoginDto loginDto) {

                            try{
                                // The dialog is closed first so it disappears whichever branch
                                // runs next.
                                dismisProgressDialog();
                                if ( "1".equals(loginDto.getResultFlag()) ) {
                                    // On success, the response's area code and dist status are
                                    // copied onto its member record. The record is then saved
                                    // under the key "memberFormBean". If getMemberFormBean returns
                                    // null, the catch branch shows a message instead.
                                    MemberFormBean memberFormBean = loginDto.getMemberFormBean();
                                    memberFormBean.setArea_code(loginDto.getArea_code());
                                    memberFormBean.setDist_status(loginDto.getDist_status());
                                    FileUtil.saveFile(ResetPwdFinishActivity2.this, "memberFormBean", memberFormBean);
                                    Intent it=new Intent(ResetPwdFinishActivity2.this,MainActivity.class);
                                    // setResult is called before finish so the caller receives
                                    // resultCode. The main screen is then started from this
                                    // context.
                                    setResult(resultCode,it);
                                    finish();
                                    startActivity(it);
                                } else {

                                    if ( null != loginDto && !CommonUtils.isEmpty(loginDto.getResultTips()) ) {
                                        showMessage(loginDto.getResultTips());
                                    } else {
                                        showMessage("登陆失败，请重新登陆");
                                    }
                                }
                            }catch (Exception e){
                                if ( null != loginDto && !CommonUtils.isEmpty(loginDto.getResultTips()) ) {
                                    showMessage(loginDto.getResultTips());
                                } else {
                                    showMessage("登陆失败，请重新登陆");
                                }
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failed request closes the dialog and shows the login-failure
                            // message.
                            dismisProgressDialog();
                            showMessage("登陆失败，请重新登陆");
                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                            showMessage("登陆失败，请重新登陆");
                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

}
