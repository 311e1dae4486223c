/*
 * Shows a web page whose address arrives in the "skill_url" Intent extra, inside a ProgressWebView
 * with zoom and JavaScript enabled. Page scripts reach the inner App object under the name
 * "activity", and its onClick opens the goods screen for the id the script passes. The back button
 * finishes the screen.
 */
package com.zalrelor.user.activity.seckillPage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.view.webView.ProgressWebView;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;

public class SeckillPageActivity extends BaseActivity implements View.OnClickListener{
	
	private Button btn_msg_back;
	private TextView tv_msg_activity_title;
	private TextView tv_msg_title;
	private TextView tv_msg_time;
	private TextView tv_msg_origin;
    private ProgressWebView wv_msg_detail;

    private Handler handler = new Handler();
	@Override
	@JavascriptInterface
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this call comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_detail);

		btn_msg_back = (Button) findViewById(R.id.btn_msg_back);
		btn_msg_back.setOnClickListener(this);

		wv_msg_detail = (ProgressWebView) findViewById(R.id.wv_msg_detail);
		wv_msg_detail.getSettings().setSupportZoom(true); //support zoom
		wv_msg_detail.getSettings().setBuiltInZoomControls(true); //zoomable or not
		// getStringExtra returns null when the launching Intent has no such extra.
		String skill_url=getIntent().getStringExtra("skill_url");
		Log.i("asd","kill:"+skill_url);
		wv_msg_detail.getSettings().setJavaScriptEnabled(true);
		wv_msg_detail.getSettings().setUseWideViewPort(true);
		
		// exposes App to page scripts as "activity"
		wv_msg_detail.addJavascriptInterface(new App(this), "activity");
		wv_msg_detail.loadUrl(skill_url);
		// With a plain WebViewClient installed, links the page follows load inside this WebView
		// instead of being handed to another app.
		wv_msg_detail.setWebViewClient(new WebViewClient(){
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_msg_back://return
			finish();
			break;
		}
	}
	public class App {
		Context context ;
		 public App(Context context) {
		        super();
		        this.context = context;
		    }
		 @JavascriptInterface
		    public void onClick(String state) {
		        Intent it=new Intent(context, AaActivity.class);
		        GoodsFormBean goodsFormBean=new GoodsFormBean();
				goodsFormBean.setGoods_id(state);
				it.putExtra("goodsFromBean", goodsFormBean);
				context.startActivity(it);
		    }
	};

}
