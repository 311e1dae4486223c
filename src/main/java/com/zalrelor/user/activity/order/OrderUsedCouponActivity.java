/*
 * Lets the user choose a coupon for an order and returns it to the caller through setResult. The
 * launching Intent's "memberCouponsItemFormBeans" list decides only the initial view. If it is
 * empty, the no-coupon error view is shown. Otherwise a header row is added and an item click
 * handler installed. Either way queryMyMemberCouponsByPage then loads the member's coupons for the
 * "productAmt" extra through Retrofit and puts them into a new list adapter. Choosing the header
 * returns a placeholder coupon, and choosing a coupon returns it only when its ruleStatus is 0.
 */
package com.zalrelor.user.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.CouponSelListAdapter;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefresLinearLayoutView;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsDto;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsItemFormBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

/**
 * 订单使用优惠券页面
 */
public class OrderUsedCouponActivity extends BaseActivity implements View.OnClickListener {
	private PullRefresLinearLayoutView lview_coupon;
	private RelativeLayout rl_coupon_back;
	private TextView tv_rule;
	private Context mContext;
	private ArrayList<MemberCouponsItemFormBean> dataList = new ArrayList<MemberCouponsItemFormBean>();
	// 第一次请求时 页码从1 开始
	private int pageNum = 1;
	/**
	 * Null until the first query returns a non-empty list; each such result replaces it with a new
	 * CouponSelListAdapter.
	 */
	private CouponSelListAdapter adapter;
	/**
	 * Taken from the "productAmt" extra and passed as the last argument of queryMyMemberCoupons.
	 */
	private String productAmt;
	private LinearLayout headView;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_used_coupon);

		mContext = this;
		initView();
		setProgress();
		stopProgress();
		ArrayList<MemberCouponsItemFormBean> memberCouponsItemFormBeans = (ArrayList<MemberCouponsItemFormBean>) getIntent().getSerializableExtra("memberCouponsItemFormBeans");
		if (CommonUtils.isEmpty(memberCouponsItemFormBeans)) {
			setErrorView("很抱歉,您没有可用优惠券", -1, false);
		} else {
			// The header takes position 0, so coupon rows start at position 1. ListView's
			// getItemAtPosition skips the header when it looks up coupon items.
			headView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_listview_head_coupon, null);
			listView.addHeaderView(headView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == 0) {
						MemberCouponsItemFormBean memberCouponsItemFormBean = new MemberCouponsItemFormBean();
						// The header row returns a placeholder coupon with id "-9999" and subtract
						// amount "0", so the caller gets a zero deduction.
						memberCouponsItemFormBean.setMem_coupons_id("-9999");
						memberCouponsItemFormBean.setSubtract_amt("0");
						Intent it = new Intent();
						it.putExtra("memberCouponsItemFormBean", memberCouponsItemFormBean);
						setResult(Activity.RESULT_OK, it);
						finish();
					} else {
						MemberCouponsItemFormBean memberCouponsItemFormBean = (MemberCouponsItemFormBean) listView.getItemAtPosition(position);
						// Only ruleStatus 0 can be chosen; any other value shows a message and
						// keeps the screen open.
						if (memberCouponsItemFormBean.ruleStatus==0) {
							Intent it = new Intent();
							it.putExtra("memberCouponsItemFormBean", memberCouponsItemFormBean);
							setResult(Activity.RESULT_OK, it);
							finish();
						} else {
							showMessage("不能使用该优惠券");

						}

					}

				}
			});

		}
		// Read before the query starts, because the query is its only user.
		productAmt = getIntent().getStringExtra("productAmt");
		// The progress indicator stays up until onComplete, onError or the offline branch stops
		// it.
		setProgress();
		queryMyMemberCouponsByPage();

	}

	private void initView() {

		// Tapping the progress or error view does nothing; no reload is wired to it.
		initPogressView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});


		tv_rule = (TextView) findViewById(R.id.tv_rule);
		tv_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_rule.getPaint().setAntiAlias(true);// 抗锯齿
		rl_coupon_back = (RelativeLayout) findViewById(R.id.rl_coupon_back);
		rl_coupon_back.setOnClickListener(this);
		// The adapter is still null here, so the list stays empty until the query returns.
		listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {


			case R.id.rl_coupon_back:
				finish();
				break;

			default:
				break;
		}
	}


	/**
	 * 分页查询我的优惠券
	 */
	private void queryMyMemberCouponsByPage() {
		// When offline, the request is skipped and the progress indicator is stopped so it does
		// not spin forever.
		if (NetUtil.isConnect(mContext)) {
			MemberCouponsDto memberCouponsDto = new MemberCouponsDto();
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
			memberCouponsDto.setMem_id(memberFormBean.getMem_id());
			memberCouponsDto.setArea_code(memberFormBean.getArea_code());
			memberCouponsDto.setDist_status(memberFormBean.getDist_status());
			memberCouponsDto.setAppType("android");
			memberCouponsDto.setClient_type("1");
			memberCouponsDto.setUsed_status("0");
			memberCouponsDto.setPageNum(pageNum + "");

			// Sends the member id, used status "0", the current page as text and productAmt, then
			// composes with RxSchedulers.io_main before subscribing an observer bound to this
			// activity.
			RetrofitFactory.getApi(PersonalCenterApi.class)
					.queryMyMemberCoupons(memberFormBean.getMem_id(),"0",pageNum + "",productAmt)
					.compose(RxSchedulers.<MemberCouponsDto> io_main())
					.subscribe(new LifeCycleObserver<MemberCouponsDto>(this) {
						@Override
						public void onStart() {
						}

						@Override
						public void onNext(@NonNull MemberCouponsDto memberCouponsDto) {
							// On flag "1", an empty list shows the no-coupon view and leaves
							// pageNum alone. A non-empty list advances pageNum, so a later call
							// would ask for page 2.
							if ("1".equals(memberCouponsDto.getResultFlag())) {
								memberCouponsDto.getUsed_status();
								// 获取列表
								final ArrayList<MemberCouponsItemFormBean> memberCouponsItemFormBeans = memberCouponsDto.getMemberCouponsItemFormBeans();
								if (CommonUtils.isEmpty(memberCouponsItemFormBeans)) {
									setErrorView("很抱歉,您没有可用优惠券", -1, false);
								} else {
									// 设置适配器
									 pageNum++;
									adapter = new CouponSelListAdapter(memberCouponsItemFormBeans,
											mContext);
									listView.setAdapter(adapter);
								}

							} else {
								// On failure the server's tips go both into the error view and
								// into a prefixed message.
								setErrorView(memberCouponsDto.getResultTips(), 1);
								showMessage("?:" + memberCouponsDto.getResultTips());
							}
						}

						@Override
						public void onError(@NonNull Throwable e) {
							// Stops both the dialog and the progress view so the screen does not
							// stay blocked after a failed call.
							try {
								dismisProgressDialog();
								stopProgress();
								showMessage("网络通信异常,请稍后重试!");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

						@Override
						public void onComplete() {
							// Runs after a successful onNext and hides the dialog and the progress
							// indicator.
							dismisProgressDialog();
							stopProgress();
						}


					});
		} else {
			dismisProgressDialog();
			stopProgress();
			showMessage("当前网络不可用,请检查网络");
		}
	}
}
