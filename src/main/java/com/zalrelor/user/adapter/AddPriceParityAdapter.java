/*
 * Binds a list of GoodsFormBean to rows that show a product image, name, specification,
 * manufacturer and price. Images are loaded through the shared Universal Image Loader singleton,
 * using display settings assembled once in the constructor and built for each row in getView.
 * Delete and edit click listeners can be registered through setters. update replaces the backing
 * list and calls notifyDataSetChanged so the rows are redrawn from the new data.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;

import java.util.List;

public class AddPriceParityAdapter extends BaseAdapter {
	
	private List<GoodsFormBean> goodsFormBeans;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private View.OnClickListener OnClickListenerForDel;
	private View.OnClickListener OnClickListenerForEdit;
    /**
     * Kept as a Builder, so getView calls build() per row and gets a fresh options object with the
     * same settings each time.
     */
    private DisplayImageOptions.Builder options ;

	public AddPriceParityAdapter(Context context,List<GoodsFormBean> goodsFormBeans) {
		
		mContext = context;
		
		this.goodsFormBeans = goodsFormBeans;
		
		inflater = LayoutInflater.from(mContext);

        imageLoader = ImageLoader.getInstance();

        // icon_empty is shown while loading, for an empty URI and on failure. Images are cached on
        // disk but not in memory. They are decoded as RGB_565, which uses 2 bytes per pixel
        // instead of 4 for ARGB_8888, and scaled down by an integer sample factor.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565);
	}
	
	
	public void setOnClickForDel(View.OnClickListener OnClickListenerForDel) {
		this.OnClickListenerForDel = OnClickListenerForDel;
	}

	public void setOnClickForEdit(View.OnClickListener OnClickListenerForEdit) {
		this.OnClickListenerForEdit = OnClickListenerForEdit;
	}
	

	@Override
	public int getCount() {
		
		return goodsFormBeans.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			
			// Passing parent with attachToRoot false applies the parent's layout params without
			// adding the row to the parent here, which the list view does itself.
			convertView = inflater.inflate(R.layout.item_listview_add_price_parity, parent, false);
		}
		
		ImageView iv_med_image = (ImageView) convertView.findViewById(R.id.iv_med_image);
		TextView tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
		TextView tv_goods_spec = (TextView) convertView.findViewById(R.id.tv_goods_spec);
		TextView tv_manufacturer_name = (TextView) convertView.findViewById(R.id.tv_manufacturer_name);
		TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		
		GoodsFormBean goodsFormBean = goodsFormBeans.get(position);

		// The load runs asynchronously and shows the stub first, so a recycled ImageView is
		// rebound to this row's URL.
		imageLoader.displayImage(goodsFormBean.getGoods_logo(), iv_med_image, options.build());
		tv_med_name.setText(goodsFormBean.getGoods_name());
		// Spec and manufacturer get fixed text labels, and the price is prefixed with the rmb
		// string resource.
		tv_goods_spec.setText("规格:"+goodsFormBean.getGoods_spec());
		tv_manufacturer_name.setText("生产厂家:"+goodsFormBean.getManufacturer());
		tv_price.setText(mContext.getString(R.string.rmb)+goodsFormBean.getMob_price());
		
		return convertView;
	}

	/**
	 * Stores the new list reference as is; getCount and getView read it on the next redraw.
	 */
	public void update(List<GoodsFormBean> goodsFormBeans) {
		
		this.goodsFormBeans = goodsFormBeans;
		
		this.notifyDataSetChanged();

	}

}
