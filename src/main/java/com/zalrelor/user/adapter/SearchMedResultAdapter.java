/*
 * Shows medicine search results. Each row has an image loaded from the server image address plus
 * the logo path, along with the name, manufacturer, spec, price, sales count, second name and
 * delivery-time text, and either a promotion badge or a points badge. Views are looked up once per
 * inflated row and kept in a ViewHolder stored as the row's tag. The cart container carries the
 * row's GoodsFormBean as its tag and the listener given to setAddShoppingCarOnClickListener, so
 * that listener can read the tapped goods from the view. updata swaps the whole list and refreshes
 * it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.http.HttpConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;

import java.util.List;

public class SearchMedResultAdapter extends BaseAdapter {
	private Context mContext;
	private List<GoodsFormBean> goodsFormBeans;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private View.OnClickListener addShoppingCarOnClickListener;

	public SearchMedResultAdapter(Context context , List<GoodsFormBean> medicineList) {
		mContext = context;
		goodsFormBeans = medicineList;

		imageLoader = ImageLoader.getInstance();
		// Memory caching is off here, so images come from the disk cache or the network.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty)
				.cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, whether it comes from the constructor or from updata.
		return goodsFormBeans==null?0:goodsFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_search_result, null);
			holder.iv_med_image = (ImageView) convertView.findViewById(R.id.iv_med_image);
			holder.tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
			holder.tv_med_desc = (TextView) convertView.findViewById(R.id.tv_med_desc);
			holder.tv_med_specification = (TextView) convertView.findViewById(R.id.tv_med_specification);
			holder.tv_med_price = (TextView) convertView.findViewById(R.id.tv_med_price);
			holder.iv_add_shopping_car_r = (RelativeLayout) convertView.findViewById(R.id.iv_add_shopping_car_r);
			holder.tv_med_sales = (TextView) convertView.findViewById(R.id.tv_med_sales);
			holder.tv_med_md_name = (TextView) convertView.findViewById(R.id.tv_med_md_name);
			holder.btn_promotion = (Button) convertView.findViewById(R.id.btn_search_result_promotion);
			holder.jifen_tv=(Button)convertView.findViewById(R.id.jifen_tv);
			holder.jifen_re=(RelativeLayout)convertView.findViewById(R.id.jifen_re);
			// The tag is set only on first inflation, and recycled rows get their holder back
			// through getTag below.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// This lookup, like the delivery-time one, is outside the first-inflation branch, so it
		// runs on every bind.
		holder.iv_add_shopping_car = (ImageView) convertView.findViewById(R.id.iv_add_shopping_car);
		holder.iv_add_shopping_car.setTag(goodsFormBeans.get(position));
		holder.tv_delivery_time= (TextView)convertView.findViewById(R.id.tv_delivery_time);
		// Only an isO2oProduct equal to "0" picks the O2O delivery-time text. The literal-first
		// equals lets null fall through to the express text.
		if ("0".equals(goodsFormBeans.get(position).isO2oProduct)) {
			holder.tv_delivery_time.setText(mContext.getResources().getString(R.string.isO2oProductTime));
		} else {
			holder.tv_delivery_time.setText(mContext.getResources().getString(R.string.isO2oExpress));
		}
		holder.iv_add_shopping_car_r.setTag(goodsFormBeans.get(position));
		// Both the tag and the listener are set on each bind, so a recycled row always reports the
		// goods it now shows.
		holder.iv_add_shopping_car_r.setOnClickListener(addShoppingCarOnClickListener);
		holder.tv_med_name.setText(goodsFormBeans.get(position).getGoods_name1());
		holder.tv_med_desc.setText(goodsFormBeans.get(position).getManufacturer());
		holder.tv_med_specification.setText("规格:"+ goodsFormBeans.get(position).getGoods_spec());
		// The price string is appended as received, so "12.5" displays as the rmb text followed by
		// 12.5.
		holder.tv_med_price.setText(mContext.getString(R.string.rmb) + goodsFormBeans.get(position).getMob_price());
		holder.tv_med_sales.setText("销量:"+goodsFormBeans.get(position).getSale_qty());
		holder.tv_med_md_name.setText(goodsFormBeans.get(position).getGoods_name2());
		// A promotion takes precedence: when is_marketing is "促销", the points badge is hidden
		// whatever the points fields hold. is_marketing must be non-null because equals is called
		// on it, and the same holds for the points getters below.
		if(goodsFormBeans.get(position).is_marketing.equals("促销")){
			holder.btn_promotion.setVisibility(View.VISIBLE);
			holder.jifen_re.setVisibility(View.GONE);
		}else{
			holder.btn_promotion.setVisibility(View.GONE);
			// The points badge needs getIsGiveScoreProduct() to be "1". With giveType "1", the
			// value is shown as a multiplier, so "2" becomes "+2倍". Any other type shows a plain
			// amount, such as "+50". A giveValue of "0" hides the badge in both cases.
			if(goodsFormBeans.get(position).getIsGiveScoreProduct().equals("1")){
				if(goodsFormBeans.get(position).getGiveType().equals("1")){
					if(goodsFormBeans.get(position).getGiveValue().equals("0")){
						holder.jifen_re.setVisibility(View.GONE);
					}else{
						holder.jifen_tv.setText("+"+goodsFormBeans.get(position).getGiveValue()+"倍");
						holder.jifen_re.setVisibility(View.VISIBLE);
					}
				}else{
					if(goodsFormBeans.get(position).getGiveValue().equals("0")){
						holder.jifen_re.setVisibility(View.GONE);
					}else{
						holder.jifen_tv.setText("+"+goodsFormBeans.get(position).getGiveValue());
						holder.jifen_re.setVisibility(View.VISIBLE);
					}
				}
			}else{
				holder.jifen_re.setVisibility(View.GONE);
			}

		}
		// The logo is stored as a path relative to the server image base address.
		imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS+
				goodsFormBeans.get(position).getGoods_logo()
				, holder.iv_med_image, options);
		return convertView;
	}

	/**
	 * Rows bound before this call keep the old listener until they are rebound.
	 */
	public void setAddShoppingCarOnClickListener(View.OnClickListener onClickListener){
		addShoppingCarOnClickListener = onClickListener;
	}

	public class ViewHolder{
		private ImageView iv_med_image; //图片
		private TextView tv_med_name; //药品名
		private TextView tv_med_desc; //生产厂家
		private TextView tv_med_specification; //规格
		private TextView tv_med_price; //单价
		private ImageView iv_add_shopping_car; //添加购物车
		private RelativeLayout iv_add_shopping_car_r;
		private TextView tv_med_sales;//销量
		private TextView tv_med_md_name;
		private Button btn_promotion;
		private TextView jifen_tv;
		private RelativeLayout jifen_re;
		private TextView tv_delivery_time;
	}

	/**
	 * This keeps the given list reference instead of copying it, then notifies so that all visible
	 * rows are rebound.
	 */
	public void updata(List<GoodsFormBean> mDataList) {
		goodsFormBeans = mDataList;
		notifyDataSetChanged();
	}
}
