/*
 * Volley request that sends a multipart body while inheriting response handling from GsonRequest.
 * getBody copies the entries of getParams into the multipart parameters, builds the entity and
 * serializes it to bytes. getBodyContentType then reads the boundary-bearing content type from
 * that same entity, so it depends on getBody having run first; otherwise httpEntity is still null.
 */
package com.zalrelor.user.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

public class MultipartGsonRequest<T> extends GsonRequest<T> {

	private MultipartRequestParams params = null;
	private HttpEntity httpEntity = null;

	public MultipartGsonRequest(Context context, int method, String url,
			Class<T> clazz, Response.Listener<T> listener,
			GsonErrorListener errorListener, MultipartRequestParams params) {
		super(context, method, url, clazz, listener, errorListener, null);
		this.params = params;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (params == null)
			params = new MultipartRequestParams();
		for (String key : getParams().keySet()) {
			params.put(key, getParams().get(key));
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (params != null) {
			httpEntity = params.getEntity();
			try {
				httpEntity.writeTo(baos);
			} catch (IOException e) {
				e.printStackTrace();
				// AuthFailureError is the only checked exception getBody may declare, so the write
				// failure is wrapped in it to abort the request.
				throw new AuthFailureError("Unable to write multipart body", e);
			}
		}
		return baos.toByteArray();
	}

	@Override
	public String getBodyContentType() {
		httpEntity.getContentType().getValue();
		return httpEntity.getContentType().getValue();
	}

}
