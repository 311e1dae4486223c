package com.zalrelor.user.view.flowLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局 for the product page's labels; it wraps its children as FlowLayout does.
 */
public class FlowLayout2 extends FlowLayout {

    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
