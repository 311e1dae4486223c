/*
 * Retrofit interface for third-party account calls: each method posts its arguments as URL-encoded
 * form fields under the third/ path and returns an RxJava Observable of the parsed response.
 * Third-party identities are given as an app uid plus a login type. Login, registration and
 * binding send both of these. Unbinding sends the login type with the member id, and the info
 * query sends only the member id. As with Retrofit's RxJava adapter in general, no request is made
 * until the returned Observable is subscribed.
 */
package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.obleLor.wangyao_data_interface.login.ThirdBindDto;
import com.obleLor.wangyao_data_interface.login.ThirdLoginDto;
import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 第三方请求
 */

public interface ThirdApi {

    /**
     * Login alone is parsed into LoginDto, while the registration, bind and unbind calls below are
     * parsed into ThirdLoginDto.
     */
    @FormUrlEncoded
    @POST("third/login.action")
    Observable<LoginDto> thirdPartyLogIn(@Field("app_uid") String app_uid,
                                         @Field("app_login_type") String app_login_type);

    /**
     * Carries the profile fields, name, password and source in the same form body as the uid and
     * login type.
     */
    @FormUrlEncoded
    @POST("third/regist.action")
    Observable<ThirdLoginDto> registerThirdParty(@Field("app_uid") String app_uid,
                                                 @Field("app_login_type") String app_login_type,
                                                 @Field("nickname") String nickname,
                                                 @Field("gender") String gender,
                                                 @Field("head_img") String head_img,
                                                 @Field("name") String name,
                                                 @Field("password") String password,
                                                 @Field("source") String source);

    @FormUrlEncoded
    @POST("third/bindByThird.action")
    Observable<ThirdLoginDto> bindThirdParty(@Field("app_uid") String app_uid,
                                             @Field("app_login_type") String app_login_type,
                                             @Field("mem_id") String mem_id);

    /**
     * Only the login type and member id are posted; no app uid is sent to unbind.
     */
    @FormUrlEncoded
    @POST("third/unBindByThird.action")
    Observable<ThirdLoginDto> unBindThirdParty(@Field("app_login_type") String app_login_type,
                                               @Field("mem_id") String mem_id);

    @FormUrlEncoded
    @POST("third/thirdInfo.action")
    Observable<ThirdBindDto> thirdInfo(@Field("mem_id") String mem_id);

    /**
     * Takes the same phone and source fields as SmsApi.getSMS but posts to the third/ path.
     */
    @FormUrlEncoded
    @POST("third/thirdSms.action")
    Observable<UserSmsDto> thirdSms(@Field("phone") String phone,
                                              @Field("source") String source);

}
