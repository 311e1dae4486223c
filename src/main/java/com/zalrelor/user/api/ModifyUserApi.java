/*
 * Declares account-change calls: checking the current phone with a code, switching to a new phone,
 * and setting a password, plus one download-matching report. The two phone calls send mem_id,
 * appType and code alongside the number, while changePassword identifies the account only by
 * phone.
 */
package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.modifyUser.ModifyUserDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * matchAPPDownloadInfo declares its body as plain Object, so subscribers receive whatever the
 * Retrofit converter in use builds for Object rather than a typed DTO. Its five fields (memberId,
 * ip, cname, os and model) are all strings.
 */
public interface ModifyUserApi {
    //验证手机号的正确性
    @FormUrlEncoded
    @POST("modifyUser/validOldPhone.action")
    Observable<ModifyUserDto> validOldPhone(
            @Field("phone") String phone,
            @Field("mem_id") String mem_id,
            @Field("appType") String appType,
            @Field("code") String code
    );
    //修改手机号
    @FormUrlEncoded
    @POST("modifyUser/changePhone.action")
    Observable<ModifyUserDto> changePhone(
            @Field("phone_new") String phone_new,
            @Field("mem_id") String mem_id,
            @Field("appType") String appType,
            @Field("code") String code
    );
    //修改密码
    @FormUrlEncoded
    @POST("modifyUser/changePassword.action")
    Observable<ModifyUserDto> changePassword(
            @Field("phone") String phone,
            @Field("password") String password
    );

    //匹配APP下载信息

    @FormUrlEncoded
    @POST("index/firstPage/matchAPPDownloadInfo.action")
    Observable<Object> matchAPPDownloadInfo(
            @Field("memberId") String memberId,
            @Field("ip") String ip,
            @Field("cname") String cname,
            @Field("os") String os,
            @Field("model") String model

    );
}
