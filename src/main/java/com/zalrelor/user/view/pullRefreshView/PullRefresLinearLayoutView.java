/*
 * Adds nothing to PullRefreshScrollView; the constructor only passes the context and attributes
 * on.
 */
package com.zalrelor.user.view.pullRefreshView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新的LinearLayout，与PullRefreshScrollView是同一个容器：
 * 子View滚到顶部后继续下拉刷新，滚到底部后继续上拉加载更多。
 */
public class PullRefresLinearLayoutView extends PullRefreshScrollView {

	public PullRefresLinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
