/*
 * Loads the page from the url extra into a WebView under a fixed title, with JavaScript and DOM
 * storage on and the page fitted to the screen width. Links the page follows load in the same
 * WebView instead of another app, and the back area closes the screen.
 */
package com.zalrelor.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;

/**
 * Online consultation with a pharmacist: the consultation page from the "url" extra, with every
 * link kept inside this screen.
 */
public class CCWebViewActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private RelativeLayout rl_browse_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_layout);
        // Read once here; initView loads whatever this holds.
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        rl_browse_back = (RelativeLayout) findViewById(R.id.rl_browse_back);
        rl_browse_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCWebViewActivity.this.finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("在线咨询");

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is off by default, so pages that use localStorage need this.
        webView.getSettings().setDomStorageEnabled(true);
        // Wide viewport plus overview mode lay the page out at its declared width, then zoom out
        // to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Loaded only after the client is set, so links on the first page already stay in this
        // screen.
        webView.loadUrl(url);
    }
}
