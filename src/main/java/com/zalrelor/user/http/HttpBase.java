/*
 * Static OkHttp helpers that send a GET or a form POST asynchronously and report the outcome as
 * strings, either through an HttpCallback or as Handler messages. Each call builds a new
 * OkHttpClient from the three public timeout fields, so changing them affects only later calls.
 * Both POST variants add every map entry as a form field, plus a "sign" field that
 * TokenUtil.createToken computes from the same map.
 */
package com.zalrelor.user.http;

import android.os.Handler;
import android.os.Message;

import com.zalrelor.user.util.TokenUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OKhttp3 请求封装
 * 
 */
public class HttpBase {

    /**
     * Timeouts in seconds, applied to connect, write and read for every client built here.
     */
    public static int connectTimeout = 60;
    public static int writeTimeout = 60;
    public static int readTimeout = 60;

    /**
     * OKhttp_GET请求
     * 
     * @param url
     * @param httpCallback
     *            (CallBack 回调)
     */
    public static void getHttp(String url, final HttpCallback httpCallback) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call on an OkHttp worker thread, so the callback methods are invoked
        // off the main thread.
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // Any HTTP status, including 404 or 500, arrives here with its body; only
                // transport failures such as timeouts reach onFailure.
                httpCallback.onResponse(response.body().string());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Passes only the exception's string form, its class name and message.
                httpCallback.onFailure(e.toString());
            }

        });
    }

    /**
     * OKhttp_POST请求
     * 
     * @param url
     * @param map
     * @param callback
     *            ( CallBack 回调)
     */
    public static void post(String url, Map<String, String> map,
            final HttpCallback callback) {
        FormBody.Builder bulider = new FormBody.Builder();
        // 遍历
        if (map != null) {
            for (String key : map.keySet()) {
                bulider.add(key, map.get(key));
            }
        }
        // The sign is added after the map entries, so a map key named "sign" would appear twice in
        // the form body.
        bulider.add("sign", TokenUtil.createToken(map));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).post(bulider.build())
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                callback.onResponse(response.body().string());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.toString());
            }

        });
    }


    /**
     * Sends the same request as the HttpCallback variant, but posts the results to the Handler so
     * they are handled on its thread.
     */
    public static void post(String url, Map<String, String> map,
            final Handler handler) {
        FormBody.Builder bulider = new FormBody.Builder();
        // 遍历
        if (map != null)
        {
            for (String key : map.keySet()) {
                bulider.add(key, map.get(key));
            }
        }
        bulider.add("sign", TokenUtil.createToken(map));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).post(bulider.build())
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                Message msg = new Message();
                msg.obj = response.body().string();
                // what is 1 for a response body and 2 for a failure text; the handler must switch
                // on these values.
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.obj = e.toString();
                msg.what = 2;
                handler.sendMessage(msg);
            }

        });
    }

}
