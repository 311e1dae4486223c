/*
 * Lets a page be dragged to the right and dismissed. attachToActivity moves the window content
 * under this layout. Once a ScrollLeftFinishListener is set, onInterceptTouchEvent takes a mostly
 * horizontal rightward drag, unless a child under the finger can still scroll that way, and
 * onTouchEvent moves the content through a negative scrollX. On release a Scroller, driven by
 * computeScroll, carries the content off the right edge (and finishPage is then called) or back to
 * 0.
 */
package com.zalrelor.user.view.finishRelativeLayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 向右滑动关闭页面的RelativeLayout。
 * attachToActivity把Activity的整个界面放进这个布局；设置ScrollLeftFinishListener后才能滑动，
 * 手指向右滑动时界面跟着移出，超过宽度的三分之一(或快速滑动)松手后移出屏幕并回调finishPage，否则弹回。
 */
public class HFFinishRelativeLayout extends RelativeLayout {

    /**
     * Pixels per second, because the tracker is computed in units of 1000.
     */
    private static final int SNAP_VELOCITY = 600;

    private ScrollLeftFinishListener scrollLeftFinishListener;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean isSliding;
    /**
     * Set by scrollOut and never cleared here, so after a dismissal this layout no longer handles
     * touches.
     */
    private boolean isFinish;

    public HFFinishRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 把Activity的界面(DecorView的子View)移到这个布局里，再把这个布局放进DecorView
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        removeAllViews();
        // The content must leave the decor before it is added here, because a view can have only
        // one parent.
        if (decorChild != null) {
            decor.removeView(decorChild);
            addView(decorChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        decor.addView(this);
    }

    public void setScrollLeftFinishListener(ScrollLeftFinishListener scrollLeftFinishListener) {
        this.scrollLeftFinishListener = scrollLeftFinishListener;
    }

    /**
     * 触点下面的View是否还能向右拖动(内容向左滚)
     */
    private boolean canScrollRight(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE
                || x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y >= v.getBottom()) {
            return false;
        }
        // This layout's own scroll is the slide itself, so only descendants are asked. Direction
        // -1 asks whether a view can still scroll toward its left edge, which is what a rightward
        // drag would do.
        if (v != this && v.canScrollHorizontally(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Moves into v's content coordinates, adding v's scroll offset; children are then
            // tried from the topmost drawn one down.
            float childX = x - v.getLeft() + v.getScrollX();
            float childY = y - v.getTop() + v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollRight(group.getChildAt(i), childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollLeftFinishListener == null || isFinish) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getRawX();
            mDownY = ev.getRawY();
            mLastX = mDownX;
            isSliding = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getRawX() - mDownX;
            float dy = ev.getRawY() - mDownY;
            // With a slop of 16, a move of dx 30, dy 10 takes over (30 > 16 and 30 > 20).
            // Returning true cancels the gesture for the children and sends the rest of it to
            // onTouchEvent.
            if (dx > mTouchSlop && dx > Math.abs(dy) * 2
                    && !canScrollRight(this, ev.getX() + getLeft(), ev.getY() + getTop())) {
                isSliding = true;
                // Measuring from here rather than from mDownX keeps the content from jumping by
                // the slop on the first move.
                mLastX = ev.getRawX();
                return true;
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollLeftFinishListener == null || isFinish) {
            return super.onTouchEvent(ev);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getRawX();
            mDownY = ev.getRawY();
            mLastX = mDownX;
            return true;
        case MotionEvent.ACTION_MOVE:
            float x = ev.getRawX();
            if (!isSliding) {
                float dx = x - mDownX;
                if (dx > mTouchSlop && dx > Math.abs(ev.getRawY() - mDownY) * 2) {
                    isSliding = true;
                    mLastX = x;
                }
            }
            if (isSliding) {
                // A rightward move gives a negative delta. For example, scrollX -50 plus a 20 px
                // move right gives -70, while a 100 px move left clamps to 0.
                int deltaX = (int) (mLastX - x);
                mLastX = x;
                // 只能向右移出，不能越过原位向左
                int target = Math.min(0, getScrollX() + deltaX);
                scrollTo(target, 0);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mVelocityTracker.computeCurrentVelocity(1000);
            float velocityX = mVelocityTracker.getXVelocity();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            if (isSliding) {
                isSliding = false;
                // With a width of 1080 the threshold is 360 px of offset.
                if (-getScrollX() >= getWidth() / 3 || velocityX > SNAP_VELOCITY) {
                    scrollOut();
                } else {
                    scrollBack();
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void scrollOut() {
        isFinish = true;
        // delta is the distance left to the right edge. Width 1080 and scrollX -400 give 680, so
        // the scroll ends at -1079 after 680 ms, one millisecond per pixel.
        int delta = getWidth() + getScrollX();
        mScroller.startScroll(getScrollX(), 0, -delta + 1, 0, Math.abs(delta));
        postInvalidate();
    }

    private void scrollBack() {
        int delta = getScrollX();
        mScroller.startScroll(getScrollX(), 0, -delta, 0, Math.abs(delta));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            // The Scroller reports finished on the step that reaches its end, so finishPage runs
            // once, after the last position has been applied.
            if (mScroller.isFinished() && isFinish && scrollLeftFinishListener != null) {
                scrollLeftFinishListener.finishPage();
            }
        }
    }

    /**
     * 滑动关闭页面的回调
     */
    public interface ScrollLeftFinishListener {
        void finishPage();
    }
}
