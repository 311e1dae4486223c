/*
 * Binds a list of order records to rows of an order list, inflating one item layout per order and
 * reusing row views through a holder stored in each view's tag. For each row, getView turns the
 * payment and delivery codes into labels, then switches on the numeric order status to choose the
 * status text, the two action buttons and the seal images; later steps in getView then override
 * several of those choices. A nested grid shows the order's items through OrderImageAdapter, and
 * tapping the grid or the single-item title opens the order detail screen for a result. Button
 * clicks go to listeners the host sets through setOrderClickListener and setOrderClickAngle,
 * except in status 4, which installs its own rider-position, logistics and call handlers.
 * callPhone asks for the call permission before opening the dialer, and updata swaps in a new list
 * and redraws.
 */
package com.zalrelor.user.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.baiduMapA.GeometryDemo;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.info.LogisticsActivity;
import com.zalrelor.user.activity.order.OrderDetailActivity;
import com.zalrelor.user.util.ScreenUtil;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Adapter whose rows all come from mOrderList; each bind reads the order at the given position
 * several times rather than caching it.
 */
public class OrderManagerListAdapter extends BaseAdapter {

    /**
     * Backing list held by reference and replaced wholesale by updata; getCount, getItem and every
     * click handler read it at the moment they run.
     */
    private ArrayList<OrderFormBean> mOrderList;
    private Context mContext;
    /**
     * Recreated on every getView call, so it only ever refers to the grid adapter of the most
     * recently bound row.
     */
    private OrderImageAdapter mOrderImageAdapter;
    private TextView tv_order_time;
    private View.OnClickListener mOrderClickListener;
    private View.OnClickListener mOrderClickAngle;
    private ArrayList<String >imageUrl;
    /**
     * Scratch value overwritten during each status 5 bind from the first item of that order; it
     * carries no meaning between rows.
     */
    private String pcStatus; //评论  0否 1是
    /**
     * Scratch value overwritten on every bind with the current order's back_state and read only by
     * the status 7 branch.
     */
    private String back_state;
    private boolean isShowRider = false;

    @Override
    public int getCount() {
        // A null list makes this throw, so a list must be supplied before the adapter is attached.
        return mOrderList.size();
    }
    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up after
     * the next notifyDataSetChanged.
     */
    public OrderManagerListAdapter(Context context, ArrayList<OrderFormBean> orderFormBeens) {
        this.mOrderList = orderFormBeens;
        this.mContext = context;
    }

    public OrderManagerListAdapter(Context context, ArrayList<OrderFormBean> orderFormBeens,boolean isShowRider) {
        this.mOrderList = orderFormBeens;
        this.mContext = context;
        this.isShowRider = true;
    }
    @Override
    public Object getItem(int position) {
        // Returns the OrderFormBean itself; callers must cast it.
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updata calls that reorder
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A fresh view is inflated only when there is nothing to recycle; otherwise the holder
        // saved in the tag is reused, which is why every visibility and listener below has to be
        // set again on each bind.
        if (convertView == null) {
            vh = new ViewHolder();

            // Inflating with a null parent means the root's layout params in the item XML are not
            // applied by the inflater.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_ordermanager, null);
            vh.tv_ordermanager_pay=(TextView)convertView.findViewById(R.id.tv_ordermanager_pay);
            vh.tv_ordermanager_dist=(TextView)convertView.findViewById(R.id.tv_ordermanager_dist);
            vh.hs = (HorizontalScrollView)convertView.findViewById(R.id.hs_item_image);
            vh.gv_med_icon = (GridView) convertView.findViewById(R.id.gv_med_icon);
            vh.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            vh.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
            vh.tv_med_price = (TextView) convertView.findViewById(R.id.tv_med_price);
            vh.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            vh.btn_left = (Button) convertView.findViewById(R.id.btn_left);
            vh.btn_right = (Button) convertView.findViewById(R.id.btn_right);
            vh.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            vh.iv_order_seal_finish = (ImageView) convertView.findViewById(R.id.iv_order_seal_finish);
            vh.iv_order_seal_cancel = (ImageView) convertView.findViewById(R.id.iv_order_seal_cancel);
            vh.iv_delete_item = (ImageView) convertView.findViewById(R.id.iv_delete_item);
            vh.tv_good_main_name = (TextView) convertView.findViewById(R.id.tv_good_main_name);
            vh.tv_time_count=(TextView)convertView.findViewById(R.id.tv_time_count);
            vh.btn_lianxi=(Button)convertView.findViewById(R.id.btn_lianxi);
            vh.ll_quxiao=(LinearLayout)convertView.findViewById(R.id.ll_quxiao);
            // The tag is set before the last lookup, which is fine because the holder object
            // itself is stored and its remaining field is filled in right after.
            convertView.setTag(vh);
            vh.btn_ordermanager_angle=(Button)convertView.findViewById(R.id.btn_ordermanager_angle);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Priority order: points redemption when is_score is "1", otherwise online payment when
        // the status is "1", otherwise the server's payment_name text.
        if("1".equals(mOrderList.get(position).is_score)){
            //积分兑换
            vh.tv_ordermanager_pay.setText("积分兑换");
        }else if("1".equals(mOrderList.get(position).getOrder_status_my_order())){
            //线上支付
            vh.tv_ordermanager_pay.setText("在线支付");
        }else{
            //其他
            vh.tv_ordermanager_pay.setText(mOrderList.get(position).payment_name);
        }
        // dist_way must not be null, because a switch on a null String throws
        // NullPointerException. Values other than "1" to "3" clear the text.
        switch(mOrderList.get(position).getDist_way()){
            case "1":   //1骑手配送
                vh.tv_ordermanager_dist.setText("骑手配送");
                break;
            case "2":   //2快递配送
                vh.tv_ordermanager_dist.setText("快递配送");
                break;
            case "3":   //3门店自提
                vh.tv_ordermanager_dist.setText("门店自提");
                break;
            default:
                vh.tv_ordermanager_dist.setText("");
                break;
        }
        vh.tv_ordermanager_dist=(TextView)convertView.findViewById(R.id.tv_ordermanager_dist);
        // Tagging the button with this row's order lets one shared listener, set through
        // setOrderClickAngle, work out which order was tapped.
        vh.btn_ordermanager_angle.setOnClickListener(mOrderClickAngle);
        vh.btn_ordermanager_angle.setTag(mOrderList.get(position));
        // The button is shown for every order except those whose is_prescription is exactly "1";
        // null or other values count as non-prescription.
        if("1".equals(mOrderList.get(position).getIs_prescription())){
            vh.btn_ordermanager_angle.setVisibility(View.GONE);
        }else{
            vh.btn_ordermanager_angle.setVisibility(View.VISIBLE);
        }
        vh.tv_order_number.setText("订单编号"+ mOrderList.get(position).getOrder_id());
        // Reset to defaults first because a recycled row still carries the visibility left by the
        // order it showed before; each status case then turns on only what it needs.
        vh.tv_order_type.setVisibility(View.VISIBLE);
        vh.iv_order_seal_finish.setVisibility(View.GONE);
        vh.iv_order_seal_cancel.setVisibility(View.GONE);
        vh.iv_delete_item.setVisibility(View.GONE);
        vh.tv_time_count.setVisibility(View.GONE);
        // Both buttons carry the order as their tag so the single listener from
        // setOrderClickListener can identify the row.
        vh.btn_left.setTag(mOrderList.get(position));
        vh.btn_right.setTag(mOrderList.get(position));
        // Reassigned on every bind so that a recycled row whose left button was given a status 4
        // handler goes back to the shared listener.
        vh.btn_left.setOnClickListener(mOrderClickListener);
        vh.btn_right.setOnClickListener(mOrderClickListener);
        String status = mOrderList.get(position).getOrder_status_my_order();
         // Stored in a field so the status 7 branch below can read it.
         back_state = mOrderList.get(position).getBack_state();
         vh.btn_left.setVisibility(View.GONE);
         vh.ll_quxiao.setVisibility(View.GONE);
        // parseInt throws NumberFormatException when the status is null or not numeric, so every
        // order must carry a numeric status; codes outside 1 to 11 fall to default and keep the
        // reset state.
        switch (Integer.parseInt(status)) {
            case 1://待付款
                vh.tv_order_type.setText("待付款");
                // Replaces the fixed label set just above with the server-supplied status name;
                // most cases repeat this pattern.
                vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
                vh.btn_right.setText("　去付款　");
                vh.btn_left.setText("取消订单");
                vh.btn_right.setVisibility(View.VISIBLE);
                vh.btn_left.setVisibility(View.GONE);
                vh.btn_right.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_red_btn_bg));
                vh.btn_left.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_blue_btn_bg));
                vh.tv_time_count.setVisibility(View.VISIBLE);
                vh.iv_order_seal_finish.setVisibility(View.GONE);
                vh.iv_delete_item.setVisibility(View.GONE);
                // Cash-on-delivery orders pending payment get no pay button, leaving both buttons
                // hidden and only the countdown view visible.
                if("货到付款".equals(mOrderList.get(position).payment_name)){
                    vh.btn_right.setVisibility(View.GONE);
                }
                break;
            case 2://待收货
                vh.tv_order_type.setText("待收货");
                vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
                vh.btn_right.setText("无");
                vh.btn_left.setText("无");
                vh.btn_right.setVisibility(View.GONE);
                vh.btn_left.setVisibility(View.GONE);
                vh.btn_right.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_blue_btn_bg));
                vh.btn_left.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_blue_btn_bg));
                vh.iv_order_seal_finish.setVisibility(View.GONE);
                vh.iv_delete_item.setVisibility(View.GONE);
                break;
            case 3://待评价
                vh.tv_order_type.setText("待评价");
                vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
                vh.btn_right.setText("去评价");
                vh.btn_left.setText("订单已取消");
                vh.btn_right.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_red_btn_bg));
                vh.btn_left.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_gray_btn_bg));
                vh.btn_right.setVisibility(View.GONE);
                vh.btn_left.setVisibility(View.GONE);
                vh.iv_order_seal_finish.setVisibility(View.VISIBLE);
                vh.iv_delete_item.setVisibility(View.GONE);
                break;
            case 4://退款中
                Log.i("aiop","a"+vh.btn_left.getVisibility());
                vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
                vh.btn_right.setText("确认收货");
               vh.btn_left.setText("无");
                vh.btn_right.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_blue_btn_bg));
                vh.btn_left.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_blue_btn_bg));
                vh.btn_right.setVisibility(View.GONE);
                //判断是否是骑手配送
                Log.i("asd","asdqweqzxczx:" + mOrderList.get(position).getDist_way());
                // Dist way "1" (rider delivery) opens the rider-position map; any other way,
                // including null, opens the logistics screen; both pass the order id under the key
                // "order_id".
                if("1".equals(mOrderList.get(position).getDist_way())){

                    vh.btn_left.setText("查看骑手位置");
                    vh.btn_left.setVisibility(View.VISIBLE);
                    vh.btn_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到骑手位置
                            Intent intent  = new Intent(mContext, GeometryDemo.class);
                            intent.putExtra("order_id", mOrderList.get(position).getOrder_id());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    vh.btn_left.setVisibility(View.GONE);
                    vh.btn_left.setText("查看物流信息");
                    vh.btn_left.setVisibility(View.VISIBLE);
                    vh.btn_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent  = new Intent(mContext, LogisticsActivity.class);
                            intent.putExtra("order_id",mOrderList.get(position).getOrder_id());
                            mContext.startActivity(intent);
                        }
                    });
                }
                vh.iv_order_seal_finish.setVisibility(View.GONE);
                vh.iv_delete_item.setVisibility(View.GONE);
                // Shows the container holding the contact button, which only status 4 reveals,
                // since it was hidden for every row before the switch.
                vh.ll_quxiao.setVisibility(View.VISIBLE);
                // Tapping contact dials the phone numbers of this row's order through callPhone.
                vh.btn_lianxi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(position);
                    }
                });
                Log.i("aiop","b"+vh.btn_left.getVisibility());
                break;
            case 5:
                vh.btn_right.setVisibility(View.GONE);
                vh.btn_left.setText("评价晒单");
                vh.btn_left.setVisibility(View.VISIBLE);
                // With no item list, status 5 leaves btn_left showing "评价晒单" with whatever
                // background the recycled view had, and skips the seal and status text set in the
                // else branch.
                if(mOrderList.get(position).getOrderItemFormBeans()==null || mOrderList.get(position).getOrderItemFormBeans().size()==0){

                }else{
                    // Only the first item's comment flag decides the button for the whole order;
                    // "0" means not yet reviewed, while any other value, including empty or null,
                    // shows the reviewed state.
                    pcStatus = mOrderList.get(position).getOrderItemFormBeans().get(0).getPcStatus();
                    if (!TextUtils.isEmpty(pcStatus)&&pcStatus.equals("0")){//0否 1是
                        vh.btn_left.setText("评价晒单");
                        vh.btn_left.setBackgroundResource(R.drawable.shape_detail_blue_btn_bg);
                    }else{
                        vh.btn_left.setText("已评价");
                        vh.btn_left.setBackgroundResource(R.drawable.shape_detail_gray_btn_bg);
                    }
                    vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
                    vh.btn_right.setVisibility(View.GONE);
                    vh.btn_right.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_blue_btn_bg));
                    vh.btn_left.setVisibility(View.VISIBLE);
                    vh.iv_order_seal_cancel.setVisibility(View.VISIBLE);
                    vh.iv_delete_item.setVisibility(View.GONE);
                }
                break;
            case 6://已完成
                vh.tv_order_type.setText("已完成");
                vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
                vh.btn_right.setText("订单已取消");
                vh.btn_left.setText("无");
                vh.btn_right.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_gray_btn_bg));
                vh.btn_left.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_blue_btn_bg));
                vh.btn_right.setVisibility(View.VISIBLE);
                vh.btn_left.setVisibility(View.GONE);
                vh.iv_order_seal_finish.setVisibility(View.VISIBLE);
                vh.iv_delete_item.setVisibility(View.GONE);
                break;
            case 7:
                // Maps back_state codes 1, 2, 3, 4, 7 and 8 to labels and writes the literal text
                // "null" for anything else; the label is later replaced by the status name after
                // the switch.
                if (!TextUtils.isEmpty(back_state)&&back_state.equals("1")){
                    vh.tv_order_type.setText("未处理");
                }else if ("2".equals(back_state)){
                    vh.tv_order_type.setText("审核通过待收货");
                }else if ("3".equals(back_state)){
                    vh.tv_order_type.setText("已经收货");
                }else if("4".equals(back_state)){
                    vh.tv_order_type.setText("不予处理");
                }else if("7".equals(back_state)){
                    vh.tv_order_type.setText("已拒收");
                }else if("8".equals(back_state)){
                    vh.tv_order_type.setText("已拒收已完成");
                }else{
                    vh.tv_order_type.setText("null");
                }
                vh.btn_left.setVisibility(View.GONE);
                vh.btn_right.setVisibility(View.GONE);
                vh.iv_order_seal_cancel.setVisibility(View.VISIBLE);
                vh.iv_delete_item.setVisibility(View.GONE);
                break;
            case 8://拒收
                vh.tv_order_type.setText("拒收");
                vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
                vh.btn_right.setText("部分拒收");
                vh.btn_left.setText("全部拒收");
                vh.btn_right.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_red_btn_bg));
                vh.btn_left.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_red_btn_bg));
                vh.btn_right.setVisibility(View.VISIBLE);
                vh.btn_left.setVisibility(View.VISIBLE);
                vh.iv_order_seal_finish.setVisibility(View.GONE);
                vh.iv_delete_item.setVisibility(View.GONE);
                break;
            case 9://拒收
                vh.tv_order_type.setText("拒收");
                vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
                vh.btn_left.setVisibility(View.GONE);
                vh.btn_right.setVisibility(View.GONE);
                vh.iv_order_seal_cancel.setVisibility(View.VISIBLE);
                vh.iv_delete_item.setVisibility(View.GONE);
                break;
            case 10:
                vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
                vh.btn_right.setText("确认收货");
                vh.btn_right.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_red_btn_bg));
                vh.btn_left.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_gray_btn_bg));
                vh.btn_right.setVisibility(View.VISIBLE);
                vh.btn_left.setVisibility(View.GONE);
                vh.iv_order_seal_finish.setVisibility(View.VISIBLE);
                vh.iv_delete_item.setVisibility(View.GONE);
                break;
            case 11:
                vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
                vh.btn_right.setText("确认取货");
                vh.btn_right.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_red_btn_bg));
                vh.btn_left.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_gray_btn_bg));
                vh.btn_right.setVisibility(View.VISIBLE);
                vh.btn_left.setVisibility(View.GONE);
                vh.iv_order_seal_finish.setVisibility(View.VISIBLE);
                vh.iv_delete_item.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Both seals are hidden after the switch regardless of what the cases set, so the seal
        // visibility chosen inside the switch never reaches the screen.
        vh.iv_order_seal_finish.setVisibility(View.GONE);
        vh.iv_order_seal_cancel.setVisibility(View.GONE);
        Log.i("aiop","a6"+vh.btn_left.getVisibility());
        // These string checks restore one seal per status: "5" shows the finish seal and "6" the
        // cancel seal, though the cancel seal is hidden again further down.
        if("5".equals(status)){
            vh.iv_order_seal_finish.setVisibility(View.VISIBLE);
        }
        if("6".equals(status)){
            vh.iv_order_seal_cancel.setVisibility(View.VISIBLE);
        }
        // Price, quantity and time are printed as the server sends them, with no formatting or
        // rounding.
        vh.tv_med_price.setText("¥" + mOrderList.get(position).getPayable_amt());
        vh.tv_amount.setText("共" + mOrderList.get(position).getTotal_goods_qty() + "件");
        vh.tv_order_time.setText(mOrderList.get(position).getOrder_time());
        ArrayList<OrderItemFormBean> orderItemFormBeans = mOrderList.get(position).getOrderItemFormBeans();
        // An order without its item list, as the status 5 branch allows, shows no items.
        if (orderItemFormBeans == null) {
            orderItemFormBeans = new ArrayList<OrderItemFormBean>();
        }
        // Worked example: 3 items give a grid width of 3 × (80 + 5) = 255 dp, plus 5 dp in the
        // params = 260 dp, with 80 dp columns spaced 5 dp.
        int size = orderItemFormBeans.size();
        int length = 80;
        // Grid width grows linearly with the item count so the horizontal scroll view can hold
        // every item in a single row.
        int gridviewWidth = ScreenUtil.dip2px(mContext, (size * (length + 5)));
        // Column width matches the 80 dp used in the width formula so the columns exactly fill the
        // computed grid width.
        int itemWidth = ScreenUtil.dip2px(mContext, length);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // Tapping the single-item title opens the detail screen with the whole order, and request
        // code 9000 is what the host activity will see in onActivityResult.
        vh.tv_good_main_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(mContext, OrderDetailActivity.class);
                // The order is passed as a Serializable extra, so OrderFormBean and the objects it
                // holds must be serializable or putting the extra fails.
                it.putExtra("orderFormBean", (Serializable) mOrderList.get(position));
                ((BaseActivity) mContext).startActivityForResult(it, 9000);
            }
        });
        // The title row appears only for a one-item order; with zero or several items it is
        // hidden, and so is the left action button.
        if (orderItemFormBeans.size() == 1) {
            vh.tv_good_main_name.setVisibility(View.VISIBLE);
            String goods_main_title = orderItemFormBeans.get(0).getGoods_main_title();
            vh.tv_good_main_name.setText(goods_main_title);
        } else {
            vh.tv_good_main_name.setVisibility(View.GONE);
            // This hides the left button for multi-item orders whatever the status case chose, for
            // example the review button of status 5, but the status 4 block below shows it again.
            vh.btn_left.setVisibility(View.GONE);

        }
        // Adds 5 dp to the computed width, so 3 items give 255 + 5 = 260 dp of layout width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth + ScreenUtil.dip2px(mContext, 5), LinearLayout.LayoutParams.MATCH_PARENT);

        vh.gv_med_icon.setLayoutParams(params);
        vh.gv_med_icon.setColumnWidth(itemWidth);
        vh.gv_med_icon.setHorizontalSpacing(ScreenUtil.dip2px(mContext, 5));
        vh.gv_med_icon.setStretchMode(GridView.NO_STRETCH);
        // One column per item forces every item into a single grid row; zero items give zero
        // columns.
        vh.gv_med_icon.setNumColumns(size);
        // Any item tap opens the detail screen for the whole order; the tapped item index is
        // ignored.
        vh.gv_med_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                Intent it = new Intent(mContext, OrderDetailActivity.class);
                it.putExtra("orderFormBean", (Serializable) mOrderList.get(position));
                ((BaseActivity) mContext).startActivityForResult(it, 9000);
            }
        });
        // The grid adapter also receives the parent order and the status string, so it can render
        // items according to the order's state.
        mOrderImageAdapter = new OrderImageAdapter(mContext, orderItemFormBeans,mOrderList.get(position),status);
        vh.gv_med_icon.setAdapter(mOrderImageAdapter);
        // Turns off the overscroll glow inside the horizontal scroll container.
        vh.gv_med_icon.setOverScrollMode(GridView.OVER_SCROLL_NEVER);

        // Hides the cancel seal again, so after this only the finish seal for status "5" can
        // remain visible.
        vh.iv_order_seal_cancel.setVisibility(View.GONE);
        vh.iv_delete_item.setVisibility(View.GONE);
        // Every row's status label ends up as the server's status name, overwriting the back_state
        // label chosen for status 7.
        vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
        // Status 4 is applied again after the steps above have hidden btn_left for multi-item
        // orders and reset the label, which brings back the rider or logistics button and the
        // contact button for those orders.
        if(4 == Integer.parseInt(status)){
            vh.tv_order_type.setText("退款中");
            vh.tv_order_type.setText(mOrderList.get(position).getOrder_status_name_my_order());
            vh.btn_right.setText("确认收货");
            vh.btn_left.setText("无");
            vh.btn_right.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_blue_btn_bg));
            vh.btn_left.setBackgroundDrawable(vh.btn_right.getResources().getDrawable(R.drawable.shape_detail_blue_btn_bg));
            vh.btn_right.setVisibility(View.GONE);
            //判断是否是骑手配送
            if("1".equals(mOrderList.get(position).getDist_way())){

                vh.btn_left.setText("查看骑手位置");
                vh.btn_left.setVisibility(View.VISIBLE);
                vh.btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到骑手位置
                        Intent intent  = new Intent(mContext, GeometryDemo.class);
                        intent.putExtra("order_id", mOrderList.get(position).getOrder_id());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                vh.btn_left.setVisibility(View.GONE);
                vh.btn_left.setText("查看物流信息");
                vh.btn_left.setVisibility(View.VISIBLE);
                vh.btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent  = new Intent(mContext, LogisticsActivity.class);
                        intent.putExtra("order_id",mOrderList.get(position).getOrder_id());
                        mContext.startActivity(intent);
                    }
                });
            }
            vh.iv_order_seal_finish.setVisibility(View.GONE);
            vh.iv_delete_item.setVisibility(View.GONE);
            vh.ll_quxiao.setVisibility(View.VISIBLE);
            vh.btn_lianxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(position);
                }
            });
        }
        Log.i("aiop","d"+vh.btn_left.getVisibility());

        // The holder still stays in the tag, so the next recycle of this view finds it.
        return convertView;
    }

    /**
     * 调用拨打电话
     */
    private void callPhone(int position) {
        // Both numbers start as null; if the lookup throws, the stack trace is printed and the
        // method goes on with nulls, which leads to the no-number toast.
        String mob = null;
        String tel = null;
        try {
            mob = mOrderList.get(position).getMob_phone();
            tel = mOrderList.get(position).getTelephone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //当商家没有提供电话号码时，拨打服务电话
        if ("".equals(mob) && "".equals(tel)) {
            mob = "4000000000";
            tel = "4000000000";
        }
        final String finalMob = mob;
        final String finalTel = tel;
        // The permission request needs an Activity, so mContext must be one or the cast throws;
        // the result comes back asynchronously, which is why the numbers are copied into final
        // locals.
        new RxPermissions((Activity) mContext).request(Manifest.permission.CALL_PHONE).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            // tel is chosen over mob whenever it is non-empty.
                            if (!TextUtils.isEmpty(finalTel)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalTel));
                                // FLAG_ACTIVITY_NEW_TASK lets the dialer start even when mContext
                                // is not an Activity context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } else if (!TextUtils.isEmpty(finalMob)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalMob));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "抱歉，无商家电话", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // A denied permission only shows a toast, and the dialer is not
                            // opened.
                            Toast.makeText(mContext, "未获取拨打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the permission request is shown to the user as the
                        // throwable's toString text.
                        Toast.makeText(mContext, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        );



    }
    /**
     * Replaces the backing list by reference and redraws every visible row; passing null makes the
     * next getCount throw.
     */
    public void updata(ArrayList<OrderFormBean> prescriptionBeans) {
        mOrderList = prescriptionBeans;

        notifyDataSetChanged();
    }
    /**
     * Holds the row's view references so a recycled row skips the findViewById lookups; one
     * instance per inflated view, stored in its tag.
     */
    class ViewHolder {
        private TextView tv_ordermanager_pay;
        private TextView tv_ordermanager_dist;
        private HorizontalScrollView hs;
        private GridView gv_med_icon;
        private TextView tv_order_number;
        private TextView tv_order_type;
        private TextView tv_med_price;
        private TextView tv_amount;
        private Button btn_left;
        private Button btn_right;
        private TextView tv_order_time;
        private ImageView iv_order_seal_finish, iv_order_seal_cancel, iv_delete_item;
        private TextView tv_good_main_name;
        private TextView tv_time_count;
        private Button btn_lianxi;
        private LinearLayout ll_quxiao;
        private Button btn_ordermanager_angle;
    }

    /**
     * Must be set before rows are bound, because getView attaches whatever listener is current at
     * bind time and a null listener leaves the buttons inert.
     */
    public void setOrderClickListener(View.OnClickListener orderClickListener) {

        this.mOrderClickListener = orderClickListener;
    }
    /**
     * Same bind-time rule as the order click listener, but used only for the angle button, which
     * prescription orders do not show.
     */
    public void setOrderClickAngle(View.OnClickListener orderClickAngle) {

        this.mOrderClickAngle = orderClickAngle;
    }
}
