/*
 * Shows health message detail rows, each inflated from item_listview_healthmsg_detail with an
 * image, a title, a date and an info text. Rows are reused through a Holder kept as the view tag.
 * Each row is bound to the launcher icon and the same fixed strings, whatever its position.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;

import java.util.ArrayList;

public class HealthMsgDetailListAdapter extends BaseAdapter {

	private ArrayList<String> list;
	private Context mContext;
	
	public HealthMsgDetailListAdapter(ArrayList<String> list,Context context){
		this.list = list;
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		// The row count is fixed at four and does not depend on the list. An empty list therefore
		// still yields four rows.
		return 4;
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
	 * Holder for the row being bound. It is set at the start of each getView call.
	 */
	private Holder holder = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_listview_healthmsg_detail, null);
			holder = new Holder();
			
			holder.iv_item_listview_healthmsg_detail = (ImageView) convertView.findViewById(R.id.iv_item_listview_healthmsg_detail);
			holder.tv_item_listview_healthmsg_detail_title = (TextView) convertView.findViewById(R.id.tv_item_listview_healthmsg_detail_title);
			holder.tv_item_listview_healthmsg_detail_date = (TextView) convertView.findViewById(R.id.tv_item_listview_healthmsg_detail_date);
			holder.tv_item_listview_healthmsg_detail_info = (TextView) convertView.findViewById(R.id.tv_item_listview_healthmsg_detail_info);
			
			// Storing the Holder as the tag lets later calls that receive this recycled view skip
			// the lookups.
			convertView.setTag(holder);

		} else {
			
			holder = (Holder) convertView.getTag();
		}
		
		holder.iv_item_listview_healthmsg_detail.setImageResource(R.drawable.ic_launcher);
		holder.tv_item_listview_healthmsg_detail_title.setText("1111");
		holder.tv_item_listview_healthmsg_detail_date.setText("221");
		holder.tv_item_listview_healthmsg_detail_info.setText("11112222222222222222222222");
		return convertView;
	}

	/**
	 * Caches the four child views of one row.
	 */
	class Holder{
		ImageView iv_item_listview_healthmsg_detail;
		TextView tv_item_listview_healthmsg_detail_title;
		TextView tv_item_listview_healthmsg_detail_date;
		TextView tv_item_listview_healthmsg_detail_info;
	}
}
