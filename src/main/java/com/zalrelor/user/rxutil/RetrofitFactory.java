package com.zalrelor.user.rxutil;

import com.zalrelor.user.util.ConstantValue;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit api interfaces (com.zalrelor.user.api) over the app's backend.
 */
public class RetrofitFactory {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * ConstantValue.SERVER_ADDRESS is read on every call, so a changed server address is used
     * by the next api built.
     */
    public static <T> T getApi(Class<T> service) {
        return getRetrofit(ConstantValue.SERVER_ADDRESS).create(service);
    }

    private static synchronized Retrofit getRetrofit(String address) {
        if (retrofit == null || !address.equals(baseUrl)) {
            retrofit = build(address, client);
            baseUrl = address;
        }
        return retrofit;
    }

    /**
     * Gson for the answers, RxJava2 Observables for the calls.
     */
    static Retrofit build(String address, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(address)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
