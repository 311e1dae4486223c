/*
 * Fills a second, narrower list with GoodsTypeFormBean names, one 14sp line per row in
 * guide_sec_text_color, using the same item layout as the first-level adapter. When isFirst is
 * false, the row at selection keeps the layout's own background and shows the triangle marker, and
 * every other row gets guide_sec_selector. This is the reverse of the first-level adapter, where
 * the selector marks the chosen row. When isFirst is true, neither the background nor the triangle
 * is set here, so a recycled row keeps whatever it last showed. setUpdateDate replaces all four
 * inputs and redraws.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class ShoppingGuideSecListAdapter extends BaseAdapter {

	ArrayList<GoodsTypeFormBean> list;
	boolean isFirst; 
	Context mContext;
	int selection;
	public ShoppingGuideSecListAdapter(Context context,ArrayList<GoodsTypeFormBean> list,boolean isFirst,int selection) {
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
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_shoppingguide, null);
			// Row width is two thirds of the screen, computed in integer steps: a width of 1000
			// gives 1000/3 = 333, then 333*2 = 666.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtil.getScreenWidth(mContext)/3*2, ScreenUtil.dip2px(mContext, 50) ));
			holder = new Holder();
			holder.tv_item_shopping_guide_name = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name);
			holder.tv_item_shopping_guide_info = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_info);
			holder.tv_item_shopping_guide_name_fir = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name_fir);
			holder.tv_item_shopping_guide_name_next = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name_next);
			holder.tv_item_shopping_guide_selection = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_selection);
			holder.tv_item_shopping_guide_triangle = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_triangle);
			// Kept so that the selected row can get back the layout's original background after it
			// has carried guide_sec_selector.
			holder.defaultBackground = convertView.getBackground();
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		// Visibilities are set on every bind because convertView may be a recycled row.
		holder.tv_item_shopping_guide_info.setVisibility(View.GONE);
		holder.tv_item_shopping_guide_name.setVisibility(View.GONE);
		holder.tv_item_shopping_guide_name_fir.setVisibility(View.VISIBLE);
		holder.tv_item_shopping_guide_name_next.setVisibility(View.VISIBLE);
		
		if(!isFirst){
			
			// Example: with selection 1, position 1 shows the triangle on its default background,
			// and positions 0 and 2 get guide_sec_selector.
			if (selection == position) {
				holder.tv_item_shopping_guide_triangle.setVisibility(View.VISIBLE);
				convertView.setBackgroundDrawable(holder.defaultBackground);
				
			} else {
				holder.tv_item_shopping_guide_triangle.setVisibility(View.GONE);
				convertView.setBackgroundResource(R.drawable.guide_sec_selector);
			}
			
		}
		holder.tv_item_shopping_guide_name_fir.setText(list.get(position).getType_name());
		holder.tv_item_shopping_guide_name_fir.setTextSize(14);
		holder.tv_item_shopping_guide_name_fir.setTextColor(mContext.getResources().getColor(R.color.guide_sec_text_color));
		return convertView;
	}
	class Holder{
		TextView tv_item_shopping_guide_name;
		TextView tv_item_shopping_guide_info;
		TextView tv_item_shopping_guide_name_fir;
		TextView tv_item_shopping_guide_name_next;
		TextView tv_item_shopping_guide_selection;
		TextView tv_item_shopping_guide_triangle;
		Drawable defaultBackground;
	}
	
	/**
	 * The adapter stores the given list reference and context, then calls notifyDataSetChanged so
	 * that the list asks for every visible row again.
	 */
	public void setUpdateDate(Context context,ArrayList<GoodsTypeFormBean> list,boolean isFirst,int selection){
		this.list = list;
		this.isFirst = isFirst;
		mContext = context;
		this.selection = selection;
		this.notifyDataSetChanged();
	}
}
