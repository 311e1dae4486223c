package com.zalrelor.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.util.ConstantValue;

/**
 * The user registration agreement from the mobile site. Agreeing ends the screen with result
 * code 2, which QuickRegisterActivity takes as the agreement box being ticked; back only closes.
 */
public class ProtocolActivity extends BaseActivity {
    private WebView webView;
    private RelativeLayout rl_browse_back;
    private TextView tv_title;
    private Button btn_protocol_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initView();
    }

    private void initView() {
        rl_browse_back = (RelativeLayout) findViewById(R.id.rl_browse_back);
        rl_browse_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.this.finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("用户注册协议");
        btn_protocol_agree = (Button) findViewById(R.id.btn_protocol_agree);
        btn_protocol_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2);
                ProtocolActivity.this.finish();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(ConstantValue.SERVER_ADDRESS_URL + "/protocol.html");
    }
}
