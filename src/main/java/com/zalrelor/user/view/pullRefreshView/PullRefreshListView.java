/*
 * A ListView with a pull-down header and a load-more footer. The header starts hidden by a
 * negative top padding equal to its measured height. onTouchEvent turns the finger distance
 * divided by RATIO into that padding and moves mHeadState through DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING, calling the refresh listener on a release past the header
 * height. onScroll keeps the row counts that onScrollStateChanged uses to start a load when the
 * list comes to rest with its last row shown. The caller ends each operation with
 * onRefreshComplete or onLoadMoreComplete, and the two state methods redraw the header and footer
 * from their states.
 */
package com.zalrelor.user.view.pullRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrelor.user.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、滑到底部加载更多的ListView。
 * 头部(下拉刷新)是第一个HeaderView，底部(加载更多)是FooterView，所以列表的position比数据多1。
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 松开刷新 */
	private final static int RELEASE_TO_REFRESH = 0;
	/** 下拉刷新 */
	private final static int PULL_TO_REFRESH = 1;
	/** 正在刷新 */
	private final static int REFRESHING = 2;
	/** 刷新完成/未下拉 */
	private final static int DONE = 3;

	/** 正在加载更多 */
	private final static int ENDINT_LOADING = 1;
	/** 手动加载完成(显示点击加载更多) */
	private final static int ENDINT_MANUAL_LOAD_DONE = 2;
	/** 自动加载完成 */
	private final static int ENDINT_AUTO_LOAD_DONE = 3;

	/** 手指移动距离与头部露出距离之比 */
	private final static int RATIO = 3;

	private LinearLayout mHeadView;
	private ImageView mArrowImageView;
	private ProgressBar mHeadProgressBar;
	private TextView mTipsTextView;
	private TextView mLastUpdatedTextView;
	private RotateAnimation mArrowAnim;
	private RotateAnimation mArrowReverseAnim;
	private int mHeadViewHeight;

	/** 底部加载更多的View */
	public View mEndRootView;
	private ProgressBar mEndLoadProgressBar;
	private TextView mEndLoadTipsTextView;
	/**
	 * Tracks whether the footer is in the list, so that it is added at most once and
	 * removeFooterView can clear the flag.
	 */
	private boolean mEndAdded;

	/** 是否可以下拉刷新 */
	public boolean mCanRefresh = false;
	/** 是否可以加载更多 */
	public boolean mCanLoadMore = false;
	/** 滑到底部是否自动加载更多，否则显示点击加载更多 */
	public boolean mIsAutoLoadMore = true;
	/** 头部状态，2为正在刷新 */
	public int mHeadState = DONE;
	/** 底部状态，1为正在加载 */
	public int mEndState = ENDINT_AUTO_LOAD_DONE;

	/** 是否记录了下拉的起点 */
	public boolean mIsRecored;
	private int mStartY;
	private boolean mIsBack;
	private boolean mPullStarted;

	public int mFirstItemIndex;
	public int mLastItemIndex;
	public int mCount;
	/** 列表项是否超出一屏 */
	public boolean mEnoughCount;
	/** 第一个可见项是否贴在顶部，0为贴在顶部，只有贴在顶部才能下拉 */
	public int mfirstVisibleItem;
	/** 下拉时头部露出的高度 */
	public int paddingY;

	/** 没有更多数据时底部显示的文字 */
	public String tips = "没有更多数据了";
	private String mLoadTips = "点击加载更多";
	private boolean mNoMore;
	/** 头部时间和加载圆圈是否显示 */
	private boolean mBoolVisibility = true;

	/** 开始下拉时回调 */
	public PullRefreshScrollView.OnStartRefreshListener onStartRefreshListener;
	/** 下拉后松手时回调 */
	public PullRefreshScrollView.OnStartRefreshListener onUpRefreshListener;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeadView = (LinearLayout) inflater.inflate(R.layout.view_pull_refresh_head, this, false);
		mArrowImageView = (ImageView) mHeadView.findViewById(R.id.iv_pull_refresh_head_arrow);
		mHeadProgressBar = (ProgressBar) mHeadView.findViewById(R.id.pb_pull_refresh_head);
		mTipsTextView = (TextView) mHeadView.findViewById(R.id.tv_pull_refresh_head_tips);
		mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.tv_pull_refresh_head_time);
		measureView(mHeadView);
		mHeadViewHeight = mHeadView.getMeasuredHeight();
		// The measured height both hides the header here and is the pull distance at which the
		// header switches to release-to-refresh.
		mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
		// Added as a non-selectable header, so it is list position 0.
		addHeaderView(mHeadView, null, false);

		mArrowAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mArrowAnim.setInterpolator(new LinearInterpolator());
		mArrowAnim.setDuration(250);
		// fillAfter keeps the arrow at its end angle until clearAnimation is called.
		mArrowAnim.setFillAfter(true);
		mArrowReverseAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mArrowReverseAnim.setInterpolator(new LinearInterpolator());
		mArrowReverseAnim.setDuration(200);
		mArrowReverseAnim.setFillAfter(true);

		EndView endView = new EndView(context);
		// The footer content goes inside EndView so that the whole row can collapse to zero height
		// when GONE.
		inflater.inflate(R.layout.view_pull_refresh_foot, endView, true);
		mEndRootView = endView;
		mEndLoadProgressBar = (ProgressBar) mEndRootView.findViewById(R.id.pb_pull_refresh_foot);
		mEndLoadTipsTextView = (TextView) mEndRootView.findViewById(R.id.tv_pull_refresh_foot_tips);
		mEndRootView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击加载更多
				if (mCanLoadMore && !mNoMore && mEndState != ENDINT_LOADING
						&& !(mCanRefresh && mHeadState == REFRESHING)) {
					// A tap loads only when loading is allowed, more data may exist, and neither a
					// load nor a refresh is running.
					mEndState = ENDINT_LOADING;
					onLoadMore();
					changeEndViewByState();
				}
			}
		});

		super.setOnScrollListener(this);
	}

	/**
	 * 测量头部高度
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The header is measured before the list has a size, so the width is unconstrained unless
		// fixed, and the height is exact only when the layout params give a fixed pixel height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		if (p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mCanLoadMore && !mEndAdded) {
			// The footer is added before ListView receives the adapter, so the wrapped adapter
			// includes it.
			addFooterView(mEndRootView, null, false);
			mEndAdded = true;
		}
		super.setAdapter(adapter);
	}

	@Override
	public boolean removeFooterView(View v) {
		if (v == mEndRootView) {
			mEndAdded = false;
		}
		return super.removeFooterView(v);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!mCanLoadMore) {
			// 不能加载更多时去掉底部
			if (mEndAdded && mEndRootView.getVisibility() == View.VISIBLE) {
				// Runs on any scroll state change after load-more is turned off;
				// setCanLoadMore(false) itself does not remove the footer.
				mEndRootView.setVisibility(View.GONE);
				removeFooterView(mEndRootView);
			}
		} else {
			// 滑到底部并停止滚动时加载更多
			if (mLastItemIndex == mCount && scrollState == SCROLL_STATE_IDLE) {
				// mLastItemIndex equals mCount exactly when first plus visible equals the total
				// row count, that is, when the last row is on screen. For example, 22 rows (20
				// items plus header and footer) with first 12 and visible 10 give 20 == 20.
				if (mEndState != ENDINT_LOADING) {
					if (mIsAutoLoadMore && !mNoMore) {
						// While refresh is enabled, a load is skipped if a refresh is running;
						// otherwise it starts at once.
						if (mCanRefresh) {
							if (mHeadState != REFRESHING) {
								mEndState = ENDINT_LOADING;
								onLoadMore();
								changeEndViewByState();
							}
						} else {
							mEndState = ENDINT_LOADING;
							onLoadMore();
							changeEndViewByState();
						}
					} else {
						// In manual mode, or once there is no more data, reaching the bottom only
						// shows the footer text, which is tips when mNoMore is set.
						mEndState = ENDINT_MANUAL_LOAD_DONE;
						changeEndViewByState();
					}
				}
			}
		}
		if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
			paddingY = 0;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mFirstItemIndex = firstVisibleItem;
		// 去掉头部和底部两项
		mLastItemIndex = firstVisibleItem + visibleItemCount - 2;
		mCount = totalItemCount - 2;
		// True only while a pull is recorded and the rows do not all fit on screen.
		mEnoughCount = mIsRecored && totalItemCount > visibleItemCount;
	}

	private boolean isAtTop() {
		// Nothing in this class writes mfirstVisibleItem, so at its default 0 the test rests on
		// the first visible position alone.
		return getFirstVisiblePosition() == 0 && mfirstVisibleItem == 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pulling is ignored while a load-more is running. super.onTouchEvent is called in every
		// case, so the list keeps scrolling normally.
		if (mCanRefresh && !(mCanLoadMore && mEndState == ENDINT_LOADING)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isAtTop() && !mIsRecored) {
					mIsRecored = true;
					mStartY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// The start point can also be taken in the middle of a gesture, when the list
				// reaches its top during a move.
				if (!mIsRecored && isAtTop()) {
					mIsRecored = true;
					mStartY = tempY;
				}
				if (mHeadState != REFRESHING && mIsRecored) {
					// With a 150 px header, a 300 px drag gives pull 100, padding -50 and
					// PULL_TO_REFRESH. A 450 px drag reaches 150, RELEASE_TO_REFRESH and padding
					// 0; beyond that the padding turns positive.
					int pull = (tempY - mStartY) / RATIO;
					if (mHeadState == RELEASE_TO_REFRESH) {
						// Keeps the list pinned to its top while the header is being dragged.
						setSelection(0);
						if (pull > 0 && pull < mHeadViewHeight) {
							// 往回推，不到松开刷新的距离
							mHeadState = PULL_TO_REFRESH;
							mIsBack = true;
							changeHeaderViewByState();
						} else if (pull <= 0) {
							mHeadState = DONE;
							changeHeaderViewByState();
						}
					} else if (mHeadState == PULL_TO_REFRESH) {
						setSelection(0);
						if (pull >= mHeadViewHeight) {
							mHeadState = RELEASE_TO_REFRESH;
							mIsBack = false;
							changeHeaderViewByState();
						} else if (pull <= 0) {
							mHeadState = DONE;
							changeHeaderViewByState();
						}
					} else if (mHeadState == DONE && pull > 0 && isAtTop()) {
						mHeadState = PULL_TO_REFRESH;
						changeHeaderViewByState();
						// Makes onStartRefreshListener fire once per gesture; the same flag gates
						// onUpRefreshListener on release.
						if (!mPullStarted) {
							mPullStarted = true;
							if (onStartRefreshListener != null) {
								onStartRefreshListener.onStart();
							}
						}
					}
					// In DONE the padding is left as changeHeaderViewByState set it, which hides
					// the header.
					if (mHeadState == PULL_TO_REFRESH || mHeadState == RELEASE_TO_REFRESH) {
						mHeadView.setPadding(0, pull - mHeadViewHeight, 0, 0);
						paddingY = pull;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mHeadState == PULL_TO_REFRESH) {
					mHeadState = DONE;
					changeHeaderViewByState();
				} else if (mHeadState == RELEASE_TO_REFRESH) {
					// Only a release past the header height starts a refresh; a shorter pull just
					// hides the header again.
					mHeadState = REFRESHING;
					changeHeaderViewByState();
					onRefresh();
				}
				if (mPullStarted && onUpRefreshListener != null) {
					onUpRefreshListener.onStart();
				}
				mPullStarted = false;
				mIsRecored = false;
				mIsBack = false;
				paddingY = 0;
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 按头部状态改变头部显示
	 */
	private void changeHeaderViewByState() {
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
			if (mIsBack) {
				mIsBack = false;
				mArrowImageView.startAnimation(mArrowReverseAnim);
			}
			break;
		case REFRESHING:
			// Zero padding shows the whole header for as long as the refresh runs.
			mHeadView.setPadding(0, 0, 0, 0);
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.GONE);
			mHeadProgressBar.setVisibility(mBoolVisibility ? View.VISIBLE : View.GONE);
			mTipsTextView.setText("正在刷新...");
			break;
		case DONE:
		default:
			mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.VISIBLE);
			mHeadProgressBar.setVisibility(View.GONE);
			mTipsTextView.setText("下拉刷新");
			break;
		}
		// The time line is shown only when its text is non-empty and mBoolVisibility is set;
		// onRefreshComplete is what writes the time here.
		mLastUpdatedTextView.setVisibility(mBoolVisibility
				&& mLastUpdatedTextView.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 按底部状态改变底部显示
	 */
	public void changeEndViewByState() {
		// Does nothing while load-more is off, so the footer keeps its last text.
		if (!mCanLoadMore) {
			return;
		}
		switch (mEndState) {
		case ENDINT_LOADING:
			mEndLoadTipsTextView.setText("正在加载...");
			mEndLoadProgressBar.setVisibility(mBoolVisibility ? View.VISIBLE : View.GONE);
			break;
		case ENDINT_MANUAL_LOAD_DONE:
		case ENDINT_AUTO_LOAD_DONE:
		default:
			mEndLoadTipsTextView.setText(mNoMore ? tips : mLoadTips);
			mEndLoadProgressBar.setVisibility(View.GONE);
			break;
		}
	}

	private void onRefresh() {
		// 重新刷新后分页从头开始
		mNoMore = false;
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	/**
	 * 调用加载更多的监听
	 */
	public void onLoadMore() {
		if (mLoadMoreListener != null) {
			mLoadMoreListener.onLoadMore();
		}
	}

	/**
	 * 下拉刷新完成
	 */
	public void onRefreshComplete() {
		// Only a refresh that was running stamps the time; the header is reset to DONE in every
		// case.
		if (mHeadState == REFRESHING) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			mLastUpdatedTextView.setText("最近更新:" + format.format(new Date()));
		}
		mHeadState = DONE;
		paddingY = 0;
		changeHeaderViewByState();
	}

	/**
	 * 加载更多完成
	 */
	public void onLoadMoreComplete() {
		// Returns to the idle state of the current mode, so the next time the bottom is reached
		// the list either loads again or shows the manual text.
		mEndState = mIsAutoLoadMore ? ENDINT_AUTO_LOAD_DONE : ENDINT_MANUAL_LOAD_DONE;
		changeEndViewByState();
	}

	/**
	 * 底部显示没有更多数据的文字(tips)
	 */
	public void setLoadTips() {
		// With mNoMore set, auto loading and footer taps stop until onRefresh, setLoadTips(String)
		// or setAutoLoadMore(true) clears it.
		mNoMore = true;
		mEndLoadProgressBar.setVisibility(View.GONE);
		mEndLoadTipsTextView.setText(tips);
	}

	/**
	 * 设置加载完成后底部显示的文字
	 */
	public void setLoadTips(String loadTips) {
		mLoadTips = loadTips;
		mNoMore = false;
		// The text is applied at once unless a load is running; in that case the next
		// changeEndViewByState call shows it.
		if (mEndState != ENDINT_LOADING) {
			mEndLoadProgressBar.setVisibility(View.GONE);
			mEndLoadTipsTextView.setText(loadTips);
		}
	}

	/**
	 * 没有数据时隐藏底部的加载圆圈
	 */
	public void setNoDataGONE() {
		mEndLoadProgressBar.setVisibility(View.GONE);
	}

	/**
	 * 顶部和底部的时间和圆圈是否显示
	 */
	public void setBoolVisibility(boolean visibility) {
		mBoolVisibility = visibility;
		if (!visibility) {
			mLastUpdatedTextView.setVisibility(View.GONE);
			mHeadProgressBar.setVisibility(View.GONE);
			mEndLoadProgressBar.setVisibility(View.GONE);
		} else {
			// Turning visibility back on redraws both ends from their current states rather than
			// forcing the views visible.
			changeHeaderViewByState();
			changeEndViewByState();
		}
	}

	/**
	 * 底部加载更多的View
	 */
	public View getEnView() {
		return mEndRootView;
	}

	public void setCanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		// Before an adapter is set, the footer is left for setAdapter to add; turning this off
		// removes nothing here.
		if (canLoadMore && !mEndAdded && getAdapter() != null) {
			mEndRootView.setVisibility(View.VISIBLE);
			addFooterView(mEndRootView, null, false);
			mEndAdded = true;
		}
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		mIsAutoLoadMore = autoLoadMore;
		if (autoLoadMore) {
			mNoMore = false;
			// A running load keeps its state; onLoadMoreComplete is what ends it.
			if (mEndState != ENDINT_LOADING) {
				mEndState = ENDINT_AUTO_LOAD_DONE;
			}
			changeEndViewByState();
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
		mLoadMoreListener = loadMoreListener;
	}

	/**
	 * 下拉刷新监听
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * 加载更多监听
	 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * 底部的根View，GONE时高度为0，列表中不留空白
	 */
	private static class EndView extends LinearLayout {

		EndView(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			if (getVisibility() == GONE) {
				setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
				return;
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
