/*
 * Backs a GridView of the goods in a discount package, showing an image, the name with its package
 * quantity, and the mobile price behind the rmb string resource. Cells are recycled through a
 * Holder kept in each view's tag. Every cell except the last shows a tv_add_pic marker, and it is
 * set on each bind so recycled cells stay correct.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goodsPackage.GoodsPackageFormBean;

import java.util.ArrayList;

/**
 * 优惠详情gridview
 */
public class PackageInfoGridAdapter extends BaseAdapter {
    private ArrayList<GoodsPackageFormBean> list;
    private Context mContext;
    private int type = 0;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public PackageInfoGridAdapter(ArrayList<GoodsPackageFormBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.type = type;

        imageLoader = ImageLoader.getInstance();
        // Unlike the other adapters here, no image is shown while loading, and images are cached
        // only on disk, not in memory.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the GoodsPackageFormBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null ;


        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_package_info, null);
            holder = new Holder();
            holder.iView = (ImageView) convertView.findViewById(R.id.item_iv_custom_gridview);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_tv_name_custom_gridview);
            holder.tvType = (TextView) convertView.findViewById(R.id.item_tv_type_custom_gridview);
            holder.tv_add_pic = (TextView)convertView.findViewById(R.id.tv_add_pic);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        imageLoader.displayImage(list.get(position).getGoods_logo(),
                holder.iView, options);
        // The name and package quantity are joined with "x"; for example, name "A" with quantity 2
        // shows "Ax2".
        holder.tvName.setText(list.get(position).getGoods_name()+"x"+list.get(position).getGoods_package_qty());
        holder.tvType.setText(mContext.getString(R.string.rmb)+list.get(position).getMob_price());


        // INVISIBLE keeps the last cell's marker space so every cell keeps the same width. With
        // four items, positions 0 to 2 show the marker and position 3 hides it.
        if(position == list.size() - 1){
            holder.tv_add_pic.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_add_pic.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class Holder {
        ImageView iView;
        TextView tvName;
        TextView tvType;
        TextView tv_add_pic ;
    }
}
