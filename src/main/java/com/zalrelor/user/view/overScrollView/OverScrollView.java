/*
 * Lets a ScrollView's content be dragged past its ends: at the top while pulling down, or at the
 * bottom while pushing up. In that case onTouchEvent stops passing moves to ScrollView and shifts
 * the first child with setTranslationY by half the finger distance. mOverState holds which end is
 * stretched and mTotalDistance holds the offset. On release the offset animates back;
 * OverScrollTinyListener hears each change and the release, while OverScrollListener hears only a
 * release from at least the trigger distance.
 */
package com.zalrelor.user.view.overScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可以弹性越界的ScrollView：滚到顶部继续下拉或滚到底部继续上拉时内容跟着手指移动，松手后弹回。
 * 越界超过一定距离松手时回调OverScrollListener(headerScroll顶部、footerScroll底部)，
 * 越界过程中回调OverScrollTinyListener。
 */
public class OverScrollView extends ScrollView {

    /** 手指移动距离与内容移动距离之比 */
    private static final float RATIO = 2f;
    /** 触发回调的越界距离(dp) */
    private static final int TRIGGER_DISTANCE_DP = 60;
    private static final int BACK_DURATION = 300;

    private View mContentView;
    private float mLastY = -1;
    private float mStartY;
    /** 0未越界，1顶部越界，-1底部越界 */
    private int mOverState = 0;
    private int mTotalDistance;
    private int mTriggerDistance;

    private OverScrollListener mOverScrollListener;
    private OverScrollTinyListener mOverScrollTinyListener;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // At density 3 this is 180 px.
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        // Turns off the platform's edge effect so that only this translation shows.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    public void setOverScrollListener(OverScrollListener overScrollListener) {
        mOverScrollListener = overScrollListener;
    }

    public void setOverScrollTinyListener(OverScrollTinyListener overScrollTinyListener) {
        mOverScrollTinyListener = overScrollTinyListener;
    }

    private boolean isTop() {
        return getScrollY() <= 0;
    }

    private boolean isBottom() {
        // Also true at scrollY 0 when the content is shorter than the view, since the right side
        // is then negative; false when there is no content.
        return mContentView != null && getScrollY() >= mContentView.getHeight() - getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A child may consume the DOWN, so onTouchEvent may first see this gesture at a MOVE;
            // recording the position here gives that move a start point.
            mLastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            if (getChildCount() == 0) {
                return super.onTouchEvent(ev);
            }
            mContentView = getChildAt(0);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float y = ev.getY();
            // -1 marks "no previous point", which is set after each release.
            if (mLastY == -1) {
                mLastY = y;
            }
            float dy = y - mLastY;
            mLastY = y;
            if (mOverState == 0) {
                if (dy > 0 && isTop()) {
                    mOverState = 1;
                    // mStartY is the previous position, so the offset counts from the point where
                    // the edge was reached.
                    mStartY = y - dy;
                } else if (dy < 0 && isBottom()) {
                    mOverState = -1;
                    mStartY = y - dy;
                }
            }
            if (mOverState != 0) {
                // Example at the top: mStartY 400 and the finger at 520 give a 60 px offset.
                // Returning true keeps ScrollView from scrolling at the same time.
                int distance = (int) ((y - mStartY) / RATIO);
                if ((mOverState == 1 && distance < 0) || (mOverState == -1 && distance > 0)) {
                    // 推回原位，恢复正常滚动
                    moveContent(0);
                    mOverState = 0;
                    return super.onTouchEvent(ev);
                }
                moveContent(distance);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mLastY = -1;
            if (mOverState != 0) {
                // over and state are read before backContent and the reset clear them.
                // scrollLoosen fires on every such release; the edge callbacks fire only from the
                // trigger distance up.
                int over = Math.abs(mTotalDistance);
                int state = mOverState;
                mOverState = 0;
                backContent();
                if (mOverScrollTinyListener != null) {
                    mOverScrollTinyListener.scrollLoosen();
                }
                if (over >= mTriggerDistance && mOverScrollListener != null) {
                    if (state == 1) {
                        mOverScrollListener.headerScroll();
                    } else {
                        mOverScrollListener.footerScroll();
                    }
                }
                // ScrollView still receives the UP or CANCEL, so it sees the end of the gesture.
                super.onTouchEvent(ev);
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void moveContent(int distance) {
        // tiny is the change since the last call: an offset of 40 followed by 55 gives 15. No
        // callback is made when it is 0.
        int tiny = distance - mTotalDistance;
        mTotalDistance = distance;
        mContentView.setTranslationY(distance);
        if (tiny != 0 && mOverScrollTinyListener != null) {
            mOverScrollTinyListener.scrollDistance(tiny, distance);
        }
    }

    private void backContent() {
        // Zeroed at once rather than when the animation ends, so the next over-scroll measures its
        // changes from 0.
        mTotalDistance = 0;
        mContentView.animate().translationY(0).setDuration(BACK_DURATION).start();
    }

    /**
     * 越界松手的回调
     */
    public interface OverScrollListener {
        /** 顶部越界松手 */
        void headerScroll();

        /** 底部越界松手 */
        void footerScroll();
    }

    /**
     * 越界过程的回调
     */
    public interface OverScrollTinyListener {
        /**
         * @param tinyDistance 这次移动的距离
         * @param totalDistance 越界的总距离，顶部为正，底部为负
         */
        void scrollDistance(int tinyDistance, int totalDistance);

        /** 越界后松手 */
        void scrollLoosen();
    }
}
