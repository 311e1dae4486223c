/*
 * Fills a third, narrowest list with GoodsTypeFormBean names, one 14sp line per row in
 * guide_third_text_color, using the same item layout as the other guide adapters. Each row gets
 * identical visibilities and styling, and no row is highlighted. The list is set only through the
 * constructor, and there is no update method. To show different data, create a new adapter, or
 * change the same list object and call notifyDataSetChanged.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.ScreenUtil;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import java.util.ArrayList;

/**
 * 购药指南适配器
 * 
 */

public class ShoppingGuideThirdListAdapter extends BaseAdapter {

	private ArrayList<GoodsTypeFormBean> list;
	private boolean isFirst; 
	private Context mContext;
	private int selection;
	public ShoppingGuideThirdListAdapter(Context context,ArrayList<GoodsTypeFormBean> list,boolean isFirst,int selection) {
		this.list = list;
		this.isFirst =isFirst;
		mContext = context;
		this.selection = selection;
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate( R.layout.item_listview_shoppingguide, null );
			// Row width is one third of the screen with integer division: a width of 1080 gives
			// 360, and a width of 1000 gives 333. The height is 50dp in pixels.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtil.getScreenWidth(mContext)/3*1, ScreenUtil.dip2px(mContext, 50) ));
			holder = new Holder();
			holder.tv_item_shopping_guide_name = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name);
			holder.tv_item_shopping_guide_info = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_info);
			holder.tv_item_shopping_guide_name_fir = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name_fir);
			holder.tv_item_shopping_guide_name_next = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name_next);
			holder.tv_item_shopping_guide_selection = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_selection);
			holder.tv_item_shopping_guide_triangle = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_triangle);
			// The Holder is stored in the tag, so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		// Visibilities are reset on every bind so that only the name lines show, whatever a
		// recycled row last displayed.
		holder.tv_item_shopping_guide_info.setVisibility(View.GONE);
		holder.tv_item_shopping_guide_name.setVisibility(View.GONE);
		holder.tv_item_shopping_guide_name_fir.setVisibility(View.VISIBLE);
		holder.tv_item_shopping_guide_name_next.setVisibility(View.VISIBLE);
		
		if(isFirst){
		}
		holder.tv_item_shopping_guide_name_fir.setText(list.get(position).getType_name());
		holder.tv_item_shopping_guide_name_fir.setTextSize(14);
		// Size and color are applied again on each bind rather than only at inflation, so a
		// recycled row always ends up with this styling.
		holder.tv_item_shopping_guide_name_fir.setTextColor(mContext.getResources().getColor(R.color.guide_third_text_color));
		return convertView;
	}
	class Holder{
		TextView tv_item_shopping_guide_name;
		TextView tv_item_shopping_guide_info;
		TextView tv_item_shopping_guide_name_fir;
		TextView tv_item_shopping_guide_name_next;
		TextView tv_item_shopping_guide_selection;
		TextView tv_item_shopping_guide_triangle;
	}
}
