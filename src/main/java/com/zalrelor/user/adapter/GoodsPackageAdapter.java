/*
 * Lists goods packages as one line of colored text per row. Each row inflates or reuses
 * item_goods_activity and fills tv_descripte with the goods name in black and the package price in
 * red, then a black label and the saving in red; both amounts are prefixed with the rmb string
 * resource. update swaps in a new list and redraws.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.goodsPackage.GoodsPackageFormBean;

import java.util.ArrayList;

/**
 * Rows use item_goods_activity, whose tv_descripte shows the package.
 */
@Deprecated
public class GoodsPackageAdapter extends BaseAdapter {

	/**
	 * Backing list. getCount and getItem index it directly, so it must be non-null and position
	 * must be within its size.
	 */
	private ArrayList<GoodsPackageFormBean> list;
	private Context mContext;
	private LayoutInflater layoutInflater;
	private android.view.View.OnClickListener OnClickListener;

	public GoodsPackageAdapter(
			ArrayList<GoodsPackageFormBean> list, Context context,
			android.view.View.OnClickListener OnClickListener) {
		this.list = list;
		mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
		this.OnClickListener = OnClickListener;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_goods_activity, null);
		}
		TextView tv_descripte = (TextView) convertView.findViewById(R.id.tv_descripte);
		
		tv_descripte.setText(list.get(position).getGoods_name());

		// Html.fromHtml turns the font tags into colored spans, and this text replaces the plain
		// name set just above. Example: name X, package price 10 and saving 2 render as X, then
		// rmb 10 in red, the label, then rmb 2 in red.
		tv_descripte.setText(Html
				.fromHtml("<font color='black'>"
						+ list.get(
								position).getGoods_name()
						+ "</font><font color='#E43932'>"
						+ mContext.getResources().getString(R.string.rmb)
						+ list.get(position).getPackage_price()
						+ "</font><font color='black'>立省:</font>"
						+ "<font color='#E43932'>"
						+ mContext.getResources().getString(R.string.rmb)
						+ list.get(position).getPrice_economize()
						+ "</font>"));
		
		return convertView;
	}

	public void setOnClickListener(android.view.View.OnClickListener OnClickListener) {
		this.OnClickListener = OnClickListener;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list appear on the
	 * next redraw.
	 */
	public void update(ArrayList<GoodsPackageFormBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	class Holder {
		TextView tv_item_gridview_goodsguideseclevel;

	}	
}
