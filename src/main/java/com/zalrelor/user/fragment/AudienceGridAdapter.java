/*
 * RecyclerView adapter over a list of AliveListBean. onCreateViewHolder inflates one cell and
 * caches its two TextViews in MyViewHolder, and onBindViewHolder fills them from the entry at that
 * position.
 */
package com.zalrelor.user.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.bean.AliveListBean;

import java.util.List;

/**
 * Grid cells for the live page: each shows a pharmacist's name and what they specialise in.
 */
public class AudienceGridAdapter extends RecyclerView.Adapter<AudienceGridAdapter.MyViewHolder> {

    private Context context;
    private List<AliveListBean> lists;

    public AudienceGridAdapter(Context context, List<AliveListBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the grid's layout parameters while
        // leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_audience_grid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind overwrites both texts, so a recycled cell never keeps the previous entry's
        // name or major.
        holder.tv_audience_name.setText(lists.get(position).getName());
        holder.tv_audience_major.setText(lists.get(position).getMajor());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so onBindViewHolder never reads from it.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Looks up the name and major views once per cell, so rebinding does not search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_audience_name, tv_audience_major;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_audience_name = (TextView) itemView.findViewById(R.id.tv_audience_name);
            tv_audience_major = (TextView) itemView.findViewById(R.id.tv_audience_major);
        }
    }
}
