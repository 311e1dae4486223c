/*
 * Fills a list with DiseaseFormBean rows built from the shared guide item layout, in one of two
 * modes chosen by isFirst. In the isFirst mode each row shows a disease name and, below it, the
 * names of its child diseases joined with "/". In the other mode each row shows one name line, and
 * rows are highlighted either by index (selection) or, when keyWord is non-empty, by a disease id
 * equal to keyWord. While it draws a matching row in keyword mode, getView stores that row's
 * position, and callers read it through returnPosition(). That value therefore depends on the
 * matching row having been bound at least once.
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
import com.zalrelor.user.util.CommUtils;
import com.zalrelor.user.util.ScreenUtil;
import com.obleLor.wangyao_data_interface.disease.DiseaseFormBean;

import java.util.ArrayList;

/**
 * 用药指南适配器
 * 
 */

public class SymptomaticMedicineFirstListAdapter extends BaseAdapter {

	private ArrayList<DiseaseFormBean> list;
	private boolean isFirst;
	private Context mContext;
	/**
	 * returnPosition starts at -1000, which means no row matching keyWord has been bound yet.
	 */
	private int selection,returnPosition;
	private String keyWord;

	public SymptomaticMedicineFirstListAdapter(Context context, ArrayList<DiseaseFormBean> list, boolean isFirst, int selection,String keyWord) {
		this.list = list;
		this.isFirst = isFirst;
		mContext = context;
		this.selection = selection;
		this.keyWord = keyWord;
		returnPosition = -1000;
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
			if(isFirst){
				convertView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtil.getScreenWidth(mContext), ScreenUtil.dip2px(mContext, 50) ));
			}else{
				convertView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtil.getScreenWidth(mContext), ScreenUtil.dip2px(mContext, 50) ));
			}
			holder = new Holder();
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
		
		// This branch sets only the two texts, not visibilities or background, so these rows rely
		// on the layout's initial state.
		if(isFirst){
			holder.tv_item_symptomatic_medicine_name.setText(list.get(position).getDise_name());
			// Example: children "A", "B" and "C" give "A/B/C". A single child gives "A" with no
			// slash, and no children leave the text empty. A null child list throws on size().
			String namelist = "";
			for (int i = 0; i < list.get(position).getDiseaseFormBeans().size(); i++) {
				if(i != list.get(position).getDiseaseFormBeans().size()-1){
					namelist += list.get(position).getDiseaseFormBeans().get(i).getDise_name()+"/";
				}else{
					namelist += list.get(position).getDiseaseFormBeans().get(i).getDise_name();
				}
			}
			holder.tv_item_symptomatic_medicine_info.setText(namelist);
		}else{
			holder.tv_item_symptomatic_medicine_info.setVisibility(View.GONE);
			holder.tv_item_symptomatic_medicine_name.setVisibility(View.GONE);
			holder.tv_item_symptomatic_medicine_name_next.setVisibility(View.VISIBLE);
			holder.tv_item_symptomatic_medicine_name_fir.setVisibility(View.VISIBLE);
			holder.tv_item_symptomatic_medicine_name_fir.setTextColor(mContext.getResources().getColor(R.color.guide_first_text_color));
			
			if(CommUtils.isEmpty(keyWord)){
				if (selection == position) {
					holder.tv_item_symptomatic_medicine_selection.setVisibility(View.VISIBLE);
					convertView.setBackgroundResource(R.drawable.guide_sec_selector);
				} else {
					holder.tv_item_symptomatic_medicine_selection.setVisibility(View.GONE);
					convertView.setBackgroundResource(R.drawable.common_gridview_selector);
				}
			}else{
				// The match is on disease id, not on name. When several ids match, the last
				// matching row bound wins. returnPosition is never reset, so it keeps the last
				// match even after a rebind where no row matches.
				if (list.get(position).getDise_id().equals(keyWord)) {
					returnPosition = position;
					holder.tv_item_symptomatic_medicine_selection.setVisibility(View.VISIBLE);
					convertView.setBackgroundResource(R.drawable.guide_sec_selector);
				} else {
					holder.tv_item_symptomatic_medicine_selection.setVisibility(View.GONE);
					convertView.setBackgroundResource(R.drawable.common_gridview_selector);
				}
			}
			
			holder.tv_item_symptomatic_medicine_name_fir.setText(list.get(position).getDise_name());
			holder.tv_item_symptomatic_medicine_name_fir.setTextSize(16);
			
		}
		return convertView;
	}
	class Holder{
		TextView tv_item_symptomatic_medicine_name;
		TextView tv_item_symptomatic_medicine_info;
		TextView tv_item_symptomatic_medicine_name_fir;
		TextView tv_item_symptomatic_medicine_name_next;
		TextView tv_item_symptomatic_medicine_selection;
		TextView tv_item_symptomatic_medicine_triangle;
	}
	
	/**
	 * Returns -1000 until a matching row has passed through getView, so callers should read it
	 * only after the list has been laid out.
	 */
	public int returnPosition(){
		return returnPosition;
	}
}
