/*
 * Fills an order-detail list with one row per OrderDetailItemFormBean, inflating
 * item_listview_orderdetail or reusing a recycled row. getView reads the bean at a position and
 * rebinds every widget it touches: title, quantity, price, savings, image, the nested package
 * list, and the gift and reduction sections. It resets visibility first so a reused row keeps
 * nothing from its previous item. refrsh swaps in a new list and asks the hosting list to rebind.
 * The listener given to setOnClickListener is attached to each row's check button, which is tagged
 * with its bean so the listener can tell which item was clicked.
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
import com.zalrelor.user.util.StringFormatUtil;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.zalrelor.user.view.button.CheckButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.order.OrderDetailItemFormBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：订单详情适配器
 */
public class OrderDetailItemAdapter extends BaseAdapter {
	
	private boolean isrefresh = false;
	private Map<Integer, Integer> mapView = new HashMap<Integer, Integer>();
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private boolean mode;
	/**
	 * Read only when a row is bound, so a row bound before setOnClickListener keeps the old
	 * listener, possibly null, until it is rebound.
	 */
	private View.OnClickListener onClickListener;
	private View.OnClickListener plusOnClickListener;
	private View.OnClickListener minusOnClickListener;
	private View.OnClickListener onModfiyQuantityOnClickListener;
	private SimulateListView lv_child_giveaway;

	/**
	 * Held by reference and read on every getCount, getItem and getView call; a null list makes
	 * getCount throw, and an empty one gives zero rows.
	 */
	private ArrayList<OrderDetailItemFormBean> orderDetailItemFormBeans;
	private class ViewHold {
		TextView med_name;// 名字
		TextView med_price;// 价格
		TextView med_format;// 规格
		TextView med_gift;// 赠品
		TextView med_amount;// 数量
		RelativeLayout rl_orderdetail_item;
		TextView tv_item_type ;
		ImageView iv_med_image;
		
		
	}

	public OrderDetailItemAdapter(Context mContext,
			ArrayList<OrderDetailItemFormBean> orderDetailItemFormBeans) {
		this.mContext = mContext;
		this.orderDetailItemFormBeans = orderDetailItemFormBeans;
		inflater = LayoutInflater.from(mContext);
		mode = mode;
		imageLoader = ImageLoader.getInstance();
		// Missing or failed images show icon_empty; bitmaps are cached in memory and on disk,
		// decoded as RGB_565 at two bytes per pixel instead of four, and downsampled by a
		// whole-number factor.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 更新数据
	 * 
	 * @param orderDetailItemFormBeans
	 */
	public void refrsh(
			ArrayList<OrderDetailItemFormBean> orderDetailItemFormBeans) {
		// The caller's list is kept as is, not copied, so later changes the caller makes to it
		// show up after the next rebind.
		this.orderDetailItemFormBeans = orderDetailItemFormBeans;
		mapView.clear();
		notifyDataSetChanged();
	}

	public void setRefresh(boolean isRefresh) {

	}

	@Override
	public int getCount() {
		return orderDetailItemFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return orderDetailItemFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when refrsh reorders the
		// list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row still shows its last item, so every widget state below is set on each
		// call, in both branches, never only when it differs.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_listview_orderdetail, parent, false);
		}
		
		LinearLayout ll_no_goods = (LinearLayout) convertView
				.findViewById(R.id.ll_no_goods);
		ll_no_goods.setVisibility(View.GONE);

		ImageView iv_med_image = (ImageView) convertView
				.findViewById(R.id.iv_med_image);
		
		TextView tv_item_type = (TextView) convertView.findViewById(R.id.tv_item_type);
		TextView package_name_tv = (TextView) convertView.findViewById(R.id.package_name_tv);
		TextView tv_package_num = (TextView) convertView.findViewById(R.id.tv_package_num);
		TextView total_money_tv = (TextView) convertView.findViewById(R.id.total_money_tv);
		TextView save_money_tv = (TextView) convertView.findViewById(R.id.save_money_tv);
		

		TextView et_cart_quantity = (TextView) convertView
				.findViewById(R.id.et_cart_quantity);

		final CheckButton cb_goods = (CheckButton) convertView.findViewById(R.id.cb_goods);
		cb_goods.setOnClickListener(onClickListener);

		SimulateListView lv_child_Package = (SimulateListView) convertView.findViewById(R.id.lv_child_Package);
		// The type label stays hidden for every row; the package branch sets its text and colour
		// but never shows it, so packages are marked only by the title prefix.
		tv_item_type.setVisibility(View.GONE);
		package_name_tv.setText(orderDetailItemFormBeans.get(position).getGoods_main_title());
		// Comparing on the literal keeps a null Is_package from throwing; null or any value other
		// than "1" takes the plain branch.
		if ("1".equals(orderDetailItemFormBeans.get(position).getIs_package())) {
			tv_item_type.setText("套餐");
			tv_item_type.setBackgroundColor(mContext.getResources().getColor(R.color.shopping_car_taocan));
			lv_child_Package.setVisibility(View.VISIBLE);
			// The child list is emptied before the new adapter is set, so a recycled row cannot
			// show another item's package contents.
			lv_child_Package.removeAllViews();
			OrderPackageChildAdapter packageChildAdapter = new OrderPackageChildAdapter(mContext, orderDetailItemFormBeans.get(position).getOrderDetailItemFormBeans());
			lv_child_Package.setAdapter(packageChildAdapter);
			// Replaces the plain title set above with "[套餐]" plus the title, passing the prefix
			// and the orange colour to StringFormatUtil.
			package_name_tv.setText(new StringFormatUtil(mContext, "[套餐]"+orderDetailItemFormBeans.get(position).getGoods_main_title(), "[套餐]", R.color.text_orange).fillColor().getResult());
		} else {
			tv_item_type.setVisibility(View.GONE);
			tv_item_type.setText("");
			lv_child_Package.removeAllViews();
			lv_child_Package.setVisibility(View.GONE);
		}
		// With Sale_qty 2 this shows "[X2]"; a null quantity is concatenated as the text "null".
		tv_package_num.setText("[X"+orderDetailItemFormBeans.get(position).getSale_qty()+"]");
		// The price is shown as received after a yen sign, so "12.5" becomes "¥12.5" with no
		// rounding.
		total_money_tv.setText("¥"+orderDetailItemFormBeans.get(position).getGoods_price());
		// Made visible first and hidden again only when there is no discount, so a reused row that
		// had hidden it shows it again; Favorable_amt "3.00" shows " 省¥3.00".
		save_money_tv.setVisibility(View.VISIBLE);
		if (!CommonUtils.isEmpty(orderDetailItemFormBeans.get(position).getFavorable_amt())) {
			save_money_tv.setText(" 省¥"+orderDetailItemFormBeans.get(position).getFavorable_amt());
		} else {
			save_money_tv.setVisibility(View.GONE);
		}
		et_cart_quantity.setText("X"+orderDetailItemFormBeans.get(position).getSale_qty());
		// The bean is tagged on the quantity view so a handler holding that view can find its
		// item.
		et_cart_quantity.setTag(orderDetailItemFormBeans.get(position));
		
		LinearLayout ll_cb_goods = (LinearLayout) convertView
				.findViewById(R.id.ll_cb_goods);
		// A fresh listener per bind forwards taps on the wider row area to the check button, so
		// onClickListener runs for them too.
		ll_cb_goods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cb_goods.performClick();
			}
		});

		// Overwritten on every call, so the field only holds the package list of the most recently
		// bound row.
		lv_child_giveaway = (SimulateListView) convertView
				.findViewById(R.id.lv_child_Package);

		cb_goods.setTag(orderDetailItemFormBeans.get(position));

		// The image loads asynchronously into the reused ImageView; an empty URL or a failed load
		// shows icon_empty.
		imageLoader.displayImage(orderDetailItemFormBeans.get(position).getGoods_logo(),
				iv_med_image, options);
		
		TextView tv_order_subtract_desc = (TextView) convertView
				.findViewById(R.id.tv_order_subtract_desc);
		TextView tv_free_freight = (TextView) convertView
				.findViewById(R.id.tv_free_freight);
		TextView tv_order_give_desc = (TextView) convertView
				.findViewById(R.id.tv_order_give_desc);
		
		LinearLayout ll_order_subtract = (LinearLayout) convertView.findViewById(R.id.ll_order_subtract);
		LinearLayout ll_free_freight = (LinearLayout) convertView.findViewById(R.id.ll_free_freight);
		LinearLayout ll_order_give = (LinearLayout) convertView.findViewById(R.id.ll_order_give);
		
		// All three promotion sections start hidden; gifts and reductions are reshown below, while
		// free shipping is never shown.
		ll_order_subtract.setVisibility(View.GONE);
		ll_free_freight.setVisibility(View.GONE);
		ll_order_give.setVisibility(View.GONE);
		//赠送
		SimulateListView ll_giveaway = (SimulateListView) convertView
				.findViewById(R.id.ll_giveaway);
		// The outer gift list is checked before get(0) is called on it, so the nested check cannot
		// throw; only the first group's gifts are listed.
		if (!CommonUtils.isEmpty(orderDetailItemFormBeans.get(position).getGoodsGiveFormBeans()) &&
				!CommonUtils.isEmpty(orderDetailItemFormBeans.get(position).getGoodsGiveFormBeans().get(0).getGoodsGiveFormBeans())
				) {
			ll_order_give.setVisibility(View.VISIBLE);
			ll_giveaway.removeAllViews();
			GoodsGiveListAdapter giveAdapter = new GoodsGiveListAdapter(mContext, orderDetailItemFormBeans.get(position).getGoodsGiveFormBeans().get(0).getGoodsGiveFormBeans());
			ll_giveaway.setAdapter(giveAdapter);
		} else {
			ll_order_give.setVisibility(View.GONE);
		}
		
		//满减
		if (!CommonUtils.isEmpty(orderDetailItemFormBeans.get(position).getGoodsSubtractFormBeans())) {
			ll_order_subtract.setVisibility(View.VISIBLE);
			tv_order_subtract_desc.setText(orderDetailItemFormBeans.get(position).getGoodsSubtractFormBeans().get(0).getDesc_content());
		} else {
			ll_order_subtract.setVisibility(View.GONE);
		}
		return convertView;
	}




	public void setMinusOnClickListener(View.OnClickListener minusOnClickListener) {
		this.minusOnClickListener = minusOnClickListener;
	}

	public void setOnPlusOnClickListener(View.OnClickListener plusOnClickListener) {
		this.plusOnClickListener = plusOnClickListener;
	}
	
	public void setModfiyQuantityOnClickListener(View.OnClickListener onClickListener){
		this.onModfiyQuantityOnClickListener = onClickListener;
	}

	/**
	 * Takes effect only for rows bound after this call.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		this.onClickListener = listener;
	}
	

	
}
