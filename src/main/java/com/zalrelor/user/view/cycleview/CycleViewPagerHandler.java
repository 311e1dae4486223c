/*
 * Handler that only stores the Context it was given and adds no message handling.
 */
package com.zalrelor.user.view.cycleview;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;

	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}

}
