package com.zalrelor.user.view.cycleview;

import android.content.Context;
import android.graphics.Bitmap.Config;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.zalrelor.user.R;
import com.zalrelor.user.view.cycleview.CycleViewPager.ImageCycleViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 广告图 View 工厂
 */

public class ViewFactory {

	/**
	 * Shared static fields, rebuilt on every getImageView call; the options from the last call
	 * win.
	 */
	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;

	/**
	 * 获取 ImageView ImageLoader 网络图加载
	 * @param context 上下文
	 * @param url 图片位置序号
	 * @param advImgInfo 图片数据Bean data
	 * @param onCLickCycleViewListener 图片点击事件监听
	 */
	public static ImageView getImageView(Context context, final String url, AdvImgInfo advImgInfo, final ImageCycleViewListener onCLickCycleViewListener) {
		final ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		// The click handler reads the info back from this tag rather than from the parameter.
		imageView.setTag(advImgInfo);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCLickCycleViewListener != null) {
					AdvImgInfo advImgInfo = (AdvImgInfo) v.getTag();
					// Here url holds the position as a decimal string, not an address; a
					// non-numeric value throws NumberFormatException.
					onCLickCycleViewListener.onImageClick(advImgInfo, Integer.parseInt(url), imageView);
				}
			}
		});
		imageLoader = ImageLoader.getInstance();
		// No memory cache, RGB_565 and IN_SAMPLE_INT keep banner bitmaps small; images are still
		// cached on disc.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_empty) // loading picture resource
				.showImageForEmptyUri(R.drawable.icon_empty) // uri =empty picture resource
				.showImageOnFail(R.drawable.icon_empty) // load fail resource
				.cacheInMemory(false) // no memory cache
				.cacheOnDisc(true) // disc cache
				.bitmapConfig(Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Config.RGB_565).build(); // create
		// A null or empty URL shows icon_empty instead of failing.
		imageLoader.displayImage(advImgInfo.getAdvImgUrl(), imageView, options);
		return imageView;
	}

	/**
	 * 获取 ImageView ImageLoader图片加载
	 * @param context 上下文
	 * @param url 图片URL
	 * @return ImageView 图片加载
	 */
	public static ImageView getImageView(Context context, String url) {
		final ImageView imageView = new ImageView(context);
		LayoutParams layoutparamsBtn = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(layoutparamsBtn);
		// Unlike the overload above, url here is a real image address, and the view is built in
		// code with MATCH_PARENT to fill its page.
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_empty) // loading picture resource
				.showImageForEmptyUri(R.drawable.icon_empty) // uri =empty picture resource
				.showImageOnFail(R.drawable.icon_empty) // load fail resource
				.cacheInMemory(false) // no memory cache
				.cacheOnDisc(true) // disc cache
				.bitmapConfig(Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Config.RGB_565).build(); // create
		imageLoader.displayImage(url, imageView, options);
		return imageView;
	}

	/**
	 * 获取ImageView 通过resource id 本地图片加载
	 * @param context 上下文
	 * @param id 图片资源ID
	 * @param isWelIntro 是否为引导页
	 * @return ImageView
	 */
	public static ImageView getImageView(Context context, int id, boolean isWelIntro) {
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		// Set as a background, so the image stretches to the view bounds and no scaleType applies.
		imageView.setBackgroundResource(id);
		return imageView;
	}
}
