/*
 * Retrofit interface for payment calls, each posting URL-encoded form fields and returning an
 * RxJava Observable of the parsed response. Several methods share a path but differ in fields or
 * response type. send and sendYs both post to pay/alipay/send, the two sendPrepay overloads hit
 * the same tenpay path, and kuaijieSend and kuaijie share pay/kuaijie/send. Quick pay takes two
 * steps: a send call with card and buyer details requests a code, then submitPayment posts that
 * code with the order id and mobile. checkOrderState looks up status by order number.
 */
package com.zalrelor.user.api;

import com.zalrelor.user.dto.PayDto;
import com.obleLor.wangyao_data_interface.alipay.AlipayDto;
import com.obleLor.wangyao_data_interface.tenpay.TenpayDto;
import com.obleLor.wangyao_data_interface.yspay.WeiXinPayDto;
import com.obleLor.wangyao_data_interface.yspay.YspayDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The two sendPrepay methods are overloads told apart by parameter list. The seven-field one is
 * parsed as TenpayDto and the two-field one as WeiXinPayDto, so the overload called decides which
 * DTO the same endpoint's reply is read into.
 */
public interface pay {

    /**支付宝支付*/
    @FormUrlEncoded
    @POST("pay/alipay/send")
    Observable<AlipayDto> send(@Field("body_body") String body_body,
                               @Field("total_fee") String total_fee,
                               @Field("app_type") String app_type,
                               @Field("client_type") String client_type,
                               @Field("mem_id") String mem_id,
                               @Field("order_id") String order_id
                                           );
    /**支付宝支付*/
    @FormUrlEncoded
    @POST("pay/alipay/paysend ")
    Observable<AlipayDto> paysend(@Field("body_body") String body_body,
                                  @Field("total_fee") String total_fee,
                                  @Field("app_type") String app_type,
                                  @Field("client_type") String client_type,
                                  @Field("mem_id") String mem_id,
                                  @Field("order_id") String order_id);
    /**ys支付宝支付*/
    @FormUrlEncoded
    @POST("pay/alipay/send")
    Observable<YspayDto> sendYs(@Field("body_body") String body_body,
                                @Field("total_fee") String total_fee,
                                @Field("app_type") String app_type,
                                @Field("client_type") String client_type,
                                @Field("mem_id") String mem_id,
                                @Field("order_id") String order_id);

    /**TenPay支付*/
    @FormUrlEncoded
    @POST("pay/tenpay/sendPrepay")
    Observable<TenpayDto> sendPrepay(@Field("mem_id") String mem_id,
                                     @Field("order_id") String order_id,
                                     @Field("total_fee") String total_fee,
                                     @Field("client_type") String client_type,
                                     @Field("dist_status") String dist_status,
                                     @Field("body_body") String body_body,
                                     @Field("appType") String appType);

    /**TenPay支付*/
    @FormUrlEncoded
    @POST("pay/tenpay/sendPrepay")
    Observable<WeiXinPayDto> sendPrepay(@Field("order_id") String order_id,
                                        @Field("total_fee") String total_fee);

    /**微信支付*/
    @FormUrlEncoded
    @POST("pay/weChat/paySend")
    Observable<WeiXinPayDto> paySend(@Field("order_id") String order_id,
                                     @Field("total_fee") String total_fee);

    /** 快捷支付获取验证码*/
    @FormUrlEncoded
    @POST("pay/kuaijie/send")
    Observable<YspayDto> kuaijieSend(@Field("total_fee") String total_fee,
                                                     @Field("order_id") String order_id,
                                                     @Field("buyer_name") String buyer_name,
                                                     @Field("buyer_card_number") String buyer_card_number,
                                                     @Field("buyer_mobile") String buyer_mobile,
                                                     @Field("pyerIDNo") String pyerIDNo);
    /**
     * Posts only the order id and amount to the same quick-pay path as kuaijieSend, leaving out
     * the buyer name, card, mobile and ID fields, and reads the reply as YspayDto as well.
     */
    @FormUrlEncoded
    @POST("pay/kuaijie/send")
    Observable<YspayDto> kuaijie(@Field("order_id") String order_id,
                                                 @Field("total_fee") String total_fee);

    /** 输入快捷支付获取到的验证码完成交易*/
    @FormUrlEncoded
    @POST("pay/kuaijie/send2")
    Observable<YspayDto> submitPayment(@Field("order_id") String order_id,
                                       @Field("buyer_mobile") String buyer_mobile,
                                       @Field("mobile_verify_code") String mobile_verify_code);

    /**查询卡种*/
    @FormUrlEncoded
    @POST("pay/order/getBankNameAndImg")
    Observable<PayDto> getBankNameAndImg(@Field("buyer_card_number") String buyer_card_number);

    /**快捷支付*/
    @FormUrlEncoded
    @POST("pay/order/hxFastPaySend")
    Observable<PayDto> hxFastPaySend(@Field("buyer_card_number") String buyer_card_number,
                                     @Field("buyer_name") String buyer_name,
                                     @Field("order_id") String order_id,
                                     @Field("total_fee") String total_fee);

    /**订单状态查询*/
    @FormUrlEncoded
    @POST("pay/checkOrderState")
    Observable<YspayDto> checkOrderState(@Field("orderSn") String orderSn);

}
