/*
 * Sends one login request through Volley and reports the result in a toast. A LoginBean with fixed
 * sample values is serialized to JSON and posted as the "jsonData" form field to the login action.
 * The reply is parsed back into a LoginBean, and destroying the activity kills the app process.
 */
package com.zalrelor.user.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.bean.LoginBean;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.SingleRequestQueue;
import com.google.gson.Gson;

import java.util.HashMap;

@Deprecated
public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Gson mGson = new Gson();

        // 使用这个可以向网络请求一个java bean实体类
        HashMap<String, String> params1 = new HashMap<>();
            LoginBean loginBean = new LoginBean();
            loginBean.setAppType("android");
            loginBean.setTelNumber("10000000000");
            loginBean.setPassword("PASSWORD_PLACEHOLDER");
            // The whole bean travels as one JSON string under this single form key.
            params1.put("jsonData", mGson.toJson(loginBean));
        // A queue obtained from SingleRequestQueue for this context, not a new queue per call.
        RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(this);
        // GsonRequest converts the response body into a LoginBean and posts params1 as the form
        // body.
        GsonRequest<LoginBean> gosnRequest = new GsonRequest<LoginBean>(TestActivity.this, Request.Method.POST,
                ConstantValue.SERVER_ADDRESS + "alogin/login.action",
                LoginBean.class,
                new Response.Listener<LoginBean>() {
                    @Override
                    public void onResponse(LoginBean response) {
                        // A null parsed response gets a different toast than a successful one.
                        if (response != null) {
                            Toast.makeText(TestActivity.this, "userId====" + response.getUserId(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(TestActivity.this, "\ufffd\ufffd\ufffd\u04f3\u0279\ufffd,\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new GsonErrorListener(this) {
            @Override
            public void onGsonErrorRespinse(VolleyError e) {
                Toast.makeText(TestActivity.this, "\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd", Toast.LENGTH_LONG).show();
            }
        }, params1);
        // Disables Volley's cache for this request so every login POST goes to the server.
        gosnRequest.setShouldCache(false);
        mQueue1.add(gosnRequest);



    }

    @Override
    protected void onDestroy() {
        int pid = android.os.Process.myPid();
        // Ends the whole app process, taking every other component in it down too; this happens
        // before super.onDestroy is called.
        android.os.Process.killProcess(pid);
        super.onDestroy();
    }
}
