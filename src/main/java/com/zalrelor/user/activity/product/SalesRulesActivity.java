/*
 * Shows one goods item, its logo and main title, taken from the "goodsFormBean" extra, in a screen
 * that closes when the close view is tapped. onCreate builds image options that cache in memory
 * and on disk and show the empty icon while loading, for an empty URI and on failure. It then
 * looks up the views and fills the picture and name from the bean.
 */
package com.zalrelor.user.activity.product;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;

public class SalesRulesActivity extends BaseActivity{
	
	private View v_close;
	private SimulateListView lv_sales_subtract;
	private SimulateListView lv_sales_give;
	private LinearLayout ll_sales_subtract;
	private LinearLayout ll_sales_give;
	private SimulateListView lv_sales_rule;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private ImageView iv_pic;
	private TextView tv_name;
	private TextView tv_price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_rules);
		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. IN_SAMPLE_INT shrinks large
		// images by a whole-number factor while decoding, which lowers memory use.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_empty)
		.showImageForEmptyUri(R.drawable.icon_empty)
		.showImageOnFail(R.drawable.icon_empty)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// The extra must be present, because getGoods_logo and getGoods_main_title are called on
		// it without a null check.
		GoodsFormBean goodsFromBean = (GoodsFormBean)getIntent().getSerializableExtra("goodsFormBean");
		lv_sales_give = (SimulateListView) findViewById(R.id.lv_sales_give);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price = (TextView) findViewById(R.id.tv_price);

		// ImageLoader fetches the logo in the background and shows the loading icon until it
		// arrives.
		imageLoader.displayImage(goodsFromBean.getGoods_logo(), iv_pic, options);
		tv_name.setText(goodsFromBean.getGoods_main_title());
		ll_sales_subtract = (LinearLayout) findViewById(R.id.ll_sales_subtract);
		ll_sales_give = (LinearLayout) findViewById(R.id.ll_sales_give);
		v_close = findViewById(R.id.v_close);
		v_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

}
