package com.zalrelor.user.remind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings. The row that stops between the two divider lines in the middle is
 * the selected one (getSelectedData).
 */
public class WheelRecyclerView extends RecyclerView {

    private final int offset;
    private final int selectTextColor;
    private final int unselectTextColor;
    private final int unselectTextSize;
    private final int selectTextSize;
    private final float friction;
    private final int dividerHeight;
    private final Paint dividerPaint = new Paint();
    private final int itemHeight;

    private List<String> data = new ArrayList<>();
    private int selected;

    /**
     * @param itemPadding       space above and below each row's text, px
     * @param offset            rows shown above and below the selected row
     * @param selectTextColor   colour of the selected row
     * @param unselectTextColor colour of the other rows
     * @param unselectTextSize  text size of the other rows, px
     * @param selectTextSize    text size of the selected row, px
     * @param friction          fling speed is divided by it; -1 (or any value not above 0) keeps the normal speed
     * @param dividerHeight     thickness of the two lines around the selected row, px
     * @param dividerColor      colour of those lines
     */
    public WheelRecyclerView(Context context, int itemPadding, int offset, int selectTextColor,
                             int unselectTextColor, int unselectTextSize, int selectTextSize,
                             int friction, int dividerHeight, int dividerColor) {
        super(context);
        this.offset = offset;
        this.selectTextColor = selectTextColor;
        this.unselectTextColor = unselectTextColor;
        this.unselectTextSize = unselectTextSize;
        this.selectTextSize = selectTextSize;
        this.friction = friction;
        this.dividerHeight = dividerHeight;
        dividerPaint.setColor(dividerColor);
        // Two text heights per row, so neighbouring rows do not crowd.
        itemHeight = Math.max(unselectTextSize, selectTextSize) * 2 + itemPadding * 2;

        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new WheelAdapter());
        new LinearSnapHelper().attachToRecyclerView(this);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, State state) {
                float top = (parent.getHeight() - itemHeight) / 2f;
                float bottom = top + itemHeight;
                c.drawRect(0, top, parent.getWidth(), top + WheelRecyclerView.this.dividerHeight, dividerPaint);
                c.drawRect(0, bottom - WheelRecyclerView.this.dividerHeight, parent.getWidth(), bottom, dividerPaint);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateSelected();
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(
                    resolveSize(itemHeight * (offset * 2 + 1), heightSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The padding lets the first and last rows reach the middle.
        int padding = Math.max(0, (h - itemHeight) / 2);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (friction > 0) {
            velocityY = (int) (velocityY / friction);
        }
        return super.fling(velocityX, velocityY);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        selected = 0;
        getAdapter().notifyDataSetChanged();
        scrollToPosition(0);
    }

    /**
     * The selected row's text, "" when the wheel is empty.
     */
    public String getSelectedData() {
        if (data.isEmpty()) {
            return "";
        }
        return data.get(Math.min(selected, data.size() - 1));
    }

    /**
     * The row whose centre is nearest the wheel's centre becomes the selected one.
     */
    private void updateSelected() {
        float center = getHeight() / 2f;
        float best = Float.MAX_VALUE;
        int position = selected;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - center);
            if (distance < best) {
                best = distance;
                position = getChildAdapterPosition(child);
            }
        }
        if (position != NO_POSITION && position != selected) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                style((TextView) child, getChildAdapterPosition(child) == selected);
            }
        }
    }

    private void style(TextView textView, boolean isSelected) {
        textView.setTextColor(isSelected ? selectTextColor : unselectTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? selectTextSize : unselectTextSize);
    }

    private class WheelAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(data.get(position));
            style(textView, position == selected);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
