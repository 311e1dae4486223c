package com.zalrelor.user.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.ConsultActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.MsgboxFuncListViewAdapter;
import com.zalrelor.user.api.MsgApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.MemberFormBeanObservable;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.ShowUtil;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.msgType.MsgTypeDto;
import com.obleLor.wangyao_data_interface.msgType.MsgTypeFormBean;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * 消息盒子
 */
public class MessageBoxActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView listview_msgbox_func;
	private ArrayList<MsgTypeFormBean> msgTypeFormBeans;

	private MsgboxFuncListViewAdapter funcAdapter;
	private Button btn_msg_back;
	private RelativeLayout rl_back;

	private Context mContext;
	private int requestCode = 1000;
	private MsgTypeFormBean msgTypeFormBean;
	private int readMsgNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgbox);
		mContext = this;
		initView();

	}

	@Override
	public void onResume() {
		super.onResume();

		Log.i("iop", "============");
		requestFuncData();
	}

	/**
	 * 获取消息列表
	 */
	private void requestFuncData() {

		try {
			// 判断网络是否可用
			if (!NetUtil.isConnect(mContext)) {
				showMessage("当前网络不可用,请检查网络");
				return;
			}
			MemberFormBeanObservable.getMemberObservable(this).concatMap(new Function<MemberFormBean, ObservableSource<MsgTypeDto>>() {
				@Override public ObservableSource<MsgTypeDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
					return RetrofitFactory.getApi(MsgApi.class).getMsgType(memberFormBean.getMem_id());
				}
			}).compose(RxSchedulers.<MsgTypeDto>io_main()).subscribe(new LifeCycleObserver<MsgTypeDto>(this) {
				@Override public void onStart() {
					createLoadingDialog(mContext, "正在获取消息列表", true);
				}

				@Override public void onNext(@NonNull MsgTypeDto msgTypeDto) {
					try {
						Gson mGson = new Gson();
						Log.i("asd", "消息盒子发送内容:" + mGson.toJson(msgTypeDto));
						if ("1".equals(msgTypeDto.getResultFlag())) {
							msgTypeFormBeans = msgTypeDto.getMsgTypeFormBeans();
							Log.i("asd", "msgTypeFormBeans.size:"+ msgTypeFormBeans.size());
							funcAdapter = new MsgboxFuncListViewAdapter(mContext, msgTypeFormBeans);
							listview_msgbox_func.setAdapter(funcAdapter);
						} else {
							Toast.makeText(mContext, msgTypeDto.getResultTips(),Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						ShowUtil.ShowMessage(mContext,
								"网络通信异常,请重试");
					}
				}
				@Override public void onError(@NonNull Throwable e) {
					try {
						dismisProgressDialog();
						Toast.makeText(mContext, "网络通信异常,请重试",
								Toast.LENGTH_SHORT).show();
					} catch (Exception ex) {
						ShowUtil.ShowMessage(mContext,
								ex.getMessage());
					}
				}
				@Override public void onComplete() {
					dismisProgressDialog();
				}
			});

		} catch (Exception e) {
			ShowUtil.ShowMessage(mContext, e.getMessage());
			return;
		}

	}

	private void initView() {
		listview_msgbox_func = (ListView) findViewById(R.id.listview_msgbox_func);
		listview_msgbox_func
				.setOnItemClickListener(new OnItemClickListenerImplementation());

		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.putExtra("reaMsgNum", readMsgNum);
			setResult(RESULT_OK, it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			Intent it = new Intent();
			it.putExtra("reaMsgNum", readMsgNum);
			setResult(RESULT_OK, it);
			finish();
			break;

		default:
			break;
		}
	}

	private final class OnItemClickListenerImplementation implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position == 0) {
				mContext.startActivity(new Intent(mContext,
						ConsultActivity.class));
			} else {
				Intent it = new Intent(MessageBoxActivity.this,
						SysMsgActivity.class);

				msgTypeFormBean = (MsgTypeFormBean) funcAdapter.getItem(position);// 获取当前的消息实体类
				readMsgNum = readMsgNum
						+ Integer.parseInt(msgTypeFormBean.getNoread_count());

				it.putExtra("msgType", msgTypeFormBean);
				MessageBoxActivity.this.startActivityForResult(it,
						requestCode);
			} 

		}
	}

	@Override
	protected void onActivityResult(int requestCodeResult, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCodeResult, resultCode, intent);

		if (intent != null && requestCodeResult == requestCode) {
			if (msgTypeFormBean != null) {

				for (MsgTypeFormBean _msgTypeFormBean : msgTypeFormBeans) {

					if (msgTypeFormBean.getPush_msg_type().equals(
							_msgTypeFormBean.getPush_msg_type())) {
						_msgTypeFormBean.setNoread_count("0");
					}
				}

				// 刷新未读功能列表
				funcAdapter = new MsgboxFuncListViewAdapter(mContext,
						msgTypeFormBeans);
				listview_msgbox_func.setAdapter(funcAdapter);

			}

		}
	}
}
