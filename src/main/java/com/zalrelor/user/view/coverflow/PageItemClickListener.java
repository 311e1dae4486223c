/*
 * Callback for a click on an item, passing its view and position.
 */
package com.zalrelor.user.view.coverflow;

import android.view.View;

/*
 * 点击接口回调
 */
public interface PageItemClickListener {
	public void onItemClick(View view, int position);
}
