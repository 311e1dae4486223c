/*
 * Shows a paged list of the member's cash withdrawal records, filtered by status and sorted by
 * creation time, and reloads it from the server at startup, on pull-to-refresh, at the end of the
 * list, from the retry button, and whenever a popup option changes a filter. Every load goes
 * through queryMemberCash, which posts a JSON form of the shared filter fields and pageNum. Its
 * response callback replaces or appends the list rows, advances pageNum and syncs the popup check
 * marks. The popup options set a filter field and reset pageNum to 1 before querying, so a filter
 * change starts from the first page.
 */
package com.zalrelor.user.activity.account;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberCash.MemberCashDto;
import com.obleLor.wangyao_data_interface.memberCash.MemberCashFormBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提现记录列表
 * 
 * @FileName com.zalrelor.user.activity.account.WithdrawRecordActivity.java
 */
@Deprecated
public class WithdrawRecordActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Check-mark images inside the two popups. They stay null until the matching popup is first
	 * shown, which is why the response handler tests them for null before changing their
	 * visibility.
	 */
	private ImageView iv_all_nick, iv_suc_nick, iv_fail_nick, iv_processing_nick, iv_des_nick, iv_asc_nick;
	private LayoutInflater inflater;
	private AccountDetailListAdapter adapter;
	private LinearLayout ll_type_btn, origin_ll_btn;
	private RelativeLayout rl_detail_back;
	private TextView tv_get_again, tv_tips, tv_type, tv_date_type;
	private View tipsView;
	private Context mContext;
	/**
	 * Rows currently listed. Page 1 replaces this list with the server's list, and later pages are
	 * appended to it in place.
	 */
	private ArrayList<MemberCashFormBean> memberCashFormBeans;
	private PullRefreshListView lview_account_detail;
	private PopupWindow mPopupWindow;
	/**
	 * Number of the next page to request. It is set back to 1 on refresh or a filter change and
	 * advanced by one after each non-empty page.
	 */
	private int pageNum = 1;
	/**
	 * Filter values copied into every request. In the type popup, status "" goes with the label
	 * 全部, "1" with 成功, "0" with 失败 and "2" with 处理中. In the date popup, create_time "0" goes with
	 * 时间降序 and "1" with 时间升序. in_out_type and change_type are sent exactly as set here.
	 */
	private String in_out_type = "1", create_time = "0", status = "", change_type = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_record);
		this.mContext = this;
		// initView must run before addContentView because it inflates tipsView. The tips view is
		// laid over the whole window and stays hidden until setTipsView shows it.
		initView();
		addContentView(tipsView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT));
		tipsView.setVisibility(View.GONE);
		if (NetUtil.isConnect(mContext)) {
			createLoadingDialog(mContext, "正在获取提现记录", true);
			// Hides the view returned by getEnView during the first load; the response handler
			// shows it again only for a non-empty page.
			lview_account_detail.getEnView().setVisibility(View.GONE);
			queryMemberCash(false);
		} else {
			setTipsView("当前网络不可用,请检查网络");
		}
	}
	/**
	 * 展示提示信息,并启用重试按钮
	 * @param msg
	 * @void
	 */
	private void setTipsView(String msg) {
		// Registering the tip view as the list's empty view keeps it visible while the adapter has
		// no rows.
		tipsView.setVisibility(View.VISIBLE);
		tv_tips.setText(msg);
		tv_get_again.setVisibility(View.VISIBLE);
		tv_get_again.setText("重新检索");
		lview_account_detail.setEmptyView(tipsView);
	}
	/**
	 * 获取提现记录
	 * @void
	 */
	private void queryMemberCash(boolean animation) {
		// Builds the query from the shared filter fields, with the member id read from the object
		// FileUtil returns for the key "memberFormBean".
		MemberCashDto memberCashDto = new MemberCashDto();
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
		memberCashDto.setMem_id(memberFormBean.getMem_id());
		memberCashDto.setAppType("android");
		// pageNum is sent as a string, for example "2" for the second page.
		memberCashDto.setPageNum("" + pageNum);
		memberCashDto.setInout_type(in_out_type);
		memberCashDto.setCreate_time(create_time);
		memberCashDto.setCash_change_type(change_type);
		memberCashDto.setStatus(status);
		com.google.gson.Gson mGson = new Gson();
		HashMap<String, String> params = new HashMap<String, String>();
		// The whole DTO travels as one JSON string in the single form parameter "inputParameter".
		params.put("inputParameter", mGson.toJson(memberCashDto));
		RequestQueue requestQueue = SingleRequestQueue.getRequestQueue(mContext);
		GsonRequest<MemberCashDto> request = new GsonRequest<MemberCashDto>(
				mContext, Request.Method.POST, ConstantValue.SERVER_ADDRESS + "personalCenter/memberCash/queryMemberCash.action", MemberCashDto.class,
				new Response.Listener<MemberCashDto>() {
					@Override
					public void onResponse(MemberCashDto memberCashDto) {
						try {
							dismisProgressDialog();
							// Ends both the load-more and pull-to-refresh indicators, whichever of
							// them started this request.
							lview_account_detail.onLoadMoreComplete();
							lview_account_detail.onRefreshComplete();
							dismisProgressDialog();
							// A resultFlag of "1" means success; any other value shows the
							// server's resultTips text.
							if ("1".equals(memberCashDto.getResultFlag())) {
								// Re-syncs the popup check marks with the filter that produced
								// this reply. The null checks cover a popup that was never opened.
								if ("".equals(status) && iv_all_nick != null && iv_suc_nick != null && iv_fail_nick != null && iv_processing_nick != null) {
									iv_all_nick.setVisibility(View.VISIBLE);
									iv_suc_nick.setVisibility(View.GONE);
									iv_fail_nick.setVisibility(View.GONE);
									iv_processing_nick.setVisibility(View.GONE);
								}
								if ("1".equals(status) && iv_all_nick != null && iv_suc_nick != null && iv_fail_nick != null && iv_processing_nick != null) {
									iv_all_nick.setVisibility(View.GONE);
									iv_suc_nick.setVisibility(View.VISIBLE);
									iv_fail_nick.setVisibility(View.GONE);
									iv_processing_nick.setVisibility(View.GONE);
								}
								if ("0".equals(status) && iv_all_nick != null && iv_suc_nick != null && iv_fail_nick != null && iv_processing_nick != null) {
									iv_all_nick.setVisibility(View.GONE);
									iv_suc_nick.setVisibility(View.GONE);
									iv_fail_nick.setVisibility(View.VISIBLE);
									iv_processing_nick.setVisibility(View.GONE);
								}
								if ("2".equals(status) && iv_all_nick != null && iv_suc_nick != null && iv_fail_nick != null && iv_processing_nick != null) {
									iv_all_nick.setVisibility(View.GONE);
									iv_suc_nick.setVisibility(View.GONE);
									iv_fail_nick.setVisibility(View.GONE);
									iv_processing_nick.setVisibility(View.VISIBLE);
								}
								if ("0".equals(create_time) && iv_des_nick != null && iv_asc_nick != null) {
									iv_des_nick.setVisibility(View.VISIBLE);
									iv_asc_nick.setVisibility(View.GONE);
								}
								if ("1".equals(create_time) && iv_des_nick != null && iv_asc_nick != null) {
									iv_des_nick.setVisibility(View.GONE);
									iv_asc_nick.setVisibility(View.VISIBLE);
								}
								// A first-page reply replaces the adapter; a later-page reply
								// appends to the existing list.
								if (pageNum == 1) {
									// On an empty first page, an empty adapter is set so rows from
									// a previous filter disappear. The retry button is then hidden
									// again after setTipsView has shown it.
									if (CommonUtils.isEmpty(memberCashDto.getMemberCashFormBeans())) {
										lview_account_detail.getEnView().setVisibility(View.GONE);
										setTipsView("暂无提现记录信息");
										adapter = new AccountDetailListAdapter(mContext, new ArrayList<MemberCashFormBean>());
										lview_account_detail.setAdapter(adapter);
										tv_get_again.setVisibility(View.GONE);
									} else {
										lview_account_detail.getEnView().setVisibility(View.VISIBLE);
										memberCashFormBeans = memberCashDto.getMemberCashFormBeans();
										adapter = new AccountDetailListAdapter(mContext, memberCashFormBeans);
										lview_account_detail.setAdapter(adapter);
										lview_account_detail.setAutoLoadMore(true);
										lview_account_detail.setCanLoadMore(true);
										// Advances the page, then stops auto-loading once pageNum
										// passes the server's page count. For example, with
										// pageCount "3", pageNum becomes 4 after page 3, which is
										// greater than 3, so setLoadTips ends paging. With
										// pageCount "1", paging stops right after the first page.
										pageNum += 1;
										if (pageNum > Integer.parseInt(memberCashDto.getPageCount())) {
											lview_account_detail.setAutoLoadMore(false);
											lview_account_detail.setLoadTips();
										}
									}
								} else {
									// An empty later page also ends paging, whatever pageCount
									// said.
									if (CommonUtils.isEmpty(memberCashDto.getMemberCashFormBeans())) {
										lview_account_detail.setAutoLoadMore(false);
										lview_account_detail.setLoadTips();
									} else {
										lview_account_detail.getEnView().setVisibility(View.VISIBLE);
										// Appends to the same list the adapter was built with,
										// then hands that list to updata.
										memberCashFormBeans.addAll(memberCashDto.getMemberCashFormBeans());
										adapter.updata(memberCashFormBeans);
										pageNum += 1;
										if (pageNum > Integer.parseInt(memberCashDto.getPageCount())) {
											lview_account_detail.setAutoLoadMore(false);
											lview_account_detail.setLoadTips();
										}
									}
								}
							} else {
								setTipsView(memberCashDto.getResultTips());
							}
						} catch (Exception e) {
							dismisProgressDialog();
							if (memberCashDto != null && !CommonUtils.isEmpty(memberCashDto.getResultTips())) {
								setTipsView(memberCashDto.getResultTips());
								showMessage(memberCashDto.getResultTips());
							} else {
								setTipsView("网络通信异常,请稍后重试!");
							}
						}
					}
				}, new GsonErrorListener(mContext) {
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
		// Caching is turned off, so every page or filter change produces a new server request.
		request.setShouldCache(false);
		requestQueue.add(request);
	}
	/**
	 * 初始化页面
	 * @void
	 */
	private void initView() {
		ll_type_btn = (LinearLayout) findViewById(R.id.ll_type_btn);
		ll_type_btn.setOnClickListener(this);
		rl_detail_back = (RelativeLayout) findViewById(R.id.rl_detail_back);
		rl_detail_back.setOnClickListener(this);
		origin_ll_btn = (LinearLayout) findViewById(R.id.origin_ll_btn);
		origin_ll_btn.setOnClickListener(this);
		inflater = getLayoutInflater();
		// Inflated without a parent; onCreate attaches it to the window afterwards.
		tipsView = inflater.inflate(R.layout.list_empty_view, null);
		lview_account_detail = (PullRefreshListView) findViewById(R.id.lview_account_detail);
		tv_get_again = (TextView) tipsView.findViewById(R.id.get_again);
		// Retry requests whatever page pageNum currently names, without resetting it to 1.
		tv_get_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取积分信息", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		tv_tips = (TextView) tipsView.findViewById(R.id.tv_tips);
		lview_account_detail.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (NetUtil.isConnect(mContext)) {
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
		lview_account_detail
				.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						if (NetUtil.isConnect(mContext)) {
							queryMemberCash(false);
						} else {
							lview_account_detail.onLoadMoreComplete();
							setTipsView("当前网络不可用,请检查网络");
						}
					}
				});
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_date_type = (TextView) findViewById(R.id.tv_date_type);
	}

	/**
	 * 展示类型PopWindow
	 * 
	 * @param view
	 * @void
	 */
	@SuppressWarnings("deprecation")
	private void showTypePopupWindow(View view) {
		// Each call inflates a fresh popup and overwrites mPopupWindow and the status check-mark
		// fields, so the response handler always updates the check marks of the most recently
		// shown popup.
		View contentView = LayoutInflater.from(this).inflate(R.layout.popup_windows_withdraw_record_type, null);
		mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAsDropDown(view);
		iv_all_nick = (ImageView) contentView.findViewById(R.id.iv_all_nick);
		iv_suc_nick = (ImageView) contentView.findViewById(R.id.iv_suc_nick);
		iv_fail_nick = (ImageView) contentView.findViewById(R.id.iv_fail_nick);
		iv_processing_nick = (ImageView) contentView.findViewById(R.id.iv_processing_nick);
		// Only one of the four check marks is shown: the one matching the current status value.
		if ("".equals(status)) {
			iv_all_nick.setVisibility(View.VISIBLE);
			iv_suc_nick.setVisibility(View.GONE);
			iv_fail_nick.setVisibility(View.GONE);
			iv_processing_nick.setVisibility(View.GONE);
		}
		if ("1".equals(status)) {
			iv_all_nick.setVisibility(View.GONE);
			iv_suc_nick.setVisibility(View.VISIBLE);
			iv_fail_nick.setVisibility(View.GONE);
			iv_processing_nick.setVisibility(View.GONE);
		}
		if ("0".equals(status)) {
			iv_all_nick.setVisibility(View.GONE);
			iv_suc_nick.setVisibility(View.GONE);
			iv_fail_nick.setVisibility(View.VISIBLE);
			iv_processing_nick.setVisibility(View.GONE);
		}
		if ("2".equals(status)) {
			iv_all_nick.setVisibility(View.GONE);
			iv_suc_nick.setVisibility(View.GONE);
			iv_fail_nick.setVisibility(View.GONE);
			iv_processing_nick.setVisibility(View.VISIBLE);
		}
		LinearLayout ll_item = (LinearLayout) contentView.findViewById(R.id.ll_item);
		ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each option resets to page 1, stores its status, closes the popup and updates
				// the label before querying, so queryMemberCash reads the new status.
				pageNum = 1;
				status = "";
				mPopupWindow.dismiss();
				tv_type.setText("全部");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取提现记录", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		LinearLayout ll_item1 = (LinearLayout) contentView.findViewById(R.id.ll_item1);
		ll_item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same flow as the option above, with status "1".
				pageNum = 1;
				status = "1";
				mPopupWindow.dismiss();
				tv_type.setText("成功");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取提现记录", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		LinearLayout ll_item2 = (LinearLayout) contentView.findViewById(R.id.ll_item2);
		ll_item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same flow, with status "0".
				pageNum = 1;
				status = "0";
				mPopupWindow.dismiss();
				tv_type.setText("失败");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取提现记录", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		LinearLayout ll_item3 = (LinearLayout) contentView.findViewById(R.id.ll_item3);
		ll_item3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same flow, with status "2".
				pageNum = 1;
				status = "2";
				mPopupWindow.dismiss();
				tv_type.setText("处理中");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取提现记录", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});
		// 关闭
		Button ll_close_popupwindow = (Button) contentView.findViewById(R.id.ll_close_popupwindow);
		ll_close_popupwindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closes the popup without changing any filter or reloading.
				mPopupWindow.dismiss();
			}
		});
	}

	/**
	 * 日期类型PopWindow
	 * @param view
	 * @void
	 */
	@SuppressWarnings("deprecation")
	private void showDatePopupWindow(View view) {
		// Works like the type popup, but for create_time, with the des and asc check marks stored
		// in their own fields for the response handler.
		View contentView = LayoutInflater.from(this).inflate(R.layout.popup_windows_date_type, null);
		mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAsDropDown(view);
		iv_des_nick = (ImageView) contentView.findViewById(R.id.iv_des_nick);
		iv_asc_nick = (ImageView) contentView.findViewById(R.id.iv_asc_nick);
		// Marks the active sort order, "0" or "1".
		if ("0".equals(create_time)) {
			iv_des_nick.setVisibility(View.VISIBLE);
			iv_asc_nick.setVisibility(View.GONE);
		}
		if ("1".equals(create_time)) {
			iv_des_nick.setVisibility(View.GONE);
			iv_asc_nick.setVisibility(View.VISIBLE);
		}
		//降序
		LinearLayout ll_date_desc = (LinearLayout) contentView.findViewById(R.id.ll_date_desc);
		ll_date_desc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stores the sort order, resets to page 1, closes the popup and relabels the
				// button, then reloads the list.
				create_time = "0";
				pageNum = 1;
				mPopupWindow.dismiss();
				tv_date_type.setText("时间降序");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取提现记录", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});

		//升序
		LinearLayout ll_date_asc = (LinearLayout) contentView.findViewById(R.id.ll_date_asc);
		ll_date_asc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same flow, with create_time "1".
				create_time = "1";
				pageNum = 1;
				mPopupWindow.dismiss();
				tv_date_type.setText("时间升序");
				if (NetUtil.isConnect(mContext)) {
					createLoadingDialog(mContext, "正在获取提现记录", true);
					queryMemberCash(false);
				} else {
					setTipsView("当前网络不可用,请检查网络");
				}
			}
		});

		//关闭
		Button ll_close_popupwindow = (Button) contentView.findViewById(R.id.ll_close_popupwindow);
		ll_close_popupwindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closes the popup without changing any filter or reloading.
				mPopupWindow.dismiss();
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Routes header clicks: the date and type buttons open their popups anchored below
		// themselves, and the back area finishes the activity.
		switch (view.getId()) {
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
