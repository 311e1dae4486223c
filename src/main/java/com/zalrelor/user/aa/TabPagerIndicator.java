package com.zalrelor.user.aa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs for a ViewPager: one title per page, taken from the adapter's page titles, side by side
 * at equal width. The current tab's title is coloured and underlined; the underline follows the
 * pages while they are swiped, and tapping a tab turns to its page.
 */
public class TabPagerIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#2D8EF3");

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager viewPager;
    private int currentPosition;
    private float currentOffset;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public TabPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    /**
     * Builds one tab per page of the pager's adapter, which must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);

        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(COLOR_NORMAL);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabPagerIndicator.this.viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = viewPager.getCurrentItem();
        currentOffset = 0;
        selectTab(currentPosition);
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0 || currentPosition >= getChildCount()) {
            return;
        }
        // The underline sits under the current tab's title, sliding towards the next tab as the
        // page moves.
        float[] current = underlineOf(getChildAt(currentPosition));
        float left = current[0];
        float right = current[1];
        if (currentOffset > 0 && currentPosition + 1 < getChildCount()) {
            float[] next = underlineOf(getChildAt(currentPosition + 1));
            left += (next[0] - left) * currentOffset;
            right += (next[1] - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    /**
     * The span of a tab's title text, centred in the tab.
     */
    private float[] underlineOf(View tab) {
        TextView textView = (TextView) tab;
        float textWidth = textView.getPaint().measureText(String.valueOf(textView.getText()));
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        return new float[]{center - textWidth / 2f, center + textWidth / 2f};
    }
}
