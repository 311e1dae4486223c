/*
 * Shows a member's coupons in a list, choosing each row's layout from the coupon's used status.
 * getView parses the status, inflates a fresh row and points the shared view fields at that row's
 * views. It then fills them from the same item: id, rule, type, source, end date and the discount
 * amount to one decimal. updateData swaps in a new list and asks the attached view to redraw, and
 * getCount treats a null list as empty.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsItemFormBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CouponListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied; updateData replaces it.
     */
    private ArrayList<MemberCouponsItemFormBean> list;
    /**
     * Shared across calls: each getView reassigns them to the row it has just inflated before
     * writing text, so they only point at the most recent row.
     */
    TextView tv_money, tv_id, tv_rule, tv_type, tv_source, tv_deadline;
    ImageView iv_coupon_seal_use, iv_coupon_seal_expired;

    public CouponListAdapter(ArrayList<MemberCouponsItemFormBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows, so the list shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The status string must parse as an integer; for example "abc" makes parseInt throw
        // NumberFormatException out of getView. convertView is never reused, so every call
        // inflates a new row.
        switch (Integer.parseInt(list.get(position).getUsed_status())) {
            // Status 0 uses the normal coupon layout, which has no seal images.
            case 0:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_coupon, null);
                tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                tv_rule = (TextView) convertView.findViewById(R.id.tv_rule);
                tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                tv_source = (TextView) convertView.findViewById(R.id.tv_source);
                tv_deadline = (TextView) convertView.findViewById(R.id.tv_deadline);
                break;
            // Status 1 uses the overdue layout with the used seal shown and the expired seal
            // hidden.
            case 1:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_coupon_overdue, null);
                iv_coupon_seal_use = (ImageView) convertView.findViewById(R.id.iv_coupon_seal_use);
                iv_coupon_seal_expired = (ImageView) convertView.findViewById(R.id.iv_coupon_seal_expired);
                iv_coupon_seal_use.setVisibility(View.VISIBLE);
                iv_coupon_seal_expired.setVisibility(View.GONE);
                tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                tv_rule = (TextView) convertView.findViewById(R.id.tv_rule);
                tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                tv_source = (TextView) convertView.findViewById(R.id.tv_source);
                tv_deadline = (TextView) convertView.findViewById(R.id.tv_deadline);
                break;
            // Status 9 uses the same overdue layout but shows the expired seal instead.
            case 9:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_coupon_overdue, null);
                iv_coupon_seal_expired = (ImageView) convertView.findViewById(R.id.iv_coupon_seal_expired);
                iv_coupon_seal_use = (ImageView) convertView.findViewById(R.id.iv_coupon_seal_use);
                iv_coupon_seal_use.setVisibility(View.GONE);
                iv_coupon_seal_expired.setVisibility(View.VISIBLE);
                tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                tv_rule = (TextView) convertView.findViewById(R.id.tv_rule);
                tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                tv_source = (TextView) convertView.findViewById(R.id.tv_source);
                tv_deadline = (TextView) convertView.findViewById(R.id.tv_deadline);
                break;
        }
        tv_id.setText("编号:" + list.get(position).getMem_coupons_id());
        // The rule line is the coupon name plus a minimum spend; for example full_amt "100" gives
        // 满100元可用.
        tv_rule.setText("规则:" + list.get(position).getCoupons_name() + "满" + list.get(position).getFull_amt() + "元可用");
        tv_type.setText("类型:" + list.get(position).getCoupons_name());
        tv_source.setText("来源:" + list.get(position).getCoupons_name());
        tv_deadline.setText("有效期至:" + list.get(position).getEnd_date());

        tv_money.setText(list.get(position).getSubtract_amt());

        // The amount is reformatted to one decimal place: "5" becomes "5.0" and "12.345" becomes
        // "12.3". A null or non-numeric amount makes parseDouble throw, and the cell shows "error"
        // instead.
        try {
            DecimalFormat decimalFormat = new DecimalFormat("######0.0");
            tv_money.setText(decimalFormat.format(Double.parseDouble(list.get(position).getSubtract_amt())));
        } catch (Exception e) {
            tv_money.setText("error");
        }
        return convertView;
    }

    class Holder {
        TextView tv_money, tv_id, tv_rule, tv_type, tv_source, tv_deadline;
        ImageView iv_coupon_seal_use, iv_coupon_seal_expired;
    }

    /**
     * Replaces the list reference and notifies observers so the list redraws with the new coupons.
     */
    public void updateData(ArrayList<MemberCouponsItemFormBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }
}
