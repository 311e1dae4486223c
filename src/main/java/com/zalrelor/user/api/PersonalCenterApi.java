package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.DeliverDto;
import com.obleLor.wangyao_data_interface.advice.AdviceDto;
import com.obleLor.wangyao_data_interface.appProgramInfo.AppProgramInfoDto;
import com.obleLor.wangyao_data_interface.browseGoods.BrowseGoodsDto;
import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.obleLor.wangyao_data_interface.memberCollection.MemberCollectionDto;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsDto;
import com.obleLor.wangyao_data_interface.memberScore.MemberScoreDto;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 个人中心
 */
public interface PersonalCenterApi {
    /**
     * 获取app版本信息
     */
    @FormUrlEncoded
    @POST("personalCenter/appProgramInfo/queryLatestVersion.action")
    Observable<AppProgramInfoDto> queryLatestVersion(@Field("app_type") String app_type,
                                                     @Field("client_type") String client_type);

    /**
     * 个人中心获取积分列表
     */
    @FormUrlEncoded
    @POST("personalCenter/getScoreList.action")
    Observable<MemberScoreDto> getScoreList(@Field("mem_id") String mem_id,
                                            @Field("pageNum") String pageNum);


    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("personalCenter/member/updatemember.action")
    Observable<MemberDto> updatemember(@Field("mem_id") String mem_id,
                                       @Field("appType") String appType,
                                       @Field("nick_name") String nick_name,
                                       @Field("gender") String gender,
                                       @Field("birthday") String birthday);

    // 获取余额积分
    @FormUrlEncoded
    @POST("personalCenter/member/queryCashAndScore.action")
    Observable<MemberDto> queryCashAndScore(@Field("mem_id") String mem_id);

    /**
     * 添加意见反馈
     */
    @FormUrlEncoded
    @POST("personalCenter/advice/insertAdvice.action")
    Observable<AdviceDto> insertAdvice(@Field("mem_id") String mem_id,
                                       @Field("content") String content,
                                       @Field("appType") String appType);

    /**
     * 意见反馈列表-健康档案反馈列表
     */
    @FormUrlEncoded
    @POST("personalCenter/advice/adviceList.action")
    Observable<AdviceDto> adviceList(@Field("mem_id") String mem_id,
                                     @Field("pageNum") String pageNum);

    /**
     * 获取优惠券信息
     */
    @FormUrlEncoded
    @POST("personalCenter/memberCoupons/queryMyMemberCoupons.action")
    Observable<MemberCouponsDto> queryMyMemberCoupons(@Field("mem_id") String mem_id,
                                                      @Field("used_status") String used_status,
                                                      @Field("pageNum") String pageNum,
                                                      @Field("productAmt") String productAmt);

    /**
     * 查询收藏的商品
     */
    @FormUrlEncoded
    @POST("personalCenter/memberCollection/queryMemberCollection.action")
    Observable<MemberCollectionDto> queryMemberCollection(@Field("mem_id") String mem_id,
                                                          @Field("pageNum") String pageNum);

    /**
     * 查询最近浏览商品信息
     */
    @FormUrlEncoded
    @POST("personalCenter/browseGoods/queryBrowseGoods.action")
    Observable<BrowseGoodsDto> queryBrowseGoods(@Field("mem_id") String mem_id,
                                                @Field("pageNum") String pageNum);

    /**
     * 删除最近浏览商品信息
     */
    @FormUrlEncoded
    @POST("personalCenter/browseGoods/deleteBrowseGoods.action")
    Observable<BrowseGoodsDto> deleteBrowseGoods(@Field("mem_id") String mem_id,
                                                 @Field("goods_id") String goods_id);

    /**
     * 新增最近浏览商品信息
     */
    @FormUrlEncoded
    @POST("personalCenter/browseGoods/productLook.action")
    Observable<BrowseGoodsDto> productLook(@Field("goods_id") String goods_id,
                                                 @Field("mem_id") String mem_id);

    /**
     * 设置二级用户
     */
    @FormUrlEncoded
    @POST("personalCenter/memberDeliver.action")
    Observable<DeliverDto> memberDeliver(@Field("mem_id") String mem_id,
                                         @Field("son_mem_id") String son_mem_id);

    /**
     * 上传确认收货图片
     */
    @Multipart
    @POST("personalCenter/uploadConfirmReceiptImg.action")
    Observable<MemberDto> uploadConfirmReceiptImg(
            @Part("sign") RequestBody sign,
            @Part("mem_id") RequestBody mem_id,
            @Part List<MultipartBody.Part> files);
}
