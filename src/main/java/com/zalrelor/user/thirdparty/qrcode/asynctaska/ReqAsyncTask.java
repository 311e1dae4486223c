/*
 * Fetches one URL's body as text on AsyncTask's background thread and passes it, or "", to the
 * listener given in the constructor.
 */
package com.zalrelor.user.thirdparty.qrcode.asynctaska;

import android.os.AsyncTask;

import com.zalrelor.user.thirdparty.qrcode.interfaces.OnReqFinishedListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs url in the background and hands the body to the listener on the main thread; "" when the
 * request fails or the answer is not 200, so the listener's JSON parsing reports no result.
 */
public class ReqAsyncTask extends AsyncTask<Void, Void, String> {

    private final OnReqFinishedListener listener;
    private final String url;

    public ReqAsyncTask(OnReqFinishedListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each give up after 15 seconds; the timeout then throws into the
            // catch, which returns "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getResponseCode sends the GET, the default method, and waits for the status line.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Bytes are collected whole before decoding, so a UTF-8 character split across two
                // 4096-byte reads still decodes correctly.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                // Runs on every path, including the early "" returns, and releases the connection.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread, so the listener may touch views directly.
        listener.onReqFinished(result);
    }
}
