package com.zalrelor.user.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：while the field has focus and holds text, a delete icon shows at its right
 * end; tapping the icon empties the field.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A right drawable given in the layout is used as the icon; otherwise the platform's.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
        }
        // The icon is as tall as the text, so it fits fields of any height.
        int size = (int) (getTextSize() * 1.2f);
        if (size <= 0) {
            size = mClearDrawable.getIntrinsicWidth();
        }
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
    }

    /**
     * Shows or hides the delete icon, keeping the other compound drawables.
     */
    private void setClearIconVisible(boolean visible) {
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? mClearDrawable : null;
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release over the icon clears the text. Listeners set with setOnTouchListener see the
        // event before this.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            int left = right - getCompoundDrawables()[2].getBounds().width();
            float x = event.getX();
            if (x >= left && x <= right) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor already sets text, before mClearDrawable exists.
        if (mClearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }
}
