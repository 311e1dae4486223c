package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import java.util.ArrayList;

/**
 * Third-level goods types as grid cells, each with the type's image above its name. The item of a
 * cell is its GoodsTypeFormBean, so the grid's item click can open that type.
 */
public class GoodsGuideThirdLevelGridAdapter extends BaseAdapter {

	private ArrayList<GoodsTypeFormBean> list;
	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_goodsguide_third_grid, null);
			holder = new Holder();
			holder.iv_goodsguide_third_grid = (ImageView) convertView.findViewById(R.id.iv_goodsguide_third_grid);
			holder.tv_goodsguide_third_grid_name = (TextView) convertView.findViewById(R.id.tv_goodsguide_third_grid_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		imageLoader.displayImage(list.get(position).getType_img_url(), holder.iv_goodsguide_third_grid, options);
		holder.tv_goodsguide_third_grid_name.setText(list.get(position).getType_name());
		return convertView;
	}

	class Holder {
		ImageView iv_goodsguide_third_grid;
		TextView tv_goodsguide_third_grid_name;
	}
}
