package com.zalrelor.user.view.LinearLayoutListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows an adapter's rows like a ListView, for use inside a ScrollView or a
 * list row. Every row is built at once, with no recycling, so it suits short lists only. Unlike
 * LinearLayoutListView it follows the adapter: notifyDataSetChanged() rebuilds the rows.
 */
public class SimulateListView extends LinearLayout {

	private ListAdapter adapter;

	private OnItemClickListener mOnItemClickListener;

	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindView();
		}

		@Override
		public void onInvalidated() {
			bindView();
		}
	};

	public SimulateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindView() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Rows are built with this layout as parent, so their layout sizes from XML are kept.
			View itemRow = adapter.getView(i, null, this);
			addView(itemRow);
		}
		bindItemClicks();
	}

	/**
	 * Rows only get a click handler once a listener is set; until then the adapter's own
	 * handlers stay, and a tap on a plain row still reaches an outer list this view sits in.
	 */
	private void bindItemClicks() {
		if (mOnItemClickListener == null) {
			return;
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View itemRow = getChildAt(i);
			final int position = i;
			itemRow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (mOnItemClickListener != null && adapter != null && position < adapter.getCount()) {
						mOnItemClickListener.onItemClick(SimulateListView.this, itemRow, position, adapter.getItemId(position));
					}
				}
			});
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
		bindItemClicks();
	}

	/**
	 * Replaces the rows with the new adapter's. A null adapter leaves the layout empty.
	 */
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		bindView();
	}

	public interface OnItemClickListener {
		public void onItemClick(SimulateListView parent, View view, int position, long id);
	}
}
