/*
 * Fills a list with GoodsTypeFormBean rows built from one shared item layout, in one of two modes
 * chosen by isFirst. In the isFirst mode each row shows a type name and its description on the
 * layout's default background. In the other mode each row shows one name line, and rows are
 * highlighted either by index (selection) or, when keyWord is non-empty, by a type name equal to
 * keyWord. getView reuses recycled rows through a Holder kept in the view tag. setUpdateDate swaps
 * the list, mode, context and selection and redraws, but keeps the constructor's keyWord.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.CommUtils;
import com.zalrelor.user.util.ScreenUtil;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import java.util.ArrayList;

/**
 * 购药指南适配器
 * 
 */

public class ShoppingGuideFirstListAdapter extends BaseAdapter {

	/**
	 * Backing data read directly by getCount, getItem and getView, so a null list throws on the
	 * first getCount call.
	 */
	private	ArrayList<GoodsTypeFormBean> list;
	private boolean isFirst;
	private Context mContext;
	/**
	 * Index of the highlighted row, used only while keyWord is empty; a value outside 0..size-1,
	 * such as -1, highlights no row.
	 */
	private int selection;
	/**
	 * When non-empty, this takes the place of selection: every row whose type name equals it is
	 * highlighted, so duplicate names highlight several rows.
	 */
	private String keyWord;

	public ShoppingGuideFirstListAdapter(Context context, ArrayList<GoodsTypeFormBean> list, boolean isFirst, int selection,String keyWord) {
		this.list = list;
		this.isFirst = isFirst;
		mContext = context;
		this.selection = selection;
		this.keyWord = keyWord;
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
		// The id is the position itself, so an id names the same entry only while the list order
		// stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated only when there is no recycled view; each row is the full screen width
		// and 50dp tall, converted to pixels.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate( R.layout.item_listview_shoppingguide, null );
			if(isFirst){
				convertView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtil.getScreenWidth(mContext), ScreenUtil.dip2px(mContext, 50) ));
			}else{
				convertView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtil.getScreenWidth(mContext), ScreenUtil.dip2px(mContext, 50) ));
			}
			holder = new Holder();
			holder.tv_item_shopping_guide_name = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name);
			holder.tv_item_shopping_guide_info = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_info);
			holder.tv_item_shopping_guide_name_fir = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name_fir);
			holder.tv_item_shopping_guide_name_next = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_name_next);
			holder.tv_item_shopping_guide_selection = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_selection);
			holder.tv_item_shopping_guide_triangle = (TextView) convertView.findViewById(R.id.tv_item_shopping_guide_triangle);
			// Captured once per inflated row, before any bind replaces it, so that the isFirst
			// branch can restore it on a recycled row that last carried a selector.
			holder.defaultBackground = convertView.getBackground();
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		// Each branch sets every visibility it needs, because a recycled convertView may still
		// show the other mode's state.
		if(isFirst){
			holder.tv_item_shopping_guide_info.setVisibility(View.VISIBLE);
			holder.tv_item_shopping_guide_name.setVisibility(View.VISIBLE);
			holder.tv_item_shopping_guide_name_next.setVisibility(View.GONE);
			holder.tv_item_shopping_guide_name_fir.setVisibility(View.GONE);
			holder.tv_item_shopping_guide_selection.setVisibility(View.GONE);
			convertView.setBackgroundDrawable(holder.defaultBackground);
			holder.tv_item_shopping_guide_name.setText(list.get(position).getType_name());
			holder.tv_item_shopping_guide_info.setText(list.get(position).getType_descr());
		}else{
			holder.tv_item_shopping_guide_info.setVisibility(View.GONE);
			holder.tv_item_shopping_guide_name.setVisibility(View.GONE);
			holder.tv_item_shopping_guide_name_next.setVisibility(View.VISIBLE);
			holder.tv_item_shopping_guide_name_fir.setVisibility(View.VISIBLE);
			holder.tv_item_shopping_guide_name_fir.setTextColor(mContext.getResources().getColor(R.color.guide_first_text_color));
			Log.e("", ""+selection);
			// Example: keyWord empty and selection 2 gives only position 2 the selection marker
			// and guide_sec_selector, while every other row gets common_gridview_selector. With
			// keyWord "A", the rows named "A" are highlighted whatever selection holds.
			if(CommUtils.isEmpty(keyWord)){
				if (selection == position) {
					holder.tv_item_shopping_guide_selection.setVisibility(View.VISIBLE);
					convertView.setBackgroundResource(R.drawable.guide_sec_selector);
				} else {
					holder.tv_item_shopping_guide_selection.setVisibility(View.GONE);
					convertView.setBackgroundResource(R.drawable.common_gridview_selector);
				}
			}else{
				// equals is called on the type name, so an entry with a null name throws here.
				if (list.get(position).getType_name().equals(keyWord)) {
					holder.tv_item_shopping_guide_selection.setVisibility(View.VISIBLE);
					convertView.setBackgroundResource(R.drawable.guide_sec_selector);
				} else {
					holder.tv_item_shopping_guide_selection.setVisibility(View.GONE);
					convertView.setBackgroundResource(R.drawable.common_gridview_selector);
				}
			}
			holder.tv_item_shopping_guide_name_fir.setText(list.get(position).getType_name());
			holder.tv_item_shopping_guide_name_fir.setTextSize(16);
		}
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
	 * keyWord is not a parameter, so a non-empty keyWord from the constructor still overrides the
	 * new selection after this call.
	 */
	public void setUpdateDate(Context context,ArrayList<GoodsTypeFormBean> list,boolean isFirst,int selection){
		this.list = list;
		this.isFirst = isFirst;
		mContext = context;
		this.selection = selection;
		this.notifyDataSetChanged();
	}
}
