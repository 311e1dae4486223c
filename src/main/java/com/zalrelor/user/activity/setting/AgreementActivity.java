/*
 * Shows a fixed web page in a ProgressWebView with zoom and JavaScript enabled, and sets the
 * header title text. The back button finishes the screen.
 */
package com.zalrelor.user.activity.setting;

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

public class AgreementActivity extends Activity implements View.OnClickListener {

	private Button btn_msg_back;
	private TextView tv_msg_activity_title;
	private TextView tv_msg_title;
	private TextView tv_msg_time;
	private TextView tv_msg_origin;
	private WebView wv_msg_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);

		btn_msg_back = (Button) findViewById(R.id.btn_msg_back);
		btn_msg_back.setOnClickListener(this);

		// The cast requires the layout to declare a ProgressWebView at this id, although the field
		// holds it as a plain WebView.
		wv_msg_detail = (ProgressWebView) findViewById(R.id.wv_msg_detail);
		wv_msg_detail.getSettings().setSupportZoom(true); //support zoom
		wv_msg_detail.getSettings().setBuiltInZoomControls(true); //zoomable or not
		wv_msg_detail.loadUrl("http://www.baidu.com");
		wv_msg_detail.getSettings().setJavaScriptEnabled(true);
		wv_msg_detail.getSettings().setUseWideViewPort(true);
		
		// keep navigation inside this WebView
		wv_msg_detail.setWebViewClient(new WebViewClient(){
		    // Loading each requested URL into the same view and returning true keeps link
		    // navigation on this screen.
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }
		});

		tv_msg_activity_title = (TextView) findViewById(R.id.tv_msg_activity_title);
		tv_msg_activity_title.setText("网药送简介");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_msg_back:
			finish();
			break;
		}
	}
}
