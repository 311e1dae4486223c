/*
 * Searches the signed-in member's orders by keyword, lists them a page at a time, and offers
 * per-order actions. Tapping right_ll stores the typed keyword, resets pageNum to 1 and calls
 * queryMyOrder, which posts an OrderDto as JSON and then fills or extends the list adapter from
 * the reply. Scrolling to the end raises pageNum and fetches the next page. Returning with data
 * from a child screen opened with requestCodeForRefresh re-queries with refresh flag "1". Row
 * buttons go through orderClickListener, which uses the order's status code to start the cancel,
 * pay, evaluate, return-detail, buy-again or reject-all flows.
 */
package com.zalrelor.user.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.OrderManagerListAdapter;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.util.TipDialog;
import com.zalrelor.user.view.ClearEditText;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDetailFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDetailItemFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDto;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单管理-订单搜索
 */
@Deprecated
public class OrderSearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 1-based page number sent with every query: load-more raises it, a search sets it back to 1,
	 * and a failed load-more lowers it again.
	 */
	private int pageNum = 1;

	private PullRefreshListView lv_order_item;
	private OrderManagerListAdapter adapter;
	private TextView tv_tips;
	private LinearLayout ll_error;
	private TextView tv_get_again;

	private ClearEditText et_search;
	private TextView right_ll;

	private ImageView iv_back;
	/**
	 * Set true once an order may have changed: a child screen returned with data, or reject-all
	 * succeeded. Leaving by iv_back or the back key then reports RESULT_OK to the caller.
	 */
	private boolean isOrderManagerRefrsh = false;
	/**
	 * Last searched text; load-more and every refresh reuse it, and each of them does nothing
	 * while it is empty.
	 */
	private String keyWord;
	private Context mContext;
	/**
	 * List behind the adapter: replaced on page 1 or on a refresh reply, appended to for later
	 * pages.
	 */
	private ArrayList<OrderFormBean> orderFormBeans;

	/**
	 * Each row's left and right buttons are read here. The view tag is cast to OrderFormBean, and
	 * its order_status_my_order string is parsed with Integer.parseInt to choose the action, so
	 * the status must be a decimal integer.
	 */
	View.OnClickListener orderClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_left:
				
				OrderFormBean orderFormBeanLeft = (OrderFormBean) v.getTag();

				String statusLeft = orderFormBeanLeft.getOrder_status_my_order();

				// Only status codes 1 to 8 have a left-button action; any other value does
				// nothing.
				switch (Integer.parseInt(statusLeft)) {
				case 1:// 左 - 取消订单
					clickCancelOrder(orderFormBeanLeft);
					break;
				case 2:// 左 - 无
					showMessage("无");

					break;
				case 3:// 左 - 再次购买
					
					submitAgain(orderFormBeanLeft);
					break;
				case 4:// 左 - 无

					showMessage("无");
					
					break;
				case 5:// 左 - 无

					showMessage("无");
					
					break;
				case 6:// 左 - 无

					showMessage("无");

					break;
				case 7:// 左 - 无

					showMessage("无");

					break;
				case 8:// 左 - 全部拒收
					clickRefuseReceiving(orderFormBeanLeft);
					break;

				default:

					break;
				}

				break;
			case R.id.btn_right:
				
				OrderFormBean orderFormBeanRight = (OrderFormBean) v.getTag();

				String statusRight = orderFormBeanRight.getOrder_status_my_order();

				// Same status codes as the left button, mapped to the right button's actions.
				switch (Integer.parseInt(statusRight)) { 
				case 1:// 右 - 付款

					// The pay screen gets a new bean that carries only the order id and the
					// payable amount, not the whole order.
					if (orderFormBeanRight != null && !CommonUtils.isEmpty(orderFormBeanRight.getOrder_id())) {
						
						Intent intentPay = new Intent(mContext, OrderPayActivity.class);
						// The static reLoad hooks of both fragments are called before the pay
						// screen opens.
						ShoppingCarFragment.reLoad();
						MyCenterFragment.reLoad();

						intentPay.putExtra("mem_cash", "12");
						OrderFormBean orderFormBean = new OrderFormBean();
						orderFormBean.setOrder_id(orderFormBeanRight.getOrder_id());
						orderFormBean.setPayable_amt(orderFormBeanRight.getPayable_amt());
						intentPay.putExtra("orderFormBean", orderFormBean);
						intentPay.putExtra("needSkip", false);

						// Started for a result with the shared request code, so coming back with
						// data refreshes the search list.
						startActivityForResult(intentPay, requestCodeForRefresh);
					} else {
						showMessage("订单信息不能为空！");
					}

					break;
				case 2:// 右 - 取消订单

					clickCancelOrder(orderFormBeanRight);
					break;
				case 3:// 右 - 评价

					clickEvaluste(orderFormBeanRight);
					break;
				case 4:// 右 - 查看退单

					clickWithdrawDetail(orderFormBeanRight);
					break;
				case 5:// 右 - 查看退单

					clickWithdrawDetail(orderFormBeanRight);
					break;
				case 6:// 右 - 再次购买

					submitAgain(orderFormBeanRight);
					break;

				case 7: // 右 - 再次购买

					submitAgain(orderFormBeanRight);

					break;
				// Status 8 on the right button only shows a message; no request is made.
				case 8: // 右 - 部分拒收提示

					showMessage("点击部分拒收");

					break;

				default:

					break;
				}

				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordersearch);
		
		mContext = this;
		
		init();
		
		// 延时弹出软键盘
		final Timer timer = new Timer();
        // The task runs once on the Timer's own thread after 500 ms and cancels the timer, so the
        // keyboard appears after the screen is laid out.
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager) et_search.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
	}

	private void init() {

		et_search = (ClearEditText) findViewById(R.id.et_search);
		lv_order_item = (PullRefreshListView) findViewById(R.id.lv_order_item);
		ll_content = (LinearLayout) findViewById(R.id.content);

		ll_error = (LinearLayout) findViewById(R.id.ll_error);
		tv_tips = (TextView) findViewById(R.id.tv_tips);

		// Load-more starts out enabled. It is switched off when the last page arrives and switched
		// back on by the next search.
		lv_order_item.setCanLoadMore(true);
		lv_order_item.setAutoLoadMore(true);
		lv_order_item.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Before any search keyWord is empty, so scrolling to the end changes nothing and
				// sends no request.
				if (!CommonUtils.isEmpty(keyWord)) {
					pageNum += 1;

					queryMyOrder("", "", keyWord);

				}
			}
		});

		right_ll = (TextView) findViewById(R.id.right_ll);
		right_ll.setOnClickListener(this);
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
	}

	

	/**
	 * 订单管理-我的订单
	 */
	private void queryMyOrder(String queryFlag, String refreshFlag, String search_condition) {
		// The member fields come from the object stored through FileUtil under "memberFormBean"
		// and are cast without a check.
		OrderDto orderDto = new OrderDto();

		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
		orderDto.setMem_id(memberFormBean.getMem_id());
		orderDto.setArea_code(memberFormBean.getArea_code());
		orderDto.setDist_status(memberFormBean.getDist_status());
		orderDto.setAppType("android");

		// The page number is sent as a decimal string, e.g. "2" for the second page.
		orderDto.setPageNum("" + pageNum);
		orderDto.setRefresh_flag(refreshFlag);// 刷新标志（默认为空：更多请求，1：刷新请求）
		orderDto.setOrder_status_my_order(queryFlag);
		orderDto.setSearch_condition(search_condition);

		Gson mGson = new Gson();
		HashMap<String, String> params1 = new HashMap<String, String>();
		// The whole DTO is serialized to JSON and sent as a single form field, "inputParameter".
		params1.put("inputParameter", mGson.toJson(orderDto));
		// 请求队列
		RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(mContext);
		GsonRequest<OrderDto> gosnRequest = new GsonRequest<OrderDto>(mContext, Request.Method.POST,
				ConstantValue.SERVER_ADDRESS + "order/queryMyOrder.action", OrderDto.class,
				new Response.Listener<OrderDto>() {
					@Override
					public void onResponse(OrderDto orderDto) {
						// Any exception thrown while handling the reply, including a non-numeric
						// page count, ends here and shows the server's tip if there is one,
						// otherwise a generic network message.
						try {
							dismisProgressDialog();
							lv_order_item.onLoadMoreComplete();
							lv_order_item.onRefreshComplete();
							dismisProgressDialog();

							// Only a result flag of "1" counts as success; any other reply puts
							// the server's tip into the error panel.
							if ("1".equals(orderDto.getResultFlag())) {
								
								CommonUtils.closeSoftKeyboard(OrderSearchActivity.this);
								// For the first page, an empty reply shows the "no orders" panel;
								// otherwise the list is replaced, and the adapter is created the
								// first time only.
								if (pageNum == 1) {
									if (CommonUtils.isEmpty(orderDto.getOrderFormBeans())) { 
										lv_order_item.getEnView().setVisibility(View.GONE);								

										tv_tips.setText("暂无订单信息");
										ll_content.setVisibility(View.GONE);
										ll_error.setVisibility(View.VISIBLE);
									} else {
										lv_order_item.getEnView().setVisibility(View.VISIBLE);

										ll_content.setVisibility(View.VISIBLE);
										ll_error.setVisibility(View.GONE);

										orderFormBeans = orderDto.getOrderFormBeans();

										if (adapter == null) {
											adapter = new OrderManagerListAdapter(mContext, orderFormBeans);
											lv_order_item.setAdapter(adapter);
										} else {
											adapter.updata(orderFormBeans);
										}

										// The click listener is attached again after each
										// first-page load, so rows built from new data also route
										// to orderClickListener.
										adapter.setOrderClickListener(orderClickListener);

										// Example: pageNum 3 and pageCount "3" give 3 >= 3, so
										// auto-loading stops and the end-of-list tip is shown.
										if (pageNum >= Integer.parseInt(orderDto.getPageCount())) {
											lv_order_item.setAutoLoadMore(false);
											lv_order_item.setLoadTips();
										}
									}
								} else {
									// An empty later page stops auto-loading; pageNum keeps its
									// raised value.
									if (CommonUtils.isEmpty(orderDto.getOrderFormBeans())) {
										
										lv_order_item.setAutoLoadMore(false);
										lv_order_item.setLoadTips();
									} else {
										lv_order_item.getEnView().setVisibility(View.VISIBLE);
										ll_content.setVisibility(View.VISIBLE);
										ll_error.setVisibility(View.GONE);

										// A refresh reply for a page above 1 replaces the whole
										// list instead of appending to it.
										if ("1".equals(refreshFlag)) {
											orderFormBeans = orderDto.getOrderFormBeans();
											adapter.updata(orderFormBeans);
										} else {

											// Appending needs orderFormBeans from an earlier
											// first-page load.
											orderFormBeans.addAll(orderDto.getOrderFormBeans());
											adapter.updata(orderFormBeans);
										}

										if (pageNum >= Integer.parseInt(orderDto.getPageCount())) {
											lv_order_item.setAutoLoadMore(false);
											lv_order_item.setLoadTips();
										}
									}
								}

							} else {
								tv_tips.setText(orderDto.getResultTips());
								ll_content.setVisibility(View.GONE);
								ll_error.setVisibility(View.VISIBLE);

								tv_get_again.setText("重新检索");								
							}
						} catch (Exception e) {
							if (orderDto != null && !CommonUtils.isEmpty(orderDto.getResultTips())) {
								showMessage(orderDto.getResultTips());
							} else {
								showMessage("网络通信异常,请稍后重试!");
							}
						}
					}

				}, new GsonErrorListener(mContext) {
					@Override
					public void onGsonErrorRespinse(VolleyError error) {
						try {							
							// On a network failure the list footer view is hidden on page 1 and
							// kept visible on later pages.
							if (pageNum == 1) {
								lv_order_item.getEnView().setVisibility(View.GONE);								
							} else {
								lv_order_item.getEnView().setVisibility(View.VISIBLE);							
							}
							// Undoes the load-more increment so that the next scroll asks for the
							// same page. Example: page 3 fails, pageNum returns to 2, and the next
							// load-more requests 3 again. Refresh requests never incremented the
							// page, so they keep it.
							if (pageNum > 1 && !"1".equals(refreshFlag)) {
								pageNum -= 1;
							}
							lv_order_item.onLoadMoreComplete();
							dismisProgressDialog();
							showMessage("网络通信异常,请稍后重试!");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, params1);
		// Caching is off, so each search or refresh goes to the server.
		gosnRequest.setShouldCache(false);
		mQueue1.add(gosnRequest);
	}

	/**
	 * 全部拒收
	 * 
	 * @param orderFormBeanLeft
	 */
	private void clickRefuseReceiving(final OrderFormBean orderFormBeanLeft) {

		// Only the positive button sends the reject-all request; the negative button just closes
		// the dialog.
		showDialogForGiveUp("是否全部拒收", new TipDialog.OnDialogListener() {// 是否拒收拒收物品

					@Override
					public void onPositiveButton(Dialog dialog) {
						allReject(orderFormBeanLeft);

					}

					@Override
					public void onNegativeButton(Dialog dialog) {

					}
				});

	}

	/**
	 * 全部拒收
	 * 
	 * @param orderFormBeanLeft
	 */
	public void allReject(OrderFormBean orderFormBeanLeft) {
		// Posts the member fields together with this order's id to allReject.action.
		OrderDto orderDto = new OrderDto();

		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
		orderDto.setMem_id(memberFormBean.getMem_id());
		orderDto.setArea_code(memberFormBean.getArea_code());
		orderDto.setDist_status(memberFormBean.getDist_status());
		orderDto.setAppType("android");

		orderDto.setOrder_id(orderFormBeanLeft.getOrder_id());

		Gson mGson = new Gson();
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("inputParameter", mGson.toJson(orderDto));
		// 请求队列
		RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(mContext);
		GsonRequest<OrderDto> gosnRequest = new GsonRequest<OrderDto>(mContext, Request.Method.POST,
				ConstantValue.SERVER_ADDRESS + "order/allReject.action", OrderDto.class,
				new Response.Listener<OrderDto>() {
					@Override
					public void onResponse(OrderDto orderDto) {
						try {							
							dismisProgressDialog();

							if ("1".equals(orderDto.getResultFlag())) {
								// After a successful reject, the current keyword is re-queried as
								// a refresh and the caller is marked for a refresh on exit.
								if (!CommonUtils.isEmpty(keyWord)) {
									isOrderManagerRefrsh = true;

									queryMyOrder("", "1", keyWord);
								}
							} else {
								showMessage(orderDto.getResultTips());
							}
						} catch (Exception e) {
							if (orderDto != null && !CommonUtils.isEmpty(orderDto.getResultTips())) {
								showMessage(orderDto.getResultTips());
							} else {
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
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, params1);
		gosnRequest.setShouldCache(false);
		mQueue1.add(gosnRequest);
	}

	/**
	 * 确认提示框
	 * 
	 * @param msg
	 * @param onDialogListener
	 */
	public void showDialogForGiveUp(String msg, TipDialog.OnDialogListener onDialogListener) {
		// Confirmation dialog that a touch outside it cannot dismiss; the given listener handles
		// both buttons.
		TipDialog mTipDialog = new TipDialog(this);
		mTipDialog.setTitleText("提示信息");
		mTipDialog.setMessageText(msg);
		mTipDialog.setPositiveText("确定");
		mTipDialog.setNegativeText("取消");
		mTipDialog.setCanceledOnTouchOutside(false);
		mTipDialog.setOnDialogListener(onDialogListener);
		mTipDialog.show();
	}

	/**
	 * Builds a cart item list from the order, one entry per item carrying its goods id and sold
	 * quantity, and passes it to startOrderEnsureActivity.
	 */
	public void submitAgain(OrderFormBean orderFormBean) {
		// 再次购买

		ArrayList<MemberShopcartItemFormBean> submitShopcartItemFormBeans = new ArrayList<MemberShopcartItemFormBean>();

		// An order with no items stops here with a message and opens no screen.
		if (CommonUtils.isEmpty(orderFormBean.getOrderItemFormBeans())) {
			showMessage("结算信息不能为空！");
			return;
		}
		
		for (OrderItemFormBean orderItemFormBean : orderFormBean.getOrderItemFormBeans()) {
			MemberShopcartItemFormBean memberShopcartItemFormBean = new MemberShopcartItemFormBean();
			memberShopcartItemFormBean.setGoods_id(orderItemFormBean.getGoods_id());
			memberShopcartItemFormBean.setGoods_qty(orderItemFormBean.getSale_qty());
			submitShopcartItemFormBeans.add(memberShopcartItemFormBean);
		}
		startOrderEnsureActivity(submitShopcartItemFormBeans, "1", "3");
	}

	/**
	 * Opens the cancel screen with the order id under "OrderId", for a result, so coming back with
	 * data refreshes the list.
	 */
	public void clickCancelOrder(OrderFormBean orderFormBean) {
		Intent leftIntent1 = new Intent(mContext, OrderCancelActivity.class);
		leftIntent1.putExtra("OrderId", orderFormBean.getOrder_id());
		startActivityForResult(leftIntent1, requestCodeForRefresh);
	}

	/**
	 * Copies each item's logo and main title, plus the order id and time, into a detail bean for
	 * the evaluation screen.
	 */
	private void clickEvaluste(OrderFormBean orderFormBean) {
		OrderDetailFormBean orderDetailFormBean = new OrderDetailFormBean();
		ArrayList<OrderDetailItemFormBean> orderDetailItemFormBeans = new ArrayList<OrderDetailItemFormBean>();
		
		if (CommonUtils.isEmpty(orderFormBean.getOrderItemFormBeans())) {
			showMessage("结算信息不能为空！");
			return;
		}
		
		for (OrderItemFormBean orderItemFormBean : orderFormBean.getOrderItemFormBeans()) {
			OrderDetailItemFormBean orderDetailItemFormBean = new OrderDetailItemFormBean();
			orderDetailItemFormBean.setGoods_logo(orderItemFormBean.getGoods_logo());
			orderDetailItemFormBean.setGoods_main_title(orderItemFormBean.getGoods_main_title());
			orderDetailItemFormBeans.add(orderDetailItemFormBean);
		}
		orderDetailFormBean.setOrderDetailItemFormBeans(orderDetailItemFormBeans);
		orderDetailFormBean.setOrder_id(orderFormBean.getOrder_id());
		orderDetailFormBean.setOrder_time(orderFormBean.getOrder_time());
		
		Intent it = new Intent(mContext, OrderEvaluationActivity.class);
		it.putExtra("orderDetailFormBean", orderDetailFormBean);

		startActivityForResult(it, requestCodeForRefresh);
	}

	/**
	 * Started without a result, so returning from the return-detail screen does not refresh the
	 * list.
	 */
	private void clickWithdrawDetail(OrderFormBean orderFormBean) {
		Intent leftIntent1 = new Intent(mContext, WithdrawDetailActivity.class);
		leftIntent1.putExtra("OrderId", orderFormBean.getOrder_id());
		startActivity(leftIntent1);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			// The caller receives RESULT_OK with an empty intent only if something changed;
			// otherwise the screen just closes.
			if (!isOrderManagerRefrsh) {
				this.finish();
			} else {
				Intent it = new Intent();
				setResult(RESULT_OK, it);
				this.finish();
			}
			break;
		case R.id.right_ll:
			// Blank input is ignored, so no loading dialog or request is made.
			String inputStr = et_search.getText().toString();
			if (!CommonUtils.isEmpty(inputStr)) {
				// The response and error handlers dismiss this loading dialog.
				createLoadingDialog(this, "", true);
				// Any search, with the same keyword or a new one, resets paging to page 1 before
				// the query.
				lv_order_item.setAutoLoadMore(true);
				// Both branches query from page 1; only new text replaces keyWord.
				if (inputStr.equals(keyWord)) {
					this.pageNum = 1;
					queryMyOrder("", "", inputStr);
				} else {
					this.pageNum = 1;
					this.keyWord = inputStr;
					queryMyOrder("", "", keyWord);
				}

			}

			break;
		default:
			break;
		}
	}

	/**
	 * Request code shared by the pay, cancel and evaluation screens; a return with data under this
	 * code triggers a refresh.
	 */
	private int requestCodeForRefresh = 9000;

	@Override
	protected void onActivityResult(int requestCode, int arg1, Intent data) {

		super.onActivityResult(requestCode, arg1, data);
		// A refresh needs non-null returned data and this request code; the result code (arg1) is
		// not checked.
		if (data != null) {
			if (requestCode == requestCodeForRefresh) {// 订单相关界面返回后刷新列表

				isOrderManagerRefrsh = true;
				if (!CommonUtils.isEmpty(keyWord)) {

					// After a 200 ms delay, the loading dialog is shown and the current keyword is
					// re-queried with refresh flag "1" at the current pageNum.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							createLoadingDialog(OrderSearchActivity.this, "", true);

							queryMyOrder("", "1", keyWord);
						}
					}, 200);
				}
			}
		}
	}

	/**
	 * 监听系统返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets the same result as iv_back; the event still goes on to super.onKeyDown
		// after finish() has been called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!isOrderManagerRefrsh) {
				this.finish();
			} else {
				Intent it = new Intent();
				setResult(RESULT_OK, it);
				this.finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
