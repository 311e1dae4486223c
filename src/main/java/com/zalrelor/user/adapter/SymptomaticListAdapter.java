package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.disease.DiseaseFormBean;

import java.util.ArrayList;

/**
 * 对症找药列表
 * Diseases one per row, by name. The row's item is the DiseaseFormBean itself.
 */
public class SymptomaticListAdapter extends BaseAdapter {

	private ArrayList<DiseaseFormBean> list;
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
		TextView tv_symptomatic_name;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_symptomatic_list, null);
			tv_symptomatic_name = (TextView) convertView.findViewById(R.id.tv_symptomatic_name);
			convertView.setTag(tv_symptomatic_name);
		} else {
			tv_symptomatic_name = (TextView) convertView.getTag();
		}
		tv_symptomatic_name.setText(list.get(position).getDise_name());
		return convertView;
	}
}
