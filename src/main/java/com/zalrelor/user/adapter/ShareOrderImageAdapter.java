/*
 * Shows a shared order's pictures, one cell per address string, each loaded through the shared
 * ImageLoader. The display options come from the caller, so several adapters can use one set of
 * placeholder and caching rules.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrelor.user.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pictures of one shared order, one 80dp thumbnail per image address.
 */
public class ShareOrderImageAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> imageUrls;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ShareOrderImageAdapter(Context context, List<String> imageUrls, DisplayImageOptions options) {
		this.mContext = context;
		this.imageUrls = imageUrls;
		// The options are taken from the caller, not built here, and getView passes them unchanged
		// to every load.
		this.options = options;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null address list shows no cells.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell inflates the layout and keeps its ImageView as the tag, so a recycled cell
		// gets it back without findViewById.
		ImageView iv_share_order_image;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_share_order_image, null);
			iv_share_order_image = (ImageView) convertView.findViewById(R.id.iv_share_order_image);
			convertView.setTag(iv_share_order_image);
		} else {
			iv_share_order_image = (ImageView) convertView.getTag();
		}
		// getItem returns this same address string. A recycled cell gets its new address on every
		// bind.
		imageLoader.displayImage(imageUrls.get(position), iv_share_order_image, options);
		return convertView;
	}
}
