/*
 * Lists stores as rows of logo, name, address and phone, one per BusFormBean. getView fills a
 * Holder kept in each row's tag. The logo comes from the bean's qualification image path joined to
 * the server image address, and the phone line shows only when a number is present. Every bind
 * sets each view, visibility included, so a recycled row carries nothing over.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.http.HttpConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.bus.BusFormBean;

import java.util.List;

/**
 * Pharmacies near the user: logo, name, address and phone of each. The row's item is the
 * BusFormBean itself.
 */
public class StoreInfoAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held as passed, not copied; a null list shows no rows.
	 */
	private List<BusFormBean> busFormBeans;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public StoreInfoAdapter(Context context, List<BusFormBean> busFormBeans) {
		mContext = context;
		this.busFormBeans = busFormBeans;
		imageLoader = ImageLoader.getInstance();
		// Built once for all rows: icon_empty shows while loading, for an empty address and on
		// failure. Pictures are cached in memory and on disk as RGB_565, subsampled by a
		// whole-number factor.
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
		return busFormBeans == null ? 0 : busFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return busFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// A new row inflates the layout and caches its four views in a Holder, which a
			// recycled row takes back from its tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_store_info, null);
			holder = new Holder();
			holder.iv_store_info_logo = (ImageView) convertView.findViewById(R.id.iv_store_info_logo);
			holder.tv_store_info_name = (TextView) convertView.findViewById(R.id.tv_store_info_name);
			holder.tv_store_info_address = (TextView) convertView.findViewById(R.id.tv_store_info_address);
			holder.tv_store_info_phone = (TextView) convertView.findViewById(R.id.tv_store_info_phone);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BusFormBean busFormBean = busFormBeans.get(position);
		// The store screen shows the qualification image as the store's logo, under the same
		// address prefix.
		if (TextUtils.isEmpty(busFormBean.getQualificationImg())) {
			// Passing null instead of skipping the call lets the loader put icon_empty in place of
			// whatever picture a recycled row held.
			imageLoader.displayImage(null, holder.iv_store_info_logo, options);
		} else {
			// The bean holds only a path, which is appended to the server image address. A path of
			// "a/b.jpg" loads that address followed by "a/b.jpg".
			imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS + busFormBean.getQualificationImg(),
					holder.iv_store_info_logo, options);
		}
		holder.tv_store_info_name.setText(busFormBean.getName());
		holder.tv_store_info_address.setText(busFormBean.getAddress());
		// A null or empty number hides the line with GONE so the row closes up. The other branch
		// has to set VISIBLE again because a recycled row may have been hidden.
		if (TextUtils.isEmpty(busFormBean.getMobPhone())) {
			holder.tv_store_info_phone.setVisibility(View.GONE);
		} else {
			holder.tv_store_info_phone.setVisibility(View.VISIBLE);
			// The number follows a fixed label, so a number of 12345 reads 电话：12345.
			holder.tv_store_info_phone.setText("电话：" + busFormBean.getMobPhone());
		}
		return convertView;
	}

	class Holder {
		ImageView iv_store_info_logo;
		TextView tv_store_info_name;
		TextView tv_store_info_address;
		TextView tv_store_info_phone;
	}
}
