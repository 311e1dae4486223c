/*
 * Feeds a list view with account cash-movement records held in a List of MemberCashFormBean, one
 * row per record. getView fills each row with the description, current balance and creation time,
 * then picks the sign of the change amount from the record's in/out type code. updata swaps in a
 * new list and calls notifyDataSetChanged so the view asks getCount and getView again.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.memberCash.MemberCashFormBean;

import java.util.List;

public class AccountDetailListAdapter extends BaseAdapter{
	
	private List<MemberCashFormBean> list;
	private Context mContext;

	public AccountDetailListAdapter(Context context,List<MemberCashFormBean> list){
		
		this.list = list;
		mContext = context;
	}
	
	@Override
	public int getCount() {

		// The row count is read from whatever list is current, so a list replaced through updata
		// takes effect on the next layout pass.
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the bean; code that needs the record must index the list
		// itself.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused when one is offered; the four view lookups below still run on
		// every call.
		if(convertView == null){
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_account_detail, null);
		}
		
		TextView tv_cash_descr = (TextView) convertView.findViewById(R.id.tv_cash_descr);
		TextView tv_curr_cash = (TextView) convertView.findViewById(R.id.tv_curr_cash);
		TextView tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
		TextView tv_change_cash = (TextView) convertView.findViewById(R.id.tv_change_cash);
		
		tv_cash_descr.setText(list.get(position).getCash_descr());
		tv_curr_cash.setText(list.get(position).getCurr_cash());
		tv_create_time.setText(list.get(position).getCreate_time());
		
		// Type "0" shows "+cash_in" and type "1" shows "-cash_out", so type "1" with cash_out "20"
		// reads "-20"; any other code sets no text on this view.
		if("0".equals(list.get(position).getInout_type())){
			
			tv_change_cash.setText("+"+list.get(position).getCash_in());
			
		}else if("1".equals(list.get(position).getInout_type())){
			
			tv_change_cash.setText("-"+list.get(position).getCash_out());
		}
		
		return convertView;
	}

	/**
	 * Keeps the given list reference rather than copying it, then redraws.
	 */
	public void updata(List<MemberCashFormBean> mDataList) {
		
		this.list = mDataList;
		this.notifyDataSetChanged();
	}

}
