/*
 * Lists gift rules, where each row shows a rule's description and an inner SimulateListView of
 * that rule's gift goods. The inner list gets a fresh SalesRulesZpItemAdapter on every bind.
 * Tapping a gift whose give_goods_id is non-empty opens AaActivity. The activity receives a new
 * GoodsFormBean under the key "goodsFromBean", carrying only that gift's goods_id.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.goodsGive.GoodsGiveFormBean;

import java.util.List;

public class SalesRulesZpTitleItemAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<GoodsGiveFormBean> goodsGiveFormBeans;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
    private TextView zp_money_tv;
	private TextView zp_ave_money_tv;
	private View.OnClickListener onClickListener;

	private String type;

	public SalesRulesZpTitleItemAdapter(Context context, List<GoodsGiveFormBean> goodsFormsBeans) {
		mContext = context;
		goodsGiveFormBeans = goodsFormsBeans;
		type=type;
		imageLoader = ImageLoader.getInstance();
		// Placeholders, caching, RGB_565 bitmaps and integer-factor downsampling match the other
		// goods adapters.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The list must be non-null, since size() is called on it directly.
		return goodsGiveFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsGiveFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id follows the slot rather than the rule.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_listview_sales_rule_zp, null);
		}
		TextView tv_rules_describe = (TextView) convertView.findViewById(R.id.tv_rules_describe);
		tv_rules_describe.setText(goodsGiveFormBeans.get(position).getDesc_content());

		final SimulateListView lv_zp = (SimulateListView) convertView.findViewById(R.id.lv_zp);
		// This runs before setAdapter so that children left from the rule a recycled row showed
		// earlier are cleared first.
		lv_zp.removeAllViews();//清空集合
		// A new inner adapter is built for each bind and fed this rule's nested gift list. It is
		// final so the click listener below can reach it.
		final SalesRulesZpItemAdapter salesRulesZpItemAdapter = new SalesRulesZpItemAdapter(mContext,goodsGiveFormBeans.get(position).getGoodsGiveFormBeans());
		lv_zp.setAdapter(salesRulesZpItemAdapter);

		lv_zp.setOnItemClickListener(new SimulateListView.OnItemClickListener() {
			@Override
			public void onItemClick(SimulateListView adapterView, View view, int itemPosition, long l) {
				// The cast requires the inner adapter's getItem to return GoodsGiveFormBean
				// instances.
				GoodsGiveFormBean bean = (GoodsGiveFormBean) salesRulesZpItemAdapter.getItem(itemPosition);
				GoodsFormBean goodsFormBean = new GoodsFormBean();
				// Gifts with an empty give_goods_id do nothing when tapped.
				if (!CommonUtils.isEmpty(bean.getGive_goods_id())) {
					// Only goods_id is filled in the new bean, so the receiving screen gets no
					// other goods field from here.
					goodsFormBean.setGoods_id(((GoodsGiveFormBean) salesRulesZpItemAdapter.getItem(itemPosition)).getGoods_id());
					Intent it = new Intent(mContext, AaActivity.class);
					it.putExtra("goodsFromBean", goodsFormBean);
					mContext.startActivity(it);
				}
			}
		});

		return convertView;
	}

	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}

}
