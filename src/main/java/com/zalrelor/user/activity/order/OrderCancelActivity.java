package com.zalrelor.user.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.OrderApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDto;

import io.reactivex.annotations.NonNull;

/**
 * Asks to confirm cancelling the order in the "OrderId" extra and cancels it on the server. On
 * success it ends with RESULT_OK and an intent, so the order screens reload; otherwise the
 * server's tip is shown and the screen stays.
 */
public class OrderCancelActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private RelativeLayout rl_ordercancel_back;
	private TextView tv_ordercancel_id;
	private Button btn_ordercancel_ensure, btn_ordercancel_back;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_cancel);
		mContext = this;
		orderId = getIntent().getStringExtra("OrderId");
		rl_ordercancel_back = (RelativeLayout) findViewById(R.id.rl_ordercancel_back);
		rl_ordercancel_back.setOnClickListener(this);
		tv_ordercancel_id = (TextView) findViewById(R.id.tv_ordercancel_id);
		tv_ordercancel_id.setText("订单号：" + orderId);
		btn_ordercancel_ensure = (Button) findViewById(R.id.btn_ordercancel_ensure);
		btn_ordercancel_ensure.setOnClickListener(this);
		btn_ordercancel_back = (Button) findViewById(R.id.btn_ordercancel_back);
		btn_ordercancel_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ordercancel_ensure:
				cancelOrder();
				break;
			case R.id.rl_ordercancel_back:
			case R.id.btn_ordercancel_back:
				finish();
				break;
		}
	}

	private void cancelOrder() {
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
		if (memberFormBean == null) {
			toLogin();
			return;
		}
		RetrofitFactory.getApi(OrderApi.class).cancelOrder(memberFormBean.getMem_id(), orderId)
				.compose(RxSchedulers.<OrderDto>io_main())
				.subscribe(new LifeCycleObserver<OrderDto>(OrderCancelActivity.this) {

					@Override
					public void onStart() {
						createLoadingDialog(mContext, "", false);
					}

					@Override
					public void onNext(@NonNull OrderDto orderDto) {
						dismisProgressDialog();
						if ("1".equals(orderDto.getResultFlag())) {
							showMessage("订单已取消");
							setResult(RESULT_OK, new Intent());
							finish();
						} else if (!CommonUtils.isEmpty(orderDto.getResultTips())) {
							showMessage(orderDto.getResultTips());
						} else {
							showMessage("取消订单失败");
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						dismisProgressDialog();
						showMessage("网络通信异常,请稍后重试!");
					}

					@Override
					public void onComplete() {
						dismisProgressDialog();
					}
				});
	}
}
