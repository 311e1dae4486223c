/*
 * Turns the activity list of the home page data into picture cells, one per AdvertImgFormBean,
 * each showing its ad_img_url through the shared ImageLoader. The constructor reads the list once
 * and swaps null for an empty list, so the later methods need no null check.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.advertImg.AdvertImgFormBean;
import com.obleLor.wangyao_data_interface.fristPage.FristPageDto;

import java.util.ArrayList;

/**
 * 首页活动图片适配器
 * One picture cell per activity of the home page data. Cells are laid out in list order, so a
 * cell's index is its activity's index.
 */
public class SearchMedicineGridAdapter extends BaseAdapter {

	private ArrayList<AdvertImgFormBean> activityFormBeans;
	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private int type = 0;

	public SearchMedicineGridAdapter(FristPageDto fristPageDto, Context context, int type) {
		// fristPageDto must not be null, since the getter is called on it without a check.
		this.activityFormBeans = fristPageDto.getActivityFormBeans();
		// With no activities the grid shows zero cells rather than failing.
		if (activityFormBeans == null) {
			activityFormBeans = new ArrayList<AdvertImgFormBean>();
		}
		this.mContext = context;
		this.type = type;
		imageLoader = ImageLoader.getInstance();
		// Built once for all cells: icon_empty shows while loading, for an empty address and on
		// failure. Pictures are cached in memory and on disk as RGB_565, half the bytes of
		// ARGB_8888.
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
		// No null check is needed here, because the constructor never leaves the list null.
		return activityFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return activityFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv_search_medicine_grid;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_search_medicine_grid, null);
			iv_search_medicine_grid = (ImageView) convertView.findViewById(R.id.iv_search_medicine_grid);
			convertView.setTag(iv_search_medicine_grid);
		} else {
			iv_search_medicine_grid = (ImageView) convertView.getTag();
		}
		// Each bind reloads the cell's picture, so a recycled cell shows its new activity's image
		// and not the old one.
		imageLoader.displayImage(activityFormBeans.get(position).getAd_img_url(), iv_search_medicine_grid, options);
		return convertView;
	}
}
