/*
 * Each row shows the description text of one subtraction rule from the supplied list. The class is
 * marked deprecated.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goodsSubtract.GoodsSubtractFormBean;

import java.util.List;

@Deprecated
public class SalesRulesItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<GoodsSubtractFormBean> goodsSubtractFormBeans;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private View.OnClickListener onClickListener;

    public SalesRulesItemAdapter(Context context, List<GoodsSubtractFormBean> goodsSubtractFormBeans) {
        mContext = context;
        this.goodsSubtractFormBeans = goodsSubtractFormBeans;
        imageLoader = ImageLoader.getInstance();
        // Image options: icon_empty for empty URIs and failed loads, caching in memory and on
        // disk, RGB_565 bitmaps and integer subsampling.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        layoutInflater=LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read without a check.
        return goodsSubtractFormBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsSubtractFormBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; the text view is looked up again on every call.
        if (convertView == null) {
            convertView=layoutInflater.inflate(R.layout.item_listview_sales_rule_text, null);
        }
        TextView sales_rule_text = (TextView)convertView.findViewById(R.id.sales_rule_text);
        // The row shows getDesc_content exactly as stored, with no formatting.
        sales_rule_text.setText(goodsSubtractFormBeans.get(position).getDesc_content());

        return convertView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
