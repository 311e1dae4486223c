/*
 * Fills a ListView with one row per second-level goods type. Each row shows the type's image and
 * name, a more button that opens GoodsGuideThirdLevelActivity for that type, and a FlowLayout of
 * tag views built from the type's child types; each tag opens SearchResultByTypeActivity. getView
 * reuses row views through the Holder stored as the row's tag, and it rebuilds the flow tags on
 * every bind. The directory string given to the constructor goes to both activities. The
 * third-level screen gets it unchanged, and the search screen gets it extended with the parent and
 * child names.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.home.GoodsGuideThirdLevelActivity;
import com.zalrelor.user.activity.home.SearchResultByTypeActivity;
import com.zalrelor.user.view.CommonGridView;
import com.zalrelor.user.view.flowLayout.FlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import java.util.ArrayList;

public class GoodsGuideSecLevelListAdapter extends BaseAdapter {

	/**
	 * Second-level types behind the rows. getCount reads its size, so the list must not be null.
	 */
	private ArrayList<GoodsTypeFormBean> list;
	private Context mContext;
	private GoodsGuideSecLevelGridAdapter gridAdapter;
	/**
	 * Breadcrumb prefix. It is passed unchanged as dirStr to the third-level screen and joined
	 * with '>' separators into typeDir for the search screen.
	 */
	private String dirStr;
	
	public GoodsGuideSecLevelListAdapter(ArrayList<GoodsTypeFormBean> list,Context context,String dirString) {
		this.list = list;
		mContext = context;
		this.dirStr = dirString;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Holder of the row being bound. It is reassigned at the start of each getView call and is
	 * only meaningful during that call.
	 */
	protected Holder holder = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_listview_goodsguideseclevel, null);
			holder = new Holder();
			
			holder.iv_item_listview_goodsguideseclevel=(ImageView) convertView.findViewById(R.id.iv_item_listview_goodsguideseclevel);
			holder.tv_item_listview_goodsguideseclevel_type=(TextView) convertView.findViewById(R.id.tv_item_listview_goodsguideseclevel_type);
			holder.gview_item_listview_goodsguideseclevel=(CommonGridView) convertView.findViewById(R.id.gview_item_listview_goodsguideseclevel);
			holder.tv_more_btn = (TextView) convertView.findViewById(R.id.tv_more_btn);
			holder.fl_hot = (FlowLayout) convertView.findViewById(R.id.fl_hot);
			convertView.setTag(holder);

		} else {
			
			holder = (Holder) convertView.getTag();
		}
		// The type id rides on the button's tag, so the click handler reads it from the clicked
		// view. The listener is replaced on each bind, so a recycled row does not keep the
		// listener of the position it showed before.
		holder.tv_more_btn.setTag(list.get(position).getType_id());
		holder.tv_more_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(mContext, GoodsGuideThirdLevelActivity.class);
				intent.putExtra("typeId", (String)v.getTag());
				intent.putExtra("parentName", list.get(position).getType_name());
				intent.putExtra("dirStr", dirStr);
				mContext.startActivity(intent);
			}
		});
		
		ImageLoader.getInstance().displayImage(list.get(position).getType_img_url(),
				holder.iv_item_listview_goodsguideseclevel);
		holder.tv_item_listview_goodsguideseclevel_type.setText(list.get(position).getType_name());
		
		// 复用的条目需先清除上一次添加的子view
		holder.fl_hot.removeAllViews();
		// Child types become the flow tags. When the list is null, the flow stays empty after the
		// clear above.
		ArrayList<GoodsTypeFormBean> thirList = list.get(position).getGoodsTypeFormBeans();
		if(thirList != null){
			for (GoodsTypeFormBean goodsTypeFormBean : thirList) {
				addTextView(holder.fl_hot, goodsTypeFormBean,list.get(position).getType_name());
			}
		}
		
		return convertView;
	}

	/**
	 * 动态给FlowLayout添加子view
	 */
	private void addTextView(FlowLayout fl_hot, final GoodsTypeFormBean goodsTypeFormBean, final String parentName) {
		TextView child = new TextView(mContext);
		// setMargins below takes raw pixels, so the 8 on each side is not scaled by screen
		// density.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置间距
		params.setMargins(8, 8, 8, 8);
		child.setBackgroundResource(R.drawable.bg_hot_selector);
		child.setLayoutParams(params);
		child.setText(goodsTypeFormBean.getType_name());
		child.setTextColor(Color.BLACK);
		child.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(mContext, SearchResultByTypeActivity.class);
				// Example: dirStr "A", parentName "B" and child name "C" give typeDir "A>B>C".
				intent.putExtra("typeDir", dirStr+">" + parentName + ">" +goodsTypeFormBean.getType_name());
				intent.putExtra("typeId", goodsTypeFormBean.getType_id());
				intent.putExtra("titleName", goodsTypeFormBean.getType_name());
				mContext.startActivity(intent);
			}
		});
		fl_hot.addView(child);
		
		fl_hot.requestLayout();
	}
	
	/**
	 * Caches the row's child views so a recycled row can skip the findViewById lookups.
	 */
	class Holder{
		ImageView iv_item_listview_goodsguideseclevel;
		TextView tv_item_listview_goodsguideseclevel_type;
		CommonGridView gview_item_listview_goodsguideseclevel;
		TextView tv_more_btn;
		FlowLayout fl_hot;
	}
}
