/*
 * Backs the home classification grid. It takes the goods types from a GoodsTypeDto and shows each
 * one as a cell with an image loaded through Universal Image Loader, the type name and the type
 * description. The constructor builds one DisplayImageOptions that all cells share, and getView
 * reuses cells through a Holder stored as the view tag.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import java.util.ArrayList;

/**
 * 
 * 首页分类适配器
 * 
 */
public class HomeClassificationGridAdapter extends BaseAdapter {

	private ArrayList<GoodsTypeFormBean> mGoodsTypeFormBeans;
	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private int type = 0;

	public HomeClassificationGridAdapter(GoodsTypeDto fristPageDto,
			Context context) {
		// When CommonUtils.isEmpty reports the dto's list as empty, it is swapped for a new empty
		// ArrayList, so getCount returns 0. The dto itself must not be null.
		this.mGoodsTypeFormBeans = fristPageDto.getGoodsTypeFormBeans();
		if (CommonUtils.isEmpty(mGoodsTypeFormBeans)) {
			mGoodsTypeFormBeans = new ArrayList<GoodsTypeFormBean>();
		}
		this.mContext = context;
		imageLoader = ImageLoader.getInstance();
		// An empty or failing image URL shows icon_empty. Decoded bitmaps are cached in memory and
		// on disc. They use RGB_565, at two bytes per pixel with no alpha, and are subsampled by
		// an integer factor to save memory.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mGoodsTypeFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private Holder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater
					.from(mContext)
					.inflate(R.layout.item_gridview_meidcinesearch_classification, null);
			holder = new Holder();
			holder.iView = (ImageView) convertView.findViewById(R.id.item_iv_custom_gridview);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_tv_name_custom_gridview);
			holder.tvType = (TextView) convertView.findViewById(R.id.item_tv_type_custom_gridview);
			
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();

		}
		// The shared options apply to each cell, so a cell whose type has an empty URL shows
		// icon_empty.
		imageLoader.displayImage(mGoodsTypeFormBeans.get(position).getType_img_url(), 
				holder.iView,options
		);
		holder.tvName.setText(mGoodsTypeFormBeans.get(position).getType_name());
		holder.tvType.setText(mGoodsTypeFormBeans.get(position).getType_descr());

		return convertView;
	}

	/**
	 * Caches the image, name and description views of one cell.
	 */
	class Holder {
		ImageView iView;
		TextView tvName;
		TextView tvType;
	}
}
