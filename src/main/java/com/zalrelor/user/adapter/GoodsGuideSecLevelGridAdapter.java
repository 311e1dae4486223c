package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import java.util.ArrayList;

/**
 * The child types of one second-level row, one name cell each. The item of a cell is its
 * GoodsTypeFormBean.
 */
public class GoodsGuideSecLevelGridAdapter extends BaseAdapter {

	private ArrayList<GoodsTypeFormBean> list;
	private Context mContext;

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
		TextView tv_goodsguide_sec_grid_name;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_goodsguide_sec_grid, null);
			tv_goodsguide_sec_grid_name = (TextView) convertView.findViewById(R.id.tv_goodsguide_sec_grid_name);
			convertView.setTag(tv_goodsguide_sec_grid_name);
		} else {
			tv_goodsguide_sec_grid_name = (TextView) convertView.getTag();
		}
		tv_goodsguide_sec_grid_name.setText(list.get(position).getType_name());
		return convertView;
	}
}
