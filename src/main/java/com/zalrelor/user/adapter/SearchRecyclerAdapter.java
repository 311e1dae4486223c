/*
 * Shows a list of GoodsFormBean search results as RecyclerView rows, one inflated row layout per
 * item. The constructor keeps the list and builds one shared set of image options.
 * onBindViewHolder fills a recycled ViewHolder from the bean at its position: it picks the
 * delivery text, the promotion badge or score label, and whether the cart icon shows, then loads
 * the logo through the ImageLoader singleton. The cart listener should be set before rows are
 * bound, because binding only copies the current listener onto each row. updata swaps the whole
 * list and rebinds every row.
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
import android.widget.LinearLayout;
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

public class SearchRecyclerAdapter extends RecyclerView.Adapter {

	private Context mContext;
	/**
	 * Held by reference. getItemCount treats null as empty, but binding needs an entry at every
	 * bound position.
	 */
	private List<GoodsFormBean> goodsFormBeans;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * One listener shared by every row's cart container. Rows bound while it is still null get no
	 * cart click handler.
	 */
	private View.OnClickListener addShoppingCarOnClickListener;

	public SearchRecyclerAdapter(Context context, List<GoodsFormBean> medicineList) {
		this.mContext = context;
		this.goodsFormBeans = medicineList;
		imageLoader = ImageLoader.getInstance();
		// Empty or failed URIs show icon_empty. Images are cached on disk but not in memory,
		// decoded as RGB_565 and scaled down by an integer factor.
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
		// Inflating with the parent but without attaching keeps the layout_ attributes on the XML
		// root. RecyclerView attaches the view itself.
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_search_result, parent, false);
		ViewHolder viewHolder = new ViewHolder(itemView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		((ViewHolder)holder).iv_add_shopping_car.setTag(goodsFormBeans.get(position));
		((ViewHolder)holder).iv_add_shopping_car_r.setTag(goodsFormBeans.get(position));
		((ViewHolder)holder).iv_add_shopping_car_r.setOnClickListener(addShoppingCarOnClickListener);
		((ViewHolder)holder).tv_med_name.setText(goodsFormBeans.get(position).getGoods_name1());
		((ViewHolder)holder).tv_med_desc.setText("规格:"+goodsFormBeans.get(position).getGoods_spec());
		((ViewHolder)holder).tv_med_specification.setText("规格:"+goodsFormBeans.get(position).getGoods_spec());
		((ViewHolder)holder).tv_med_price.setText(mContext.getString(R.string.rmb)+goodsFormBeans.get(position).getMob_price());
		((ViewHolder)holder).tv_med_sales.setText("销量:"+goodsFormBeans.get(position).getSale_qty());
		((ViewHolder)holder).tv_med_md_name.setText(goodsFormBeans.get(position).getGoods_name2());
		// Concatenating isO2oProduct onto an empty string lets the comparison work whatever its
		// type. Only the exact text 0 selects the O2O delivery-time string; anything else,
		// including a null that becomes the text null, selects the express string.
		if("0".equals(""+goodsFormBeans.get(position).isO2oProduct)){
			((ViewHolder)holder).tv_delivery_time.setText(mContext.getResources().getString(R.string.isO2oProductTime));
		}else {
			((ViewHolder)holder).tv_delivery_time.setText(mContext.getResources().getString(R.string.isO2oExpress));
		}
		//商品参与促销活动
		if(goodsFormBeans.get(position).is_marketing!=null&&!"".equals(goodsFormBeans.get(position).is_marketing)){
			((ViewHolder)holder).btn_promotion.setVisibility(View.VISIBLE);
			((ViewHolder)holder).jifen_re.setVisibility(View.GONE);
		}else{
			//不是促销商品,判断积分是否为0
			((ViewHolder)holder).btn_promotion.setVisibility(View.INVISIBLE);
			// Reached only for items without a promotion. The score label appears only when
			// isGiveScoreProduct is 1 and giveValue is not 0. Every branch sets jifen_re
			// visibility explicitly, because a recycled holder would otherwise keep the previous
			// row's state.
			if(goodsFormBeans.get(position).getIsGiveScoreProduct()
					.equals("1")){
				// A giveType of 1 shows giveValue as a multiplier, so giveValue 2 shows +2倍.
				if(goodsFormBeans.get(position).getGiveType().equals("1")){
					if(goodsFormBeans.get(position).getGiveValue().equals("0")){
						((ViewHolder)holder).jifen_re.setVisibility(View.GONE);
					}else{
						((ViewHolder)holder).jifen_tv.setText("+"+goodsFormBeans.get(position).getGiveValue()+"倍");
						((ViewHolder)holder).jifen_re.setVisibility(View.VISIBLE);
					}
				}else{
					// Any other giveType shows the plain value, so giveValue 2 shows +2.
					if(goodsFormBeans.get(position).getGiveValue().equals("0")){
						((ViewHolder)holder).jifen_re.setVisibility(View.GONE);
					}else{
						((ViewHolder)holder).jifen_tv.setText("+"+goodsFormBeans.get(position).getGiveValue());
						((ViewHolder)holder).jifen_re.setVisibility(View.VISIBLE);
					}
				}
			}else{
				((ViewHolder)holder).jifen_re.setVisibility(View.GONE);
			}
		}
		//是否是处方药
		String rxOtc = goodsFormBeans.get(position).getRx_otc();
		// An rx_otc of 1 hides the cart icon. Putting the literal first means a null rx_otc shows
		// the icon instead of throwing. The else branch resets visibility that a recycled holder
		// may carry from an earlier row.
		if("1".equals(rxOtc)){
			((ViewHolder)holder).iv_add_shopping_car.setVisibility(View.GONE);
		}else{
			((ViewHolder)holder).iv_add_shopping_car.setVisibility(View.VISIBLE);
		}
		// The URL is the server image prefix followed by the item's logo path. Loading runs
		// through the shared options.
		imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS
				+ goodsFormBeans.get(position).getGoods_logo(), ((ViewHolder)holder).iv_med_image,
				options);

		((ViewHolder)holder).ll_item_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(mContext, AaActivity.class);
				// The handler captures the position bound here. The cast requires GoodsFormBean to
				// be Serializable, or it throws ClassCastException on click. The bean travels
				// under the key goodsFromBean.
				it.putExtra("goodsFromBean",(Serializable) goodsFormBeans.get(position));
				mContext.startActivity(it);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the adapter can exist before data arrives and be
		// filled later through updata.
		return goodsFormBeans == null ? 0 : goodsFormBeans.size();
	}

	/**
	 * Finds each child view once per inflated row, so later binds read the fields instead of
	 * searching the view tree again.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		private ImageView iv_add_shopping_car;
		private ImageView iv_med_image;
		private TextView tv_med_name;
		private TextView tv_med_desc;
		private TextView tv_med_specification;
		private TextView tv_med_price;
		private RelativeLayout iv_add_shopping_car_r;
		private TextView tv_med_sales;
		private TextView tv_med_md_name;
		private LinearLayout ll_item_click;
		private TextView tv_delivery_time;
		private Button btn_promotion;//促销
		private TextView jifen_tv;
		private RelativeLayout jifen_re;
		public ViewHolder(View convertView) {
			super(convertView);
			iv_add_shopping_car = (ImageView) convertView.findViewById(R.id.iv_add_shopping_car);
			iv_med_image = (ImageView) convertView
					.findViewById(R.id.iv_med_image);
			tv_med_name = (TextView) convertView
					.findViewById(R.id.tv_med_name);
			tv_med_desc = (TextView) convertView
					.findViewById(R.id.tv_med_desc);
			tv_med_specification = (TextView) convertView
					.findViewById(R.id.tv_med_specification);
			tv_med_price = (TextView) convertView
					.findViewById(R.id.tv_med_price);

			iv_add_shopping_car_r = (RelativeLayout) convertView.findViewById(R.id.iv_add_shopping_car_r);
			tv_med_sales = (TextView) convertView
					.findViewById(R.id.tv_med_sales);
			tv_med_md_name = (TextView) convertView.findViewById(R.id.tv_med_md_name);
			ll_item_click=(LinearLayout)convertView.findViewById(R.id.ll_item_click);
			// Lines without a cast rely on the generic findViewById, which infers the target type
			// from the field.
			tv_delivery_time = convertView.findViewById(R.id.tv_delivery_time);
			btn_promotion = (Button) convertView.findViewById(R.id.btn_search_result_promotion);
			jifen_tv = convertView.findViewById(R.id.jifen_tv);
			jifen_re = convertView.findViewById(R.id.jifen_re);
		}
	}

	/**
	 * Replaces the list reference and redraws every row. Passing null leaves the list showing no
	 * rows.
	 */
	public void updata(List<GoodsFormBean> mDataList) {
		this.goodsFormBeans = mDataList;
		notifyDataSetChanged();
	}
}
