package com.zalrelor.user.activity.home;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.IndexWebViewActivity;

/**
 * The page of a home banner from the "url" extra, shown as IndexWebViewActivity shows it, but
 * titled with the page's own title since the banner gives no name.
 */
public class WebViewActivity extends IndexWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ((WebView) findViewById(R.id.webView)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_title.setText(title);
            }
        });
    }
}
