/*
 * Shows a list of GoodsFormBean search results as RecyclerView grid cells. The constructor keeps
 * the list and one shared set of image options. onBindViewHolder fills a recycled ViewHolder from
 * the bean at its position: it sets the delivery text and the promotion badge, picks a drug-class
 * badge from rx_otc, loads the logo and attaches a click handler that opens the item. The rx_otc
 * value also decides whether the cart icon shows. The cart listener should be set before binding,
 * and updata swaps the list and rebinds all cells.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.http.HttpConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;

import java.io.Serializable;
import java.util.List;

public class SearchRecyclerGridAdapter extends RecyclerView.Adapter {

	private Context mContext;
	/**
	 * Held by reference. A null list yields zero cells, but binding needs an entry at every bound
	 * position.
	 */
	private List<GoodsFormBean> goodsFormBeans;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private View.OnClickListener addShoppingCarOnClickListener;

	public SearchRecyclerGridAdapter(Context context, List<GoodsFormBean> medicineList) {
		this.mContext = context;
		this.goodsFormBeans = medicineList;

		imageLoader = ImageLoader.getInstance();
		// Empty or failed URIs fall back to icon_empty. Images are cached on disk only, decoded as
		// RGB_565 and scaled down by an integer factor.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setAddShoppingCarOnClickListener(View.OnClickListener onClickListener){
		this.addShoppingCarOnClickListener = onClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates the grid item layout with the parent but without attaching, so the layout
		// params of the XML root are kept.
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_search_result, parent, false);
		ViewHolder viewHolder = new ViewHolder(itemView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		((ViewHolder)holder).iv_add_shopping_car.setTag(goodsFormBeans.get(position));
		((ViewHolder)holder).iv_add_shopping_car_r.setTag(goodsFormBeans.get(position));
		((ViewHolder)holder).iv_add_shopping_car_r.setOnClickListener(addShoppingCarOnClickListener);
		((ViewHolder)holder).tv_med_name.setText(goodsFormBeans.get(position).getGoods_name1());
		((ViewHolder)holder).tv_med_specification.setText("规格:"+goodsFormBeans.get(position).getGoods_spec());
		((ViewHolder)holder).tv_med_price.setText(mContext.getString(R.string.rmb)+goodsFormBeans.get(position).getMob_price());
		((ViewHolder)holder).tv_med_sales.setText("销量:"+goodsFormBeans.get(position).getSale_qty());
		// Read once here and used both by the badge switch and by the cart-icon check at the end.
		String rxOtc = goodsFormBeans.get(position).getRx_otc();
		// Only the exact text 0, after string concatenation, selects the O2O delivery-time string.
		// Any other value, null included, selects the express string.
		if("0".equals(""+goodsFormBeans.get(position).isO2oProduct)){
			((ViewHolder)holder).tv_delivery_time.setText(mContext.getResources().getString(R.string.isO2oProductTime));
		}else {
			((ViewHolder)holder).tv_delivery_time.setText(mContext.getResources().getString(R.string.isO2oExpress));
		}
		//商品参与促销活动
		if(goodsFormBeans.get(position).is_marketing!=null&&!"".equals(goodsFormBeans.get(position).is_marketing)){
			((ViewHolder)holder).btn_promotion.setVisibility(View.VISIBLE);
			((ViewHolder)holder).tv_search_rx.setVisibility(View.GONE);
		}else{
			//非促销商品
			((ViewHolder)holder).btn_promotion.setVisibility(View.INVISIBLE);
			((ViewHolder)holder).tv_search_rx.setVisibility(View.INVISIBLE);
		}

		// Switching on a null String throws NullPointerException, hence the guard. Codes 0 to 3
		// set the badge image and the label text. For null or any other code, iv_promotion_rt and
		// the label text keep whatever a recycled holder last held. The label's visibility comes
		// only from the promotion check above.
		if (rxOtc != null) {
			switch (rxOtc) {
				// Code 0 hides the badge image.
				case "0":
					((ViewHolder) holder).iv_promotion_rt.setVisibility(View.GONE);
					((ViewHolder) holder).tv_search_rx.setText(" 非药品 ");
					break;
				// Code 1 shows the rx drawable.
				case "1":
					((ViewHolder) holder).iv_promotion_rt.setVisibility(View.VISIBLE);
					((ViewHolder) holder).iv_promotion_rt.setBackgroundResource(R.drawable.rx);
					((ViewHolder) holder).tv_search_rx.setText("  Rx  ");

					break;
				// Codes 2 and 3 both label otc and differ only in the red or green drawable.
				case "2":
					((ViewHolder) holder).iv_promotion_rt.setVisibility(View.VISIBLE);
					((ViewHolder) holder).iv_promotion_rt.setBackgroundResource(R.drawable.otc_red);
					((ViewHolder) holder).tv_search_rx.setText("  otc  ");
					break;
				case "3":
					((ViewHolder) holder).iv_promotion_rt.setVisibility(View.VISIBLE);
					((ViewHolder) holder).iv_promotion_rt.setBackgroundResource(R.drawable.otc_green);
					((ViewHolder) holder).tv_search_rx.setText("  otc  ");
					break;
			}
		}

		((ViewHolder)holder).tv_med_md_name.setText(goodsFormBeans.get(position).getGoods_spec());
		// The URL is the server image prefix followed by the logo path, loaded through the shared
		// options.
		imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS
				+ goodsFormBeans.get(position).getGoods_logo(), ((ViewHolder)holder).iv_med_image,
				options);

		((ViewHolder)holder).ll_item_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(mContext, AaActivity.class);
				// Sends the bean captured at this position to AaActivity under the key
				// goodsFromBean. The cast needs GoodsFormBean to be Serializable, or the click
				// throws ClassCastException.
				it.putExtra("goodsFromBean",(Serializable) goodsFormBeans.get(position));
				mContext.startActivity(it);
			}
		});
		// rx_otc 1 hides the cart icon; null or any other code shows it. Both branches are set
		// because holders are recycled.
		if("1".equals(rxOtc)){
			((ViewHolder)holder).iv_add_shopping_car.setVisibility(View.GONE);
		}else{
			((ViewHolder)holder).iv_add_shopping_car.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return goodsFormBeans == null ? 0 : goodsFormBeans.size();
	}

	/**
	 * Caches the child views of one grid cell. Here ll_item_click is a RelativeLayout, unlike the
	 * list layout.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		private ImageView iv_add_shopping_car;
		private ImageView iv_promotion_rt;
		private TextView tv_search_rx;
		private ImageView iv_med_image;
		private TextView tv_med_name;
		private TextView tv_med_specification;
		private TextView tv_med_price;
		private RelativeLayout iv_add_shopping_car_r;
		private TextView tv_med_sales;
		private TextView tv_med_md_name;
		private RelativeLayout ll_item_click;
		private TextView tv_delivery_time;
		private Button btn_promotion;
		public ViewHolder(View convertView) {
			super(convertView);
			iv_add_shopping_car = (ImageView) convertView
					.findViewById(R.id.iv_add_shopping_car);
			iv_promotion_rt = convertView.findViewById(R.id.iv_promotion_rt);
			tv_search_rx = convertView.findViewById(R.id.tv_search_rx);
			iv_med_image = (ImageView) convertView
					.findViewById(R.id.iv_med_image);
			tv_med_name = (TextView) convertView
					.findViewById(R.id.tv_med_name);
			tv_med_specification = (TextView) convertView
					.findViewById(R.id.tv_med_specification);
			tv_med_price = (TextView) convertView
					.findViewById(R.id.tv_med_price);

			iv_add_shopping_car_r = (RelativeLayout) convertView.findViewById(R.id.iv_add_shopping_car_r);
			tv_med_sales = (TextView) convertView
					.findViewById(R.id.tv_med_sales);
			tv_med_md_name = (TextView) convertView.findViewById(R.id.tv_med_md_name);
			ll_item_click=(RelativeLayout)convertView.findViewById(R.id.ll_item_click);
			tv_delivery_time = convertView.findViewById(R.id.tv_delivery_time);
			btn_promotion = (Button) convertView.findViewById(R.id.btn_search_result_promotion);
		}
	}

	/**
	 * Replaces the list and rebinds every cell. Null shows no cells.
	 */
	public void updata(List<GoodsFormBean> mDataList) {
		this.goodsFormBeans = mDataList;
		notifyDataSetChanged();
	}
}
