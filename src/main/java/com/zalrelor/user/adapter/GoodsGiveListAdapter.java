/*
 * Shows GoodsGiveFormBean gift entries in the same item_listview_givelist row layout as
 * GiveListAdapter, with the same rules. The title and logo come from the gift fields when
 * gift_name is set, otherwise from the goods fields. A description equal to the previous entry's
 * is hidden. A small ViewHolder groups the view lookups for each bind. refrsh and updata replace
 * the list and redraw.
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
import com.obleLor.wangyao_data_interface.goodsGive.GoodsGiveFormBean;

import java.util.ArrayList;

public class GoodsGiveListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GoodsGiveFormBean> goodsGiveFormBeans;
    private LayoutInflater layoutInflater;
    private View.OnClickListener onClickListener;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public GoodsGiveListAdapter(Context context, ArrayList<GoodsGiveFormBean> goodsGiveFormBeans) {
        this.mContext = context;
        this.goodsGiveFormBeans = goodsGiveFormBeans;
        imageLoader = ImageLoader.getInstance();
        // Placeholders are set only for an empty URI and for failure. No loading image is set,
        // unlike the other adapters.
        options = new DisplayImageOptions.Builder()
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
        // The list must be non-null here; there is no null guard like the one in GiveListAdapter.
        return this.goodsGiveFormBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsGiveFormBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created anew on each call and is never kept as the view's tag, so all
        // three lookups run on every bind.
        ViewHolder vh = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_listview_givelist, null);
        }
        vh.tv_give_desc = (TextView) convertView.findViewById(R.id.tv_give_desc);
        vh.iv_give_logo = (ImageView) convertView.findViewById(R.id.iv_give_logo);
        vh.tv_give_title = (TextView) convertView.findViewById(R.id.tv_give_title);
        // When desc_content is empty, the text in the reused view is cleared.
        if (!CommonUtils.isEmpty(goodsGiveFormBeans.get(position).getDesc_content())) {
            vh.tv_give_desc.setText(goodsGiveFormBeans.get(position).getDesc_content());
        } else {
            // Clearing the text matters because a recycled row would otherwise still show the
            // previous entry's description.
            vh.tv_give_desc.setText("");
        }
        //赠品赠送
        if (!CommonUtils.isEmpty(goodsGiveFormBeans.get(position).getGift_name())) {
            vh.tv_give_title.setText(goodsGiveFormBeans.get(position).getGift_name());
            // The gift logo is handed to the loader as a complete URI, without any server address
            // prefix.
            imageLoader.displayImage(goodsGiveFormBeans.get(position).getGift_logo(), vh.iv_give_logo, options);
        } else if (!CommonUtils.isEmpty(goodsGiveFormBeans.get(position).getGoods_name())) {
            //商品赠送
            vh.tv_give_title.setText(goodsGiveFormBeans.get(position).getGoods_name());
            // The goods fields are used only when gift_name is empty.
            imageLoader.displayImage(goodsGiveFormBeans.get(position).getGoods_logo(), vh.iv_give_logo, options);
        }

        //活动说明与上一项相同时不再显示
        if (position == 0) {
            // Row 0 is always shown, because it has no earlier entry to match and a recycled view
            // may have been hidden.
            vh.tv_give_desc.setVisibility(View.VISIBLE);
        }

        if (position > 0) {
            // Only adjacent entries are compared. For descriptions "X", "X", "X", only row 0 shows
            // its text. For "X", "Y", "X", all three show. Two nulls count as equal.
            if (TextUtils.equals(goodsGiveFormBeans.get(position - 1).getDesc_content(), goodsGiveFormBeans.get(position).getDesc_content())) {
                vh.tv_give_desc.setVisibility(View.GONE);
            } else {
                vh.tv_give_desc.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }


    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Only stores the listener in this class.
        this.onClickListener = onClickListener;
    }

    /**
     * 显示item
     */
    class ViewHolder {
        /**
         * The three child views of one gift row, looked up once per getView call.
         */
        TextView tv_give_desc;
        TextView tv_give_title;
        ImageView iv_give_logo;
    }

    /**
     * 刷新
     *
     * @param goodsGiveFormBeans
     */
    public void refrsh(ArrayList<GoodsGiveFormBean> goodsGiveFormBeans) {
        // Replaces the list reference; the caller's list is used directly, not copied.
        this.goodsGiveFormBeans = goodsGiveFormBeans;
        notifyDataSetChanged();
    }

    /**
     * 更新
     *
     * @param goodsGiveFormBeans
     */
    public void updata(ArrayList<GoodsGiveFormBean> goodsGiveFormBeans) {
        // Works the same way as refrsh.
        this.goodsGiveFormBeans = goodsGiveFormBeans;
        notifyDataSetChanged();
    }
}
