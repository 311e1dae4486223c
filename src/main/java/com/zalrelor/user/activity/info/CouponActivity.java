/*
 * Shows the member's coupons in a pull-to-refresh list with three tabs (available, used, expired),
 * each paged from the server. Tab clicks, pull-to-refresh and auto load-more all go through
 * queryMyMemberCoupons, which reads the stored MemberFormBean and sends the tab's status and the
 * shared PageNum through a Retrofit/RxJava call. Its onNext replaces the list with page one or
 * appends later pages. PageNum and user_type are shared state: callers set them before querying,
 * and onNext advances PageNum, resets it after the last page and drops responses whose tab or page
 * no longer match. queryMyMemberCouponsByPage is a Volley-based variant that keeps a separate page
 * counter and list per tab, chosen by currPage.
 */
package com.zalrelor.user.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.CouponListAdapter;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsDto;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsItemFormBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponActivity extends BaseActivity implements
		View.OnClickListener {
	private Context mContext;
	private RelativeLayout rl_coupon_back;// 返回按钮
	private PullRefreshListView lview_coupon;
	private TextView tv_valid;
	private TextView tv_used;
	private TextView tv_overdue;
	private LinearLayout ll_available_btn;
	private LinearLayout ll_used_btn;
	private LinearLayout ll_overdue_btn;
	private CouponListAdapter adapter;
	private ArrayList<MemberCouponsItemFormBean> dataList;
	private ArrayList<MemberCouponsItemFormBean> dataListWSY;
	private ArrayList<MemberCouponsItemFormBean> dataListYSY;
	private ArrayList<MemberCouponsItemFormBean> dataListYGQ;
	/**
	 * Per-tab page counters for queryMyMemberCouponsByPage; the first request it builds for a tab
	 * asks for page 2, and each non-empty page it appends raises that tab's counter by one.
	 */
	private int pageNumWSY = 2;
	private int pageNumYSY = 2;
	private int pageNumYGQ = 2;
	private LinearLayout ll_error;
	private LinearLayout ll_empty;
	private ImageView iv_empty_icon;
	private ImageView iv_error_icon;
	/**
	 * Used-status sent for the active tab: "0" available, "1" used, "2" expired. onClick sets it
	 * before each query, and onNext compares it with the value captured at request time.
	 */
	private String user_type = "0";
	/**
	 * Tab index 1 to 3, read only by queryMyMemberCouponsByPage to pick its page counter and
	 * status code.
	 */
	private int currPage = 1;
	String pageCountWSY = "";
	String pageCountYSY = "";
	String pageCountYGQ = "";
	/**
	 * Next page queryMyMemberCoupons will request. It is reset to 1 on a tab switch, on refresh
	 * and after the last page, and incremented after each page is shown.
	 */
	int PageNum = 1;
	int PageCount = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_list);
		
		mContext = CouponActivity.this;

		initView();
	}
	private void initView() {
		iv_empty_icon = (ImageView) findViewById(R.id.iv_empty_icon);
		iv_error_icon = (ImageView)findViewById(R.id.iv_error_icon);		
		ll_empty = (LinearLayout)findViewById(R.id.ll_empty);
		ll_error = (LinearLayout)findViewById(R.id.ll_error);
		tv_valid = (TextView)findViewById(R.id.tv_valid);
		tv_valid.setTextColor(getResources().getColor(R.color.common_main_blue));// 默认选中可用优惠券
		tv_used = (TextView)findViewById(R.id.tv_used);
		tv_overdue = (TextView)findViewById(R.id.tv_overdue);
		lview_coupon = (PullRefreshListView)findViewById(R.id.lview_coupon);
		// dataList is still null at this point; onNext installs a fresh adapter with real data
		// once page one arrives.
		adapter = new CouponListAdapter(dataList, mContext);
		lview_coupon.setAdapter(adapter);
		// Load-more reuses queryMyMemberCoupons with the current PageNum, which onNext has already
		// advanced to the following page.
		lview_coupon.setAutoLoadMore(true);
		lview_coupon.setCanRefresh(true);
		lview_coupon.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				queryMyMemberCoupons();
				
			}
		});
		
		lview_coupon.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Refresh starts again from page one and replaces the list.
				if(NetUtil.isConnect(mContext)){
					PageNum = 1;
					queryMyMemberCoupons();
				}else{
					// The query's own offline branch never ends the refresh header, so it is ended
					// here before the message is shown.
					lview_coupon.onRefreshComplete();
					showMessage("当前网络不可用,请检查网络");
				}
			}
		});
		
		rl_coupon_back = (RelativeLayout) findViewById(R.id.rl_coupon_back);
		rl_coupon_back.setOnClickListener(this);

		ll_available_btn = (LinearLayout) findViewById(R.id.ll_available_btn);
		// Highlights the available tab at start, matching the default user_type "0".
		ll_available_btn.setBackgroundColor(getResources().getColor(R.color.common_background));
		ll_available_btn.setOnClickListener(this);

		ll_used_btn = (LinearLayout) findViewById(R.id.ll_used_btn);
		ll_used_btn.setOnClickListener(this);

		ll_overdue_btn = (LinearLayout) findViewById(R.id.ll_overdue_btn);
		ll_overdue_btn.setOnClickListener(this);
		
		// First load: page 1 of available coupons.
		queryMyMemberCoupons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_coupon_back:
			finish();
			break;
		case R.id.ll_available_btn:
			// 可用优惠券
			PageNum = 1;
			// Re-enables auto load, since reaching the last page of the previous tab turned it
			// off.
			lview_coupon.setAutoLoadMore(true);
			// user_type must change before the query, which reads it. With PageNum already reset,
			// any response still in flight for the old tab fails the check in onNext and is
			// dropped.
			user_type = "0";
			queryMyMemberCoupons();
			currPage = 1;
			tv_valid.setTextColor(getResources().getColor(R.color.common_main_blue));
			tv_used.setTextColor(getResources().getColor(R.color.text_gray));
			tv_overdue.setTextColor(getResources().getColor(R.color.text_gray));
			ll_available_btn.setBackgroundColor(getResources().getColor(R.color.common_background));
			ll_used_btn.setBackgroundColor(getResources().getColor(R.color.white));
			ll_overdue_btn.setBackgroundColor(getResources().getColor(R.color.white));
			
			break;
		case R.id.ll_used_btn:
			// 已使用优惠券
			currPage = 2;
			tv_valid.setTextColor(getResources().getColor(R.color.text_gray));
			tv_used.setTextColor(getResources().getColor(R.color.common_main_blue));
			tv_overdue.setTextColor(getResources().getColor(R.color.text_gray));
			ll_available_btn.setBackgroundColor(getResources().getColor(R.color.white));
			ll_used_btn.setBackgroundColor(getResources().getColor(R.color.common_background));
			ll_overdue_btn.setBackgroundColor(getResources().getColor(R.color.white));
			// Status and page are set before queryMyMemberCoupons runs, because the request takes
			// both from these fields.
			user_type = "1";
			PageNum = 1;
			lview_coupon.setAutoLoadMore(true);
			queryMyMemberCoupons();
			break;
		case R.id.ll_overdue_btn:
			// 已过期优惠券
			PageNum = 1;
			lview_coupon.setAutoLoadMore(true);
			user_type = "2";
			queryMyMemberCoupons();
			currPage = 3;
			tv_valid.setTextColor(getResources().getColor(R.color.text_gray));
			tv_used.setTextColor(getResources().getColor(R.color.text_gray));
			tv_overdue.setTextColor(getResources().getColor(R.color.common_main_blue));

			ll_available_btn.setBackgroundColor(getResources().getColor(R.color.white));
			ll_used_btn.setBackgroundColor(getResources().getColor(R.color.white));
			ll_overdue_btn.setBackgroundColor(getResources().getColor(R.color.common_background));

			break;

		default:
			break;
		}
	}
	private void queryMyMemberCoupons() {
		// The dialog opens before the network check. The offline branch closes it at once;
		// otherwise it is closed by onComplete, by onError or by the catch in onNext.
		createLoadingDialog(mContext, "", true);
		if (NetUtil.isConnect(mContext)) {
			MemberCouponsDto memberCouponsDto = new MemberCouponsDto();
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext,"memberFormBean");
			memberCouponsDto.setMem_id(memberFormBean.getMem_id());
			memberCouponsDto.setArea_code(memberFormBean.getArea_code());
			memberCouponsDto.setDist_status(memberFormBean.getDist_status());
			memberCouponsDto.setAppType("android");
			memberCouponsDto.setClient_type("1");
			memberCouponsDto.setUsed_status(user_type);
			memberCouponsDto.setPageNum(PageNum + "");
			// Captures this request's tab and page. For example, if the user is on available page
			// 2 and switches to used, user_type becomes "1" and PageNum becomes 1, so the late
			// reply with reqType "0" is ignored.
			final String reqType = user_type;
			final int reqPage = PageNum;

			Gson mGson = new Gson();
			
			RetrofitFactory.getApi(PersonalCenterApi.class).queryMyMemberCoupons(memberFormBean.getMem_id(),user_type,PageNum+"",null)
					.compose(RxSchedulers.<MemberCouponsDto>io_main()).subscribe(new LifeCycleObserver<MemberCouponsDto>(this) {

						@Override
						public void onStart() {
							
						}

						@Override
						public void onNext(@NonNull MemberCouponsDto memberCouponsDto) {
							// A stale reply returns before touching the list; the dialog is still
							// closed by onComplete.
							if(!reqType.equals(user_type) || reqPage != PageNum){
								return;
							}
							try {
								lview_coupon.onLoadMoreComplete();
								lview_coupon.onRefreshComplete();
								if ("1".equals(memberCouponsDto.getResultFlag())) {
									// The three tab labels are refreshed with the server's counts
									// on every successful page, not only on page one.
									tv_valid.setText("可使用:"+memberCouponsDto.no_use_coupons_num);
									tv_used.setText("已使用:"+memberCouponsDto.used_coupons_num);
									tv_overdue.setText("已过期:"+memberCouponsDto.expired_coupons_num);
									
									// Page one replaces the whole list with a new adapter; later
									// pages are appended to dataList.
									if(PageNum == 1){
										if(CommonUtils.isEmpty(memberCouponsDto.getMemberCouponsItemFormBeans())){
											// 没有数据
											lview_coupon.getEnView().setVisibility(View.GONE);
											ll_empty.setVisibility(View.VISIBLE);
										}else{
											if(memberCouponsDto.getMemberCouponsItemFormBeans().size()>0){
												ll_empty.setVisibility(View.GONE);
												dataList = memberCouponsDto.getMemberCouponsItemFormBeans();
												adapter = new CouponListAdapter(dataList, mContext);
												lview_coupon.setAdapter(adapter);		
												}
											lview_coupon.getEnView().setVisibility(View.VISIBLE);
											// Example with page count "3": after page 1 PageNum is
											// 2, after page 3 it is 4, which is greater than 3.
											// Auto load then stops, the end tip shows and PageNum
											// returns to 1 for the next refresh or tab. A page
											// count that Integer.parseInt cannot read throws into
											// the catch below after the list has already been
											// updated.
											PageNum++;
											if(PageNum>Integer.parseInt(memberCouponsDto.getPageCount())){
												lview_coupon.setAutoLoadMore(false);
												lview_coupon.setLoadTips();
												PageNum = 1 ;
											}
										}
									}else{
										//上啦追加数据
										if(CommonUtils.isEmpty(memberCouponsDto.getMemberCouponsItemFormBeans())){
											// An empty later page means no more data, so auto load
											// stops and the end tip is shown.
											lview_coupon.setAutoLoadMore(false);
											lview_coupon.getEnView().setVisibility(View.VISIBLE);
											lview_coupon.setLoadTips();
										}else{
											lview_coupon.getEnView().setVisibility(View.VISIBLE);
											// updateData is given the same growing dataList, so
											// the adapter sees every page appended so far.
											dataList.addAll(memberCouponsDto.getMemberCouponsItemFormBeans());
											adapter.updateData(dataList);
											PageNum++;
											if(PageNum>Integer.parseInt(memberCouponsDto.getPageCount())){
												lview_coupon.setAutoLoadMore(false);
												lview_coupon.setLoadTips();
												PageNum = 1 ;
											}
										}
									}
								}else{
									showMessage(memberCouponsDto.getResultTips());
								}
									
							} catch (Exception e) {
								// Covers anything thrown while updating the views, including a
								// non-numeric page count. The server's tip is shown when present,
								// otherwise a generic network message.
								BaseApplication.logError(e);
								dismisProgressDialog();
								if (memberCouponsDto != null
										&& !CommonUtils.isEmpty(memberCouponsDto
												.getResultTips())) {
									showMessage(memberCouponsDto.getResultTips());
								} else {
									showMessage("网络通信异常,请稍后重试!");
								}
							}
						}

						@Override
						public void onError(@NonNull Throwable e) {
							try {
								// Closes the dialog and both list indicators so the list is not
								// left in a loading state after a failed call.
								dismisProgressDialog();
								lview_coupon.onLoadMoreComplete();
								lview_coupon.onRefreshComplete();
								showMessage("网络通信异常,请稍后重试!");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							
						}

						@Override
						public void onComplete() {
							// Closes the dialog on normal completion, including when onNext
							// returned early for a stale reply.
							dismisProgressDialog();
							
						}
					});
		}else{
			dismisProgressDialog();
			showMessage("当前网络不可用,请检查网络");
		}
	}
	
	/**
	 * Builds the coupon request by hand and POSTs it with Volley. It sends the page counter and
	 * status code for the tab in currPage, then appends the reply to that status's own list.
	 */
	private void queryMyMemberCouponsByPage(){
		MemberCouponsDto memberCouponsDto = new MemberCouponsDto();
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext,
				"memberFormBean");
		memberCouponsDto.setMem_id(memberFormBean.getMem_id());
		memberCouponsDto.setArea_code(memberFormBean.getArea_code());
		memberCouponsDto.setDist_status(memberFormBean.getDist_status());
		memberCouponsDto.setAppType("android");
		memberCouponsDto.setClient_type("1");
		
		String pageNum = "";
		// Example: with currPage 3 the request carries page "2" (the initial pageNumYGQ) and
		// status "9". Any other currPage leaves pageNum empty and the status unset.
		switch (currPage) {
		case 1:// 未使用
			pageNum += pageNumWSY;
			memberCouponsDto.setUsed_status("0");
			break;
		case 2:// 已使用
			pageNum += pageNumYSY;
			memberCouponsDto.setUsed_status("1");
			break;
		case 3:// 已过期
			pageNum += pageNumYGQ;
			memberCouponsDto.setUsed_status("9");//9：表示已过期
			break;
		}
		memberCouponsDto.setPageNum(pageNum);
		Gson mGson = new Gson();
		Log.i("asd", "优惠券发送:" + mGson.toJson(memberCouponsDto));
		
		// The whole DTO is serialized to JSON and sent as the single form field "inputParameter".
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("inputParameter", mGson.toJson(memberCouponsDto));
		Log.i("asd", "" + mGson.toJson(memberCouponsDto));
		RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(mContext);
		GsonRequest<MemberCouponsDto> gosnRequest = new GsonRequest<MemberCouponsDto>(mContext, Request.Method.POST,
				ConstantValue.SERVER_ADDRESS+ "personalCenter/memberCoupons/queryMyMemberCouponsByPage.action",
				MemberCouponsDto.class, new Response.Listener<MemberCouponsDto>() {
					@Override
					public void onResponse(MemberCouponsDto memberCouponsDto) {
						try {
							dismisProgressDialog();
							Gson mGson = new Gson();
							Log.i("asd", "优惠券返回:" + mGson.toJson(memberCouponsDto));
							lview_coupon.onLoadMoreComplete();
							lview_coupon.onRefreshComplete();
							if ("1".equals(memberCouponsDto.getResultFlag())) {
								// The reply is routed by the status it carries rather than by
								// currPage, so each page lands in the list of the status it
								// belongs to.
								String usedSatus = memberCouponsDto.getUsed_status();
								ArrayList<MemberCouponsItemFormBean> memberCouponsItemFormBeans = memberCouponsDto.getMemberCouponsItemFormBeans();
								if(CommonUtils.isEmpty(memberCouponsItemFormBeans)){
									lview_coupon.setAutoLoadMore(false);
									lview_coupon.setLoadTips();
								}else{
									lview_coupon.getEnView().setVisibility(View.VISIBLE);
										if("0".equals(usedSatus)){//未使用
											dataListWSY.addAll(memberCouponsItemFormBeans);
											adapter.updateData(dataListWSY);
											pageNumWSY++;
											// Example with page count "2": the first reply raises
											// pageNumWSY from 2 to 3, which is greater than 2, so
											// auto load stops, the end tip shows and pageCountWSY
											// is set to "1".
											if(pageNumWSY>Integer.parseInt(memberCouponsDto.getPageCount())){
												lview_coupon.setAutoLoadMore(false);
												lview_coupon.setLoadTips();
												pageCountWSY = "1";
												// Returning here skips the remaining status checks,
												// which could not match a reply whose status is "0"
												// anyway.
												return ;
											}
										}
										if("1".equals(usedSatus)){//已使用
											dataListYSY.addAll(memberCouponsItemFormBeans);
											adapter.updateData(dataListYSY);
											pageNumYSY++;
											if(pageNumYSY>Integer.parseInt(memberCouponsDto.getPageCount())){
												lview_coupon.setAutoLoadMore(false);
												lview_coupon.setLoadTips();
												pageCountYSY = "1";
												return ;
											}
										}
										if("9".equals(usedSatus)){//已过期
											dataListYGQ.addAll(memberCouponsItemFormBeans);
											adapter.updateData(dataListYGQ);
											pageNumYGQ++;
											if(pageNumYGQ>Integer.parseInt(memberCouponsDto.getPageCount())){
												lview_coupon.setAutoLoadMore(false);
												lview_coupon.setLoadTips();
												pageCountYGQ = "1";
											}
										}
								}
								
								
							}else{
								showMessage(memberCouponsDto.getResultTips());
							}
						} catch (Exception e) {
							// Parsing or view errors end here. The server's tip is shown when
							// present, otherwise a generic network message.
							dismisProgressDialog();
							if (memberCouponsDto != null
									&& !CommonUtils.isEmpty(memberCouponsDto
											.getResultTips())) {
								showMessage(memberCouponsDto.getResultTips());
							} else {
								showMessage("网络通信异常,请稍后重试!");
							}
						}
					}
				}, new GsonErrorListener(mContext) {
					@Override
					public void onGsonErrorRespinse(VolleyError error) {
						// A Volley failure closes the dialog and both list indicators before
						// reporting the error.
						try {
							dismisProgressDialog();
							lview_coupon.onLoadMoreComplete();
							lview_coupon.onRefreshComplete();
							showMessage("网络通信异常,请稍后重试!");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, params1);
		// Caching is off, so each page request goes to the server instead of being served from
		// Volley's cache.
		gosnRequest.setShouldCache(false);
		mQueue1.add(gosnRequest);
	}
	
}
