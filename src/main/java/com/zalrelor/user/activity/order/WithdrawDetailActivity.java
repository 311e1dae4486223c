/*
 * Loads and shows the refund details of one order. onCreate takes the order id from the "OrderId"
 * Intent extra, and initView binds the views, wires the call, online and back rows, then calls
 * queryRefundOrderDetail. That method fills an OrderRefundDetailDto from the stored member and the
 * order id, serializes it with Gson into the single form field "inputParameter", and queues a
 * GsonRequest on the shared Volley queue. The response listener fills the views from the returned
 * FinancialReceiptFormBean when the result flag is "1"; otherwise it shows the server's tip text.
 */
package com.zalrelor.user.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.financialReceipt.FinancialReceiptFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.order.OrderRefundDetailDto;

import java.util.HashMap;

/**
 * @describe 退款详情
 *
 */
@Deprecated
public class WithdrawDetailActivity extends BaseActivity {


    /**
     * Read once in onCreate and sent as the DTO's order_id.
     */
    private String orderId;
    /**
     * Used by the click listeners and the Volley callbacks, which run in anonymous classes.
     */
    private Context mContext;
    private ImageView iv_financial_receipt_status;
    private TextView tv_financial_receipt_status;
    private TextView tv_total_amount;
    private TextView tv_success_time;
    private TextView tv_order_id;
    private TextView tv_create_time;
    private TextView tv_mem_coupons_name;
    private TextView tv_score;
    private TextView tv_amount_label;
    private TextView tv_amount;
    private TextView tv_rejection_reason;
    private LinearLayout ll_call;
    private LinearLayout ll_online;
    private RelativeLayout rl_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        orderId=getIntent().getStringExtra("OrderId");
        mContext=this;
        initView();
    }

    private void initView() {
        iv_financial_receipt_status=findViewById(R.id.iv_financial_receipt_status);
        tv_financial_receipt_status=findViewById(R.id.tv_financial_receipt_status);
        tv_total_amount=findViewById(R.id.tv_total_amount);
        tv_success_time=findViewById(R.id.tv_success_time);
        tv_order_id=findViewById(R.id.tv_order_id);
        tv_create_time=findViewById(R.id.tv_create_time);
        tv_mem_coupons_name=findViewById(R.id.tv_mem_coupons_name);
        tv_score=findViewById(R.id.tv_score);
        tv_amount_label=findViewById(R.id.tv_amount_label);
        tv_amount=findViewById(R.id.tv_amount);
        tv_rejection_reason=findViewById(R.id.tv_rejection_reason);
        ll_call=findViewById(R.id.ll_call);
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.call(mContext);
            }
        });
        ll_online=findViewById(R.id.ll_online);
        ll_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rl_back=findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The request is issued only after every view is bound, because the response listener
        // writes straight into these fields.
        queryRefundOrderDetail();
    }
    /**
     * 查询退款详情
     */
    private void queryRefundOrderDetail(){
        if (NetUtil.isConnect(mContext)) {
            // The dialog opens before the request is queued; both the response and the error
            // listener close it.
            createLoadingDialog(mContext, "正在加载退款详情", true);
            OrderRefundDetailDto orderRefundDetailDto=new OrderRefundDetailDto();
            // Reads the member saved under "memberFormBean"; its mem_id, area_code and dist_status
            // go into the request with the fixed appType "android".
            MemberFormBean memberFormBean=(MemberFormBean) FileUtil.getFile(mContext,"memberFormBean");
            orderRefundDetailDto.setMem_id(memberFormBean.getMem_id());
            orderRefundDetailDto.setArea_code(memberFormBean.getArea_code());
            orderRefundDetailDto.setDist_status(memberFormBean.getDist_status());
            orderRefundDetailDto.setAppType("android");
            orderRefundDetailDto.setOrder_id(orderId);
            Gson mGson = new Gson();
            HashMap<String, String> params = new HashMap<String, String>();
            // The whole DTO travels as one JSON string under the form key "inputParameter", not as
            // separate fields.
            params.put("inputParameter", mGson.toJson(orderRefundDetailDto));
            RequestQueue mQueue = SingleRequestQueue.getRequestQueue(mContext);
            GsonRequest<OrderRefundDetailDto> gosnRequest = new GsonRequest<OrderRefundDetailDto>(
                    mContext, 1,
                    ConstantValue.SERVER_ADDRESS + "order/queryRefundOrderDetail.action", OrderRefundDetailDto.class,
                    new Response.Listener<OrderRefundDetailDto>() {

                        @Override
                        public void onResponse(OrderRefundDetailDto orderRefundDetailDto) {

                            try {
                                // Closed first, so the dialog disappears even if filling the views
                                // below throws.
                                dismisProgressDialog();
                                if ("1".equals(orderRefundDetailDto.getResultFlag())) {
                                    FinancialReceiptFormBean financialReceiptFormBean=orderRefundDetailDto.getFinancialReceiptFormBean();
                                    // Status "4" shows the complete icon, "退款完成" and the success
                                    // time; "3" shows the waiting icon, "退款中" and "-". Any other
                                    // status leaves the icon, status text and success time as the
                                    // layout defines them.
                                    if("4".equals(financialReceiptFormBean.getFinancial_receipt_status())){
                                        iv_financial_receipt_status.setBackgroundResource(R.drawable.refund_details_complete);
                                        tv_financial_receipt_status.setText("退款完成");
                                        tv_success_time.setText(financialReceiptFormBean.getSuccess_time());
                                    }else if("3".equals(financialReceiptFormBean.getFinancial_receipt_status())){
                                        iv_financial_receipt_status.setBackgroundResource(R.drawable.refund_details_wait);
                                        tv_financial_receipt_status.setText("退款中");
                                        tv_success_time.setText("-");
                                    }
                                    // The amount string gets "元" appended, so "12.5" is shown as
                                    // "12.5元".
                                    tv_total_amount.setText(financialReceiptFormBean.getAmount()+"元");
                                    tv_order_id.setText(financialReceiptFormBean.getOrder_id());
                                    tv_create_time.setText(financialReceiptFormBean.getCreate_time());
                                    // Whether a coupon was used is judged by the coupon id, while
                                    // the coupon name is what gets shown; an empty id shows "-".
                                    if(CommonUtils.isEmpty(financialReceiptFormBean.getMem_coupons_id())){
                                        tv_mem_coupons_name.setText("-");
                                    }else{
                                        tv_mem_coupons_name.setText(financialReceiptFormBean.getMem_coupons_name());
                                    }
                                    // The score overwrites the layout text only when it is
                                    // non-empty.
                                    if(!CommonUtils.isEmpty(financialReceiptFormBean.getScore())){
                                        tv_score.setText(financialReceiptFormBean.getScore());
                                    }
                                    // Pay type "3" is labelled as a return to the wallet balance
                                    // and "1" as a return in cash, each showing the amount with
                                    // "元"; any other pay type leaves both the label and the amount
                                    // unchanged.
                                    if("3".equals(financialReceiptFormBean.getPay_type())){
                                        tv_amount_label.setText("返回钱包余额");
                                        tv_amount.setText(financialReceiptFormBean.getAmount()+"元");
                                    }else if("1".equals(financialReceiptFormBean.getPay_type())){
                                        tv_amount_label.setText("返回现金");
                                        tv_amount.setText(financialReceiptFormBean.getAmount()+"元");
                                    }
                                    // The rejection reason name is set whatever the status is.
                                    tv_rejection_reason.setText(financialReceiptFormBean.getRejection_reason_name());

                                } else {
                                    // Any flag other than "1" shows the server's resultTips text
                                    // and leaves the views unfilled.
                                    showMessage(orderRefundDetailDto.getResultTips());
                                }

                            } catch (Exception e) {
                                // If, for example, the receipt bean is null, the first getter
                                // throws and lands here; the server's tip is shown when present,
                                // otherwise a generic network message.
                                if(orderRefundDetailDto!=null&&!CommonUtils.isEmpty(orderRefundDetailDto.getResultTips())){
                                    showMessage(orderRefundDetailDto.getResultTips());
                                }else{
                                    showMessage("网络通信异常,请稍后重试!");
                                }
                            }
                        }
                    }, new GsonErrorListener(mContext) {
                @Override
                public void onGsonErrorRespinse(VolleyError error) {

                    try {
                        // Volley errors close the dialog and show the generic message; an
                        // exception thrown while doing that is only printed.
                        dismisProgressDialog();
                        showMessage("网络通信异常,请稍后重试!");
                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }

                }
            }, params);
            // Caching is off, so each opening of the screen fetches the current refund state from
            // the server.
            gosnRequest.setShouldCache(false);
            mQueue.add(gosnRequest);
        } else {
            // With no network the request is never queued and no dialog is shown.
            showMessage("当前网络不可用,请检查网络");
        }
    }

}
