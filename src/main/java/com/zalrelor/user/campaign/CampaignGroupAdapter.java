/*
 * Feeds a ListView from a list of arbitrary objects, building each row from a numbered title and
 * the entry's text. Row views are recycled with their two TextViews cached in a Holder.
 */
package com.zalrelor.user.campaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;

import java.util.List;

/**
 * Rows of the group campaign screen, one group per tab, in tab order. Each row shows the group's
 * number and its entry's text.
 */
public class CampaignGroupAdapter extends BaseAdapter {

    private Context mContext;
    private List<Object> list;

    public CampaignGroupAdapter(Context context, List<Object> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the other methods are never asked for a position.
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
        Holder holder;
        // A new row is inflated and its views looked up once. Reused rows get them back from the
        // tag, which must therefore always be a Holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_campaign_group, null);
            holder = new Holder();
            holder.tv_campaign_group_title = (TextView) convertView.findViewById(R.id.tv_campaign_group_title);
            holder.tv_campaign_group_content = (TextView) convertView.findViewById(R.id.tv_campaign_group_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Group numbers count from one: position 0 shows 第1组 and position 2 shows 第3组.
        holder.tv_campaign_group_title.setText("第" + (position + 1) + "组");
        // String.valueOf turns a null entry into the text "null" instead of throwing.
        holder.tv_campaign_group_content.setText(String.valueOf(list.get(position)));
        return convertView;
    }

    /**
     * Caches a row's title and content views so they are looked up only when the row is first
     * inflated.
     */
    class Holder {
        TextView tv_campaign_group_title;
        TextView tv_campaign_group_content;
    }
}
