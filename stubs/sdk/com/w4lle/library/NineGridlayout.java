// Stands in for NineGridlayout (com.w4lle.library). Working replacement: lays out the views of its adapter, at most
// nine, as square cells in a grid: three columns, or two when there are four images, one large cell for a single
// image. It follows the adapter's data changes.
package com.w4lle.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class NineGridlayout extends ViewGroup {
    private static final int MAX_COUNT = 9;

    private ListAdapter adapter;
    private final int gap;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    private void fillViews() {
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View cell = adapter.getView(i, old, this);
            if (cell != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(cell, i, generateDefaultLayoutParams());
            }
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    private int columns(int count) {
        if (count <= 1) {
            return 1;
        }
        return count == 4 ? 2 : 3;
    }

    /**
     * Side of one cell for the given width: a single image takes two thirds of the width, otherwise three cells fit.
     */
    private int cellSize(int innerWidth, int count) {
        if (count == 1) {
            return (innerWidth * 2) / 3;
        }
        return Math.max(0, (innerWidth - 2 * gap) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            int size = cellSize(innerWidth, count);
            int columns = columns(count);
            int rows = (count + columns - 1) / columns;
            int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            height += rows * size + (rows - 1) * gap;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int size = cellSize(Math.max(0, r - l - getPaddingLeft() - getPaddingRight()), count);
        int columns = columns(count);
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (size + gap);
            int top = getPaddingTop() + row * (size + gap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
