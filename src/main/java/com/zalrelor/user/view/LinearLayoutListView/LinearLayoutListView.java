/*
 * Lays out every item an adapter supplies as a child of this LinearLayout at once, with no view
 * recycling. setAdapter clears existing children, stores the adapter and builds each row through
 * getView with no reused view and no parent. A row gets a click handler only if a listener is
 * already set when the rows are built, so setOnItemClickListener must come before setAdapter.
 */
package com.zalrelor.user.view.LinearLayoutListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutListView extends LinearLayout {

	private BaseAdapter adapter;
	
	private OnItemClickListener mOnItemClickListener;
	
	public LinearLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void bindView() {
		if (getCount() > 0) {
			for (int i = 0; i < getCount(); i++) {
				final View itemRow = adapter.getView(i, null, null);
				final int position = i;
				if (mOnItemClickListener != null) {
					itemRow.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							if (mOnItemClickListener != null) {
								// The position is the adapter index captured for this row; the id
								// argument is always -1.
								mOnItemClickListener.onItemClick(LinearLayoutListView.this, itemRow, position, -1);
							}
						}
					});
				}
				addView(itemRow, i);
			}
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}
	
	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		this.adapter = adapter;	
		bindView();
	}
	
	public int getCount() {
		// A missing adapter counts as zero items, so bindView adds nothing.
		return adapter != null ? adapter.getCount() : 0;
	}
	
	public interface OnItemClickListener {
		public void onItemClick(LinearLayoutListView parent, View view, int position, long id);
	}
}
