/*
 * Lists a member's saved addresses, one row each with contact name, phone, combined area and
 * street address, and a default-address marker. Screens register delete, edit and set-default
 * click listeners through setters. getView attaches these listeners to the row's text views and
 * tags each view with its MemberAddressFormBean, so one shared listener can find the tapped
 * address through View.getTag. getItem returns the bean at the given position.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressFormBean;

import java.util.List;

public class AddressDetailAdapter extends BaseAdapter{
	
	private List<MemberAddressFormBean> mAddressList;
	private Context mContext;
	private LayoutInflater inflater;
	private View.OnClickListener OnClickListenerForDel;
	private View.OnClickListener OnClickListenerForEdit;
	private View.OnClickListener OnClickListenerForDefault;
	
	public AddressDetailAdapter(Context context,List<MemberAddressFormBean> addressList) {
		
		mContext = context;
		mAddressList = addressList;
		inflater = LayoutInflater.from(mContext);
		
	}

	/**
	 * getView reads the listener fields every time it binds a row, so a listener set later reaches
	 * only rows bound after it.
	 */
	public void setOnClickForDel(View.OnClickListener OnClickListenerForDel) {
		this.OnClickListenerForDel = OnClickListenerForDel;
	}

	public void setOnClickForEdit(View.OnClickListener OnClickListenerForEdit) {
		this.OnClickListenerForEdit = OnClickListenerForEdit;
	}
	
	/**
	 * Stores its argument as the listener for the default marker.
	 */
	public void setOnClickFordefault(View.OnClickListener OnClickListenerForEdit) {
		this.OnClickListenerForDefault = OnClickListenerForEdit;
	}

	@Override
	public int getCount() {

		return mAddressList.size();
	}

	@Override
	public Object getItem(int position) {

		return mAddressList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.item_address_manager, parent, false);
		}
		
		TextView tv_address_name = (TextView) convertView.findViewById(R.id.tv_address_name);
		TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
		TextView tv_address_default = (TextView) convertView.findViewById(R.id.tv_address_default);
		TextView tv_address_detail = (TextView) convertView.findViewById(R.id.tv_address_detail);
		TextView tv_address_del = (TextView) convertView.findViewById(R.id.tv_address_del);
		TextView tv_address_edit = (TextView) convertView.findViewById(R.id.tv_address_edit);
		
		tv_address_name.setText(mAddressList.get(position).getContact());
		tv_phone.setText(mAddressList.get(position).getMob_phone());
		
		// "1" marks the default address. Visibility is set in both branches so a recycled row does
		// not keep the previous row's marker state.
		if("1".equals(mAddressList.get(position).getIs_def_addr())){
			
			tv_address_default.setVisibility(View.VISIBLE);
		}else {
			
			tv_address_default.setVisibility(View.GONE);
		}
		
		// Joins the area and street parts with a comma, so area "A" and street "B" show "A,B".
		tv_address_detail.setText(mAddressList.get(position).getArea_addr()+","+mAddressList.get(position).getStreet_addr());
		
		// Tags are reset on every bind so that recycled views point at this position's bean and
		// not at the bean of the row they last showed.
		tv_address_del.setTag(mAddressList.get(position));
		tv_address_edit.setTag(mAddressList.get(position));
		tv_address_default.setTag(mAddressList.get(position));
		
		tv_address_del.setOnClickListener(OnClickListenerForDel);
		tv_address_edit.setOnClickListener(OnClickListenerForEdit);
		tv_address_default.setOnClickListener(OnClickListenerForDefault);
		
		return convertView;
	}
	
	private class ViewHold{
		
		TextView tv_address_detail;
		
	}

}
