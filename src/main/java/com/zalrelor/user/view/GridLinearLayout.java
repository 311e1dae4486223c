package com.zalrelor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A grid made of LinearLayouts, for use inside a ScrollView: bindLinearLayout() lays every cell
 * of the adapter out at once, in rows of {@link #setColumns(int)} equal-width cells. The cells
 * are not recycled, so it suits short lists such as the home page's categories.
 */
public class GridLinearLayout extends LinearLayout {

    private int columns = 1;
    private ListAdapter adapter;
    private OnCellClickListener onCellClickListener;

    public GridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Cells per row; takes effect at the next bindLinearLayout().
     */
    public void setColumns(int columns) {
        this.columns = columns > 0 ? columns : 1;
    }

    /**
     * Nothing is shown until bindLinearLayout() is called.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Replaces all rows with fresh cells from the adapter. The last row is filled up with empty
     * space so its cells keep the width of the others.
     */
    public void bindLinearLayout() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = adapter.getView(i, null, row);
            int height = LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams cellParams = cell.getLayoutParams();
            if (cellParams != null && cellParams.height != LayoutParams.MATCH_PARENT) {
                height = cellParams.height;
            }
            LayoutParams params = new LayoutParams(0, height, 1f);
            if (cellParams instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) cellParams;
                params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
            final int index = i;
            // The listener is looked up at click time, so one set after binding works too.
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCellClickListener != null) {
                        onCellClickListener.onCellClick(index);
                    }
                }
            });
            row.addView(cell, params);
        }
        if (row != null) {
            for (int i = count % columns; i != 0 && i < columns; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    public void setOnCellClickListener(OnCellClickListener onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }

    public interface OnCellClickListener {
        /**
         * @param index the cell's position in the adapter
         */
        void onCellClick(int index);
    }
}
