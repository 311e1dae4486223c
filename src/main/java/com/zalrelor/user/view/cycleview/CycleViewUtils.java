/*
 * Builds banner pages for a CycleViewPager and sets up the shared ImageLoader. The network path
 * wraps the real ad pages with copies of the last and first ads so the pager can loop. The
 * local-resource path adds one page per ad and does not loop. configImageLoader must run before
 * network images are displayed, since ViewFactory uses the ImageLoader singleton.
 */
package com.zalrelor.user.view.cycleview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.zalrelor.user.R;
import com.zalrelor.user.view.cycleview.CycleViewPager.ImageCycleViewListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class CycleViewUtils {
	/**
	 * Static state: each initialize call replaces the ad list, so only the most recently set up
	 * pager is tracked. Image views stay local so no Activity context is kept here.
	 */
	private static ArrayList<AdvImgInfo> infos;

	/**
	 * Listener passed by the local-resource initialize and called by mAdCycleViewListener. The
	 * network initialize uses its own parameter of the same name instead of this field.
	 */
	public static CycleViewPager.ImageCycleViewListener onCLickCycleViewListener;

	/**
	 * 网络加载 头图片轮换
	 * @param advInfo
	 *            图片数据
	 * @param context
	 *            上下文
	 * @param cycleViewPager
	 *            图片管理View
	 * @param scaleType
	 *            图片缩放方式
	 * @param onCLickCycleViewListener
	 *            图片点击事件
	 */
	public static void initialize(ArrayList<AdvImgInfo> advInfo, Context context, CycleViewPager cycleViewPager, ScaleType scaleType, ImageCycleViewListener onCLickCycleViewListener) {
		List<ImageView> views = new ArrayList<>();
		infos = advInfo;
		// An empty list leaves the pager untouched, since get(0) and size()-1 below need at least
		// one ad.
		if (infos.size() != 0) {
			// 将最后一个ImageView添加进来
			views.add(ViewFactory.getImageView(context, "" + (infos.size() - 1), infos.get(infos.size() - 1), onCLickCycleViewListener));
			// Each view's tag string is its real index, so for three ads the list is 2,0,1,2,0. A
			// click on a wrapped copy therefore reports the same position as its original.
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(context, "" + i, infos.get(i), onCLickCycleViewListener));
			}
			// 将第一个ImageView添加进来
			views.add(ViewFactory.getImageView(context, "" + 0, infos.get(0), onCLickCycleViewListener));
			cycleViewPager.setCycle(true);
			cycleViewPager.setData(views, infos, onCLickCycleViewListener, scaleType);
			cycleViewPager.setWheel(true);
			// 轮播间隔，单位毫秒
			cycleViewPager.setTime(3000);
			// indicatorCenter
			cycleViewPager.setIndicatorCenter();
		}
	}

	/**
	 * Native加载头图片
	 */
	public static void initialize(ArrayList<AdvImgInfo> advInfo, Context context, CycleViewPager cycleViewPager, ScaleType scaleType, boolean isWelIntro) {
		List<ImageView> views = new ArrayList<ImageView>();
		infos = advInfo;
		// No wrap copies are added here, matching setCycle(false) below; an empty list still goes
		// to setData.
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(context, infos.get(i).getAdvImgResId(), isWelIntro));
		}
		cycleViewPager.setCycle(false);
		cycleViewPager.setData(views, infos, onCLickCycleViewListener, 0, scaleType, isWelIntro);
		cycleViewPager.setWheel(false);
		cycleViewPager.setTime(3000);
		// indicatorCenter
		cycleViewPager.setIndicatorCenter();
	}

	public static void setOnCLickCycleViewListener(ImageCycleViewListener mAdCycleViewListener) {
		CycleViewUtils.onCLickCycleViewListener = mAdCycleViewListener;
	}

	/**
	 * Default options show icon_empty while loading, for an empty URI and on failure, and cache in
	 * memory and on disk. ViewFactory passes its own options on each displayImage call.
	 */
	public static void configImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_empty) // resource or drawable
				.showImageForEmptyUri(R.drawable.icon_empty) // resource or drawable
				.showImageOnFail(R.drawable.icon_empty) // resource or drawable
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build(); // complete configuration

		// The application context keeps the singleton from holding an Activity; LIFO order loads
		// the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// Initialize ImageLoader with attr
		ImageLoader.getInstance().init(config);

	}

	/**
	 * 将点击事件转发给已设置的监听
	 */

	public static ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

		@Override
		public void onImageClick(AdvImgInfo info, int postion, View imageView) {
			if (onCLickCycleViewListener != null) {
				onCLickCycleViewListener.onImageClick(info, postion, imageView);
			}
		}

	};

}
