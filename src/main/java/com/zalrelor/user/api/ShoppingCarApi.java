package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.goods.GoodsDto;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartDto;
import com.obleLor.wangyao_data_interface.settlement.SettlementDto;
import com.obleLor.wangyao_data_interface.settlement.SettlementScoreAndCouponsDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 购物车
 */
public interface ShoppingCarApi {
    /**
     * 查询商品详细信息
     */
    @FormUrlEncoded
    @POST("index/goods/queryMarketingProductDetail.action")
    Observable<GoodsDto> queryShopcartMarketingProductDetail(@Field("goods_id") String goods_id);
    /**查询购物车信息*/
    @FormUrlEncoded
    @POST("shoppingCar/memberShopcart/queryShopcartInfo.action")
    Observable<MemberShopcartDto> queryShopcartInfo(@Field("mem_id") String mem_id,
                                                    @Field("appType") String appType);
    /**加入购物车*/
    @FormUrlEncoded
    @POST("shoppingCar/memberShopcart/addShopcartInfo.action")
    Observable<MemberShopcartDto> addShopcartInfo(@Field("mem_id") String mem_id,
                                                  @Field("appType") String appType,
                                                  @Field("goods_id") String goods_id,
                                                  @Field("goods_qty") String goods_qty,
                                                  @Field("package_id") String package_id);
    /**更新商品数量*/
    @FormUrlEncoded
    @POST("shoppingCar/memberShopcart/updateGoodsQty.action")
    Observable<MemberShopcartDto> updateGoodsQty(@Field("select_type") String select_type,
                                                 @Field("sc_id") String sc_id,
                                                 @Field("goods_qty") String goods_qty,
                                                 @Field("mem_id") String mem_id,
                                                 @Field("appType") String appType,
                                                 @Field("marketing_id") String marketing_id);
    /**更新商品数量*/
    @FormUrlEncoded
    @POST("shoppingCar/memberShopcart/updateGoodsQty.action")
    Observable<MemberShopcartDto> updateGoodsQty2(@Field("select_type") String select_type,
                                                 @Field("sc_id") String sc_id,
                                                 @Field("goods_qty") String goods_qty,
                                                 @Field("mem_id") String mem_id,
                                                 @Field("appType") String appType,
                                                 @Field("marketing_id") String marketing_id);

    /**全选修改商品数量*/
    @FormUrlEncoded
    @POST("shoppingCar/memberShopcart/updateAllGoodsQty.action")
    Observable<MemberShopcartDto> updateAllGoodsQty(@Field("mem_id") String mem_id,
                                                    @Field("select_type") String select_type);

    /**删除商品*/
    @FormUrlEncoded
    @POST("shoppingCar/memberShopcart/delShopcartInfo.action")
    Observable<MemberShopcartDto> delShopcartInfo(@Field("sc_id") String sc_id,
                                                  @Field("is_empty") String is_empty,
                                                  @Field("mem_id") String mem_id,
                                                  @Field("appType") String appType);

    /**查询购物车多维营销信息*/
    @FormUrlEncoded
    @POST("shoppingCar/memberShopcart/queryShopcartUpdateCartByMarketing.action")
    Observable<MemberShopcartDto> queryShopcartUpdateCartByMarketing(@Field("sc_id") String sc_id,
                                                                     @Field("marketing_id") String marketing_id,
                                                                     @Field("marketingDetailed_name") String marketingDetailed_name);

    /**查询结算信息*/
    @FormUrlEncoded
    @POST("shoppingCar/settlement/querySettlementInfo.action")
    Observable<SettlementDto> querySettlementInfo(
            @Field("appType") String appType,
            @Field("mem_id") String mem_id,
            @Field("distWay") String distWay,
            @Field("addressId") String addressId,
            @Field("lng") String lng,
            @Field("lat") String lat,
            @Field("dispatching") String dispatching,
            @Field("mem_name") String mem_name,
            @Field("busId") String busId
    );
    /**立即购买*/
    @FormUrlEncoded
    @POST("shoppingCar/settlement/rightNowBuy.action")
    Observable<SettlementDto> rightNowBuy(
            @Field("productId") String productId,
            @Field("count") String count,
            @Field("appType") String appType,
            @Field("mem_id") String mem_id,
            @Field("distWay") String distWay,
            @Field("addressId") String addressId,
            @Field("lng") String lng,
            @Field("lat") String lat,
            @Field("idCount") String idCount,
            @Field("rightNow_score") String rightNow_score,
            @Field("marketing_id") String marketing_id,
            @Field("package_id") String package_id,
            @Field("mem_name") String mem_name,
            @Field("dispatching") String dispatching

    );


    /**结算界面选中优惠券*/
    @FormUrlEncoded
    @POST("shoppingCar/settlement/settleScoreAndCoupons.action")
    Observable<SettlementScoreAndCouponsDto> settleScoreAndCoupons(
            @Field("mem_id") String mem_id,
            @Field("total_goods_price") String total_goods_price,
            @Field("score") String score,
            @Field("mem_coupons_id") String mem_coupons_id,
            @Field("payable_favorable_amt") String payable_favorable_amt,
            @Field("dist_amt") String dist_amt,
            @Field("mem_cash") String mem_cash
    );

}
