/*
 * Lists GoodsGroupFormBean activity groups in item_goods_activity rows, with a selectable
 * background and a description whose form depends on the group's quantity. A quantity of "1" shows
 * only group_descr and hides the group icon. Any other quantity shows an HTML-styled line with the
 * description, the quantity and the per-item price, and shows the icon. update swaps in a new list
 * and redraws.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.CommonUtils;
import com.obleLor.wangyao_data_interface.goodsGroup.GoodsGroupFormBean;

import java.util.ArrayList;

/**
 * 商品详情中 参加活动的Adapter
 */
public class GoodsActivityAdapter extends BaseAdapter {
    private ArrayList<GoodsGroupFormBean> list;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public GoodsActivityAdapter(ArrayList<GoodsGroupFormBean> list, Context context) {
        this.list = list;
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list must be non-null; unlike GiveListAdapter, there is no guard here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not tied to a particular group.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_goods_activity, null);
        }
        RelativeLayout rl_goods_activty_item = (RelativeLayout) convertView.findViewById(R.id.rl_goods_package_item);
        if (list.get(position).isIs_select()) {
            rl_goods_activty_item.setBackgroundResource(R.drawable.selector_item_check_bg);//被选中的图片
        } else {
            rl_goods_activty_item.setBackgroundResource(R.drawable.selector_item_check_bg);//未被选中的图片
        }
        // tv_descripte is a field, not a local, so after each call it refers to the text view of
        // the row bound last.
        tv_descripte = (TextView) convertView.findViewById(R.id.tv_descripte);
        ImageView iv_group_icon = (ImageView) convertView.findViewById(R.id.iv_group_icon);
        // The quantity is compared as a string, so only exactly "1" takes this branch; "01" or
        // null fall through to the styled branch.
        if ("1".equals(list.get(position).getGoods_qty())) {
            iv_group_icon.setVisibility(View.GONE);
            tv_descripte.setText(list.get(position).getGroup_descr());
        } else {
            if (!CommonUtils.isEmpty(list.get(position).getGroup_descr())) {
                // Html.fromHtml turns the font tags into coloured spans. The description, quantity
                // and price are inserted raw, so any markup inside them is also interpreted. For
                // example, description "Set", quantity "2" and price "9.9" give Set, the quantity
                // label and 2, then the per-item label with the rmb sign, 9.9 and the yuan suffix.
                tv_descripte.setText(Html.fromHtml("<font color='black'>" + list.get(position).getGroup_descr() +
                        ",数量</font><font color='#E43932'>" +
                        list.get(position).getGoods_qty() +
                        "</font><font color='black2'>每件</font><font color='#E43932'>" +
                        mContext.getString(R.string.rmb) + list.get(position).getGoods_price() + "元</font>"));
            } else {
                // With no description, the line starts directly at the quantity label.
                tv_descripte.setText(Html.fromHtml("<font color='black'>数量</font><font color='#E43932'>" +
                        list.get(position).getGoods_qty() +
                        "</font><font color='black2'>每件</font><font color='#E43932'>" +
                        mContext.getString(R.string.rmb) + list.get(position).getGoods_price() + "元</font>"));
            }
            // The icon is shown only for quantities other than "1", and it is set on every bind so
            // recycled rows stay consistent.
            iv_group_icon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private TextView tv_descripte;

    /**
     * 更新数据
     */
    public void update(ArrayList<GoodsGroupFormBean> list) {
        // Replaces the list reference and rebinds the visible rows.
        this.list = list;
        notifyDataSetChanged();
    }
}
