/*
 * A ViewPager whose finger paging stays off until setScrollable(true) is called. While it is off,
 * both touch hooks return false, so swipes fall through to the parent views and pages change only
 * through setCurrentItem. While it is on, touches go to ViewPager's own handling, but an
 * IllegalArgumentException thrown there is printed and the touch is reported as not handled.
 */
package com.zalrelor.user.view.scrollView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手指左右滑动翻页的ViewPager，默认不能滑动，只能通过setCurrentItem切换(如首页底部的tab)。
 */
public class MyViewPager extends ViewPager {

    /**
     * Starts false, so a newly inflated pager ignores swipes until told otherwise.
     */
    private boolean scrollable = false;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以滑动翻页
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The scrollable flag is reused as the smooth-scroll flag. With swiping off, the jump is
     * instant; with it on, the pager animates to the target page.
     */
    @Override
    public void setCurrentItem(int item) {
        // 不能滑动时直接切换，不经过中间页面
        super.setCurrentItem(item, scrollable);
    }
}
