/*
 * Lists promotion types by name, and colours each row's indicator according to whether that type's
 * id matches the goodsMark passed in. getMarketingString separately builds readable promotion text
 * from a MarketingDetailGoodsDto and does not touch the list.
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
import com.obleLor.wangyao_data_interface.marketing.MarketingDetailGoodsDto;
import com.obleLor.wangyao_data_interface.memberShopcart.MarketingDetail;

import java.util.List;

public class SalesListAdapter extends BaseAdapter {

    List<MarketingDetail> list;
    /**
     * Id of the chosen type, compared as text with each row's id. It must be non-null, because
     * getView calls equals on it.
     */
    String goodsMark;
    Context context;

    public SalesListAdapter(Context mcontext, List<MarketingDetail> marketingDescrDtos, String goodsMark) {
        list = marketingDescrDtos;
        this.goodsMark = goodsMark;
        this.context = mcontext;
    }

    // 获取数据的数量
    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, so callers must read row data from their own
        // list rather than through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // 创建View方法
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_sales_list, null);
        }

        TextView salesContentsTv = (TextView) convertView
                .findViewById(R.id.tv_sales_content);
        salesContentsTv.setText(list.get(position).typeName);

        ImageView salesIm = (ImageView) convertView
                .findViewById(R.id.iv_sales_seasle);


        // The row id is turned into text by concatenation. Example: goodsMark "12" matches a row
        // whose id is 12; that row's indicator gets the accent colour and every other row gets
        // grey.
        if (goodsMark.equals("" + list.get(position).id)) {
            salesIm.setBackgroundColor(0xffff4081);

        } else {
            salesIm.setBackgroundColor(0xffaaaaaa);
        }

        return convertView;
    }

    /**
     * Builds a Chinese description. marketingType 1 is a price or freight rule chosen by
     * salesType, 2 is a buy-N-get-gift offer, and any other type yields an empty string.
     */
    public String getMarketingString(MarketingDetailGoodsDto marketingDetailGoodsDto) {
        String marketing = "";
        if (marketingDetailGoodsDto.getMarketingType().intValue() == 1) {
            switch (marketingDetailGoodsDto.getSalesType()) {
                case 1://1:折扣2:减免3:运费全免4:运费免减额
                    // ruleType picks the threshold wording: 1 means from the Nth item, 2 means N
                    // items, 3 means N yuan. ruleValue is truncated by the int cast and salesValue
                    // is divided by 10. Example: ruleType 2, ruleValue 3, salesValue 85 gives
                    // 原价折让:满3件,即享8.5折优惠.
                    if (marketingDetailGoodsDto.getRuleType().intValue() == 1) {
                        marketing = marketing + "原价折让:满第"+(int)marketingDetailGoodsDto.getRuleValue()+"件,"+"即享"+marketingDetailGoodsDto.getSalesValue()/10.0+"折优惠";
                    } else if (marketingDetailGoodsDto.getRuleType().intValue() == 2) {
                        marketing = marketing + "原价折让:满"+(int)marketingDetailGoodsDto.getRuleValue()+"件,"+"即享"+marketingDetailGoodsDto.getSalesValue()/10.0+"折优惠";
                    } else if (marketingDetailGoodsDto.getRuleType().intValue() == 3) {
                        marketing = marketing + "原价折让:满"+(int)marketingDetailGoodsDto.getRuleValue()+"元,"+"即享"+marketingDetailGoodsDto.getSalesValue()/10.0+"折优惠";
                    }
                    break;
                case 2://1:折扣2:减免3:运费全免4:运费免减额
                    if (marketingDetailGoodsDto.getRuleType().intValue() == 1) {
                        // Reductions use the same three threshold wordings, but salesValue is
                        // appended as returned, with no scaling, as the amount taken off.
                        marketing = marketing + "原价减去:满第"+(int)marketingDetailGoodsDto.getRuleValue()+"件,"+"立减"+marketingDetailGoodsDto.getSalesValue()+"元";
                    } else if (marketingDetailGoodsDto.getRuleType().intValue() == 2) {
                        marketing = marketing + "原价减去:满"+(int)marketingDetailGoodsDto.getRuleValue()+"件,"+"立减"+marketingDetailGoodsDto.getSalesValue()+"元";
                    } else if (marketingDetailGoodsDto.getRuleType().intValue() == 3) {
                        marketing = marketing + "原价减去:满"+(int)marketingDetailGoodsDto.getRuleValue()+"元,"+"立减"+marketingDetailGoodsDto.getSalesValue()+"元";
                    }
                    break;
                case 3://1:折扣2:减免3:运费全免4:运费免减额
                    // Freight cases replace the text with fixed wording and ignore the rule
                    // values.
                    marketing = "运费全免";
                    break;
                case 4://1:折扣2:减免3:运费全免4:运费免减额
                    marketing = "运费减免部分";
                    break;
            }
        } else if (marketingDetailGoodsDto.getMarketingType().intValue() == 2) {
            // Names the required item count, then the gift name directly followed by its count;
            // e.g. gift name X with count 2 appends :X2件.
            marketing = "满赠:买" + marketingDetailGoodsDto.getGoodsNum().intValue() + "件即可获得赠品";
            marketing += ":" + marketingDetailGoodsDto.getGiftName() + marketingDetailGoodsDto.getGiftNum() + "件";
        }
        return marketing;
    }

    public void run() {
    }

}
