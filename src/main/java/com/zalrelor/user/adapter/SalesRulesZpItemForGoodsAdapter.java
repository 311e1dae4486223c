/*
 * Fills each row of a goods list with the goods logo, main title and, when it is non-zero, a price
 * prefixed by the rmb string resource. getView reuses a recycled row view when one is passed in
 * and inflates a fresh one otherwise. Every bind draws the checkbox image in its checked state.
 * Rows read straight from the list handed to the constructor, with no copy taken.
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
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;

import java.util.List;

public class SalesRulesZpItemForGoodsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<GoodsFormBean> goodsFormBeans;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
    /**
     * These point at the price views of whichever row getView bound most recently, and they are
     * overwritten on each call.
     */
    private TextView zp_money_tv;
	private TextView zp_ave_money_tv;
	private View.OnClickListener onClickListener;

	public SalesRulesZpItemForGoodsAdapter(Context context, List<GoodsFormBean> goodsFormsBeans) {
		mContext = context;
		goodsFormBeans = goodsFormsBeans;
		imageLoader = ImageLoader.getInstance();
		// All rows share one option set: icon_empty for an empty or failed URI, memory and disk
		// caching, RGB_565 bitmaps and integer-factor downsampling.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The list must be non-null here, since size() is called on it directly.
		return goodsFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the goods when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the layout's root layout parameters from XML are
			// not applied.
			convertView = layoutInflater.inflate(
					R.layout.item_listview_sales_rule_zp_text, null);
		}
		ImageView cb_goods = (ImageView) convertView.findViewById(R.id.cb_goods);
		ImageView iv_zp_image = (ImageView) convertView.findViewById(R.id.iv_zp_image);
		TextView zp_name_tv=(TextView) convertView.findViewById(R.id.zp_name_tv);
        zp_money_tv=(TextView) convertView.findViewById(R.id.zp_money_tv);
		zp_ave_money_tv=(TextView) convertView.findViewById(R.id.zp_ave_money_tv);
        cb_goods.setBackgroundResource(R.drawable.cart_checked_true);// 默认为选中状态
		imageLoader.displayImage(
				goodsFormBeans.get(position).getGoods_logo()
						, iv_zp_image, options);
		zp_name_tv.setText(goodsFormBeans.get(position).getGoods_main_title());

		// A price that is empty or parses to zero, such as "0.00", hides the price view, and GONE
		// also frees its space. Any other value must be numeric for parseDouble to succeed.
		if(CommonUtils.isEmpty(goodsFormBeans.get(position).getMob_price())||Double.parseDouble(goodsFormBeans.get(position).getMob_price())==0){
			zp_money_tv.setVisibility(View.GONE);
		}else {
			// VISIBLE is set explicitly because a recycled row may arrive with this view hidden
			// from an earlier zero-price item.
			zp_money_tv.setVisibility(View.VISIBLE);
			zp_money_tv.setText(mContext.getString(R.string.rmb)
					+ goodsFormBeans.get(position).getMob_price());
		}

		return convertView;
	}

	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}

}
