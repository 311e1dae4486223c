/*
 * Fills a second, narrower list with DiseaseFormBean names, one 14sp line per row in
 * guide_sec_text_color, using the shared guide item layout. When isFirst is false, the row at
 * selection keeps the layout's own background and shows the triangle marker, and every other row
 * gets guide_sec_selector. When isFirst is true, neither the background nor the triangle is set,
 * so a recycled row keeps its last state. There is no update method and the fields are
 * package-private. To change the data, assign the fields and call notifyDataSetChanged, or create
 * a new adapter.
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
import com.obleLor.wangyao_data_interface.disease.DiseaseFormBean;

import java.util.ArrayList;

/**
 * 用药指南适配器
 * 
 */

public class SymptomaticMedicineSecListAdapter extends BaseAdapter {

	ArrayList<DiseaseFormBean> list;
	boolean isFirst;
	Context mContext;
	int selection;
	public SymptomaticMedicineSecListAdapter(Context context,ArrayList<DiseaseFormBean> list,boolean isFirst,int selection) {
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
			// Row width is two thirds of the screen in integer steps: a width of 1080 gives 1080/3
			// = 360, then 360*2 = 720.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtil.getScreenWidth(mContext)/3*2, ScreenUtil.dip2px(mContext, 50) ));
			holder = new Holder();
			// Captured right after inflation, before guide_sec_selector can replace it, so that
			// the selected row can go back to it.
			holder.defaultBackground = convertView.getBackground();
			holder.tv_item_symptomatic_medicine_name = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name);
			holder.tv_item_symptomatic_medicine_info = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_info);
			holder.tv_item_symptomatic_medicine_name_fir = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name_fir);
			holder.tv_item_symptomatic_medicine_name_next = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name_next);
			holder.tv_item_symptomatic_medicine_selection = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_selection);
			holder.tv_item_symptomatic_medicine_triangle = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_triangle);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		// Visibilities are reset on each bind so that only the name lines show on a recycled row.
		holder.tv_item_symptomatic_medicine_info.setVisibility(View.GONE);
		holder.tv_item_symptomatic_medicine_name.setVisibility(View.GONE);
		holder.tv_item_symptomatic_medicine_name_fir.setVisibility(View.VISIBLE);
		holder.tv_item_symptomatic_medicine_name_next.setVisibility(View.VISIBLE);
		
		if(!isFirst){
			
			// Example: with selection 0, row 0 shows the triangle on its default background, and
			// rows 1 and up get guide_sec_selector.
			if (selection == position) {
				holder.tv_item_symptomatic_medicine_triangle.setVisibility(View.VISIBLE);
				convertView.setBackgroundDrawable(holder.defaultBackground);
			} else {
				holder.tv_item_symptomatic_medicine_triangle.setVisibility(View.GONE);
				convertView.setBackgroundResource(R.drawable.guide_sec_selector);
			}
			
		}
		// getDise_name is read on every bind, so the text always follows the current list contents
		// at that position.
		holder.tv_item_symptomatic_medicine_name_fir.setText(list.get(position).getDise_name());
		holder.tv_item_symptomatic_medicine_name_fir.setTextSize(14);
		holder.tv_item_symptomatic_medicine_name_fir.setTextColor(mContext.getResources().getColor(R.color.guide_sec_text_color));
		return convertView;
	}
	class Holder{
		TextView tv_item_symptomatic_medicine_name;
		TextView tv_item_symptomatic_medicine_info;
		TextView tv_item_symptomatic_medicine_name_fir;
		TextView tv_item_symptomatic_medicine_name_next;
		TextView tv_item_symptomatic_medicine_selection;
		TextView tv_item_symptomatic_medicine_triangle;
		Drawable defaultBackground;
	}
}
