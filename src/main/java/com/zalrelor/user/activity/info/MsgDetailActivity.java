/*
 * Shows a pushed message passed in as the serializable "msgFormBean" extra: its title goes in the
 * header and its content text in a TextView. A ProgressWebView is also set up with zoom and
 * JavaScript and pointed at the message URL, with link clicks kept inside the view. That WebView
 * is then set to GONE, so the screen shows only the text. The back button finishes the activity.
 */
package com.zalrelor.user.activity.info;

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
import com.obleLor.wangyao_data_interface.msg.MsgFormBean;

public class MsgDetailActivity extends Activity implements View.OnClickListener {


    private Button btn_msg_back;
    private TextView tv_msg_activity_title;
    private TextView tv_msg_origin;//来源
    private TextView tv_msg_time;//发信时间
    private TextView tv_msg_title;//消息标题
    private TextView tv_msg_content;//消息详细
    private WebView wv_msg_detail;  //消息详细内容，用webview展示网页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or Android throws an AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);

        tv_msg_content = (TextView) findViewById(R.id.tv_msg_content);
        btn_msg_back = (Button) findViewById(R.id.btn_msg_back);
        btn_msg_back.setOnClickListener(this);

        // The cast requires the layout's wv_msg_detail view to be a ProgressWebView; any other
        // WebView type throws ClassCastException.
        wv_msg_detail = (ProgressWebView) findViewById(R.id.wv_msg_detail);
        wv_msg_detail.getSettings().setSupportZoom(true);  //设置是否可缩放
        wv_msg_detail.getSettings().setBuiltInZoomControls(true); //设置是否出现缩放工具

        // The extra must be present. Without it, bean is null and the first getter call below
        // throws a NullPointerException.
        MsgFormBean bean = (MsgFormBean) getIntent().getSerializableExtra("msgFormBean");

        wv_msg_detail.loadUrl("https://" + bean.getPush_msg_url());
        wv_msg_detail.getSettings().setJavaScriptEnabled(true);// 支持使用js脚本
        wv_msg_detail.getSettings().setUseWideViewPort(true);

        wv_msg_detail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }
        });


        tv_msg_activity_title = (TextView) findViewById(R.id.tv_msg_activity_title);
        // The header shows the push title, while tv_msg_content gets the push's plain-text body.
        tv_msg_activity_title.setText(bean.getPush_msg_title());
        tv_msg_content.setText(bean.getPush_msg_content());

        // Loading was already started above, but the WebView takes no space and is not drawn,
        // leaving only the text fields visible.
        wv_msg_detail.setVisibility(View.GONE);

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
