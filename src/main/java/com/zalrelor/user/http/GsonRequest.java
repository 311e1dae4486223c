/*
 * Volley request that turns an HTTP 200 body into an object of a given class with Gson and passes
 * it to a success listener. Any other status, or a parse failure, becomes a GsonParseError that is
 * sent to the GsonErrorListener. getParams records a start time that parseNetworkResponse uses to
 * log how long the request took.
 */
package com.zalrelor.user.http;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义请求的Request for volley
 */
public class GsonRequest<T> extends Request<T> {

    private static final int SSO = 2012;
    private static final int TOKENFAILURE = 2011;
    public static final String SSOMARK = "SSO";
    private String url;
    private Response.Listener<T> mSuccessListener = null;
    private GsonErrorListener mGsonErrorListener = null;
    private Gson mGson = null;
    /**
     * Class the JSON body is deserialized into.
     */
    private Class<T> mClass = null;
    private MessageDialog messageDialog = null;
    private Context mContext = null;
    private Map<String, String> mParams = null;
    private static boolean isShowingAlert = false;
    private PowerManager.WakeLock wakeLock;
    private long currTime1;
    /**
     * Set in getParams and read in parseNetworkResponse to log the elapsed milliseconds.
     */
    private long currTime;

    public GsonRequest(Context context, int method, String url,
            Class<T> mClass, Response.Listener<T> mSuccessListener,
            GsonErrorListener mGsonErrorListener, Map<String, String> params) {
        // Volley receives the error listener here, which is how non-200 responses and parse
        // failures reach it.
        super(method, url, mGsonErrorListener);
        this.mClass = mClass;
        this.mSuccessListener = mSuccessListener;
        this.mGsonErrorListener = mGsonErrorListener;
        messageDialog = new MessageDialog(context);
        this.mContext = context;
        mParams = params;
        mGson = new Gson();
        this.url = url;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(1000, 3, 1);
        setRetryPolicy(policy);
        // This replaces the policy set just above. Each attempt waits 10 seconds and one retry is
        // allowed; with a backoff multiplier of 1, the retry also waits 10 seconds.
        policy = new DefaultRetryPolicy(10 * 1000, 1, 1);
        setRetryPolicy(policy);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new empty map is returned each time, so no extra headers are sent.
        Map<String, String> headers = new HashMap<String, String>();
        return headers;
    }

    /**
     * @throws AuthFailureError
     * @see com.android.volley.Request#getParams()
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley builds the request body from these; a null map passed to the constructor becomes
        // an empty map.
        if (mParams == null) {

            mParams = new HashMap<String, String>();
        }
        currTime = System.currentTimeMillis();
        return mParams;
    }

    @Override
    protected void deliverResponse(T response) {
        // Exceptions thrown by the success listener are caught here and not rethrown.
        try {
            mSuccessListener.onResponse(response);
        } catch (Exception ex) {
            Response.error(new GsonParseError(ex));
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        if (response.statusCode == 200) {
            try {
                Map<String, String> headers = response.headers;
                // Decodes the bytes with the charset named in the Content-Type header, which
                // HttpHeaderParser defaults to ISO-8859-1 when absent.
                String jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                currTime1 = System.currentTimeMillis();
                Response response1 = Response.success(mGson.fromJson(
                        jsonString, mClass), HttpHeaderParser.parseCacheHeaders(response));
                // Logs the milliseconds since getParams ran; for example, getParams at 1000 and
                // this line at 1350 logs 350.
                Log.e("======end=======", System.currentTimeMillis() - currTime + "==");
                return (Response<T>) response1;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Response.error(new GsonParseError(e));
            } catch (Exception e) {
                e.printStackTrace();
                Response.error(new GsonParseError(e));
            }
        } else {
            Response.error(new GsonParseError(response));
        }
        // Every non-200 status and every caught exception ends here, returning an error built from
        // the raw network response.
        return (Response<T>) Response.error(new GsonParseError(response));
    }

}
