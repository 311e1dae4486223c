/*
 * Backs a list or grid of product thumbnails for one order. The constructor takes the item list,
 * the enclosing order bean and a status string, and builds one image-loading configuration that
 * every row shares. getView inflates a row, loads the item's goods_logo, and wires two taps. A tap
 * on the image opens the order detail screen. A tap on the evaluate button opens the evaluation
 * screen, but only for items not yet evaluated. Both screens are started for result with request
 * code 9000 from the hosting BaseActivity.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.order.OrderDetailActivity;
import com.zalrelor.user.activity.order.OrderEvaluationActivity;
import com.zalrelor.user.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.order.OrderDetailFormBean;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;

import java.util.ArrayList;

public class OrderImageAdapter extends BaseAdapter {


    private Context mContext;
    private ArrayList<OrderItemFormBean> mData ;
    private OrderFormBean orderFormBean;
    /**
     * pcStatus is overwritten with the current row's value on every getView call, so it carries
     * nothing from one row to the next.
     */
    private String status,pcStatus;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;


    public OrderImageAdapter(Context context, ArrayList<OrderItemFormBean> orderItemFormBeans, OrderFormBean orderFormBean, String status) {
        mContext = context ;
        mData = orderItemFormBeans;
        this.orderFormBean = orderFormBean ;
        this.status = status ;

        imageLoader = ImageLoader.getInstance();
        // While loading, for an empty URI and on failure, icon_empty is shown. Images are cached
        // in memory and on disk, decoded as RGB_565, and subsampled by an integer factor
        // (IN_SAMPLE_INT).
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // Rows map one to one onto order items; the order bean only supplies data that is the same
        // for every row.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so the visibility,
        // text and background changes below always start from the layout's defaults and never need
        // resetting.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
        ImageView iv_order_image = (ImageView) view.findViewById(R.id.iv_order_image);
        Button btn_good_evaluate = (Button) view.findViewById(R.id.btn_good_evaluate);
        // This reads the order-level is_score, not the item, so every row of the same order shows
        // or hides tv_isscore alike when it is "1".
        if(orderFormBean.is_score.equals("1")){                         // 是否显示
            view.findViewById(R.id.tv_isscore).setVisibility(View.VISIBLE);
        }

        // The whole order bean goes to the detail screen whichever thumbnail is tapped. The
        // context must be a BaseActivity for the cast in the handler to succeed.
        iv_order_image.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick (View v){
                /**进订单详情**/
                Intent it = new Intent(mContext, OrderDetailActivity.class);
                it.putExtra("orderFormBean", orderFormBean);
                ((BaseActivity) mContext).startActivityForResult(it, 9000);
            }
        });

        // The button becomes visible only when there are at least two items and status is "5".
        // With a single item it keeps the layout's default visibility, although its text and
        // handler are still set below.
        if(mData!=null && mData.size()>1){
            if(!TextUtils.isEmpty(status) && status.equals("5")){
                btn_good_evaluate.setVisibility(View.VISIBLE);
            }
        }

        /**pc_status字段判断是否有评价过**/
        pcStatus = mData.get(position).getPcStatus();
        // Only a pc_status of "0" gets the "评价晒单" label and an evaluation handler. Any other
        // value, including null or empty, gets the "已评价" label, a gray background and no click
        // handler.
        if(!TextUtils.isEmpty(pcStatus) && pcStatus.equals("0")){
            btn_good_evaluate.setText("评价晒单");
            btn_good_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The evaluation request carries the order time plus the tapped item's goods
                    // id and order_sn. The final position means each handler reads the row it was
                    // built for.
                    OrderDetailFormBean orderDetailFormBean = new OrderDetailFormBean();
                    orderDetailFormBean.setOrder_time(orderFormBean.getOrder_time());
                    orderDetailFormBean.setGoods_id(mData.get(position).getGoods_id());
                    orderDetailFormBean.setOrder_id(mData.get(position).getOrder_sn());
                    Intent it = new Intent(mContext, OrderEvaluationActivity.class);
                    it.putExtra("orderDetailFormBean", orderDetailFormBean);
                    ((BaseActivity) mContext).startActivityForResult(it, 9000);
                }
            });
        } else {
            btn_good_evaluate.setText("已评价");
            btn_good_evaluate.setBackgroundResource(R.drawable.shape_detail_gray_btn_bg);
        }

        // The row's root view is fixed to 80 dp square, converted to pixels by ScreenUtil.dip2px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ScreenUtil.dip2px(mContext, 80),
                ScreenUtil.dip2px(mContext, 80));
        iv_order_image.getRootView().setLayoutParams(layoutParams);
        // The image loads asynchronously with the shared options, so a null or empty goods_logo
        // falls back to icon_empty.
        imageLoader.displayImage(mData.get(position).getGoods_logo(),iv_order_image , options);
        return view;
    }
}
