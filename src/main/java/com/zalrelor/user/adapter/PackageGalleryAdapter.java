/*
 * Backs a RecyclerView of marketing items, where each card shows a promotional price, a
 * struck-through original price, a quantity and an image. Each price, and the quantity, uses a
 * primary field and falls back to a second one when the primary is null or empty.
 * onCreateViewHolder inflates item_package and stores its views in the holder. onBindViewHolder
 * only sets content.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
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

public class PackageGalleryAdapter extends RecyclerView.Adapter<PackageGalleryAdapter.ViewHolder>{

    private LayoutInflater mInflater;
    private List<MarketingDetail> mDatas;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public PackageGalleryAdapter(Context context , List<MarketingDetail> datats){
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The view is inflated against the parent without attaching it, so the item root's layout
        // params are applied.
        View view = mInflater.inflate(R.layout.item_package, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_order_image);
        viewHolder.price = (TextView) view.findViewById(R.id.btn_good_price);
        viewHolder.name = (TextView) view.findViewById(R.id.btn_good_name);
        viewHolder.btn_good_num = (TextView) view.findViewById(R.id.btn_good_num);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // package_Price wins when it is non-null and non-empty; otherwise flashPrice is shown. For
        // example, a null package_Price with flashPrice 9.9 shows "活动价格：9.9".
        if("".equals(mDatas.get(i).package_Price)  || mDatas.get(i).package_Price == null){
            viewHolder.price.setText("活动价格："+mDatas.get(i).flashPrice);
        }else{
            viewHolder.price.setText("活动价格："+mDatas.get(i).package_Price);
        }

        // maket_Price wins when it is set; otherwise appPrice is used as the original price.
        if("".equals(mDatas.get(i).maket_Price)  || mDatas.get(i).maket_Price == null){
            viewHolder.name.setText("原价："+mDatas.get(i).appPrice);
        }else{
            viewHolder.name.setText("原价："+mDatas.get(i).maket_Price);
        }

        viewHolder.name.getPaint().setAntiAlias(true);
        // The strike-through flag is OR-ed into the existing paint flags, so any flags already set
        // are kept. Setting it on every bind is harmless, because OR-ing the same bit again
        // changes nothing.
        viewHolder.name.getPaint().setFlags(viewHolder.name.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // coun stays 1 whenever parsing throws. For example, "abc" makes Float.parseFloat throw
        // before coun is assigned, and the empty catch leaves the default.
        float coun = 1;
        try {
            //****************如果是搭配 获取搭配数量 如果不是搭配就是使用的flash中的数量相当于起售数量  ************************
            if("".equals(mDatas.get(i).product_PackageAcoun)  || mDatas.get(i).product_PackageAcoun == null){
                coun = mDatas.get(i).flashCount;
            }else{
                coun = Float.parseFloat(mDatas.get(i).product_PackageAcoun);
            }
        }catch (Exception e){
        }

        // The cast to int truncates toward zero, so a quantity of "2.7" shows "数量：2".
        viewHolder.btn_good_num.setText("数量："+(int) coun);
        imageLoader.displayImage(mDatas.get(i).productImg,viewHolder.mImg , options);
        // A new layout pass is requested from the root view once the texts have changed.
        viewHolder.name.getRootView().requestLayout();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        ImageView mImg;
        TextView name,price,btn_good_num;
        View view;
    }
}
