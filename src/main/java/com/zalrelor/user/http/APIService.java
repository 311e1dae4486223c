/*
 * Retrofit interface declaring two POST endpoints; each sends the given map as URL query
 * parameters and returns the response as a String call.
 */
package com.zalrelor.user.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface APIService {
    @POST("index/login/submitToPassword.action")
    Call<String> submitToPassword(
            @QueryMap Map<String, String> map
    );

    @POST("shoppingCar/settlement/rightNowBuy")
    Call<String> rightNowBuy(
            @QueryMap Map<String, String> map
    );
}
