/*
 * Adapts a list of shopping-cart item beans into rows that show a product image, the main title
 * and a type label. Rows come from the item_listview_no_goods layout and are reused when the list
 * passes back a recycled view. refrsh swaps in a new list and asks the list view to redraw, so
 * getView always reads the current list.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoGoodsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private boolean mode;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private SimulateListView lv_child_giveaway;
	private boolean isrefresh = false;
	private Map<Integer, View> mapView = new HashMap<Integer, View>();
	 private ArrayList<MemberShopcartItemFormBean> shoppingCarBeans;

	public NoGoodsAdapter(Context mContext,
			ArrayList<MemberShopcartItemFormBean> list) {
		this.mContext = mContext;
		this.shoppingCarBeans = list;
		inflater = LayoutInflater.from(mContext);
		this.mode = mode;
		imageLoader = ImageLoader.getInstance();
		// Empty URIs and failed loads both show icon_empty, and images are cached in memory and on
		// disc. RGB_565 and in-sample scaling reduce the memory each bitmap uses.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)

				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		// The list passed to the constructor or to refrsh must not be null.
		return shoppingCarBeans.size();
	}

	@Override
	public Object getItem(int i) {
		return shoppingCarBeans.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public void setRefresh(boolean isrefresh) {
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The label's text from the layout is stored in its tag when the row is first inflated.
		// Recycled rows can then restore that text before the per-item rules change it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_no_goods,
					parent, false);
			TextView typeLabel = (TextView) convertView.findViewById(R.id.tv_item_type);
			typeLabel.setTag(typeLabel.getText());
		}
		ImageView iv_med_image = (ImageView)convertView.findViewById(R.id.iv_med_image);
		TextView tv_item_type = (TextView)convertView.findViewById(R.id.tv_item_type);
		TextView package_name_tv = (TextView)convertView.findViewById(R.id.package_name_tv);
		
		// Label package items; hide the label for ordinary items
		tv_item_type.setVisibility(View.VISIBLE);
		tv_item_type.setText((CharSequence) tv_item_type.getTag());
		// Group items ("1") keep the layout label. Otherwise a package item shows "套餐", a
		// take-price item keeps the layout label, and any other item has the label hidden.
		if (!"1".equals(shoppingCarBeans.get(position).getIs_group())) {
			// Prefixing "" turns the value into a string, and a null becomes "null", so the
			// comparison still runs.
			if ("1".equals(""
					+ shoppingCarBeans.get(position).getIs_package())) {
				tv_item_type.setText("套餐");
			} else if (!"1".equals(shoppingCarBeans.get(position)
					.getIs_take_price())) {
				tv_item_type.setVisibility(View.GONE);
				tv_item_type.setText("");
			}
		}
		
		
		package_name_tv.setText(shoppingCarBeans.get(position).getGoods_main_title());
		
		// The image loads asynchronously into the row's ImageView using the shared options.
		imageLoader.displayImage(
				shoppingCarBeans.get(position).getGoods_logo(),
					 iv_med_image, options);
				 
		return convertView;
	}

	/**
	 * Replaces the list reference and clears mapView. notifyDataSetChanged then makes the list
	 * call getView again for the new data.
	 */
	public void refrsh(ArrayList<MemberShopcartItemFormBean> list) {
		this.shoppingCarBeans = list;
		mapView.clear();
		this.notifyDataSetChanged();
	}

	private class ViewHold {
		ImageView iv_med_image;
		TextView med_amount;
		TextView med_format;
		TextView med_gift;
		TextView med_name;
		TextView med_price;
		RelativeLayout rl_orderdetail_item; // 包装cell 简单来说 包含内容的CELL
		TextView tv_item_type;
	}

	private View.OnClickListener onClickListener;
	private View.OnClickListener plusOnClickListener;
	private View.OnClickListener minusOnClickListener;
}
