package com.zalrelor.user.aa;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical LinearLayoutManager for a RecyclerView that sits inside a scrolling parent: the list
 * measures itself as tall as all its rows (with their decorations) together, so every row shows
 * and the parent does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private final Rect decorInsets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // The RecyclerView then takes its size from onMeasure below.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;

        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, decorInsets);
            int usedH = paddingH + lp.leftMargin + lp.rightMargin + decorInsets.left + decorInsets.right;
            int usedV = lp.topMargin + lp.bottomMargin + decorInsets.top + decorInsets.bottom;
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, usedH, lp.width);
            // Rows are as tall as they want to be, whatever room the parent offers.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), usedV, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            width = Math.max(width, child.getMeasuredWidth() + usedH);
            height += child.getMeasuredHeight() + usedV;
            recycler.recycleView(child);
        }
        height += paddingV;
        if (count == 0) {
            width = paddingH;
        }

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }
}
