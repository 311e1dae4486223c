/*
 * Shows ProductIdBean entries as rows with name, price and quantity inside a PopUpView. Tapping a
 * row dismisses the popup and posts that row's bean on the default EventBus, so the chosen product
 * reaches subscribers rather than a callback. The list is held as given, and null counts as empty.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.bean.ProductIdBean;
import com.zalrelor.user.view.PopUpView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AudienceRecyclerAdapter extends RecyclerView.Adapter<AudienceRecyclerAdapter.MyViewHolder> {

    private Context context;
    private List<ProductIdBean> lists;
    private PopUpView popUpView;

    public AudienceRecyclerAdapter(Context context, List<ProductIdBean> lists, PopUpView popUpView) {
        this.context = context;
        this.lists = lists;
        this.popUpView = popUpView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tv_name_item.setText(lists.get(position).getName());
        // A price of "12.5" shows as "￥12.5" and a quantity of 3 as "3件".
        holder.tv_price_item.setText("￥" + lists.get(position).getPrice());
        holder.tv_number_item.setText(lists.get(position).getQty() + "件");

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the event goes out; position is the one captured
                // when the row was bound.
                popUpView.dismiss();
                // Subscribers get the ProductIdBean of the tapped row.
                EventBus.getDefault().post(lists.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Looks up the row's views once at creation so each bind only sets text and the click
     * listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_item, tv_number_item, tv_price_item;
        private LinearLayout ll_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name_item = (TextView) itemView.findViewById(R.id.tv_name_item);
            tv_price_item = (TextView) itemView.findViewById(R.id.tv_price_item);
            tv_number_item = (TextView) itemView.findViewById(R.id.tv_number_item);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }


}
