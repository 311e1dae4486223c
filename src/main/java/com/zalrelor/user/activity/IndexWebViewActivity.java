/*
 * Reads the "url" and "name" extras, sets up a WebView with JavaScript, zoom, a wide viewport and
 * overview mode, and loads the url. Its WebViewClient intercepts every navigation and returns
 * true, so the WebView never navigates by itself. A link whose second-to-last path segment is
 * "product" starts AaActivity with a GoodsFormBean carrying the last segment as goods_id, and any
 * other link is loaded in the same WebView.
 */
package com.zalrelor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;

/**
 * Shows the page from the "url" extra under the "name" title. Product links open the native
 * product screen; other links open in the page.
 */
public class IndexWebViewActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private Context mContext;
    private String titleName = "";
    private RelativeLayout rl_web_back, rl_browse_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_web_view_layout);
        // Both extras are read before initView, which loads this url and sets this title.
        url = getIntent().getStringExtra("url");
        titleName = getIntent().getStringExtra("name");
        initView();
    }

    private void initView() {
        //找到控件
        initWebView();
        rl_browse_back = (RelativeLayout) findViewById(R.id.rl_browse_back);
        rl_browse_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexWebViewActivity.this.finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(titleName);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条一点空间
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        //加载需要显示的网页
        webView.loadUrl(url);
        // 设置此属性，可任意比例缩放。
        webView.getSettings().setUseWideViewPort(true);
        // Returning true tells the WebView the client has handled the navigation, either by
        // launching the product screen or by calling loadUrl itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String tempUrl = url;
                // ".html" is stripped so the id segment is bare: a path ending product/123.html
                // becomes product/123, which splits into "product" and "123", so goods_id is
                // "123".
                url = url.replace(".html", "");
                try {
                    // product links open the native product page
                    if (url.indexOf("product") != -1) {
                        String[] split = url.split("/");
                        // A url with fewer than two segments throws ArrayIndexOutOfBoundsException
                        // here, which the catch handles.
                        if ("product".equals(split[split.length - 2])) {
                            Intent intent = new Intent(mContext, AaActivity.class);
                            GoodsFormBean goodsFormBean = new GoodsFormBean();
                            goodsFormBean.setGoods_id(split[split.length - 1]);
                            // Same extra key that ProductEvaluateFragment reads the goods from.
                            intent.putExtra("goodsFromBean", goodsFormBean);
                            mContext.startActivity(intent);
                        } else {
                            view.loadUrl(tempUrl);
                        }
                    }else {
                        Log.i("asd", "" + tempUrl);
                        view.loadUrl(tempUrl);
                    }
                } catch (Exception e) {
                    // On an exception the url is only logged, not loaded, and true is still
                    // returned, so the page stays where it was.
                    Log.i("asd", "" + tempUrl);
                }
                return true;
            }
        });
    }
}
