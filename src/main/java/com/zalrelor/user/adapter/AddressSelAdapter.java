package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zalrelor.user.R;

import java.util.List;

/**
 * Places found by a map search or around the map centre. Each row shows the place's name and its
 * address; the row's item is the PoiInfo itself.
 */
public class AddressSelAdapter extends BaseAdapter {

	public List<PoiInfo> list;
	private Context mContext;

	public AddressSelAdapter(List<PoiInfo> list, Context context) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_address_sel, null);
			holder = new Holder();
			holder.tv_address_sel_name = (TextView) convertView.findViewById(R.id.tv_address_sel_name);
			holder.tv_address_sel_address = (TextView) convertView.findViewById(R.id.tv_address_sel_address);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PoiInfo poiInfo = list.get(position);
		holder.tv_address_sel_name.setText(poiInfo.name);
		// A place without an address shows the name line alone.
		if (poiInfo.address == null || "".equals(poiInfo.address)) {
			holder.tv_address_sel_address.setVisibility(View.GONE);
		} else {
			holder.tv_address_sel_address.setVisibility(View.VISIBLE);
			holder.tv_address_sel_address.setText(poiInfo.address);
		}
		return convertView;
	}

	class Holder {
		TextView tv_address_sel_name;
		TextView tv_address_sel_address;
	}
}
