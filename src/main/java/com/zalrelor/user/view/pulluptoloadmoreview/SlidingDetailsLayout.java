/*
 * Stacks children so each fills the inner area and starts one layout height below the previous
 * one, then shows page 0 or page 1 by scrolling the layout itself to mPosition times that height.
 * At the bottom of page 0, or the top of page 1, a vertical drag is intercepted and the layout
 * follows the finger at half speed. PositionChangListener is told each time the pulled distance
 * crosses mSwitchDistance. On release the page flips only if the threshold was passed; then the
 * Scroller, driven by computeScroll, settles on the page and position() is reported.
 */
package com.zalrelor.user.view.pulluptoloadmoreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上拉查看详情的布局，放两个子View：第一个是主页(如商品信息)，第二个是详情(如图文详情)，都占满整个布局。
 * 主页滚到底部后继续上拉，超过一定距离松手滑到详情；详情滚到顶部后继续下拉，超过一定距离松手回到主页。
 */
public class SlidingDetailsLayout extends ViewGroup {

    /** 手指移动距离与布局移动距离之比 */
    private static final int RATIO = 2;
    /** 松手切换页面的距离(dp) */
    private static final int SWITCH_DISTANCE_DP = 60;
    /**
     * Settle animation length in milliseconds.
     */
    private static final int DURATION = 400;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_UP = 1;
    private static final int DRAG_DOWN = 2;

    private Scroller mScroller;
    private int mTouchSlop;
    /**
     * Pixel version of SWITCH_DISTANCE_DP; at density 3 it is 180px, which the finger covers after
     * 360px because of RATIO.
     */
    private int mSwitchDistance;
    private float mDownX;
    private float mDownY;
    private float mStartY;
    private int mDragMode = DRAG_NONE;
    /** 0主页，1详情 */
    private int mPosition = 0;
    /** 是否超过了切换距离 */
    private boolean mOverSwitch;

    /**
     * Receives the threshold-crossing events and the page after each released drag; may be null.
     */
    private PositionChangListener positionChangListener;

    public SlidingDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSwitchDistance = (int) (SWITCH_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setPositionChangListener(PositionChangListener positionChangListener) {
        this.positionChangListener = positionChangListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever the mode, so the layout always reports the size its
        // parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The step is the full layout height rather than the child's height, matching the
        // mPosition * height scroll used to show a page; with height 1920 the second child starts
        // 1920 below the first.
        int height = b - t;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // 第二个子View排在第一个下面
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += height;
        }
        // Re-snaps to the current page only when no animation or drag is active, for example after
        // a size change, so layout passes never interrupt motion.
        if (mScroller.isFinished() && mDragMode == DRAG_NONE) {
            scrollTo(0, mPosition * height);
        }
    }

    /**
     * 触点下面的内容是否还能往direction方向滚动(-1向上，1向下)
     */
    private boolean canScroll(View v, int direction, float x, float y) {
        if (v.getVisibility() != View.VISIBLE
                || x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y >= v.getBottom()) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float childX = x - v.getLeft() + v.getScrollX();
            float childY = y - v.getTop() + v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScroll(group.getChildAt(i), direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startDragIfNeeded(MotionEvent ev) {
        // Both pages are needed, and new drags are refused while a settle animation runs.
        if (getChildCount() < 2 || !mScroller.isFinished()) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        // Only the current page is hit-tested; on page 1 with height 1920, a down at y 500 becomes
        // y 2420, inside the second child.
        View current = getChildAt(mPosition);
        float x = mDownX + getScrollX();
        float y = mDownY + getScrollY();
        // Page 0 may be dragged up only when its content cannot scroll further down; page 1 may be
        // dragged down only when its content cannot scroll further up.
        if (mPosition == 0 && dy < 0 && !canScroll(current, 1, x, y)) {
            mDragMode = DRAG_UP;
            mStartY = ev.getY();
        } else if (mPosition == 1 && dy > 0 && !canScroll(current, -1, x, y)) {
            mDragMode = DRAG_DOWN;
            mStartY = ev.getY();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragMode = DRAG_NONE;
            // The threshold flag starts fresh with each gesture so crossing events are reported
            // relative to this drag.
            mOverSwitch = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mDragMode == DRAG_NONE) {
                startDragIfNeeded(ev);
            }
            return mDragMode != DRAG_NONE;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mDragMode = DRAG_NONE;
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragMode = DRAG_NONE;
            mOverSwitch = false;
            // Always claims the down so that later moves reach this method even when no child took
            // the touch.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (mDragMode == DRAG_NONE) {
                startDragIfNeeded(ev);
                if (mDragMode == DRAG_NONE) {
                    return true;
                }
            }
            // Positive when the finger moves up: 300px up from mStartY gives 150. Only the sign
            // matching the drag mode is used; the other is clamped to zero.
            int offset = (int) ((mStartY - ev.getY()) / RATIO);
            int base = mPosition * getHeight();
            int distance;
            if (mDragMode == DRAG_UP) {
                distance = Math.max(offset, 0);
                scrollTo(0, base + distance);
            } else {
                distance = Math.max(-offset, 0);
                scrollTo(0, base - distance);
            }
            // The listener hears only crossings; with a 180px threshold, going from 170 to 190
            // calls onBottom once, and dropping back to 170 calls backBottom.
            boolean over = distance >= mSwitchDistance;
            if (over != mOverSwitch) {
                mOverSwitch = over;
                if (positionChangListener != null) {
                    if (mDragMode == DRAG_UP) {
                        if (over) {
                            positionChangListener.onBottom();
                        } else {
                            positionChangListener.backBottom();
                        }
                    } else {
                        if (over) {
                            positionChangListener.onTop();
                        } else {
                            positionChangListener.backTop();
                        }
                    }
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mDragMode != DRAG_NONE) {
                // Without a crossing at release, the layout animates back to the same page.
                if (mOverSwitch) {
                    mPosition = mDragMode == DRAG_UP ? 1 : 0;
                }
                mDragMode = DRAG_NONE;
                mOverSwitch = false;
                smoothScrollTo(mPosition * getHeight());
                if (positionChangListener != null) {
                    // Reported after every released drag, even when the page did not change.
                    positionChangListener.position(mPosition);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int y) {
        // Animates from the current scroll to y over DURATION; startDragIfNeeded ignores new drags
        // until it finishes.
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), DURATION);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Advances the scroller one frame and keeps redrawing until it reports completion.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 页面位置变化的监听
     */
    public interface PositionChangListener {
        /** 松手后所在的页面，0主页，1详情 */
        void position(int positon);

        /** 主页上拉超过切换距离 */
        void onBottom();

        /** 主页上拉退回切换距离以内 */
        void backBottom();

        /** 详情下拉超过切换距离 */
        void onTop();

        /** 详情下拉退回切换距离以内 */
        void backTop();
    }
}
