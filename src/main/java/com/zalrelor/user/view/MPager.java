/*
 * A ViewPager whose touch handling and interception swallow any IllegalArgumentException thrown by
 * the pager: the stack trace is printed and false is returned, so the event counts as neither
 * handled nor intercepted instead of crashing the app.
 */
package com.zalrelor.user.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MPager extends ViewPager {
    public MPager(Context context) {
        super(context);
    }

    public MPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
