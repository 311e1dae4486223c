/*
 * Shows one recommended-word entry as a full-screen web page. onCreate reads the
 * RecommendWordFormBean passed under the "recommendWord" extra, loads its URL into the WebView and
 * puts its name in the title view. Links tapped inside the page open in the same WebView, and the
 * back button closes the screen.
 */
package com.zalrelor.user.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.view.webView.ProgressWebView;
import com.obleLor.wangyao_data_interface.recommendWord.RecommendWordFormBean;

@Deprecated
public class ActivityDetailActivity extends Activity implements View.OnClickListener {

    private TextView tv_msg_origin;
    private TextView tv_msg_time;
    private TextView tv_msg_title;
    private TextView tv_msg_activity_title;
    private WebView wv_msg_detail;
    private Button btn_msg_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);

        btn_msg_back = (Button) this.findViewById(R.id.btn_msg_back);
        btn_msg_back.setOnClickListener(this);
        // The cast needs the layout view to be a ProgressWebView; any other WebView type would
        // throw ClassCastException here.
        wv_msg_detail = (ProgressWebView) this.findViewById(R.id.wv_msg_detail);
        wv_msg_detail.getSettings().setSupportZoom(true);// 是否可以缩放
        wv_msg_detail.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
        // The caller has to put a RecommendWordFormBean under "recommendWord"; without it this is
        // null and the next line fails.
        RecommendWordFormBean recommendWordFormBean=(RecommendWordFormBean) getIntent().getSerializableExtra("recommendWord");
        wv_msg_detail.loadUrl(recommendWordFormBean.getRw_url());
        wv_msg_detail.getSettings().setJavaScriptEnabled(true);
        wv_msg_detail.getSettings().setUseWideViewPort(true);
        wv_msg_detail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 点击链接的时候的回调
                view.loadUrl(url);
                return true;
            }
        });

        tv_msg_activity_title = (TextView) this.findViewById(R.id.tv_msg_activity_title);
        tv_msg_activity_title.setText(recommendWordFormBean.getRw_name());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg_back:
                finish();
                break;
            default:
                break;
        }
    }


}
