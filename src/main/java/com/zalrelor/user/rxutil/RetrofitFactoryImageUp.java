/*
 * Hands out api interfaces for uploads over their own OkHttp client, with the same Gson and
 * RxJava2 setup as RetrofitFactory through its build method. The Retrofit is cached and rebuilt
 * only when ConstantValue.SERVER_ADDRESS differs from the address it was made for.
 */
package com.zalrelor.user.rxutil;

import com.zalrelor.user.util.ConstantValue;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Like RetrofitFactory, for multipart image uploads: longer write and read timeouts.
 */
public class RetrofitFactoryImageUp {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build();

    private static Retrofit retrofit;
    private static String baseUrl;

    public static <T> T getApi(Class<T> service) {
        return getRetrofit(ConstantValue.SERVER_ADDRESS).create(service);
    }

    private static synchronized Retrofit getRetrofit(String address) {
        if (retrofit == null || !address.equals(baseUrl)) {
            retrofit = RetrofitFactory.build(address, client);
            baseUrl = address;
        }
        return retrofit;
    }
}
