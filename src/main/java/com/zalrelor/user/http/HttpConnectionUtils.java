/*
 * Network helpers built on ConnectivityManager and the Apache HttpClient. Two checks report
 * whether any network, or any mobile network, is connected. getHttpClient builds a client whose
 * proxy and connect timeout depend on the first connected network. execute and PostHttpClient send
 * POST requests through that client; PostHttpClient returns the body text of a 200 response and
 * throws RuntimeException otherwise.
 */
package com.zalrelor.user.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrelor.user.R;


import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpConnectionUtils {


	private static String TAG = "HttpConnectionUtils";

	/**
	 * Proxy hosts that getHttpClient chooses from the mobile network's extra info, all on port 80.
	 */
	private static final String UNIHTTP_PROXY = "10.0.10.172";
	private static final int PORT = 80;
	private static final String CMHTTP_PROXY = "10.0.0.172";
	private static final String CTHTTP_PROXY = "10.0.0.200";

	/** 默认字符串处理 */
	private static final String CHARSET_UTF8 = "UTF-8";

	/**
	 * Returns true as soon as one network reports CONNECTED. Returns false when the manager or its
	 * list is null or nothing is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean available = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] allInfo = manager.getAllNetworkInfo();
			if (allInfo != null) {
				for (int i = 0; i < allInfo.length; i++) {
					if (allInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						available = true;
						break;
					}
				}
			}
		}
		return available;
	}

	public static boolean isState3G(Context context) {
		boolean available = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] allInfo = manager.getAllNetworkInfo();
			if (allInfo != null) {
				for (int i = 0; i < allInfo.length; i++) {
					if (allInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						// A connected network counts only when its type name is "MOBILE".
						if ("MOBILE".equals(allInfo[i].getTypeName())) {
							available = true;
							break;
						}
					}
				}
			}
		}
		return available;
	}

	public static HttpClient getHttpClient(Context context) {

		HttpClient httpClient = null;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] allInfo = manager.getAllNetworkInfo();

		if (allInfo != null) {
			// Only the first connected network decides the proxy, because the method returns
			// inside the loop.
			for (int i = 0; i < allInfo.length; i++) {
				if (allInfo[i].getState() == NetworkInfo.State.CONNECTED) {
					httpClient = new DefaultHttpClient();
					if ("MOBILE".equals(allInfo[i].getTypeName())
							&& allInfo[i].getExtraInfo() != null) {
						// Extra info "uniwap" or "3gwap" selects UNIHTTP_PROXY, "cmwap" selects
						// CMHTTP_PROXY and "ctwap" selects CTHTTP_PROXY; any other value leaves
						// the client without a proxy.
						if ("uniwap".equals(allInfo[i].getExtraInfo())
								|| "3gwap".equals(allInfo[i].getExtraInfo())) {
							HttpHost proxy = new HttpHost(UNIHTTP_PROXY, PORT);
							httpClient.getParams().setParameter(
									ConnRoutePNames.DEFAULT_PROXY, proxy);
						} else if ("cmwap".equals(allInfo[i].getExtraInfo())) {
							HttpHost proxy = new HttpHost(CMHTTP_PROXY, PORT);
							httpClient.getParams().setParameter(
									ConnRoutePNames.DEFAULT_PROXY, proxy);
						} else if ("ctwap".equals(allInfo[i].getExtraInfo())) {
							HttpHost proxy = new HttpHost(CTHTTP_PROXY, PORT);
							httpClient.getParams().setParameter(
									ConnRoutePNames.DEFAULT_PROXY, proxy);
						}
					}
					// The 20000 ms connection timeout applies only on this path; the fallback
					// client below keeps the library default.
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
					return httpClient;
				}
			}
		}

		// Reached only when no network is connected, so httpClient is still null here.
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}

		return httpClient;
	}

	public static HttpPost getHttpPost(String url) {
		return new HttpPost(url);
	}

	/**
	 * Each call builds a fresh client, so the proxy and timeout follow the network at call time.
	 */
	public static HttpResponse execute(Context context, HttpPost httpPost)
			throws ClientProtocolException, IOException {
		HttpClient client=getHttpClient(context);
		return client.execute(httpPost);
	}

	public static String PostHttpClient(Context context, String strUrlPath,
			String strResult) {

		try {

			// strResult must be non-null, since toString is called on it first.
			StringEntity stringEntity = new StringEntity(strResult.toString(),
					CHARSET_UTF8);
			HttpPost httpPost = new HttpPost(strUrlPath);

			List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
			// The whole strResult is sent as the single URL-encoded form field "inputParameter".
			valuePairs.add(new BasicNameValuePair("inputParameter", strResult));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(valuePairs,
					CHARSET_UTF8);

			httpPost.setEntity(entity);
			HttpParams params = new BasicHttpParams();
			params.setParameter("inputParameter", strResult);
			httpPost.setParams(params);
			HttpClient client=getHttpClient(context);
			HttpResponse response = client.execute(httpPost);// 执行POST方法

			if (response.getStatusLine().getStatusCode() == 200) {

				HttpEntity resEntity = response.getEntity();
				String entityStr = null;
				// A 200 response with no entity yields null rather than an empty string.
				if (resEntity == null) {
					return null;
				}
				entityStr = EntityUtils.toString(resEntity, CHARSET_UTF8);
				return entityStr;
			} else {
				// This RuntimeException is not an IOException, so it leaves the method unwrapped;
				// only IO errors from execute or from reading the body get the httpError message.
				throw new RuntimeException("请求失败");
			}
		} catch (IOException e) {
			throw new RuntimeException(
					context.getResources().getString(R.string.httpError), e);

		}
	}

}
