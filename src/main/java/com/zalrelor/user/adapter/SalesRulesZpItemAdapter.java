/*
 * Lists the gifts of a promotion, with each row showing an image, a name, a current price, an
 * original price and a checked mark. A row whose give_goods_id is empty is drawn from the gift_*
 * fields; otherwise it is drawn from the goods fields and mob prices. Each price appears with the
 * R.string.rmb prefix only when it is present and non-zero. The divider is hidden under the last
 * row.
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
import com.zalrelor.user.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goodsGive.GoodsGiveFormBean;

import java.util.List;

public class SalesRulesZpItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<GoodsGiveFormBean> goodsGiveFormBeans;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private View.OnClickListener onClickListener;
    /**
     * These fields hold the price views of whichever row was bound most recently, since getView
     * reassigns them on every call.
     */
    private TextView zp_money_tv,zp_ave_money_tv;

    public SalesRulesZpItemAdapter(Context context, List<GoodsGiveFormBean>goodsGiveFormBeans) {
        mContext = context;
        this.goodsGiveFormBeans = goodsGiveFormBeans;
        imageLoader = ImageLoader.getInstance();
        // icon_empty is also shown while an image loads, so a recycled row shows it instead of its
        // previous image during the fetch.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_empty).showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        layoutInflater=LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read without a check.
        return goodsGiveFormBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsGiveFormBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView=layoutInflater.inflate(R.layout.item_listview_sales_rule_zp_text, null);
        }
        ImageView cb_goods = (ImageView)convertView.findViewById(R.id.cb_goods);
        ImageView iv_zp_image = (ImageView)convertView.findViewById(R.id.iv_zp_image);
        TextView zp_name_tv = (TextView)convertView.findViewById(R.id.zp_name_tv);
        zp_money_tv = (TextView)convertView.findViewById(R.id.zp_money_tv);
        zp_ave_money_tv = (TextView)convertView.findViewById(R.id.zp_ave_money_tv);
        // Every row is drawn as checked; no branch shows an unchecked state.
        cb_goods.setBackgroundResource(R.drawable.cart_checked_true);
        // An empty give_goods_id selects the gift fields; a non-empty one selects the product
        // fields in the else branch.
        if(CommonUtils.isEmpty(goodsGiveFormBeans.get(position).getGive_goods_id())){

            imageLoader.displayImage(goodsGiveFormBeans.get(position).getGift_logo(), iv_zp_image, options);
            zp_name_tv.setText(goodsGiveFormBeans.get(position).getGift_name());
            // A price is shown only when its text is non-empty and parses to a non-zero number.
            // For example, "0" or "0.00" hides the view, while "12.5" shows the rmb string
            // followed by 12.5. Text that is not a number makes parseDouble throw
            // NumberFormatException.
            if(!CommonUtils.isEmpty(goodsGiveFormBeans.get(position).getGift_price())&& Double.parseDouble(goodsGiveFormBeans.get(position).getGift_price()) != 0){
                zp_money_tv.setVisibility(View.VISIBLE);
                zp_money_tv.setText(mContext.getString(R.string.rmb)+goodsGiveFormBeans.get(position).getGift_price());
            }else{
                zp_money_tv.setVisibility(View.GONE);
            }
            // The original price follows the same rule on its own, so a row may show either price
            // without the other.
            if(!CommonUtils.isEmpty(goodsGiveFormBeans.get(position).getOld_gift_price())&& Double.parseDouble(goodsGiveFormBeans.get(position).getOld_gift_price()) != 0){
                zp_ave_money_tv.setVisibility(View.VISIBLE);
                zp_ave_money_tv.setText(mContext.getString(R.string.rmb)+goodsGiveFormBeans.get(position).getOld_gift_price());
            }else{
                zp_ave_money_tv.setVisibility(View.GONE);
            }

        }else{
            // Products use the logo, name and mob prices, with the same empty-or-zero rule for
            // each price.
            imageLoader.displayImage(goodsGiveFormBeans.get(position).getGoods_logo(), iv_zp_image, options);
            zp_name_tv.setText(goodsGiveFormBeans.get(position).getGoods_name());
            if(!CommonUtils.isEmpty(goodsGiveFormBeans.get(position).getMob_price())&& Double.parseDouble(goodsGiveFormBeans.get(position).getMob_price()) != 0){
                zp_money_tv.setVisibility(View.VISIBLE);
                zp_money_tv.setText(mContext.getString(R.string.rmb)+goodsGiveFormBeans.get(position).getMob_price());
            }else{
                zp_money_tv.setVisibility(View.GONE);
            }
            if(!CommonUtils.isEmpty(goodsGiveFormBeans.get(position).getOld_mob_price())&& Double.parseDouble(goodsGiveFormBeans.get(position).getOld_mob_price()) != 0){
                zp_ave_money_tv.setVisibility(View.VISIBLE);
                zp_ave_money_tv.setText(mContext.getString(R.string.rmb)+goodsGiveFormBeans.get(position).getOld_mob_price());
            }else{
                zp_ave_money_tv.setVisibility(View.GONE);
            }
        }
        View divde_line = convertView.findViewById(R.id.divde_line);
        // The divider is set VISIBLE on all other rows, because a recycled view that was once the
        // last row would otherwise keep GONE.
        if(position == goodsGiveFormBeans.size()-1){
            divde_line.setVisibility(View.GONE);
        }else{
            divde_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
