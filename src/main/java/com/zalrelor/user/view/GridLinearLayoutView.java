package com.zalrelor.user.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's shortcut grid: cells from an adapter in rows of equal width, laid out as
 * {@link GridLinearLayout} does.
 */
public class GridLinearLayoutView extends GridLinearLayout {

    public GridLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
