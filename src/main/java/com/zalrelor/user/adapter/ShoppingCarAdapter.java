/*
 * Binds each shopping cart item to a list row and lets the user pick a promotion for it. A row
 * shows the price, quantity, type tag, selection state, package contents, a gift or package
 * gallery, a promotion button and order-level give and subtract notes. The host supplies the
 * delete, plus, minus, quantity and check listeners through the setters, and getView attaches them
 * with tags holding the item or the quantity view, so a listener only reaches rows bound after it
 * was set. Choosing a promotion writes the marketing id into the item, sends it to the cart API
 * and, on success, asks the fragment to reload the cart, which then comes back through refrsh. The
 * network path casts the Context to BaseActivity, so any other Context fails there with a
 * ClassCastException.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.StringFormatUtil;
import com.zalrelor.user.view.LinearLayoutListView.LinearLayoutListView;
import com.zalrelor.user.view.button.CheckButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goodsGive.GoodsGiveFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MarketingDetail;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartDto;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;

import io.reactivex.annotations.NonNull;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows read and write the list passed in directly: select_type and the marketing id are changed on
 * those same beans, with no copy kept here.
 */
public class ShoppingCarAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * getCount treats null as an empty cart, but getItem, getView and the popup index this list
	 * directly.
	 */
	private ArrayList<MemberShopcartItemFormBean> shoppingCarBeans;
	private LayoutInflater inflater;
	private boolean mode;
	/**
	 * Reassigned on every bind, so it holds the button of whichever row was bound last; the click
	 * handlers work from the clicked view instead.
	 */
	private Button btn_shoppingcar_sales;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private View.OnClickListener deleteOnClickListener;
	private View.OnClickListener plusOnClickListener;
	private View.OnClickListener minusOnClickListener;
	private View.OnClickListener onModfiyQuantityOnClickListener;
	private View.OnClickListener onClickListener;

	/**
	 * Set on each bind from the same view id as the package list (lv_child_Package).
	 */
	private LinearLayoutListView lv_child_giveaway;

	private boolean isrefresh = false;
	/**
	 * Holds row positions whose child list adapter is already attached, as position to position.
	 * The package block and the giveaway block share this map. A block skips its adapter setup only
	 * when the position is recorded and its own row view was last bound to that position.
	 */
	private Map<Integer, Integer> mapView = new HashMap<>();
	/**
	 * Used only to reload the cart after a promotion change succeeds.
	 */
	private ShoppingCarFragment shoppingCarFragment;

	/**
	 * Only stores references and builds the image options; every click listener stays null until
	 * its setter is called.
	 */
	public ShoppingCarAdapter(Context context, ArrayList<MemberShopcartItemFormBean> shoppingCarBeans,ShoppingCarFragment shoppingCarFragment) {
		this.shoppingCarFragment=shoppingCarFragment;
		this.mContext = context;
		this.shoppingCarBeans = shoppingCarBeans;
		inflater = LayoutInflater.from(mContext);
		this.mode = mode;

		imageLoader = ImageLoader.getInstance();

		// RGB_565 stores two bytes per pixel instead of four, which keeps the memory and
		// disk-cached logos smaller.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_empty) // 设置图片在加载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_empty) // 设置图片加载或解码过程中发生错误显示的图片。
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 构建完成
	}

	/**
	 * The delete button's tag is the row's item bean, so the listener can tell which item to
	 * remove.
	 */
	public void setDeleteOnClickListener(View.OnClickListener clickListener) {
		deleteOnClickListener = clickListener;
	}

	public ArrayList<MemberShopcartItemFormBean> getShoppingCarBeans() {
		return shoppingCarBeans;
	}

	@Override
	public int getCount() {
		return shoppingCarBeans != null ? shoppingCarBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return shoppingCarBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when refrsh replaces the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		View v1;
		// A recycled row keeps whatever the previous position set, so every visibility, text and
		// tag below is reset on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_shoppingcar,
					parent, false);
		}
		final LinearLayout ll_no_goods = (LinearLayout) convertView.findViewById(R.id.ll_no_goods);
		ll_no_goods.setVisibility(View.GONE);
		Button package_delete = (Button) convertView
				.findViewById(R.id.package_delete);// 删除按钮
		ImageView iv_med_image = (ImageView) convertView
				.findViewById(R.id.iv_med_image);	//	图标
		TextView tv_item_type = (TextView) convertView.findViewById(R.id.tv_item_type);	//	类别,如[套餐] [疗程]		
		TextView package_name_tv = (TextView) convertView
				.findViewById(R.id.package_name_tv);// 商品名称
		TextView tv_package_num = (TextView) convertView
				.findViewById(R.id.tv_package_num);
		TextView total_money_tv = (TextView) convertView
				.findViewById(R.id.total_money_tv);
		TextView save_money_tv = (TextView) convertView
				.findViewById(R.id.save_money_tv);// 节省商品多少钱
		TextView factory_name_tv = (TextView) convertView
				.findViewById(R.id.factory_name_tv);
		ImageView iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
		ImageView iv_minus2 = (ImageView) convertView.findViewById(R.id.iv_minus2);
		ImageView iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
		ImageView iv_plus2 = (ImageView) convertView.findViewById(R.id.iv_plus2);
		final TextView et_cart_quantity = (TextView) convertView.findViewById(R.id.et_cart_quantity);

		final CheckButton cb_goods = (CheckButton) convertView
				.findViewById(R.id.cb_goods);

        LinearLayoutListView lv_child_Package = ( LinearLayoutListView )  convertView.findViewById(R.id.lv_child_Package);

        // Falls back to 0 when mob_price is null or not a number: "12.5" shows ¥12.50 and "abc"
        // shows ¥0.00.
        float mobPrice=0f;
		try {
			mobPrice = Float.parseFloat(shoppingCarBeans.get(position)
					.getMob_price());
		} catch (Exception e) {
		}
		// Always two decimals, at least one integer digit and no grouping: 0.5 gives 0.50 and
		// 1234.5 gives 1234.50.
		DecimalFormat fnum=new DecimalFormat("##0.00");

        total_money_tv.setText("¥" + fnum.format(mobPrice));

        // is_group is tested before is_package, so an item flagged as both shows as a course. An
        // item with neither flag shows as a plain product.
        if ("1".equals(shoppingCarBeans.get(position).getIs_group())) {// 疗程
            tv_item_type.setVisibility(View.VISIBLE);
            lv_child_Package.removeAllViews();
            lv_child_Package.setVisibility(View.GONE);
            lv_child_Package.setTag(null);
            tv_item_type.setText("疗程");// 疗程
            tv_item_type.setBackgroundColor(mContext.getResources().getColor(
                    R.color.shopping_car_zuhe));
            package_name_tv.setText(new StringFormatUtil(mContext, "[疗程]"
                    + shoppingCarBeans.get(position).getGoods_main_title(), "[疗程]",
                    R.color.text_orange).fillColor().getResult());
        } else if ("1".equals(shoppingCarBeans.get(position).getIs_package())) {// 套餐
            tv_item_type.setVisibility(View.VISIBLE);
            tv_item_type.setText("套餐");// 套餐
            tv_item_type.setBackgroundColor(mContext.getResources().getColor(
                    R.color.shopping_car_taocan));
            lv_child_Package.setVisibility(View.VISIBLE);
            // The old tag is read before it is overwritten, so the check below compares against
            // the position this row view showed last.
            Object boundPackage = lv_child_Package.getTag();
            lv_child_Package.setTag(position);

            // The package child adapter is created once per position and row view. Later binds of
            // the same position to the same row view reuse the child views already in
            // lv_child_Package, until refrsh clears mapView.
            if( !mapView.containsKey(position) ||
                    !Integer.valueOf(position).equals(boundPackage)) {
                mapView.put(position,position);
                lv_child_Package.removeAllViews();
                PackageChildAdapter packageChildAdapter = new PackageChildAdapter(mContext, shoppingCarBeans.get(position).getMemberShopcartItemFormBeans());
                lv_child_Package.setAdapter(packageChildAdapter);
            }
            // The package price is shown as given, without the two-decimal format.
            total_money_tv.setText("¥" + shoppingCarBeans.get(position).getPackage_price());
            package_name_tv.setText(new StringFormatUtil(mContext, "[套餐]"
                    + shoppingCarBeans.get(position).getGoods_main_title(), "[套餐]",
                    R.color.text_orange).fillColor().getResult());
        } else {
            tv_item_type.setVisibility(View.GONE);
            tv_item_type.setText("");
            lv_child_Package.removeAllViews();
            lv_child_Package.setVisibility(View.GONE);
            lv_child_Package.setTag(null);
            package_name_tv.setText(shoppingCarBeans.get(position).getGoods_main_title());
        }
        // Restores the formatted mob price on every row that is not a package or is also a course,
        // so only package rows keep the package price.
        if (!"1".equals(shoppingCarBeans.get(position).getIs_package())
                || "1".equals(shoppingCarBeans.get(position).getIs_group())) {
            total_money_tv.setText("¥" + fnum.format(mobPrice));
        }
        factory_name_tv.setText(shoppingCarBeans.get(position)
                .getManufacturer());
        // A goods_qty of "3" shows as "[X3]".
        tv_package_num.setText( "["+"X"
                + shoppingCarBeans.get(position).getGoods_qty()+"]");
        save_money_tv.setVisibility(View.GONE);
        // The saving label appears only when a favorable price is present; otherwise it stays
        // hidden.
        if (!CommonUtils.isEmpty(shoppingCarBeans.get(position).getTotal_favorable_price())) {
            save_money_tv.setText( " 省"
                    + shoppingCarBeans.get(position).getTotal_favorable_price());
            save_money_tv.setVisibility(View.VISIBLE);
        }
        else  {
            save_money_tv.setVisibility(View.GONE);
        }
		// Only iv_minus2 and iv_plus2 get click listeners here; iv_minus and iv_plus are given
		// tags only.
		iv_minus2.setOnClickListener(minusOnClickListener);
		iv_plus2.setOnClickListener(plusOnClickListener);
		et_cart_quantity.setOnClickListener(onModfiyQuantityOnClickListener);
		// Each plus button carries the quantity view as its tag, and iv_plus also carries iv_minus
		// under tab_iv_minus, letting a handler reach the minus button to change its drawable.
		iv_plus.setTag(et_cart_quantity);
		iv_plus2.setTag(et_cart_quantity);
		iv_plus.setTag(R.id.tab_iv_minus, iv_minus);
		package_delete.setTag(shoppingCarBeans.get(position));
		package_delete.setOnClickListener(deleteOnClickListener);
		et_cart_quantity.setText(shoppingCarBeans.get(position)
				.getGoods_qty());
		// The minus button turns grey only when the quantity text is exactly "1".
		if ("1".equals(shoppingCarBeans.get(position).getGoods_qty())) {
			iv_minus.setBackgroundResource(R.drawable.jianhaohuise);
		} else {
			iv_minus.setBackgroundResource(R.drawable.jianhaolangse);
		}
		// 把商品数量显示框和增加,减少按钮关联在一起
		et_cart_quantity.setTag(shoppingCarBeans.get(position));
		iv_minus.setTag(et_cart_quantity);
		iv_minus2.setTag(et_cart_quantity);
		LinearLayout ll_cb_goods = (LinearLayout) convertView
				.findViewById(R.id.ll_cb_goods);
		ll_cb_goods.setVisibility(View.VISIBLE);
		// Tapping the wider area clicks cb_goods first, so the host's check listener runs and sees
		// select_type before the flip below.
		ll_cb_goods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cb_goods.performClick();
				// 如果选中,设置成未选中
				if ("1".equals(shoppingCarBeans.get(position).select_type)) {
					cb_goods.setChecked(false);
					shoppingCarBeans.get(position).select_type = "2";
				} else {
					// 未选中,设置成选中
					cb_goods.setChecked(true);
					shoppingCarBeans.get(position).select_type = "1";
				}
			}
		});
		cb_goods.setOnClickListener(onClickListener);
        lv_child_giveaway=(LinearLayoutListView)convertView.findViewById(R.id.lv_child_Package);
		// 选中状态
		cb_goods.setTag(shoppingCarBeans.get(position));
		// The checked state is re-derived from select_type on each bind, so a recycled row never
		// keeps the check mark of another item.
		if ("1".equals(shoppingCarBeans.get(position).select_type)) {
			cb_goods.setChecked(true);
		} else {
			cb_goods.setChecked(false);
		}

        TextView tv_order_subtract_desc = (TextView) convertView.findViewById(R.id.tv_order_subtract_desc);
        TextView view1 = (TextView) convertView.findViewById(R.id.tv_free_freight);
        TextView view2 = (TextView) convertView.findViewById(R.id.tv_order_give_desc);
        LinearLayout ll_order_subtract = (LinearLayout) convertView.findViewById(R.id.ll_order_subtract);
		LinearLayout ll_free_freight = (LinearLayout) convertView.findViewById(R.id.ll_free_freight);
		LinearLayout ll_order_give = (LinearLayout) convertView.findViewById(R.id.ll_order_give);
			// The logo is requested on every bind, and the loading, empty and failure cases all
			// show icon_empty.
			imageLoader.displayImage(shoppingCarBeans.get(position)
							.getGoods_logo(), iv_med_image, options);
		/*******************************************套餐**********************************************************/
		RecyclerView recycler_shopping_cart_meal = (RecyclerView) convertView.findViewById(R.id.recycler_shopping_cart_meal);
		// With is_Package_Gift "1" and a non-empty product list, a horizontal gallery of the
		// package products appears and the price switches to taocanPrice in two decimals. If
		// taocanPrice fails to parse, the error is logged and the earlier price stays.
		if ("1".equals(shoppingCarBeans.get(position).is_Package_Gift)){
			if (shoppingCarBeans.get(position).productPackageDtos!=null&&shoppingCarBeans.get(position).productPackageDtos.size()>0){
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				recycler_shopping_cart_meal.setLayoutManager(linearLayoutManager);
				PackageGalleryAdapter mAdapter = new PackageGalleryAdapter(mContext,shoppingCarBeans.get(position).productPackageDtos);
				recycler_shopping_cart_meal.setAdapter(mAdapter);
				recycler_shopping_cart_meal.setVisibility(View.VISIBLE);
				try {
					total_money_tv.setText("¥" + fnum.format(Double.parseDouble(shoppingCarBeans.get(position).taocanPrice)));
				} catch (Exception e) {
					BaseApplication.logError(e);
				}
			}else{
				recycler_shopping_cart_meal.setVisibility(View.GONE);
			}
		}else {
			recycler_shopping_cart_meal.setVisibility(View.GONE);
		}
		/*******************************************赠品**********************************************************/
		if ("2".equals(shoppingCarBeans.get(position).is_Package_Gift)){
			if (shoppingCarBeans.get(position).productPackageDtos!=null&&shoppingCarBeans.get(position).productPackageDtos.size()>0){
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				recycler_shopping_cart_meal.setLayoutManager(linearLayoutManager);
				GiftGalleryAdapter mAdapter = new GiftGalleryAdapter(mContext,shoppingCarBeans.get(position).productPackageDtos);
				recycler_shopping_cart_meal.setAdapter(mAdapter);
				recycler_shopping_cart_meal.setVisibility(View.VISIBLE);
			}
		}
		/******************************************促销活动***********************************************************/
		btn_shoppingcar_sales = (Button) convertView.findViewById(R.id.btn_shoppingcar_sales);
		// The promotion button appears only when the item has at least one marketing entry.
		if (shoppingCarBeans.get(position).marketingDetailDtos != null) {
			if (shoppingCarBeans.get(position).marketingDetailDtos.size() > 0) {
				btn_shoppingcar_sales.setVisibility(View.VISIBLE);
				// "", "0" and null all mean no promotion is chosen, and the button then invites
				// the user to browse. The label comes from the entry whose marketingId matches. If
				// several match, the last one wins; if none does, the button invites the user to browse.
				if (!("".equals(shoppingCarBeans.get(position).marketing_id))
						&& !("0".equals(shoppingCarBeans.get(position).marketing_id))
						&& shoppingCarBeans.get(position).marketing_id != null) {
					btn_shoppingcar_sales.setText("查看促销活动");
					for (int j = 0; j < shoppingCarBeans.get(position).marketingDetailDtos.size(); j++) {
						// Compares against the text form of marketing_id, so an id of 7 matches
						// the entry whose marketingId is "7".
						if (shoppingCarBeans.get(position).marketingDetailDtos.get(j).marketingId
								.equals("" + shoppingCarBeans.get(position).marketing_id)) {
							btn_shoppingcar_sales
									.setText(shoppingCarBeans.get(position).marketingDetailDtos.get(j).desc);
						}
					}
				} else {
					btn_shoppingcar_sales.setText("查看促销活动");
				}
			} else {
				btn_shoppingcar_sales.setVisibility(View.GONE);
			}
		} else {
			btn_shoppingcar_sales.setVisibility(View.GONE);
		}
		 // Captures the row view for the click handler, which passes it to showPopupWindow to work
		 // out the row's vertical position.
		 v1 = convertView;
		btn_shoppingcar_sales.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow(position, v1, v, shoppingCarBeans.get(position).marketingDetailDtos);
			}
		});


		/**
		 * 订单减免 赠品
		 */
		ll_order_subtract.setVisibility(View.GONE);
		// All three order notes are hidden first and shown below only when their data is present;
		// nothing here shows ll_free_freight again.
		ll_free_freight.setVisibility(View.GONE);
		ll_order_give.setVisibility(View.GONE);

        LinearLayoutListView ll_giveaway=(LinearLayoutListView)convertView.findViewById(R.id.ll_giveaway);
        // This works like the package check but uses ll_order_give's own tag, while mapView is
        // shared with the package block.
        Object boundGive = ll_order_give.getTag();
        ll_order_give.setTag(position);
		if (!CommonUtils.isEmpty(shoppingCarBeans.get(position)
				.getGoodsGiveFormBeans())) {
			ll_order_give.setVisibility(View.VISIBLE);
			if( !mapView.containsKey(position) ||
					!Integer.valueOf(position).equals(boundGive)) {
				mapView.put(position,position);
				// Only the first give entry is used, and the adapter lists the give beans nested
				// inside it.
				GoodsGiveListAdapter giveAdapter =
						new GoodsGiveListAdapter(mContext,
								shoppingCarBeans.get(position)
										.getGoodsGiveFormBeans().get(0).getGoodsGiveFormBeans());
				ll_giveaway.setAdapter(giveAdapter);
			}
		} else {
			ll_order_give.setVisibility(View.GONE);
		}
		// Only the first subtract entry's description is shown, even when several are present.
		if (!CommonUtils.isEmpty(shoppingCarBeans.get(position)
				.getGoodsSubtractFormBeans())) {
			ll_order_subtract.setVisibility(View.VISIBLE);
			tv_order_subtract_desc.setText(
					shoppingCarBeans.get(position).getGoodsSubtractFormBeans()
							.get(0).getDesc_content());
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

	public void setModfiyQuantityOnClickListener(
			View.OnClickListener onClickListener) {
		onModfiyQuantityOnClickListener = onClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Swaps in the new list and clears mapView, so every row rebuilds its package and give
	 * adapters on the next bind, then redraws the list.
	 */
	public void refrsh(ArrayList<MemberShopcartItemFormBean> shoppingCarBeans) {
		this.shoppingCarBeans=shoppingCarBeans;
		mapView.clear();
		notifyDataSetChanged();
	}

	private class ViewHold {
		RelativeLayout rl_orderdetail_item;
		TextView med_name;
		TextView med_format;
		TextView med_price;
		TextView med_amount;
		TextView factory_name_tv;
		TextView med_gift;
		ImageView iv_med_image;
		TextView tv_item_type;

	}

	/**
	 * Builds a 220dp wide popup listing the item's promotions; at density 2 the width is (int)(440
	 * + 0.5) = 440 px. Cancel clears the choice and sends it, OK only closes the popup, and
	 * tapping an entry applies that promotion. position refers to the list as it was when the row
	 * was bound.
	 */
	public void showPopupWindow(final int position, final View v, final View button,
								final List<MarketingDetail> marketings) {
		final PopupWindow popupWindow = new PopupWindow(mContext);
		float mDensity = mContext.getResources().getDisplayMetrics().density;
		int width = (int) (220 * mDensity + 0.5);
		popupWindow.setWidth(width);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		View root = LayoutInflater.from(mContext).inflate(R.layout.sales_popuwindos,
				null);
		popupWindow.setContentView(root);
		// A transparent background, so only the inflated layout is visible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		ListView lv = (ListView) root.findViewById(R.id.lv_popwindos_show);
		View btn_popwindos_cancel = root.findViewById(R.id.btn_popwindos_cancel);
		btn_popwindos_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				((Button) button).setText("查看促销活动");
				// Sets the item's marketing id to "0" before the request, so the cart sends
				// whatever getMarId now reports.
				MemberShopcartItemFormBean msitf = getShoppingCarBeans().get(position);
				msitf.setMarid("0");
				popupWindow.dismiss();
				queryShopcartUpdateCartByMarketing( msitf.getSc_id(),msitf.getMarId()+"",
						msitf.select_type, msitf.getGoods_qty());
			}
		});
		root.findViewById(R.id.btn_popwindos_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				popupWindow.dismiss();

			}
		});

		// Holds typeName values in the same order as marketings, so a tapped index labels the
		// button with typeName, while a row bind labels it with desc.
		final List<String> list = new ArrayList<>();
		for (int i = 0; i < marketings.size(); i++) {
			list.add(marketings.get(i).typeName);
		}
		final SalesListAdapter salesListAdapter = new SalesListAdapter(mContext, marketings,
				getShoppingCarBeans().get(position).getMarId());
		lv.setAdapter(salesListAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				((Button) button).setText(list.get(i));
				MemberShopcartItemFormBean msitf = getShoppingCarBeans().get(position);
				// The chosen id is written into the bean and into the list's selection mark before
				// the popup closes and the request goes out.
				msitf.setMarid(marketings.get(i).marketingId+"");
				salesListAdapter.goodsMark = marketings.get(i).marketingId+"";
				salesListAdapter.notifyDataSetInvalidated();
				popupWindow.dismiss();
				queryShopcartUpdateCartByMarketing( msitf.getSc_id(), marketings.get(i).marketingId+"",
						msitf.select_type, msitf.getGoods_qty());

			}
		});
		int[] location = new int[2];
		button.getLocationOnScreen(location);
		// Adds the row's Y in the list to the button's Y in the row and opens the popup below the
		// button when that sum is in the top half of the screen, otherwise above it.
		if (v.getY() +button.getY() < BaseApplication.screenHeight / 2) {
			popupWindow.showAsDropDown(button);// 向下显示

		} else {
			// 计算弹出框的高度
			popupWindow.showAsDropDown(button,
					0,
					(int) -(35*mDensity*(marketings.size()+1)+0.5f+button.getHeight()*2+10*mDensity+5*mDensity));
		}
	}
	/**
	 * Does nothing but show a message when there is no connection. Otherwise it opens a loading
	 * dialog and sends the item's selection, cart id, quantity and marketing id along with the
	 * member id from MainActivity.mem and the platform "android".
	 */
	public void queryShopcartUpdateCartByMarketing( String sc_id,String marketing_id, String select_type, String goods_qty){
		if (NetUtil.isConnect(mContext)) {

			((BaseActivity) mContext).createLoadingDialog(mContext, "选择促销方案", true);
			RetrofitFactory.getApi(ShoppingCarApi.class)
					.updateGoodsQty2(select_type,sc_id,goods_qty, MainActivity.mem.getMem_id(),"android",marketing_id)
					.compose(RxSchedulers.<MemberShopcartDto>io_main())
					.subscribe(new LifeCycleObserver<MemberShopcartDto>((BaseActivity) mContext) {

						@Override
						public void onStart() {

						}

						@Override
						public void onNext(@NonNull MemberShopcartDto goodsAmoyDto) {
							try {
								((BaseActivity) mContext).dismisProgressDialog();

								// On resultFlag "1", resultTips is shown only when the response
								// has no marketing_id and the tips are not empty, and then the
								// fragment reloads the cart. Any other flag only closes the
								// dialog.
								if ("1".equals(goodsAmoyDto.getResultFlag())) {
									String marketing_descrInfo=goodsAmoyDto.resultTips;
									if(goodsAmoyDto.marketing_id!=null||"".equals(marketing_descrInfo)
											||marketing_descrInfo==null){
									}else{
										((BaseActivity) mContext).showMessage(marketing_descrInfo);
									}
									shoppingCarFragment.queryMemberShopcart();
								}
							} catch (Exception e) {
							}
						}

						@Override
						public void onError(@NonNull Throwable e) {
							try {
								((BaseActivity) mContext).dismisProgressDialog();
								((BaseActivity) mContext).showMessage("网络通信异常,请重试");
							} catch (Exception e1) {
								e.printStackTrace();
							}

						}

						@Override
						public void onComplete() {

						}
					});

		} else {
			((BaseActivity) mContext).showMessage("当前网络不可用,请检查网络");

		}
	}


}
