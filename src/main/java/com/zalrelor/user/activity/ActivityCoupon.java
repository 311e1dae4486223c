/*
 * onCreate wires the back button and views, then either queries coupons or closes the screen when
 * toLogin returns true. queryMyMemberCoupons reads the saved MemberFormBean, calls
 * PersonalCenterApi through RetrofitFactory, composes the call with RxSchedulers.io_main and
 * observes it with a LifeCycleObserver tied to this activity. A loading dialog covers the request,
 * and the result decides between the coupon list, the empty-state text or the server's tip
 * message.
 */
package com.zalrelor.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.CouponListAdapter;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsDto;

import io.reactivex.annotations.NonNull;

/**
 * New member coupons, opened from the main screen's "立即领取" popup: lists the member's usable
 * coupons.
 */
public class ActivityCoupon extends BaseActivity {
	/**
	 * Same object as this, kept so the anonymous observer and the adapter get a Context.
	 */
	private Context mContext;
	private RelativeLayout rl_activity_coupon_back;
	private ListView lv_activity_coupon;
	private TextView tv_activity_coupon_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_member_coupon);
		mContext = this;
		rl_activity_coupon_back = (RelativeLayout) findViewById(R.id.rl_activity_coupon_back);
		rl_activity_coupon_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_activity_coupon = (ListView) findViewById(R.id.lv_activity_coupon);
		tv_activity_coupon_empty = (TextView) findViewById(R.id.tv_activity_coupon_empty);
		// When toLogin returns true the screen finishes at once, so the saved member is read only
		// on the query path.
		if (!toLogin()) {
			queryMyMemberCoupons();
		} else {
			finish();
		}
	}

	private void queryMyMemberCoupons() {
		// Reads the bean saved under the key memberFormBean; the cast and getMem_id need such a
		// bean to have been stored there.
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
		// used_status "0": coupons not used yet
		RetrofitFactory.getApi(PersonalCenterApi.class).queryMyMemberCoupons(memberFormBean.getMem_id(), "0", "1", null)
				.compose(RxSchedulers.<MemberCouponsDto>io_main()).subscribe(new LifeCycleObserver<MemberCouponsDto>(this) {

					@Override
					public void onStart() {
						// Shown when the subscription starts; onNext, onError and onComplete each
						// dismiss it, so it closes however the request ends.
						createLoadingDialog(mContext, "", true);
					}

					@Override
					public void onNext(@NonNull MemberCouponsDto memberCouponsDto) {
						dismisProgressDialog();
						// A resultFlag of "1" marks success; any other flag shows the server's
						// resultTips and leaves the list untouched.
						if ("1".equals(memberCouponsDto.getResultFlag())) {
							// An empty coupon list shows the empty text and hides the list;
							// otherwise the reverse, with a fresh adapter on each result.
							if (CommonUtils.isEmpty(memberCouponsDto.getMemberCouponsItemFormBeans())) {
								tv_activity_coupon_empty.setVisibility(View.VISIBLE);
								lv_activity_coupon.setVisibility(View.GONE);
							} else {
								tv_activity_coupon_empty.setVisibility(View.GONE);
								lv_activity_coupon.setVisibility(View.VISIBLE);
								lv_activity_coupon.setAdapter(new CouponListAdapter(memberCouponsDto.getMemberCouponsItemFormBeans(), mContext));
							}
						} else {
							showMessage(memberCouponsDto.getResultTips());
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						dismisProgressDialog();
						// Every error that reaches this observer shows the same fixed message; the
						// throwable itself is not shown to the user.
						showMessage("网络通信异常,请稍后重试!");
					}

					@Override
					public void onComplete() {
						dismisProgressDialog();
					}
				});
	}
}
