/*
 * Shows a paged, pull-to-refresh list of messages of one message type, which the launching Intent
 * passes under "msgType". Each request waits for the member observable, then calls MsgApi.getMsg
 * with the type id, the member id and pageNum as a string, and handles the reply on the main
 * thread. pageNum is shared by refresh, load-more and the response handler. Refresh resets it to
 * 1, and a page-1 reply replaces the adapter while later pages are appended to mDataList. Tapping
 * a row marks it read locally, sends editMsgIsRead and opens MsgDetailActivity, and both the back
 * button and the back key finish with RESULT_OK.
 */
package com.zalrelor.user.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.info.MsgDetailActivity;
import com.zalrelor.user.adapter.MessageListViewAdapter;
import com.zalrelor.user.api.MsgApi;
import com.zalrelor.user.bean.Message;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.MemberFormBeanObservable;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.ShowUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.msg.MsgDto;
import com.obleLor.wangyao_data_interface.msg.MsgFormBean;
import com.obleLor.wangyao_data_interface.msgType.MsgTypeFormBean;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SysMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private Button btn_msg_back;
	private PullRefreshListView messageListView;
	private List<Message> mFadeData;
	private List<MsgFormBean> mDataList;
	private MessageListViewAdapter adapter;
	private MsgTypeFormBean msgTypeFormBean;
	private LayoutInflater inflater;

	private Context mContext;

	private TextView tv_msg_activity_title, tv_empty_tips;

	private View emptyView;
	/**
	 * The next page to request, counting from 1. It is read inside concatMap when the request is
	 * built, so it holds its value as of subscription time.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so this must
		// stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		mContext = this;
		// This must be read before initView, which sets the title from it; every request also uses
		// it for the message type id.
		msgTypeFormBean = (MsgTypeFormBean) getIntent().getSerializableExtra(
				"msgType");
		initView();
		// When there is no network at start, no request is made and only the footer is hidden; a
		// later pull to refresh can retry.
		if (!NetUtil.isConnect(mContext)) {
			if (pageNum == 1) {
				messageListView.getEnView().setVisibility(View.GONE);
			}
			showMessage("当前网络不可用,请检查网络");
		} else {
			// The handler dismisses this dialog in both onNext and onError.
			createLoadingDialog(mContext, "正在获取消息列表", true);
			requestData();
		}
	}

	private void initView() {
		inflater = getLayoutInflater();
		emptyView = inflater.inflate(R.layout.list_empty_view, null);
		tv_msg_activity_title = (TextView) findViewById(R.id.tv_msg_activity_title);
		tv_msg_activity_title.setText(msgTypeFormBean.getPush_msg_typename());
		messageListView = (PullRefreshListView) findViewById(R.id.listview_system_message);
		messageListView.setCanLoadMore(true);
		messageListView.setAutoLoadMore(true);
		messageListView.setCanRefresh(true);
		messageListView
				.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {

						// Completing the load-more state here keeps the footer from staying in its
						// loading state when no request goes out.
						if (!NetUtil.isConnect(mContext)) {
							messageListView.onLoadMoreComplete();
							showMessage("当前网络不可用,请检查网络");
						} else {
							requestData();
						}
					}
				});
		messageListView
				.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Resetting to 1 sends the reply down the page-1 branch so it replaces the
						// list. Auto-loading is turned back on because reaching the last page may
						// have turned it off.
						pageNum = 1;
						messageListView.setAutoLoadMore(true);
						if (!NetUtil.isConnect(mContext)) {
							messageListView.onRefreshComplete();
							if (pageNum == 1) {
								messageListView.getEnView().setVisibility(
										View.GONE);
							}
							showMessage("当前网络不可用,请检查网络");
						} else {
							requestData();
						}

					}
				});
		messageListView.setAdapter(adapter);
		messageListView.setOnItemClickListener(this);
		btn_msg_back = (Button) findViewById(R.id.btn_msg_back);
		// This matches the back-key path: an empty Intent is returned with RESULT_OK.
		btn_msg_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("asd", "================");
	}

	// 手机物理返回键的监听方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key event with the back key code finishes the screen before the default handling
		// runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			setResult(RESULT_OK, it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 查询消息列表
	 */
	private void requestData() {
		// The footer is hidden only for a first-page load.
		if (1 == pageNum) {
			messageListView.getEnView().setVisibility(View.GONE);
		}
		Log.i("asd", "================2");
		// concatMap chains the member lookup into the message request. io_main moves the work off
		// the main thread and delivers results on it, and LifeCycleObserver is bound to this
		// activity.
		MemberFormBeanObservable.getMemberObservable(this)
				.concatMap(new Function<MemberFormBean, ObservableSource<MsgDto>>() {
					@Override
					public ObservableSource<MsgDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
						return RetrofitFactory.getApi(MsgApi.class)
								.getMsg(msgTypeFormBean.getPush_msg_type(), memberFormBean.getMem_id(), ""+pageNum);
					}
				})
				.compose(RxSchedulers.<MsgDto>io_main())
				.subscribe(new LifeCycleObserver<MsgDto>(this) {
					@Override
					public void onStart() {

					}

					@Override
					public void onNext(@NonNull MsgDto msgDto) {
						Log.i("asd", "================3");
						try {
							// Both are completed because the handler cannot tell whether a refresh
							// or a load-more started this request.
							messageListView.onLoadMoreComplete();
							messageListView.onRefreshComplete();
							dismisProgressDialog();
							// Only a resultFlag of "1" is handled as data; any other flag just
							// shows the server's resultTips.
							if ("1".equals(msgDto.getResultFlag())) {

								if (null == msgDto.getMsgFormBeans()
										|| 0 == msgDto.getMsgFormBeans().size()) {
									// An empty first page clears the list. An empty later
									// page only stops further automatic loading.
									if (pageNum == 1) {
										mDataList = new ArrayList<MsgFormBean>();
										adapter = new MessageListViewAdapter(
												mContext, mDataList);
										messageListView.setAdapter(adapter);
										messageListView.getEnView()
												.setVisibility(View.GONE);
									} else {
										// An empty later page leaves the rows already shown in
										// place.
										messageListView.setNoDataGONE();
										messageListView.setAutoLoadMore(false);
										messageListView
												.setLoadTips();
									}
								} else {
									if (pageNum == 1) {
										if (CommonUtils.isEmpty(msgDto
												.getMsgFormBeans())) {
											Gson gson = new Gson();
											Log.i("asd", "消息合作详细内容:"+gson.toJson(msgDto));
											mDataList = msgDto.getMsgFormBeans();
											adapter = new MessageListViewAdapter(
													mContext, mDataList);
											messageListView.getEnView()
													.setVisibility(View.GONE);
											messageListView.setAdapter(adapter);
										} else {
											messageListView.getEnView()
													.setVisibility(
															View.VISIBLE);
											mDataList = msgDto
													.getMsgFormBeans();

											adapter = new MessageListViewAdapter(
													mContext, mDataList);
											messageListView.setAdapter(adapter);
											// The page is advanced only after a successful first
											// page, so the next load-more asks for page 2. For
											// example, with pageCount "1", pageNum becomes 2, and
											// 2 > 1 turns auto-loading off.
											pageNum++;
											if (!TextUtils.isEmpty(msgDto
													.getPageCount())) {
												// A pageCount that is not numeric makes parseInt
												// throw, and the catch below turns that into the
												// error message.
												if (pageNum > Integer.parseInt(msgDto
														.getPageCount())) {
													messageListView
															.setAutoLoadMore(false);
													messageListView
															.setNoDataGONE();
													messageListView
															.setLoadTips();
												}

											}

										}
									} else {
										if (CommonUtils.isEmpty(msgDto
												.getMsgFormBeans())) {
											messageListView
													.setAutoLoadMore(false);
											messageListView.setLoadTips();
										} else {
											messageListView.getEnView()
													.setVisibility(
															View.VISIBLE);
											// The new page is appended to the list the adapter
											// already holds, so the earlier rows and their read
											// marks stay.
											mDataList.addAll(msgDto
													.getMsgFormBeans());
											adapter.updata(mDataList);
											pageNum++;
											Log.d("asd",
														"onResponse: "
																+ msgDto.getPageCount());
											if (!TextUtils.isEmpty(msgDto
													.getPageCount())) {
												// After page 3 with pageCount "3", pageNum is 4, and
												// 4 > 3 turns auto-loading off.
												if (pageNum > Integer
														.parseInt(msgDto
																.getPageCount())) {
													messageListView
															.setAutoLoadMore(false);
													messageListView
															.setLoadTips();
												}
											}
										}

									}

								}
							} else {

								showMessage(msgDto.getResultTips());
							}
						} catch (Exception e) {
							// This catch covers any exception thrown while the reply is applied to
							// the views, including parse errors.
							showMessage("网络通信异常,请重试");
						}

					}

					@Override
					public void onError(@NonNull Throwable e) {
						try {
							// Both states are completed and the dialog is dismissed so that a
							// failed request leaves no spinner running.
							messageListView.onRefreshComplete();
							messageListView.onLoadMoreComplete();
							// The footer is hidden when no rows have been loaded yet.
							if (CommonUtils.isEmpty(mDataList)) {
								messageListView.getEnView().setVisibility(
										View.GONE);
							}
							dismisProgressDialog();
							showMessage("网络通信异常,请重试");
						} catch (Exception exception) {
							// If cleanup itself throws, the exception's own message is shown
							// instead.
							ShowUtil.ShowMessage(mContext, exception.getMessage());
						}
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Builds three sample messages: indices 0 and 2 (even) get the first title, time and content,
	 * and index 1 gets the second.
	 */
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

		// The row is taken from the list view's own adapter by the clicked position and cast to
		// MsgFormBean.
		MsgFormBean msgFormBean = (MsgFormBean) messageListView.getAdapter()
				.getItem(position);
		// The bean is flagged read in memory before the server call, and the adapter refresh shows
		// the change at once.
		msgFormBean.setIs_read("1");
		adapter.updata(mDataList);
		Intent it = new Intent(this, MsgDetailActivity.class);
		it.putExtra("msgFormBean", msgFormBean);
		Log.i("asd", msgFormBean.getMem_id() + "/"
				+ msgFormBean.getPush_msg_id());
		// The reply is only logged and errors are ignored, so the local read flag stays set
		// whatever the server returns.
		RetrofitFactory.getApi(MsgApi.class)
				.editMsgIsRead(msgFormBean.getMem_id(), msgFormBean.getPush_msg_id())
				.compose(RxSchedulers.<MsgDto>io_main())
				.subscribe(new LifeCycleObserver<MsgDto>(this) {
					@Override
					public void onStart() {

					}

					@Override
					public void onNext(@NonNull MsgDto msgDto) {
						Log.i("asd", "==========" + new Gson().toJson(msgDto));
					}

					@Override
					public void onError(@NonNull Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
		// The detail screen opens at once, without waiting for the read request to finish.
		startActivity(it);
	}

}
