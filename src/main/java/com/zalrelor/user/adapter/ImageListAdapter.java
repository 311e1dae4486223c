/*
 * Feeds a list or grid with one thumbnail per EvaluateImgBean. getCount sizes the view from the
 * bean list, and getView loads each bean's evaluate_img_url into its row's ImageView through the
 * shared ImageLoader, using options built once in the constructor.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrelor.user.R;
import com.zalrelor.user.bean.EvaluateImgBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * The pictures of a submitted evaluation, one thumbnail each.
 */
public class ImageListAdapter extends BaseAdapter {

	private Context mContext;
	private List<EvaluateImgBean> evaluateImgBeans;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ImageListAdapter(Context context, List<EvaluateImgBean> evaluateImgBeans) {
		mContext = context;
		this.evaluateImgBeans = evaluateImgBeans;
		imageLoader = ImageLoader.getInstance();
		// Built once and reused for every row: icon_empty stands in while loading, for an empty
		// address and on failure. Pictures are cached in memory and on disk and subsampled by a
		// whole-number factor. RGB_565 uses 2 bytes a pixel, so a 300x300 picture takes 180,000
		// bytes rather than 360,000.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_empty)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return evaluateImgBeans == null ? 0 : evaluateImgBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluateImgBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv_image_list;
		// A new row inflates the layout and keeps its ImageView as the tag, so a recycled row gets
		// it back without findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_image_list, null);
			iv_image_list = (ImageView) convertView.findViewById(R.id.iv_image_list);
			convertView.setTag(iv_image_list);
		} else {
			iv_image_list = (ImageView) convertView.getTag();
		}
		// Runs on every bind, recycled rows included, so each row shows its current bean's picture
		// and not the one it last held.
		imageLoader.displayImage(evaluateImgBeans.get(position).getEvaluate_img_url(), iv_image_list, options);
		return convertView;
	}
}
