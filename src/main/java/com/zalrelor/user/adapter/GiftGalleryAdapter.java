/*
 * Binds a list of MarketingDetail gift entries to rows of a RecyclerView. The constructor keeps
 * the caller's list by reference, so later changes to it show once the adapter is notified. It
 * also builds one set of image options for every row. onCreateViewHolder inflates a row and stores
 * its three views on the holder. onBindViewHolder then chooses the name and image fields, works
 * out the count and hands the image to the shared ImageLoader.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.memberShopcart.MarketingDetail;

import java.util.List;

/**
 * Gifts that come with a goods, in a horizontal strip: image, name and quantity of each.
 */
public class GiftGalleryAdapter extends RecyclerView.Adapter<GiftGalleryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<MarketingDetail> mDatas;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public GiftGalleryAdapter(Context context, List<MarketingDetail> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        imageLoader = ImageLoader.getInstance();
        // The same placeholder icon shows while loading, for an empty URI and on failure. Images
        // are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel) and
        // downsampled by a whole-number factor.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_adapter_gift_gallery, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_gift_image = (ImageView) view.findViewById(R.id.iv_gift_image);
        viewHolder.tv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
        viewHolder.tv_gift_num = (TextView) view.findViewById(R.id.tv_gift_num);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        MarketingDetail detail = mDatas.get(i);
        // The server fills either the camel-case or the underscored name and image fields.
        String name = isEmpty(detail.productName) ? detail.product_Name : detail.productName;
        // If both image fields are null or "", the empty-URI placeholder is shown.
        String image = isEmpty(detail.productImg) ? detail.product_Img : detail.productImg;
        // A null name leaves only the prefix.
        viewHolder.tv_gift_name.setText("【赠品】" + (name == null ? "" : name));

        // A package count wins; otherwise flashCount; 1 when neither parses.
        int count = 1;
        try {
            if (!isEmpty(detail.product_PackageAcoun)) {
                // Parsing as float and truncating turns "2.5" into 2. A value such as "abc"
                // throws, and the catch falls back to flashCount.
                count = (int) Float.parseFloat(detail.product_PackageAcoun);
            } else if (detail.flashCount != null) {
                count = detail.flashCount;
            }
        } catch (Exception e) {
            if (detail.flashCount != null) {
                count = detail.flashCount;
            }
        }
        viewHolder.tv_gift_num.setText("数量：" + count);
        imageLoader.displayImage(image, viewHolder.iv_gift_image, options);
    }

    private static boolean isEmpty(String s) {
        return s == null || "".equals(s);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * These are filled in onCreateViewHolder, not in the constructor.
         */
        ImageView iv_gift_image;
        TextView tv_gift_name, tv_gift_num;
    }
}
