package com.zalrelor.user.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.info.MsgDetailActivity;
import com.zalrelor.user.adapter.MessageListViewAdapter;
import com.zalrelor.user.bean.Message;

import java.util.ArrayList;
import java.util.List;

public class LogisticsMsgActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView messageListView;
	private List<Message> mFadeData;
	private MessageListViewAdapter adapter;
	private Button btn_msg_back;
	private TextView tv_msg_activity_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);

		initView();
	}

	private void initView() {
		tv_msg_activity_title = (TextView) findViewById(R.id.tv_msg_activity_title);
		tv_msg_activity_title.setText("物流消息");
		
		messageListView = (ListView) findViewById(R.id.listview_system_message);

		mFadeData = fadeData();
		messageListView.setAdapter(adapter);
		messageListView.setOnItemClickListener(this);

		btn_msg_back = (Button) findViewById(R.id.btn_msg_back);
		btn_msg_back.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	// 初始化数据
	private List<Message> fadeData() {
		List<Message> mData = new ArrayList<Message>();
		for (int i = 0; i < 3; i++) {
			Message message = new Message();
			if (i % 2 == 0) {
				message.setTitle("重大福利：分享红包每月都能领19元（细则请点击）");
				message.setTime("2015年11月11日 09:25");
				message.setContent("发朋友圈，让你的朋友感受一下一小时送药上门的温暖");
			} else {
				message.setTitle("新版上线：全新界面，改版升级");
				message.setTime("2015年08月11日 12:23");
				message.setContent("全新界面，全新感受，恒古不变的是一如既往地品质服务");
			}
			mData.add(message);
		}

		return mData;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 进入消息详情
		startActivity(new Intent(this, MsgDetailActivity.class));
	}

}
