/*
 * Lists message-box categories, one row per MsgTypeFormBean, with the category name and a
 * red-point unread badge. Rows are reused through a ViewHolder tag. The badge text is the unread
 * count, and the badge is visible only when that count is a positive number.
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
import com.zalrelor.user.util.CommonUtils;
import com.obleLor.wangyao_data_interface.msgType.MsgTypeFormBean;

import java.util.ArrayList;

public class MsgboxFuncListViewAdapter extends BaseAdapter {

	/**
	 * Categories read by position. getCount needs this list to be non-null.
	 */
	private ArrayList<MsgTypeFormBean> mDataList;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	public MsgboxFuncListViewAdapter(Context c,ArrayList<MsgTypeFormBean> dataList){
		
		this.mDataList = dataList;
		this.mContext = c;
		mLayoutInflater = LayoutInflater.from(c);
	}
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh;
		if(convertView == null){
			
			vh = new ViewHolder();
			// Inflating with the parent and false applies the parent's layout params to the row
			// root while leaving attachment to the ListView.
			convertView = mLayoutInflater.inflate(R.layout.item_listview_message_box,parent,false);
			
			vh.iv_icon  = (ImageView) convertView.findViewById(R.id.iv_icon);
			vh.tv_func_name  = (TextView) convertView.findViewById(R.id.tv_func_name);
			vh.tv_redpoint  = (TextView) convertView.findViewById(R.id.tv_redpoint);
			
			convertView.setTag(vh);
		}else{
			
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.tv_func_name.setText(mDataList.get(position).getPush_msg_typename());
		vh.tv_redpoint.setText(mDataList.get(position).getNoread_count());
		
		// The badge shows only for a non-empty count that parses above zero: "3" shows it and "0"
		// hides it. Integer.parseInt throws NumberFormatException on non-numeric text, so a
		// non-empty count must be digits.
		if(CommonUtils.isEmpty(mDataList.get(position).getNoread_count()) == false && Integer.parseInt(mDataList.get(position).getNoread_count()) > 0){
			vh.tv_redpoint.setVisibility(View.VISIBLE);
		}else{			
			
			vh.tv_redpoint.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the icon, name and badge views of one row.
	 */
	class ViewHolder{
		ImageView iv_icon;
		TextView tv_func_name;
		TextView tv_redpoint;
	}
}
