/*
 * Gathers the app's home-side endpoints into one Retrofit interface: goods search and listings,
 * goods, package and flash-sale details, collections, comments, score goods and score history,
 * registration, the password, code and message login routes, logout, ad images, keywords,
 * push-device registration and password change. Each method is a form-encoded POST whose path
 * resolves against the base URL of the Retrofit instance that creates it. Field names and values
 * are URL-encoded, and a null argument leaves its field out. The returned Observables are cold:
 * nothing is sent until subscription, and each new subscriber repeats the request.
 */
package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.advertImg.AdvertImgDto;
import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateDto;
import com.obleLor.wangyao_data_interface.goods.GoodsDto;
import com.obleLor.wangyao_data_interface.goods.GoodsDto1;
import com.obleLor.wangyao_data_interface.goods.GoodsListDto;
import com.obleLor.wangyao_data_interface.goods.PackageDetailDto;
import com.obleLor.wangyao_data_interface.goods.ScoreGoodsDto;
import com.obleLor.wangyao_data_interface.goodsAmoy.GoodsAmoyDto;
import com.obleLor.wangyao_data_interface.goodsGuess.GoodsGuessDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeDto;
import com.obleLor.wangyao_data_interface.keyword.KeywordDto;
import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.obleLor.wangyao_data_interface.login.RegisterDto;
import com.obleLor.wangyao_data_interface.marketing.FlashSalesDto;
import com.obleLor.wangyao_data_interface.marketing.FlashSalesDtos;
import com.obleLor.wangyao_data_interface.member.MemberDateDto;
import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.obleLor.wangyao_data_interface.memberCollection.MemberCollectionDto;
import com.obleLor.wangyao_data_interface.pushTargetEquipmentDto.PushTargetEquipmentDto;
import com.obleLor.wangyao_data_interface.recommendWord.RecommendWordDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every result type is a DTO from the shared data-interface module. With an RxJava 2 call adapter,
 * a non-2xx reply reaches the subscriber as an error instead of a DTO. Several methods reuse one
 * endpoint under different signatures, so which fields go out depends on the method called, not on
 * the path.
 */
public interface IndexApi {


    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("index/goods/cancelCollection.action")
    Observable<MemberCollectionDto> cancelCollection(
            @Field("goods_id") String goods_id,
            @Field("mem_id") String mem_id
    );

    /**
     * Posts to the same path as cancelCollection but sends five fields in parameter order: mem_id,
     * area_code, the status argument as dist_status, appType and goods_id. The reply is read as a
     * MemberCollectionDto. Any of the five that is null is simply left out of the body.
     */
    @FormUrlEncoded
    @POST("index/goods/cancelCollection.action")
    Observable<MemberCollectionDto> cancelorder(
            @Field("mem_id") String mem_id,
            @Field("area_code") String area_code,
            @Field("dist_status") String status,
            @Field("appType") String appType,
            @Field("goods_id") String goods_id
    );


    /**
     * 检查促销活动信息
     *
     * @param productId
     * @param productNum
     * @param marketingId
     */
    @FormUrlEncoded
    @POST("index/goods/queryMarketingProductDetail.action")
    Observable<GoodsDto1> checkPromotionInfo(@Field("productId") String productId,
                                             @Field("productNum") String productNum,
                                             @Field("marketingId") String marketingId);

    /**
     * Sends a single type_id to the queryChildGoodsType path and parses a GoodsTypeDto.
     * queryGoodsType and queryProductType decode the same class from other paths, the first keyed
     * by type_id and the second by user_phone, so one response model serves all three.
     */
    @FormUrlEncoded
    @POST("index/goodsType/queryChildGoodsType.action")
    Observable<GoodsTypeDto> queryChildGoodsType(@Field("type_id") String type_id);

    /**
     * This is the full search form: content, sort, dir (taken from the direction argument) and
     * pageNum, all sent as strings, plus mem_id. searchGoods posts to this same path with only
     * content and mem_id, so its requests carry no sort, dir or pageNum fields.
     */
    @FormUrlEncoded
    @POST("index/goods/searchGoodsList.action")
    Observable<GoodsListDto> searchGoodsList(
            @Field("content") String content,
            @Field("sort") String sort,
            @Field("dir") String direction,
            @Field("pageNum") String pageNum,
            @Field("mem_id") String mem_id
    );

    /** The same search read as a GoodsDto, whose goodsFormBeans carry each goods' maker. */
    @FormUrlEncoded
    @POST("index/goods/searchGoodsList.action")
    Observable<GoodsDto> searchGoods(@Field("content") String content, @Field("mem_id") String mem_id);

    //首页猜你喜欢
    @FormUrlEncoded
    @POST("index/firstPage/queryGuessProduct.action")
    Observable<GoodsGuessDto> queryGuessProduct(
            @Field("goods_id") String goods_id
    );

    /**
     * Takes a goods_id and returns a GoodsListDto, the same list type as searchGoodsList and
     * goodsListByType. queryGuessProduct is also keyed by goods_id but yields a GoodsGuessDto
     * instead.
     */
    @FormUrlEncoded
    @POST("index/goods/queryTypeRecommendGoods.action")
    Observable<GoodsListDto> queryTypeRecommendGoods(
            @Field("goods_id") String goods_id
    );

    /**
     * type_ids and disease_ids are each a single string field, so any list of ids has to be packed
     * into one string by the caller, in a format this interface does not fix. Either may be null
     * to leave that filter out of the body. pageNum, dir and sort go as text, followed by mem_id.
     */
    @FormUrlEncoded
    @POST("index/goods/goodsListByType.action")
    Observable<GoodsListDto> goodsListByType(
            @Field("type_ids") String type_ids,
            @Field("disease_ids") String disease_ids,
            @Field("pageNum") String pageNum,
            @Field("dir") String dir,
            @Field("sort") String sort,
            @Field("mem_id") String mem_id
    );

    //商品详情
    @FormUrlEncoded
    @POST("index/goods/queryGoodsDetail.action")
    Observable<GoodsDto1> queryGoodsDetail(
            @Field("goods_id") String goods_id,
            @Field("mem_id") String mem_id
    );

    //套餐详情
    @FormUrlEncoded
    @POST("index/goods/queryPackageGoodsDetail.action ")
    Observable<PackageDetailDto> queryPackageGoodsDetail(
            @Field("package_id") String package_id
    );

    //评价推荐
    @FormUrlEncoded
    @POST("index/recommendWord/queryRecommendWord.action")
    Observable<RecommendWordDto> queryRecommendWord(
            @Field("goodsId") String goodsId
    );

    //查询限时抢购的商品
    @FormUrlEncoded
    @POST("index/goods/queryFlashSalesIndex.action")
    Observable<FlashSalesDtos> queryFlashSalesIndex(@Field("mem_account") String mem_account);

    //查询限时抢购的商品
    @FormUrlEncoded
    @POST("index/goods/queryFlashSalesProductDetail.action")
    Observable<FlashSalesDto> queryFlashSalesProductDetail(@Field("goods_id") String goods_id);


    /**
     * 查询商品的评论
     */

    @FormUrlEncoded
    @POST("index/goods/queryComments.action")
    Observable<EvaluateDto> queryComments(@Field("goods_id") String goods_id,
                                          @Field("pageNum") String pageNum);

    /**
     *
     * 积分换购商品
     * */

    @FormUrlEncoded
    @POST("index/goods/scoregoods.action")
    Observable<ScoreGoodsDto> scoregoods(@Field("mem_id") String mem_id,
                                         @Field("pageNum") String pageNum);

    /**
     * 积分流水（按时间）
     *
     * @param mem_id
     * @param pageNum
     * @param beginTime
     */

    @FormUrlEncoded
    @POST("personalCenter/getYKScoreList.action")
    Observable<MemberDateDto> scoregoodstime(@Field("beginDate") String beginTime,
                                             @Field("endDate") String endDate,
                                             @Field("mem_id") String mem_id,
                                             @Field("pageNum") String pageNum);


    /*
        注册提交
    */
    @FormUrlEncoded
    @POST("index/login/register/submit.action")
    Observable<RegisterDto> submit(
            @Field("user_phone") String user_phone,
            @Field("password") String password,
            @Field("validate_code") String validate_code,
            @Field("sms_source") String sms_source,
            @Field("phone_source") String phone_source,
            @Field("app_is_deliver") String app_is_deliver
    );

    /*
       登录入口 密码登录
    */

    @FormUrlEncoded
    @POST("index/login/submitToPassword.action")
    Observable<LoginDto> submitToPassword(@Field("mem_account") String mem_account,
                                          @Field("password") String password,
                                          @Field("mem_id") String mem_id
    );

    /*
    登录入口 发送短信
     */

    @FormUrlEncoded
    @POST("index/login/submitToCode.action")
    Observable<LoginDto> submitToCode(@Field("mem_account") String mem_account,
                                      @Field("validate_code") String validate_code,
                                      @Field("sms_source") String sms_source
    );

    /*
     * 登录入口 验证码登录
     * */

    @FormUrlEncoded
    @POST("index/login/submitToMessage.action")
    Observable<LoginDto> submitToMessage(@Field("mem_account") String mem_account,
                                         @Field("validate_code") String validate_code,
                                         @Field("sms_source") String sms_source
    );

    //退出登录
    @FormUrlEncoded
    @POST("index/login/loginOut.action")
    Observable<MemberDto> loginOut(
            @Field("mem_id") String mem_id
    );

    //我的页面猜你喜欢

    @FormUrlEncoded
    @POST("index/firstPage/queryMoreProduct.action")
    Observable<GoodsGuessDto> queryMoreProduct(
            @Field("mem_id") String mem_id,
            @Field("pageNum") String pageNum
    );
    //商品分类

    @FormUrlEncoded
    @POST("index/goodsType/queryGoodsType.action")
    Observable<GoodsTypeDto> queryGoodsType(
            @Field("type_id") String type_id
    );

    //添加他人跟着买

    @FormUrlEncoded
    @POST("index/goodsAmoy/addGoodsAmoy.action")
    Observable<GoodsAmoyDto> addGoodsAmoy(@Field("mem_id") String mem_id,
                                          @Field("contact") String contact,
                                          @Field("mem_message") String mem_message,
                                          @Field("goods_name") String goods_name,
                                          @Field("mer_spec") String mer_spec,
                                          @Field("mob_phone") String mob_phone,
                                          @Field("prod_name") String prod_name,
                                          @Field("goods_qty") String goods_qty

    );

    //电话咨询
    @FormUrlEncoded
    @POST("index/telCounsel.action")
    Observable<BaseDto> telCounsel(
            @Field("package_id") String package_id
    );

    //客户端推动

    @FormUrlEncoded
    @POST("index/pushTargetEquipment/insert.action")
    Observable<PushTargetEquipmentDto> insert(@Field("mem_id") String mem_id,
                                              @Field("client_id") String client_id,
                                              @Field("appType") String appType
    );

    /**
     * Sends keyword_name and pageNum to the keyword query path and decodes a KeywordDto.
     * sumbitCollection, near the end, takes the same goods_id and mem_id pair as cancelCollection
     * and decodes the same MemberCollectionDto, so adding and removing a collection share one
     * response model.
     */
    @FormUrlEncoded
    @POST("index/keyword/queryKeyword.action")
    Observable<KeywordDto> queryKeyword(
            @Field("keyword_name") String keyword_name,
            @Field("pageNum") String pageNum

    );

    /**
     * 查询出最新的广告图
     */

    @FormUrlEncoded
    @POST("index/advertImg/getAdvertImg.action")
    Observable<AdvertImgDto> getAdvertImg(@Field("mem_id") String mem_id, @Field("adv_type_info") String adv_type_info);

    /**
     * 修改密码
     *
     * @param phone     用户手机号
     * @param password1 修改的密码
     */

    @FormUrlEncoded
    @POST("index/login/downMemberUpdatePassword.action")
    Observable<LoginDto> downMemberUpdatePassword(@Field("mobile") String phone, @Field("newPassword") String password1);





    /*查询底部栏的分类一级菜单
    * */

    @FormUrlEncoded
    @POST("index/firstPage/queryProductType.action")
    Observable<GoodsTypeDto> queryProductType(
            @Field("user_phone") String user_phone
    );


    /**
     * 添加收藏
     * */

    @FormUrlEncoded
    @POST("index/goods/sumbitCollection.action")
    Observable<MemberCollectionDto> sumbitCollection(
            @Field("goods_id") String goods_id,
            @Field("mem_id") String mem_id
    );

    }
