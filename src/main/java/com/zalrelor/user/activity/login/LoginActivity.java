/*
 * Runs the user sign-in screen, offering password login, SMS-code login and third-party login. On
 * success it stores the returned member in a file and in MainActivity.mem, then finishes. A
 * location service starts on creation and its updates arrive through locationChanged; if a
 * password login is tapped before a city is known, the service is restarted and the login resumes
 * from that callback. Password and SMS modes share one activity and are told apart only by which
 * layout is visible, which both login() and getValidateCode() read. Third-party logins pass
 * through a storage-permission request, the share library's user-info callback and a server lookup
 * that either signs in or opens phone binding.
 */
package com.zalrelor.user.activity.login;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivityForLocation;
import com.zalrelor.user.activity.base.BaseActivityForLocation.LocationChangedListener;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.SmsApi;
import com.zalrelor.user.api.ThirdApi;
import com.zalrelor.user.bean.ErrandsBDLocation;
import com.zalrelor.user.bean.ThirdLoginBean;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.thirdparty.getui.DemoIntentService;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SharedPreferencesUtil;
import com.zalrelor.user.util.WatcherUtils;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registers itself as the location listener and as the click handler for the login, register,
 * forget-password, SMS and third-party views, so most user actions arrive in the single onClick
 * switch.
 */
public class LoginActivity extends BaseActivityForLocation implements
        OnClickListener, LocationChangedListener {

    private static final String TAG = "LoginActivity";
    /**
     * Gates every debug log in mAuthListener; while it stays true, third-party uid, name and
     * gender are written to the log.
     */
    private static final boolean TAG_SHOW = true;
    private Intent intent;
    /**
     * Last known location; only its city is used, and login() fills it from the file "city" or a
     * fixed default city when it is missing.
     */
    private ErrandsBDLocation errandsBDLocation;
    private TextView btn_login_login;
    private RelativeLayout rl_qq, rl_weixin, rl_sina;
    private Context mcontext;
    private TextView tv_login_forget;
    private RelativeLayout rl_login_dongyao;
    private ToggleButton tbtn_login_icon;
    private EditText et_login_phone;
    private EditText et_login_pwd;
    private TextView tv_account, tv_sms;
    private LinearLayout ll_psw_login, ll_sms_login;

    private String app_uid;
    private RelativeLayout rl_register;
    /**
     * Countdown for the SMS resend button; onDestroy cancels it so no tick touches views after the
     * screen is gone.
     */
    private MyCount mc;
    /**
     * Whole seconds left on the SMS countdown, updated by MyCount. A value of 0 or less means no
     * countdown is running, which both enables a new SMS request and blocks the SMS login button.
     */
    private long second;

    private EditText et_sms_login_phone;
    private TextView tv_get_sms;
    private EditText et_sms_login_pwd;
    private Button btn_sms_login_login;
    /**
     * Code returned by a successful SMS request; it is copied into the LoginDto that login()
     * builds.
     */
    private String validate_code;
    private ImageView iv_login_back;
    /**
     * Static, so it is shared with other screens; when true, a successful login may route back to
     * MainActivity's shopping-car page instead of just finishing. It is reset to false only on
     * that route.
     */
    public static boolean tourist = false;//是否是游客
    /**
     * Static flag shared across screens; when non-empty during a tourist shopping-car login, it
     * adds an extra to the MainActivity intent and is then cleared so it is used once.
     */
    public static String needSkipOrder = "";


    /**
     * Provider code sent to the third-party login API: "1" for QQ, "3" for SINA and "2" otherwise.
     * It is kept as a field so the response callback can report it to analytics.
     */
    private String app_login_type;
    private ThirdLoginBean mThirdLoginBean;

    /**
     * Set when a login tap had to wait for a location fix; locationChanged then calls login()
     * itself and clears the flag.
     */
    private boolean locationAgain = false;
    /**
     * Source value sent with both the SMS request and the SMS-code login.
     */
    private String sms_source = "1";
    /**
     * Request codes that onActivityResult uses to tell a return from the reset-password screen
     * from a return from the register screen.
     */
    private int forgetPwdCode = 1000, registCode = 2000;
    /**
     * Holds the server address; login() writes its text back into ConstantValue.SERVER_ADDRESS and
     * persists it, so whatever is in this field decides the base URL.
     */
    EditText editText1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because the window refuses feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered before the location service starts, so the first location broadcast reaches
        // locationChanged.
        setLocationChangedListener(this);
        editText1 = (EditText) findViewById(R.id.editText1);
        // Prefills the address field with the current server address, so login() keeps the address
        // unchanged unless the user edits it.
        editText1.setText(ConstantValue.SERVER_ADDRESS);
        // Starts the location service early; the inherited isFirstLoad flag decides whether
        // locationChanged uses the first result it gets.
        startService(new Intent(LoginActivity.this,
                BaiduLocationService.class));
        // initView must run before addClick, because addClick attaches a listener to
        // tbtn_login_icon, which initView looks up.
        initView();
        addClick();
        et_login_phone.addTextChangedListener(new WatcherUtils(et_login_phone,"name"));
        mThirdLoginBean = new ThirdLoginBean();
        // Configures the share library to require authorization when it fetches user info, which
        // the third-party flow depends on through getPlatformInfo.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(LoginActivity.this).setShareConfig(config);
    }

    /**
     * Binds the views and starts in password mode: the password layout is visible and the SMS
     * layout is gone. The account and SMS tabs only swap backgrounds, colors and visibility; no
     * input is cleared when the mode changes.
     */
    private void initView() {
        rl_login_dongyao = (RelativeLayout) findViewById(R.id.rl_login_dongyao);
        rl_login_dongyao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, BusLoginActivity.class);
                startActivity(intent);
            }
        });
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
        tbtn_login_icon = (ToggleButton) findViewById(R.id.tbtn_login_icon);

        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_sms = (TextView) findViewById(R.id.tv_sms);
        ll_sms_login = (LinearLayout) findViewById(R.id.ll_sms_login);
        ll_psw_login = (LinearLayout) findViewById(R.id.ll_psw_login);
        tv_sms.setBackgroundResource(R.drawable.shape_blueline_right_text_bg);
        ll_psw_login.setVisibility(View.VISIBLE);
        ll_sms_login.setVisibility(View.GONE);
        // Switches to password mode. login() and getValidateCode() detect the mode purely from
        // ll_psw_login being visible.
        tv_account.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                tv_account
                        .setBackgroundResource(R.drawable.shape_blue_left_text_bg);
                tv_account.setTextColor(getResources().getColor(
                        R.color.color_dydsb_c90101));
                tv_sms.setBackgroundResource(R.drawable.shape_blueline_right_text_bg);
                tv_sms.setTextColor(getResources().getColor(R.color.white));
                ll_psw_login.setVisibility(View.VISIBLE);
                ll_sms_login.setVisibility(View.GONE);

            }
        });
        // Switches to SMS mode by hiding the password layout and showing the SMS layout.
        tv_sms.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                tv_account
                        .setBackgroundResource(R.drawable.shape_blueline_left_text_bg);
                tv_account.setTextColor(getResources().getColor(R.color.white));
                tv_sms.setBackgroundResource(R.drawable.shape_blue_right_text_bg);
                tv_sms.setTextColor(getResources().getColor(
                        R.color.navigation_bar));
                ll_psw_login.setVisibility(View.GONE);
                ll_sms_login.setVisibility(View.VISIBLE);
            }
        });

        //设置返回按钮
        iv_login_back = (ImageView) findViewById(R.id.iv_login_back);
        iv_login_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_sms_login_phone = (EditText) findViewById(R.id.et_sms_login_phone);

        et_sms_login_pwd = (EditText) findViewById(R.id.et_sms_login_pwd);
        tv_get_sms = (TextView) findViewById(R.id.tv_get_sms);
        tv_get_sms.setOnClickListener(this);

        btn_sms_login_login = (Button) findViewById(R.id.btn_sms_login_login);
        btn_sms_login_login.setOnClickListener(this);

        rl_register = (RelativeLayout) findViewById(R.id.rl_register);
        rl_register.setOnClickListener(this);

        rl_qq = (RelativeLayout) findViewById(R.id.rl_login_qq);
        rl_qq.setOnClickListener(this);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_login_weixin);
        rl_weixin.setOnClickListener(this);
        rl_sina = (RelativeLayout) findViewById(R.id.rl_login_sina);
        rl_sina.setOnClickListener(this);
    }

    /**
     * Binds the password-login and forget-password buttons, and wires the eye toggle that shows or
     * masks the password.
     */
    public void addClick() {
        btn_login_login = (Button) findViewById(R.id.btn_login_login);
        btn_login_login.setOnClickListener(this);

        tv_login_forget = (TextView) findViewById(R.id.tv_login_forget);
        tv_login_forget.setOnClickListener(this);

        tbtn_login_icon
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // A checked toggle shows the password as plain text; an unchecked one
                        // masks it again.
                        if (isChecked) {
                            et_login_pwd
                                    .setTransformationMethod(HideReturnsTransformationMethod
                                            .getInstance());
                        } else {
                            et_login_pwd
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());
                        }
                        // Changing the transformation method can move the cursor, so the selection
                        // is put back at the end of the text to keep typing natural.
                        CharSequence charSequence = et_login_pwd.getText();
                        if (charSequence instanceof Spannable) {
                            Spannable spanText = (Spannable) charSequence;
                            Selection.setSelection(spanText, charSequence
                                    .length());
                        }
                    }
                });
    }


    /**
     * Single dispatcher for the buttons that use this activity as their listener. Login buttons
     * validate input first and then either call login() directly or wait for a location fix.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms:
                // The phone must be non-empty and exactly 11 characters long. For example, a
                // 10-character entry shows the "correct phone" message, and no SMS is requested.
                if (CommonUtils.isEmpty(et_sms_login_phone.getText().toString())) {
                    showMessage("请输入手机号");
                } else if (et_sms_login_phone.getText().toString().length() != 11) {
                    showMessage("请输入正确手机号");
                } else {
                    // The background switches to the disabled look on every valid tap, but a new
                    // countdown and SMS request start only when second <= 0. A tap during a
                    // running countdown therefore sends nothing.
                    tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_de);
                    if (second <= 0) {
                        // A 60000 ms timer ticking every 1000 ms. At roughly 45000 ms left, onTick
                        // sets second to 45 and the label shows 45.
                        mc = new MyCount(60000, 1000);
                        mc.start();
                        validateCode();
                    }
                }
                break;
            case R.id.rl_register:
                intent = new Intent(this, QuickRegisterActivity.class);
                // Started for a result so onActivityResult can close this screen once registration
                // returns data.
                this.startActivityForResult(intent, registCode);
                break;
            case R.id.btn_login_login:
                if (CommonUtils.isEmpty(et_login_phone.getText().toString().trim())) {
                    showMessage("请输入手机号");
                } else {
                    // Only the phone is checked here. Without a city, the login is deferred:
                    // isFirstLoad and locationAgain are set and the service restarted, so
                    // locationChanged performs the login when the next fix arrives.
                    if (errandsBDLocation == null || CommonUtils.isEmpty(errandsBDLocation.getCity())) {
                        isFirstLoad = true;
                        locationAgain = true;
                        startService(new Intent(LoginActivity.this,
                                BaiduLocationService.class));
                    } else {
                        login();
                    }
                }
                break;
            case R.id.rl_login_weixin:
                // Each third-party button first requests storage permissions and only then asks
                // the share library for the platform's user info.
                requestPermission(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_login_qq:
                requestPermission(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_login_sina:
                requestPermission(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_login_forget:
                intent = new Intent(this, ResetPwdActivity1.class);
                this.startActivityForResult(intent, forgetPwdCode);
                break;
            case R.id.btn_sms_login_login:
                // SMS login is allowed only while the countdown is running (second > 0). Once it
                // reaches 0 the user must request a new code.
                if (second <= 0) {
                    showMessage("请先获取验证码");
                } else {
                    login();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Storage permissions that all must be granted before a third-party login is started.
     */
    private final String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * RxPermissions emits true only when every requested permission is granted. The result is
     * observed on the main thread because the auth call and the toast touch the UI.
     */
    private void requestPermission(final SHARE_MEDIA share_media) {
        new RxPermissions(this).request(mPermissionList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, share_media, mAuthListener);
                        } else {
                            Toast.makeText(LoginActivity.this, "应用所需权限未被允许，第三方登录无法授权!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Countdown that mirrors the remaining seconds into the field second and the button label, and
     * restores the label and background when it ends.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Resetting second to 0 re-enables requesting a code and makes the SMS login button
            // refuse with "get code first".
            second = 0;
            tv_get_sms.setText("获取验证码");
            tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fractional part; for example, 59400 ms left gives 59.
            second = millisUntilFinished / 1000;
            tv_get_sms.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }

    }

    /**
     * Thin wrapper; onClick calls it right after starting the countdown.
     */
    private void validateCode() {
        getValidateCode();
    }

    /**
     * Builds a LoginDto from the visible mode's fields and sends it to the password or code
     * endpoint. It shows a loading dialog that every failure path and every observer end
     * dismisses, and passes a successful response to login(LoginDto).
     */
    private void login() {
        // The server address typed in editText1 replaces the global base address before any
        // request is made and is saved under preferences "ip", key "ip".
        ConstantValue.SERVER_ADDRESS = editText1.getText().toString();//地址
        writePreferences("ip", "ip", ConstantValue.SERVER_ADDRESS);//写本地
        if (NetUtil.isConnect(LoginActivity.this)) {
            createLoadingDialog(LoginActivity.this, "正在登陆", true);
            LoginDto loginDto = new LoginDto();
            // When no location fix is available, the city comes from the saved file "city", or a
            // fixed default city when that is empty. This means area_name is never empty here.
            if (errandsBDLocation == null || CommonUtils.isEmpty(errandsBDLocation.getCity())) {
                String city = (String) FileUtil.getFile(this, "city");
                if (CommonUtils.isEmpty(city)) {
                    errandsBDLocation = new ErrandsBDLocation();
                    errandsBDLocation.setCity("沈阳");
                } else {
                    errandsBDLocation = new ErrandsBDLocation();
                    errandsBDLocation.setCity(city);
                }

            }
            loginDto.setArea_name(errandsBDLocation.getCity());
            loginDto.setPassword(et_login_pwd.getText().toString());
            // Only password mode remembers the account under the "loginname" parameter. SMS mode
            // takes the account from its own phone field.
            if (ll_psw_login.getVisibility() == View.VISIBLE) {
                loginDto.setMem_account(et_login_phone.getText().toString());
                SharedPreferencesUtil.setParam(this, "loginname", et_login_phone.getText().toString());
            } else if (ll_sms_login.getVisibility() == View.VISIBLE) {
                loginDto.setMem_account(et_sms_login_phone.getText().toString());
            }
            loginDto.setAppType("android");
            loginDto.setValidate_code(validate_code);
            loginDto.setSms_source(sms_source);
            Gson mGson = new Gson();
            Map<String, String> params1 = new HashMap<String, String>();
            params1.put("inputParameter", mGson.toJson(loginDto));
            // The branch is chosen again by layout visibility; the visible layout decides which
            // API is called.
            if (ll_psw_login.getVisibility() == View.VISIBLE) {
                String url = ConstantValue.SERVER_ADDRESS + "index/login/submitToPassword.action";
                RetrofitFactory.getApi(IndexApi.class).
                        submitToPassword(loginDto.getMem_account(),loginDto.getPassword(),"")
                        .compose(RxSchedulers.<LoginDto>io_main())
                        .subscribe(new LifeCycleObserver<LoginDto>(LoginActivity.this) {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onNext(@NonNull LoginDto loginDto) {
                                login(loginDto);
                                // After the login result is handled, message 0 is sent to
                                // DemoIntentService's handler, but only when DemoIntentService.cid
                                // is non-empty.
                                if (!"".equals(DemoIntentService.cid)) {
                                    DemoIntentService.mHandler.sendEmptyMessage(0);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                dismisProgressDialog();
                            }

                            @Override
                            public void onComplete() {
                                dismisProgressDialog();
                            }
                        });
            } else if (ll_sms_login.getVisibility() == View.VISIBLE) {
                final String url = ConstantValue.SERVER_ADDRESS + "index/login/submitToCode.action";
                // The SMS response that getValidateCode saved to the file "userSmsDto" is read
                // back here. The entered code must match its stored code before any request is
                // sent.
                UserSmsDto userSmsDto = (UserSmsDto) FileUtil.getFile(this, "userSmsDto");
                // No saved SMS response means no code was ever requested, so the dialog is
                // dismissed and the user is prompted to request one.
                if (userSmsDto == null) {
                    dismisProgressDialog();
                    showMessage("请先获取验证码");
                } else {
                    // A code mismatch is rejected locally. For example, entering 1234 when the
                    // saved code is 1235 shows the "correct code" message and never contacts the
                    // server.
                    if (!et_sms_login_pwd.getText().toString().equals(userSmsDto.getCode())) {
                        dismisProgressDialog();
                        showMessage("请输入正确验证码");
                    } else {
                        RetrofitFactory.getApi(IndexApi.class)
                                .submitToCode(loginDto.getMem_account(),et_sms_login_pwd.getText().toString(),loginDto.getSms_source())
                                .compose(RxSchedulers.<LoginDto>io_main())
                                .subscribe(new LifeCycleObserver<LoginDto>(LoginActivity.this) {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onNext(@NonNull LoginDto loginDto) {
                                        try {
                                            login(loginDto);
                                            if(!"".equals(DemoIntentService.cid)&&!"".equals(DemoIntentService.cid)){
                                                DemoIntentService.mHandler.sendEmptyMessage(0);
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        dismisProgressDialog();
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismisProgressDialog();
                                    }
                                });
                    }
                }
            }
        } else {
            showMessage("当前网络不可用,请检查网络");
        }

    }

    /**
     * Reports whether location is available at all: it returns true when either the "gps" provider
     * or the "network" provider is enabled, and false only when both are off.
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled("gps");
        boolean network = locationManager
                .isProviderEnabled("network");
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * Requests an SMS code for the phone in the visible mode's field. The response is saved to the
     * file "userSmsDto" for login() to check, and any failure stops the countdown and restores the
     * button.
     */
    private void getValidateCode() {
        if (NetUtil.isConnect(this)) {
            String phone = null;
            if (ll_psw_login.getVisibility() == View.VISIBLE) {
                phone = et_login_phone.getText().toString();
            } else if (ll_sms_login.getVisibility() == View.VISIBLE) {
                phone = et_sms_login_phone.getText().toString();
            }
            // io_main runs the request off the main thread and delivers results on it, so the
            // callbacks below can update tv_get_sms directly.
            RetrofitFactory.getApi(SmsApi.class).getSMS(phone,sms_source).compose(RxSchedulers.<UserSmsDto>io_main())
                    .subscribe(new LifeCycleObserver<UserSmsDto>(this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull UserSmsDto userSmsDto) {
                            try {
                                // The response is saved before its flag is checked, so the file
                                // always holds the latest response, even a failed one.
                                FileUtil.saveFile(LoginActivity.this, "userSmsDto", userSmsDto);
                                dismisProgressDialog();
                                // A result flag of "1" means the SMS was sent. Any other flag is
                                // handled like an error: second goes back to 0 and the timer is
                                // cancelled, so the user can retry at once.
                                if ("1".equals(userSmsDto.getResultFlag())) {
                                    validate_code = userSmsDto.getCode();
                                    showMessage("发送短信发送成功");
                                } else {
                                    // These failure steps repeat in the catch block and in
                                    // onError; all three must set second to 0 together with
                                    // cancelling mc, or the button would stay blocked.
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
                            showMessage("发送验证码失败error");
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
     * Handles location broadcasts from the service. Only the first update after isFirstLoad is set
     * is used, and if a login was waiting on it, the login proceeds with the reported city or the
     * default city.
     */
    @Override
    public void locationChanged(Intent intent) {
        try {
            if (isFirstLoad) {
                // Clearing the flag first means later broadcasts are ignored until onClick arms it
                // again.
                isFirstLoad = false;
                errandsBDLocation = (ErrandsBDLocation) intent
                        .getSerializableExtra("service_baidu_location");
                if (locationAgain) {
                    // A fix without a city still lets the pending login go ahead, using the
                    // default city rather than failing.
                    if (errandsBDLocation == null||CommonUtils.isEmpty(errandsBDLocation.getCity())) {
                        errandsBDLocation = new ErrandsBDLocation();
                        errandsBDLocation.setCity("沈阳");
                    }
                    locationAgain = false;
                    login();
                }
            }
        } catch (Exception e) {
            // On any failure while reading the location, the handler is re-armed and the service
            // restarted, so a later broadcast can still finish the pending login.
            isFirstLoad = true;
            startService(new Intent(LoginActivity.this,
                    BaiduLocationService.class));
            e.printStackTrace();
        }

    }

    /**
     * With non-null result data from the reset-password or register screen, this screen closes. If
     * MainActivity cannot be resolved it is started first, otherwise the activity simply finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (forgetPwdCode == requestCode) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                ComponentName cmpName = intent.resolveActivity(getPackageManager());
                if (cmpName != null) {
                    finish();
                } else {
                    Intent it = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(it);
                    finish();
                }
            } else if (registCode == requestCode) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                ComponentName cmpName = intent.resolveActivity(getPackageManager());
                if (cmpName != null) { // 说明系统中存在这个activity
                    finish();
                } else {
                    Intent it = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(it);
                    finish();
                }
            }
        }
        // Always forwarded, whatever the request code, because the share library receives its
        // authorization result through this callback before mAuthListener is invoked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the third-party user info, fills mThirdLoginBean and calls the third-party login
     * API. The server's result flag then decides between signing in and opening phone binding.
     */
    private UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (TAG_SHOW) {
                Log.d("33333", "--------------onStart" + share_media);
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The map keys are joined only for the debug log; the loop has no other effect.
            String temp = "";
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                temp += key + "\n";
            }
            if (TAG_SHOW) {
                Log.d("33333", "--------------onComplete" + temp);
                Log.d("33333", "--------------uid\t\t" + map.get("uid") + "\n");
                Log.d("33333", "--------------name\t\t" + map.get("name") + "\n");
                Log.d("33333", "--------------gender\t\t" + map.get("gender") + "\n");
                Log.d("33333", "--------------share_media\t\t" + share_media + "\n");
            }
            mThirdLoginBean.setApp_uid(map.get("uid"));
            // Gender text is mapped to codes: "男" gives "1", "女" gives "2", and any other value
            // gives "0".
            if (map.get("gender").equals("男")) {
                mThirdLoginBean.setGender("1");
            } else if (map.get("gender").equals("女")) {
                mThirdLoginBean.setGender("2");
            } else {
                mThirdLoginBean.setGender("0");
            }
            mThirdLoginBean.setNickname(map.get("name"));
            mThirdLoginBean.setHead_img(map.get("iconurl"));
            // QQ maps to "1", SINA to "3", and every other platform, which for the shown buttons
            // is WEIXIN, to "2".
            if (share_media == SHARE_MEDIA.QQ) {
                app_login_type = "1";
                mThirdLoginBean.setApp_login_type(app_login_type);
            } else if (share_media == SHARE_MEDIA.SINA) {
                app_login_type = "3";
                mThirdLoginBean.setApp_login_type(app_login_type);
            } else {
                app_login_type = "2";
                mThirdLoginBean.setApp_login_type(app_login_type);
            }
            app_uid = map.get("uid");
            // A null uid means the platform returned no account id, so no request is made.
            if (app_uid != null) {
                if (NetUtil.isConnect(LoginActivity.this)) {
                    RetrofitFactory.getApi(ThirdApi.class).thirdPartyLogIn(app_uid, app_login_type)
                            .compose(RxSchedulers.<LoginDto>io_main())
                            .subscribe(new LifeCycleObserver<LoginDto>(LoginActivity.this) {
                                @Override
                                public void onStart() {
                                    // Unlike login(), this flow shows its loading dialog in the
                                    // observer's onStart.
                                    createLoadingDialog(LoginActivity.this, "正在登陆", true);
                                }

                                @Override
                                public void onNext(@NonNull LoginDto loginDto) {
                                    // A flag of "1" signs in using the same three branches as
                                    // login(LoginDto), but records the analytics sign-in with the
                                    // provider code and uid instead of the member id.
                                    if ("1".equals(loginDto.getResultFlag())) {
                                        MemberFormBean memberFormBean = loginDto.getMemberFormBean();
                                        memberFormBean.setArea_code(loginDto.getArea_code());
                                        memberFormBean.setDist_status(loginDto.getDist_status());
                                        MobclickAgent.onProfileSignIn(app_login_type, app_uid);
                                        if (!tourist) {
                                            FileUtil.saveFile(LoginActivity.this, "memberFormBean", memberFormBean);
                                            MainActivity.mem = memberFormBean;
                                            HttpConstant.saveSP("EXIT", "EXIT", "1");
                                            ShoppingCarFragment.reLoad();
                                            LoginActivity.this.finish();
                                        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("toLogIn")) && getIntent().getStringExtra("toLogIn").equals("ShoppingCar")) {
                                            FileUtil.saveFile(LoginActivity.this, "memberFormBean", memberFormBean);
                                            MainActivity.mem = memberFormBean;
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            intent.putExtra("shoppingCar", 2);
                                            if (!"".equals(needSkipOrder)) {
                                                intent.putExtra("needSkipOrder", "shoppingcar");
                                                needSkipOrder = "";
                                            }
                                            startActivity(intent);
                                            ShoppingCarFragment.reLoad();
                                            LoginActivity.this.finish();
                                            tourist = false;
                                        } else {
                                            FileUtil.saveFile(LoginActivity.this, "memberFormBean", memberFormBean);
                                            MainActivity.mem = memberFormBean;
                                            ShoppingCarFragment.reLoad();
                                            LoginActivity.this.finish();
                                        }
                                    } else if ("2".equals(loginDto.getResultFlag())) {
                                        MobclickAgent.onProfileSignIn(app_login_type, app_uid);
                                        Intent intent = new Intent(LoginActivity.this, BindPhoneNumberActivity.class);
                                        Bundle mBundle = new Bundle();
                                        mBundle.putParcelable("thirdParty", mThirdLoginBean);
                                        intent.putExtras(mBundle);
                                        startActivity(intent);
                                        LoginActivity.this.finish();
                                    } else {
                                        Toast.makeText(LoginActivity.this, "网络数据请求失败!", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    dismisProgressDialog();
                                    Toast.makeText(LoginActivity.this, "网络通信异常!", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {
                                    dismisProgressDialog();
                                }
                            });
                } else {
                    showMessage("当前网络不可用,请检查网络");
                }
            } else {
                showMessage("获取第三方账号失败！");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            if (TAG_SHOW) {
                Log.d("33333", "--------------onError" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            if (TAG_SHOW) {
                Log.d("33333", "--------------onCancel" + i);
            }
        }
    };

    /**
     * Returns false at the first permission not granted and true only if all are granted. An empty
     * array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(LoginActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the live permission state rather than grantResults. Request codes 111, 222 and 333
     * start QQ, WEIXIN and SINA authorization; any other code does nothing when the permissions
     * are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (checkPermissionAllGranted(mPermissionList)) {
            if (requestCode == 111) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, mAuthListener);
            } else if (requestCode == 222) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, mAuthListener);
            } else if (requestCode == 333) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, mAuthListener);
            }
        } else {
            Toast.makeText(LoginActivity.this, "应用所需权限未被允许，第三方登录无法授权!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Cancelling the countdown stops onTick and onFinish from touching views after destroy, and
     * the share library is released with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
        UMShareAPI.get(this).release();
    }

    /**
     * 读取文件
     * @param perferencesName
     * @param key
     * @return
     */
    @Override
    protected String readPreferences(String perferencesName,String key){
        // Returns null when the key was never written.
        SharedPreferences preferences = getSharedPreferences(perferencesName, MODE_PRIVATE);
        String  result = preferences.getString(key, null);
        return result;
    }

    /**
     * 保存 文件
     * @param perferencesName
     * @param key
     * @param value
     */
    @Override
    protected void writePreferences(String perferencesName,String key,String value){
        SharedPreferences preferences =  getSharedPreferences(perferencesName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is on disk when login()
        // goes on to the request.
        editor.commit();
    }

    /**
     * Turns a login response into app state. Flag "1" stores the member to the file
     * "memberFormBean" and to MainActivity.mem, reloads the shopping car and finishes. Any other
     * flag shows the server's tips or a generic failure message.
     */
    private void login(LoginDto loginDto){
        try {
            dismisProgressDialog();
            // A null response throws here, and the catch then shows the generic message because
            // loginDto is null.
            if ("1".equals(loginDto.getResultFlag())) {
                MemberFormBean memberFormBean = loginDto.getMemberFormBean();
                // Area code and dist status come on the response itself and are copied into the
                // member before it is stored.
                memberFormBean.setArea_code(loginDto.getArea_code());
                memberFormBean.setDist_status(loginDto.getDist_status());
                MobclickAgent.onProfileSignIn(memberFormBean.getMem_id());
                // Only the non-tourist path also saves "1" under "EXIT", key "EXIT".
                if (!tourist) {
                    FileUtil.saveFile(this, "memberFormBean", memberFormBean);
                    MainActivity.mem = memberFormBean;
                    HttpConstant.saveSP("EXIT", "EXIT", "1");
                    ShoppingCarFragment.reLoad();
                    finish();
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("toLogIn")) && getIntent().getStringExtra("toLogIn").equals("ShoppingCar")) {
                    FileUtil.saveFile(this, "memberFormBean", memberFormBean);
                    MainActivity.mem = memberFormBean;
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("shoppingCar", 2);
                    if (!"".equals(needSkipOrder)) {
                        intent.putExtra("needSkipOrder", "shoppingcar");
                        needSkipOrder = "";
                    }
                    startActivity(intent);
                    ShoppingCarFragment.reLoad();
                    finish();
                    // tourist is reset only on this path; a tourist who logs in from elsewhere
                    // stays flagged.
                    tourist = false;
                } else {
                    FileUtil.saveFile(this, "memberFormBean", memberFormBean);
                    MainActivity.mem = memberFormBean;
                    ShoppingCarFragment.reLoad();
                    finish();
                }
            } else if (loginDto!=null&&!CommonUtils.isEmpty(loginDto.getResultTips())) {
                showMessage(loginDto.getResultTips());
            } else {
                showMessage("登陆失败，请重新登陆");
            }
        }catch(Exception e){
            // Any exception in the success path, such as a missing member bean, ends with the same
            // message choice as a failed flag.
            if (loginDto!=null&&!CommonUtils.isEmpty(loginDto.getResultTips())) {
                showMessage(loginDto.getResultTips());
            } else {
                showMessage("登陆失败，请重新登陆");
            }
        }
    }
}
