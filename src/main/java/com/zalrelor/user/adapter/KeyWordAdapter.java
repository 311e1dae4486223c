/*
 * Binds each SearchKeyWord's keyword text to a one-TextView row, keeping the TextView itself as
 * the row's tag so a recycled row skips the lookup.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.bean.SearchKeyWord;

import java.util.List;

/**
 * Search keywords, from the history or suggested by the server, one per row. The row's item is
 * the SearchKeyWord itself.
 */
public class KeyWordAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held as passed, not copied, so the caller's later changes show once the view rebinds its
	 * rows.
	 */
	private List<SearchKeyWord> keyWords;

	public KeyWordAdapter(Context context, List<SearchKeyWord> keyWords) {
		mContext = context;
		this.keyWords = keyWords;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return keyWords == null ? 0 : keyWords.size();
	}

	@Override
	public Object getItem(int position) {
		return keyWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_keyword_name;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_keyword, null);
			tv_keyword_name = (TextView) convertView.findViewById(R.id.tv_keyword_name);
			convertView.setTag(tv_keyword_name);
		} else {
			tv_keyword_name = (TextView) convertView.getTag();
		}
		// Set on every bind, so a recycled row never keeps the keyword of the position it showed
		// before.
		tv_keyword_name.setText(keyWords.get(position).getKeyword());
		return convertView;
	}
}
