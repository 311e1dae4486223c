/*
 * Implements pull-to-refresh and pull-up-to-load-more on a vertical LinearLayout by scrolling the
 * whole container. An inflated header sits above the top edge on a negative top margin, and a
 * footer is appended after the inflated children. When the content under the finger can no longer
 * scroll in the drag direction, onInterceptTouchEvent and onTouchEvent use startDragIfNeeded to
 * take over the gesture. pullDown or pullUp then move the container at half the finger speed and
 * update mHeadState or mEndState along with the indicator views. On release, releaseHead or
 * releaseFoot either hold the header or footer open and call the refresh or load listener, or
 * animate back to zero through the Scroller that computeScroll drives. Callers must call
 * onRefreshComplete or onLoadMoreComplete afterwards, because new drags are refused while either
 * state is REFRESHING or LOADING.
 */
package com.zalrelor.user.view.pullRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalrelor.user.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的容器(竖直的LinearLayout)。
 * 里面放可以滚动的View(ScrollView、ListView等)或普通View，里面的View滚到顶部时继续下拉出现刷新头部，
 * 滚到底部时继续上拉出现加载更多。
 */
public class PullRefreshScrollView extends LinearLayout {

	/** 松开刷新 */
	private final static int RELEASE_TO_REFRESH = 0;
	/** 下拉刷新 */
	private final static int PULL_TO_REFRESH = 1;
	/** 正在刷新 */
	private final static int REFRESHING = 2;
	/** 完成 */
	private final static int DONE = 3;

	/** 松开加载 */
	private final static int RELEASE_TO_LOAD = 0;
	/** 上拉加载 */
	private final static int PULL_TO_LOAD = 1;
	/** 正在加载 */
	private final static int LOADING = 2;

	/**
	 * Which edge is being dragged; only startDragIfNeeded sets a drag value, and down, up and
	 * cancel reset it.
	 */
	private final static int DRAG_NONE = 0;
	private final static int DRAG_DOWN = 1;
	private final static int DRAG_UP = 2;

	/** 手指移动距离与内容移动距离之比 */
	private final static int RATIO = 2;

	private View mHeadView;
	private ImageView mArrowImageView;
	private ProgressBar mHeadProgressBar;
	private TextView mTipsTextView;
	private TextView mLastUpdatedTextView;
	private RotateAnimation mArrowAnim;
	private RotateAnimation mArrowReverseAnim;
	/**
	 * Measured once in init; it is both the pull distance that switches to RELEASE_TO_REFRESH and
	 * the distance held open while refreshing.
	 */
	private int mHeadViewHeight;

	private View mFootView;
	private ProgressBar mFootProgressBar;
	private TextView mFootTipsTextView;
	/**
	 * Both the pull threshold for RELEASE_TO_LOAD and the scroll offset held while loading.
	 */
	private int mFootViewHeight;

	private boolean mCanRefresh = true;
	private boolean mCanLoadMore = false;
	/**
	 * mHeadState takes the head constants, while mEndState takes the load constants; both sets
	 * share the values 0 to 2, and DONE (3) means idle for both.
	 */
	private int mHeadState = DONE;
	private int mEndState = DONE;

	private Scroller mScroller;
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/**
	 * Y at which the drag was accepted, so the pulled offset starts from zero instead of jumping
	 * by the touch slop already travelled.
	 */
	private float mStartY;
	private int mDragMode = DRAG_NONE;
	/**
	 * Makes OnStartRefreshListener fire once per downward pull, and makes OnEndRefreshListener
	 * fire only after such a start.
	 */
	private boolean mPullStarted;
	/**
	 * Tells computeScroll to hide the footer once the collapse animation has returned scrollY to
	 * 0.
	 */
	private boolean mHideFootWhenDone;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private OnStartRefreshListener mStartRefreshListener;
	private OnEndRefreshListener mEndRefreshListener;

	public PullRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflating with this as parent but not attaching gives the layout's params to
		// measureHeight without adding the view yet.
		mHeadView = inflater.inflate(R.layout.view_pull_refresh_head, this, false);
		mArrowImageView = (ImageView) mHeadView.findViewById(R.id.iv_pull_refresh_head_arrow);
		mHeadProgressBar = (ProgressBar) mHeadView.findViewById(R.id.pb_pull_refresh_head);
		mTipsTextView = (TextView) mHeadView.findViewById(R.id.tv_pull_refresh_head_tips);
		mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.tv_pull_refresh_head_time);
		// Measured before the first layout pass because the height is needed now for the negative
		// margin and the thresholds.
		mHeadViewHeight = measureHeight(mHeadView);
		LayoutParams headParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeadViewHeight);
		// 头部藏在容器上方
		headParams.topMargin = -mHeadViewHeight;
		// Index 0 puts the header ahead of the XML children; with the negative margin, a scrollY
		// of -mHeadViewHeight shows it fully.
		addView(mHeadView, 0, headParams);

		mFootView = inflater.inflate(R.layout.view_pull_refresh_foot, this, false);
		mFootProgressBar = (ProgressBar) mFootView.findViewById(R.id.pb_pull_refresh_foot);
		mFootTipsTextView = (TextView) mFootView.findViewById(R.id.tv_pull_refresh_foot_tips);
		mFootViewHeight = measureHeight(mFootView);
		// Kept GONE so it takes no space until an upward drag starts in startDragIfNeeded.
		mFootView.setVisibility(View.GONE);

		// Turns the arrow to -180 degrees on crossing the refresh threshold; fillAfter keeps the
		// turned pose until clearAnimation.
		mArrowAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mArrowAnim.setInterpolator(new LinearInterpolator());
		mArrowAnim.setDuration(250);
		mArrowAnim.setFillAfter(true);
		mArrowReverseAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mArrowReverseAnim.setInterpolator(new LinearInterpolator());
		mArrowReverseAnim.setDuration(200);
		mArrowReverseAnim.setFillAfter(true);
	}

	@Override
	protected void onFinishInflate() {
		// The footer is added here rather than in init so it lands after the children inflated
		// from XML.
		super.onFinishInflate();
		// 布局里的子View之后放底部
		addFootView();
	}

	private void addFootView() {
		// Guards against adding the footer twice if inflation finishes again.
		if (mFootView.getParent() == null) {
			addView(mFootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFootViewHeight));
		}
	}

	/**
	 * A positive layout height is measured EXACTLY, for example layout_height 60px returns 60;
	 * otherwise the height is UNSPECIFIED, so wrap_content yields the content's natural height.
	 */
	private int measureHeight(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		int childHeightSpec;
		if (p != null && p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
		return child.getMeasuredHeight();
	}

	/**
	 * 触点下面的内容是否还能往direction方向滚动(-1向上，1向下)
	 */
	private boolean canContentScroll(int direction) {
		// Adds the container's scroll so the down point is in the same coordinates as the
		// children's getLeft and getTop.
		float x = mDownX + getScrollX();
		float y = mDownY + getScrollY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The header and footer are skipped so that only real content decides whether pulling
			// may begin.
			if (child != mHeadView && child != mFootView && canScroll(child, direction, x, y)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hit-tests the point against v, then recurses into children from the topmost-drawn one down,
	 * moving into each child's coordinates by subtracting its left and top and adding its scroll;
	 * true if any view under the point can still scroll.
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

	/**
	 * Accepts a drag only when vertical movement exceeds the slop and beats horizontal movement;
	 * with a slop of 8, dx 3 and dy 12 passes, while dx 15 and dy 12 does not.
	 */
	private void startDragIfNeeded(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)
				|| mHeadState == REFRESHING || mEndState == LOADING) {
			return;
		}
		// A downward pull starts only when nothing under the finger can scroll further toward its
		// top (direction -1).
		if (dy > 0 && mCanRefresh && !canContentScroll(-1)) {
			mDragMode = DRAG_DOWN;
			mStartY = ev.getY();
		} else if (dy < 0 && mCanLoadMore && !canContentScroll(1)) {
			mDragMode = DRAG_UP;
			mStartY = ev.getY();
			// The footer is made visible before any scrolling so there is something below the
			// content to reveal.
			mFootView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragMode = DRAG_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDragMode == DRAG_NONE) {
				startDragIfNeeded(ev);
			}
			// Returning true takes the rest of the gesture from the child, which then receives
			// ACTION_CANCEL, and later moves go to onTouchEvent.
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
			// The down is claimed whenever pulling is enabled, so later moves reach this view even
			// if no child consumed the down.
			return mCanRefresh || mCanLoadMore || super.onTouchEvent(ev);
		case MotionEvent.ACTION_MOVE:
			if (mDragMode == DRAG_NONE) {
				startDragIfNeeded(ev);
				if (mDragMode == DRAG_NONE) {
					// Moves within the slop are consumed while the direction is still undecided.
					return true;
				}
			}
			// Halves the finger travel: 150px below mStartY gives 75. The clamps below stop a
			// reversed finger from scrolling past zero the other way.
			int offset = (int) ((ev.getY() - mStartY) / RATIO);
			if (mDragMode == DRAG_DOWN) {
				pullDown(Math.max(offset, 0));
			} else {
				pullUp(Math.max(-offset, 0));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Saved before clearing so that release handling knows which edge was pulled.
			int releasedMode = mDragMode;
			mDragMode = DRAG_NONE;
			if (releasedMode == DRAG_DOWN) {
				releaseHead();
			} else if (releasedMode == DRAG_UP) {
				releaseFoot();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A negative scrollY reveals the header; with a 120px header, distance 75 gives
	 * PULL_TO_REFRESH and distance 130 gives RELEASE_TO_REFRESH.
	 */
	private void pullDown(int distance) {
		// Stops any running settle animation so it does not fight the finger.
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		scrollTo(0, -distance);
		if (distance > 0 && !mPullStarted) {
			mPullStarted = true;
			if (mStartRefreshListener != null) {
				mStartRefreshListener.onStart();
			}
		}
		if (distance >= mHeadViewHeight) {
			// State guards make the text and arrow change only when a threshold is crossed, not on
			// every move.
			if (mHeadState != RELEASE_TO_REFRESH) {
				mHeadState = RELEASE_TO_REFRESH;
				changeHeaderViewByState(false);
			}
		} else if (mHeadState != PULL_TO_REFRESH) {
			// The reverse arrow animation plays only when coming back below the threshold from the
			// release state.
			boolean back = mHeadState == RELEASE_TO_REFRESH;
			mHeadState = PULL_TO_REFRESH;
			changeHeaderViewByState(back);
		}
	}

	private void pullUp(int distance) {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		// A positive scrollY moves content up to reveal the footer below.
		scrollTo(0, distance);
		if (distance >= mFootViewHeight) {
			if (mEndState != RELEASE_TO_LOAD) {
				mEndState = RELEASE_TO_LOAD;
				changeFootViewByState();
			}
		} else if (mEndState != PULL_TO_LOAD) {
			mEndState = PULL_TO_LOAD;
			changeFootViewByState();
		}
	}

	/**
	 * Past the threshold, the header is held fully open while the refresh listener works;
	 * otherwise the header collapses and the pull ends here, since no refresh will follow.
	 */
	private void releaseHead() {
		if (mHeadState == RELEASE_TO_REFRESH) {
			mHeadState = REFRESHING;
			changeHeaderViewByState(false);
			smoothScrollTo(-mHeadViewHeight);
			if (mRefreshListener != null) {
				mRefreshListener.onRefresh();
			}
		} else {
			mHeadState = DONE;
			changeHeaderViewByState(false);
			smoothScrollTo(0);
			endPull();
		}
	}

	private void releaseFoot() {
		if (mEndState == RELEASE_TO_LOAD) {
			mEndState = LOADING;
			changeFootViewByState();
			// Keeps the footer fully shown until onLoadMoreComplete.
			smoothScrollTo(mFootViewHeight);
			if (mLoadMoreListener != null) {
				mLoadMoreListener.onLoadMore();
			}
		} else {
			mEndState = DONE;
			changeFootViewByState();
			// Set before the collapse starts so computeScroll hides the footer once scrollY
			// reaches 0.
			mHideFootWhenDone = true;
			smoothScrollTo(0);
		}
	}

	private void endPull() {
		if (mPullStarted) {
			mPullStarted = false;
			if (mEndRefreshListener != null) {
				mEndRefreshListener.onEnd();
			}
		}
	}

	private void changeHeaderViewByState(boolean back) {
		switch (mHeadState) {
		case RELEASE_TO_REFRESH:
			mArrowImageView.setVisibility(View.VISIBLE);
			mHeadProgressBar.setVisibility(View.GONE);
			mTipsTextView.setText("松开刷新");
			mArrowImageView.clearAnimation();
			mArrowImageView.startAnimation(mArrowAnim);
			break;
		case PULL_TO_REFRESH:
			mArrowImageView.setVisibility(View.VISIBLE);
			mHeadProgressBar.setVisibility(View.GONE);
			mTipsTextView.setText("下拉刷新");
			mArrowImageView.clearAnimation();
			if (back) {
				mArrowImageView.startAnimation(mArrowReverseAnim);
			}
			break;
		case REFRESHING:
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.GONE);
			mHeadProgressBar.setVisibility(View.VISIBLE);
			mTipsTextView.setText("正在刷新...");
			break;
		case DONE:
		default:
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.VISIBLE);
			mHeadProgressBar.setVisibility(View.GONE);
			mTipsTextView.setText("下拉刷新");
			break;
		}
		// The last-updated line stays hidden until onRefreshComplete has set its text.
		mLastUpdatedTextView.setVisibility(mLastUpdatedTextView.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}

	private void changeFootViewByState() {
		switch (mEndState) {
		case RELEASE_TO_LOAD:
			mFootProgressBar.setVisibility(View.GONE);
			mFootTipsTextView.setText("松开加载更多");
			break;
		case PULL_TO_LOAD:
			mFootProgressBar.setVisibility(View.GONE);
			mFootTipsTextView.setText("上拉加载更多");
			break;
		case LOADING:
			mFootProgressBar.setVisibility(View.VISIBLE);
			mFootTipsTextView.setText("正在加载...");
			break;
		case DONE:
		default:
			mFootProgressBar.setVisibility(View.GONE);
			mFootTipsTextView.setText("上拉加载更多");
			break;
		}
	}

	private void smoothScrollTo(int y) {
		// Any running animation is discarded, then the scroller moves from the current scrollY to
		// y over 300 ms.
		mScroller.forceFinished(true);
		mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mHideFootWhenDone && getScrollY() == 0) {
			mHideFootWhenDone = false;
			post(new Runnable() {
				@Override
				public void run() {
					if (mEndState == DONE) {
						mFootView.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		// The timestamp is written only when a refresh actually ran, not after a plain pull that
		// was released early.
		if (mHeadState == REFRESHING) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			mLastUpdatedTextView.setText("最近更新:" + format.format(new Date()));
		}
		// Skipped while the user is pulling down again, so the header is not pulled from under the
		// finger; releaseHead settles it instead.
		if (mHeadState != DONE && mDragMode != DRAG_DOWN) {
			mHeadState = DONE;
			changeHeaderViewByState(false);
			smoothScrollTo(0);
		}
		if (mDragMode != DRAG_DOWN) {
			endPull();
		}
	}

	/**
	 * 加载更多完成，收起底部
	 */
	public void onLoadMoreComplete() {
		// Same rule as onRefreshComplete: no collapse while an upward drag is in progress.
		if (mEndState != DONE && mDragMode != DRAG_UP) {
			mEndState = DONE;
			changeFootViewByState();
			mHideFootWhenDone = true;
			smoothScrollTo(0);
		}
	}

	/**
	 * Read only when a drag starts or a down arrives, so changes apply to the next gesture.
	 */
	public void setCanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
		mLoadMoreListener = loadMoreListener;
	}

	public void setOnStartRefreshListener(OnStartRefreshListener startRefreshListener) {
		mStartRefreshListener = startRefreshListener;
	}

	public void setOnEndRefreshListener(OnEndRefreshListener endRefreshListener) {
		mEndRefreshListener = endRefreshListener;
	}

	/**
	 * 下拉刷新监听
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * 上拉加载更多监听
	 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * 开始下拉时回调
	 */
	public interface OnStartRefreshListener {
		void onStart();
	}

	/**
	 * 下拉结束(刷新完成或未到刷新距离松手)时回调
	 */
	public interface OnEndRefreshListener {
		void onEnd();
	}
}
