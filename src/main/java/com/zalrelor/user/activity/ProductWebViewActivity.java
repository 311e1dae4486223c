package com.zalrelor.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.util.ConstantValue;

/**
 * The mobile site's page of the goods in the "goodsId" extra (".../product/<goodsId>.html"),
 * where prescription goods are handled. Links stay inside this screen.
 */
public class ProductWebViewActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private RelativeLayout rl_browse_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_layout);
        url = ConstantValue.SERVER_ADDRESS_URL + "/product/" + getIntent().getStringExtra("goodsId") + ".html";
        initView();
    }

    private void initView() {
        rl_browse_back = (RelativeLayout) findViewById(R.id.rl_browse_back);
        rl_browse_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductWebViewActivity.this.finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商品详情");

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
