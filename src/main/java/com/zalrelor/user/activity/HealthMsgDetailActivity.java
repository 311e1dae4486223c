/*
 * Shows the health-info detail screen: it drops the title bar, inflates the layout and attaches a
 * HealthMsgDetailListAdapter, built with null as its first argument, to the CommonListView.
 */
package com.zalrelor.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.zalrelor.user.R;
import com.zalrelor.user.adapter.HealthMsgDetailListAdapter;
import com.zalrelor.user.view.CommonListView;

/**
 * 健康资讯界面
 */
public class HealthMsgDetailActivity extends Activity  {
	private HealthMsgDetailListAdapter listAdapter;
	CommonListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉activity 自带的那根线
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before any content is set, which is why it comes ahead
		// of setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthmsg_detail); // 给当前的activity 设置一个 xml 界面
		listView = (CommonListView) findViewById(R.id.lv_healthmsg_detail);
		listAdapter = new HealthMsgDetailListAdapter(null, this);
		listView.setAdapter(listAdapter);
	}
}
