/*
 * Binds a list of order item beans to rows of an adapter, inflating one
 * item_listview_part_receiving row per bean. getView reuses a recycled row but looks up every
 * child again on each call. It fills in the title, quantity and price, and loads the logo through
 * the shared ImageLoader. Click handling comes from outside: the caller sets the minus, plus,
 * quantity and checkbox listeners. getView attaches them to each row together with view tags that
 * let those listeners reach the row's quantity text and its bean. refrsh swaps in a new list and
 * redraws.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.view.LinearLayoutListView.LinearLayoutListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Listeners are read from their fields while a row binds, so each one reaches only the rows bound
 * after it was set.
 */
public class PartReceivingAdapter extends BaseAdapter {
    private boolean isrefresh;
    private Context mContext;
    private ArrayList<OrderItemFormBean> shoppingCarBeans;

    private View.OnClickListener onModfiyQuantityOnClickListener;
    private View.OnClickListener onClickListener;

    private LayoutInflater inflater;
    private boolean mode;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private View.OnClickListener minusOnClickListener;
    private View.OnClickListener plusOnClickListener;
    /**
     * The list is kept by reference, so the caller's later changes to it appear after the next
     * notifyDataSetChanged.
     */
    public  PartReceivingAdapter(Context context, ArrayList<OrderItemFormBean> shoppingCarBeans) {
        isrefresh=false;
        mapView=new HashMap<Integer, Integer>();
        mContext = context;
        this.shoppingCarBeans = shoppingCarBeans;
        inflater= LayoutInflater.from(mContext);
        this.mode = mode;
        imageLoader= ImageLoader.getInstance();
        // Images are cached in memory and on disk and decoded as RGB_565; an empty URI or a failed
        // load shows icon_empty instead.
        options=new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_empty).
                cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return shoppingCarBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingCarBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item ID is just the position, so it does not follow a bean when the list changes
        // order or size.
        return position;
    }

    public void setRefresh(boolean b) {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view=null;
        // A new row is inflated with the parent's layout params but attachToRoot false, because
        // the list view adds the returned row itself.
        if (convertView == null) {
            view=inflater.inflate(R.layout.item_listview_part_receiving,parent,false);
        }else{
            view=convertView;
        }
        LinearLayout ll_no_goods=(LinearLayout) view.findViewById(R.id.ll_no_goods);
        // Hidden on every bind so that a recycled row never keeps this block visible.
        ll_no_goods.setVisibility(View.GONE);
        ImageView iv_med_image = (ImageView) view.findViewById(R.id.iv_med_image);  //图片
        TextView tv_item_type = (TextView) view.findViewById(R.id.tv_item_type);  //是否是活动商品
        TextView package_name_tv = (TextView) view.findViewById(R.id.package_name_tv);  //活动名
        TextView tv_package_num = (TextView) view.findViewById(R.id.tv_package_num);  //数量
        TextView total_money_tv = (TextView) view.findViewById(R.id.total_money_tv);  //活动总金额
        TextView save_money_tv = (TextView) view.findViewById(R.id.save_money_tv);  //节省总金额
        ImageView iv_minus = (ImageView) view.findViewById(R.id.iv_minus);  //减数量
        ImageView iv_plus = (ImageView) view.findViewById(R.id.iv_plus);  //加数量
        TextView et_cart_quantity = (TextView) view.findViewById(R.id.et_cart_quantity);  //数量
        final CheckBox cb_goods = (CheckBox) view.findViewById(R.id.cb_goods);  //是否选择
        // Every row's checkbox shares the same listener, which tells the rows apart by the bean
        // set as the checkbox's tag further down.
        cb_goods.setOnClickListener(onClickListener);

        LinearLayoutListView    lv_child_package = (LinearLayoutListView) view.findViewById(R.id.lv_child_Package);

            tv_item_type.setVisibility(View.VISIBLE);
            package_name_tv.setText(shoppingCarBeans.get(position).getGoods_main_title());
            // For a sale quantity of 3 this shows "[X3]"; the price is prefixed with ¥.
            tv_package_num.setText("[X"+shoppingCarBeans.get(position).getSale_qty()+"]");//组合商品的数量
            total_money_tv.setText("¥"+shoppingCarBeans.get(position).getGoods_price());
            iv_minus.setOnClickListener(minusOnClickListener);
            iv_plus.setOnClickListener(plusOnClickListener);
            et_cart_quantity.setOnClickListener(onModfiyQuantityOnClickListener);
            // The plus icon's default tag is the quantity text, and the minus icon is stored under
            // the key R.id.tab_iv_minus. The minus icon is tagged with the quantity text, and the
            // quantity text with the bean. This lets a listener go from the clicked icon, to the
            // TextView, to the OrderItemFormBean.
            iv_plus.setTag(et_cart_quantity);
            iv_plus.setTag(R.id.tab_iv_minus,iv_minus);
            et_cart_quantity.setText(shoppingCarBeans.get(position).getSale_qty());
            et_cart_quantity.setTag(shoppingCarBeans.get(position));
            iv_minus.setTag(et_cart_quantity);
        LinearLayout ll_cb_goods = (LinearLayout) view.findViewById(R.id.ll_cb_goods);
        // A new listener is created on every bind. It makes taps anywhere in the checkbox area
        // call performClick, which toggles the box and runs its shared listener.
        ll_cb_goods.setOnClickListener(new View.OnClickListener() {
              @Override
                  public void onClick(View view) {
                        cb_goods.performClick();
                            }
                  });
            // This field is overwritten on each bind, so it holds the child list of whichever row
            // was bound last, not of a particular position.
            lv_child_giveaway = (LinearLayoutListView) view.findViewById(R.id.lv_child_Package);
        //商品的选择状态

        cb_goods.setTag(shoppingCarBeans.get(position));
        // The logo URL is loaded asynchronously into the row's image view with the options built
        // in the constructor.
        imageLoader.displayImage(shoppingCarBeans.get(position).getGoods_logo(),iv_med_image,options);
        TextView tv_order_subtract_desc = (TextView) view.findViewById(R.id.tv_order_subtract_desc);  //满减内容
        TextView tv_free_freight = (TextView) view.findViewById(R.id.tv_free_freight);  //免运费
        TextView tv_order_give_desc = (TextView) view.findViewById(R.id.tv_order_give_desc);  //赠送
        LinearLayout ll_order_subtract = (LinearLayout) view.findViewById(R.id.ll_order_subtract);  //满减活动显示
        LinearLayout ll_free_freight = (LinearLayout) view.findViewById(R.id.ll_free_freight);  //免运费
        LinearLayout ll_order_give = (LinearLayout) view.findViewById(R.id.ll_order_give);  //赠送


        // The subtract, free-freight and give sections are hidden on every bind, whatever the bean
        // holds.
        ll_order_subtract.setVisibility(View.GONE);
        ll_free_freight.setVisibility(View.GONE);
        ll_order_give.setVisibility(View.GONE);

        LinearLayoutListView ll_giveaway = (LinearLayoutListView) view.findViewById(R.id.ll_giveaway);

        // The give section carries the row position as an Integer tag.
        ll_order_give.setTag(position);
        return view;
    }

    public void setMinusOnClickListener(View.OnClickListener minusOnClickListener) {
        this.minusOnClickListener = minusOnClickListener;
    }

    public void setOnPlusOnClickListener(View.OnClickListener plusOnClickListener) {
        this.plusOnClickListener = plusOnClickListener;
    }

    /**
     * Sets the listener for taps on the quantity text, while setOnClickListener below sets the
     * checkbox listener.
     */
    public void setModfiyQuantityOnClickListener(View.OnClickListener onClickListener){
        onModfiyQuantityOnClickListener = onClickListener;
    }
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }
    /**
     * Replaces the list reference and clears mapView before asking the list to rebind its visible
     * rows.
     */
    public void refrsh(ArrayList<OrderItemFormBean> shoppingCarBeans) {
        this.shoppingCarBeans = shoppingCarBeans;
        mapView.clear();
        notifyDataSetChanged();
    }
    private Map<Integer,Integer> mapView;
    private LinearLayoutListView lv_child_giveaway;
    private class ViewHold{
        ImageView iv_med_image;
        TextView med_name;
        TextView med_price;
        TextView med_gift;
        RelativeLayout rl_orderdetail_item;
        TextView med_format;
        TextView med_amount;
        TextView tv_item_type;
    }
}
