/*
 * Shows a member's paged income and expense records in a pull-to-refresh list and lets the user
 * filter by type and sort by date. Each fetch goes through queryMemberCash, which posts the
 * current filter, sort order and page number and handles the reply in a Volley callback. Page 1
 * replaces the list and its adapter, while later pages append to the same list. The fields
 * pageNum, in_out_type and create_time are shared by the popups, the refresh and load-more
 * listeners and the response handler. Every filter or sort change resets pageNum to 1 before it
 * fetches again.
 */
package com.zalrelor.user.activity.account;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.AccountDetailListAdapter;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView.OnLoadMoreListener;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView.OnRefreshListener;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberCash.MemberCashDto;
import com.obleLor.wangyao_data_interface.memberCash.MemberCashFormBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收支明细
 */
@Deprecated
public class AccountDetailActivity extends BaseActivity implements OnClickListener {

	private Context mContext;
	/**
	 * The next page to ask the server for. It starts at 1, goes up by one after each successful
	 * non-empty page and goes back to 1 on refresh or on a filter or sort change.
	 */
	private int pageNum = 1;
	// 列表
	PullRefreshListView lview_account_detail;
	//三个标题
	LinearLayout ll_type_btn;
	/**
	 * The date-sort button, which also anchors the date popup.
	 */
	private LinearLayout origin_ll_btn;
	RelativeLayout rl_detail_back;
	// 收支类型（0：收入，1支出，空：全部）默认为全部''
	private String in_out_type = "";
	// 当前列表
	private ArrayList<MemberCashFormBean> memberCashFormBeans;
	// 收支列表适配器
	private AccountDetailListAdapter adapter;
	// 弹窗
	private PopupWindow mPopupWindow;
	// 请求网络异常布局
	private View tipsView;
	/**
	 * Kept after initView inflates the empty-state layout with it.
	 */
	private LayoutInflater inflater;
	// 提示文本
	private TextView tv_tips;
	// 重新获取按钮
	private TextView tv_get_again;
	// 操作日期排序类型（0：降序，1:升序）
	private String create_time = "0";
	// 当前选中 全收入的条目
	private ImageView iv_all_nick;
	/**
	 * This and the next three indicator views are assigned only when their popup is shown. Until
	 * then they are null, which is why the response handler checks each one.
	 */
	private ImageView iv_cash_in_nick;
	private ImageView iv_cash_out_nick;
	private ImageView ivw_des_nick;
	private ImageView iv_asc_nick;
	private TextView tv_type;
	private TextView date_type;

	/**
	 * Builds the views first, because the network check and setTipsView below both use views that
	 * initView assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_detail);
		mContext = this;
		//初始化
		initView();
		// The first request goes out only when a connection exists. Otherwise the offline tip
		// takes the place of the list.
		if (NetUtil.isConnect(mContext)) {
			createLoadingDialog(mContext, "正在获取收支明细", true);
			lview_account_detail.getEnView().setVisibility(View.GONE);
			queryMemberCash(false);
		} else {
			setTipsView("当前网络不可用,请检查网络");
		}
	}
	/**
	 * 获取对应提示语信息
	 */
	private void setTipsView(String msg) {
		// Shows the message in the empty-state layout and registers that layout as the list's
		// empty view. The retry button is made visible each time, so callers that want it hidden
		// must hide it afterwards.
		tv_tips.setText(msg);
		tv_get_again.setVisibility(View.VISIBLE);
		tv_get_again.setText("重新检索");
		lview_account_detail.setEmptyView(tipsView);
	}
	/**
	 * 收支明细获取
	 */
	private void queryMemberCash(boolean animation) {
		// Builds the request from the current pageNum, in_out_type and create_time. A call right
		// after a filter change therefore fetches page 1 of the new filter.
		MemberCashDto memberCashDto = new MemberCashDto();
		// Reads the member saved locally under the key "memberFormBean". Its id identifies whose
		// records are fetched.
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(
				mContext, "memberFormBean");
		memberCashDto.setMem_id(memberFormBean.getMem_id());
		memberCashDto.setAppType("android");
		memberCashDto.setPageNum("" + pageNum);
		// 收支类型（0：收入，1支出，空：全部）默认为全部''
		memberCashDto.setInout_type(in_out_type);
		// 操作日期排序类型（0：降序，1:升序）默认降序''
		memberCashDto.setCreate_time(create_time);
		Gson mGson = new Gson();
		HashMap<String, String> params = new HashMap<String, String>();
		// The whole DTO goes as one JSON string in the single form parameter "inputParameter".
		params.put("inputParameter", mGson.toJson(memberCashDto));

		// 2.创建请求队列
		RequestQueue mQueue = SingleRequestQueue.getRequestQueue(mContext);
		// 3.创建请求对象
		GsonRequest<MemberCashDto> gosnRequest = new GsonRequest<MemberCashDto>(
				mContext,
				Request.Method.POST,
				ConstantValue.SERVER_ADDRESS
						+ "personalCenter/memberCash/queryMemberCash.action",
				MemberCashDto.class, new Response.Listener<MemberCashDto>() {
			// Runs once the reply is parsed. It ends any pending refresh or load-more on the list,
			// then branches on the result flag and on whether this was page 1.
			@Override
			public void onResponse(MemberCashDto memberCashDto) {
				try {
					// The dialog is closed whether or not the result succeeds.
					dismisProgressDialog();
					lview_account_detail.onLoadMoreComplete();
					lview_account_detail.onRefreshComplete();
					dismisProgressDialog();
					// 根据返回标志判定
					if ("1".equals(memberCashDto.getResultFlag())) {
						// Syncs the type popup's tick marks with the filter that was just loaded.
						// This has an effect only if that popup has been opened at least once.
						if ("".equals(in_out_type)) {
							if (iv_all_nick != null) {
								iv_all_nick.setVisibility(View.VISIBLE);
							}
							if (iv_cash_in_nick != null) {
								iv_cash_in_nick.setVisibility(View.GONE);
							}

							if (iv_cash_out_nick != null) {
								iv_cash_out_nick.setVisibility(View.GONE);
							}

						}

						if ("0".equals(in_out_type)) {
							if (iv_all_nick != null) {
								iv_all_nick.setVisibility(View.GONE);
							}
							if (iv_cash_in_nick != null) {
								iv_cash_in_nick.setVisibility(View.VISIBLE);
							}

							if (iv_cash_out_nick != null) {
								iv_cash_out_nick.setVisibility(View.GONE);
							}
						}

						if ("1".equals(in_out_type)) {
							if (iv_all_nick != null) {
								iv_all_nick.setVisibility(View.GONE);
							}
							if (iv_cash_in_nick != null) {
								iv_cash_in_nick.setVisibility(View.GONE);
							}

							if (iv_cash_out_nick != null) {
								iv_cash_out_nick.setVisibility(View.VISIBLE);
							}
						}

						// Does the same for the date popup, where "0" marks descending and "1"
						// marks ascending.
						if ("0".equals(create_time)) {
							if (ivw_des_nick != null) {
								ivw_des_nick.setVisibility(View.VISIBLE);
							}
							if (iv_asc_nick != null) {
								iv_asc_nick.setVisibility(View.GONE);
							}

						}

						if ("1".equals(create_time)) {
							if (ivw_des_nick != null) {
								ivw_des_nick.setVisibility(View.GONE);
							}
							if (iv_asc_nick != null) {
								iv_asc_nick.setVisibility(View.VISIBLE);
							}

						}

						// Page 1 means a fresh load after start, refresh, retry or a filter
						// change, so any earlier list is dropped.
						if (pageNum == 1) {
							if (CommonUtils.isEmpty(memberCashDto
									.getMemberCashFormBeans())) {
								lview_account_detail.getEnView().setVisibility(
										View.GONE);
								// An adapter exists only after some non-empty page 1 has loaded.
								// Clearing it stops stale rows from a previous filter staying on
								// screen.
								if (memberCashFormBeans != null) {
									memberCashFormBeans.clear();
									adapter.updata(memberCashFormBeans);
								}
								// The retry button is hidden after setTipsView shows it, because
								// an empty result is not an error.
								setTipsView("暂无明细详细信息");
								tv_get_again.setVisibility(View.GONE);
							} else {
								lview_account_detail.getEnView().setVisibility(
										View.VISIBLE);
								// 对列表进行处理
								memberCashFormBeans = memberCashDto
										.getMemberCashFormBeans();
								// A new adapter wraps the returned list, so later pages that are
								// appended to memberCashFormBeans reach it through adapter.updata.
								adapter = new AccountDetailListAdapter(
										mContext, memberCashFormBeans);
								lview_account_detail.setAdapter(adapter);
								lview_account_detail.setAutoLoadMore(true);
								lview_account_detail.setCanLoadMore(true);
								// Example: with getPageCount "3", pageNum goes from 1 to 2 here.
								// Auto-load stays on until the third page makes it 4, which is
								// greater than 3.
								pageNum++;
								// A page count that is not numeric throws here and lands in the
								// catch block below, which shows an error tip.
								if (pageNum > Integer.parseInt(memberCashDto
										.getPageCount())) {
									lview_account_detail.setAutoLoadMore(false);
									lview_account_detail.setLoadTips();
								}
							}

						} else {
							// An empty later page ends paging even if the page count has not been
							// reached.
							if (CommonUtils.isEmpty(memberCashDto
									.getMemberCashFormBeans())) {
								lview_account_detail.setAutoLoadMore(false);
								lview_account_detail.setLoadTips();
							} else {
								lview_account_detail.getEnView().setVisibility(
										View.VISIBLE);
								// Appends to the list that page 1 created. adapter and
								// memberCashFormBeans are both set only by a non-empty page 1.
								memberCashFormBeans.addAll(memberCashDto
										.getMemberCashFormBeans());
								adapter.updata(memberCashFormBeans);
								pageNum++;
								if (pageNum > Integer.parseInt(memberCashDto
										.getPageCount())) {
									lview_account_detail.setAutoLoadMore(false);
									lview_account_detail.setLoadTips();
								}

							}

						}

					} else {
						// 提示信息在页面中展示
						setTipsView(memberCashDto.getResultTips());
					}
				} catch (Exception e) {
					// Any exception in the handling above ends here. The server's own tip is
					// preferred over the generic network message when one is present.
					if (memberCashDto != null
							&& !CommonUtils.isEmpty(memberCashDto
									.getResultTips())) {
						setTipsView(memberCashDto.getResultTips());
						showMessage(memberCashDto.getResultTips());
					} else {
						setTipsView("网络通信异常,请稍后重试!");
					}

				}

			}
		}, new GsonErrorListener(mContext) {
			// Transport or parse failures end both list animations so the list does not stay in a
			// loading state, then show the network error tip.
			@Override
			public void onGsonErrorRespinse(VolleyError error) {
				try {
					lview_account_detail.onLoadMoreComplete();
					lview_account_detail.onRefreshComplete();
					setTipsView("网络通信异常,请稍后重试!");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, params);
		// Every query asks for live data, so the shared queue does not serve a cached reply.
		gosnRequest.setShouldCache(false);
		// 4.请求对象添加到请求队列中
		mQueue.add(gosnRequest);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		// The type button, the back area and the date button all route to this activity's onClick.
		ll_type_btn = (LinearLayout) findViewById(R.id.ll_type_btn);
		ll_type_btn.setOnClickListener(this);
		rl_detail_back = (RelativeLayout) findViewById(R.id.rl_detail_back);
		rl_detail_back.setOnClickListener(this);
		origin_ll_btn = (LinearLayout) findViewById(R.id.origin_ll_btn);
		origin_ll_btn.setOnClickListener(this);
		// 网络异常时数据容器
		inflater = getLayoutInflater();
		// The empty-state layout is added over the whole content area and starts hidden.
		// setTipsView later hands it to the list as its empty view.
		tipsView = inflater.inflate(R.layout.list_empty_view, null);
		this.addContentView(tipsView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT));
		tipsView.setVisibility(View.GONE);

		lview_account_detail = (PullRefreshListView) findViewById(R.id.lview_account_detail);

		tv_get_again = (TextView) tipsView.findViewById(R.id.get_again);
		// Retry requests the current pageNum without resetting it, so after a failed load-more it
		// asks for the same page again.
		tv_get_again.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取积分信息", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		tv_tips = (TextView) tipsView.findViewById(R.id.tv_tips);

		// 设置下拉刷新监听器
		lview_account_detail.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				if (NetUtil.isConnect(mContext)) {
					// A pull-to-refresh starts over at page 1 and turns paging back on, because an
					// earlier last page may have turned it off.
					pageNum = 1;
					lview_account_detail.getEnView().setVisibility(View.GONE);
					lview_account_detail.setAutoLoadMore(true);
					lview_account_detail.setCanLoadMore(true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}

			}
		});

		// 添加加载更多监听器
		lview_account_detail.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Load-more keeps the current pageNum, which points one past the last page loaded.
				if (NetUtil.isConnect(mContext)) {
					queryMemberCash(false);
				} else {
					// Offline, the load-more state is ended here because no response will arrive
					// to end it.
					lview_account_detail.onLoadMoreComplete();
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		tv_type = (TextView) findViewById(R.id.tv_type);

		date_type = (TextView) findViewById(R.id.tv_date_type);
	}

	/**
	 * 全部、收入、支出 popupwindow选择
	 */
	private void showTypePopupWindow(View view) {
		// A new full-screen focusable popup is built on every call and stored in mPopupWindow, so
		// the handlers below dismiss whichever popup is open.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popup_windows_account_detail_type, null);
		mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		// A background drawable is set so the popup can be dismissed by touches outside it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAsDropDown(view);
		//当前选中条目处理
		iv_all_nick = (ImageView) contentView.findViewById(R.id.iv_all_nick);
		iv_cash_in_nick = (ImageView) contentView
				.findViewById(R.id.iv_cash_in_nick);
		iv_cash_out_nick = (ImageView) contentView
				.findViewById(R.id.iv_cash_out_nick);

		// Only one of the three marks is shown, the one matching the current in_out_type: "" for
		// all, "0" for income, "1" for expense.
		if ("".equals(in_out_type)) {
			iv_all_nick.setVisibility(View.VISIBLE);
			iv_cash_in_nick.setVisibility(View.GONE);
			iv_cash_out_nick.setVisibility(View.GONE);
		}

		if ("0".equals(in_out_type)) {
			iv_all_nick.setVisibility(View.GONE);
			iv_cash_in_nick.setVisibility(View.VISIBLE);
			iv_cash_out_nick.setVisibility(View.GONE);
		}

		if ("1".equals(in_out_type)) {
			iv_all_nick.setVisibility(View.GONE);
			iv_cash_in_nick.setVisibility(View.GONE);
			iv_cash_out_nick.setVisibility(View.VISIBLE);
		}

		//全部
		LinearLayout ll_all_btn = (LinearLayout) contentView
				.findViewById(R.id.ll_all_btn);
		// Each type option stores its code, resets to page 1, updates the header label and fetches
		// again. The ones for income and expense below differ only in the code and the label.
		ll_all_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//记录当前选择
				in_out_type = "";
				pageNum = 1;
				mPopupWindow.dismiss();
				tv_type.setText("全部");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取收支明细", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		//收入
		LinearLayout ll_cash_in = (LinearLayout) contentView
				.findViewById(R.id.ll_cash_in);
		ll_cash_in.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//记录当前操作
				in_out_type = "0";
				pageNum = 1;
				mPopupWindow.dismiss();
				tv_type.setText("收入");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取收支明细", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		//支出
		LinearLayout ll_cash_out = (LinearLayout) contentView
				.findViewById(R.id.ll_cash_out);
		ll_cash_out.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//记录当前操作
				in_out_type = "1";
				pageNum = 1;
				mPopupWindow.dismiss();
				tv_type.setText("支出");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取收支明细", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});

		// Closing the popup changes no filter and sends no request.
		Button ll_close_popupwindow = (Button) contentView
				.findViewById(R.id.ll_close_popupwindow);
		ll_close_popupwindow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

	}

	/**
	 * 时间降序、升序 popupwindow选择
	 */
	private void showDatePopupWindow(View view) {
		// Works like showTypePopupWindow but for the sort order, reusing mPopupWindow.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popup_windows_date_type, null);
		mPopupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAsDropDown(view);
		//条目处理
		ivw_des_nick = (ImageView) contentView.findViewById(R.id.iv_des_nick);
		iv_asc_nick = (ImageView) contentView.findViewById(R.id.iv_asc_nick);

		// Marks the current sort, "0" for descending and "1" for ascending.
		if ("0".equals(create_time)) {
			ivw_des_nick.setVisibility(View.VISIBLE);
			iv_asc_nick.setVisibility(View.GONE);
		}

		if ("1".equals(create_time)) {
			ivw_des_nick.setVisibility(View.GONE);
			iv_asc_nick.setVisibility(View.VISIBLE);
		}

		LinearLayout ll_date_desc = (LinearLayout) contentView
				.findViewById(R.id.ll_date_desc);
		ll_date_desc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing descending resets to page 1 and fetches again, and the ascending option
				// does the same with "1".
				create_time = "0";
				pageNum = 1;
				mPopupWindow.dismiss();
				date_type.setText("时间降序");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取收支明细", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		//升序
		LinearLayout ll_date_asc = (LinearLayout) contentView
				.findViewById(R.id.ll_date_asc);
		ll_date_asc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				create_time = "1";
				pageNum = 1;
				mPopupWindow.dismiss();
				date_type.setText("时间升序");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取收支明细", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		// Dismisses the popup without changing the sort or fetching.
		Button ll_close_popupwindow = (Button) contentView
				.findViewById(R.id.ll_close_popupwindow);
		ll_close_popupwindow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {

		// The date and type buttons each pass themselves as the anchor their popup drops down
		// from. The back area closes the activity.
		switch (v.getId()) {
			case R.id.origin_ll_btn:
				showDatePopupWindow(origin_ll_btn);
				break;
			case R.id.rl_detail_back:
				finish();
				break;
			case R.id.ll_type_btn:
				showTypePopupWindow(ll_type_btn);
				break;

			default:
				break;
		}

	}

}
