/*
 * Lays out a parcel's tracking steps as rows of dot, station text and time, read from
 * MemberScoreFormBean objects. getView fills each row through a Holder kept in its tag, and
 * colours the dot and station text by position. Position 0 gets one colour and every other row
 * another, so the list's order decides which step is marked.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.memberScore.MemberScoreFormBean;

import java.util.List;

/**
 * Tracking steps of a parcel. The screen puts each step's station text in score_descr and its
 * time in create_time; the first row is marked.
 */
public class LogisticsListAdapter extends BaseAdapter {

	/**
	 * Held as passed, not copied; a null list shows no rows.
	 */
	private List<MemberScoreFormBean> list;
	private Context mContext;

	public LogisticsListAdapter(List<MemberScoreFormBean> list, Context context) {
		this.list = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		// A new row inflates the layout and caches its three views in a Holder, which a recycled
		// row takes back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_logistics_list, null);
			holder = new Holder();
			holder.view_logistics_dot = convertView.findViewById(R.id.view_logistics_dot);
			holder.tv_logistics_station = (TextView) convertView.findViewById(R.id.tv_logistics_station);
			holder.tv_logistics_time = (TextView) convertView.findViewById(R.id.tv_logistics_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_logistics_station.setText(list.get(position).getScore_descr());
		holder.tv_logistics_time.setText(list.get(position).getCreate_time());
		// Both branches set the dot and the text colour. A recycled row that once held position 0
		// therefore drops its mark when it later shows, for example, position 3.
		if (position == 0) {
			holder.view_logistics_dot.setBackgroundColor(Color.parseColor("#2D8EF3"));
			holder.tv_logistics_station.setTextColor(Color.parseColor("#2D8EF3"));
		} else {
			holder.view_logistics_dot.setBackgroundColor(Color.parseColor("#CCCCCC"));
			holder.tv_logistics_station.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

	class Holder {
		View view_logistics_dot;
		TextView tv_logistics_station;
		TextView tv_logistics_time;
	}
}
