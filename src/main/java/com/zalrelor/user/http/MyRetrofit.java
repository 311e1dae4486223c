/*
 * Wraps one Retrofit call whose string response is checked against the server's result flag before
 * it reaches a CallBack. The constructor only builds the Retrofit instance. A caller must create
 * its Call<String> from getRetrofit and pass it to setCall before calling retrofitPost or
 * stopCall, since both dereference call.
 */
package com.zalrelor.user.http;

import android.app.Activity;

import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyRetrofit<T> {
	private CallBack callback;

	/**
	 * 输入参数的实体.
	 */
	T object;
	public static final String url = "http://203.0.113.11:8082/customer/";

	public void stopCall() {
		call.cancel();
	}

	/**
	 * Retrofit.
	 */
	private Retrofit retrofit;
	/**
	 * 接口返回.
	 */
	private Call<String> call;

	public MyRetrofit(T t, CallBack callback) {
		super();
		this.object = t;
		retrofit = new Retrofit.Builder().baseUrl(url)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		this.callback = callback;
	}

	/**
	 * Returns a fresh map whose single inputParameter entry is a fixed JSON string; it does not
	 * read object.
	 */
	public Map<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("inputParameter",
				"{\"productId\":\"161\",\"count\":\"1\",\"addressId\":\"\",\"distWay\":\"\",\"lat\":\"41.766732\",\"lng\":\"123.433963\",\"settlement_flag\":\"2\",\"appType\":\"android\",\"area_code\":\"\",\"client_type\":\"1\",\"mem_id\":\"2011\"}\n");
		return map;
	}

	public void setCall(Call<String> call) {
		this.call = call;
	}

	public Retrofit getRetrofit() {
		return retrofit;
	}

	public void retrofitPost(Activity activity) {

		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				String str = "";
				// Retrofit also yields a null body for non-2xx responses, so HTTP errors end here
				// with the generic message.
				if (response.body() == null) {
					callback.onFailure("请求服务器失败");
				} else {
					str = response.body().toString();
					// Only a resultFlag of "1" counts as success; a null flag also goes to
					// onFailure, which receives the raw body.
					if ("1".equals(new Gson().fromJson(str, BaseDto.class).getResultFlag())) {
						callback.onResponse(str);
					} else {
						callback.onFailure(str);
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// Network errors and calls cancelled by stopCall land here, with the same fixed
				// message as an empty body.
				callback.onFailure("请求服务器失败");
			}
		});
	}
}
