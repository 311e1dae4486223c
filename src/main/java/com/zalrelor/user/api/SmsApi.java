/*
 * Retrofit interface with one call that posts a phone number and source as form fields and emits
 * the verification-code response as an Observable.
 */
package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.usersms.UserSmsDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SmsApi {

    /**获取验证码*/
    @FormUrlEncoded
    @POST("sms/getSMS.action")
    Observable<UserSmsDto> getSMS(@Field("phone") String phone,
                                              @Field("source") String source);

}
