/*
 * Binds a list of BrowseGoodsFormBean records to ListView rows that show image, name, subtitle,
 * spec, price, delivery label and promotion badge. getView inflates item_listview_browse only when
 * no recycled view is passed in, looks up every child again and fills it from the bean at that
 * position. The selection checkboxes and the add-to-cart icons carry their bean as a view tag and
 * forward clicks to listeners the owner registers. getView reads those listener fields at bind
 * time, so the owner should register them before rows are drawn. The edit flag set by updataUI
 * switches rows between the browsing and selection layouts.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.browseGoods.BrowseGoodsFormBean;

import java.util.List;

public class BrowseGoodsAdapter extends BaseAdapter {

	private Context mContext;

	// ListView数据源
	private List<BrowseGoodsFormBean> browseGoodsFormBeans;
	// 自定义View的类
	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	/**
	 * Built once per adapter: icon_empty is shown while loading, for an empty URI and on failure,
	 * images are cached in memory and on disc, and bitmaps use RGB_565 at 2 bytes per pixel with
	 * integer-factor downsampling to save memory.
	 */
	private DisplayImageOptions options;

	public BrowseGoodsAdapter(Context context,
			List<BrowseGoodsFormBean> medicineList) {
		mContext = context;
		browseGoodsFormBeans = medicineList;
		layoutInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_empty)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// 决定ListView有几行可见
	@Override
	public int getCount() {
		return browseGoodsFormBeans.size();

	}

	@Override
	public Object getItem(int position) {
		return browseGoodsFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so an id follows the position and not the goods once
		// refrsh or updata reorders the list.
		return position;
	}

	// 每一次出现在屏幕的时候会绘制
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new holder is built on every call and never stored on the view, so each child is found
		// again with findViewById on every bind.
		final ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_listview_browse, null);
		} 
		holder.iv_med_image = (ImageView) convertView.findViewById(R.id.iv_med_image);
		holder.tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
        holder.tv_med_desc = (TextView) convertView.findViewById(R.id.tv_med_desc);
        holder.tv_med_specification = (TextView) convertView.findViewById(R.id.tv_med_specification);
		holder.tv_med_price = (TextView) convertView.findViewById(R.id.tv_med_price);
		holder.cb_goods = (CheckBox) convertView.findViewById(R.id.cb_goods);
		holder.ll_cb_goods = (LinearLayout) convertView.findViewById(R.id.ll_cb_goods);
		holder.tv_browse_delivery_time = (TextView) convertView.findViewById(R.id.tv_browse_delivery_time);
		holder.btn_browse_promotion = (Button) convertView.findViewById(R.id.btn_browse_promotion);
		// 设置checkbox的选中状态
		if (browseGoodsFormBeans.get(position).isSelected()) {
			holder.cb_goods.setChecked(true);
		} else {
			holder.cb_goods.setChecked(false);
		}
		//是否达达的标记，0达达，1快递
		if ("0".equals(""+browseGoodsFormBeans.get(position).isO2oProduct)) {
			holder.tv_browse_delivery_time.setText(mContext.getResources().getString(R.string.isO2oProductTime));
		} else {
			holder.tv_browse_delivery_time.setText(R.string.isO2oExpress);
		}

		// The promotion button shows only when is_marketing holds non-empty text; null or "" hides
		// it.
		if (browseGoodsFormBeans.get(position).is_marketing==null||"".equals(browseGoodsFormBeans.get(position).is_marketing)){
			holder.btn_browse_promotion.setVisibility(View.GONE);
		}else{
			holder.btn_browse_promotion.setVisibility(View.VISIBLE);
		}

		// 选择
		holder.cb_goods.setOnClickListener(onClickListener);
		// The listener receives the checkbox itself and reads the row's bean back from this tag.
		holder.cb_goods.setTag(browseGoodsFormBeans.get(position));

		holder.ll_cb_goods.setTag(holder.cb_goods);
		// A click on the wider container is forwarded to the checkbox stored in its tag;
		// performClick toggles the box and runs the same listener, so both targets act alike.
		holder.ll_cb_goods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb_goods = (CheckBox) v.getTag();
				cb_goods.performClick();
			}
		});


		// 添加到购物车
		holder.iv_add_shopping_car = (ImageView) convertView
				.findViewById(R.id.iv_add_shopping_car);
		// As with the checkbox, the icon carries its bean so the one shared add-to-cart listener
		// can tell which goods was tapped.
		holder.iv_add_shopping_car.setTag(browseGoodsFormBeans.get(position));
		holder.iv_add_shopping_car.setOnClickListener(addShoppingCarOnClickListener);

		holder.tv_med_name.setText(browseGoodsFormBeans.get(position).getGoods_name());
        holder.tv_med_desc.setText(browseGoodsFormBeans.get(position).getGoods_sub_title());
        holder.tv_med_specification.setText("规格:"+browseGoodsFormBeans.get(position).getGoods_spec());
		holder.tv_med_price.setText(mContext.getString(R.string.rmb)+browseGoodsFormBeans.get(position).getMob_price());

		holder.iv_add_shopping_car.setVisibility(View.VISIBLE);
		//设置购物车编辑中的的动态布局
        if (mIsEdit) {//管理中则隐藏加入购物车
            holder.iv_add_shopping_car.setVisibility(View.GONE);
        } else {
            holder.iv_add_shopping_car.setVisibility(View.VISIBLE);
        }
		holder.iv_add_shopping_car.setVisibility(View.GONE);
		holder.ll_cb_goods.setVisibility(View.GONE);
		//设置浏览记录编辑中的布局
		if (mIsEdit) {//管理中则显示单选框
			holder.ll_cb_goods.setVisibility(View.VISIBLE);
		} else {
			holder.ll_cb_goods.setVisibility(View.GONE);
		}

		imageLoader.displayImage(browseGoodsFormBeans.get(position).getGoods_logo(),
				holder.iv_med_image, options);

		return convertView;
	}

	// 封装每个Item中的子View
	public class ViewHolder {
		private ImageView iv_med_image;
		private TextView tv_med_name;
        private TextView tv_med_desc;
        private TextView tv_med_specification;
		private TextView tv_browse_delivery_time;
		private TextView tv_med_price;
		private ImageView iv_add_shopping_car;
		private CheckBox cb_goods;
		private LinearLayout ll_cb_goods;
		private Button btn_browse_promotion;
	}

	/**
	 * 选中按钮的回调接口
	 * @param onClickListener
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	private View.OnClickListener onClickListener;

	/**
	 * 加入购物车按钮的回调接口
	 * @param onClickListener
	 */
	public void setAddShoppingCarOnClickListener(View.OnClickListener onClickListener) {
		addShoppingCarOnClickListener = onClickListener;
	}
	private View.OnClickListener addShoppingCarOnClickListener;

	//刷新
	public void refrsh(List<BrowseGoodsFormBean> BrowseGoodsFormBeans){
		// Both refresh methods keep the caller's list by reference and then redraw, so later
		// changes to that list appear after the next notifyDataSetChanged.
		browseGoodsFormBeans = BrowseGoodsFormBeans;
		notifyDataSetChanged();
	}

	public void updata(List<BrowseGoodsFormBean> mDataList) {
		browseGoodsFormBeans = mDataList;
		notifyDataSetChanged();
	}

	private boolean mIsEdit;

	/**
	 * Sets the flag that getView reads; the redraw binds every visible row again, so the checkbox
	 * containers appear or disappear together.
	 */
	public void updataUI(boolean isEdit) {
		mIsEdit = isEdit;
		notifyDataSetChanged();
	}

}
