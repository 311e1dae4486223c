/*
 * Lets a test block on a Volley request the way it blocks on an Rx call. The caller's factory
 * builds the request around a listener that stores the answer and an error listener that stores
 * the failure. send queues it with caching off, polls until either is set, then returns the answer
 * or fails with the given description.
 */
package com.zalrelor.user.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.util.SingleRequestQueue;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

/** Sends a screen's Volley request on the app's shared queue, uncached as the screens send them, and waits for its answer. */
final class VolleyCalls {
    private VolleyCalls() {
    }

    static <T> T send(String what, BiFunction<Response.Listener<T>, GsonErrorListener, Request<T>> make) {
        AtomicReference<T> answer = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        Context context = RuntimeEnvironment.getApplication();
        Request<T> request = make.apply(answer::set, new GsonErrorListener(context) {
            @Override
            public void onGsonErrorRespinse(VolleyError e) {
                error.set(e);
            }
        });
        request.setShouldCache(false);
        SingleRequestQueue.getRequestQueue(context).add(request);
        // Whichever listener fires first ends the wait; a stored error takes precedence and
        // becomes the assertion's cause.
        TestServer.waitFor(what, () -> answer.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(what, error.get());
        }
        return answer.get();
    }
}
