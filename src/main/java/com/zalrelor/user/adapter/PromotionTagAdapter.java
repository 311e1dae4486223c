/*
 * Shows promotion tags in a RecyclerView, where each tag can be checked or unchecked by tapping
 * its row. A tap flips that bean's checked flag and redraws every row, and binding styles each row
 * from its flag. Several tags can be checked at the same time, because a tap never clears the
 * others.
 */
package com.zalrelor.user.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.bean.PromotionBean;

import java.util.List;

public class PromotionTagAdapter extends RecyclerView.Adapter<PromotionTagAdapter.ViewHolder>{
    private List<PromotionBean> mBeans;

    public PromotionTagAdapter(List<PromotionBean> mBeans) {
        this.mBeans = mBeans;
    }

    @Override
    public PromotionTagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflating with a null parent means the row root's layout attributes are ignored.
        ViewHolder holder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popwindow_promotion, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_promotion_tag.setText(mBeans.get(position).getPromotion_tag());
        // The listener captures the position from bind time. Because notifyDataSetChanged rebinds
        // every visible row, each listener is replaced before its position can go stale.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("qaz", "aaaaaaaaaaaaaaaaaaaaaaaaaaa");
                if (mBeans.get(position).isChecked()){
                    mBeans.get(position).setChecked(false);
                }else{
                    mBeans.get(position).setChecked(true);
                }
                notifyDataSetChanged();
            }
        });
        // Checked rows get #ff6a63 text with the indicator and check icon visible. Unchecked rows
        // get black text with both set INVISIBLE, so the row keeps its size.
        if (mBeans.get(position).isChecked()){
            holder.tv_promotion_tag.setTextColor(Color.parseColor("#ff6a63"));
            holder.tv_promotion_indicator.setVisibility(View.VISIBLE);
            holder.iv_promotion_check.setVisibility(View.VISIBLE);
        }else{
            holder.tv_promotion_tag.setTextColor(Color.parseColor("#000000"));
            holder.tv_promotion_indicator.setVisibility(View.INVISIBLE);
            holder.iv_promotion_check.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mBeans == null ? 0 : mBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_promotion_tag;
        TextView tv_promotion_indicator;
        ImageView iv_promotion_check;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_promotion_tag = (TextView) itemView.findViewById(R.id.tv_pop_window_promotions_tag);
            tv_promotion_indicator = (TextView) itemView.findViewById(R.id.tv_pop_window_promotion_indicator);
            iv_promotion_check = (ImageView) itemView.findViewById(R.id.iv_pop_window_promotion_check);
        }
    }

}
