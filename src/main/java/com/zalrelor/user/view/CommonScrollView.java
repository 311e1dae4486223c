/*
 * Reports the vertical scroll offset to one registered listener on each scroll change, after
 * ScrollView's own handling; with no listener set it scrolls as a plain ScrollView.
 */
package com.zalrelor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的ScrollView
 */
public class CommonScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public CommonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new top offset t is passed on; the horizontal and old offsets are dropped.
            onScrollListener.onScroll(t);
        }
    }

    /**
     * 滚动监听，scrollY为滚动的纵向距离
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
