/*
 * VolleyError subclass marking failed Gson requests, built from a network response, a cause or a
 * message.
 */
package com.zalrelor.user.http;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class GsonParseError extends VolleyError {
    public GsonParseError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public GsonParseError(Throwable cause) {
        super(cause);
    }

    public GsonParseError(String exceptionMessage) {
        super(exceptionMessage);
    }
}
