/*
 * Feeds a ListView from a list of arbitrary objects, recycling row views through their tag. Each
 * row's text is String.valueOf of its entry, so a null entry shows "null".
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
 * Rows of the campaign screen, one per tab, in tab order. Each row shows its entry's text.
 */
public class CampaignAdapter extends BaseAdapter {

    private Context mContext;
    private List<Object> list;

    public CampaignAdapter(Context context, List<Object> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing. The list then never has a position to
        // ask for, so getItem and getView are not called.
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
        TextView tv_campaign_row;
        // A view is inflated only when none is offered for reuse. The TextView is stored as the
        // tag, so reused rows skip findViewById.
        if (convertView == null) {
            // Inflating with a null root drops any layout parameters set on the root element of
            // the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_campaign, null);
            tv_campaign_row = (TextView) convertView.findViewById(R.id.tv_campaign_row);
            convertView.setTag(tv_campaign_row);
        } else {
            tv_campaign_row = (TextView) convertView.getTag();
        }
        tv_campaign_row.setText(String.valueOf(list.get(position)));
        return convertView;
    }
}
