/*
 * Fetches an article by the id in the "code" Intent extra and shows its title in the header and
 * its HTML body in a WebView. The request is a signed POST through HttpBase, and its Handler
 * receives what 1 with the JSON text or what 2 with an error payload. Web settings are applied
 * only after a successful response arrives.
 */
package com.zalrelor.user.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.http.HttpBase;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.TokenUtil;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.knowledgeStore.KnowledgeStoreDto;

import java.util.HashMap;
import java.util.Map;

public class IntroductionActivity extends Activity implements View.OnClickListener {

	private Button btn_msg_back;
	private TextView tv_msg_activity_title;
	private TextView tv_msg_title;
	private TextView tv_msg_time;
	private TextView tv_msg_origin;
	private WebView wv_msg_detail;
	private String setArticle_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);

		btn_msg_back = (Button) findViewById(R.id.btn_msg_back);
		btn_msg_back.setOnClickListener(this);

		wv_msg_detail = (WebView) findViewById(R.id.wv_msg_detail);

		tv_msg_activity_title = (TextView) findViewById(R.id.tv_msg_activity_title);
		// This is null if the extra is absent, and it is then put into the request map unchanged.
		setArticle_id = getIntent().getStringExtra("code");
		queryArticleInfo();
	}

	/**
	 * 获取文章详情
	 * */
	public void queryArticleInfo() {
		KnowledgeStoreDto knowledgeStoreDto = new KnowledgeStoreDto();
		knowledgeStoreDto.setArticle_id(setArticle_id);
		Map<String, String> map = new HashMap<String, String>();
		map.put("article_id", knowledgeStoreDto.getArticle_id());
		
		// The sign is computed from a map holding only article_id, because it is created before
		// the sign entry itself is added.
		map.put("sign", TokenUtil.createToken(map));
		// This Handler is created on the thread running onCreate, so handleMessage runs there too,
		// and touching views inside it is allowed.
		HttpBase.post(ConstantValue.SERVER_ADDRESS
				+ "knowledgeStore/queryArticleInfo.action", map, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Parsing sits outside the try below, so only failures after it, such as a
					// null form bean, reach the failure toast.
					KnowledgeStoreDto knowledgeStoreDto = new Gson().fromJson(
							(String) msg.obj, KnowledgeStoreDto.class);
					Log.i("asd", "KnowledgSroreDto line 72:" + msg.obj);
					try {
						tv_msg_activity_title.setText(knowledgeStoreDto.getKnowledgeStoreFormBean().getArticle_title() + "");
						WebSettings webSettings = wv_msg_detail.getSettings();
						webSettings.setLoadWithOverviewMode(true);
						webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
						webSettings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
						webSettings.setDisplayZoomControls(true);
						//允许javascript脚本运行
						webSettings.setJavaScriptEnabled(true);
						// 设置可以支持缩放
						webSettings.setSupportZoom(true);
						
						// With a null base URL the content has no server origin, so relative links
						// inside the HTML do not resolve against any host.
						wv_msg_detail
								.loadDataWithBaseURL(
										null,
										knowledgeStoreDto
												.getKnowledgeStoreFormBean()
												.getContent(), "text/html",
										"utf-8", null);
					} catch (Exception e) {
						Log.i("asd", "error line 97:" + e.toString());
						Toast.makeText(IntroductionActivity.this,
								"获取文章详情失败", Toast.LENGTH_SHORT).show();
					}
					break;

				// The error payload in msg.obj is appended as text to the toast.
				case 2:
					Toast.makeText(IntroductionActivity.this,
							"服务器错误:" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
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
