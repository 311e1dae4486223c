package com.zalrelor.user.view.expandableTextView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文本：long text first shows MAX_COLLAPSED_LINES lines with a "展开" toggle under it;
 * tapping the text or the toggle shows all of it ("收起" folds it again). Short text shows whole,
 * with no toggle.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTv;
    private TextView mToggle;
    private boolean mCollapsed = true;
    /**
     * Set when the text or the state changes, so the next measure works out again whether the
     * toggle is needed.
     */
    private boolean mRelayout;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mTv = new TextView(context);
        mTv.setTextColor(Color.parseColor("#666666"));
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTv.setLineSpacing(0, 1.2f);
        mTv.setEllipsize(TextUtils.TruncateAt.END);
        mTv.setOnClickListener(this);
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggle = new TextView(context);
        mToggle.setTextColor(Color.parseColor("#2D8EF3"));
        mToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mToggle.setText("展开");
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(this);
        LayoutParams toggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleParams.gravity = Gravity.RIGHT;
        toggleParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        addView(mToggle, toggleParams);
    }

    @Override
    public void onClick(View v) {
        if (mToggle.getVisibility() != VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        mToggle.setText(mCollapsed ? "展开" : "收起");
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;

        // First measure the whole text to count its lines.
        mToggle.setVisibility(GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggle.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Shows the text folded again.
     */
    public void setText(CharSequence text) {
        mRelayout = true;
        mCollapsed = true;
        mToggle.setText("展开");
        mTv.setText(text);
        requestLayout();
    }
}
