/*
 * Retrofit endpoint that posts an invite id as a form field and emits the parsed registration
 * result as an RxJava Observable.
 */
package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.login.RegisterDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Share {
    //注册地址
    @FormUrlEncoded
    @POST("index//login/register/invitationCode.action")
    Observable<RegisterDto> invitationCode(@Field("inviteId") String inviteId);
}
