/*
 * Lists coupons for the user to pick from and marks each row by whether its rule is met. getView
 * uses the normal layout for used status 0 and the overdue layout, with both seal images hidden,
 * for every other status. It fills the shared view fields with id, rule, type name, source name,
 * end date and raw amount, then tints the row's ll container from ruleStatus. updateData swaps the
 * list and triggers a redraw.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsItemFormBean;

import java.util.ArrayList;

public class CouponSelListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MemberCouponsItemFormBean> list;
    TextView tv_money, tv_id, tv_rule, tv_type, tv_source, tv_deadline;
    ImageView iv_coupon_seal_use, iv_coupon_seal_expired;

    public CouponSelListAdapter(ArrayList<MemberCouponsItemFormBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        // The list must be non-null: size() is called directly, so a null list throws
        // NullPointerException as soon as the view asks for the count.
        return list.size();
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
        // The status must parse as an integer or parseInt throws. The row is inflated anew on
        // every call, so convertView is ignored.
        switch (Integer.parseInt(list.get(position).getUsed_status())) {
            case 0:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_coupon, null);
                tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                tv_rule = (TextView) convertView.findViewById(R.id.tv_rule);
                tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                tv_source = (TextView) convertView.findViewById(R.id.tv_source);
                tv_deadline = (TextView) convertView.findViewById(R.id.tv_deadline);
                break;
            case 1:
            default:
                // Status 1 and any other status use the overdue layout with both seal images hidden.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_coupon_overdue, null);
                iv_coupon_seal_use = (ImageView) convertView.findViewById(R.id.iv_coupon_seal_use);
                iv_coupon_seal_expired = (ImageView) convertView.findViewById(R.id.iv_coupon_seal_expired);
                iv_coupon_seal_use.setVisibility(View.GONE);
                iv_coupon_seal_expired.setVisibility(View.GONE);
                tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                tv_rule = (TextView) convertView.findViewById(R.id.tv_rule);
                tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                tv_source = (TextView) convertView.findViewById(R.id.tv_source);
                tv_deadline = (TextView) convertView.findViewById(R.id.tv_deadline);
                break;
        }
        tv_id.setText("编号:" + list.get(position).getMem_coupons_id());
        tv_rule.setText("规则:" + list.get(position).getCoupons_name() + "满" + list.get(position).getFull_amt() + "元可用");
        tv_type.setText("类型:" + list.get(position).getCoupons_type_name());
        tv_source.setText("来源:" + list.get(position).getCoupons_source_name());
        tv_deadline.setText("有效期至:" + list.get(position).getEnd_date());
        // The amount is shown exactly as the string stored on the item, without reformatting.
        tv_money.setText(list.get(position).getSubtract_amt());

        // Both layouts must contain a LinearLayout with id ll; the cast and setBackgroundColor
        // below rely on it.
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
        // ruleStatus 1 gives an opaque light grey background (0xffeeeeee in ARGB); any other value
        // gives opaque red (0xffff0000).
        if (list.get(position).ruleStatus == 1) {
            ll.setBackgroundColor(0xffeeeeee);
        } else {
            ll.setBackgroundColor(0xffff0000);
        }

        return convertView;
    }

    class Holder {
        TextView tv_money, tv_id, tv_rule, tv_type, tv_source, tv_deadline;
        ImageView iv_coupon_seal_use, iv_coupon_seal_expired;
    }

    /**
     * Replaces the list reference and notifies observers; passing null makes the next getCount
     * throw.
     */
    public void updateData(ArrayList<MemberCouponsItemFormBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }
}
