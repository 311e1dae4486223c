/*
 * Opens a payment page in a WebView while polling the server for the order's payment state.
 * checkOrderState asks the pay API once, and a "0" reply posts message 202 to MHandler three
 * seconds later, whose handler calls checkOrderState again. This loop ends on a "1" or "2" reply,
 * on any other reply, on an error, or when the activity is destroyed. onDestroy tells
 * OrderPayActivity through its static handler whether payment succeeded, sending 2 if isPay is
 * true and 3 otherwise.
 */
package com.zalrelor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.order.OrderPayActivity;
import com.zalrelor.user.api.pay;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.yspay.YspayDto;

import io.reactivex.annotations.NonNull;

public class PayWebViewActivity extends BaseActivity {
    private WebView webView;
    private RelativeLayout rl_browse_back;
    private TextView tv_title;
    private String url;
    private String titleName = "";
    private Context mContext;
    private String orderSn = "";
    private TextView tv_pay_type;
    private MHandler mHandler;
    /**
     * Set to true only by a "1" reply; it decides which message onDestroy sends.
     */
    private boolean isPay = false;
    /**
     * Counts re-polls and is shown in the waiting text.
     */
    int num = 0;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending 202 message, so no poll runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (isPay) {
            OrderPayActivity.mHandeler.sendEmptyMessage(2);
        } else {
            OrderPayActivity.mHandeler.sendEmptyMessage(3);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_pay_web_view_layout);
        url = getIntent().getStringExtra("url");
        titleName = getIntent().getStringExtra("name");
        orderSn = getIntent().getStringExtra("orderSn");
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        initView();
        // Created before the first check, because a "0" reply schedules the next poll on this
        // handler.
        mHandler = new MHandler();
        checkOrderState(orderSn);
    }

    private void initView() {
        initWebView();
        rl_browse_back = (RelativeLayout) findViewById(R.id.rl_browse_back);
        rl_browse_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayWebViewActivity.this.finish();
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(titleName);
    }


    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(url);
        webView.getSettings().setUseWideViewPort(true);
        //系统默认会通过手机浏览器打开网页，为了能够直接通过WebView显示网页，则必须设置
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String urlR = url;
                url = url.replace(".html","");
                try {
                    if (url.indexOf("product") != -1) {
                        String[] s = url.split("/");
                        if ("product".equals(s[s.length - 2])) {
                            Intent it = new Intent(mContext, AaActivity.class);
                            GoodsFormBean goodsFormBean = new GoodsFormBean();
                            goodsFormBean.setGoods_id(s[s.length -1]);
                            it.putExtra("goodsFromBean", goodsFormBean);
                            mContext.startActivity(it);
                        }
                    } else {
                        Log.i("asd", ""+urlR);
                    }
                }catch (Exception ex){
                    Log.i("asd", ""+urlR);
                }

                return true;
            }

        };
        webView.setWebViewClient(webViewClient);

        WebViewClient mWebviewclient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("asd", "===============" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i("asd", "===============" + url);
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i("asd", "===============" + url);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        };

        webView.setWebViewClient(mWebviewclient);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
//使用WebView加载显示url
                view.loadUrl(url);
//返回true
                return true;
            }
        });

        // Keeps http and https links inside the WebView by returning false, and hands every other
        // scheme to the system as an ACTION_VIEW intent. If no app can open it, the exception is
        // caught and true is still returned, so the WebView does not try to load the unknown
        // scheme itself.
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean result = false;
                // http/https链接由WebView自己加载，其他scheme交给系统打开
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
                    PayWebViewActivity.this.startActivity(intent);
                    result = true;
                } catch (Exception e) {
                    result = true;
                }
                return result;

            }
        });
    }






    /**
     * Handles only message 202, which drives the repeated order-state check.
     */
    public class MHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 202:
                    checkOrderState(orderSn);
                    num++;
                    // msg.obj holds the params value "0" that scheduled this poll, so the text
                    // reads like 0等待支付宝结果！3 on the third re-poll.
                    tv_pay_type.setText(msg.obj + "等待支付宝结果！" +num);
                    break;
            }
        }
    }

    /**
     * Requests the payment state for orderSn, composed with RxSchedulers.io_main(), and passes
     * this activity to LifeCycleObserver. Each reply either ends the page, schedules the next
     * poll, or does nothing.
     */
    public void checkOrderState(String orderSn) {
        RetrofitFactory.getApi(pay.class).checkOrderState(orderSn).compose(RxSchedulers.io_main()).subscribe(new LifeCycleObserver<YspayDto>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(@NonNull YspayDto alipayDto) {
                Gson gson = new Gson();
                Log.i("zxcv", "===========" + gson.toJson(alipayDto));
                // Any exception while handling the reply is swallowed, which also ends polling
                // because no next check is scheduled.
                try {
                    String params = alipayDto.getParams();
                    // params is a status string: "1" marks the order paid and closes the page, "0"
                    // keeps polling, and "2" closes the page with isPay false. Any other value
                    // does nothing, which stops the polling.
                    if ("1".equals(params)) {
                        tv_pay_type.setText("支付成功！");
                        isPay = true;
                        PayWebViewActivity.this.finish();
                    } else if ("0".equals(params)) {
                        isPay = false;
                        Message msg = new Message();
                        msg.what = 202;
                        msg.obj = alipayDto.getParams();
                        // The next check waits 3000 ms and is only scheduled after a reply
                        // arrives, so at most one request is outstanding at a time.
                        mHandler.sendMessageDelayed(msg, 3000L);
                    } else if ("2".equals(params)){
                        isPay = false;
                        PayWebViewActivity.this.finish();
                    }
                } catch (Exception ex) {
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                try {
                    // Errors are only shown as a message. No retry is scheduled, so polling stops
                    // and the page stays open.
                    showMessage(e.toString() + "/" + "支付结果请求");
                } catch (Exception ex) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
