/*
 * Backs a RecyclerView of the products in a bundle. Each row shows a name, a count, a market
 * price, a bundle price and an image. In bundle mode, a tv_add marker appears on every row except
 * the last. In gift mode, the common price block is hidden, the marker reads "赠品", and the cut
 * price shows the market price. Tapping a row opens AaActivity for that product, finishes the
 * current AaActivity, and then notifies the optional OnPackageItemClickListener.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.goods.ProductDto;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {

    /**
     * Captured from the parent in onCreateViewHolder. Click handlers only exist after a bind, so
     * it is always set by the time a tap uses it.
     */
    private Context mContext;
    private List<ProductDto> packageProductDtos;
    /**
     * Fixed at construction; it picks between the gift and bundle presentation in every bind.
     */
    private boolean isGift;
    private OnPackageItemClickListener listener;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public PackageAdapter(List<ProductDto> packageProductDtos, boolean isGift) {
        this.packageProductDtos = packageProductDtos;
        this.isGift = isGift;

        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The row is inflated with a null parent, so layout attributes declared on the item XML's
        // root are not turned into layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_package, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(packageProductDtos.get(position).getProduct_Name());
        holder.tv_number.setText("X "+packageProductDtos.get(position).getProduct_PackageAcoun());
        holder.tv_price.setText("¥"+packageProductDtos.get(position).getMaket_Price());
        holder.tv_cut_price.setText("¥"+packageProductDtos.get(position).getPackage_Price());
        imageLoader.displayImage(packageProductDtos.get(position).getProductImg() ,holder.iv_icon , options);
        // tv_add is set in every branch, so recycled holders show the right state. With three
        // products, positions 0 and 1 show the marker and position 2 hides it. isGift never
        // changes, so a rl_common_price hidden in gift mode never needs restoring.
        if(!isGift){
            if(position == packageProductDtos.size() - 1){
                holder.tv_add.setVisibility(View.GONE);
            } else {
                holder.tv_add.setVisibility(View.VISIBLE);
            }
        } else {
            holder.rl_common_price.setVisibility(View.GONE);
            holder.tv_add.setVisibility(View.VISIBLE);
            // In gift mode this overwrites the bundle price set above with the market price.
            holder.tv_cut_price.setText("¥"+packageProductDtos.get(position).getMaket_Price());
            holder.tv_add.setText("赠品");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the product id is passed, under the extra key "goodsFromBean", and the host
                // must be an AaActivity for the casts. The new screen is started and the current
                // one finished before the listener is called.
                Intent intent = new Intent(mContext, AaActivity.class);
                GoodsFormBean goodsFormBean = new GoodsFormBean();
                goodsFormBean.setGoods_id(packageProductDtos.get(position).getProduct_Id());
                intent.putExtra("goodsFromBean", goodsFormBean);
                ((AaActivity) mContext).startActivity(intent);
                ((AaActivity) mContext).finish();
                if (listener != null) {
                    listener.OnPackageItemClick(packageProductDtos.get(position));
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows and never binds.
        return packageProductDtos == null ? 0 : packageProductDtos.size();
    }

    /**
     * The listener is optional; if it is unset, taps still navigate but notify nothing.
     */
    public void setOnPackageItemClickListener(OnPackageItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPackageItemClickListener {
        void OnPackageItemClick(ProductDto productDto);
    }

    /**
     * The views are looked up once per holder. tv_add serves either as the marker between rows or
     * as the gift label, depending on isGift.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_number;
        TextView tv_price;
        TextView tv_cut_price;
        TextView tv_add ;
        ImageView iv_icon;
        RelativeLayout rl_common_price;
        public ViewHolder(View itemView) {
            super(itemView);
            rl_common_price = (RelativeLayout)itemView.findViewById(R.id.rl_common_price);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name_package_detail);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number_package_detail);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price_package_detail);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add_package_detail);
            tv_cut_price = (TextView) itemView.findViewById(R.id.tv_cut_price_package_detail);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_package_detail);

        }

    }

}
