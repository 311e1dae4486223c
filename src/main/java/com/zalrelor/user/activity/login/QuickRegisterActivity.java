/*
 * Runs a phone-number registration screen: the user requests an SMS code, enters and confirms a
 * password, accepts the service terms, then submits. The SMS request (getValidateCode) and the
 * MyCount countdown share the second field, which blocks new requests while it is above zero, and
 * the isSms flag, which controls how the submit button looks. regist validates the inputs, makes
 * sure a city is set, and sends the registration, adding a promo code taken from the stored
 * bindData when there is one. On success it starts getCityBean, which reports the device's IP and
 * city, and getToken, which always ends by calling login. login signs in with the same phone and
 * password, stores the member, sets result 2001 and either finishes or opens MainActivity.
 */
package com.zalrelor.user.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.ProtocolActivity;
import com.zalrelor.user.activity.base.BaseActivityForLocation;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.ModifyUserApi;
import com.zalrelor.user.api.MsgApi;
import com.zalrelor.user.api.SmsApi;
import com.zalrelor.user.bean.ErrandsBDLocation;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SharedPreferencesUtil;
import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.CitySNBean;
import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.obleLor.wangyao_data_interface.login.RegisterDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.msg.NeteaseChatDto;
import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QuickRegisterActivity extends BaseActivityForLocation implements
        View.OnClickListener,BaseActivityForLocation.LocationChangedListener{
    private EditText et_register_phone;
    private EditText et_register_identify;
    private TextView tv_get_sms;
    private EditText et_register_pwd, et_register_pwd_ensure, et_register_app_is_deliver;
    private ToggleButton tbtn_register_icon, tbtn_register_icon_ensure;
    private CheckBox cb_agreement;
    /**
     * Countdown that drives the SMS button label; a new one is created for each accepted request,
     * and it is cancelled on every SMS failure path and in onDestroy.
     */
    private MyCount mc;
    private Button btn_register_complete;
    private RelativeLayout relative_regist_back;
    private String validate_code;
    /**
     * Read from shared preferences in onCreate with "" as the default; regist uses the text after
     * the first ':' of the first comma-separated item as the promo value.
     */
    private String bindData;//推广码
    /**
     * When true, locationChanged calls regist again after storing the first location it receives.
     */
    private boolean locationAgain = false;//是否重新定位
    /**
     * Only the first location broadcast is kept; it is set back to true when reading the broadcast
     * throws, so the restarted service can deliver again.
     */
    private boolean isFirstLoad = true;
    /**
     * Comes from the location broadcast, or regist fills it from the cached "city" file or a fixed
     * default city.
     */
    private ErrandsBDLocation errandsBDLocation;
    /**
     * Written into the RegisterDto as its SMS source.
     */
    private String sms_source = "2";
    /**
     * Result code passed to setResult after a successful login, so the calling screen receives
     * 2001.
     */
    private int resultCode = 2001;
    /**
     * Sent as the second argument of the SMS request.
     */
    private String source = "2";//短信来源
    /**
     * Whole seconds left in the countdown, set by onTick; 0 means a new code may be requested, and
     * every failure path resets it to 0.
     */
    private long second;//获取短信倒计时
    /**
     * Becomes true only after the server confirms the SMS was sent; the agreement checkbox gives
     * the submit button its active background only when this is set.
     */
    private boolean isSms = false;//是否发送短信成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickregister);
        bindData = (String) SharedPreferencesUtil.getParam(this,"bindData","");
        // Registers this activity for location callbacks from the base class, then starts the
        // service that produces them.
        setLocationChangedListener(this);
        //开启定位
        startService(new Intent(this, BaiduLocationService.class));
        // Each new screen starts as if no SMS was sent, so the submit button keeps its inactive
        // look until a code goes out.
        isSms = false;
        initView();

        findViewById(R.id.tv_quickregister_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms screen with PROTOCOL_CODE; onActivityResult ticks the agreement
                // box when that screen returns result 2.
                QuickRegisterActivity.this.startActivityForResult(new Intent(v.getContext(), ProtocolActivity.class),PROTOCOL_CODE);
            }
        });
    }


    /**
     * 初始化界面
     */
    private void initView() {
        et_register_phone = (EditText) findViewById(R.id.et_register_phone);
        et_register_identify = (EditText) findViewById(R.id.et_register_identify);
        tv_get_sms = (TextView) findViewById(R.id.tv_get_sms);
        tv_get_sms.setOnClickListener(this);
        et_register_pwd = (EditText) findViewById(R.id.et_register_pwd);
        et_register_pwd_ensure = (EditText) findViewById(R.id.et_register_pwd_ensure);
        et_register_app_is_deliver = (EditText) findViewById(R.id.et_register_app_is_deliver);
        // Allowed password characters: the listed punctuation, the digits and the Latin letters in
        // both cases. Any other key is ignored by the field.
        String digits = "~!@#$%^&*()_+{}|][\\\":;''<>?/.,1234567890qwertyuioplkjhgfdsazxcvbnmQAZXSWEDCVFRTGBNHYUJMKIOLP";//设置键盘输入
        et_register_pwd.setKeyListener(DigitsKeyListener.getInstance(digits));
        et_register_pwd_ensure.setKeyListener(DigitsKeyListener.getInstance(digits));
        tbtn_register_icon = (ToggleButton) findViewById(R.id.tbtn_register_icon);
        // Checked shows the password as plain text and unchecked masks it.
        tbtn_register_icon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                Log.i("iop", "" + isChecked);
                if (isChecked) {
                    et_register_pwd
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_register_pwd
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_register_pwd
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // setInputType replaces the field's key listener, so the character restriction has
                // to be set again after each toggle or any character would be accepted.
                et_register_pwd.setKeyListener(DigitsKeyListener.getInstance(digits));
            }
        });
        tbtn_register_icon_ensure = (ToggleButton) findViewById(R.id.tbtn_register_icon_ensure);
        // Same show/hide behaviour as the first toggle, applied to the confirmation field.
        tbtn_register_icon_ensure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                Log.i("iop", "" + isChecked);
                if (isChecked) {
                    et_register_pwd_ensure
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_register_pwd_ensure
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_register_pwd_ensure
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_register_pwd_ensure.setKeyListener(DigitsKeyListener.getInstance(digits));
            }
        });

        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        btn_register_complete = (Button) findViewById(R.id.btn_register_complete);
        btn_register_complete.setOnClickListener(this);
        relative_regist_back = (RelativeLayout) findViewById(R.id.relative_regist_back);
        relative_regist_back.setOnClickListener(this);
        // Only changes the button's look: unchecking shows the inactive background, and checking
        // restores the active one only when isSms is true. regist checks the box on its own before
        // submitting.
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (!isChecked) {
                    btn_register_complete
                            .setBackgroundResource(R.drawable.shape_detail_blue_btn_de);
                } else {
                    if(isSms){
                        btn_register_complete
                                .setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms://点击获取验证码
                // Checks the phone in order: empty first, then the ConstantValue format check.
                // Either failure only shows a message and starts no timer.
                if (CommonUtils.isEmpty(et_register_phone.getText().toString())) {
                    showMessage("请输入手机号");
                } else if (!ConstantValue.判断手机号是否合法(et_register_phone.getText().toString())) {
                    showMessage("请输入正确手机号");
                } else {
                    Log.i("asd", et_register_phone.getText().toString().length()+"");
                    // The SMS button is greyed on every valid tap, even when the countdown is
                    // still running.
                    tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_de);
                    // A new timer and request start only when no countdown is active. For example,
                    // a tap while second is 42 only greys the button again.
                    if (second<= 0) {
                        // 60 000 ms in total with a tick every 1 000 ms, so the label counts down
                        // from about 59 to 0.
                        mc = new MyCount(60 * 1000, 1 * 1000);
                        mc.start();
                        validateCode();
                    }
                }


                break;
            case R.id.relative_regist_back:
                finish();
                break;
            case R.id.btn_register_complete:
                regist();
                break;

            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void validateCode() {
        // Only forwards to getValidateCode.
        getValidateCode();
    }

    /**
     * 获取验证码
     */
    private void getValidateCode() {
        //判断网络是否可用
        if (NetUtil.isConnect(this)) {

            // Sends the phone number and source to the SMS endpoint. The shared io_main
            // transformer is applied, and the observer is tied to this activity's lifecycle.
            RetrofitFactory.getApi(SmsApi.class)
                    .getSMS(et_register_phone.getText().toString(), source)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new LifeCycleObserver<UserSmsDto>(this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull UserSmsDto userSmsDto) {
                            try {
                                dismisProgressDialog();
                                // A resultFlag of "1" means the code was sent. It keeps the
                                // returned code, sets isSms and shows the submit button as active.
                                if ("1".equals(userSmsDto.getResultFlag())) {
                                    validate_code = userSmsDto.getCode();
                                    showMessage("发送短信发送成功");
                                    isSms = true;//发送短信成功
                                    btn_register_complete.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                                } else {
                                    // On a rejected request the countdown is undone (second set to
                                    // 0, label restored, timer cancelled) so the user can ask
                                    // again at once.
                                    second=0;
                                    tv_get_sms.setText("获取验证码");
                                    tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                                    showMessage("发送验证码失败");
                                    if (mc != null) {
                                        mc.cancel();
                                    }
                                }
                            } catch (Exception e) {
                                // If handling the response throws, the same reset runs so the
                                // button does not stay blocked for the full minute.
                                second=0;
                                tv_get_sms.setText("获取验证码");
                                tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                                showMessage("发送短信验证码失败");
                                if (mc != null) {
                                    mc.cancel();
                                }
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            // A network or parsing error resets the countdown in the same way as a
                            // rejected request.
                            dismisProgressDialog();
                            second=0;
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
            // With no connection the request is skipped, but the timer started in onClick keeps
            // running.
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Countdown that keeps the second field and the SMS button label in step; it is started from
     * onClick and cancelled on failures and in onDestroy.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, second goes back to 0 so the next tap in onClick can start
            // a new request, and the button label and look are restored.
            second=0;
            tv_get_sms.setText("获取验证码");
            tv_get_sms.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction; for example, 45 300 ms left gives second = 45
            // and the label ends in "(45)".
            second=(millisUntilFinished / 1000);
            tv_get_sms.setText("获取验证码"+"(" + millisUntilFinished / 1000
                    + ")");
        }
    }




    /**
     * 注册
     */
    private void regist() {
        // Checks run in order and the first failure shows its message: phone, code, password, then
        // the confirmation length.
        if (CommonUtils.isEmpty(et_register_phone.getText().toString())) {
            showMessage("请输入手机号");
        } else if (CommonUtils.isEmpty(et_register_identify.getText().toString())) {
            showMessage("请输入验证码");
        } else if (CommonUtils.isEmpty(et_register_pwd.getText().toString())) {
            showMessage("请输入密码");
        } else if (et_register_pwd_ensure.getText().toString().length() >= 6
                && et_register_pwd_ensure.getText().toString().length() <= 20) {
            if (CommonUtils.isEmpty(et_register_pwd_ensure.getText().toString())) {
                showMessage("请输入确认密码");
            } else if (!et_register_pwd_ensure.getText().toString()
                    .equals(et_register_pwd.getText().toString())) {
                showMessage("两次输入密码不一致");
            } else if (!et_register_pwd_ensure.getText().toString()
                    .equals(et_register_pwd.getText().toString())) {
                showMessage("两次输入密码不一致");
            } else if (cb_agreement.isChecked() == false) {
                showMessage("您还没有选择同意安泰健康软件服务条款");
            } else if (!ConstantValue.判断手机号是否合法(et_register_phone.getText().toString())) {
                showMessage("请输入正确手机号");
            } else {
                // Makes sure a city is present: a missing location, or one without a city, is
                // replaced by the city cached in the "city" file, or by a fixed default when that
                // file is empty.
                if (errandsBDLocation == null || CommonUtils.isEmpty(errandsBDLocation.getCity())) {
                    String city = (String) FileUtil.getFile(this,"city");
                    if(CommonUtils.isEmpty(city)){
                        errandsBDLocation = new ErrandsBDLocation();
                        errandsBDLocation.setCity("沈阳");
                    }else{
                        errandsBDLocation = new ErrandsBDLocation();
                        errandsBDLocation.setCity(city);
                    }
                }
                //判断网络是否可用
                if (NetUtil.isConnect(this)) {
                    // The loading dialog opened here is closed in onNext, onError or onComplete of
                    // the request below.
                    createLoadingDialog(this, "正在注册用户信息", true);

                    // The DTO collects the entered values. The code is trimmed, but the phone and
                    // password are sent exactly as typed.
                    RegisterDto registerDto = new RegisterDto();
                    registerDto.setPassword(et_register_pwd.getText().toString());
                    registerDto.setUser_phone(et_register_phone.getText().toString());
                    registerDto.setSms_source(sms_source);
                    registerDto.setValidate_code(et_register_identify.getText().toString().trim());
                    registerDto.setAppType("android");
                    Gson mGson = new Gson();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("inputParameter", mGson.toJson(registerDto));

                    // Example: bindData "k:AB12,x:y" gives "k:AB12" from the comma split and
                    // ["k","AB12"] from the colon split, so "AB12" is sent. A first item without
                    // ':' makes temps[1] throw ArrayIndexOutOfBoundsException before any request
                    // is sent.
                    if(bindData != null && !bindData.equals("")){
                        String[] temps = bindData.split(",")[0].split(":");
                        Toast.makeText(this,temps[1],Toast.LENGTH_LONG);
                        // Submits phone, password, code, the fixed values "2" and "3", and the
                        // promo value.
                        RetrofitFactory.getApi(IndexApi.class)
                                .submit(registerDto.getUser_phone(), registerDto.getPassword(), registerDto.getValidate_code(),
                                        "2", "3",temps[1])
                                .compose(RxSchedulers.io_main())
                                .subscribe(new LifeCycleObserver<RegisterDto>(this) {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onNext(@io.reactivex.annotations.NonNull RegisterDto baseDto) {
                                        try {

                                            dismisProgressDialog();
                                            // Only this promo branch reports the registration to
                                            // the install-attribution SDK. Both branches then
                                            // start getCityBean and getToken, which run on their
                                            // own. getToken ends with login.
                                            if ("1".equals(baseDto.getResultFlag())) {
                                                OpenInstall.reportRegister();
                                                showMessage("注册用户信息成功,正在登陆...");

                                                getCityBean(baseDto.getMemberFormBean().getMem_id());
                                                getToken(baseDto.getMemberFormBean());
                                            } else {
                                                // On a rejected registration, second is cleared and
                                                // the SMS label restored, and the server's tip is
                                                // shown, or a generic network message when there is
                                                // none.
                                                second=0;
                                                tv_get_sms.setText("获取验证码");
                                                if (baseDto != null && !CommonUtils.isEmpty(baseDto.getResultTips())) {
                                                    showMessage(baseDto.getResultTips());
                                                } else {
                                                    showMessage("网络通信异常,请稍后重试");
                                                }

                                            }
                                        } catch (Exception e) {
                                            // An exception in the success path, such as a missing
                                            // member bean, ends here and shows the server tip when
                                            // there is one.
                                            if (baseDto != null && !CommonUtils.isEmpty(baseDto.getResultTips())) {
                                                showMessage(baseDto.getResultTips());
                                            } else {
                                                showMessage("网络通信异常,请稍后重试");
                                            }

                                        }

                                    }

                                    @Override
                                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                        dismisProgressDialog();
                                        showMessage("网络通信异常,请稍后重试");
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Also closes the dialog when the stream completes; onNext
                                        // has already closed it in the normal case.
                                        dismisProgressDialog();
                                    }
                                });
                    }else{

                        // Same request without a promo value, which is sent as "". The
                        // registration is not reported to the install-attribution SDK in this
                        // branch.
                        RetrofitFactory.getApi(IndexApi.class)
                                .submit(registerDto.getUser_phone(), registerDto.getPassword(), registerDto.getValidate_code(),
                                        "2", "3", "")
                                .compose(RxSchedulers.io_main())
                                .subscribe(new LifeCycleObserver<RegisterDto>(this) {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onNext(@io.reactivex.annotations.NonNull RegisterDto baseDto) {

                                        try {
                                            dismisProgressDialog();

                                            if ("1".equals(baseDto.getResultFlag())) {
                                                showMessage("注册用户信息成功,正在登陆...");
                                                getCityBean(baseDto.getMemberFormBean().getMem_id());
                                                getToken(baseDto.getMemberFormBean());
                                            } else {
                                                second=0;
                                                tv_get_sms.setText("获取验证码");
                                                if (baseDto != null && !CommonUtils.isEmpty(baseDto.getResultTips())) {
                                                    showMessage(baseDto.getResultTips());
                                                } else {
                                                    showMessage("网络通信异常,请稍后重试");
                                                }

                                            }
                                        } catch (Exception e) {
                                            if (baseDto != null && !CommonUtils.isEmpty(baseDto.getResultTips())) {
                                                showMessage(baseDto.getResultTips());
                                            } else {
                                                showMessage("网络通信异常,请稍后重试");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                        dismisProgressDialog();
                                        showMessage("网络通信异常,请稍后重试");
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismisProgressDialog();
                                    }
                                });
                    }
                } else {
                    showMessage("当前网络不可用,请检查网络");
                }

            }
        } else {
            // Reached only when the confirmation field's length is outside 6–20.
            showMessage("密码长度应在6--20位之间");
        }
    }

    private void getCityBean(final String mem_id) {
        // Uses a plain OkHttp client, so the request and its callback run on OkHttp's own threads,
        // not through the Rx transformer.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        Request.Builder builder = new Request.Builder()
                .url("http://pv.sohu.com/cityjson?ie=utf-8&qq-pf-to=pcqq.group");
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is read as a whole string; reading it also closes the body.
                String string = response.body().string();
                if(string!=null){
                    CitySNBean citySNBean;
                    try {
                        // Takes the text after the first '=', drops its last character and trims
                        // it, then parses it as JSON. For example, "v = {…};" gives " {…};", then
                        // " {…}", then "{…}". A reply without '=' or with bad JSON throws, and the
                        // method returns silently.
                        String code = string.split("=")[1].substring(0,string.split("=")[1].length()-1).trim();
                        citySNBean = new Gson().fromJson(code,CitySNBean.class);
                    } catch (RuntimeException e) {
                        return;
                    }
                    if(citySNBean!=null){
                        // Only a parsed bean goes on to the report; the log lines after it are
                        // diagnostics only.
                        matchAPPDownloadInfo(citySNBean,mem_id);
                        if(getApplicationContext()!=null){
                            Log.i("asd","getApplicationContext!=null");
                        }else{
                            Log.i("asd","getApplicationContext==null");
                        }
                        if(citySNBean.getCip()!=null){
                            Log.i("asd","citySNBean.getCip()!=null");
                        }else{
                            Log.i("asd","citySNBean.getCip()==null");
                        }
                    }

                }
            }

        });
    }

    private void matchAPPDownloadInfo(CitySNBean citySNBean,String mem_id){
        // Dots are removed from the OS release, so "8.1.0" is sent as "810".
        String release = android.os.Build.VERSION.RELEASE;
        release = release.replace(".", "");
        String model = android.os.Build.MODEL;
        // Fire-and-forget report of member id, IP, city name, OS release and device model; both
        // the result and any error are only logged.
        RetrofitFactory.getApi(ModifyUserApi.class)
                .matchAPPDownloadInfo(mem_id,citySNBean.getCip(),citySNBean.getCname(), release, model)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Log.d("glee9507", o.toString());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("glee9507", String.valueOf(throwable));
                    }
                });
    }

    public void getToken(MemberFormBean memberFormBean) {
        // Asks the message API for the member's chat token. The response is not stored, and login
        // runs after either onNext or onError, so registration always continues to login whatever
        // this call returns.
        RetrofitFactory.getApi(MsgApi.class)
                .neteasechat( memberFormBean.getMem_id())
                .compose(RxSchedulers.io_main())
                .subscribe(new LifeCycleObserver<NeteaseChatDto>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull NeteaseChatDto neteaseChatDto) {
                        if (neteaseChatDto.getCode() != 200) {

                        }
                        login();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        login();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void locationChanged(Intent intent) {
        try {
            // Only the first broadcast is used; later location updates are ignored while
            // isFirstLoad stays false.
            if (isFirstLoad) {
                isFirstLoad = false;
                // A wrong or missing extra type throws ClassCastException, which is caught below.
                errandsBDLocation = (ErrandsBDLocation) intent.getSerializableExtra("service_baidu_location");
                if (locationAgain) {
                    locationAgain = false;
                    regist();
                }

            }
        } catch (Exception e) {
            // Allows the next broadcast to be read and restarts the location service to get one.
            isFirstLoad = true;
            startService(new Intent(this, BaiduLocationService.class));
            e.printStackTrace();
        }
    }

    /**
     * 登陆
     */
    private void login() {
        //判断网络是否可用
        if (NetUtil.isConnect(this)) {
            // Logs in with the phone and password typed on this screen, sending "" as the third
            // argument. Without a connection nothing is sent and no message is shown.
            RetrofitFactory.getApi(IndexApi.class)
                    .submitToPassword(et_register_phone.getText().toString(), et_register_pwd.getText().toString(), "")
                    .compose(RxSchedulers.io_main())
                    .subscribe(new LifeCycleObserver<LoginDto>(this) {
                        @Override
                        public void onStart() {
                            // Shows the loading dialog when the subscription starts; onNext or
                            // onError closes it.
                            createLoadingDialog(QuickRegisterActivity.this, "正在登陆", true);

                        }

                        @Override
                        public void onNext(@NonNull LoginDto loginDto) {

                            try {
                                dismisProgressDialog();
                                // On success the member bean gets the area code and distribution
                                // status copied from the login response before it is stored.
                                if ("1".equals(loginDto.getResultFlag())) {
                                    final MemberFormBean memberFormBean = loginDto.getMemberFormBean();
                                        memberFormBean.setArea_code(loginDto.getArea_code());
                                        memberFormBean.setDist_status(loginDto.getDist_status());
                                    // No member is cached yet: the file is written on a background
                                    // thread, the shopping cart is told to reload, and the static
                                    // MainActivity.mem is set.
                                    if (FileUtil.getFile(QuickRegisterActivity.this, "memberFormBean") == null) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                FileUtil.saveFile(QuickRegisterActivity.this, "memberFormBean", memberFormBean);
                                            }
                                        }).start();
                                        ShoppingCarFragment.reLoad();
                                        MainActivity.mem = memberFormBean;
                                        Intent it = new Intent(QuickRegisterActivity.this, MainActivity.class);
                                        // The result is set before finishing, so a caller that
                                        // used startActivityForResult receives 2001.
                                        setResult(resultCode, it);
                                        /**
                                         * 是否是游客登陆跳转
                                         */
                                        if (!LoginActivity.tourist) {
                                            finish();
                                        } else {
                                            LoginActivity.tourist = false;
                                            startActivity(it);
                                            finish();
                                        }

                                    } else {
                                        // A member is already cached: it is overwritten on the
                                        // calling thread, and the cart is not reloaded in this
                                        // branch.
                                        FileUtil.saveFile(QuickRegisterActivity.this, "memberFormBean", memberFormBean);

                                        Intent it = new Intent(QuickRegisterActivity.this, MainActivity.class);
                                        MainActivity.mem = memberFormBean;
                                        setResult(resultCode, it);
                                        /**
                                         * 是否是游客登陆跳转
                                         */
                                        if (!LoginActivity.tourist) {
                                            finish();
                                        } else {
                                            LoginActivity.tourist = false;
                                            startActivity(it);
                                            finish();
                                        }

                                    }
                                } else {
                                    // On a rejected login the server tip is shown, or a generic
                                    // login-failed message when there is none.
                                    if (loginDto != null && !CommonUtils.isEmpty(loginDto.getResultTips())) {
                                        showMessage(loginDto.getResultTips());
                                    } else {
                                        showMessage("登陆失败，请重新登陆");
                                    }

                                }
                            } catch (Exception e) {
                                // An exception while handling a successful response, such as a
                                // missing member bean, ends here with the same message rules.
                                if (loginDto != null && !CommonUtils.isEmpty(loginDto.getResultTips())) {
                                    showMessage(loginDto.getResultTips());
                                } else {
                                    showMessage("登陆失败，请重新登陆");
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dismisProgressDialog();
                            showMessage("登陆失败，请重新登陆");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }



    /**
     * 弹出提示对话框
     */
    public void createAlertDiaog() {
        // Shows a one-button dialog that only dismisses itself.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("title")
                .setMessage("message")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops onTick and onFinish from touching this screen's views
        // after it is destroyed.
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
    }

    /**
     * Request code for the terms screen; it is public, static and not final.
     */
    public static int PROTOCOL_CODE = 998;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 from the terms screen ticks the box. performClick fires the checkbox listener
        // so the button look updates, and the isChecked test stops it from unticking a box that is
        // already ticked.
        if (requestCode == PROTOCOL_CODE && resultCode == 2) {
            if (cb_agreement.isChecked()==false) {
                cb_agreement.performClick();
            }

        }
    }
}
