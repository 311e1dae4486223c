/*
 * Wraps the member address-book endpoints (add, update, set default, list, delete and detail) as
 * form-encoded Retrofit POSTs. addAddress and updateAddress send the same nine fields, and update
 * puts addr_id first. Every call except queryAddressDetail returns a MemberAddressDto; the detail
 * call decodes the reply straight into a MemberAddressFormBean.
 */
package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressDto;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressFormBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The Java parameter names differ from the wire keys. longitude goes as addr_lon, latitude as
 * addr_lat, addrType as remark, isDefault as is_def_addr, street as street_addr, phone as
 * mob_phone and area as area_addr. The name argument of changeDefault, delAddress and
 * queryAddressDetail is sent as addr_id. Coordinates and flags travel as text, and a null value
 * drops its field.
 */
public interface MemberAddressApi {
    //添加地址
    @FormUrlEncoded
    @POST("memberAddress/addAddress.action")
    Observable<MemberAddressDto> addAddress(
            @Field("addr_lon") String longitude,
            @Field("mem_id") String mem_id,
            @Field("addr_lat") String latitude,
            @Field("remark") String addrType,
            @Field("is_def_addr") String isDefault,
            @Field("street_addr") String street,
            @Field("mob_phone") String phone,
            @Field("contact") String contact,
            @Field("area_addr") String area
    );

    //编辑地址
    @FormUrlEncoded
    @POST("memberAddress/updateAddress.action")
    Observable<MemberAddressDto> updateAddress(
            @Field("addr_id") String addr_id,
            @Field("addr_lon") String longitude,
            @Field("mem_id") String mem_id,
            @Field("addr_lat") String latitude,
            @Field("remark") String addrType,
            @Field("is_def_addr") String isDefault,
            @Field("street_addr") String street,
            @Field("mob_phone") String phone,
            @Field("contact") String contact,
            @Field("area_addr") String area
    );

    //默认地址更改接口
    @FormUrlEncoded
    @POST("memberAddress/changeDefault.action")
    Observable<MemberAddressDto> changeDefault(
            @Field("addr_id") String name,
            @Field("mem_id") String mem_id
    );

    //查询会员所有地址
    @FormUrlEncoded
    @POST("memberAddress/queryAddress.action")
    Observable<MemberAddressDto> queryAddressList(
            @Field("mem_id") String mem_id,
            @Field("pageNum") String pageNum
    );

    //删除地址
    @FormUrlEncoded
    @POST("memberAddress/delAddress.action")
    Observable<MemberAddressDto> delAddress(
            @Field("addr_id") String name,
            @Field("mem_id") String mem_id
    );

    //地址详情
    @FormUrlEncoded
    @POST("memberAddress/queryAddressDetail.action")
    Observable<MemberAddressFormBean> queryAddressDetail(
            @Field("addr_id") String name
    );
}
