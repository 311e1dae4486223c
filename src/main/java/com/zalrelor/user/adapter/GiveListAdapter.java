/*
 * Shows OrderGiveFormBean entries in item_listview_givelist rows. Each row takes its title and
 * logo from the gift fields when gift_name is set, and otherwise from the goods fields. The
 * description is hidden when it equals the previous entry's description, so consecutive gifts of
 * the same promotion show that text once. refrsh and updata replace the list and redraw, and
 * getOrderGiveFormBeans returns the list currently bound.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.orderGive.OrderGiveFormBean;

import java.util.ArrayList;

public class GiveListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<OrderGiveFormBean> orderGiveFormBeans;
    private LayoutInflater layoutInflater;
    private View.OnClickListener onClickListener;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public ArrayList<OrderGiveFormBean> getOrderGiveFormBeans() {
        // Returns the adapter's own list reference, so changes made through it affect what the
        // adapter shows after the next notifyDataSetChanged.
        return orderGiveFormBeans;
    }

    public GiveListAdapter(Context context, ArrayList<OrderGiveFormBean> orderGiveFormBeans) {
        this.mContext = context;
        this.orderGiveFormBeans = orderGiveFormBeans;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can exist before data arrives. getItem
        // and getView still index the list directly.
        return null != orderGiveFormBeans ? orderGiveFormBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orderGiveFormBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_listview_givelist, null);
        }
        TextView tv_give_desc = (TextView) convertView.findViewById(R.id.tv_give_desc);
        ImageView iv_give_logo = (ImageView) convertView.findViewById(R.id.iv_give_logo);
        TextView tv_give_title = (TextView) convertView.findViewById(R.id.tv_give_title);
        // When desc_content is empty, the text in the reused view is cleared.
        if (!CommonUtils.isEmpty(orderGiveFormBeans.get(position).getDesc_content())) {
            tv_give_desc.setText(orderGiveFormBeans.get(position).getDesc_content());
        } else {
            tv_give_desc.setText("");
        }
        //赠品赠送
        if (!CommonUtils.isEmpty(orderGiveFormBeans.get(position).getGift_name())) {
            tv_give_title.setText(orderGiveFormBeans.get(position).getGift_name());
            // gift_logo is passed to the loader as a full URI with no server prefix; an empty
            // value shows icon_empty.
            imageLoader.displayImage(orderGiveFormBeans.get(position).getGift_logo(), iv_give_logo, options);
        } else if (!CommonUtils.isEmpty(orderGiveFormBeans.get(position).getGoods_name())) {
            //商品赠送
            tv_give_title.setText(orderGiveFormBeans.get(position).getGoods_name());
            // Goods are used only when gift_name is empty. The goods logo is likewise used as
            // given.
            imageLoader.displayImage(orderGiveFormBeans.get(position).getGoods_logo(), iv_give_logo, options);
        }

        //活动说明与上一项相同时不再显示
        if (position == 0) {
            // The first row has no predecessor to compare with, so its description is always made
            // visible. This matters because a recycled view may arrive hidden.
            tv_give_desc.setVisibility(View.VISIBLE);
        }

        if (position > 0) {
            // Only the immediate neighbour is compared, and TextUtils.equals counts two nulls as
            // equal. For descriptions "A", "A", "B", "A", rows 0, 2 and 3 show their text and row
            // 1 hides it. Two null descriptions in a row hide the second.
            if (TextUtils.equals(orderGiveFormBeans.get(position - 1).getDesc_content(), orderGiveFormBeans.get(position).getDesc_content())) {
                tv_give_desc.setVisibility(View.GONE);
            } else {
                tv_give_desc.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }


    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Only stores the listener in this class.
        this.onClickListener = onClickListener;
    }


    public void refrsh(ArrayList<OrderGiveFormBean> orderGiveFormBeans) {
        // Replaces the list reference; passing null leaves zero rows, because getCount guards
        // against null.
        this.orderGiveFormBeans = orderGiveFormBeans;
        notifyDataSetChanged();
    }

    public void updata(ArrayList<OrderGiveFormBean> orderGiveFormBeans) {
        // Works the same way as refrsh.
        this.orderGiveFormBeans = orderGiveFormBeans;
        notifyDataSetChanged();
    }
}
