/*
 * Describes the promotion endpoints as a Retrofit interface: a summary, a filtered promoter list,
 * a store list and an add-promoter call. Every method posts a form-encoded body whose path
 * resolves against the Retrofit base URL. The request is sent only when the returned Observable is
 * subscribed, and it is sent again for each new subscription.
 */
package com.zalrelor.user.api;

import android.support.annotation.NonNull;

import com.obleLor.wangyao_data_interface.ExtendDto;
import com.obleLor.wangyao_data_interface.ExtendPeopleDto;
import com.obleLor.wangyao_data_interface.ExtendStandDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ExtendApi {
    //会员推广列表汇总信息
    @FormUrlEncoded
    @POST("extend/extendDetail.action")
    Observable<ExtendDto> extendDetail(
            @Field("mem_id") @NonNull String device_id,
            @Field("pageNum") @NonNull String pageNum

    );
    //查询推广人列表
    @FormUrlEncoded
    @POST("extend/queryExtend.action")
    Observable<ExtendDto> queryExtend(
            @Field("mem_id") @NonNull String mem_id,
            @Field("mobile") String mobile,
            @Field("name") String name,
            @Field("sort") String sort,
            @Field("stand_id") String stand_id,
            @Field("pageNum") @NonNull String pageNum
    );
    //查询门店列表
    @FormUrlEncoded
    @POST("extend/queryStand.action")
    Observable<ExtendStandDto> queryStand(
            @Field("mem_id") @NonNull String mem_id,
            @Field("pageNum") @NonNull String pageNum
    );
    //添加推广人
    @FormUrlEncoded
    @POST("extend/addExtendPeople.action")
    Observable<ExtendPeopleDto> addExtendPeople(
            @Field("mem_id") @NonNull String mem_id,
            @Field("name") @NonNull String name,
            @Field("mobile") @NonNull String mobile
    );

}
