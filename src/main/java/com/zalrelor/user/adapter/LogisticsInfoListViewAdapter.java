/*
 * Draws a fixed six-row logistics timeline. Each row has a top and a bottom connector line and
 * shows either a current-step circle or a history circle. The first row gets the current circle
 * and a white top line, and the last row gets a white bottom line. The rows between keep gray
 * lines and the history circle, so the line appears to start and end at the ends of the list.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import java.util.ArrayList;

public class LogisticsInfoListViewAdapter extends BaseAdapter {

	private ArrayList<GoodsTypeFormBean> list;
	private Context mContext;
	
	public LogisticsInfoListViewAdapter(ArrayList<GoodsTypeFormBean> list,
			Context context) {
		this.list = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		// Six rows, whatever list is passed in. getView treats position 5 as the last row, so the
		// two must change together.
		return 6;
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_listview_logistics_info, null);
			vh = new ViewHolder();
			vh.ll_line_botom = (LinearLayout) convertView
					.findViewById(R.id.ll_line_botom);
			vh.ll_line_top = (LinearLayout) convertView
					.findViewById(R.id.ll_line_top);

			vh.iv_curr_circle = (ImageView) convertView
					.findViewById(R.id.iv_curr_circle);
			vh.iv_his_circle = (ImageView) convertView
					.findViewById(R.id.iv_his_circle);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Each bind first resets the lines and circles to the middle-row state, because a recycled
		// view may still carry the white line or current circle set for row 0 or row 5.
		vh.ll_line_top.setBackgroundColor(mContext.getResources().getColor(
				R.color.gray_color5));
		vh.ll_line_botom.setBackgroundColor(mContext.getResources().getColor(
				R.color.gray_color5));
		vh.iv_curr_circle.setVisibility(View.GONE);
		vh.iv_his_circle.setVisibility(View.VISIBLE);

		// Example: position 0 gets a white top line and the current circle, position 5 gets a
		// white bottom line, and positions 1 to 4 keep the defaults set above.
		if (position == 0) {

			vh.ll_line_top.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			vh.iv_curr_circle.setVisibility(View.VISIBLE);
			vh.iv_his_circle.setVisibility(View.GONE);
		}
		
		if (position == 5) {
		
			vh.ll_line_botom.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}

		return convertView;
	}

	/**
	 * Holds the two connector lines and the two circle images of one row.
	 */
	class ViewHolder {
		LinearLayout ll_line_top;
		LinearLayout ll_line_botom;

		ImageView iv_curr_circle;
		ImageView iv_his_circle;

	}
}
