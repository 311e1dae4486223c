/*
 * Callback that receives the clicked View and its integer position.
 */
package coverflow.core;

import android.view.View;

/**
 * 页面项目点击监听
 */
public interface PageItemClickListener {
	void onItemClick(View view, int position);
}
