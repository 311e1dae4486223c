/*
 * Holds one Volley RequestQueue for the app, built on first use from the application context with
 * a HurlStack.
 */
package com.zalrelor.user.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class SingleRequestQueue {
	private static RequestQueue mQueue;

	/**
	 * Called only for its side effect of assigning the static queue; the instance itself is
	 * discarded.
	 */
	private SingleRequestQueue(Context context) {
	    // Instantiate the RequestQueue.
	    mQueue = Volley.newRequestQueue(context, new HurlStack());
	}

	/**
	 * Synchronized, so concurrent first calls create a single queue. Building it from the
	 * application context means the queue does not keep the caller's activity referenced.
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
	    if(mQueue == null) {
	    	new SingleRequestQueue(context.getApplicationContext());
	    }
	    return mQueue;
	}
}
