/*
 * Shows the member's orders as a paged, pull-to-refresh list filtered by a tab value (orderStyle)
 * taken from intent extras or the title popup, and routes each row's buttons to payment, cancel,
 * receipt, rejection, reorder and evaluation screens or requests. The refresh, load-more, retry,
 * popup and return paths all map orderStyle to a status filter the same way and call queryMyOrder,
 * which replaces or extends the shared orderFormBeans list behind one adapter. Child screens
 * started with requestCodeForRefresh trigger a delayed reload when they return data, and mark the
 * screen so leaving it reports RESULT_OK. A hidden checkbox swaps in a separate delivery-list
 * adapter and makes queryMyOrder skip its request while that list is shown.
 */
package com.zalrelor.user.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.OrderManagerListAdapter;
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
import com.zalrelor.user.util.ShowUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.util.TipDialog;
import com.zalrelor.user.view.TopPopWindow;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.logistics.LogisticsDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDetailFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDto;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;
import com.obleLor.wangyao_data_interface.order.SecondBuyOrderDto;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单管理
 */
public class OrderManagerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout rl_ordermanager_back;
    private RelativeLayout rl_ordermanager_titlebar;
    private RelativeLayout rl_ordermanager_selector;
    private LinearLayout ll_ordermanager_title;
    private PullRefreshListView lv_order_item;
    private TextView tv_ordermanager_title;
    /**
     * Non-null only while the filter popup exists; popupWindow uses it to toggle the popup and
     * clears it on dismiss.
     */
    private TopPopWindow popWindow;
    /**
     * Rows behind adapter; a page-1 load replaces it and later pages append to it, so a page-1
     * load must have set it before any later page arrives.
     */
    private ArrayList<OrderFormBean> orderFormBeans;
    /**
     * Tab selector read by the reload paths: 2 queries status "1", 3 queries "2,3,4,10,11", 4
     * queries "5", 5 queries "7", and 1 or any other value queries with an empty filter. Value 6
     * only changes the title text in queryMyOrder.
     */
    private int orderStyle = 1;
    private TextView tv_get_again;// 网络不可用重试控件
    private TextView tv_tips;// 网络不可用提示控件
    private LinearLayout ll_error;
    /**
     * One-based page index sent to the server as a string; reset to 1 on each fresh load, raised
     * by load-more and stepped back when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Holds the same value as requestCodeForRefresh, so a return from the detail screen with data
     * also passes the refresh check in onActivityResult.
     */
    private int requestCode = 9000;
    private Context mContext;
    /**
     * Adapter for queried orders; it stays null until the first non-empty page-1 response creates
     * it, and later loads call updata on it.
     */
    private OrderManagerListAdapter adapter;
    /**
     * Adapter for the delivery list loaded by getO2oDistList; it is shown only while the checkbox
     * is checked.
     */
    private OrderManagerListAdapter eAdapter;
    private ImageView iv_ordermanager_title;
    /**
     * Set once any child screen returns data to this screen; leaving afterwards sends RESULT_OK so
     * the caller can react.
     */
    private boolean isOrderManagerRefrsh = false;
    private CheckBox cbx_ordermanager_selector;
    /**
     * True while the delivery list is shown; queryMyOrder then sends nothing, so pull-to-refresh
     * and load-more cannot replace that list.
     */
    private boolean isDistListShow = false;
    /**
     * Reorder listener for a row; the view's tag must hold that row's OrderFormBean. An is_score
     * of "1" sends the first item's goods_id to 再来一单, and any other value reorders the whole order
     * through secondBuyOrder.
     */
    View.OnClickListener orderClickAglen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OrderFormBean orderFormBeanLeft = (OrderFormBean) view.getTag();
            if (orderFormBeanLeft.is_score.equals("1")) {
                再来一单(orderFormBeanLeft.getOrderItemFormBeans().get(0).getGoods_id());
            } else {
                secondBuyOrder(view);
            }
        }
    };
    /**
     * Handles both action buttons of a row. The tag carries the OrderFormBean, and its
     * order_status_my_order string is parsed as an int to choose the action, so a non-numeric
     * status throws NumberFormatException before any branch runs.
     */
    View.OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_left:// 左侧按钮
                    OrderFormBean orderFormBeanLeft = (OrderFormBean) view.getTag();
                    String statusLeft = orderFormBeanLeft.getOrder_status_my_order();
                    // Left button by status: 1 cancels, 3 resubmits the goods, 5 opens evaluation,
                    // 8 asks whether to reject everything; 2, 4, 6 and 7 only show a toast, and
                    // other values do nothing.
                    switch (Integer.parseInt(statusLeft)) {
                        case 1://待付款
                            clickCancelOrder(orderFormBeanLeft);
                            break;
                        case 2:
                            showMessage("无");
                            break;
                        case 3:
                          submitAgain(orderFormBeanLeft);
                            break;
                        case 4:
                            showMessage("4");
                            break;
                        case 5:
                            // The first item's pcStatus chooses the evaluation mode passed on as
                            // stateTag; a value other than "0" or "1" leaves this button without
                            // effect.
                            if(orderFormBeanLeft.getOrderItemFormBeans().get(0).getPcStatus().equals("0")){
                                clickEvaluste(orderFormBeanLeft, "0");

                            }else if(orderFormBeanLeft.getOrderItemFormBeans().get(0).getPcStatus().equals("1")){
                                clickEvaluste(orderFormBeanLeft, "1");

                            }
                            break;
                        case 6:
                            showMessage("6");
                            break;
                        case 7://退款单
                            showMessage("7");
                            break;
                        case 8:
                            clickRefuseReceiving(orderFormBeanLeft);
                            break;
                    }
                    break;
                case R.id.btn_right:// 右侧按钮
                    OrderFormBean orderFormBeanRight = (OrderFormBean) view.getTag();
                    String statusRight = orderFormBeanRight.getOrder_status_my_order();
                    // Right button by status: 1 pays, 3 evaluates, 4, 10 and 11 confirm receipt, 5
                    // and 8 open partial rejection, 6 and 7 resubmit the goods; other values are
                    // ignored.
                    switch (Integer.parseInt(statusRight)) {
                        case 1://待付款
                            // Payment needs an order id; an empty one stops here with a toast and
                            // no screen opens.
                            if(orderFormBeanRight==null ||CommonUtils.isEmpty(orderFormBeanRight.getOrder_id())){
                                showMessage("订单信息不能为空！");
                                return;
                            }
                            Intent intentPay = new Intent(mContext, OrderPayActivity.class);
                            // Both fragments are flagged to reload before the payment screen
                            // opens.
                            ShoppingCarFragment.reLoad();
                            MyCenterFragment.reLoad();
                            intentPay.putExtra("mem_cash", "12");
                            // Only the order id and payable amount are copied into a fresh bean,
                            // so the payment screen gets none of the row's item data.
                            OrderFormBean orderFormBean = new OrderFormBean();
                            orderFormBean.setOrder_id(orderFormBeanRight.getOrder_id());
                            orderFormBean.setOrder_id(orderFormBeanRight.getOrder_id());
                            orderFormBean.setPayable_amt(orderFormBeanRight.getPayable_amt());
                            intentPay.putExtra("orderFormBean", orderFormBean);
                            intentPay.putExtra("needSkip", false);
            // Started with requestCodeForRefresh, so coming back with data reloads the current
            // tab.
            startActivityForResult(intentPay,requestCodeForRefresh);
                            break;
                        case 3:

                            clickEvaluste(orderFormBeanRight, "");
                            break;
                        case 4:
                            showMessage("确认收货");
                            // Receipt needs both the id and the bean: the id goes to the server,
                            // and the bean feeds the evaluation screen opened after success.
                            goodsReceipt(orderFormBeanRight.getOrder_id(),orderFormBeanRight);//确认收货
                            break;
                        case 5:
                            clickPartReceiving(orderFormBeanRight);
                            break;
                        case 6:
                            submitAgain(orderFormBeanRight);
                            break;
                        case 7:// 退款单
                            submitAgain(orderFormBeanRight);
                            break;
                        case 8:
                            showMessage("点击部分拒收");
                            clickPartReceiving(orderFormBeanRight);// 8部分拒收
                            break;
                        case 10:
                            showMessage("确认收货");
                            goodsReceipt(orderFormBeanRight.getOrder_id(),orderFormBeanRight);//确认收货
                            break;
                        case 11:
                            showMessage("确认取货");
                            goodsReceipt(orderFormBeanRight.getOrder_id(),orderFormBeanRight);//确认取货
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };
    /**
     * Request code shared by every child screen whose returned data should reload the list;
     * onActivityResult checks only this value.
     */
    private int requestCodeForRefresh = 9000;

    /**
     * Loads delivery orders for the stored member and shows them through eAdapter. The page is
     * fixed at "1", so this list has no paging, and nothing is sent when the device is offline.
     */
    private void getO2oDistList() {
        if (NetUtil.isConnect(mContext)) {
            try {
                OrderDto orderDto = new OrderDto();
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
                orderDto.setMem_id(memberFormBean.getMem_id());
                orderDto.setPageNum("1");
                RetrofitFactory.getApi(OrderApi.class)
                        .getO2oDistList("1", memberFormBean.getMem_id())
                        .compose(RxSchedulers.io_main())
                        .subscribe(new LifeCycleObserver<OrderDto>(OrderManagerActivity.this) {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onNext(@NonNull OrderDto orderDto) {
                                // Both inner branches build the same adapter, so even an empty or
                                // null list replaces the view; a resultFlag other than "1" leaves
                                // the current adapter in place.
                                if ("1".equals(orderDto.getResultFlag())) {
                                    if (orderDto.getOrderFormBeans() != null && orderDto.getOrderFormBeans().size() > 0) {
                                        eAdapter = new OrderManagerListAdapter(OrderManagerActivity.this, orderDto.getOrderFormBeans(),true);
                                        lv_order_item.setAdapter(eAdapter);
                                    } else {
                                        eAdapter = new OrderManagerListAdapter(OrderManagerActivity.this, orderDto.getOrderFormBeans(),true);
                                        lv_order_item.setAdapter(eAdapter);
                                    }
                                }
                                if ("1".equals(orderDto.getResultFlag())) {
                                    if (orderDto.getOrderFormBeans() != null && orderDto.getOrderFormBeans().size() > 0) {
                                        eAdapter = new OrderManagerListAdapter(OrderManagerActivity.this, orderDto.getOrderFormBeans(),true);
                                        lv_order_item.setAdapter(eAdapter);
                                    } else {
                                        eAdapter = new OrderManagerListAdapter(OrderManagerActivity.this, orderDto.getOrderFormBeans(),true);
                                        lv_order_item.setAdapter(eAdapter);
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                try {
                                    dismisProgressDialog();
                                    lv_order_item.onLoadMoreComplete();
                                    lv_order_item.onRefreshComplete();
                                    if (pageNum == 1) {
                                        lv_order_item.getEnView().setVisibility(View.GONE);
                                    } else {
                                        lv_order_item.getEnView().setVisibility(View.VISIBLE);
                                    }
                                    dismisProgressDialog();
                                    showMessage("网络通信异常,请稍后重试!");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete() {
                                dismisProgressDialog();
                            }
                        });
            } catch (Exception e) {
                // Exceptions while reading the stored member or building the call are shown as the
                // offline error panel.
                dismisProgressDialog();
                tv_tips.setText("当前网络不可用,请检查网络");
                ll_content.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on every return to the screen, so the list is reloaded from page 1 each time. Extras
     * "1" to "4" are tested by key only, in that order; the first one present fixes orderStyle,
     * sets the title and disables the title popup. With none present the popup arrow appears and
     * all orders are queried.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A loading dialog is created before the query; the query's callbacks dismiss it.
        createLoadingDialog(this);
        pageNum = 1;
        lv_order_item.setAutoLoadMore(true);
        if (getIntent().hasExtra("1")) {
            orderStyle = 2;
            tv_ordermanager_title.setText("待付款");
            ll_ordermanager_title.setEnabled(false);
            queryMyOrder("1", "");// 待付款
        } else if (getIntent().hasExtra("2")) {
            orderStyle = 3;
            tv_ordermanager_title.setText("待收货");
            ll_ordermanager_title.setEnabled(false);
            // Status filters travel as one comma-separated string; this tab asks for five statuses
            // in a single request.
            queryMyOrder("2,3,4,10,11", "");// 待收货
        } else if (getIntent().hasExtra("3")) {
            orderStyle = 4;
            tv_ordermanager_title.setText("待评价");
            ll_ordermanager_title.setEnabled(false);
            queryMyOrder("5", "");// 待评价
        } else if (getIntent().hasExtra("4")) {
            orderStyle = 5;
            tv_ordermanager_title.setText("退款单");
            ll_ordermanager_title.setEnabled(false);
            queryMyOrder("7", "");// 退款单
        } else {
            iv_ordermanager_title.setVisibility(View.VISIBLE);
            queryMyOrder("", "");// 查询所有的order
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView, or Android throws when it is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordermanager);
        mContext = this;
        cbx_ordermanager_selector = (CheckBox) findViewById(R.id.cbx_ordermanager_selector);
        // The delivery checkbox starts hidden; its listener still swaps adapters whenever its
        // checked state changes.
        cbx_ordermanager_selector.setVisibility(View.GONE);
        cbx_ordermanager_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows a loading dialog and fetches the delivery list; unchecking
                // restores the order adapter, which is still null if no orders have loaded yet.
                if (isChecked) {
                    createLoadingDialog11("", true);
                    getO2oDistList();
                    isDistListShow = true;
                } else {
                    isDistListShow = false;
                    lv_order_item.setAdapter(adapter);
                }
            }
        });
        initView();
    }

    /**
     * Binds views and wires the list's refresh and load-more callbacks; onCreate runs it before
     * onResume, which needs lv_order_item and the title views.
     */
    private void initView() {
        ll_content =  (LinearLayout)findViewById(R.id.content);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_get_again = (TextView) findViewById(R.id.get_again);
        tv_get_again.setOnClickListener(this);
        rl_ordermanager_back = (RelativeLayout) findViewById(R.id.rl_ordermanager_back);
        rl_ordermanager_back.setOnClickListener(this);
        ll_ordermanager_title = (LinearLayout) findViewById(R.id.ll_ordermanager_title);
        ll_ordermanager_title.setOnClickListener(this);
        rl_ordermanager_titlebar = (RelativeLayout) findViewById(R.id.rl_ordermanager_titlebar);
        tv_ordermanager_title = (TextView) findViewById(R.id.tv_ordermanager_title);
        iv_ordermanager_title = (ImageView) findViewById(R.id.iv_ordermanager_title);
        lv_order_item = (PullRefreshListView) findViewById(R.id.lv_order_item);
        lv_order_item.setCanLoadMore(true);
        lv_order_item.setAutoLoadMore(true);
        lv_order_item.setCanRefresh(true);
        lv_order_item.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and turns auto load-more back on, since the
                // last-page check in queryMyOrder may have switched it off.
                pageNum = 1;
                lv_order_item.setAutoLoadMore(true);
                if (orderStyle == 5) {
                    queryMyOrder("7", "");// 退款单
                } else if (orderStyle == 4) {
                    queryMyOrder("5", "");// 待评价
                } else if (orderStyle == 3) {//"待收货"
                    queryMyOrder("2,3,4,10,11", "");// 待收货
                } else if (orderStyle == 2) {
                    queryMyOrder("1", "");// 待付款
                } else {
                    queryMyOrder("", "");// 查询所有的order
                }
            }
        });
        lv_order_item.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more advances the page before querying with the same filter; queryMyOrder
                // appends the result, and its onError steps pageNum back if the call fails.
                pageNum++;
                if (orderStyle == 5) {
                    queryMyOrder("7", "");// 退款单
                } else if (orderStyle == 4) {
                    queryMyOrder("5", "");// 待评价
                } else if (orderStyle == 3) {//"待收货"
                    queryMyOrder("2,3,4,10,11", "");// 待收货
                } else if (orderStyle == 2) {
                    queryMyOrder("1", "");// 待付款
                } else {
                    queryMyOrder("", "");// 查询所有的order
                }
            }
        });
        // adapter is still null at this point; queryMyOrder installs the real adapter on the first
        // non-empty page.
        lv_order_item.setAdapter(adapter);
        lv_order_item.setOnItemClickListener(this);
        // The footer view stays hidden until a non-empty page arrives.
        lv_order_item.getEnView().setVisibility(View.GONE);
        rl_ordermanager_selector = (RelativeLayout) findViewById(R.id.rl_ordermanager_selector);
        rl_ordermanager_selector.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_again:
                // Retry from the error view. It sends the same codes as the other reload paths.
                pageNum = 1;
                if (orderStyle == 5) {
                    queryMyOrder("7", "");// 退款单
                } else if (orderStyle == 4) {
                    queryMyOrder("5", "");// 待评价
                } else if (orderStyle == 3) {//"待收货"
                    queryMyOrder("2,3,4,10,11", "");// 待收货
                } else if (orderStyle == 2) {
                    queryMyOrder("1", "");// 待付款
                } else {
                    queryMyOrder("", "");// 查询所有的order
                }
                break;
            case R.id.rl_ordermanager_back:
                // Sends RESULT_OK only after a child screen returned data while this screen was
                // open, the same rule as the hardware back key in onKeyDown.
                if (!isOrderManagerRefrsh) {
                    finish();
                } else {
                    Intent it = new Intent();
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
                break;
            case R.id.ll_ordermanager_title:
                popupWindow();
                break;
        }
    }

    /**
     * Toggles the filter popup. With none open it is built with the current orderStyle and the
     * window is dimmed to half alpha; a choice closes it, stores the new orderStyle, reloads and
     * restores full alpha. A tap while it is showing only closes it, and a popup that exists but
     * is hidden is left alone.
     */
    private void popupWindow() {
        if (popWindow == null) {
            popWindow = new TopPopWindow(mContext, orderStyle);
            backgroundAlpha(0.5f);
            popWindow.setMyPopWindowListener(new TopPopWindow.MyPopWindowListener() {
                @Override
                public void onBlankspaceClickListener(View v, int orderStyles) {
                    popWindow.dismiss();
                    orderStyle = orderStyles;
                    InitTitleName(orderStyles);
                    backgroundAlpha(1f);
                    // Clearing the field lets the next title tap build a fresh popup with the
                    // updated orderStyle.
                    popWindow = null;
                    if (null != popWindow && -1 != orderStyles) {
                        ShowUtil.ShowMessage(mContext, "选择了item" + orderStyles);
                    }
                }
            });
            popWindow.showWindow(rl_ordermanager_titlebar);
        } else {
            if (popWindow.isShowing()) {
                backgroundAlpha(1f);
                if (popWindow != null) {
                    popWindow.dismiss();
                    popWindow = null;
                }
            }
        }
    }

    /**
     * Reloads page 1 of the current tab behind a loading dialog. It reads the orderStyle field
     * rather than its argument, so callers set the field first (popupWindow) or pass the field
     * itself (goodsReceipt).
     */
    private void InitTitleName(int orderStyles) {
        createLoadingDialog11("", true);
        pageNum = 1;
        lv_order_item.setAutoLoadMore(true);
        if (orderStyle == 5) {
            queryMyOrder("7", "");// 退款单
        } else if (orderStyle == 4) {
            queryMyOrder("5", "");// 待评价
        } else if (orderStyle == 3) {//"待收货"
            queryMyOrder("2,3,4,10,11", "");// 待收货
        } else if (orderStyle == 2) {
            queryMyOrder("1", "");// 待付款
        } else {
            queryMyOrder("", "");// 查询所有的order
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window; 0.5 dims it behind the popup and 1 restores
        // it, so each dim needs a matching restore.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 点击Item跳转到订单详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is lowered by one before indexing adapter, so position 1 opens the
        // first order. The detail screen uses requestCode, equal to requestCodeForRefresh, so
        // returning with data reloads the list.
        Intent it = new Intent(mContext, OrderDetailActivity.class);
        it.putExtra("orderFormBean", (OrderFormBean) adapter.getItem(position - 1));
        startActivityForResult(it, requestCode);
    }

    /**
     * 查询我的订单
     * 
     * @param queryFlag
     * @param refreshFlag
     */
    private void queryMyOrder(final String queryFlag, final String refreshFlag) {
        // While the delivery list is shown no request goes out: spinners stop and load-more is
        // switched off so the list does not keep asking for pages.
        if (isDistListShow) {
            dismisProgressDialog();
            lv_order_item.onLoadMoreComplete();
            lv_order_item.onRefreshComplete();
            lv_order_item.setAutoLoadMore(false);
            lv_order_item.setLoadTips();
        } else {
            if (NetUtil.isConnect(mContext)) {
                try {
                    // The request carries the stored member's id, the page as a string, the status
                    // filter and a fixed "1".
                    MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
                    RetrofitFactory.getApi(OrderApi.class)
                            .queryMyOrder(memberFormBean.getMem_id(), "" + pageNum, "" + queryFlag, "1")
                            .compose(RxSchedulers.io_main())
                            .subscribe(new LifeCycleObserver<OrderDto>(OrderManagerActivity.this) {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onNext(@NonNull OrderDto orderDto) {
                                    try {
                                        dismisProgressDialog();
                                        lv_order_item.onLoadMoreComplete();
                                        lv_order_item.onRefreshComplete();
                                        // The title is reset from orderStyle on every response;
                                        // value 6 gets its own title, while its query uses the
                                        // empty filter of the else branches elsewhere.
                                        if (orderStyle == 6) {
                                            tv_ordermanager_title.setText("已取消");
                                        } else if (orderStyle == 5) {
                                            tv_ordermanager_title.setText("退款单");
                                        } else if (orderStyle == 4) {
                                            tv_ordermanager_title.setText("待评价");
                                        } else if (orderStyle == 3) {// "待收货"
                                            tv_ordermanager_title.setText("待收货");
                                        } else if (orderStyle == 2) {//待付款
                                            tv_ordermanager_title.setText("待付款");
                                        } else {//全部订单
                                            tv_ordermanager_title.setText("全部订单");
                                        }
                                        if ("1".equals(orderDto.getResultFlag())) {
                                            // Page 1 replaces the rows. An empty result shows the
                                            // error panel with the no-orders tip and hides the
                                            // retry button.
                                            if (pageNum == 1) {
                                                if (CommonUtils.isEmpty(orderDto.getOrderFormBeans())) {
                                                    lv_order_item.getEnView().setVisibility(View.GONE);
                                                    tv_tips.setText("暂无订单信息");
                                                    tv_get_again.setVisibility(View.GONE);
                                                    ll_content.setVisibility(View.GONE);
                                                    ll_error.setVisibility(View.VISIBLE);
                                                } else {
                                                    lv_order_item.getEnView().setVisibility(View.VISIBLE);
                                                    ll_content.setVisibility(View.VISIBLE);
                                                    ll_error.setVisibility(View.GONE);
                                                    orderFormBeans = orderDto.getOrderFormBeans();
                                                    // The adapter is created on the first non-empty page
                                                    // and reused afterwards; both row listeners are
                                                    // attached again on each non-empty page-1 load.
                                                    if (adapter == null) {
                                                        adapter = new OrderManagerListAdapter(mContext, orderFormBeans);
                                                        lv_order_item.setAdapter(adapter);
                                                    } else {
                                                        adapter.updata(orderFormBeans);
                                                    }
                                                    adapter.setOrderClickListener(orderClickListener);
                                                    adapter.setOrderClickAngle(orderClickAglen);
                                                    // Load-more stops once the page reaches the server's
                                                    // page count, e.g. pageNum 3 with pageCount "3"
                                                    // turns it off while pageNum 2 keeps it on. A
                                                    // non-numeric pageCount throws and lands in the
                                                    // catch below.
                                                    if (pageNum >= Integer.parseInt(orderDto.getPageCount())) {
                                                        lv_order_item.setAutoLoadMore(false);
                                                        lv_order_item.setLoadTips();
                                                    }
                                                }
                                            } else {
                                                // Later pages: an empty page ends loading and leaves
                                                // the current rows untouched.
                                                if (CommonUtils.isEmpty(orderDto.getOrderFormBeans())) {// 没有更多
                                                    lv_order_item.setAutoLoadMore(false);
                                                    lv_order_item.setLoadTips();
                                                } else {
                                                    lv_order_item.getEnView().setVisibility(View.VISIBLE);
                                                    ll_content.setVisibility(View.VISIBLE);
                                                    ll_error.setVisibility(View.GONE);
                                                    // A refreshFlag of "1" makes a later page replace
                                                    // the rows instead of appending; allReject reloads
                                                    // with "1" without resetting pageNum, so it can
                                                    // reach this branch.
                                                    if ("1".equals(refreshFlag)) {
                                                        orderFormBeans = orderDto.getOrderFormBeans();
                                                        adapter.updata(orderFormBeans);
                                                    } else {
                                                        // Appending changes the list the adapter already
                                                        // holds and then calls updata; orderFormBeans must
                                                        // have been set by an earlier page-1 load.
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
                                            // A resultFlag other than "1" shows the server tip in
                                            // the error panel and relabels the retry button.
                                            tv_tips.setText(orderDto.getResultTips());
                                            ll_content.setVisibility(View.GONE);
                                            ll_error.setVisibility(View.VISIBLE);
                                            tv_get_again.setText("重新检索");
                                        }
                                    } catch (Exception e) {
                                        // Exceptions from the view updates, such as a bad
                                        // pageCount, stop both spinners and show the server tip
                                        // when one exists, else the generic network message.
                                        lv_order_item.onLoadMoreComplete();
                                        lv_order_item.onRefreshComplete();
                                        if (orderDto != null && !CommonUtils.isEmpty(orderDto.getResultTips())) {
                                            showMessage(orderDto.getResultTips());
                                        } else {
                                            showMessage("网络通信异常,请稍后重试!");
                                        }
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    try {
                                        dismisProgressDialog();
                                        lv_order_item.onLoadMoreComplete();
                                        lv_order_item.onRefreshComplete();
                                        // The footer stays visible after a failed later page.
                                        // pageNum steps back so the failed page is requested again.
                                        if (pageNum == 1) {
                                            lv_order_item.getEnView().setVisibility(View.GONE);
                                        } else {
                                            pageNum--;
                                            lv_order_item.getEnView().setVisibility(View.VISIBLE);
                                        }
                                        dismisProgressDialog();
                                        showMessage("网络通信异常,请稍后重试!");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    dismisProgressDialog();
                                }
                            });
                } catch (Exception e) {
                    // Exceptions while reading the stored member or building the call end up as
                    // the offline panel.
                    dismisProgressDialog();
                    tv_tips.setText("当前网络不可用,请检查网络");
                    ll_content.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                }
            } else {
                // Offline: the error panel replaces the list; its retry button reissues the query
                // for the current orderStyle.
                dismisProgressDialog();
                tv_tips.setText("当前网络不可用,请检查网络");
                ll_content.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 再次购买本订单
     * 
     * @param v
     */
    public void secondBuyOrder(View v) {
        // Asks the server to rebuy the tagged order for the stored member with the "android" app
        // type. On success the cart fragment is flagged to reload and the cart screen opens;
        // otherwise the server tip is shown.
        OrderFormBean orderFormBeanLeft = (OrderFormBean) v.getTag();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
        RetrofitFactory.getApi(OrderApi.class)
                .secondBuyOrder(orderFormBeanLeft.getOrder_id(), memberFormBean.getMem_id(), "android")
                .compose(RxSchedulers.io_main())
                .subscribe(new LifeCycleObserver<SecondBuyOrderDto>(OrderManagerActivity.this) {
                    @Override
                    public void onStart() {
                        createLoadingDialog11("", true);
                    }

                    @Override
                    public void onNext(@NonNull SecondBuyOrderDto goodsListDto) {
                        dismisProgressDialog();
                        // The whole response is logged as JSON under the "asd" tag.
                        Log.i("asd", new Gson().toJson(goodsListDto));
                        try {
                            if ("1".equals(goodsListDto.getResultFlag())) {
                                ShoppingCarFragment.reLoad();
                                startShoppingCarActivity();
                            } else {
                                showMessage("" + goodsListDto.getResultTips());
                            }
                        } catch (Exception e) {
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
     * 部分拒收
     * 
     * @param orderFormBean
     */
    private void clickPartReceiving(OrderFormBean orderFormBean) {
        // Opens the partial rejection screen with the full bean plus its id and order time as
        // separate extras; a return with data reloads the list.
        Intent intent = new Intent(mContext, ReturnActivity.class);
        intent.putExtra("PartReceiving", orderFormBean);
        intent.putExtra("order_id", orderFormBean.getOrder_id());
        intent.putExtra("time", orderFormBean.getOrder_time());
        startActivityForResult(intent, requestCodeForRefresh);
    }

    /**
     * 确认是否“全部拒收”
     * 
     * @param orderFormBeanLeft
     */
    private void clickRefuseReceiving(final OrderFormBean orderFormBeanLeft) {
        // Only the positive button starts the rejection request; the negative button does nothing.
        showDialogForGiveUp("是否全部拒收", new TipDialog.OnDialogListener() {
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
     * Sends the whole-order rejection through Volley rather than Retrofit: an OrderDto with member
     * id, area code, dist status, app type and order id is serialized by Gson and posted as the
     * single form field "inputParameter". On success the current tab reloads with refreshFlag "1"
     * at the current pageNum.
     */
    public void allReject(OrderFormBean orderFormBeanLeft) {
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
        RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(mContext);
        GsonRequest<OrderDto> gosnRequest = new GsonRequest<OrderDto>(mContext, Request.Method.POST,
                ConstantValue.SERVER_ADDRESS + "order/allReject.action", OrderDto.class, new Response.Listener<OrderDto>() {
                    @Override
                    public void onResponse(OrderDto orderDto) {
                        try {
                            dismisProgressDialog();
                            // A failing resultFlag shows the server tip; an exception falls back
                            // to that tip or to the generic network message.
                            if ("1".equals(orderDto.getResultFlag())) {
                                if (orderStyle == 5) {
                                    queryMyOrder("7", "1");// 退款单
                                } else if (orderStyle == 4) {
                                    queryMyOrder("5", "1");// 待评价
                                } else if (orderStyle == 3) {//"待收货"
                                    queryMyOrder("2,3,4,10,11", "1");// 待收货
                                } else if (orderStyle == 2) {
                                    queryMyOrder("1", "1");// 待付款
                                } else {
                                    queryMyOrder("", "1");// 查询所有的order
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
        // Response caching is turned off for this POST.
        gosnRequest.setShouldCache(false);
        mQueue1.add(gosnRequest);
    }

    /**
     * 确认收货
     * 
     * @param orderID
     * @param orderFormBeanRight
     */
    public void goodsReceipt(String orderID,final OrderFormBean orderFormBeanRight) {
        // Confirms receipt of one order for the stored member; orderID should match
        // orderFormBeanRight, which goes to the evaluation screen after success. This dialog opens
        // before the call, and InitTitleName opens another for the reload.
        createLoadingDialog11("", true);
        OrderDto orderDto = new OrderDto();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
        orderDto.setMem_id(memberFormBean.getMem_id());
        orderDto.setOrder_id(orderID);
        RetrofitFactory.getApi(OrderApi.class)
                .goodsReceipt(memberFormBean.getMem_id(), orderID)
                .compose(RxSchedulers.io_main())
                .subscribe(new LifeCycleObserver<OrderDto>(OrderManagerActivity.this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(@NonNull OrderDto orderDto) {
                        try {
                            // After receipt, the open tab is reloaded from its first page and the
                            // title is locked. The evaluation screen then opens for the same
                            // order.
                            if ("1".equals(orderDto.getResultFlag())) {
                                ll_ordermanager_title.setEnabled(false);
                                dismisProgressDialog();
                                InitTitleName(orderStyle);
                                clickEvaluste(orderFormBeanRight, "");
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

                    @Override
                    public void onError(@NonNull Throwable e) {
                        try {
                            dismisProgressDialog();
                            showMessage("网络通信异常,请稍后重试!");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismisProgressDialog();
                    }
                });
    }

    /**
     * Shows a two-button confirmation with fixed title and button texts; touches outside do not
     * close it, so one of the buttons must be pressed.
     */
    public void showDialogForGiveUp(String msg, TipDialog.OnDialogListener onDialogListener) {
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
     * 再次提交订单
     */
    public void submitAgain(OrderFormBean orderFormBean) {
        // Turns each order item into a cart item with the same goods id and its sale quantity as
        // the cart quantity, then opens order confirmation with them. For example, an order with
        // two items of quantities 1 and 3 yields two cart items with those quantities. An empty
        // item list stops with a toast.
        ArrayList<MemberShopcartItemFormBean> submitShopcartItemFormBeans = new ArrayList<MemberShopcartItemFormBean>();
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
     * 取消订单 ------ 点击取消
     */
    public void clickCancelOrder(OrderFormBean orderFormBean) {
        // Opens the cancel screen for this order id; returning with data reloads the current tab.
        Intent leftIntent1 = new Intent(mContext, OrderCancelActivity.class);
        leftIntent1.putExtra("OrderId", orderFormBean.getOrder_id());
        startActivityForResult(leftIntent1, requestCodeForRefresh);
    }

    /**
     * 去评价 ------ 点击评价
     */
    private void clickEvaluste(OrderFormBean orderFormBean,String stateTag) {
        // All three branches send the same detail bean and differ only in the stateTag extra,
        // which is "0" or "1" when given and left out for any other value. The order needs at
        // least one item, since get(0) on an empty list throws.
        if ("0".equals(stateTag)) {
            OrderDetailFormBean orderDetailFormBean = new OrderDetailFormBean();
            // order_id is filled from the first item's order_sn, not from the order's own id.
            orderDetailFormBean.setOrder_id(orderFormBean.getOrderItemFormBeans().get(0).getOrder_sn());
            orderDetailFormBean.setGoods_id(orderFormBean.getOrderItemFormBeans().get(0).getGoods_id());
            orderDetailFormBean.setOrder_time(orderFormBean.getOrder_time());
            orderDetailFormBean.setDist_way(orderFormBean.getDist_way());
            Intent it = new Intent(mContext, OrderEvaluationActivity.class);
            it.putExtra("orderDetailFormBean", orderDetailFormBean);
            it.putExtra("stateTag", "0");
            startActivityForResult(it, requestCodeForRefresh);
        }else if("1".equals(stateTag)){
            OrderDetailFormBean orderDetailFormBean = new OrderDetailFormBean();
            orderDetailFormBean.setOrder_id(orderFormBean.getOrderItemFormBeans().get(0).getOrder_sn());
            orderDetailFormBean.setGoods_id(orderFormBean.getOrderItemFormBeans().get(0).getGoods_id());
            orderDetailFormBean.setOrder_time(orderFormBean.getOrder_time());
            orderDetailFormBean.setDist_way(orderFormBean.getDist_way());
            Intent it = new Intent(mContext, OrderEvaluationActivity.class);
            it.putExtra("orderDetailFormBean", orderDetailFormBean);
            it.putExtra("stateTag", "1");
            startActivityForResult(it, requestCodeForRefresh);
        } else {
            OrderDetailFormBean orderDetailFormBean = new OrderDetailFormBean();
            orderDetailFormBean.setOrder_id(orderFormBean.getOrderItemFormBeans().get(0).getOrder_sn());
            orderDetailFormBean.setGoods_id(orderFormBean.getOrderItemFormBeans().get(0).getGoods_id());
            orderDetailFormBean.setOrder_time(orderFormBean.getOrder_time());
            orderDetailFormBean.setDist_way(orderFormBean.getDist_way());
            Intent it = new Intent(mContext, OrderEvaluationActivity.class);
            it.putExtra("orderDetailFormBean", orderDetailFormBean);
            startActivityForResult(it, requestCodeForRefresh);
        }
    }

    /**
     * 查看售后订单
     */
    private void clickWithdrawDetail(OrderFormBean orderFormBean) {
        // Uses startActivity, so returning from the after-sales screen does not reload the list.
        Intent leftIntent1 = new Intent(mContext, WithdrawDetailActivity.class);
        leftIntent1.putExtra("OrderId", orderFormBean.getOrder_id());
        startActivity(leftIntent1);
    }

    @Override
    protected void onActivityResult(int requestCode, int arg1, Intent data) {
        // Only results that carry a data intent count, and the result code is not checked. A match
        // on requestCodeForRefresh resets paging, marks the screen so leaving returns RESULT_OK,
        // and reloads after 400 ms with refreshFlag "1". Android calls this before onResume, which
        // also queries page 1, so such a return leads to two queries.
        super.onActivityResult(requestCode, arg1, data);
        if (data != null) {
            if (requestCode == requestCodeForRefresh) {
                pageNum = 1;
                isOrderManagerRefrsh = true;
                // The Handler takes the main thread's looper here, so the delayed reload runs on
                // the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (orderStyle == 5) {
                            queryMyOrder("7", "1");// 退款单
                        } else if (orderStyle == 4) {
                            queryMyOrder("5", "1");// 待评价
                        } else if (orderStyle == 3) {//"待收货"
                            queryMyOrder("2,3,4,10,11", "1");// 待收货
                        } else if (orderStyle == 2) {
                            queryMyOrder("1", "1");// 待付款
                        } else {
                            queryMyOrder("", "1");// 查询所有的order
                        }
                    }
                }, 400);

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: it finishes with RESULT_OK after a child screen returned data,
        // and finishes plainly otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isOrderManagerRefrsh) {
                finish();
            } else {
                Intent it = new Intent();
                setResult(Activity.RESULT_OK, it);
                finish();
            }
            return true;
        }
        // Other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs a fixed marker under the "asd" tag after the base teardown.
        Log.i("asd", "123456");
    }

    /**
     * 评分订单 再来一单
     *
     */
    public void 再来一单(final String orderSn) {
        // Asks the server whether points-order goods can be bought again, using the member in
        // MainActivity.mem rather than the stored file; the caller passes the first item's
        // goods_id. On success the points confirmation screen opens with that id as good_id_once
        // and rightNow_score "2"; failures and exceptions show the same cannot-rebuy toast.
        RetrofitFactory.getApi(OrderApi.class)
                .gradeOrderAgain(MainActivity.mem.getMem_id(), orderSn)
                .compose(RxSchedulers.io_main())
                .subscribe(new LifeCycleObserver<LogisticsDto>(OrderManagerActivity.this) {
                    @Override
                    public void onStart() {
                        // The loading dialog opens when the call subscribes; onError or onComplete
                        // closes it.
                        createLoadingDialog(OrderManagerActivity.this, "", false);
                    }

                    @Override
                    public void onNext(@NonNull LogisticsDto s) {
                        try {
                            if ("1".equals(s.getResultFlag())) {
                                // The screen is started from mContext, which is this activity,
                                // without a request code, so its return does not reload the list.
                                Intent intent2 = new Intent(mContext, IntergralEnsureActivity.class);
                                intent2.putExtra("good_id_once", orderSn);
                                intent2.putExtra("rightNow_score", "2");
                                mContext.startActivity(intent2);
                            } else {
                                showMessage(s.getResultTips());
                            }
                        } catch (Exception e) {
                            showMessage("该商品暂时无法再次购买");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showMessage("该商品暂时无法再次购买");
                        dismisProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismisProgressDialog();
                    }
                });
    }
}
