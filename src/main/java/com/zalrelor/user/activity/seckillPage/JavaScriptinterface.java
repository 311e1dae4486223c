/*
 * Holds a Context and shows a toast that echoes the given product id followed by a fixed suffix.
 */
package com.zalrelor.user.activity.seckillPage;

import android.content.Context;
import android.widget.Toast;

@Deprecated
public class JavaScriptinterface {

	private Context context;

	JavaScriptinterface(Context c) {
		context = c;
	}

	public void call(String product_id) {
		
		Toast.makeText(context, product_id + "========", 2000).show();
	}
}
