/*
 * Binds a list of ExtendFormBean records to item_extenddetail rows showing month, promotion money,
 * order money and review state. The adapter keeps the caller's list by reference, and update swaps
 * in a new list and redraws every row.
 */
package com.zalrelor.user.tuiguang;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.ExtendFormBean;

import java.util.List;

public class GeneralizeDetailAdapter extends RecyclerView.Adapter<GeneralizeDetailAdapter.ViewHolder>
{

	private List<ExtendFormBean> beans;

	public GeneralizeDetailAdapter(List<ExtendFormBean> beans)
	{
		this.beans = beans;
	}

	/**
	 * notifyDataSetChanged rebinds every visible row with no diffing. That also covers a caller
	 * that changed the same list in place and passes it back, as the paging activity does.
	 */
	public void update(List<ExtendFormBean> list){
        beans = list;
        notifyDataSetChanged();
    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extenddetail, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		holder.tv_date.setText(beans.get(position).getMonth());
		holder.tv_generalize.setText(beans.get(position).getMoney_catch());
		holder.tv_cash_back.setText(beans.get(position).getMoney_order());
		// Only state "2" shows as reviewed; every other value shows as not reviewed.
		if (beans.get(position).getState().equals("2")){
			holder.tv_state.setText("已审核");
		}else {
			holder.tv_state.setText("未审核");
		}
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as zero rows, so the adapter can be created before any data arrives.
		return beans == null ? 0 : beans.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder
	{
		TextView tv_date, tv_generalize, tv_cash_back,tv_state;

		public ViewHolder(View itemView)
		{
			super(itemView);
			tv_date = (TextView) itemView.findViewById(R.id.date);
			tv_generalize = (TextView) itemView.findViewById(R.id.month_extend_cash);
			tv_cash_back = (TextView) itemView.findViewById(R.id.month_order_cash);
			tv_state= (TextView) itemView.findViewById(R.id.state);
		}
	}
}
