/*
 * Runs the last step of a password flow: the user types a new password twice, can reveal either
 * field, and presses finish. If the launching intent carried a third-party login bean with a
 * non-empty login type, the finish button registers that account against the phone number and
 * password. It then requests a chat account for the returned member id and logs in with the same
 * phone and password. Otherwise it calls the change-password endpoint for the phone and closes on
 * success. The intent extras read in onCreate and the two password fields are shared by every
 * request path.
 */
package com.zalrelor.user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivityForLocation;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.ModifyUserApi;
import com.zalrelor.user.api.MsgApi;
import com.zalrelor.user.api.ThirdApi;
import com.zalrelor.user.bean.ThirdLoginBean;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.obleLor.wangyao_data_interface.login.ThirdLoginDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.modifyUser.ModifyUserDto;
import com.obleLor.wangyao_data_interface.msg.NeteaseChatDto;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

/**
 * Registers itself as the location listener, but its locationChanged callback is empty, so
 * location updates have no effect here.
 */
public class ResetPwdFinishActivity1 extends BaseActivityForLocation implements View.OnClickListener,
        BaseActivityForLocation.LocationChangedListener {

    /**
     * The first field supplies the password for the change-password and older login requests; the
     * second (confirmation) field supplies it for the third-party register and login requests.
     * Both must match before any request is sent.
     */
    private EditText et_reset_pwd_finish_pwd, et_reset_pwd_finish_pwd_ensure;
    /**
     * Each toggle controls only the visibility of the field next to it; onClick reads the checked
     * state after the click.
     */
    private ToggleButton tbtn_reset_pwd_finish_icon, tbtn_reset_pwd_finish_icon_ensure;
    private TextView tv_reset_pwd_finish_phone, tv_title;
    private Button btn_finish;

    /**
     * phone and phoneNumber are both filled from the same "phone" extra. The change-password and
     * older login paths use phone; the third-party register and login paths use phoneNumber.
     * app_uid and app_login_type are never assigned here, and the bean supplies those values
     * instead.
     */
    private String phone,checkCode, phoneNumber, app_uid, app_login_type;

    /**
     * Null when the intent has no "thirdParty" parcelable. A non-null bean with an empty login
     * type is still treated as a plain password change.
     */
    private ThirdLoginBean mThirdLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd_finish1);
        // The listener has to be set before the location service starts, so that any update
        // reaches locationChanged.
        setLocationChangedListener(this);
        startService(new Intent(this, BaiduLocationService.class));
        // Views must be bound before the intent data below is written into
        // tv_reset_pwd_finish_phone and tv_title.
        initView();

        phone = getIntent().getStringExtra("phone");
        phoneNumber = getIntent().getStringExtra("phone");
        checkCode = getIntent().getStringExtra("validate_code");
        // getExtras() is called directly, so the activity expects to be started with at least one
        // extra, such as "phone".
        mThirdLoginBean = getIntent().getExtras().getParcelable("thirdParty");

        tv_reset_pwd_finish_phone.setText(phone);
        // Uses the same test as the finish button, so the "set password" title appears exactly
        // when pressing finish would run registerThirdParty.
        if (mThirdLoginBean != null) {
            if (!TextUtils.isEmpty(mThirdLoginBean.getApp_login_type())) {
                tv_title.setText("设置密码");
            }
        }

    }

    /**
     * The back area; its click handler only finishes the activity, without sending any request.
     */
    RelativeLayout relative_reset_pwd_finish_back;

    private void initView() {

        tv_reset_pwd_finish_phone = (TextView) findViewById(R.id.tv_reset_pwd_finish_phone);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_reset_pwd_finish_pwd = (EditText) findViewById(R.id.et_reset_pwd_finish_pwd);
        relative_reset_pwd_finish_back = (RelativeLayout) findViewById(R.id.relative_reset_pwd_finish_back);
        relative_reset_pwd_finish_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_reset_pwd_finish_pwd_ensure = (EditText) findViewById(R.id.et_reset_pwd_finish_pwd_ensure);
        tbtn_reset_pwd_finish_icon = (ToggleButton) findViewById(R.id.tbtn_reset_pwd_finish_icon);
        tbtn_reset_pwd_finish_icon_ensure = (ToggleButton) findViewById(R.id.tbtn_reset_pwd_finish_icon_ensure);
        // The two toggles and the finish button share this activity's onClick, which dispatches on
        // the view id.
        tbtn_reset_pwd_finish_icon.setOnClickListener(this);
        tbtn_reset_pwd_finish_icon_ensure.setOnClickListener(this);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tbtn_register_icon_ensure:
                if (tbtn_reset_pwd_finish_icon.isChecked()) {
                    et_reset_pwd_finish_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); //将密码显示为明文
                } else {
                    et_reset_pwd_finish_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //将密码隐藏
                }
                break;
            // Picks the request: a bean whose login type is non-empty leads to third-party
            // registration, and a null bean or an empty type leads to a password change.
            case R.id.btn_finish:
                if (mThirdLoginBean != null) {
                    if (!TextUtils.isEmpty(mThirdLoginBean.getApp_login_type())) {
                        tv_title.setText("设置密码");
                        registerThirdParty();
                    } else {
                        modfiyPwd();
                    }
                } else {
                    modfiyPwd();
                }
                break;
            // OR-ing TYPE_CLASS_TEXT with the variation is needed, because a variation without a
            // class leaves the field without the intended text behaviour. Unchecked restores the
            // masked password variation.
            case R.id.tbtn_reset_pwd_finish_icon:
                if (tbtn_reset_pwd_finish_icon.isChecked()) {
                    et_reset_pwd_finish_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); //将密码显示为明文
                } else {
                    et_reset_pwd_finish_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //将密码隐藏
                }
                break;
            // Same toggle logic as above, but applied to the confirmation field only.
            case R.id.tbtn_reset_pwd_finish_icon_ensure:
                if (tbtn_reset_pwd_finish_icon_ensure.isChecked()) {
                    et_reset_pwd_finish_pwd_ensure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); //将密码显示为明文
                } else {
                    et_reset_pwd_finish_pwd_ensure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //将密码隐藏
                }
                break;
        }
    }

    /**
     * Validates in order (empty password, empty confirmation, mismatch, then length) and shows
     * only the first failing message. Only when every check passes does it post the register
     * request. Its success path chains into getToken and then thirdLogin.
     */
    private void registerThirdParty() {
        if (CommonUtils.isEmpty(et_reset_pwd_finish_pwd.getText().toString())) {
            showMessage("请输入密码");
        } else if (CommonUtils.isEmpty(et_reset_pwd_finish_pwd_ensure.getText().toString())) {
            showMessage("请输入确认密码");
        } else if (!et_reset_pwd_finish_pwd.getText().toString().equals(et_reset_pwd_finish_pwd_ensure.getText().toString())) {
            showMessage("两次输入密码不一致");
        } else if (et_reset_pwd_finish_pwd.getText().toString().length() < 6
                || et_reset_pwd_finish_pwd.getText().toString().length() > 20) {
            // The length rule applies only on this third-party path; modfiyPwd has no length
            // check. For example, "abc12" (5 characters) or a 21-character entry stops here, while
            // 6 to 20 characters pass. Equality was already checked, so measuring one field is
            // enough.
            showMessage("密码长度应在6--20位之间");
        } else {
            if (NetUtil.isConnect(this)) {
                // Sends the bean's uid, login type, nickname, gender and head image, plus the
                // phone, the confirmed password and the fixed value "3".
                RetrofitFactory.getApi(ThirdApi.class)
                        .registerThirdParty(mThirdLoginBean.getApp_uid(), mThirdLoginBean.getApp_login_type(),
                                mThirdLoginBean.getNickname(), mThirdLoginBean.getGender(), mThirdLoginBean.getHead_img(),
                                phoneNumber, et_reset_pwd_finish_pwd_ensure.getText().toString(),
                                "3")
                        .compose(RxSchedulers.<ThirdLoginDto>io_main())
                        .subscribe(new LifeCycleObserver<ThirdLoginDto>(this) {

                            @Override
                            public void onStart() {//请求开始
                                createLoadingDialog(ResetPwdFinishActivity1.this, "正在注册第三方账号", true);
                            }

                            @Override
                            public void onNext(@NonNull ThirdLoginDto thirdLoginDto) {
                                try {
                                    // Only the result flag "1" counts as success. Any other flag
                                    // shows the server's tip, or the generic network message when
                                    // there is no tip.
                                    if ("1".equals(thirdLoginDto.getResultFlag())) {//注册成功,继续登录
                                        showMessage("注册用户信息成功,正在登陆...");
                                        thirdLoginDto.getMemberFormBean();
                                        // Hands the returned member to getToken. The loading
                                        // dialog is closed later by onComplete, while the chained
                                        // requests run.
                                        getToken(thirdLoginDto.getMemberFormBean());
                                    } else {
                                        if (thirdLoginDto != null && !CommonUtils.isEmpty(thirdLoginDto.getResultTips())) {
                                            showMessage(thirdLoginDto.getResultTips());
                                        } else {
                                            showMessage("网络通信异常,请稍后重试");
                                        }
                                    }
                                } catch (Exception e) {//请求失败,无法解析json
                                    // If reading the response throws (for example, a null member
                                    // inside getToken), the server tip is shown when present.
                                    if (thirdLoginDto != null && !CommonUtils.isEmpty(thirdLoginDto.getResultTips())) {
                                        showMessage(thirdLoginDto.getResultTips());
                                    } else {
                                        showMessage("网络通信异常,请稍后重试");
                                    }
                                }
                            }

                            // Network or parse failure before onNext: closes the dialog here,
                            // because onComplete is not called after an error.
                            @Override
                            public void onError(@NonNull Throwable e) {//请求失败
                                dismisProgressDialog();
                                showMessage("网络通信异常,请稍后重试");
                            }

                            @Override
                            public void onComplete() {//请求完成
                                dismisProgressDialog();
                            }
                        });
            } else {
                showMessage("当前网络不可用,请检查网络");
            }
        }
    }

    /**
     * Requires a non-empty member id, then requests the chat account for it. Whatever the outcome
     * (a 200 code, another code, or an error), it goes on to thirdLogin, so a chat failure never
     * blocks the login.
     */
    public void getToken(MemberFormBean user) {
        // A null or empty id stops the whole chain with a toast, and no login is attempted.
        if (user.getMem_id() != null && !user.getMem_id().equals("")) {
            RetrofitFactory.getApi(MsgApi.class)
                    .neteasechat(user.getMem_id())
                    .compose(RxSchedulers.<NeteaseChatDto>io_main())
                    .subscribe(new LifeCycleObserver<NeteaseChatDto>(ResetPwdFinishActivity1.this) {

                        @Override
                        public void onStart() {//请求开始

                        }

                        @Override
                        public void onNext(@NonNull final NeteaseChatDto neteaseChatDto) {
                            // Any code other than 200 is only reported with a toast that includes
                            // the code, for example "…：414". The flow then continues.
                            if (neteaseChatDto.getCode() != 200) {
                                Toast.makeText(ResetPwdFinishActivity1.this, "该云信账号已注册：" + neteaseChatDto.getCode(), Toast.LENGTH_SHORT).show();
                            }
                            thirdLogin();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            thirdLogin();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        } else {
            Toast.makeText(this, "用户信息不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs in with phoneNumber and the confirmation field's text, which equals the password just
     * registered, and passes an empty third argument. With no connection it does nothing, and no
     * message is shown.
     */
    private void thirdLogin() {
        if (NetUtil.isConnect(this)) {
            RetrofitFactory.getApi(IndexApi.class)
                    .submitToPassword(phoneNumber,
                            et_reset_pwd_finish_pwd_ensure.getText().toString(),
                            "")
                    .compose(RxSchedulers.<LoginDto>io_main())
                    .subscribe(new LifeCycleObserver<LoginDto>(this) {

                        @Override
                        public void onStart() {//请求开始
                            createLoadingDialog(ResetPwdFinishActivity1.this, "正在登陆", true);
                        }

                        // Success fills in the member's area code and distribution status from the
                        // response, then saves and publishes it. Which of the three branches runs
                        // depends on the static LoginActivity flags.
                        @Override
                        public void onNext(@NonNull LoginDto loginDto) {
                            try {
                                // The loading dialog from onStart is closed here because this
                                // observer's onComplete is empty.
                                dismisProgressDialog();
                                if ("1".equals(loginDto.getResultFlag())) {//登录成功,保存用户信息，跳转页面
                                    MemberFormBean mMember = loginDto.getMemberFormBean();
                                    mMember.setArea_code(loginDto.getArea_code());
                                    mMember.setDist_status(loginDto.getDist_status());

                                    // Non-tourist login: saves the member to the "memberFormBean"
                                    // file and to MainActivity.mem, stores "EXIT"="1", reloads the
                                    // cart and closes this screen.
                                    if (!LoginActivity.tourist) {
                                        FileUtil.saveFile(ResetPwdFinishActivity1.this, "memberFormBean", mMember);
                                        MainActivity.mem = mMember;
                                        HttpConstant.saveSP("EXIT", "EXIT", "1");
                                        ShoppingCarFragment.reLoad();
                                        finish();

                                    } else if (!TextUtils.isEmpty(getIntent().getStringExtra("toLogIn"))
                                            && getIntent().getStringExtra("toLogIn").equals("ShoppingCar")) {
                                        // Tourist who came from the cart ("toLogIn" equals
                                        // "ShoppingCar"): opens MainActivity with shoppingCar=2.
                                        // When needSkipOrder is set, it also adds the
                                        // "needSkipOrder" extra and clears the flag, so the
                                        // redirect happens only once.
                                        FileUtil.saveFile(ResetPwdFinishActivity1.this, "memberFormBean", mMember);
                                        MainActivity.mem = mMember;
                                        Intent intent = new Intent(ResetPwdFinishActivity1.this,MainActivity.class);
                                        intent.putExtra("shoppingCar",2);
                                        if(!"".equals(LoginActivity.needSkipOrder)) {
                                            intent.putExtra("needSkipOrder","shoppingcar");
                                            LoginActivity.needSkipOrder = "";
                                        }
                                        startActivity(intent);
                                        ShoppingCarFragment.reLoad();
                                        finish();
                                        // The tourist flag is reset only on this branch; the plain
                                        // tourist branch below leaves it set.
                                        LoginActivity.tourist = false;
                                    } else {
                                        // Tourist without the cart origin: saves and publishes the
                                        // member and closes, without starting a new screen or
                                        // writing the "EXIT" value.
                                        FileUtil.saveFile(ResetPwdFinishActivity1.this, "memberFormBean", mMember);
                                        MainActivity.mem = mMember;
                                        ShoppingCarFragment.reLoad();
                                        finish();
                                    }

                                } else {
                                    if (loginDto != null && !CommonUtils.isEmpty(loginDto.getResultTips())) {
                                        showMessage(loginDto.getResultTips());
                                    } else {
                                        showMessage("登陆失败，请重新登陆");
                                    }
                                }
                            } catch (Exception e) {//请求失败,无法解析json
                                if (loginDto != null && !CommonUtils.isEmpty(loginDto.getResultTips())) {
                                    showMessage(loginDto.getResultTips());
                                } else {
                                    showMessage("登陆失败，请重新登陆");
                                }
                            }
                        }

                        // Request or parse failure closes the dialog and asks the user to log in
                        // again.
                        @Override
                        public void onError(@NonNull Throwable e) {//请求失败
                            dismisProgressDialog();
                            showMessage("登陆失败，请重新登陆");
                        }

                        @Override
                        public void onComplete() {//请求完成

                        }
                    });
        }
    }

    /**
     * Checks for an empty password, an empty confirmation, a mismatch and network availability in
     * that order, stopping at the first failure. Unlike registerThirdParty, it imposes no length
     * limit.
     */
    private void modfiyPwd() {
        if (CommonUtils.isEmpty(et_reset_pwd_finish_pwd.getText().toString())) {
            showMessage("请输入密码");
        } else if (CommonUtils.isEmpty(et_reset_pwd_finish_pwd_ensure.getText().toString())) {
            showMessage("请输入确认密码");
        } else if (!et_reset_pwd_finish_pwd.getText().toString().equals(et_reset_pwd_finish_pwd_ensure.getText().toString())) {
            showMessage("两次输入密码不一致");
        } else if (!NetUtil.isConnect(this)) {
            showMessage("当前网络不可用,请检查网络");
        } else {
            // Posts the phone and the first password field; the flag "1" means the password was
            // changed.
            RetrofitFactory.getApi(ModifyUserApi.class)
                    .changePassword(phone,
                            et_reset_pwd_finish_pwd.getText().toString())
                    .compose(RxSchedulers.<ModifyUserDto>io_main())
                    .subscribe(new LifeCycleObserver<ModifyUserDto>(this) {

                        @Override
                        public void onStart() {//请求开始
                            createLoadingDialog(ResetPwdFinishActivity1.this, "正在找回密码", true);
                        }

                        @Override
                        public void onNext(@NonNull ModifyUserDto modifyUserDto) {
                            try {
                                dismisProgressDialog();
                                // On success it shows a toast and closes the screen, without
                                // logging in.
                                if ("1".equals(modifyUserDto.getResultFlag())) {//修改成功,关闭页面
                                    showMessage("找回密码成功");
                                    finish();

                                } else {
                                    if (modifyUserDto != null && !CommonUtils.isEmpty(modifyUserDto.getResultTips())) {
                                        showMessage(modifyUserDto.getResultTips());
                                    } else {
                                        showMessage("网络通信异常,请稍后重试");
                                    }
                                }
                            } catch (Exception e) {//请求失败,无法解析json
                                if (modifyUserDto != null && !CommonUtils.isEmpty(modifyUserDto.getResultTips())) {
                                    showMessage(modifyUserDto.getResultTips());
                                } else {
                                    showMessage("网络通信异常,请稍后重试");
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {//请求失败
                            dismisProgressDialog();
                            showMessage("网络通信异常,请稍后重试");
                        }

                        // Closing the dialog here as well is harmless after onNext has already
                        // closed it.
                        @Override
                        public void onComplete() {//请求完成
                            dismisProgressDialog();
                        }
                    });
        }

    }

    /**
     * Empty, so location updates are ignored on this screen.
     */
    @Override
    public void locationChanged(Intent location) {

    }

    /**
     * Result code handed back to the caller through setResult in login.
     */
    private int resultCode = 1001;

    /**
     * 登陆并获取用户信息
     */
    private void login() {
        // Posts a Volley request instead of the Retrofit API. The body is a LoginDto serialized by
        // Gson under the single form key "inputParameter", holding the area name, password,
        // account phone and app type "android".
        if (NetUtil.isConnect(this)) {
            // 请求服务器
            createLoadingDialog(this, "正在添加议价信息", true);
            LoginDto login = new LoginDto();
            // The saved "city" file sets the area name; when it is missing or empty, a fixed city
            // name is sent instead.
            String city = (String) FileUtil.getFile(this, "city");
            if (CommonUtils.isEmpty(city)) {
                login.setArea_name("沈阳");
            } else {
                login.setArea_name(city);
            }

            login.setPassword(et_reset_pwd_finish_pwd.getText().toString());
            login.setMem_account(phone);
            login.setAppType("android");

            final Gson mGson = new Gson();
            HashMap<String, String> params_logAction = new HashMap<String, String>();
            params_logAction.put("inputParameter", mGson.toJson(login));
            RequestQueue mQueue = SingleRequestQueue.getRequestQueue(this);

            // The request targets the submitToPassword action under ConstantValue.SERVER_ADDRESS
            // and parses the reply into LoginDto.
            GsonRequest<LoginDto> gosnRequest = new GsonRequest<LoginDto>(
                    this, Request.Method.POST, ConstantValue.SERVER_ADDRESS + "index/login/submitToPassword.action",
                    LoginDto.class, new Response.Listener<LoginDto>() {

                @Override
                public void onResponse(LoginDto loginDto) {
                    try {
                        dismisProgressDialog();
                        if ("1".equals(loginDto.getResultFlag())) {//登录成功,保存用户信息，跳转页面
                            MemberFormBean mMember = loginDto.getMemberFormBean();
                            mMember.setArea_code(loginDto.getArea_code());
                            mMember.setDist_status(loginDto.getDist_status());
                            FileUtil.saveFile(ResetPwdFinishActivity1.this, "memberFormBean", mMember);
                            Intent it = new Intent(ResetPwdFinishActivity1.this, MainActivity.class);
                            // Sets result 1001 with an intent for MainActivity so the caller can
                            // react, then finishes this screen and starts MainActivity with that
                            // same intent.
                            setResult(resultCode, it);
                            finish();
                            startActivity(it);

                        } else {
                            if (loginDto != null && !CommonUtils.isEmpty(loginDto.getResultTips())) {
                                showMessage(loginDto.getResultTips());
                            } else {
                                showMessage("登陆失败，请重新登陆");
                            }
                        }
                    } catch (Exception e) {//请求失败,无法解析json
                        if (loginDto != null && !CommonUtils.isEmpty(loginDto.getResultTips())) {
                            showMessage(loginDto.getResultTips());
                        } else {
                            showMessage("登陆失败，请重新登陆");
                        }
                    }
                }
            }, new GsonErrorListener(this) {
                // Any Volley error closes the dialog and shows the generic login failure message.
                @Override
                public void onGsonErrorRespinse(VolleyError error) {
                    dismisProgressDialog();
                    showMessage("登陆失败，请重新登陆");
                }
            }, params_logAction);
            // Caching is turned off so the queue never replays an earlier login reply.
            gosnRequest.setShouldCache(false);
            mQueue.add(gosnRequest);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }
}
