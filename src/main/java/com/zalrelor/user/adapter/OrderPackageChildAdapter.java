/*
 * Lists the items of an order package as text rows, each showing a goods name and a quantity
 * formatted as "[x<qty>]". It uses the view-holder pattern: a row is inflated from
 * item_child_giveaway only when there is no convertView. The row's two TextViews are then kept in
 * its tag, and recycled rows read them back from there.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.order.OrderDetailItemFormBean;

import java.util.List;

public class OrderPackageChildAdapter extends BaseAdapter {

    private Context mContext;
    private List< OrderDetailItemFormBean> searchHistory;

    public OrderPackageChildAdapter(Context context ,List<OrderDetailItemFormBean> history ){
        this.mContext = context;
        this.searchHistory = history;
    }

    @Override
    public int getCount() {
        return searchHistory.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the OrderDetailItemFormBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created on every call, but for a recycled row it is replaced by the one
        // stored in the row's tag.
        ViewHolder holder = new ViewHolder();
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_giveaway , null);
            holder.tv_child_goods_name = (TextView) convertView.findViewById(R.id.tv_child_goods_name);
            holder.tv_child_goods_num = (TextView) convertView.findViewById(R.id.tv_child_goods_num);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_child_goods_name.setText(searchHistory.get(position).getGoods_name());
        // The quantity comes from getSale_qty; for example, a sale quantity of 3 shows "[x3]".
        holder.tv_child_goods_num.setText("["+"x"+searchHistory.get(position).getSale_qty()+"]");

        return convertView;
    }

    public class ViewHolder{
        public TextView history;
        public TextView tv_child_goods_name;
        public TextView tv_child_goods_num;
    }
}
