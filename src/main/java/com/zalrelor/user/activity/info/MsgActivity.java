/*
 * Shows a title-less system-message screen whose back button finishes the activity. initView binds
 * the ListView and gives it the adapter field. It also fills mFadeData from fadeData, which builds
 * fixed sample messages in memory.
 */
package com.zalrelor.user.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.zalrelor.user.R;
import com.zalrelor.user.adapter.MessageListViewAdapter;
import com.zalrelor.user.bean.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统信息
 *
 */
public class MsgActivity extends Activity {

    private ListView messageListView;
    private MessageListViewAdapter adapter;
    private List<Message> mFadeData;
    private Button btn_msg_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        initView();
    }

    private void initView() {
        messageListView = (ListView) findViewById(R.id.listview_system_message);
        mFadeData = fadeData();
        messageListView.setAdapter(adapter);

        btn_msg_back = (Button) findViewById(R.id.btn_msg_back);
        btn_msg_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private List<Message> fadeData() {
        List<Message> mData = new ArrayList<Message>();

        // Builds three items: indexes 0 and 2 are even and get the first text, index 1 gets the
        // second, giving A, B, A.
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
}
