/*
 * Shows whether the signed-in member has bound a QQ, WEIXIN or SINA account, and lets a tap bind
 * or unbind it. On create it loads the stored member, wires the clicks and asks ThirdApi.thirdInfo
 * for the bind list, which sets each platform's label to 已绑定 or 未绑定. A tap asks the share SDK for
 * that platform's info. mAuthListener then puts the returned uid and a type code into the shared
 * mThirdLoginBean, and chooses bind or unbind by reading the label's text. A successful request
 * flips that label, so the label text is the only record of bind state the screen keeps. Until the
 * first fetch succeeds the labels keep their layout text, and any text other than 未绑定 sends an
 * unbind request.
 */
package com.zalrelor.user.activity.info;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.ThirdApi;
import com.zalrelor.user.bean.ThirdLoginBean;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.obleLor.wangyao_data_interface.login.ThirdBindDto;
import com.obleLor.wangyao_data_interface.login.ThirdLoginDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Map;

/**
 * 绑定第三方平台账号
 */
public class BindThirdNumberActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mImageButton_Back;
    /**
     * Each label is a tap target and also the bind state, which mAuthListener compares against 未绑定
     * and the request handlers overwrite.
     */
    private TextView mTextView_QQ, mTextView_WEIXIN, mTextView_SINA;
    /**
     * Read once in onCreate from the file store under the key memberFormBean; every request
     * dereferences it for mem_id, so it must be non-null before the first request.
     */
    private MemberFormBean mMemberFormBean;
    /**
     * A single bean reused for every authorization; each mAuthListener callback overwrites its uid
     * and type before calling bind or unbind, so it reflects only the latest tap.
     */
    private ThirdLoginBean mThirdLoginBean;
    /**
     * Holds the last list returned by thirdInfo; it is replaced on each successful fetch.
     */
    private List<ThirdLoginDto> mThirdLoginDtoList;
    /**
     * onRequestPermissionsResult checks every entry here, and all of them must be granted before
     * it retries an authorization.
     */
    private final String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        //去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested above before this call and setContentView, because
        // Android rejects window features once content has been added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_bind_third_number);

        // Created before any tap can happen, so the auth callback always has a bean to fill.
        mThirdLoginBean = new ThirdLoginBean();
        mMemberFormBean = (MemberFormBean) FileUtil.getFile(BindThirdNumberActivity.this, "memberFormBean");

        // initView starts the bind-info request, which reads mMemberFormBean, so the member must
        // be loaded before this call.
        initView();
    }

    private void initView() {
        mImageButton_Back = (ImageButton) findViewById(R.id.btn_bind_third_back);
        mTextView_QQ = (TextView) findViewById(R.id.tv_qq_bind);
        mTextView_WEIXIN = (TextView) findViewById(R.id.tv_weixin_bind);
        mTextView_SINA = (TextView) findViewById(R.id.tv_sina_bind);

        // The back button and all three labels share the single onClick below, which tells them
        // apart by view id.
        mImageButton_Back.setOnClickListener(this);
        mTextView_QQ.setOnClickListener(this);
        mTextView_WEIXIN.setOnClickListener(this);
        mTextView_SINA.setOnClickListener(this);

        //获取第三方绑定信息
        getThirdInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_third_back://返回键
                this.finish();
                break;
            case R.id.tv_weixin_bind://微信登录
                // The SDK reports the result asynchronously to mAuthListener; when it goes through
                // another activity, onActivityResult passes the result back to the SDK.
                UMShareAPI.get(this).getPlatformInfo(BindThirdNumberActivity.this, SHARE_MEDIA.WEIXIN, mAuthListener);
                break;
            case R.id.tv_qq_bind://qq登录
                UMShareAPI.get(this).getPlatformInfo(BindThirdNumberActivity.this, SHARE_MEDIA.QQ, mAuthListener);
                break;
            case R.id.tv_sina_bind://新浪登录
                UMShareAPI.get(this).getPlatformInfo(BindThirdNumberActivity.this, SHARE_MEDIA.SINA, mAuthListener);
                break;
            default:
                break;
        }
    }

    /**
     * 获取第三方绑定信息
     */
    private void getThirdInfo() {
        // With no connection the method returns early, so the labels keep their current text.
        if (!NetUtil.isConnect(this)) {
            showMessage("当前网络不可用，请检查网络连接！");
            return;
        }
        // The member id is the only parameter; the reply lists one entry per platform with its
        // type and bind state.
        RetrofitFactory.getApi(ThirdApi.class).thirdInfo(mMemberFormBean.getMem_id())
                .compose(RxSchedulers.<ThirdBindDto>io_main())
                .subscribe(new LifeCycleObserver<ThirdBindDto>(this) {

                    @Override
                    public void onStart() {
                        // The dialog opened here is closed in both onComplete and onError, so it
                        // goes away whether the request ends normally or fails.
                        createLoadingDialog(BindThirdNumberActivity.this,"正在获取第三方平台绑定信息",true);
                    }

                    @Override
                    public void onNext(@NonNull ThirdBindDto thirdBindDto) {
                        // Only a result flag of exactly "1" counts as success; a null or any other
                        // flag falls through to the tips branch.
                        if ("1".equals(thirdBindDto.getResultFlag())) {
                            mThirdLoginDtoList = thirdBindDto.getThirdLoginDtos();

                            // An empty or null list leaves all three labels as they were and shows
                            // a notice instead.
                            if (mThirdLoginDtoList == null || mThirdLoginDtoList.size() == 0) {
                                showMessage("很遗憾，获取返回数据为空！");
                                return;
                            }

                            // Each entry writes one label: type "1" is QQ, "2" is WEIXIN, and any
                            // other type is SINA. For example, entries {type "1", state "1"} and
                            // {type "3", state "0"} give QQ 已绑定 and SINA 未绑定, and leave WEIXIN
                            // untouched. If two entries share a platform, the later one wins.
                            for (ThirdLoginDto thirdLoginDto : mThirdLoginDtoList) {
                                if (thirdLoginDto.getApp_login_type().equals("1")) {//qq登录
                                    // A bind state of "1" means bound; any other value shows 未绑定.
                                    if (thirdLoginDto.getBind_State().equals("1")) {
                                        mTextView_QQ.setText("已绑定");
                                    } else {
                                        mTextView_QQ.setText("未绑定");
                                    }
                                } else if (thirdLoginDto.getApp_login_type().equals("2")) {//微信登录
                                    if (thirdLoginDto.getBind_State().equals("1")) {
                                        mTextView_WEIXIN.setText("已绑定");
                                    } else {
                                        mTextView_WEIXIN.setText("未绑定");
                                    }
                                } else {//新浪
                                    if (thirdLoginDto.getBind_State().equals("1")) {
                                        mTextView_SINA.setText("已绑定");
                                    } else {
                                        mTextView_SINA.setText("未绑定");
                                    }
                                }
                            }
                        } else {
                            // Falls back to a generic failure text when the server gives no tips.
                            if (thirdBindDto == null || CommonUtils.isEmpty(thirdBindDto.getResultTips())) {
                                showMessage("网络数据请求失败！");
                            } else {
                                showMessage(thirdBindDto.getResultTips());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismisProgressDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismisProgressDialog();
                        // A failed request leaves the labels unchanged, so the user can tap again
                        // to retry the same action.
                        Toast.makeText(BindThirdNumberActivity.this,"网络通信异常!",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 绑定第三方平台账号
     */
    private void bindThirdNumber(final ThirdLoginBean thirdLoginBean, final TextView textView) {
        if (!NetUtil.isConnect(this)) {
            showMessage("当前网络不可用，请检查网络连接！");
            return;
        }

        // The caller passes the label matching the bean's type, so the success handler updates the
        // right platform.
        RetrofitFactory.getApi(ThirdApi.class).bindThirdParty(thirdLoginBean.getApp_uid(),thirdLoginBean.getApp_login_type(),mMemberFormBean.getMem_id())
                .compose(RxSchedulers.<ThirdLoginDto>io_main())
                .subscribe(new LifeCycleObserver<ThirdLoginDto>(this) {

                    @Override
                    public void onStart() {
                        createLoadingDialog(BindThirdNumberActivity.this,"正在绑定第三方账号",true);
                    }

                    @Override
                    public void onNext(@NonNull ThirdLoginDto thirdLoginDto) {
                        if ("1".equals(thirdLoginDto.getResultFlag())) {
                            //绑定成功
                            showMessage("绑定成功！");
                            // This label change is the only state update; mThirdLoginDtoList is
                            // not refreshed.
                            textView.setText("已绑定");
                        } else {
                            if (thirdLoginDto == null || CommonUtils.isEmpty(thirdLoginDto.getResultTips())) {
                                showMessage("网络数据请求失败！");
                            } else {
                                showMessage(thirdLoginDto.getResultTips());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismisProgressDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismisProgressDialog();
                        Toast.makeText(BindThirdNumberActivity.this,"网络通信异常!",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 解除第三方绑定
     */
    private void unBindThirdNumber(final ThirdLoginBean thirdLoginBean, final TextView textView) {
        if (!NetUtil.isConnect(this)) {
            showMessage("当前网络不可用，请检查网络连接！");
            return;
        }

        RetrofitFactory.getApi(ThirdApi.class).unBindThirdParty(thirdLoginBean.getApp_login_type(),mMemberFormBean.getMem_id())
                .compose(RxSchedulers.<ThirdLoginDto>io_main())
                .subscribe(new LifeCycleObserver<ThirdLoginDto>(this) {

                    @Override
                    public void onStart() {
                        createLoadingDialog(BindThirdNumberActivity.this,"正在解除第三方账号绑定",true);
                    }

                    @Override
                    public void onNext(@NonNull ThirdLoginDto thirdLoginDto) {
                        if ("1".equals(thirdLoginDto.getResultFlag())) {
                            //解绑成功
                            showMessage("解绑成功！");
                            // Setting 未绑定 makes the next tap on this platform take the bind path
                            // in mAuthListener.
                            textView.setText("未绑定");
                        } else {
                            if (thirdLoginDto == null || CommonUtils.isEmpty(thirdLoginDto.getResultTips())) {
                                showMessage("网络数据请求失败！");
                            } else {
                                showMessage(thirdLoginDto.getResultTips());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismisProgressDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismisProgressDialog();
                        Toast.makeText(BindThirdNumberActivity.this,"网络通信异常!",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 解除第三方绑定（与 unBindThirdNumber 相同）
     */
    private void getThirdInfo(final ThirdLoginBean thirdLoginBean, final TextView textView) {
        if (!NetUtil.isConnect(this)) {
            showMessage("当前网络不可用，请检查网络连接！");
            return;
        }

        RetrofitFactory.getApi(ThirdApi.class).unBindThirdParty(thirdLoginBean.getApp_login_type(),mMemberFormBean.getMem_id())
                .compose(RxSchedulers.<ThirdLoginDto>io_main())
                .subscribe(new LifeCycleObserver<ThirdLoginDto>(this) {

                    @Override
                    public void onStart() {
                        createLoadingDialog(BindThirdNumberActivity.this,"正在解除第三方账号绑定",true);
                    }

                    @Override
                    public void onNext(@NonNull ThirdLoginDto thirdLoginDto) {
                        if ("1".equals(thirdLoginDto.getResultFlag())) {
                            //解绑成功
                            showMessage("解绑成功！");
                            // Resets the given label to 未绑定, exactly as unBindThirdNumber does.
                            textView.setText("未绑定");
                        } else {
                            if (thirdLoginDto == null || CommonUtils.isEmpty(thirdLoginDto.getResultTips())) {
                                showMessage("网络数据请求失败！");
                            } else {
                                showMessage(thirdLoginDto.getResultTips());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismisProgressDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismisProgressDialog();
                        Toast.makeText(BindThirdNumberActivity.this,"网络通信异常!",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //授权
    private UMAuthListener mAuthListener = new UMAuthListener() {
        //开始授权
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("33333", "--------------onStart" + share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The SDK map is logged under the uid, name and gender keys, but only uid is kept, as
            // the bean's app uid.
            Log.d("33333", "--------------onComplete");
            Log.d("33333", "--------------uid" + "\t\t" + map.get("uid") + "\n");
            Log.d("33333", "--------------name" + "\t\t" + map.get("name") + "\n");
            Log.d("33333", "--------------gender" + "\t\t" + map.get("gender") + "\n");
            Log.d("33333", "--------------share_media" + "\t\t" + share_media + "\n");

            //授权成功后，保存授权得到的信息
            mThirdLoginBean.setApp_uid(map.get("uid"));//设置第三方账号id
            //判断授权的是什么类型的第三方平台
            //qq登录
            if (share_media == SHARE_MEDIA.QQ) {
                // The type is set before the label is read, so either path sends "1". An unbound
                // label leads to binding, and any other text leads to unbinding.
                mThirdLoginBean.setApp_login_type("1");
                if (mTextView_QQ.getText().toString().equals("未绑定")) {
                    //绑定qq
                    bindThirdNumber(mThirdLoginBean,mTextView_QQ);
                } else {
                    //解绑qq
                    unBindThirdNumber(mThirdLoginBean,mTextView_QQ);
                }
            } else if (share_media == SHARE_MEDIA.SINA) {//新浪
                // SINA is sent as "3", which getThirdInfo maps back to the SINA label through its
                // final else branch.
                mThirdLoginBean.setApp_login_type("3");
                if (mTextView_SINA.getText().toString().equals("未绑定")) {
                    //绑定新浪
                    bindThirdNumber(mThirdLoginBean,mTextView_SINA);

                } else {
                    //解绑新浪
                    unBindThirdNumber(mThirdLoginBean,mTextView_SINA);
                }
            } else {//微信
                // Every platform other than QQ and SINA takes this branch and is sent as type "2".
                mThirdLoginBean.setApp_login_type("2");
                if (mTextView_WEIXIN.getText().toString().equals("未绑定")) {
                    //绑定微信
                    bindThirdNumber(mThirdLoginBean,mTextView_WEIXIN);
                } else {
                    //解绑微信
                    unBindThirdNumber(mThirdLoginBean,mTextView_WEIXIN);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // An authorization error is only logged, so no request is made and the label stays as
            // it was.
            Log.d("33333", "--------------onError" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Cancelling is also only logged and changes no state.
            Log.d("33333", "--------------onCancel" + i);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to the SDK after the base class, so the SDK can finish the
        // authorization and call mAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检测是否全部权限已赋予
     *
     * @param permissions
     * @return
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted and true only if all are granted; an
        // empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Decides from the current grant state of every entry in mPermissionList, not from
        // grantResults. Request code 444 retries QQ, 555 retries WEIXIN and 666 retries SINA; any
        // other code does nothing even when all are granted.
        if (checkPermissionAllGranted(mPermissionList)){
            if (requestCode == 444){
                UMShareAPI.get(BindThirdNumberActivity.this).getPlatformInfo(BindThirdNumberActivity.this, SHARE_MEDIA.QQ, mAuthListener);
            }else if (requestCode == 555){
                UMShareAPI.get(BindThirdNumberActivity.this).getPlatformInfo(BindThirdNumberActivity.this, SHARE_MEDIA.WEIXIN, mAuthListener);
            }else if (requestCode == 666){
                UMShareAPI.get(BindThirdNumberActivity.this).getPlatformInfo(BindThirdNumberActivity.this, SHARE_MEDIA.SINA, mAuthListener);
            }
        }else {
            // Shown whenever any listed permission is still missing, whatever the request code.
            Toast.makeText(this,"应用所需权限未被允许，第三方登录无法授权!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK after the activity is destroyed; a callback still pending at that
        // point is not delivered to this screen.
        UMShareAPI.get(this).release();
    }
}
