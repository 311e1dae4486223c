/*
 * Fills the order-confirmation list with one row per MemberShopcartItemFormBean, using the same
 * row layout as the order detail list and adding working minus and plus buttons and a check state.
 * getView rebinds the row's widgets from the bean, attaches the minus, plus and check listeners,
 * and tags the views so those handlers can reach the quantity view, the minus button and the bean.
 * The type label's original layout text is kept in its tag so a reused row can restore it. Each
 * bound row is recorded in mapView under its position.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.zalrelor.user.view.button.CheckButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：订单确认适配器
 */
public class OrderEnsureAdapter extends BaseAdapter {

	private boolean isrefresh = false;
	/**
	 * Rows are cached per position once they are built. Every call rebinds its row, and a recycled
	 * row leaves the position it was cached under.
	 */
	private Map<Integer, View> mapView = new HashMap<Integer, View>();
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private boolean mode;
	/**
	 * These three listeners are read only when a row is bound, so setting them must happen before
	 * the list first draws, or rows keep the earlier value until rebound.
	 */
	private View.OnClickListener onClickListener;
	private View.OnClickListener plusOnClickListener;
	private View.OnClickListener minusOnClickListener;
	private SimulateListView lv_child_giveaway;

	/**
	 * Held by reference and read on every call; a caller that changes it must call
	 * notifyDataSetChanged for rows to match.
	 */
	private ArrayList<MemberShopcartItemFormBean> mEnsureGoodsBeans;

	private class ViewHold {
		TextView med_name;// 名字
		TextView med_price;// 价格
		TextView med_format;// 规格
		TextView med_gift;// 赠品
		TextView med_amount;// 数量
		RelativeLayout rl_orderdetail_item;

		ImageView iv_med_image;

	}

	public OrderEnsureAdapter(Context mContext,
			ArrayList<MemberShopcartItemFormBean> mEnsureGoodsBeans) {
		this.mContext = mContext;
		this.mEnsureGoodsBeans = mEnsureGoodsBeans;
		inflater = LayoutInflater.from(mContext);
		mode = mode;
		imageLoader = ImageLoader.getInstance();
		// Missing or failed images show icon_empty; bitmaps are cached in memory and on disk,
		// decoded as RGB_565 and downsampled by a whole-number factor.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mEnsureGoodsBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mEnsureGoodsBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it does not follow an item if the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The block below always runs and assigns this, so the method always returns the bound
		// row, never null.
		View contentView = null;
		// Every call binds the row into convertView, which leaves the position it was cached under.
		mapView.values().remove(convertView);
		{
			// A recycled row still shows its last item, so each state below is reset or set on
			// every call.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_listview_orderdetail, parent, false);
			}
			LinearLayout ll_no_goods = (LinearLayout) convertView
					.findViewById(R.id.ll_no_goods);
			ll_no_goods.setVisibility(View.GONE);

			ImageView iv_med_image = (ImageView) convertView
					.findViewById(R.id.iv_med_image);

			TextView tv_item_type = (TextView) convertView
					.findViewById(R.id.tv_item_type);
			TextView package_name_tv = (TextView) convertView
					.findViewById(R.id.package_name_tv);
			TextView tv_package_num = (TextView) convertView
					.findViewById(R.id.tv_package_num);
			TextView total_money_tv = (TextView) convertView
					.findViewById(R.id.total_money_tv);
			TextView save_money_tv = (TextView) convertView
					.findViewById(R.id.save_money_tv);

			ImageView iv_minus = (ImageView) convertView
					.findViewById(R.id.iv_minus);
			ImageView iv_plus = (ImageView) convertView
					.findViewById(R.id.iv_plus);

			TextView et_cart_quantity = (TextView) convertView
					.findViewById(R.id.et_cart_quantity);

			final CheckButton cb_goods = (CheckButton) convertView
					.findViewById(R.id.cb_goods);
			cb_goods.setOnClickListener(onClickListener);

			SimulateListView lv_child_Package = (SimulateListView) convertView
					.findViewById(R.id.lv_child_Package);
			// The label starts visible. Group items, and non-package items with Is_take_price "1",
			// keep it visible with the layout's text. Only other non-package items
			// hide it.
			if (tv_item_type.getTag() == null) {
				// The layout's original text is saved only on the first bind; if a row shows "套餐"
				// and is then reused for a group item, the text is restored from this tag.
				tv_item_type.setTag(tv_item_type.getText());
			}
			tv_item_type.setText((CharSequence) tv_item_type.getTag());
			lv_child_Package.removeAllViews();
			tv_item_type.setVisibility(View.VISIBLE);
			if (!"1".equals(mEnsureGoodsBeans.get(position).getIs_group())) {
				// Prefixing "" turns whatever type Is_package has into text before comparing, so 1
				// becomes "1" and null becomes "null", which fails the test.
				if ("1".equals("" + mEnsureGoodsBeans.get(position).getIs_package())) {
					tv_item_type.setText("套餐");
					lv_child_Package.setVisibility(View.VISIBLE);
					lv_child_Package.removeAllViews();
					// A new child adapter per bind lists this package's own item beans.
					PackageChildAdapter packageChildAdapter = new PackageChildAdapter(
							mContext, mEnsureGoodsBeans.get(position).getMemberShopcartItemFormBeans());
					lv_child_Package.setAdapter(packageChildAdapter);
				} else if (!"1".equals(mEnsureGoodsBeans.get(position).getIs_take_price())) {
					tv_item_type.setVisibility(View.GONE);
					tv_item_type.setText("");
					lv_child_Package.removeAllViews();
					lv_child_Package.setVisibility(View.GONE);
				}
			}

			package_name_tv.setText(mEnsureGoodsBeans.get(position).getGoods_name());
			// With Goods_qty 3 this shows "[X3]", while the quantity field further down shows the
			// bare value.
			tv_package_num.setText("[X"
					+ mEnsureGoodsBeans.get(position).getGoods_qty() + "]");
			total_money_tv.setText("¥"
					+ mEnsureGoodsBeans.get(position).getGoods_total_price());
			save_money_tv.setVisibility(View.VISIBLE);
			// No yen sign is added here, so Total_favorable_price "5" shows " 省5".
			if (!CommonUtils.isEmpty(mEnsureGoodsBeans.get(position).getTotal_favorable_price())) {
				save_money_tv.setText(" 省"
						+ mEnsureGoodsBeans.get(position).getTotal_favorable_price());
			} else {
				save_money_tv.setVisibility(View.GONE);
			}
			iv_minus.setOnClickListener(minusOnClickListener);
			iv_plus.setOnClickListener(plusOnClickListener);
			// The plus button carries the quantity view as its plain tag and the minus button
			// under tab_iv_minus, and the minus button carries the quantity view; the quantity
			// view carries the bean, so a handler can reach the item from either button.
			iv_plus.setTag(et_cart_quantity);
			iv_plus.setTag(R.id.tab_iv_minus, iv_minus);
			et_cart_quantity.setText(mEnsureGoodsBeans.get(position)
					.getGoods_qty());
			et_cart_quantity.setTag(mEnsureGoodsBeans.get(position));
			iv_minus.setTag(et_cart_quantity);

			LinearLayout ll_cb_goods = (LinearLayout) convertView
					.findViewById(R.id.ll_cb_goods);
			// Taps on the wider row area are passed to the check button so onClickListener also
			// handles them.
			ll_cb_goods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					cb_goods.performClick();
				}
			});

			// Overwritten on each call, so it only holds the most recently bound row's package
			// list.
			lv_child_giveaway = (SimulateListView) convertView
					.findViewById(R.id.lv_child_Package);

			cb_goods.setTag(mEnsureGoodsBeans.get(position));

			// Set on every bind because a reused button keeps its old state; "1" checks it, any
			// other value, null included, unchecks it.
			if ("1".equals(mEnsureGoodsBeans.get(position).getIs_selected())) {
				cb_goods.setChecked(true);
			} else {
				cb_goods.setChecked(false);
			}

			imageLoader.displayImage(mEnsureGoodsBeans.get(position)
					.getGoods_logo(), iv_med_image, options);

			TextView tv_order_subtract_desc = (TextView) convertView
					.findViewById(R.id.tv_order_subtract_desc);
			TextView tv_free_freight = (TextView) convertView
					.findViewById(R.id.tv_free_freight);
			TextView tv_order_give_desc = (TextView) convertView
					.findViewById(R.id.tv_order_give_desc);

			LinearLayout ll_order_subtract = (LinearLayout) convertView
					.findViewById(R.id.ll_order_subtract);
			LinearLayout ll_free_freight = (LinearLayout) convertView
					.findViewById(R.id.ll_free_freight);
			LinearLayout ll_order_give = (LinearLayout) convertView
					.findViewById(R.id.ll_order_give);

			// Every promotion section starts hidden; gifts and reductions are reshown below, free
			// shipping never.
			ll_order_subtract.setVisibility(View.GONE);
			ll_free_freight.setVisibility(View.GONE);
			ll_order_give.setVisibility(View.GONE);

			// 赠送
			SimulateListView ll_giveaway = (SimulateListView) convertView
					.findViewById(R.id.ll_giveaway);
			// Only the outer gift list is tested; the adapter gets the nested gift list of its
			// first entry.
			if (!CommonUtils.isEmpty(mEnsureGoodsBeans.get(position)
					.getGoodsGiveFormBeans())) {
				ll_order_give.setVisibility(View.VISIBLE);
				ll_giveaway.removeAllViews();
				GoodsGiveListAdapter giveAdapter = new GoodsGiveListAdapter(
						mContext, mEnsureGoodsBeans.get(position).getGoodsGiveFormBeans()
								.get(0).getGoodsGiveFormBeans());
				ll_giveaway.setAdapter(giveAdapter);
			} else {
				ll_order_give.setVisibility(View.GONE);
			}

			// 满减
			if (!CommonUtils.isEmpty(mEnsureGoodsBeans.get(position)
					.getGoodsSubtractFormBeans())) {
				ll_order_subtract.setVisibility(View.VISIBLE);
				tv_order_subtract_desc.setText(mEnsureGoodsBeans.get(position)
						.getGoodsSubtractFormBeans().get(0).getDesc_content());
			} else {
				ll_order_subtract.setVisibility(View.GONE);
			}

			// The row is stored under this position only after it is fully bound.
			mapView.put(position, convertView);
			// The returned row is the same view just cached, so the cache and the list share it
			// until it is recycled.
			contentView = convertView;
		}
		return contentView;
	}
}
