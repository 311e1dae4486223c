/*
 * Gives the app's screens shared behaviour: a progress and error panel inside the layout, several
 * loading dialogs, alert dialogs and toasts, preference and HTTP form-post helpers, a "more" popup
 * menu, and a top banner for lost connectivity. onCreate registers a receiver for the SYSTEM_EXIT
 * broadcast and creates the observer list. onResume subscribes a fresh observer to
 * NetworkReceiver, whose "1" and "2" strings show or hide the banner. onDestroy disposes that
 * subscription and each registered LifeCycleObserver, cancels pending requests and unregisters the
 * receiver. Every loading dialog is stored in the one loadingDialog field, and the overridden
 * finish dismisses it before closing.
 */
package com.zalrelor.user.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bugtags.library.Bugtags;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.NetworkReceiver;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.activity.message.MessageBoxActivity;
import com.zalrelor.user.activity.order.OrderEnsureActivity;
import com.zalrelor.user.activity.search.SearchProductActivity;
import com.zalrelor.user.activity.shoppingCar.ShoppingCarActivity;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.http.HttpConnectionUtils;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.view.finishRelativeLayout.HFFinishRelativeLayout;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class BaseActivity extends FragmentActivity implements PopupWindow.OnDismissListener, HFFinishRelativeLayout.ScrollLeftFinishListener {
    /**
     * Each createLoadingDialog variant overwrites this reference, so only the most recently
     * created loading dialog can be dismissed through dismisProgressDialog or
     * dismisProgressDialog1.
     */
    public Dialog loadingDialog;
    protected int FONT_DEFAULT_COLOR;
    protected int FONT_SELECT_COLOR;
    public AlertDialog alertDialog;
    public AlertDialog dialog;
    public TextView tv_error_tips;
    public LinearLayout ll_content, ll_progressBar, ll_error;
    private LinearLayout ll;
    public FrameLayout fl_more;
    public ImageView dialog_view;
    private ImageView iv_error_icon;
    private TextView tv_get_agin;
    private MyReceiver receiver;
    public static final String SYSTEM_EXIT = "com.example.exitsystem.system_exit";
    public static final String isAscription = "wy";//注册所属
    /**
     * Rebuilt on every onResume and handed to NetworkReceiver; its onNext reacts to the strings
     * "1" and "2".
     */
    private Observer<String> observer;
    private ImageView dialog_view2;
    private ProgressDialog progressDialog = null;
    private PowerManager.WakeLock wakeLock = null;
    private String mPageName = "";//用来保存页面名称Id
    /**
     * Request code for startOrderEnsureActivity; it is protected and not final, so a subclass can
     * change it to pick out that result in onActivityResult.
     */
    protected int _requestCode = 9000;
    private boolean isShowTitle = true;
    PopupWindow basePopupWindow;
    /**
     * Request code for the system wireless-settings screen opened from the top network banner.
     */
    public final static int baseRequestCode = 10104;
    protected ViewGroup popupContainer;
    protected PopupWindow popupWindow;
    private HFFinishRelativeLayout hfFinishRelativeLayout;
    private boolean isFinishScrollLeft;

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * Created in onCreate, so setObserverList throws NullPointerException if it runs before
     * super.onCreate; onDestroy disposes every entry.
     */
    private List<LifeCycleObserver> observerList;

    /**
     * Duplicates are not checked, so an observer added twice is disposed twice in onDestroy.
     */
    public void setObserverList(LifeCycleObserver observer) {
        observerList.add(observer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before the subclass calls setContentView, which is why it
        // sits right after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FONT_DEFAULT_COLOR = Color.parseColor("#aaaaaa");
        // The receiver stays registered until onDestroy, so a SYSTEM_EXIT broadcast finishes every
        // BaseActivity instance still alive, not only the visible one.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SYSTEM_EXIT);
        receiver = new MyReceiver();
        registerReceiver(receiver, filter);

        // Full class name; onDestroy passes the same string to cancelAll on the request queue.
        mPageName = this.getClass().getName();
        observerList = new ArrayList<>();
    }

    /**
     * Must run after setContentView with a layout holding these ids. tv_get_agin is used without a
     * null check, so a layout lacking it throws here, and the retry listener is attached to it.
     * scanAnimation1 is read only when dialog_view exists, and the cast fails if its background is
     * another drawable type.
     */
    public void initPogressView(OnClickListener onClickListener) {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        ll_progressBar = (LinearLayout) findViewById(R.id.ll_progressBar);

        dialog_view = (ImageView) findViewById(R.id.dialog_view);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        iv_error_icon = (ImageView) findViewById(R.id.iv_error_icon);
        tv_error_tips = (TextView) findViewById(R.id.tv_error_tips);
        if (dialog_view != null) {
            scanAnimation1 = (AnimationDrawable) dialog_view.getBackground();
        }
        tv_get_agin = (TextView) findViewById(R.id.tv_get_agin);
        tv_get_agin.setOnClickListener(onClickListener);
    }

    /**
     * Passes null and -1, which the three-argument overload treats as keeping the current text and
     * icon; the retry button is shown.
     */
    public void setErrorView() {
        setErrorView(null, -1);
    }

    /**
     * Shows the error panel inside the progress area and hides the animated image. ll_content is
     * left as it is, so it is hidden only if setProgress ran earlier. A msg that
     * CommonUtils.isEmpty rejects keeps the previous tip text, and imgId -1 keeps the previous
     * icon.
     */
    public void setErrorView(String msg, int imgId, boolean btnAgainVisable) {
        ll_progressBar.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.VISIBLE);
        dialog_view.setVisibility(View.GONE);
        if (btnAgainVisable) {
            tv_get_agin.setVisibility(View.VISIBLE);
        } else {
            tv_get_agin.setVisibility(View.GONE);
        }


        if (!CommonUtils.isEmpty(msg)) {
            tv_error_tips.setText(msg);
        }
        if (imgId != -1) {
            iv_error_icon.setBackgroundResource(imgId);
        }
    }

    public void setErrorView(String msg, int imgId) {
        setErrorView(msg, imgId, true);
    }


    public void setProgress() {
        setProgress(null);
    }

    /**
     * Hides the content and shows the progress panel and its image, hiding any error view; when
     * either container is missing, a toast names it instead. The animation is started 500 ms later
     * through a Handler on the calling thread, and only if it is not already running.
     */
    public void setProgress(String msg) {
        if (ll_content == null) {
            showMessage("ll_content 为null");
        } else {
            ll_content.setVisibility(View.GONE);
            if (ll_progressBar == null) {
                showMessage("ll_progressBar 为null");
            } else {
                ll_progressBar.setVisibility(View.VISIBLE);
                dialog_view.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                if (scanAnimation1 != null && !scanAnimation1.isRunning()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseActivity.this.scanAnimation1.start();
                        }
                    }, 500l);
                }
            }
        }
    }

    /**
     * Needs initPogressView first, because both containers are used without null checks; undoes
     * setProgress by stopping the animation and showing the content again.
     */
    public void stopProgress() {
        if (scanAnimation1 != null)
            scanAnimation1.stop();
        ll_progressBar.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
    }

    protected void onResume() {
        super.onResume();
        // Reloads the static member from the file saved under "memberFormBean" only when it is
        // null; a null result leaves it null.
        if (MainActivity.mem == null) {
            MainActivity.mem = (MemberFormBean) com.zalrelor.user.util.FileUtil.getFile(this, "memberFormBean");
        }
        // Disposes the subscription from the previous onResume before the new observer is
        // registered, so the screen never keeps two live observers.
        if (dis != null) {
            dis.dispose();
        }
        // When either network flag is set the banner is hidden at once, without waiting for a "2"
        // event.
        if (BaseApplication.isWifi || BaseApplication.isMobile) {
            stopTopDialog();
        }
        // onSubscribe keeps the Disposable in dis so the next onResume or onDestroy can end it;
        // onNext shows the banner for "1" and hides it for "2", other values are ignored, as are
        // errors and completion.
        observer = new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                dis = d;
            }

            @Override
            public void onNext(String s) {
                if ("1".equals(s)) {
                    createTopDialog();
                }
                if ("2".equals(s)) {
                    stopTopDialog();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        NetworkReceiver.setObservable(observer);
        Bugtags.onResume(this);
    }

    /**
     * Acquires only while the field is null, so repeated calls do not stack; SCREEN_DIM_WAKE_LOCK
     * keeps the screen on, possibly dimmed, until releaseWakeLock.
     */
    public void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            wakeLock.acquire();
        }
    }

    /**
     * The field is cleared after release so the next acquireWakeLock builds a fresh lock.
     */
    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is passed to Bugtags before normal dispatch; the result is still the
        // framework's own.
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    /**
     * A null Intent uses the one-argument setResult, so the caller gets the code with no data.
     */
    public void finish(int resultCode, Intent data) {
        if (data == null) {
            this.setResult(resultCode);
        } else {
            this.setResult(resultCode, data);
        }
        this.finish();
    }

    /**
     * overridePendingTransition must follow finish directly for the custom exit animation to take
     * effect, hence this order.
     */
    public void finish(int enterAnim, int exitAnim) {
        this.finish();
        this.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The toast is shown before finishing and stays on screen after the activity closes.
     */
    public void finish(String text) {
        this.showMessage(text);
        this.finish();
    }

    /**
     * Returns null when the key is absent from the private preference file.
     */
    protected String readPreferences(String perferencesName, String key) {
        SharedPreferences settings = this.getSharedPreferences(perferencesName, Activity.MODE_PRIVATE);
        String result = settings.getString(key, null);
        return result;
    }

    /**
     * commit writes synchronously on the calling thread; its boolean success result is ignored.
     */
    protected void writePreferences(String perferencesName, String key,
                                    String value) {
        SharedPreferences settings = this.getSharedPreferences(perferencesName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Shows a toast with empty text.
     */
    public void showMessage() {
        this.showMessage("");
    }

    public void showNetMessage() {
        this.showMessage("");
    }

    public void showMessage(String text) {
        this.showMessage(text, Toast.LENGTH_SHORT);
    }

    /**
     * duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public void showMessage(String text, int duration) {

        Toast.makeText(this, text, duration).show();
    }

    /**
     * 关闭popup回调
     */

    @Override
    public void onDismiss() {
    }

    /**
     * Builds one pair per key in the map's iteration order; a null map throws
     * NullPointerException.
     */
    protected ArrayList<NameValuePair> convertMapToPostPair(
            Map<String, String> postParams) {
        ArrayList<NameValuePair> namepair = new ArrayList<NameValuePair>();
        Iterator<String> iter = postParams.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            namepair.add(new BasicNameValuePair(key, postParams.get(key)));
        }
        // 只记录参数名，不记录参数值
        Log.d("httputil", postParams.keySet().toString());
        return namepair;
    }

    /**
     * The URL is ConstantValue.SERVER_ADDRESS with action appended as is, so action must carry any
     * separator it needs. Parameters go in a UTF-8 url-encoded form body, and request failures
     * propagate to the caller as the declared exceptions.
     */
    public HttpResponse execute(String action,
                                Map<String, String> postParams) throws ClientProtocolException,
            IOException {
        HttpPost request = new HttpPost(ConstantValue.SERVER_ADDRESS + action);
        UrlEncodedFormEntity form = new UrlEncodedFormEntity(
                convertMapToPostPair(postParams), "UTF-8");
        request.setEntity(form);
        return HttpConnectionUtils.execute(this, request);
    }

    public void setNetDataAble(NetDataAble netDataAble) {
        this.netDataAble = netDataAble;
    }

    /**
     * Callback a caller registers through setNetDataAble to reload its data.
     */
    public interface NetDataAble {
        void loadData();
    }

    private NetDataAble netDataAble;
    /**
     * Starts true; in this class only setFirstLoad changes it.
     */
    protected boolean isFirstLoad = true;

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public void setFirstLoad(boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
    }

    public void loadFail() {

    }

    /**
     * Back always cancels this dialog because setCancelable is fixed to true; the cancelable
     * argument only decides whether a touch outside dismisses it. The new dialog replaces
     * loadingDialog.
     */
    public Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading_layout, null);// 得到加载view

        loadingDialog = new Dialog(context, R.style.CustomDialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);
        loadingDialog
                .setContentView(v, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Same layout as the overload above, but both back and a touch outside always dismiss it.
     */
    public Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading_layout, null);// 得到加载view

        loadingDialog = new Dialog(context, R.style.CustomDialog);// 创建自定义样式dialog
        loadingDialog
                .setContentView(v, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setCancelable(true);

        return loadingDialog;
    }

    /**
     * scanAnimation2 belongs to createLoadingDialog1 and dismisProgressDialog1, scanAnimation to
     * createLoadingDialog11 and dismisProgressDialog, and scanAnimation1 to the in-layout progress
     * panel from initPogressView.
     */
    private AnimationDrawable scanAnimation2;
    private AnimationDrawable scanAnimation;
    public AnimationDrawable scanAnimation1;

    /**
     * Creation time of the current loading dialog, read by its key listener and reset to 0 once
     * the dialog turns cancelable.
     */
    private long mPreClickTime;

    /**
     * Any Throwable during setup is logged and swallowed; the method then returns whatever
     * loadingDialog holds, which is the previous dialog if inflation failed before the assignment.
     */
    public Dialog createLoadingDialog11(String msg, final boolean cancelable) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.custom_loading_dialog, null);// 得到加载view

            loadingDialog = new Dialog(this, R.style.CustomDialog);// 创建自定义样式dialog
            loadingDialog.setCancelable(cancelable);

            loadingDialog
                    .setContentView(v, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
            scanAnimation = (AnimationDrawable) v.getBackground();
            loadingDialog.show();
            long currentTime = System.currentTimeMillis();
            mPreClickTime = currentTime;
            // The listener returns false, so normal key handling still runs after it. With
            // cancelable true, any key finishes the activity. Otherwise the dialog becomes
            // cancelable only after more than 60 whole seconds: the gap is divided by 1000 with
            // integer division, so 60999 ms gives 60 and nothing changes, while 61000 ms gives 61.
            // Resetting mPreClickTime to 0 makes every later check pass.
            loadingDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (cancelable) {
                        finish();
                    } else {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - mPreClickTime) / 1000 > 60) {
                            if (loadingDialog != null) {
                                loadingDialog.setCancelable(true);
                                mPreClickTime = 0;
                            }
                        }

                    }
                    return false;
                }
            });
            // The animation starts 400 ms after show, posted through a Handler on the calling
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanAnimation.start();
                }
            }, 400);
        } catch (Throwable e) {
            Log.e("dailog", "create dailog fail");
        }
        return loadingDialog;
    }

    /**
     * Every failure code is handled the same way, by dismissing the loading dialog.
     */
    public void loadDataFail(int code) {
        dismisProgressDialog();
    }


    /**
     * Stops the animation from createLoadingDialog11 if one was started, then dismisses whatever
     * loadingDialog holds; exceptions are logged, not thrown, so callers such as finish and
     * onDestroy carry on.
     */
    public void dismisProgressDialog() {
        Log.e("BaseActivity", "dismis progress dialog fail");
        try {
            if (loadingDialog != null) {
                if (scanAnimation != null)
                    scanAnimation.stop();
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            Log.e("BaseActivity", "" + e.toString());
        }
    }

    /**
     * Counterpart for createLoadingDialog1: stops scanAnimation2 and dismisses the same shared
     * loadingDialog, logging and swallowing any failure.
     */
    public void dismisProgressDialog1() {
        try {
            if (loadingDialog != null) {
                if (scanAnimation2 != null)
                    scanAnimation2.stop();
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            Log.e("BaseActivity", "dismis progress dialog fail");
        }
    }

    private Disposable dis;

    /**
     * The network subscription and registered observers are disposed before super.onDestroy. The
     * remaining steps share one try block, so an exception from one of them is printed and the
     * steps after it, up to unregisterReceiver, do not run.
     */
    protected void onDestroy() {
        if (dis != null) {
            dis.dispose();
        }
        basePopupWindow = null;
        if (observerList.size() != 0) {
            for (LifeCycleObserver lifeCycleObserver : observerList) {
                lifeCycleObserver.dispose();
            }
        }
        try {
            super.onDestroy();
            // Hands the full class name, the same value as mPageName, to cancelAll on the shared
            // request queue.
            if (SingleRequestQueue.getRequestQueue(this) != null) {
                SingleRequestQueue.getRequestQueue(this).cancelAll(
                        this.getClass().getName());
            }

            dismisProgressDialog();
            dismisProgressDialog1();
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // dismiss progress dialog
    protected void endProgressDialog() {
        // The field is cleared after dismissing, so repeated calls do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Wraps the DialogInterface listener for the View-based overload; on click it receives the
     * current alertDialog and BUTTON_POSITIVE. A null listener gives no positive button, and the
     * negative listener passed on is always null.
     */
    protected void showAlertDialog(int iconId, int titleId,
                                   int positiveButtonTextId,
                                   DialogInterface.OnClickListener positiveListener, int msgId,
                                   Object... formatArgs) {
        final DialogInterface.OnClickListener listener = positiveListener;
        showAlertDialog(iconId, titleId, positiveButtonTextId,
                listener == null ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }, msgId, null, msgId, formatArgs);
    }

    /**
     * A negative msgId leaves out the message; when CommonUtils.isEmpty reports formatArgs empty,
     * the raw string resource is used, otherwise getString formats it. The negative button is
     * added only when both listeners are non-null. Any dismissal, including the automatic one
     * after a button click, finishes the activity.
     */
    protected void showAlertDialog(int iconId, int titleId,
                                   int positiveButtonTextId, View.OnClickListener positiveListener,
                                   int negativeButtonTextId,
                                   View.OnClickListener negativeListener, int msgId,
                                   Object... formatArgs) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder = builder.setIcon(iconId).setTitle(titleId);
        if (msgId >= 0) {
            if (CommonUtils.isEmpty(formatArgs)) {
                builder = builder.setMessage(msgId);
            } else {
                builder = builder.setMessage(getString(msgId, formatArgs));
            }
        }

        if (positiveListener != null) {
            final View.OnClickListener positive = positiveListener;
            builder = builder.setPositiveButton(positiveButtonTextId,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            positive.onClick(((AlertDialog) d).getButton(which));
                        }
                    });
            if (negativeListener != null) {
                final View.OnClickListener negative = negativeListener;
                builder = builder.setNegativeButton(negativeButtonTextId,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                negative.onClick(((AlertDialog) d).getButton(which));
                            }
                        });
            }
        }
        alertDialog = builder.create();
        alertDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
        alertDialog.show();

    }

    /**
     * DESCRIPTION: 显示toast
     *
     * @param info     :文本内容
     * @param duration :显示时长
     * @param imageId  :图标id
     */
    public void showMessage(String info, int duration, int imageId) {
        // R.layout.toast must contain the text and image ids; the custom toast is centred with
        // zero offset.
        View layout = getLayoutInflater().inflate(R.layout.toast, null);
        TextView tv = (TextView) layout.findViewById(R.id.text);
        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        tv.setText(info);
        imageView.setImageResource(imageId);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * ShoppingCarFragment's static isShowBack(true) and reLoad() are called before the cart
     * activity starts.
     */
    public void startShoppingCarActivity() {
        Intent it = new Intent(BaseActivity.this, ShoppingCarActivity.class);
        ShoppingCarFragment.isShowBack(true);
        ShoppingCarFragment.reLoad();
        startActivity(it);
    }


    /**
     * Only true attaches the swipe layout; false just stores the flag and does not detach a layout
     * attached earlier. A finished left swipe calls finishPage, which ends the activity.
     */
    public void setFinishScrollLeft(boolean isFinishScrollLeft) {
        this.isFinishScrollLeft = isFinishScrollLeft;
        if (isFinishScrollLeft&&isFinishScrollLeft) {
            hfFinishRelativeLayout = (HFFinishRelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_finish_base, null);
            hfFinishRelativeLayout.attachToActivity(this);
            hfFinishRelativeLayout.setScrollLeftFinishListener(this);
        }
    }

    @Override
    public void finishPage() {
        finish();
    }

    //更多功能
    public void initMoreView() {
        // Needs an fl_more view in the current layout; each click toggles the popup through
        // showMorePop.
        fl_more = (FrameLayout) findViewById(R.id.fl_more);
        fl_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMorePop(v);
            }
        });
    }


    /**
     * A showing popup is dismissed; otherwise a new popup is inflated on each call and dropped
     * below the anchor view. It is focusable and given a background drawable so that a tap outside
     * or back can close it.
     */
    public void showMorePop(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //加载弹出框的布局
            LinearLayout popup_main = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindowmenu, null);
            //创建弹出框
            popupWindow = new PopupWindow(popup_main, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置动画
            popupWindow.setAnimationStyle(R.style.PopDownMenuRight);


            LinearLayout item1 = (LinearLayout) popup_main.findViewById(R.id.item1);
            item1.setOnClickListener(new OnClickListener() {

                private int requestCode;

                @Override
                public void onClick(View v) {
                }
            });

            // item2 opens product search, item3 the message box and item4 the main activity.
            LinearLayout item2 = (LinearLayout) popup_main.findViewById(R.id.item2);
            item2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = new Intent(BaseActivity.this, SearchProductActivity.class);

                    startActivity(it);
                }

            });
            LinearLayout item3 = (LinearLayout) popup_main.findViewById(R.id.item3);
            item3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = new Intent(BaseActivity.this, MessageBoxActivity.class);

                    startActivity(it);
                }

            });

            LinearLayout item4 = (LinearLayout) popup_main.findViewById(R.id.item4);
            item4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = new Intent(BaseActivity.this, MainActivity.class);

                    startActivity(it);
                }

            });

            popupWindow.showAsDropDown(view);
        }

    }

    /**
     * The animation comes from dialog_view2 and starts immediately rather than after a delay. Any
     * failure is swallowed without logging and the current loadingDialog is returned; the key
     * listener follows the same 60-second rule as createLoadingDialog11.
     */
    public Dialog createLoadingDialog1(Context context, String msg, final boolean cancelable) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
            dialog_view2 = (ImageView) v.findViewById(R.id.dialog_view2);
            loadingDialog = new Dialog(context, R.style.dialog_untran);// 创建自定义样式dialog
            loadingDialog.setCancelable(cancelable);
            loadingDialog
                    .setContentView(v, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
            loadingDialog.show();
            long currentTime = System.currentTimeMillis();
            mPreClickTime = currentTime;
            loadingDialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (cancelable) {
                        finish();
                    } else {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - mPreClickTime) / 1000 > 60) {
                            if (loadingDialog != null) {
                                loadingDialog.setCancelable(true);
                                mPreClickTime = 0;
                            }
                        }

                    }
                    return false;
                }
            });
            scanAnimation2 = (AnimationDrawable) dialog_view2.getBackground();
            scanAnimation2.start();
        } catch (Throwable e) {
        }
        return loadingDialog;
    }

    /**
     * ArrayList reaches putExtra through the Serializable overload, so its items must be
     * serializable too; shoppingSelect is always sent as an empty string, and the result comes
     * back under _requestCode.
     */
    public void startOrderEnsureActivity(ArrayList<MemberShopcartItemFormBean> submitShopcartItemFormBeans, String order_type, String settlement_flag) {
        Intent it = new Intent(this, OrderEnsureActivity.class);
        it.putExtra("order_type", order_type);
        it.putExtra("settlement_flag", settlement_flag);
        it.putExtra("submitShopcartItemFormBeans", submitShopcartItemFormBeans);
        String shoppingSelect = "";
        Log.i("asd", "shoppingSelect:" + shoppingSelect);
        it.putExtra("shoppingSelect", shoppingSelect);

        startActivityForResult(it, _requestCode);
    }

    /**
     * Each finish overload and callback in this class calls this method, so loading dialogs are
     * dismissed before the window goes.
     */
    public void finish() {
        dismisProgressDialog();
        dismisProgressDialog1();
        super.finish();
    }

    /**
     * Reads the saved file each time instead of MainActivity.mem. Returns true after starting
     * LoginActivity in tourist mode with a long toast when no member is saved; false means a
     * member exists and the caller may go on.
     */
    public boolean toLogin() {
        boolean b = false;
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
        if (memberFormBean == null) {
            LoginActivity.tourist = true;
            startActivity(new Intent(this, LoginActivity.class));
            Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
            b = true;
        }
        return b;
    }

    /**
     * Does nothing when the banner was never created or is already hidden.
     */
    public void stopTopDialog() {
        if (basePopupWindow != null) {
            if (basePopupWindow.isShowing()) {
                basePopupWindow.dismiss();
            }
        }
    }

    //显示顶部网络状态提示
    public void createTopDialog() {
        // Runs only when the banner is absent or hidden; the PopupWindow is reused but gets fresh
        // content each time. It is anchored to list.get(1), the second view in depth-first order
        // under the decor view; with fewer than two views get throws and the empty catch leaves
        // the banner unshown.
        if (basePopupWindow == null || !basePopupWindow.isShowing()) {
            List<View> list = getAllChildViews();
            if (basePopupWindow == null) {
                basePopupWindow = new PopupWindow(this);
            }
            basePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            basePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_network_state, null);
            basePopupWindow.setContentView(view);
            basePopupWindow.getContentView().requestLayout();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // SDK_INT above 10 uses the WIRELESS_SETTINGS action, while older versions
                    // name the settings component directly; the banner is dismissed before the
                    // screen is launched in both cases.
                    if (Build.VERSION.SDK_INT > 10) {
                        intent = new Intent("android.settings.WIRELESS_SETTINGS");
                        basePopupWindow.dismiss();
                    } else {
                        basePopupWindow.dismiss();
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                    }
                    startActivityForResult(intent, baseRequestCode);
                }
            });
            basePopupWindow.setOutsideTouchable(false);

            //设置Pop不获得焦点
            basePopupWindow.setFocusable(false);
            basePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            try {
                basePopupWindow.showAsDropDown(list.get(1), 0, 0);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 当前页面View
     */
    public List<View> getAllChildViews() {
        View view = getWindow().getDecorView();
        return getAllChildViews(view);
    }

    /**
     * 寻找所有子View
     */
    private List<View> getAllChildViews(View view) {
        // Pre-order walk: each child is added before its own descendants. For decor children A(B,
        // C) and D the list is [A, B, C, D], so index 1 is B. A view that is not a ViewGroup
        // yields an empty list.
        List<View> allchildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * The dialog is kept in the dialog field; unlike showAlertDialog, dismissing it does not
     * finish the activity, and a null listener gives a button that only closes it.
     */
    public void createAlertDialog(String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", listener);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Any intent it receives finishes the activity; onCreate registers it only for SYSTEM_EXIT.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    }

}
