package com.zalrelor.user.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局 of the order confirmation screens; it wraps its children as
 * {@link com.zalrelor.user.view.flowLayout.FlowLayout} does.
 */
public class FlowLayout extends com.zalrelor.user.view.flowLayout.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
