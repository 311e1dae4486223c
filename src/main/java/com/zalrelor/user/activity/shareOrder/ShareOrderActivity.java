/*
 * Activity that shows the signed-in member's order evaluations as a paged pull-to-refresh list.
 * onCreate binds the views through initView, then shows an offline error panel or opens a loading
 * dialog and asks for the first page. queryMemberCollection builds an EvaluateDto from the stored
 * member record, sends it as JSON in a POST through the shared Volley queue, and its callback
 * either installs a new adapter for page one or appends later pages. pageNum is shared state: the
 * callback advances it, refresh resets it to 1, and load-more and retry reuse it. Auto load-more
 * stops once pageNum passes the server's page count.
 */
package com.zalrelor.user.activity.shareOrder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.ShareOrderAdapter;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateDto;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The content panel ll_content and the error panel ll_error are toggled so that each outcome
 * leaves only one of them visible.
 */
@Deprecated
@SuppressLint("NewApi")
public class ShareOrderActivity extends BaseActivity {
	private ImageView iv_error_icon;
	private LinearLayout ll_content;
	private LinearLayout ll_error;
	private TextView tv_tips, tv_get_again;
	private RelativeLayout rl_orderdetail_back, rl_del;
	private PullRefreshListView lv_favorites;
	private ShareOrderAdapter adapter;
	/**
	 * Starts empty, is replaced by the page-one list, and is appended to by later pages; the
	 * adapter is handed this same list.
	 */
	private ArrayList<EvaluateFormBean> evaluateFormBeans = new ArrayList<EvaluateFormBean>();
	private Context mContext;
	/**
	 * Next page to request; for example, with a page count of "3", page one moves it to 2, and
	 * after page three it becomes 4, which is above 3, so auto load-more is switched off.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_order);
		mContext = this;
		initView();
		//获取订单评论列表
		if (!NetUtil.isConnect(mContext)) {
			lv_favorites.getEnView().setVisibility(View.GONE);
			// 当前网络不可用,请检查网络
			tv_tips.setText("当前网络不可用,请检查网络");
			tv_get_again.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
			ll_error.setVisibility(View.VISIBLE);
			iv_error_icon.setBackgroundResource(R.drawable.load_fail_image);

		} else {
			lv_favorites.getEnView().setVisibility(View.GONE);
			iv_error_icon.setBackgroundResource(R.drawable.kuaidi_buycar);
			// The dialog is closed by the success or error callback of the request started below.
			createLoadingDialog(mContext, "正在获取评论", true);
			queryMemberCollection(false);
		}
	}
	/**
	 * 获取订单评论列表
	 */
	private void queryMemberCollection(boolean animation) {
		EvaluateDto evaluateDto = new EvaluateDto();
		// Member id, area code and dist status for the request come from this stored record.
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
		evaluateDto.setMem_id(memberFormBean.getMem_id());
		evaluateDto.setArea_code(memberFormBean.getArea_code());
		evaluateDto.setDist_status(memberFormBean.getDist_status());
		evaluateDto.setAppType("android");
		evaluateDto.setPageNum(pageNum + "");
		Gson mGson = new Gson();
		HashMap<String, String> params = new HashMap<String, String>();
		// The whole DTO travels as one JSON string under a single form field.
		params.put("inputParameter", mGson.toJson(evaluateDto));
		RequestQueue requestQueue = SingleRequestQueue.getRequestQueue(mContext);
		GsonRequest<EvaluateDto> gosnRequest = new GsonRequest<EvaluateDto>(mContext, Request.Method.POST, ConstantValue.SERVER_ADDRESS
				+ "evaluate/queryOrderEvaluateList.action", EvaluateDto.class, new Response.Listener<EvaluateDto>() {
			@Override
			public void onResponse(EvaluateDto evaluateDto) {
				try {
					dismisProgressDialog();
					lv_favorites.onLoadMoreComplete();
					lv_favorites.onRefreshComplete();
					dismisProgressDialog();
					// Only a result flag of "1" counts as success; any other value shows the
					// server's own tip text.
					if ("1".equals(evaluateDto.getResultFlag())) {
						// 首次加载数据
						if (pageNum == 1) {
							if (CommonUtils.isEmpty(evaluateDto.getEvaluateFormBeans())) {
								lv_favorites.getEnView().setVisibility(View.GONE);
								tv_tips.setText("暂无评价晒单信息");
								tv_get_again.setVisibility(View.GONE);
								ll_content.setVisibility(View.GONE);
								ll_error.setVisibility(View.VISIBLE);
							} else {
								lv_favorites.getEnView().setVisibility(View.VISIBLE);
								ll_content.setVisibility(View.VISIBLE);
								ll_error.setVisibility(View.GONE);
								// Replacing the list here drops every earlier page, which is what
								// a refresh needs.
								evaluateFormBeans = evaluateDto.getEvaluateFormBeans();
								adapter = new ShareOrderAdapter(ShareOrderActivity.this, evaluateFormBeans);
								lv_favorites.setAdapter(adapter);
								pageNum++;
								// A page count that is not a number makes parseInt throw, which
								// the catch below turns into the error panel.
								if (pageNum > Integer.parseInt(evaluateDto.getPageCount())) {
									lv_favorites.setAutoLoadMore(false);
									lv_favorites.setLoadTips();
								}
							}
						} else {
							// An empty later page ends auto-loading without advancing pageNum.
							if (CommonUtils.isEmpty(evaluateDto.getEvaluateFormBeans())) {
								lv_favorites.setAutoLoadMore(false);
								lv_favorites.setLoadTips();
							} else {
								lv_favorites.getEnView().setVisibility(View.VISIBLE);
								evaluateFormBeans.addAll(evaluateDto.getEvaluateFormBeans());
								// The adapter created on page one is reused and fed the grown
								// list.
								adapter.updata(evaluateFormBeans);
								pageNum++;
								if (pageNum > Integer.parseInt(evaluateDto.getPageCount())) {
									lv_favorites.setAutoLoadMore(false);
									lv_favorites.setLoadTips();
								}
							}
						}
					} else {// 请求未成功，显示服务器返回的提示
						tv_tips.setText(evaluateDto.getResultTips());
						ll_content.setVisibility(View.GONE);
						ll_error.setVisibility(View.VISIBLE);
						tv_get_again.setText("重新检索");
					}
				} catch (Exception e) {
					dismisProgressDialog();
					if (evaluateDto != null && !CommonUtils.isEmpty(evaluateDto.getResultTips())) {
						tv_tips.setText(evaluateDto.getResultTips());
						ll_content.setVisibility(View.GONE);
						ll_error.setVisibility(View.VISIBLE);
						tv_get_again.setText("重新检索");
					} else {
						tv_tips.setText("网络通信异常,请稍后重试!");
						ll_content.setVisibility(View.GONE);
						ll_error.setVisibility(View.VISIBLE);
						tv_get_again.setText("重新检索");
					}
				}
			}
		}, new GsonErrorListener(mContext) {
			@Override
			public void onGsonErrorRespinse(VolleyError error) {
				try {
					dismisProgressDialog();
					tv_tips.setText("网络通信异常,请稍后重试!");
					ll_content.setVisibility(View.GONE);
					ll_error.setVisibility(View.VISIBLE);
					tv_get_again.setText("重新检索");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, params);
		// Caching is off so each page and each refresh is fetched from the server.
		gosnRequest.setShouldCache(false);
		requestQueue.add(gosnRequest);
	}

	private void initView() {
		iv_error_icon=(ImageView) findViewById(R.id.iv_error_icon);
		rl_orderdetail_back = (RelativeLayout) findViewById(R.id.rl_orderdetail_back);
		rl_orderdetail_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_error = (LinearLayout) findViewById(R.id.ll_error);
		tv_get_again = (TextView) findViewById(R.id.get_again);
		// Retry requests the current pageNum, which is 1 unless pages were already loaded.
		tv_get_again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv_favorites.getEnView().setVisibility(View.GONE);
				createLoadingDialog(mContext, "正在获取收藏夹", true);
				queryMemberCollection(false);
			}
		});
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		lv_favorites = (PullRefreshListView) findViewById(R.id.lv_favorites);
		lv_favorites.setCanLoadMore(true);
		lv_favorites.setAutoLoadMore(true);
		lv_favorites.setCanRefresh(true);
		// Load-more asks for pageNum, already advanced by the last successful page; offline it
		// just ends the footer state.
		lv_favorites.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				if (!NetUtil.isConnect(mContext)) {
					lv_favorites.onLoadMoreComplete();
					showMessage("当前网络不可用,请检查网络");
				} else {
					queryMemberCollection(false);
				}
			}
		});

		lv_favorites.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The reset happens before the connectivity check, so after an offline refresh the
				// next load-more fetches page one and replaces the list.
				pageNum = 1;
				if (!NetUtil.isConnect(mContext)) {
					if (pageNum == 1) {
						lv_favorites.getEnView().setVisibility(View.GONE);
					}
					lv_favorites.onRefreshComplete();
					showMessage("当前网络不可用,请检查网络");
				} else {
					// Auto load-more is turned back on because reaching the last page earlier
					// switched it off.
					lv_favorites.setAutoLoadMore(true);
					lv_favorites.getEnView().setVisibility(View.GONE);
					queryMemberCollection(false);
				}
			}
		});
	}
}
