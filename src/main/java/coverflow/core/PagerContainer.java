// Working replacement for the cover-flow view library's PagerContainer, of which the first commit holds a piece
// (coverflow.core.PageItemClickListener); written from IntergralActivity's calls.
package coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 承载 ViewPager 的容器：不裁剪子控件，使两侧的页面也能显示，并把落在 ViewPager 之外的触摸转给它，
 * 以便在两侧的页面上也能滑动。
 * Holds one ViewPager child (one is made if the layout gives none).
 */
public class PagerContainer extends FrameLayout {

	private ViewPager mPager;

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findPager();
	}

	public ViewPager getViewPager() {
		if (mPager == null) {
			findPager();
		}
		return mPager;
	}

	private void findPager() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ViewPager) {
				mPager = (ViewPager) child;
				break;
			}
		}
		if (mPager == null) {
			mPager = new ViewPager(getContext());
			mPager.setId(View.generateViewId());
			addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		mPager.setClipChildren(false);
		// The neighbouring pages are drawn outside the pager, so the container redraws while the pager moves.
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				invalidate();
			}
		});
	}

	/**
	 * Touches outside the pager, on the neighbouring pages, are handed to the pager in its own coordinates.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		ViewPager pager = getViewPager();
		ev.offsetLocation(-pager.getLeft(), -pager.getTop());
		return pager.dispatchTouchEvent(ev);
	}
}
