/*
 * Shows one order's full detail and the actions allowed on it. onCreate reads the "orderFormBean"
 * extra, and queryOrderDetail then fetches the detail through Retrofit and Rx, using the member id
 * loaded from FileUtil. A successful reply is stored in orderDetailFormBean, bound into the views,
 * and passed to setOrderStatus, which picks the visible action buttons. Clicks either open other
 * order screens, most under requestCodeForRefresh, or call the backend to confirm receipt, buy
 * again or reject everything. A returned result re-runs the query and sets isOrderManagerRefrsh,
 * so leaving through back then reports RESULT_OK. onStart and onStop also start and end an App
 * Indexing view on the GoogleApiClient built in onCreate.
 */
package com.zalrelor.user.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.GiveListAdapter;
import com.zalrelor.user.adapter.OrderDetailItemAdapter;
import com.zalrelor.user.api.OrderApi;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.fragment.ShoppingCarFragment;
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
import com.zalrelor.user.util.TipDialog;
import com.zalrelor.user.util.TipDialog.OnDialogListener;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDetailDto;
import com.obleLor.wangyao_data_interface.order.OrderDetailFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDto;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.obleLor.wangyao_data_interface.order.SecondBuyOrderDto;
import com.obleLor.wangyao_data_interface.orderSubtract.OrderSubtractFormBean;

import io.reactivex.annotations.NonNull;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One activity instance handles every click itself through onClick, so each clickable view must be
 * registered in initView with this as its listener.
 */
public class OrderDetailActivity extends BaseActivity implements OnClickListener{

	public LinearLayout ll_orderdetail_rider, ll_orderdetail_info,ll_orderdetail_address;
	public ListView lv_orderdetail_med;
	public RelativeLayout rl_orderdetail_back;
	private LinearLayout ll_orderdetail_logistics; // 物流详情
	public TextView tv_order_id, tv_order_time, tv_delivery_time, tv_contact_name, tv_mob_phone, tv_address,
					tv_subtract_amt,tv_coupon_deduction,tv_point_deduction,tv_delivery_date;
	private TextView tv_rider_name, tv_rider_phone;// 骑士姓名,电话
	private TextView tv_coupons_name, tv_pay_score, tv_pay_score_cash,tv_pay_score_cash2, tv_give_score,
					 tv_order_save_amt, tv_total_money,tv_pay_way_name,tv_dist_way_name,tv_rider_name_title,
					tv_invoice_tittle,tv_mem_remark, tv_goods_total_amt,
					tv_dist_amt,tv_amount_payable_amt,tv_payable_amt,tv_member_level_favorable_desc,
					tv_free_freight, tv_order_give_desc, tv_order_subtract_desc, tv_save_money;

	/**
	 * Built in onCreate, connected in onStart and disconnected in onStop; onStart relies on
	 * onCreate having run first so the client is not null.
	 */
	private GoogleApiClient client;
	private Button btn_refund, btn_evaluate, btn_cancel, btn_again, btn_receipt,btn_partial_receipt, btn_pay;
	private LinearLayout rl_bottom;
	private LinearLayout ll_bottom_total;
	private LinearLayout ll_order_give, ll_order_subtract, ll_free_freight;
	private SimulateListView ll_giveaway;
	public TextView peisongfei_tv;
	private GiveListAdapter giveAdapter;
	
	/**
	 * Replaced with a new adapter on every successful query rather than refreshed in place.
	 */
	public OrderDetailItemAdapter mAdapter;
	public TextView tv_delivery_mode, tv_delivery_fee;//配送方式，配送费
	public TextView tv_order_num;//订单号
	public TextView tv_consignee_name, tv_consignee_phone, tv_consignee_addr;//收件人，电话，地址
	public TextView tv_pay_mode, tv_order_price,tv_actually_paid,tv_get_point;//支付方式，订单金额，实付款金额，获得积分
	public Context mContext;
	public Button btn_pay_bill, btn_cancel_bill;
	LinearLayout ll_content_error;
	private int requestCodeForPay = 8000;
	/**
	 * Null until the first successful query; onClick refuses every action but back while it is
	 * null. Its payable_amt is rewritten to the two-decimal string on load, so the pay button
	 * forwards the formatted value.
	 */
	private OrderDetailFormBean orderDetailFormBean;
	/**
	 * The launching intent must carry this extra: queryOrderDetail reads its order id without a
	 * null check, and partial receipt forwards it unchanged.
	 */
	private OrderFormBean orderFormBean;
	/**
	 * Becomes true once a result comes back for requestCodeForRefresh with data; from then on,
	 * back finishes with RESULT_OK instead of the default result.
	 */
	private boolean isOrderManagerRefrsh = false;
	/**
	 * Shared by evaluate, cancel, partial receipt and pay; onActivityResult re-queries the order
	 * only for this code.
	 */
	private int requestCodeForRefresh = 9000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		mContext = this;
		initView();
		// Read after the views exist but before queryOrderDetail, which needs its order id.
		orderFormBean = (OrderFormBean) getIntent().getSerializableExtra("orderFormBean");
		// Shows the loading state; the query's completion, error and offline paths each call
		// stopProgress.
		setProgress();
		queryOrderDetail();
		// Built here so that onStart, which always follows onCreate, can connect it.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	private void initView() {
		// Retry hook for the progress/error view: shows progress again and repeats the same query.
		initPogressView(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setProgress();
				queryOrderDetail();

			}
		});
		ll_content_error = (LinearLayout) findViewById(R.id.ll_content_error);
		rl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
		ll_bottom_total = (LinearLayout) findViewById(R.id.ll_bottom_total);
		tv_rider_name = (TextView) findViewById(R.id.tv_rider_name);
		tv_rider_phone = (TextView) findViewById(R.id.tv_rider_phone);
		ll_orderdetail_logistics = (LinearLayout) findViewById(R.id.ll_orderdetail_logistics);

		tv_order_subtract_desc = (TextView) findViewById(R.id.tv_order_subtract_desc);
		tv_free_freight = (TextView) findViewById(R.id.tv_free_freight);
		tv_order_give_desc = (TextView) findViewById(R.id.tv_order_give_desc);

		ll_order_subtract = (LinearLayout) findViewById(R.id.ll_order_subtract);
		ll_free_freight = (LinearLayout) findViewById(R.id.ll_free_freight);

		ll_order_give = (LinearLayout) findViewById(R.id.ll_order_give);
		// The three promotion sections start hidden; queryOrderDetail shows each one only when its
		// list in the reply is non-empty.
		ll_order_subtract.setVisibility(View.GONE);
		ll_free_freight.setVisibility(View.GONE);
		ll_order_give.setVisibility(View.GONE);

		ll_giveaway = (SimulateListView) findViewById(R.id.ll_giveaway);
		// Starts with an empty list; the first give entry of a loaded order fills it through
		// refrsh.
		giveAdapter = new GiveListAdapter(mContext, new ArrayList<>());
		ll_giveaway.setAdapter(giveAdapter);
		tv_member_level_favorable_desc=(TextView)findViewById(R.id.tv_member_level_favorable_desc);
		rl_orderdetail_back = (RelativeLayout) findViewById(R.id.rl_orderdetail_back);
		rl_orderdetail_back.setOnClickListener(this);

		ll_orderdetail_info = (LinearLayout) findViewById(R.id.ll_orderdetail_info);
		// Making the info block focusable and requesting focus gives it the initial focus instead
		// of the ListView inside the layout.
		ll_orderdetail_info.setFocusable(true);
		ll_orderdetail_info.setFocusableInTouchMode(true);
		ll_orderdetail_info.requestFocus();
		lv_orderdetail_med = (ListView) findViewById(R.id.lv_orderdetail_med);
		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
		tv_delivery_time = (TextView) findViewById(R.id.tv_delivery_time);
		tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
		tv_mob_phone = (TextView) findViewById(R.id.tv_mob_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_subtract_amt = (TextView) findViewById(R.id.tv_subtract_amt);
		ll_orderdetail_address=(LinearLayout) findViewById(R.id.ll_orderdetail_address);
		//只有配送方式是 1 骑士配送时才 显示 骑士信息
		ll_orderdetail_rider = (LinearLayout) findViewById(R.id.ll_orderdetail_rider);
		// Tapping the rider row opens tracking only when the loaded order has a rider id;
		// otherwise the tap does nothing.
		ll_orderdetail_rider.setOnClickListener(this);
		peisongfei_tv=(TextView)findViewById(R.id.peisongfei_tv);
		tv_coupons_name = (TextView) findViewById(R.id.tv_coupons_name);
		tv_pay_score = (TextView) findViewById(R.id.tv_pay_score);
		tv_mem_remark = (TextView) findViewById(R.id.tv_mem_remark);
		tv_invoice_tittle = (TextView) findViewById(R.id.tv_invoice_tittle);
		tv_dist_way_name = (TextView) findViewById(R.id.tv_dist_way_name);
		tv_pay_way_name = (TextView) findViewById(R.id.tv_pay_way_name);
		tv_delivery_date = (TextView) findViewById(R.id.tv_delivery_date);
		tv_goods_total_amt = (TextView) findViewById(R.id.tv_goods_total_amt);
		tv_dist_amt = (TextView) findViewById(R.id.tv_dist_amt);
		tv_subtract_amt = (TextView) findViewById(R.id.tv_subtract_amt);
		tv_pay_score_cash = (TextView) findViewById(R.id.tv_pay_score_cash);
		tv_pay_score_cash2 = (TextView) findViewById(R.id.tv_pay_score_cash2);
		tv_amount_payable_amt = (TextView) findViewById(R.id.tv_amount_payable_amt);
		tv_payable_amt = (TextView) findViewById(R.id.tv_payable_amt);
		tv_give_score = (TextView) findViewById(R.id.tv_give_score);
		tv_order_save_amt = (TextView) findViewById(R.id.tv_order_save_amt);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		btn_refund = (Button) findViewById(R.id.btn_refund);
		btn_refund.setOnClickListener(this);
		btn_evaluate = (Button) findViewById(R.id.btn_evaluate);
		btn_evaluate.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_again = (Button) findViewById(R.id.btn_again);
		btn_again.setOnClickListener(this);
		btn_receipt = (Button) findViewById(R.id.btn_receipt);
		btn_receipt.setOnClickListener(this);
		btn_partial_receipt = (Button) findViewById(R.id.btn_partial_receipt);
		btn_partial_receipt.setOnClickListener(this);
		btn_pay = (Button)findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(this);
	}
	
	/**
	 * Sets all six status buttons except btn_partial_receipt, which keeps its layout visibility.
	 * Refund and evaluate are hidden in every branch. Two overrides after the chain then adjust
	 * cancel and buy-again. It reads orderDetailFormBean, so it must run after the query has
	 * assigned it.
	 */
	private void setOrderStatus(String order_status,OrderDetailDto orderDetailDto) {
		if ("1".equals(order_status)) { // 待付款
			btn_refund.setVisibility(View.GONE);
			btn_evaluate.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.VISIBLE);
			btn_again.setVisibility(View.GONE);
			btn_receipt.setVisibility(View.GONE);
			btn_pay.setVisibility(View.VISIBLE);
			ll_bottom_total.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);
			// An OFFLINE pay way hides the pay button even while the order awaits payment, leaving
			// only cancel.
			if ("OFFLINE".equals(orderDetailFormBean.getPay_way())) {
				btn_pay.setVisibility(View.GONE);
			}
			
		} else if ("2".equals(order_status)) {  // 待确认
			btn_refund.setVisibility(View.GONE);
			btn_evaluate.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			// Status "2" is the only branch that shows buy-again.
			btn_again.setVisibility(View.VISIBLE);
			btn_receipt.setVisibility(View.GONE); // 收货按钮
			btn_pay.setVisibility(View.GONE);
			ll_bottom_total.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE); // 底部bar
		} else if ("3".equals(order_status)) {   // 配货中
			btn_refund.setVisibility(View.GONE);
			btn_evaluate.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			btn_again.setVisibility(View.GONE);
			btn_receipt.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			ll_bottom_total.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);

		} else if ("4".equals(order_status)) { // 配送中
			btn_refund.setVisibility(View.GONE);
			btn_evaluate.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			btn_again.setVisibility(View.GONE);
			btn_receipt.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			ll_bottom_total.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);

		} else if ("5".equals(order_status)) { // 已拆零
			btn_refund.setVisibility(View.GONE);
			btn_evaluate.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			btn_again.setVisibility(View.GONE);
			btn_receipt.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			ll_bottom_total.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);
		} else if ("6".equals(order_status)) { // 确认收货
			btn_refund.setVisibility(View.GONE);
			btn_evaluate.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			btn_again.setVisibility(View.GONE);
			btn_receipt.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			ll_bottom_total.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);

		} else if ("7".equals(order_status)) {// 已退货

			btn_refund.setVisibility(View.GONE);
			btn_evaluate.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			btn_again.setVisibility(View.GONE);
			btn_receipt.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			ll_bottom_total.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);
			
		} else if ("8".equals(order_status)) { // 货到付款
			btn_refund.setVisibility(View.GONE);
			btn_evaluate.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			btn_again.setVisibility(View.GONE);
			// Status "8" is the only branch that shows the receipt button.
			btn_receipt.setVisibility(View.VISIBLE); // 收货
			btn_pay.setVisibility(View.GONE);
			ll_bottom_total.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);
			
		} else if ("9".equals(order_status)) { // 交易成功
			btn_refund.setVisibility(View.GONE);
			btn_evaluate.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			btn_again.setVisibility(View.GONE);
			btn_receipt.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			ll_bottom_total.setVisibility(View.VISIBLE);
			// Status "9" and any unknown status hide the whole action bar, while the total row
			// stays visible.
			rl_bottom.setVisibility(View.GONE);
		
		} else {

			btn_refund.setVisibility(View.GONE);
			btn_evaluate.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			btn_again.setVisibility(View.GONE);
			btn_receipt.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			ll_bottom_total.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.GONE);
		}
		
		
		// Runs after the chain, so it wins over it. For example, status "2" with pay way OFFLINE
		// ends with both buy-again and cancel visible. A null pay way or is_prescription throws
		// here, and the caller's catch turns that into the error view.
		if (orderDetailDto.getOrderDetailFormBean().getPay_way().equals("OFFLINE") && order_status.equals("2")) {
			btn_cancel.setVisibility(View.VISIBLE);                                 // 线下支付状态为待确认状态的时候才显示取消订单按钮
		} 
		// Example: a prescription order in status "2" paid OFFLINE ends with only cancel showing.
		if (orderDetailDto.getIs_prescription().equals("1")) { // 如果是处方药 就不显示 再次购买按钮
			btn_again.setVisibility(View.GONE);
		}

	}

	public void goodsReceipt(String orderID) {
		//确认收货
		OrderDto orderDto = new OrderDto();
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
		orderDto.setMem_id(memberFormBean.getMem_id());
		orderDto.setOrder_id(orderID);
		// Sends only the member id and the order id. The io_main transformer runs the call in the
		// background and delivers the callbacks on the main thread, and LifeCycleObserver ties the
		// subscription to this activity.
		RetrofitFactory.getApi(OrderApi.class).goodsReceipt(memberFormBean.getMem_id(), orderID).
				compose(RxSchedulers.<OrderDto>io_main())
				.subscribe(new LifeCycleObserver<OrderDto>(OrderDetailActivity.this) {

					@Override
					public void onStart() {
						// The dialog opened here is closed by onComplete on success or by onError
						// on failure.
						createLoadingDialog11("确认收货中",true);
					}

					@Override
					public void onNext(@NonNull OrderDto orderDto) {
						try{
							// A resultFlag of "1" means the receipt succeeded, and the detail
							// screen closes. Any other flag shows the server's tip and keeps the
							// screen open.
							if("1".equals(orderDto.getResultFlag())) {
								showMessage("确认收货成功！");
								finish();
							}else {
								showMessage(orderDto.getResultTips());
							}

						}catch (Exception e){
							if (orderDto != null && !CommonUtils.isEmpty(orderDto.getResultTips())) {
								showMessage(orderDto.getResultTips());
							}else {
								showMessage("网络通信异常,请稍后重试!");
							}
						}

					}

					@Override
					public void onError(@NonNull Throwable e) {
						// Rx never calls onComplete after onError, so the dialog must be dismissed
						// here as well.
						try {
							dismisProgressDialog();
							showMessage("网络通信异常,请稍后重试!");
						}catch (Exception p){
							p.printStackTrace();
						}
					}

					@Override
					public void onComplete() {
						dismisProgressDialog();
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		// Every view but back needs loaded order data. Before the first successful query, such
		// taps only show a message.
		if (v.getId() != R.id.rl_orderdetail_back) {
			if (orderDetailFormBean == null) {
				showMessage("订单异常");
				return;
			}
		}
		switch (v.getId()) {
			case R.id.rl_orderdetail_back:
				// Without a refresh, the activity finishes with the default result. After one, it
				// sets RESULT_OK with an empty intent before finishing.
				if (!isOrderManagerRefrsh) {
					finish();
				} else {
					Intent it = new Intent();
					setResult(Activity.RESULT_OK, it);
					finish();
				}
				break;
			case R.id.ll_orderdetail_rider: //跳转到 订单跟踪
				if (!CommonUtils.isEmpty(orderDetailFormBean.getRider_id())) { // 如果骑士id 为空的时候就不能再点击;如果骑士id不为空就可以跳转
					Intent itOrderTracking = new Intent(mContext, OrderTrackingActivity.class);
					itOrderTracking.putExtra("orderDetailFormBean", orderDetailFormBean);
					startActivity(itOrderTracking);
				}
				break;
			case R.id.btn_refund:// 退款
				// The refund screen gets only the order id and is not started for a result.
				Intent itRefund = new Intent(mContext, WithdrawDetailActivity.class);
				itRefund.putExtra("OrderId", orderDetailFormBean.getOrder_id());
				startActivity(itRefund);
				break;
			case R.id.btn_evaluate: // 评价
				Intent it = new Intent(mContext, OrderEvaluationActivity.class);
				it.putExtra("orderDetailFormBean", orderDetailFormBean);
				startActivityForResult(it, requestCodeForRefresh);
				break;
			case R.id.btn_cancel: // 取消订单
				// The cancel screen is launched for a result, and then this screen finishes at
				// once, leaving the cancel screen in its place.
				Intent itOrderCancel = new Intent(this, OrderCancelActivity.class);
				itOrderCancel.putExtra("OrderId", orderDetailFormBean.getOrder_id());
				startActivityForResult(itOrderCancel, requestCodeForRefresh);
				this.finish();
				break;
			case R.id.btn_again: // 再次购买
				secondBuyOrder();
				break;
			case R.id.btn_receipt: //确认收货
				goodsReceipt(orderDetailFormBean.getOrder_id());
				break;
			case R.id.btn_partial_receipt: //部分拒收
				// Uses the bean from the launching intent, not the loaded detail, for all three
				// extras, and finishes this screen right after launching.
				Intent intent = new Intent(mContext, ReturnActivity.class);
				intent.putExtra("PartReceiving", orderFormBean);
				intent.putExtra("order_id", orderFormBean.getOrder_id());
				intent.putExtra("time", orderFormBean.getOrder_time());
				startActivityForResult(intent, requestCodeForRefresh);
				this.finish();
				break;
			case R.id.btn_pay: // 去结算
				// The null case is already handled by the guard at the top of onClick; this adds
				// the empty order id case.
				if(orderDetailFormBean == null || CommonUtils.isEmpty(orderDetailFormBean.getOrder_id())) {
					showMessage("订单信息不能为空！");
					return;
				}
				Intent intentPay = new Intent(mContext, OrderPayActivity.class);
				ShoppingCarFragment.reLoad();
				MyCenterFragment.reLoad();
				intentPay.putExtra("mem_cash", "12");
				// A local bean that shadows the field. Only the order id and the formatted payable
				// amount are forwarded to the pay screen.
				OrderFormBean orderFormBean = new OrderFormBean();
				orderFormBean.setOrder_id(orderDetailFormBean.getOrder_id());
				orderFormBean.setPayable_amt(orderDetailFormBean.getPayable_amt());
				intentPay.putExtra("orderFormBean", orderFormBean);
				intentPay.putExtra("needSkip", false);
				startActivityForResult(intentPay,requestCodeForRefresh);
				break;
			default:
				break;
		}
	}
	/**
	 * Re-orders the items of this order: it sends the order id, the member id and "android". On a
	 * resultFlag of "1" it reloads the cart fragment and opens the cart; otherwise it shows the
	 * server's tip.
	 */
	public void secondBuyOrder() { // 再次购买连接后台
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
		RetrofitFactory.getApi(OrderApi.class)
				.secondBuyOrder(orderDetailFormBean.getOrder_id(), memberFormBean.getMem_id(), "android")
				.compose(RxSchedulers.<SecondBuyOrderDto>io_main())
				.subscribe(new LifeCycleObserver<SecondBuyOrderDto>(OrderDetailActivity.this) {
					@Override
					public void onStart() {
						createLoadingDialog11("",true);
					}

					@Override
					public void onNext(@NonNull SecondBuyOrderDto goodsListDto) {
						// Dismissed already here, and again in onComplete. A second dismiss is
						// harmless only if dismisProgressDialog tolerates a closed dialog.
						dismisProgressDialog();
						// Logs the whole reply as JSON under the tag "asd".
						Log.i("asd",new Gson().toJson(goodsListDto));
						try {
							if ("1".equals(goodsListDto.getResultFlag())) {
								ShoppingCarFragment.reLoad();
								startShoppingCarActivity();
							} else {
								// Concatenating with an empty string turns a null tip into the
								// text "null" instead of throwing.
								showMessage("" + goodsListDto.getResultTips());
							}
						}catch (Exception e){
							showMessage("OrderManagerActivity 再次购买 异常");
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						showMessage("OrderManagerActivity line 654" + e.toString());
						dismisProgressDialog();
					}
					@Override
					public void onComplete() {
						dismisProgressDialog();
					}
				});

	}


	/**
	 * A modal confirm/cancel TipDialog that a touch outside cannot dismiss; the caller's listener
	 * receives both button presses.
	 */
	public void showDialogForGiveUp(String msg, OnDialogListener onDialogListener) {
		TipDialog mTipDialog = new TipDialog(OrderDetailActivity.this);
		mTipDialog.setTitleText("提示信息");
		mTipDialog.setMessageText(msg);
		mTipDialog.setPositiveText("确定");
		mTipDialog.setNegativeText("取消");
		mTipDialog.setCanceledOnTouchOutside(false);
		mTipDialog.setOnDialogListener(onDialogListener);
		mTipDialog.show();
	}
	/**
	 * Asks for confirmation first. Only the positive button calls allReject with the same bean,
	 * and the negative button does nothing.
	 */
	private void clickRefuseReceiving(final OrderDetailFormBean orderDetailFormBean) {
			showDialogForGiveUp("是否全部拒收",new OnDialogListener() {

				@Override
				public void onPositiveButton(Dialog dialog) {
				
					allReject(orderDetailFormBean);
				}

				@Override
				public void onNegativeButton(Dialog dialog) {
					
				}
			});
	}
	/**
	 * Unlike the other calls, this one uses Volley. It posts the member's id, area code and dist
	 * status together with the order id, serialized as one JSON string.
	 */
	public void allReject(OrderDetailFormBean orderDetailFormBean) {
		OrderDto orderDto = new OrderDto();
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
		orderDto.setMem_id(memberFormBean.getMem_id());
		orderDto.setArea_code(memberFormBean.getArea_code());
		orderDto.setDist_status(memberFormBean.getDist_status());
		orderDto.setAppType("android");
		orderDto.setOrder_id(orderDetailFormBean.getOrder_id());
	
		Gson mGson = new Gson();
		HashMap<String, String> params1 = new HashMap<String, String>();
		// The whole DTO travels as a single form field named "inputParameter".
		params1.put("inputParameter", mGson.toJson(orderDto));
		RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(mContext);
		GsonRequest<OrderDto> gosnRequest = new GsonRequest<OrderDto>(mContext, Request.Method.POST, ConstantValue.SERVER_ADDRESS
				+ "order/allReject.action", OrderDto.class, new Response.Listener<OrderDto>() {

			@Override
			public void onResponse(OrderDto orderDto) {
				try {
					dismisProgressDialog();
					// The reply's result flag is not checked here; re-querying shows whatever
					// status the server now reports.
					queryOrderDetail();
				}catch (Exception e){
					if (orderDto != null && !CommonUtils.isEmpty(orderDto.getResultTips())) {
						showMessage(orderDto.getResultTips());
					}else {
						showMessage("网络通信异常,请稍后重试!");
					}
				}
			}
		}, new GsonErrorListener(mContext) {
			@Override
			public void onGsonErrorRespinse(VolleyError error) {
				try {
					dismisProgressDialog();
					showMessage("网络通信异常,请稍后重试!");
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		}, params1);
		// Stops Volley from caching this response, so the answer to the POST is never served from
		// cache.
		gosnRequest.setShouldCache(false);
		mQueue1.add(gosnRequest);
	}
	/**
	 * When online, it fetches the detail, binds every field and then calls setOrderStatus. A
	 * non-success flag, a binding exception or a network error all end in the error view. Offline,
	 * nothing is requested.
	 */
	public void queryOrderDetail() {
		if (NetUtil.isConnect(mContext)) {
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(OrderDetailActivity.this, "memberFormBean");
			OrderDetailDto orderDetailDto = new OrderDetailDto();
			orderDetailDto.setMem_id(memberFormBean.getMem_id());
			orderDetailDto.setArea_code(memberFormBean.getArea_code());// 当前区域id
			orderDetailDto.setAppType("android");
			orderDetailDto.setDist_status(memberFormBean.getDist_status());// 配送状态
			orderDetailDto.setOrder_id(orderFormBean.getOrder_id());
			// Only the member id and the order id reach the API.
			RetrofitFactory.getApi(OrderApi.class)
					.queryOrderDetail(memberFormBean.getMem_id(), orderFormBean.getOrder_id())
					.compose(RxSchedulers.<OrderDetailDto>io_main())
					.subscribe(new LifeCycleObserver<OrderDetailDto>(OrderDetailActivity.this) {
						@Override
						public void onStart() {

						}

						@Override
						public void onNext(@NonNull OrderDetailDto orderDetailDto) {
							try {
								if ("1".equals(orderDetailDto.getResultFlag())) {
									// Stored before binding, so onClick actions and setOrderStatus
									// can use it even if a later binding step throws.
									orderDetailFormBean = orderDetailDto.getOrderDetailFormBean();
									tv_order_id.setText(orderDetailFormBean.getOrder_id());
									tv_order_time.setText(orderDetailFormBean.getOrder_time());
									tv_contact_name.setText(orderDetailFormBean.getContact());
									tv_mob_phone.setText(orderDetailFormBean.getMob_phone());
									tv_address.setText(orderDetailFormBean.getAddress());
									tv_subtract_amt.setText(orderDetailFormBean.getSubtract_amt());
									
									tv_coupons_name.setText(orderDetailFormBean.getCoupons_name());
									
									if (!CommonUtils.isEmpty(orderDetailFormBean.getCoupons_name())) {
										tv_coupons_name.setText(orderDetailFormBean.getCoupons_name());
									}else {
										tv_coupons_name.setText("无");
									}
									
									tv_pay_score.setText(orderDetailFormBean.getIntegral());

									if (!CommonUtils.isEmpty(orderDetailFormBean.getMem_remark())) {
										tv_mem_remark.setText(orderDetailFormBean.getMem_remark());
									}else {
										tv_mem_remark.setText("暂无");
									}

									// Replaces null with an empty string so the concatenations
									// below don't print "null".
									if (orderDetailFormBean.busName == null) {
										orderDetailFormBean.busName = "";
									}
									tv_dist_way_name.setText(orderDetailFormBean.busName + orderDetailFormBean.getDist_way_name());
									// Express delivery labels the fee row as freight; every other
									// way labels it as delivery fee. A null dist way name throws
									// into the catch below.
									if (orderDetailFormBean.getDist_way_name().equals("快递配送")){
										peisongfei_tv.setText("运费");
									}else {
										peisongfei_tv.setText("配送费");
									}
									// Dist way "3" replaces the delivery way text with the store
									// self-pickup label, still prefixed by busName.
									if ("3".equals(orderDetailFormBean.getDist_way())) {
										tv_dist_way_name.setText(orderDetailFormBean.busName + "门店自提");
									}
									// Dist way "1" shows the rider block and hides logistics;
									// every other way does the reverse. A missing rider id shows
									// the placeholder for both name and phone.
									if ("1".equals(orderDetailFormBean.getDist_way())) {
										ll_orderdetail_rider.setVisibility(View.VISIBLE);
										ll_orderdetail_logistics.setVisibility(View.GONE); // 物流不显示
										if (CommonUtils.isEmpty(orderDetailFormBean.getRider_id())) { // 骑士id 没有的时候其他的也是空的
											tv_rider_name.setText("暂无");
											tv_rider_phone.setText("暂无");
										} else {
											tv_rider_name.setText(orderDetailFormBean.getRider_name());
											tv_rider_phone.setText(orderDetailFormBean.getContact_phone());
										}
									} else {
										ll_orderdetail_rider.setVisibility(View.GONE);
										ll_orderdetail_logistics.setVisibility(View.VISIBLE);
									}
									tv_pay_way_name.setText(orderDetailFormBean.getPay_way_name());
									// The delivery date is set only for dist way "1"; for other
									// ways tv_delivery_date keeps its layout text.
									if ("1".equals(orderDetailFormBean.getDist_way())) {
										// With no booking date and no booking time, the arrival
										// estimate is computed. Otherwise the booking date and
										// time are shown joined by a space.
										if (CommonUtils.isEmpty(orderDetailFormBean.getBooking_date())
												&& CommonUtils.isEmpty(orderDetailFormBean.getBooking_time())) {


											// Estimate = order time plus estimatedDuration
											// minutes. Example: an order at 10:15:00 with "30.5"
											// adds 30.5 × 60000 = 1830000 ms, giving 10:45:30. A
											// parse failure or a null duration shows "未知" instead.
											try{ String date =orderDetailFormBean.getOrder_time();
												SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												long time2= 0;
												time2 = simpleDateFormat.parse(date).getTime();
												Float time=Float.parseFloat(orderDetailFormBean.estimatedDuration);
												// The float product is truncated toward zero when
												// cast to long.
												long time1=(long)(time*60000); // 骑士预计 多少分钟到达
												long rt=time2+time1;
												SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												String dateString = formatter.format(rt);
												tv_delivery_date.setText("预计到达时间:" + dateString);
											}catch (Exception e){
												tv_delivery_date.setText("预计到达时间:" + "未知");
											}

										} else {
											tv_delivery_date.setText(orderDetailFormBean.getBooking_date() + " " +orderDetailFormBean.getBooking_time());
										}
									}
									tv_goods_total_amt.setText(getString(R.string.rmb) + orderDetailFormBean.getGoods_total_amt());
									try{
										// The pattern always prints at least one integer digit and
										// exactly two decimals. For example, "5" becomes "5.00"
										// and "3.456" becomes "3.46". A value that won't parse
										// shows "error".
										DecimalFormat decimalFormat=new DecimalFormat("######0.00");
										tv_dist_amt.setText("+" + getString(R.string.rmb) + decimalFormat.format(Float.parseFloat(orderDetailFormBean.getDist_amt())));
									}catch (Exception e){
										tv_dist_amt.setText("error");
									}
									tv_subtract_amt.setText("-" + getString(R.string.rmb) + orderDetailFormBean.getSubtract_amt());
									tv_pay_score_cash.setText("-" + getString(R.string.rmb) + orderDetailFormBean.getPay_score_cash());
									
									tv_pay_score_cash2.setText("-" + getString(R.string.rmb) + orderDetailFormBean.mem_cash);
									// The formatted value is written back into the bean, so the
									// three labels below and the amount that btn_pay forwards all
									// share it. A value that won't parse becomes "error".
									String payableAmt=formatPrice(orderDetailFormBean.getPayable_amt());
									orderDetailFormBean.setPayable_amt(payableAmt);
									// The same payable amount appears three times: with a minus
									// sign, with a plus sign, and plain as the bottom total.
									tv_amount_payable_amt.setText("-" + getString(R.string.rmb)+ orderDetailFormBean.getPayable_amt());
									tv_payable_amt.setText("+" + getString(R.string.rmb) + orderDetailFormBean.getPayable_amt());
									tv_total_money.setText(getString(R.string.rmb) + orderDetailFormBean.getPayable_amt());
									tv_order_save_amt.setText(getString(R.string.rmb) + orderDetailFormBean.getOrder_save_amt());
									tv_give_score.setText("+" + orderDetailFormBean.getGive_score());
									if (!CommonUtils.isEmpty(orderDetailFormBean.getMember_level_favorable_desc())) {
										tv_member_level_favorable_desc.setText(orderDetailFormBean.getMember_level_favorable_desc());
									}else {
										tv_member_level_favorable_desc.setText("无");
									}
									// A new adapter over the reply's item list replaces the
									// previous one on each load.
									mAdapter = new OrderDetailItemAdapter(mContext, orderDetailFormBean.getOrderDetailItemFormBeans());
									lv_orderdetail_med.setAdapter(mAdapter);
									setOrderStatus(orderDetailFormBean.getOrder_status_my_order(),orderDetailDto);
									tv_invoice_tittle.setText(orderDetailFormBean.getInvoice_tittle());
									// Only the first entry of each promotion list is shown. For
									// the give list, that entry's nested beans fill giveAdapter
									// and its desc_content fills the label.
									if (!CommonUtils.isEmpty(orderDetailFormBean.getOrderGiveFormBeans())) {
										ll_order_give.setVisibility(View.VISIBLE);
										giveAdapter.refrsh(orderDetailFormBean.getOrderGiveFormBeans().get(0).getOrderGiveFormBeans());
										tv_order_give_desc.setText(orderDetailFormBean.getOrderGiveFormBeans().get(0).getDesc_content());
									}else {
										ll_order_give.setVisibility(View.GONE);
									}
									
									if (!CommonUtils.isEmpty(orderDetailFormBean.getOrderSubtractFormBeans())) {
										ll_order_subtract.setVisibility(View.VISIBLE);
										tv_order_subtract_desc.setText(orderDetailFormBean.getOrderSubtractFormBeans().get(0).getDesc_content());
									}else {
										ll_order_subtract.setVisibility(View.GONE);
									}
									
									if (!CommonUtils.isEmpty(orderDetailFormBean.getOrderFreeFreightFormBeans())) {
										ll_free_freight.setVisibility(View.VISIBLE);
										tv_free_freight.setText(orderDetailFormBean.getOrderFreeFreightFormBeans().get(0).getDesc_content());
									}else {
										ll_free_freight.setVisibility(View.GONE);
									}

								} else {
									// A non-"1" flag stops the progress, shows the server tip when
									// there is one, and switches to the error view, then makes
									// ll_content_error invisible.
									dismisProgressDialog();
									stopProgress();
									if (orderDetailDto != null && orderDetailDto.getResultTips() != null) {
										showMessage(orderDetailDto.getResultTips());
									}
									setErrorView("", -1);
									ll_content_error.setVisibility(View.INVISIBLE);
								}
							}catch (Exception e){
								dismisProgressDialog();
								stopProgress();
								setErrorView("", -1);
								showMessage("服务器异常");
								ll_content_error.setVisibility(View.INVISIBLE);
							}
						}
						@Override
						public void onError(@NonNull Throwable e) {
							// A transport failure shows the error view with no message.
							dismisProgressDialog();
							stopProgress();
							setErrorView("", -1);
						}

						@Override
						public void onComplete() {
							// Runs only after onNext, so the success path ends its progress and
							// the dialog here.
							stopProgress();
							dismisProgressDialog();
						}
					});
		} else {
			// When offline, nothing is requested; the progress stops and the error view is shown
			// with a message.
			dismisProgressDialog();
			stopProgress();
			setErrorView("", -1);
			showMessage("当前网络不可用,请检查网络");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int response, Intent intent) {
		super.onActivityResult(requestCode, response, intent);
		if (intent != null) {
			if (requestCode == requestCodeForRefresh) {
				createLoadingDialog(mContext, "", true);
				isOrderManagerRefrsh = true;
				queryOrderDetail();
			}
		}
	}

	/**
	 * App Indexing 的页面浏览动作
	 */
	public Action getIndexApiAction() {
		// Built anew on each call, so onStart and onStop each pass a separately constructed but
		// identical view action.
		Thing object = new Thing.Builder()
				.setName("OrderDetail Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// The client is connected before the indexing view starts; onStop mirrors this order by
		// ending the view before disconnecting.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
	/**
	 * 格式化金额为两位小数
	 */
	public String formatPrice(String price){
		// Returned whenever parsing fails, including for a null price. For example, "12.5" gives
		// "12.50" and "abc" gives "error".
		String rPrice="error";
		try {
			DecimalFormat decimalFormat=new DecimalFormat("######0.00");
			rPrice=decimalFormat.format(Double.parseDouble(price));
		}catch (Exception e){

		}
		return rPrice;
	}
}
