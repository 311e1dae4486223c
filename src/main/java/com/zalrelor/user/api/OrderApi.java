/*
 * Covers orders as a Retrofit interface: review upload and lookup, order submission, logistics and
 * courier lookup, order lists, cancel, receipt, detail, reorder and feedback. addComment is the
 * only multipart call, and every other method is a form-encoded POST. In addComment each @Part
 * RequestBody becomes a named form-data part, and the image list is added between anonymous and
 * options_1 in parameter order. Each MultipartBody.Part in that list must carry its own name
 * because the list annotation gives none. A null part, or a null or empty image list, adds
 * nothing.
 */
package com.zalrelor.user.api;

import com.zalrelor.user.bean.OrderDataShowBean;
import com.obleLor.wangyao_data_interface.back.BackDto;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateDto;
import com.obleLor.wangyao_data_interface.logistics.LogisticsDto;
import com.obleLor.wangyao_data_interface.order.OrderDetailDto;
import com.obleLor.wangyao_data_interface.order.OrderDto;
import com.obleLor.wangyao_data_interface.order.SecondBuyOrderDto;
import com.obleLor.wangyao_data_interface.user.UserDto;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface OrderApi {
    //会员评论
    @Multipart
    @POST("order/addComment.action")
    Observable<EvaluateDto> addComment(
            @Part("order_id") RequestBody order_id,
            @Part("goods_id") RequestBody goods_id,
            @Part("mem_id") RequestBody mem_id,
            @Part("evaluate_content") RequestBody evaluate_content,
            @Part("goods_evaluate_level") RequestBody goods_evaluate_level,
            @Part("rider_evaluate_level") RequestBody rider_evaluate_level,
            @Part("anonymous") RequestBody anonymous,
            @Part List<MultipartBody.Part> image_path,
            @Part("options_1") RequestBody options_1,
            @Part("options_2") RequestBody options_2,
            @Part("options_3") RequestBody options_3,
            @Part("isO2O") RequestBody isO2O,
            @Part("sign") RequestBody sign
    );

    /**
     * 查看订单是否评论
     * @param device_id
     * @param goods_id
     * @param order_id
     */
    @FormUrlEncoded
    @POST("evaluate/personalEvaluation.action")
    Observable<OrderDataShowBean> getOrderDataShow(
            @Field("goods_id") String device_id,
            @Field("mem_id") String goods_id,
            @Field("order_sn") String order_id
    );


    //提交订单
    @FormUrlEncoded
    @POST("order/submitOrder.action")
    Observable<OrderDto> submitOrder(
            @Field("mem_id") String mem_id,
            @Field("mem_coupons_id") String mem_coupons_id,
            @Field("mem_coupons_cash") String mem_coupons_cash,
            @Field("addressId") String addressId,
            @Field("pay_way") String pay_way,
            @Field("dist_way") String dist_way,
            @Field("mem_remark") String mem_remark,
            @Field("score") String score,
            @Field("appType") String appType,
            @Field("busId") String busId,
            @Field("productId") String productId,
            @Field("count") String count,
            @Field("dispatching") String dispatching,
            @Field("order_score") String order_score,
            @Field("products") String products,
            @Field("mem_cash") String mem_cash,
            @FieldMap Map<String, List<String>> filter_ids,
            @Field("save_price") String save_price,
            @Field("marketingId") String marketingId,
            @Field("is_invoice") String is_invoice,
            @Field("invoice") String invoice,
            @Field("tax_number") String tax_number
    );
//每日签到确认
    @FormUrlEncoded
    @POST("order/gradeOrderAgain.action")
    Observable<LogisticsDto> gradeOrderAgain(
            @Field("mem_id") String mem_id,
            @Field("productId") String productId
    );


    //查询物流详情
    @FormUrlEncoded
    @POST("order/getLogistics.action")
    Observable<LogisticsDto> getLogistics(
            @Field("order_sn") String order_sn
    );

    /**
     * 获取骑手信息
     */
    @FormUrlEncoded
    @POST("order/getO2oCourierInfo.action")
    Observable<UserDto> getO2oCourierInfo(
            @Field("order_id") String order_id

    );


    /**
     * 我的订单中的O2O订单
     *
     * @param orderStatusMyOrder
     * @param userId
     */
    @FormUrlEncoded
    @POST("order/getO2oDistList.action")
    Observable<OrderDto> getO2oDistList(
            @Field("pageNum") String orderStatusMyOrder,
            @Field("mem_id") String userId
    );

    //我的订单中的 快递配送
    @FormUrlEncoded
    @POST("order/queryMyOrder.action")
    Observable<OrderDto> queryMyOrder(
            @Field("mem_id") String mem_id,
            @Field("pageNum") String pageNum,
            @Field("order_status_my_order") String order_status_my_order,
            @Field("search_condition") String search_condition
    );

    //订单删除
    @FormUrlEncoded
    @POST("order/cancelOrder.action")
    Observable<OrderDto> cancelOrder(
            @Field("mem_id") String mem_id,
            @Field("order_id") String order_id
    );

    //订单签收
    @FormUrlEncoded
    @POST("order/goodsReceipt.action")
    Observable<OrderDto> goodsReceipt(
            @Field("mem_id") String mem_id,
            @Field("order_id") String order_id
    );

    //订单交易详情
    @FormUrlEncoded
    @POST("order/queryOrderDetail.action")
    Observable<OrderDetailDto> queryOrderDetail(
            @Field("mem_id") String mem_id,
            @Field("order_sn") String order_sn
    );

    //再来一单
    @FormUrlEncoded
    @POST("order/secondBuyOrder.action")
    Observable<SecondBuyOrderDto> secondBuyOrder(
            @Field("order_sn") String order_sn,
            @Field("mem_id") String mem_id,
            @Field("appType") String appType
    );

    //订单反馈
    @FormUrlEncoded
    @POST("order/back.action")
    Observable<BackDto> orderBack(
            @Field("order_id") String order_id,
            @Field("mem_id") String mem_id,
            @Field("question") String question
    );


}
