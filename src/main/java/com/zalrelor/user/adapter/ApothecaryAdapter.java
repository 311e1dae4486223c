/*
 * Binds shopping-cart item beans to rows of item_listview_shoppingcar, showing price, a title
 * tagged by item kind, manufacturer, quantity, savings, image, gifts and a subtraction promotion.
 * getView reads every shown field from the bean at its position on each bind, so a recycled row
 * does not keep another row's state. Selection taps and the default plus/minus handlers write
 * straight into the shared bean list, which getShoppingCarBeans returns to the caller. Listener
 * setters must be called before rows bind to take effect, and refrsh swaps in a new list and
 * rebinds all rows.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.StringFormatUtil;
import com.zalrelor.user.view.LinearLayoutListView.LinearLayoutListView;
import com.zalrelor.user.view.button.CheckButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 进货单列表
 * 
 */
public class ApothecaryAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * The list is shared with the caller, and getShoppingCarBeans returns this same reference, so
	 * quantity and selection edits made by row taps are visible to whoever holds it.
	 */
	private ArrayList<MemberShopcartItemFormBean> shoppingCarBeans;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Attached to each row's quantity text, whose tag is the row's bean.
	 */
	private View.OnClickListener onModfiyQuantityOnClickListener;
	/**
	 * When non-null at bind time this replaces the default plus handler; the plus icon's tags give
	 * it the quantity view and the minus icon.
	 */
	private View.OnClickListener plusOnClickListener;
	/**
	 * When non-null at bind time this replaces the default minus handler; the minus icon's tag is
	 * the quantity view.
	 */
	private View.OnClickListener minusOnClickListener;
	private View.OnClickListener onClickListener;
	private LinearLayoutListView lv_child_giveaway;
    /**
     * Attached to each row's send button, whose tag is the row's bean.
     */
    private View.OnClickListener deleteOnClickListener;
	private boolean isrefresh = false;
	private boolean mode;
	/**
	 * Positions whose package child list or gift list has been given an adapter. refrsh clears
	 * the map.
	 */
	private Map<Integer, Integer> mapView = new HashMap<Integer, Integer>();

	public ArrayList<MemberShopcartItemFormBean> getShoppingCarBeans() {
		return shoppingCarBeans;
	}

	public void setDeleteOnClickListener(View.OnClickListener clickListener) {
		this.deleteOnClickListener = clickListener;
	}

	/**
	 * Images show icon_empty while loading, for an empty URI and on failure, are cached in memory
	 * and on disk, and are decoded as RGB_565 bitmaps downsampled by an integer factor.
	 */
	public ApothecaryAdapter(Context context, ArrayList<MemberShopcartItemFormBean> shoppingCarBeans) {
		this.mContext = context;
		this.shoppingCarBeans = shoppingCarBeans;
		inflater = LayoutInflater.from(mContext);
		this.mode = mode;
		imageLoader = ImageLoader.getInstance();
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
		// A null list counts as empty, so the adapter can be created before data arrives.
		return shoppingCarBeans != null ? shoppingCarBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No null check here, since the list only asks for positions below getCount.
		return shoppingCarBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, which is why every widget below is reset from the current bean
		// rather than left as it was.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_shoppingcar, parent, false);
		}
		LinearLayout ll_no_goods = (LinearLayout) convertView.findViewById(R.id.ll_no_goods);
		ll_no_goods.setVisibility(View.GONE);
		Button package_delete = (Button) convertView.findViewById(R.id.package_delete);
		ImageView iv_med_image = (ImageView) convertView.findViewById(R.id.iv_med_image);
		TextView tv_item_type = (TextView) convertView.findViewById(R.id.tv_item_type);
		TextView package_name_tv = (TextView) convertView.findViewById(R.id.package_name_tv);
		TextView tv_package_num = (TextView) convertView.findViewById(R.id.tv_package_num);
		TextView total_money_tv = (TextView) convertView.findViewById(R.id.total_money_tv);
		TextView save_money_tv = (TextView) convertView.findViewById(R.id.save_money_tv);
		TextView factory_name_tv = (TextView) convertView.findViewById(R.id.factory_name_tv);
		final ImageView iv_minus =(ImageView) convertView.findViewById(R.id.iv_minus);
		ImageView iv_plus =(ImageView) convertView.findViewById(R.id.iv_plus);
		final TextView et_cart_quantity = (TextView) convertView.findViewById(R.id.et_cart_quantity);
		final CheckButton cb_goods = (CheckButton) convertView.findViewById(R.id.cb_goods);
		cb_goods.setVisibility(View.VISIBLE);
		// Flips is_selected between "1" and "0"; any value but "1", null included, counts as
		// unselected and becomes "1". The final position ties the handler to the bean bound here.
		cb_goods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("1".equals(shoppingCarBeans.get(position).getIs_selected())) {
					shoppingCarBeans.get(position).setIs_selected("0");
					cb_goods.setChecked(false);
				} else {
					shoppingCarBeans.get(position).setIs_selected("1");
					cb_goods.setChecked(true);
				}
			}
		});
		LinearLayoutListView lv_child_Package = (LinearLayoutListView) convertView.findViewById(R.id.lv_child_Package);

		// mob_price must be numeric text, since Float.parseFloat throws on null or on non-numeric
		// input.
		float mobPrice = Float.parseFloat(shoppingCarBeans.get(position).getMob_price());// 某一个药品的金额

		// The pattern always gives two decimals and at least one integer digit, so 5.5 shows as
		// "5.50" and 0.456 as "0.46".
		DecimalFormat fnum = new DecimalFormat("##0.00");

		total_money_tv.setText("¥" + fnum.format(mobPrice));
		// The group branch wins over package. An item with neither flag shows as a plain product.
		if ("1".equals(shoppingCarBeans.get(position).getIs_group())) {
			tv_item_type.setText("疗程");
			tv_item_type.setVisibility(View.VISIBLE);
			tv_item_type.setBackgroundColor(mContext.getResources().getColor(
					R.color.shopping_car_zuhe));
			// Clears child rows left behind when this view last showed a package item.
			lv_child_Package.removeAllViews();
			lv_child_Package.setVisibility(View.GONE);
			package_name_tv
					.setText(new StringFormatUtil(
							mContext,
							"[疗程]"
									+ shoppingCarBeans.get(position)
											.getGoods_main_title(), "[疗程]", R.color.text_orange)
							.fillColor().getResult());
		} else if ("1".equals("" + shoppingCarBeans.get(position).getIs_package())) {
			// The "" + concatenation compares is_package as text, so a null value becomes "null"
			// and falls through to the plain-product branch.
			tv_item_type.setText("套餐");
			tv_item_type.setVisibility(View.VISIBLE);
			tv_item_type.setBackgroundColor(mContext.getResources().getColor(R.color.shopping_car_taocan));
			lv_child_Package.setVisibility(View.VISIBLE);
			lv_child_Package.setTag(position);
			// The child list gets a new adapter on every bind, since a recycled view may hold
			// another item's children.
			mapView.put(position, position);
			lv_child_Package.removeAllViews();
			PackageChildAdapter packageChildAdapter = new PackageChildAdapter(
					mContext, shoppingCarBeans.get(position)
							.getMemberShopcartItemFormBeans());
			lv_child_Package.setAdapter(packageChildAdapter);
			// Package rows show package_price unformatted, replacing the two-decimal mob_price
			// text set above.
			total_money_tv.setText("¥"
					+ shoppingCarBeans.get(position).getPackage_price());
			package_name_tv
					.setText(new StringFormatUtil(
							mContext,
							"[套餐]"
									+ shoppingCarBeans.get(position)
											.getGoods_main_title(), "[套餐]", R.color.text_orange)
							.fillColor().getResult());
		} else {
			// The tag text is cleared as well as hidden, so a recycled row does not keep a
			// previous row's label.
			tv_item_type.setVisibility(View.GONE);
			tv_item_type.setText("");
			
			lv_child_Package.removeAllViews();
			lv_child_Package.setVisibility(View.GONE);
			package_name_tv.setText(shoppingCarBeans.get(position).getGoods_main_title());
		}

		factory_name_tv.setText(shoppingCarBeans.get(position).getManufacturer());
		// A quantity of "3" shows as "[X3]".
		tv_package_num.setText("[X" + shoppingCarBeans.get(position).getGoods_qty() + "]");
		save_money_tv.setVisibility(View.GONE);
		// Savings show only when CommonUtils.isEmpty reports a value, so a favorable price of "5"
		// shows as " 省5".
		if (!CommonUtils.isEmpty(shoppingCarBeans.get(position).getTotal_favorable_price())) {
			save_money_tv.setVisibility(View.VISIBLE);

			save_money_tv.setText(" 省"+ shoppingCarBeans.get(position).getTotal_favorable_price());
		} else {
			save_money_tv.setVisibility(View.GONE);
		}

		/** 药品数目操作 */
		View.OnClickListener defaultPlusOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Parses the quantity, adds one and stores it back as text, then updates this
				// row's quantity view and minus icon; for example "1" becomes "2" and the minus
				// icon switches to jianhaolangse.
				shoppingCarBeans.get(position).setGoods_qty(""+( Integer.parseInt(shoppingCarBeans.get(position).getGoods_qty())+1));
				et_cart_quantity.setText("" + shoppingCarBeans.get(position).getGoods_qty());
				if ("1".equals(shoppingCarBeans.get(position).getGoods_qty())) {
					iv_minus.setBackgroundResource(R.drawable.jianhaohuise);
				} else {
					iv_minus.setBackgroundResource(R.drawable.jianhaolangse);
				}
			}
		};
		
		View.OnClickListener defaultMinusOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Decrements only above 1, so this handler never takes quantity below 1; at "2" a
				// tap gives "1" and the grey jianhaohuise icon.
				if(Integer.parseInt(shoppingCarBeans.get(position).getGoods_qty())>1)
				{
					shoppingCarBeans.get(position).setGoods_qty(""+(Integer.parseInt(shoppingCarBeans.get(position).getGoods_qty())-1));
					et_cart_quantity.setText("" + shoppingCarBeans.get(position).getGoods_qty());
					if ("1".equals(shoppingCarBeans.get(position).getGoods_qty())) {
						iv_minus.setBackgroundResource(R.drawable.jianhaohuise);
					} else {
						iv_minus.setBackgroundResource(R.drawable.jianhaolangse);
					}
				}
			}

		};
		// The choice between custom and default handlers is made at bind time, so a listener set
		// later applies only once rows rebind.
		iv_minus.setOnClickListener(minusOnClickListener != null ? minusOnClickListener : defaultMinusOnClickListener);
		iv_plus.setOnClickListener(plusOnClickListener != null ? plusOnClickListener : defaultPlusOnClickListener);
		et_cart_quantity.setOnClickListener(onModfiyQuantityOnClickListener);
		// These tags let a custom plus handler reach the quantity view and, under the tab_iv_minus
		// key, the minus icon; the quantity view's own tag holds the bean.
		iv_plus.setTag(et_cart_quantity);
		iv_plus.setTag(R.id.tab_iv_minus, iv_minus);

		// The delete listener gets the bean from this tag rather than from a position.
		package_delete.setTag(shoppingCarBeans.get(position));
		package_delete.setOnClickListener(deleteOnClickListener);
		package_delete.setText("发送");
		// Quantity text and minus icon are set from the bean on every bind so recycled rows show
		// the current quantity.
		et_cart_quantity.setText(shoppingCarBeans.get(position).getGoods_qty());
		if ("1".equals(shoppingCarBeans.get(position).getGoods_qty())) {
			iv_minus.setBackgroundResource(R.drawable.jianhaohuise);
		} else {
			iv_minus.setBackgroundResource(R.drawable.jianhaolangse);
		}
		et_cart_quantity.setTag(shoppingCarBeans.get(position));
		iv_minus.setTag(et_cart_quantity);

		LinearLayout ll_cb_goods = (LinearLayout) convertView.findViewById(R.id.ll_cb_goods);
		ll_cb_goods.setVisibility(View.VISIBLE);
		// Same toggle as the checkbox, so a tap anywhere on the surrounding layout flips selection
		// and updates the checkbox.
		ll_cb_goods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ("1".equals(shoppingCarBeans.get(position).getIs_selected())) {
					shoppingCarBeans.get(position).setIs_selected("0");
					cb_goods.setChecked(false);
				} else {
					shoppingCarBeans.get(position).setIs_selected("1");
					cb_goods.setChecked(true);
				}
			}
		});

		lv_child_giveaway = (LinearLayoutListView) convertView.findViewById(R.id.lv_child_Package);

		cb_goods.setTag(shoppingCarBeans.get(position));
		// The check state is set from the bean on every bind, keeping recycled rows in step with
		// is_selected.
		if ("1".equals(shoppingCarBeans.get(position).getIs_selected())) {
			cb_goods.setChecked(true);
		} else {
			cb_goods.setChecked(false);
		}
		/** 图片 */
		imageLoader.displayImage(shoppingCarBeans.get(position).getGoods_logo(), iv_med_image, options);

		/** 满减 */
		TextView tv_order_subtract_desc = (TextView) convertView.findViewById(R.id.tv_order_subtract_desc);
		/** 免邮 */
		TextView tv_free_freight = (TextView) convertView.findViewById(R.id.tv_free_freight);
		TextView tv_order_give_desc = (TextView) convertView
				.findViewById(R.id.tv_order_give_desc);
		LinearLayout ll_order_subtract = (LinearLayout) convertView.findViewById(R.id.ll_order_subtract);
		LinearLayout ll_free_freight = (LinearLayout) convertView.findViewById(R.id.ll_free_freight);
		LinearLayout ll_order_give = (LinearLayout) convertView.findViewById(R.id.ll_order_give);
		// All promotion blocks start hidden; the gift and subtraction blocks are reshown below
		// only when their lists have entries.
		ll_order_subtract.setVisibility(View.GONE);
		ll_free_freight.setVisibility(View.GONE);
		ll_order_give.setVisibility(View.GONE);
		LinearLayoutListView ll_giveaway=(LinearLayoutListView)convertView.findViewById(R.id.ll_giveaway);
		ll_order_give.setTag(position);
		//赠送商品
		if(!CommonUtils.isEmpty(shoppingCarBeans.get(position).getGoodsGiveFormBeans()))
		{
			ll_order_give.setVisibility(View.VISIBLE);
			//赠送商品
			mapView.put(position, position);
			// Only the nested gift list of the first gift entry is shown; any further entries are
			// not read.
			final GoodsGiveListAdapter giveAdapter = new GoodsGiveListAdapter(mContext,shoppingCarBeans.get(position).getGoodsGiveFormBeans().get(0).getGoodsGiveFormBeans());
			ll_giveaway.setAdapter(giveAdapter);
		}else{
			ll_order_give.setVisibility(View.GONE);
		}

		/** 满减 */
		if (!CommonUtils.isEmpty(shoppingCarBeans.get(position).getGoodsSubtractFormBeans())) {
			ll_order_subtract.setVisibility(View.VISIBLE);
			// Only the first subtraction entry's description is shown.
			tv_order_subtract_desc.setText(shoppingCarBeans.get(position).getGoodsSubtractFormBeans().get(0).getDesc_content());
		} else {
			ll_order_subtract.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Takes effect only for rows bound after this call, since getView picks the handler at bind
	 * time.
	 */
	public void setMinusOnClickListener(View.OnClickListener minusOnClickListener) {
		this.minusOnClickListener = minusOnClickListener;
	}

	public void setOnPlusOnClickListener(View.OnClickListener plusOnClickListener) {
		this.plusOnClickListener = plusOnClickListener;
	}

	public void setModfiyQuantityOnClickListener(View.OnClickListener onClickListener) {
		this.onModfiyQuantityOnClickListener = onClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/** 刷新数据 */
	public void refrsh(ArrayList<MemberShopcartItemFormBean> shoppingCarBeans) {
		// Replaces the reference, so later row taps edit the new list and not the old one;
		// notifyDataSetChanged makes every visible row rebind from it.
		this.shoppingCarBeans = shoppingCarBeans;
		mapView.clear();
		notifyDataSetChanged();
	}

	private class ViewHold {
		ImageView iv_med_image;
		TextView med_gift;
		TextView med_name;
		TextView med_format;
		TextView med_price;
		TextView med_amount;
		TextView tv_item_type;
		TextView factory_name_tv;
		RelativeLayout rl_orderdetail_item;
	}
}
