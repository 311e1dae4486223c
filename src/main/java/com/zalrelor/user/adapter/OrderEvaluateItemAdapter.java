/*
 * Lists the goods of one order on the evaluation screen, one row per OrderItemFormBean, with each
 * logo loaded through the shared ImageLoader. getView fills a Holder kept in the row's tag, then
 * sets the button by pcStatus. The value "0" enables the button and attaches a listener that
 * starts OrderGoodsEvaluationActivity with that goods bean and the order id. Any other value shows
 * the button disabled with no listener. The order id stays fixed for the adapter's life.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.order.OrderGoodsEvaluationActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;

import java.util.List;

/**
 * The goods of the order being evaluated: logo, title, price and quantity. A goods not yet
 * evaluated (pcStatus "0") has a button that opens its own evaluation.
 */
public class OrderEvaluateItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<OrderItemFormBean> orderItemFormBeans;
	/**
	 * Sent with every evaluation started from this list, under the key "orderId".
	 */
	private String orderId;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public OrderEvaluateItemAdapter(Context context, List<OrderItemFormBean> orderItemFormBeans, String orderId) {
		mContext = context;
		this.orderItemFormBeans = orderItemFormBeans;
		this.orderId = orderId;
		imageLoader = ImageLoader.getInstance();
		// Built once for all rows: icon_empty shows while loading, for an empty logo address and
		// on failure. Pictures are cached in memory and on disk as RGB_565 bitmaps, subsampled by
		// a whole-number factor.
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
		// A null goods list shows no rows.
		return orderItemFormBeans == null ? 0 : orderItemFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return orderItemFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row inflates the layout and caches its five views in a Holder, which a recycled
		// row takes back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_order_evaluate_item, null);
			holder = new Holder();
			holder.iv_evaluate_item_logo = (ImageView) convertView.findViewById(R.id.iv_evaluate_item_logo);
			holder.tv_evaluate_item_title = (TextView) convertView.findViewById(R.id.tv_evaluate_item_title);
			holder.tv_evaluate_item_price = (TextView) convertView.findViewById(R.id.tv_evaluate_item_price);
			holder.tv_evaluate_item_qty = (TextView) convertView.findViewById(R.id.tv_evaluate_item_qty);
			holder.btn_evaluate_item = (Button) convertView.findViewById(R.id.btn_evaluate_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Final so the click listener made below can capture this row's bean. Each bind makes a
		// new listener, so a recycled row opens the goods it now shows.
		final OrderItemFormBean orderItemFormBean = orderItemFormBeans.get(position);
		imageLoader.displayImage(orderItemFormBean.getGoods_logo(), holder.iv_evaluate_item_logo, options);
		holder.tv_evaluate_item_title.setText(orderItemFormBean.getGoods_main_title());
		// Price and quantity are joined to a ¥ or x prefix as they come from the bean, so a price
		// of 12.5 and a quantity of 2 read ¥12.5 and x2.
		holder.tv_evaluate_item_price.setText("¥" + orderItemFormBean.getGoods_price());
		holder.tv_evaluate_item_qty.setText("x" + orderItemFormBean.getSale_qty());
		// Only the exact string "0" counts as not yet evaluated; null or any other value takes the
		// evaluated branch.
		if ("0".equals(orderItemFormBean.getPcStatus())) {
			holder.btn_evaluate_item.setText("评价");
			holder.btn_evaluate_item.setEnabled(true);
			holder.btn_evaluate_item.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
			holder.btn_evaluate_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(mContext, OrderGoodsEvaluationActivity.class);
					// The bean travels as an Intent extra, so OrderItemFormBean has to be
					// Serializable or Parcelable for this call to compile.
					it.putExtra("OrderItemFormBean", orderItemFormBean);
					it.putExtra("orderId", orderId);
					mContext.startActivity(it);
				}
			});
		} else {
			holder.btn_evaluate_item.setText("已评价");
			holder.btn_evaluate_item.setEnabled(false);
			holder.btn_evaluate_item.setBackgroundResource(R.drawable.shape_detail_gray_btn_bg);
			// Together with setEnabled(false), this leaves a recycled row no way to reach the
			// evaluation of the goods it showed before.
			holder.btn_evaluate_item.setOnClickListener(null);
		}
		return convertView;
	}

	class Holder {
		ImageView iv_evaluate_item_logo;
		TextView tv_evaluate_item_title;
		TextView tv_evaluate_item_price;
		TextView tv_evaluate_item_qty;
		Button btn_evaluate_item;
	}
}
