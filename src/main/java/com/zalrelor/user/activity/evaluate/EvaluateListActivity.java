/*
 * Shows the ratings of one goods item as a paged list with pull-to-refresh and load-more. onCreate
 * reads the goods from the launching intent, builds the views and, when a network is available,
 * starts the first query. Refresh, load-more and the retry link all lead to queryEvaluateList.
 * That method posts the member id, goods id and the shared pageNum, and its response handler
 * either replaces the list (page 1) or appends to it. pageNum is the state linking these paths, so
 * each caller sets it before querying.
 */
package com.zalrelor.user.activity.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.EvaluateListAdapter;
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
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品评价列表
 */
public class EvaluateListActivity extends BaseActivity {

	/**
	 * Summary widgets, filled only from a page-1 response.
	 */
	private RatingBar ratingBar;
	private TextView tv_total_score;
	private TextView tv_total_num;
	private LinearLayout ll_content; //内容展现页
	private LinearLayout ll_error; //错误展现页
	private TextView tv_get_again;
	private TextView tv_tips;
	/**
	 * Next page to request; reset to 1 by refresh and advanced after each non-empty page.
	 */
	private int pageNum = 1;
	private Context mContext;
	private GoodsFormBean goodsFormBean;
	private EvaluateListAdapter adapter;
	/**
	 * Rows backing the adapter: replaced on a page-1 response, appended to on later pages.
	 */
	private ArrayList<EvaluateFormBean> evaluateFormBeans = new ArrayList<>();
	private PullRefreshListView lv_favorites; //列表
	private RelativeLayout rl_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		goodsFormBean = (GoodsFormBean) getIntent().getSerializableExtra("goodsFormBrean");
		setContentView(R.layout.activity_evaluate_list);
		initView();
		if (!NetUtil.isConnect(mContext)) {
			showMessage("当前网络不可用,请检查网络");
		} else {
			// pageNum is still 1 here, so the list footer is hidden before the first load.
			if(pageNum == 1){
				lv_favorites.getEnView().setVisibility(View.GONE);
			}else{
				lv_favorites.getEnView().setVisibility(View.VISIBLE);
			}
			createLoadingDialog(mContext, "正在获取咨询信息", true);
			queryEvaluateList();
		}
	}

	private void initView() {
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		tv_total_score = (TextView) findViewById(R.id.tv_total_score);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_error = (LinearLayout) findViewById(R.id.ll_error);
		tv_get_again = (TextView) findViewById(R.id.get_again);
		tv_get_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry keeps the current pageNum, so it asks again for the page that failed, not
				// necessarily page 1.
				createLoadingDialog(mContext, "", true);
				queryEvaluateList();
			}
		});
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		lv_favorites = (PullRefreshListView) findViewById(R.id.lv_favorites);
		lv_favorites.setCanLoadMore(true);
		lv_favorites.setAutoLoadMore(true);
		lv_favorites.setCanRefresh(true);
		lv_favorites.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (!NetUtil.isConnect(mContext)) {
					// Ends the load-more state without a request, so a later scroll can try again.
					lv_favorites.onLoadMoreComplete();
					showMessage("当前网络不可用,请检查网络");
				} else {
					queryEvaluateList();
				}
			}
		});
		lv_favorites.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reset before the network check so the next successful query replaces the list
				// instead of appending.
				pageNum = 1;
				if (!NetUtil.isConnect(mContext)) {
					lv_favorites.onRefreshComplete();
					lv_favorites.onLoadMoreComplete();
					if(pageNum == 1){
						lv_favorites.getEnView().setVisibility(View.GONE);
					}
					showMessage("当前网络不可用,请检查网络");
				} else {
					// Auto-load may have been turned off once the last page was reached; a refresh
					// starts paging over.
					lv_favorites.setAutoLoadMore(true);
					lv_favorites.getEnView().setVisibility(View.GONE);
					queryEvaluateList();
				}
			}
		});
		adapter = new EvaluateListAdapter(mContext, evaluateFormBeans);
		lv_favorites.setAdapter(adapter);
	}


	private void queryEvaluateList(){
		EvaluateDto evaluateDto = new EvaluateDto();
		// The member id comes from the object stored under the key "memberFormBean".
		MemberFormBean memberFormBean= (MemberFormBean) FileUtil.getFile(mContext,"memberFormBean");
		evaluateDto.setMem_id(memberFormBean.getMem_id());
		evaluateDto.setAppType("android");
		evaluateDto.setPageNum(pageNum+"");
		evaluateDto.setGoods_id(goodsFormBean.getGoods_id());
		Gson mGson = new Gson();
		HashMap<String, String> params = new HashMap<>();
		//将json格式数据放在key值为：inputParameter的map中传递,后台会在此map中取的该json数据
		params.put("inputParameter", mGson.toJson(evaluateDto));
		RequestQueue requestQueue = SingleRequestQueue.getRequestQueue(mContext);
		GsonRequest<EvaluateDto> gosnRequest = new GsonRequest<>(mContext, Request.Method.POST
				, ConstantValue.SERVER_ADDRESS + "evaluate/queryEvaluateList.action", EvaluateDto.class,
				new Response.Listener<EvaluateDto>() {
					@Override
					public void onResponse(EvaluateDto evaluateDto) {
						try{
							dismisProgressDialog();
							// Both indicators are closed because the request may have come from
							// either a refresh or a load-more.
							lv_favorites.onRefreshComplete();
							lv_favorites.onLoadMoreComplete();
							dismisProgressDialog();
							// Only the flag "1" counts as success; any other flag shows the
							// server's tip on the error page.
							if ("1".equals(evaluateDto.getResultFlag())) { //成功
								if(pageNum == 1){
									if(!CommonUtils.isEmpty(evaluateDto.getEvaluateCount())){
										tv_total_num.setText(evaluateDto.getEvaluateCount());
									}
									if(!CommonUtils.isEmpty(evaluateDto.getAvgCount())){
										tv_total_score.setText(evaluateDto.getAvgCount());
									}
									if(!CommonUtils.isEmpty(evaluateDto.getAvgCount())){
										// A non-numeric average makes parseFloat throw, which
										// lands in the catch block below.
										ratingBar.setRating(Float.parseFloat(evaluateDto.getAvgCount()));
									}else {
										ratingBar.setRating(0);
									}
									// An empty first page shows the no-ratings message and hides
									// the retry link.
									if(CommonUtils.isEmpty(evaluateDto.getEvaluateFormBeans())){ //数据为空
										lv_favorites.getEnView().setVisibility(View.GONE);
										tv_tips.setText("暂无评价信息");
										tv_get_again.setVisibility(View.GONE);
										ll_content.setVisibility(View.GONE);
										ll_error.setVisibility(View.VISIBLE);
									}else{
										ll_content.setVisibility(View.VISIBLE);
										ll_error.setVisibility(View.GONE);
										lv_favorites.getEnView().setVisibility(View.VISIBLE);
										// A new adapter is bound to the new list so that later
										// pages appended to evaluateFormBeans reach the adapter.
										evaluateFormBeans = evaluateDto.getEvaluateFormBeans();
										adapter = new EvaluateListAdapter(mContext, evaluateFormBeans);
										lv_favorites.setAdapter(adapter);
										pageNum ++;
										// With pageCount "3", the first page leaves pageNum at 2
										// and paging continues; after the third page pageNum is 4,
										// which exceeds 3, so auto-load stops.
										if(pageNum > Integer.parseInt(evaluateDto.getPageCount())){
											lv_favorites.setAutoLoadMore(false);
											lv_favorites.setLoadTips();
										}
									}
								}else{
									// An empty later page is treated as the end of the data.
									if(CommonUtils.isEmpty(evaluateDto.getEvaluateFormBeans())){
										lv_favorites.setAutoLoadMore(false);
										lv_favorites.setLoadTips();
									}else{
										lv_favorites.getEnView().setVisibility(View.VISIBLE);
										// Rows are appended to the shared list, then passed to the
										// adapter so it redraws.
										evaluateFormBeans.addAll(evaluateDto.getEvaluateFormBeans());
										adapter.updata(evaluateFormBeans);
										pageNum ++;
										if(pageNum > Integer.parseInt(evaluateDto.getPageCount())){
											lv_favorites.setAutoLoadMore(false);
											lv_favorites.setLoadTips();
										}
									}
								}
							} else { //未查询到
								// The retry link is relabelled and reruns the query for the same
								// pageNum.
								tv_tips.setText(evaluateDto.getResultTips());
								ll_content.setVisibility(View.GONE);
								ll_error.setVisibility(View.VISIBLE);
								tv_get_again.setText("重新检索");
							}
						}catch (Exception e){
							// Any exception while handling the response, such as a bad number in
							// pageCount, ends both indicators and restores the footer as for the
							// current page.
							lv_favorites.onRefreshComplete();
							lv_favorites.onLoadMoreComplete();
							if(pageNum == 1){
								lv_favorites.getEnView().setVisibility(View.GONE);
							}else{
								lv_favorites.getEnView().setVisibility(View.VISIBLE);
							}
							// The server's tip is preferred; the generic message is shown only
							// when there is none.
							if(evaluateDto != null && !CommonUtils.isEmpty(evaluateDto.getResultTips())){
								showMessage(evaluateDto.getResultTips());
							}else{
								showMessage("网络通信异常,请稍后重试!");
							}
						}

					}
				}, new GsonErrorListener(mContext) {
			@Override
			public void onGsonErrorRespinse(VolleyError error) {
				try {
					lv_favorites.onRefreshComplete();
					lv_favorites.onLoadMoreComplete();
					if(pageNum == 1){
						lv_favorites.getEnView().setVisibility(View.GONE);
					}else{
						lv_favorites.getEnView().setVisibility(View.VISIBLE);
					}
					dismisProgressDialog();
					showMessage("网络通信异常,请稍后重试!");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, params);
		// Caching is off so each page request goes to the server.
		gosnRequest.setShouldCache(false);
		requestQueue.add(gosnRequest);
	}



}
