/*
 * Shows a list of image views in a ViewPager, with dot indicators and optional auto-advance, as a
 * fragment whose views are built in onCreateView while setData may come before or after it. In
 * cycle mode imageViews holds the real pictures plus a copy at each end. getRealPosition maps
 * pager positions to picture indices, and onPageSelected remaps an end copy to its real page,
 * which onPageScrollStateChanged jumps to without animation once scrolling stops. setCycle must
 * come before setData, which reads isCycle.
 */
package com.zalrelor.user.view.cycleview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.zalrelor.user.R;
import com.zalrelor.user.view.scrollView.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播的Fragment，在布局里用&lt;fragment&gt;声明，由CycleViewUtils.initialize设置图片。
 * 循环(setCycle)时图片列表首尾各多一张(最后一张、第一张)，滑到两端后无动画跳回对应的真实页面；
 * 自动轮播(setWheel)每隔time毫秒翻到下一页，手指拖动时暂停。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<AdvImgInfo> infos = new ArrayList<AdvImgInfo>();
	private View rootView;
	private LinearLayout indicatorLayout;
	private ImageView[] indicators;
	public MyViewPager viewPager;
	private ViewPagerAdapter adapter;
	private CycleViewPagerHandler handler;
	/** 轮播间隔，毫秒 */
	private int time = 5000;
	/** 当前页在imageViews中的位置 */
	private int currentPosition = 0;
	/**
	 * Set when a drag begins and cleared when the pager goes idle; while set, the auto-advance
	 * runnable leaves the page alone.
	 */
	private boolean isScrolling = false;
	private boolean isCycle = false;
	private boolean isWheel = false;
	private boolean isWelIntro = false;
	/** 手指松开的时间，之后一个间隔内不自动翻页 */
	private long releaseTime = 0;
	private ImageCycleViewListener mImageCycleViewListener;
	private OnPageSelected onPageSelected;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
		viewPager = (MyViewPager) rootView.findViewById(R.id.vp_cycle_viewpager);
		viewPager.setScrollable(true);
		viewPager.addOnPageChangeListener(this);
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_cycle_viewpager_indicator);
		// Until this point handler is null, so startWheel does nothing; showData, run below or by
		// a later setData, starts the wheel if isWheel is set.
		handler = new CycleViewPagerHandler(getActivity());
		adapter = new ViewPagerAdapter();
		viewPager.setAdapter(adapter);
		if (!imageViews.isEmpty()) {
			// setData在界面创建前调用过
			showData(currentPosition);
		}
		return rootView;
	}

	/**
	 * 轮播图片的根View
	 */
	public View getRootView() {
		return rootView;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setOnPageSelected(OnPageSelected onPageSelected) {
		this.onPageSelected = onPageSelected;
	}

	public void setData(List<ImageView> views, List<AdvImgInfo> list, ImageCycleViewListener listener, ScaleType scaleType) {
		setData(views, list, listener, 0, scaleType, false);
	}

	/**
	 * 设置轮播的图片
	 * @param views 图片View，循环时首尾各多一张
	 * @param list 图片数据
	 * @param listener 图片点击事件
	 * @param showPosition 最先显示的图片
	 * @param scaleType 图片缩放方式
	 * @param isWelIntro 是否为引导页(不显示圆点)
	 */
	public void setData(List<ImageView> views, List<AdvImgInfo> list, ImageCycleViewListener listener, int showPosition, ScaleType scaleType, boolean isWelIntro) {
		mImageCycleViewListener = listener;
		this.isWelIntro = isWelIntro;
		// A null list becomes empty, and the click handler's bounds check then ignores every tap.
		infos = list == null ? new ArrayList<AdvImgInfo>() : list;
		imageViews.clear();
		if (views != null) {
			imageViews.addAll(views);
		}
		for (int i = 0; i < imageViews.size(); i++) {
			ImageView imageView = imageViews.get(i);
			if (scaleType != null) {
				imageView.setScaleType(scaleType);
			}
			// Views that already have a click listener keep it. The index is fixed now from
			// isCycle as it stands, so in cycle mode view 0 reports the last picture.
			if (mImageCycleViewListener != null && !imageView.hasOnClickListeners()) {
				final int index = getRealPosition(i);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mImageCycleViewListener != null && index >= 0 && index < infos.size()) {
							mImageCycleViewListener.onImageClick(infos.get(index), index, v);
						}
					}
				});
			}
		}
		// showPosition is a picture index and falls back to 0 when out of range; with 3 pictures
		// in cycle mode, showPosition 2 becomes pager position 3.
		if (showPosition < 0 || showPosition >= getRealCount()) {
			showPosition = 0;
		}
		currentPosition = isCycle ? showPosition + 1 : showPosition;
		if (viewPager != null) {
			showData(currentPosition);
		}
	}

	private void showData(int position) {
		// Because getItemPosition returns POSITION_NONE, this makes the pager rebuild every page
		// from imageViews.
		adapter.notifyDataSetChanged();
		if (position >= imageViews.size()) {
			position = 0;
		}
		viewPager.setCurrentItem(position, false);
		currentPosition = position;
		initIndicators();
		setIndicator(getRealPosition(position));
		if (isWheel) {
			startWheel();
		}
	}

	/**
	 * 真实的图片数量
	 */
	private int getRealCount() {
		// With cycle on, the two end copies don't count, so 5 views give 3 pictures; with 2 or
		// fewer views every view counts.
		if (isCycle && imageViews.size() > 2) {
			return imageViews.size() - 2;
		}
		return imageViews.size();
	}

	/**
	 * imageViews中的位置对应的真实图片位置
	 */
	private int getRealPosition(int position) {
		// With 5 views (max 4), position 0 is the copy of the last picture and gives 2, position 4
		// is the copy of the first and gives 0, and position 2 gives 1.
		if (isCycle && imageViews.size() > 2) {
			int max = imageViews.size() - 1;
			if (position == 0) {
				return max - 2;
			} else if (position == max) {
				return 0;
			}
			return position - 1;
		}
		return position;
	}

	private void initIndicators() {
		indicatorLayout.removeAllViews();
		int count = getRealCount();
		// No dots for intro pages or a single picture; indicators becomes empty so setIndicator
		// has nothing to colour.
		if (isWelIntro || count <= 1) {
			indicators = new ImageView[0];
			indicatorLayout.setVisibility(View.GONE);
			return;
		}
		indicatorLayout.setVisibility(View.VISIBLE);
		float density = getResources().getDisplayMetrics().density;
		// Dots are 6 dp wide with 3 dp on each side; at density 2.0 that is 12 px and 6 px.
		int size = (int) (6 * density);
		int margin = (int) (3 * density);
		indicators = new ImageView[count];
		for (int i = 0; i < count; i++) {
			ImageView indicator = new ImageView(indicatorLayout.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = margin;
			lp.rightMargin = margin;
			indicator.setLayoutParams(lp);
			indicators[i] = indicator;
			indicatorLayout.addView(indicator);
		}
	}

	private void setIndicator(int selectedPosition) {
		if (indicators == null) {
			return;
		}
		for (int i = 0; i < indicators.length; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == selectedPosition ? Color.WHITE : Color.parseColor("#80FFFFFF"));
			indicators[i].setImageDrawable(dot);
		}
	}

	/**
	 * 圆点指示器居中显示
	 */
	public void setIndicatorCenter() {
		if (indicatorLayout == null) {
			return;
		}
		// Expects the indicator layout's parent to be a FrameLayout, or the cast fails.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		lp.rightMargin = 0;
		indicatorLayout.setLayoutParams(lp);
	}

	/**
	 * 是否循环(最后一张之后回到第一张)
	 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	/**
	 * 是否自动轮播
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Called before onCreateView, startWheel returns early, and the wheel then starts from
		// showData.
		if (isWheel) {
			startWheel();
		} else if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * 轮播间隔，毫秒
	 */
	public void setTime(int time) {
		this.time = time;
		if (isWheel) {
			startWheel();
		}
	}

	private void startWheel() {
		if (handler == null) {
			return;
		}
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, time);
	}

	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (getActivity() == null || getActivity().isFinishing() || !isWheel || viewPager == null) {
				return;
			}
			// No flip with one view, during a drag, or within time minus 500 ms of a release: with
			// time 5000, a release 4000 ms ago skips this turn.
			if (imageViews.size() > 1 && !isScrolling
					&& System.currentTimeMillis() - releaseTime > time - 500) {
				int next = currentPosition + 1;
				// Past the end, cycle mode goes to position 1, the first real picture, and plain
				// mode goes back to 0.
				if (next >= imageViews.size()) {
					next = isCycle ? 1 : 0;
				}
				viewPager.setCurrentItem(next, true);
			}
			// Reposted every turn, whether it flipped or not, until the activity finishes, the
			// wheel is turned off or the view is destroyed.
			handler.postDelayed(runnable, time);
		}
	};

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			isScrolling = true;
			return;
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			releaseTime = System.currentTimeMillis();
			isScrolling = false;
			// 滑到首尾多出的那张后跳回真实的页面
			if (viewPager.getCurrentItem() != currentPosition) {
				viewPager.setCurrentItem(currentPosition, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		int max = imageViews.size() - 1;
		currentPosition = position;
		// With 5 views, landing on 0 makes currentPosition 3 and landing on 4 makes it 1; the idle
		// state then moves the pager there.
		if (isCycle && imageViews.size() > 2) {
			if (position == 0) {
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
		}
		int realPosition = getRealPosition(position);
		setIndicator(realPosition);
		if (onPageSelected != null) {
			onPageSelected.onPageSelected(realPosition);
		}
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = imageViews.get(position);
			// The same ImageView objects are reused when pages are rebuilt, so one may still sit
			// in the pager; it is removed before being added again.
			if (imageView.getParent() != null) {
				((ViewGroup) imageView.getParent()).removeView(imageView);
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public int getItemPosition(Object object) {
			// Treats every page as changed on notifyDataSetChanged, so the new list from showData
			// is always redrawn.
			return POSITION_NONE;
		}
	}

	/**
	 * 轮播图片点击事件
	 */
	public interface ImageCycleViewListener {
		/**
		 * @param info 图片数据
		 * @param postion 图片位置
		 * @param imageView 被点击的图片
		 */
		void onImageClick(AdvImgInfo info, int postion, View imageView);
	}

	/**
	 * 页面切换事件
	 */
	public interface OnPageSelected {
		/**
		 * @param position 真实图片的位置
		 */
		void onPageSelected(int position);
	}
}
