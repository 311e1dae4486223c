/*
 * Adapter that fills an order-confirmation list with one row per cart item, each row showing
 * image, title, quantity, selection state, price and any promotions. getView rebuilds every row
 * from its MemberShopcartItemFormBean, with nested adapters for package contents, gift lists and
 * horizontal galleries. For package rows with a package id, a tap calls queryPackageGoodsDetail,
 * which fetches details over Retrofit and opens a popup via showPopupWindow. showPopupWindow then
 * calls showPackageDetail, which fills the popup's scroll view through the shared
 * horizontalScrollView_package_detail field. The host context must be an OrderEnsureActivity,
 * because the request and popup code cast it.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.order.OrderEnsureActivity;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ScreenUtil;
import com.zalrelor.user.util.StringFormatUtil;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.zalrelor.user.view.button.CheckButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.goods.PackageDetailDto;
import com.obleLor.wangyao_data_interface.goods.PackageDetailListBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;

import io.reactivex.annotations.NonNull;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Scroll view inside the most recently built popup; showPopupWindow assigns it before
     * showPackageDetail reads it, so the two must run in that order.
     */
    HorizontalScrollView horizontalScrollView_package_detail;
    private ArrayList<MemberShopcartItemFormBean> mEnsureGoodsBeans;
    private LayoutInflater inflater;
    private boolean mode;
    private boolean isrefresh = false;
    private SimulateListView lv_child_giveaway;
    private View.OnClickListener onClickListener, plusOnClickListener, minusOnClickListener;
    /**
     * When non-null, every row shows this value followed by " 积分" in place of a money price.
     */
    private String total_goods_score = null;
    private Map<Integer, View> mapView = new HashMap<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The context is kept for inflation, resources, toasts and the casts to BaseActivity and
     * OrderEnsureActivity done by the popup and request code.
     */
    public OrderDetailAdapter(Context context, ArrayList<MemberShopcartItemFormBean> ensureGoodsBeans) {
        mContext = context;
        mEnsureGoodsBeans = ensureGoodsBeans;
        inflater = LayoutInflater.from(mContext);
        this.mode = mode;

        imageLoader = ImageLoader.getInstance();
        // Image options shared by all rows and popup items: icon_empty is shown while loading, for
        // an empty URI and on failure. Bitmaps are cached in memory and on disk and decoded as
        // RGB_565 at 2 bytes per pixel, half of ARGB_8888, and IN_SAMPLE_INT downsamples by an
        // integer factor.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty)
                //resource or drawable
                .showImageForEmptyUri(R.drawable.icon_empty)
                //resource or drawable
                .showImageOnFail(R.drawable.icon_empty)
                //resource or drawable
                .cacheInMemory(true)
                //是否緩存都內存中
                .cacheOnDisc(true)
                //是否緩存到sd卡上
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Call before the list renders, or refresh the list afterwards, since getView only reads the
     * field while binding rows.
     */
    public void setTotal_goods_score(String score) {
        total_goods_score = score;
    }

    @Override
    public int getCount() {
        return mEnsureGoodsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mEnsureGoodsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        {
            // Rows are recycled, so every visibility, text and adapter below is set on both
            // branches; otherwise a reused row would keep the previous item's state.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_listview_orderdetail, parent, false);
            }

             LinearLayout ll_no_goods = (LinearLayout) convertView.findViewById(R.id.ll_no_goods);
             ll_no_goods.setVisibility(View.GONE);
            ImageView iv_med_image = (ImageView) convertView.findViewById(R.id.iv_med_image);
            final TextView tv_item_type = (TextView) convertView.findViewById(R.id.tv_item_type);
            TextView package_name_tv = (TextView) convertView.findViewById(R.id.package_name_tv),
                    tv_package_num = (TextView) convertView.findViewById(R.id.tv_package_num),
                    total_money_tv = (TextView) convertView.findViewById(R.id.total_money_tv),
                    save_money_tv = (TextView) convertView.findViewById(R.id.save_money_tv),
                    tv_package_detail = (TextView) convertView.findViewById(R.id.tv_package_detail),
                    tv_goods_total_price = (TextView) convertView.findViewById(R.id.tv_goods_total_price),
                    et_cart_quantity = (TextView) convertView.findViewById(R.id.et_cart_quantity);
            final CheckButton cb_goods = (CheckButton) convertView.findViewById(R.id.cb_goods);
            // Each row's checkbox shares one listener, which tells rows apart through the bean
            // stored as the checkbox tag below.
            cb_goods.setOnClickListener(onClickListener);


            final View mView = convertView;


            SimulateListView lv_child_Package = (SimulateListView) convertView.findViewById(R.id.lv_child_Package);
            tv_package_detail.setVisibility(View.GONE);
            // Is_package "1" marks a package row: it shows the orange "套餐" badge, rebuilds the
            // child list from the item's nested beans and uses the package's total price.
            if ("1".equals(mEnsureGoodsBeans.get(position).getIs_package())) {//套餐单独处理
                tv_item_type.setText("套餐");//套餐单独处理
                tv_item_type.setVisibility(View.VISIBLE);
                tv_item_type.setBackgroundColor(mContext.getResources().getColor(R.color.shopping_car_taocan));//套餐单独处理
                lv_child_Package.setVisibility(View.VISIBLE);//套餐单独处理
                // The child list is cleared before a new adapter is set, so a recycled row does
                // not keep another package's children.
                lv_child_Package.removeAllViews();//套餐单独处理
                PackageChildAdapter packageChildAdapter = new PackageChildAdapter(mContext, mEnsureGoodsBeans.get(position).getMemberShopcartItemFormBeans());
                lv_child_Package.setAdapter(packageChildAdapter);//套餐单独处理
                package_name_tv.setText(new StringFormatUtil(mContext, "[套餐]" + mEnsureGoodsBeans.get(position).getGoods_main_title(), "[套餐]", R.color.text_orange).fillColor().getResult());
                total_money_tv.setText("¥" + mEnsureGoodsBeans.get(position).getGoods_total_price());
                // The detail link appears only when the package id is non-null and non-empty; it
                // was hidden above, so rows without an id never show it.
                if (mEnsureGoodsBeans.get(position).getPackageId() != null && !"".equals(mEnsureGoodsBeans.get(position).getPackageId())) {
                    tv_package_detail.setVisibility(View.VISIBLE);
                    tv_package_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row view and the type badge are passed on so the popup can be
                            // placed relative to this row.
                            queryPackageGoodsDetail(mEnsureGoodsBeans.get(position).getPackageId(), mView, tv_item_type);
                        }
                    });
                }
            } else {
                // Gift items show their plain goods name; other items show the main title.
                if (mEnsureGoodsBeans.get(position).getIs_gift() != null && "1".equals(mEnsureGoodsBeans.get(position).getIs_gift())) {
                    package_name_tv.setText(mEnsureGoodsBeans.get(position).getGoods_name());
                } else {
                    package_name_tv.setText(mEnsureGoodsBeans.get(position).getGoods_main_title());
                }
                tv_item_type.setVisibility(View.GONE);
                tv_item_type.setText("");
                lv_child_Package.removeAllViews();
                lv_child_Package.setVisibility(View.GONE);//恢复普通状态
            }


            // For a quantity of 3 this shows "[X3]".
            tv_package_num.setText("[X" + mEnsureGoodsBeans.get(position).getGoods_qty() + "]");
            // First price pass: score text if a score is set, else "[赠品]" for gifts, else the
            // favorable price if non-empty, else the mobile price. Later passes may overwrite it.
            if (total_goods_score == null) {//非积分商品
                if (mEnsureGoodsBeans.get(position).getIs_gift() != null && "1".equals(mEnsureGoodsBeans.get(position).getIs_gift())) {
                    total_money_tv.setText(new StringFormatUtil(mContext, "[赠品]", "[赠品]", R.color.text_orange).fillColor().getResult());
                } else if (!"".equals(mEnsureGoodsBeans.get(position).favorable_price) && mEnsureGoodsBeans.get(position).favorable_price != null) {
                    total_money_tv.setText("¥" + mEnsureGoodsBeans.get(position).favorable_price);
                } else {
                    total_money_tv.setText("¥" + mEnsureGoodsBeans.get(position).getMob_price());
                }
            } else {
                total_money_tv.setText(total_goods_score + " 积分");
            }

            save_money_tv.setVisibility(View.VISIBLE);
            // 省的钱
            if (!CommonUtils.isEmpty(mEnsureGoodsBeans.get(position).getTotal_favorable_price())) {
                // With a total favorable price of 5.00 the label reads " 省¥5.00"; an empty value
                // hides the label.
                save_money_tv.setText(" 省¥" + mEnsureGoodsBeans.get(position).getTotal_favorable_price());
            } else {
                save_money_tv.setVisibility(View.GONE);
            }
            et_cart_quantity.setText("X" + mEnsureGoodsBeans.get(position).getGoods_qty());
            // The bean is stored as a tag so listeners can find the item from the view alone.
            et_cart_quantity.setTag(mEnsureGoodsBeans.get(position));

            LinearLayout ll_cb_goods = (LinearLayout) convertView.findViewById(R.id.ll_cb_goods);
            ll_cb_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the wider wrapper forwards to the checkbox, so the same shared
                    // listener runs.
                    cb_goods.performClick();
                }
            });
            lv_child_giveaway = (SimulateListView) convertView.findViewById(R.id.lv_child_Package);
            cb_goods.setTag(mEnsureGoodsBeans.get(position));
            // Only the string "1" counts as selected; null or any other value leaves the box
            // unchecked.
            if ("1".equals(mEnsureGoodsBeans.get(position).getIs_selected())) {
                cb_goods.setChecked(true);
            } else {
                cb_goods.setChecked(false);
            }
            imageLoader.displayImage(mEnsureGoodsBeans.get(position).getGoods_logo(), iv_med_image, options);//加载图片

            //---------------------------------促销1 （满减赠）-----------------------------------------------------------------
            TextView tv_order_subtract_desc = (TextView) convertView.findViewById(R.id.tv_order_subtract_desc),
                    tv_free_freight = (TextView) convertView.findViewById(R.id.tv_free_freight),
                    tv_order_give_desc = (TextView) convertView.findViewById(R.id.tv_order_give_desc);
            LinearLayout ll_order_subtract = (LinearLayout) convertView.findViewById(R.id.ll_order_subtract),
                    ll_free_freight = (LinearLayout) convertView.findViewById(R.id.ll_free_freight),
                    ll_order_give = (LinearLayout) convertView.findViewById(R.id.ll_order_give);
            // All three promotion rows are hidden first; the free-freight row is never shown again
            // in this method.
            ll_order_subtract.setVisibility(View.GONE);
            ll_free_freight.setVisibility(View.GONE);
            ll_order_give.setVisibility(View.GONE);
            SimulateListView ll_giveaway = (SimulateListView) convertView.findViewById(R.id.ll_giveaway);
            //赠品
            if (!CommonUtils.isEmpty(mEnsureGoodsBeans.get(position).getGoodsGiveFormBeans())) {
                ll_order_give.setVisibility(View.VISIBLE);
                ll_giveaway.removeAllViews();
                // Only the first give entry's nested gift list is displayed, and its row is shown
                // only when the outer list is non-empty.
                GoodsGiveListAdapter giveAdapter = new GoodsGiveListAdapter(mContext, mEnsureGoodsBeans.get(position).getGoodsGiveFormBeans().get(0).getGoodsGiveFormBeans());
                ll_giveaway.setAdapter(giveAdapter);
            } else {
                ll_order_give.setVisibility(View.GONE);//恢复普通状态
            }
            if (!CommonUtils.isEmpty(mEnsureGoodsBeans.get(position).getGoodsSubtractFormBeans())) {//满减
                ll_order_subtract.setVisibility(View.VISIBLE);
                // Only the first subtract entry's description is shown.
                tv_order_subtract_desc.setText(mEnsureGoodsBeans.get(position).getGoodsSubtractFormBeans().get(0).getDesc_content());
            } else {
                ll_order_subtract.setVisibility(View.GONE);
            }

            //---------------------------------标记1 （满减赠）END-----------------------------------------------------------------
            //----------------------------------------- 标记2 （套餐）----------------------------------------------------------------

            RecyclerView recycler_shopping_cart_meal = (RecyclerView) convertView.findViewById(R.id.recycler_shopping_cart_meal);
            // Formats with at least one integer digit and two decimals, so 12.5 becomes "12.50"
            // and 0.456 becomes "0.46".
            DecimalFormat fnum = new DecimalFormat("##0.00");
            // Package rows that carry marketing details get a horizontal gallery, and the price is
            // replaced by taocanPrice formatted as above; a value that does not parse shows
            // "error".
            if ("1".equals(mEnsureGoodsBeans.get(position).is_package)) {//促销套餐
                if (mEnsureGoodsBeans.get(position).marketingDetailList1 != null && mEnsureGoodsBeans.get(position).marketingDetailList1.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycler_shopping_cart_meal.setLayoutManager(linearLayoutManager);
                    PackageGalleryAdapter mAdapter = new PackageGalleryAdapter(mContext, mEnsureGoodsBeans.get(position).marketingDetailList1);
                    recycler_shopping_cart_meal.setAdapter(mAdapter);
                    recycler_shopping_cart_meal.setVisibility(View.VISIBLE);
                    try {
                        total_money_tv.setText("¥" + fnum.format(Double.parseDouble(mEnsureGoodsBeans.get(position).taocanPrice)));
                    } catch (Exception e) {
                        BaseApplication.logError(e);
                        total_money_tv.setText("error");
                    }//套餐总价
                } else {
                    recycler_shopping_cart_meal.setVisibility(View.GONE);
                }
            } else {
                recycler_shopping_cart_meal.setVisibility(View.GONE);
            }
            // Is_package "2" reuses the same recycler for a gift gallery; the branch above has
            // already hidden it, so this only re-shows it when details exist.
            if ("2".equals(mEnsureGoodsBeans.get(position).is_package) && mEnsureGoodsBeans.get(position).marketingDetailList1 != null && mEnsureGoodsBeans.get(position).marketingDetailList1.size() > 0) {//赠品
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_shopping_cart_meal.setLayoutManager(linearLayoutManager);
                GiftGalleryAdapter mAdapter = new GiftGalleryAdapter(mContext, mEnsureGoodsBeans.get(position).marketingDetailList1);
                recycler_shopping_cart_meal.setAdapter(mAdapter);
                recycler_shopping_cart_meal.setVisibility(View.VISIBLE);
            }
            //---------------------------------标记2 （套餐）END-----------------------------------------------------------------
            try {
                // Final price pass, which overrides the package price set above unless a score is
                // set or the item is a gift. An item with favorable_price "8.00" shows "¥8.00";
                // otherwise goods_total_price goes through formatPrice. If anything here throws,
                // the earlier price stays.
                if (total_goods_score != null || "1".equals(mEnsureGoodsBeans.get(position).getIs_gift())) {
                    // 积分和赠品已在上面设置
                } else if (!"".equals(mEnsureGoodsBeans.get(position).favorable_price) && mEnsureGoodsBeans.get(position).favorable_price != null) {//跟原价不一致
                    total_money_tv.setText("¥" + mEnsureGoodsBeans.get(position).favorable_price);//所有机制合并后实际售价
                }  else {// 跟原价一致，正常显示
                    total_money_tv.setText("¥" + BaseApplication.formatPrice(mEnsureGoodsBeans.get(position).goods_total_price));
                }
            } catch (Exception e) {

            }
            // The title is set last, so the goods name is what the row shows whatever the package
            // or gift branch set before.
            package_name_tv.setText(mEnsureGoodsBeans.get(position).getGoods_name());
            // When a favorable price exists, the original goods_total_price is also shown, struck
            // through, beside the discounted price.
            if (!"".equals(mEnsureGoodsBeans.get(position).favorable_price) && mEnsureGoodsBeans.get(position).favorable_price != null) {//跟原价不一致，划线
                tv_goods_total_price.getPaint().setAntiAlias(true);//抗锯齿
                tv_goods_total_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                // SetFlags replaces the whole flag set, so this call leaves both anti-aliasing and
                // strike-through on.
                tv_goods_total_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tv_goods_total_price.setText("￥" + mEnsureGoodsBeans.get(position).goods_total_price);
                tv_goods_total_price.setVisibility(View.VISIBLE);
            } else {// 跟原价一致，正常显示
                tv_goods_total_price.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    // 查询套餐商品详情，成功后弹出详情窗口
    public void queryPackageGoodsDetail(final String package_id, final View conventView, final View button) {
        // Shows a loading dialog on start, then dismisses it on a result or an error. A result
        // flag of "1" opens the popup; any other flag, or an exception while building the popup,
        // ends in onError. onError always shows the same fixed toast, so the server's result tips
        // are not displayed.
        RetrofitFactory.getApi(IndexApi.class).queryPackageGoodsDetail(package_id)
                .compose(RxSchedulers.<PackageDetailDto>io_main()).subscribe(new LifeCycleObserver<PackageDetailDto>((OrderEnsureActivity) mContext) {

            @Override
            public void onStart() {
                ((BaseActivity) mContext).createLoadingDialog(mContext, "请稍后...", true);
            }

            @Override
            public void onNext(@NonNull PackageDetailDto packageDetail) {
                ((BaseActivity) mContext).dismisProgressDialog();
                try {
                    if ("1".equals(packageDetail.getResultFlag())) {
                        // 显示详情
                        showPopupWindow(conventView, button, packageDetail);
                    } else {// 失败
                        // The failure tips are wrapped in a Throwable only to reuse onError's
                        // cleanup and toast.
                        onError(new Throwable(packageDetail.getResultTips()));
                    }

                } catch (Exception e) {
                    onError(new Throwable(e.getMessage()));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ((BaseActivity) mContext).dismisProgressDialog();
                Toast.makeText(mContext, "套餐接口详情异常", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //显示popupwindow
    public void showPopupWindow(View convertView, View button, PackageDetailDto packageDetailDto) {

        // Builds a focusable, outside-touchable popup with a transparent background. It opens
        // below the anchor when the row lies in the upper half of the screen and above it
        // otherwise, then fills in the totals and the item strip.
        PopupWindow popupWindow = new PopupWindow(mContext);
        float mDensity = mContext.getResources().getDisplayMetrics().density;
        //导入布局
        View root = LayoutInflater.from(mContext).inflate(R.layout.popup_window_pakcagedetail, null);

        //设置弹框的宽度和高度
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content size is resolved only when the popup is shown, so the popup has no measured
        // size before then.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(root);

        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹框的背景
        popupWindow.setBackgroundDrawable(dw);
        // Outside touch and focus, together with the background drawable, let a tap outside or the
        // back key close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        button.getLocationOnScreen(location);
        // The anchor's vertical position is the row's Y in the list plus the badge's Y in the row,
        // compared with half of BaseApplication.screenHeight.
        if (convertView.getY() + button.getY() < BaseApplication.screenHeight / 2) {
            //向下
            popupWindow.showAsDropDown(button);
        } else {
            //向上
            Log.i("asd", popupWindow.getHeight() + "/" + popupWindow.getWidth() + "/" + root.getHeight());
            // The upward offset is 35dp plus 10dp plus 5dp plus twice the anchor height, rounded
            // by +0.5 and truncated. At density 2 with a 40px anchor that is 70.5+80+20+10=180.5,
            // so the popup shifts up 180px.
            popupWindow.showAsDropDown(button, 0,
                    -(int) (mDensity * 35 + 0.5f + button.getHeight() * 2 + mDensity * 10 + mDensity * 5));
        }
        //获取popupwindow中的控件

        horizontalScrollView_package_detail = (HorizontalScrollView) root.findViewById(R.id.hsv_set_meal_show);
        ((TextView) root.findViewById(R.id.textView2)).setText("总价:" + packageDetailDto.getPackagePrice() + "  优惠:" + packageDetailDto.getFavoriblePrive());
        // This must run after horizontalScrollView_package_detail is assigned from this popup's
        // root, since showPackageDetail writes into that field.
        showPackageDetail(packageDetailDto, popupWindow);

    }

    /**
     * Builds a horizontal strip with one tile per package item, each showing name, quantity, price
     * and image. It then replaces the scroll view's content with the strip, so an empty or missing
     * list leaves the popup with an empty strip.
     */
    public void showPackageDetail(final PackageDetailDto packageDetailDto, final PopupWindow popupWindow) {
        LinearLayout detailLayout = new LinearLayout((OrderEnsureActivity) mContext);
        detailLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Each tile is 2/7 of the screen width wide, for example 308px on a 1080px screen, and
        // 130dp tall.
        if (!CommonUtils.isEmpty(packageDetailDto.getPackageDetailListBean())) {
            for (int i = 0; i < packageDetailDto.getPackageDetailListBean().size(); i++) {
                // A final copy of the loop index is needed because the anonymous listener cannot
                // capture the changing loop variable.
                final int index = i;
                View itemView = ((OrderEnsureActivity) mContext).getLayoutInflater().inflate(R.layout.item_horizontalscrollview_medicine, null);
                RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.layout);
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ScreenUtil.getScreenWidth(((OrderEnsureActivity) mContext)) * 2 / 7,
                        ScreenUtil.dip2px(((OrderEnsureActivity) mContext), 130)));
                TextView textView = (TextView) itemView.findViewById(R.id.item_tv_name_horizontalscrollview);
                textView.setText(packageDetailDto.getPackageDetailListBean().get(index).getName1());
                TextView textView2 = (TextView) itemView.findViewById(R.id.item_tv_price_horizontalscrollview);
                Button iv_medicine_num = (Button) itemView.findViewById(R.id.iv_medicine_num);
                iv_medicine_num.setVisibility(View.VISIBLE);
                iv_medicine_num.setText("x" + packageDetailDto.getPackageDetailListBean().get(index).getGoodsNum());
                textView2.setText(((OrderEnsureActivity) mContext).getResources().getString(R.string.rmb) + packageDetailDto.getPackageDetailListBean().get(index).getGoodsPricePc());
                ImageView imageView = (ImageView) itemView.findViewById(R.id.item_iv_horizontalscrollview);
                imageLoader.displayImage(packageDetailDto.getPackageDetailListBean().get(index).getMasterImg(), imageView, options);//加载图片
                // The RelativeLayout from the inflated item is added to the strip, with its item
                // bean attached as the tag.
                detailLayout.addView(layout);
                layout.setTag(packageDetailDto.getPackageDetailListBean().get(index));
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tile tap closes the popup, then opens AaActivity with a GoodsFormBean
                        // that carries only the tapped item's product id as goods id, under the
                        // key "goodsFromBean".
                        popupWindow.dismiss();
                        PackageDetailListBean guessGoodsFormBean = (PackageDetailListBean) v.getTag();
                        Intent intent = new Intent(mContext, AaActivity.class);
                        GoodsFormBean goodsFormBean = new GoodsFormBean();
                        goodsFormBean.setGoods_id(guessGoodsFormBean.getProductId());
                        intent.putExtra("goodsFromBean", goodsFormBean);
                        ((OrderEnsureActivity) mContext).startActivity(intent);
                    }
                });
            }
        }
        // Old content is removed first because a HorizontalScrollView accepts only one direct
        // child.
        horizontalScrollView_package_detail.removeAllViews();
        horizontalScrollView_package_detail.addView(detailLayout);
    }


    private class ViewHold {
        ImageView iv_med_image;
        TextView med_name;
        TextView med_format;
        TextView med_price;
        TextView med_amount;
        TextView med_gift;
        RelativeLayout rl_orderdetail_item;
    }
}
