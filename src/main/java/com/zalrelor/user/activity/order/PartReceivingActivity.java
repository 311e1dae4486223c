/*
 * Lists the items of an order passed under the Intent extra "PartReceiving" and offers a settle
 * button. onCreate reads the OrderFormBean and its item list before initView, so the adapter, the
 * selection listener and refreshTotal all share the same orderItemFormBeans. Each click from the
 * adapter reaches selectedOnClickListener, which looks up the tapped item by goods id and then
 * rewrites the total. The settle button passes submitShopcartItemFormBeans to
 * startOrderEnsureActivity.
 */
package com.zalrelor.user.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.PartReceivingAdapter;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;

import java.util.ArrayList;

public class PartReceivingActivity extends BaseActivity {
	private PullRefreshListView lview_goodslist;
	private TextView tv_total_money;
	private Button btn_settlement;
	private Context mContext;
	private PartReceivingAdapter adapter;
	private OrderFormBean orderFormBean;
	/**
	 * Shared by the adapter, the selection listener and refreshTotal; all of them assume it is
	 * non-null.
	 */
	private ArrayList<OrderItemFormBean> orderItemFormBeans;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part_receiving);

		mContext = this;
		orderFormBean = (OrderFormBean) getIntent().getSerializableExtra("PartReceiving");
		// The "PartReceiving" extra is required, because it is read without a null check.
		orderItemFormBeans = orderFormBean.getOrderItemFormBeans();

			initView();

	}

	private void initView(){
		lview_goodslist = (PullRefreshListView) findViewById(R.id.lview_goodslist);

		adapter = new PartReceivingAdapter(mContext, orderItemFormBeans);
		adapter.setOnClickListener(selectedOnClickListener);
		lview_goodslist.setAdapter(adapter);

		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		btn_settlement = (Button) findViewById(R.id.btn_settlement);

		// On each tap, startOrderEnsureActivity gets the current submitShopcartItemFormBeans list
		// along with "1" and "5".
		btn_settlement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//提交结算
				startOrderEnsureActivity(submitShopcartItemFormBeans, "1", "5");
			}
		});
	}

	/**
	 * The clicked view must be a CheckBox whose tag is its OrderItemFormBean. Items are matched by
	 * goods_id equality, so every list item needs a non-null goods id.
	 */
	View.OnClickListener selectedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckBox cb = (CheckBox) v;
			OrderItemFormBean orderItemFormBean = (OrderItemFormBean) v.getTag();
			for (OrderItemFormBean _OrderItemFormBean : orderItemFormBeans) {
				if (_OrderItemFormBean.getGoods_id().equals(orderItemFormBean.getGoods_id())) {
					// 是否选中订单
					if (cb.isChecked()) {
					}
				}
			}
			// 刷新总价
			refreshTotal();
		}
	};
	//存放选中购物车
	private ArrayList<MemberShopcartItemFormBean> submitShopcartItemFormBeans = new ArrayList<MemberShopcartItemFormBean>();
	/**
	 * Shows the total as the double's plain string form, so 12.5 shows as "12.5" and zero as
	 * "0.0".
	 */
	public void refreshTotal() {
		double totalPrice = 0;
		for(OrderItemFormBean orderItemFormBean:orderItemFormBeans){
		}
		//给总价赋值
		tv_total_money.setText(totalPrice+"");
	}
}
