/*
 * Binds a list of MemberCollectionFormBean items to rows inflated from item_listview_favorites.
 * Each row shows a name, a description, a spec, a price, a delivery text, a promotion button and
 * an image loaded from the server. The host supplies two click listeners through setters, and
 * getView attaches whatever those fields hold when a row is bound. So they should be set before
 * the list first draws. The checkbox and the cart icon each carry their row's bean as the view
 * tag, which lets a shared listener tell which item was clicked. refrsh, updata and updataUI all
 * end in notifyDataSetChanged, so visible rows are rebound with the new list or mode.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.http.HttpConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.memberCollection.MemberCollectionFormBean;

import java.util.List;

/**
 * 收藏夹的适配器
 */
public class FavoritesAdapter extends BaseAdapter {

    private Context mContext;
    private List<MemberCollectionFormBean> memberCollectionFormBeans;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Listener for the row checkbox, read by getView on every bind; a value set later reaches a
     * row only when that row is next bound.
     */
    private View.OnClickListener onClickListener;
    /**
     * Edit-mode flag that getView reads to decide whether the checkbox area is shown; it changes
     * only through updataUI.
     */
    private boolean mIsEdit;
    /**
     * Listener for the add-to-cart icon; like onClickListener, it is attached anew on each bind.
     */
    private View.OnClickListener addShoppingCarOnClickListener;

    public FavoritesAdapter(Context context, List<MemberCollectionFormBean> memberCollectionFormBeans) {
        this.mContext = context;
        this.memberCollectionFormBeans = memberCollectionFormBeans;
        imageLoader = ImageLoader.getInstance();
        // Shows icon_empty while loading, for an empty URI and on failure, and caches in memory
        // and on disk. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // There is no null check, so the list given to the constructor, refrsh or updata must be
        // non-null.
        return memberCollectionFormBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return memberCollectionFormBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a slot, not a particular favorite, once the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call and is not stored on the view, so each bind looks
        // up every child view again; the holder only groups the references for this call.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_listview_favorites, null);
        }
        holder.iv_add_shopping_car = (ImageView) convertView.findViewById(R.id.iv_add_shopping_car);
        // The bean becomes the icon's tag, so addShoppingCarOnClickListener can call getTag() on
        // the clicked view to find the item it belongs to.
        holder.iv_add_shopping_car.setTag(memberCollectionFormBeans.get(position));
        holder.iv_add_shopping_car.setOnClickListener(addShoppingCarOnClickListener);
        holder.iv_med_image = (ImageView) convertView.findViewById(R.id.iv_med_image);
        holder.tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
        holder.tv_med_desc = (TextView) convertView.findViewById(R.id.tv_med_desc);
        holder.tv_med_specification = (TextView) convertView.findViewById(R.id.tv_med_specification);
        holder.tv_med_price = (TextView) convertView.findViewById(R.id.tv_med_price);
        holder.tv_favorite_delivery_time = (TextView) convertView.findViewById(R.id.tv_favorite_delivery_time);
        holder.btn_favorite_promotion = (Button) convertView.findViewById(R.id.btn_favorite_promotion);
        holder.cb_goods = (CheckBox) convertView.findViewById(R.id.cb_goods);//编辑模式下选中效果，是否对商品(购物车)编辑
        holder.ll_cb_goods = (LinearLayout) convertView.findViewById(R.id.ll_cb_goods);

        //快递和配送时间
        if (memberCollectionFormBeans.get(position).isO2oProduct == 0) {
            // An isO2oProduct of 0 picks the isO2oProductTime string; any other value picks
            // isO2oExpress.
            holder.tv_favorite_delivery_time.setText(mContext.getResources().getString(R.string.isO2oProductTime));
        } else {
            holder.tv_favorite_delivery_time.setText(mContext.getResources().getString(R.string.isO2oExpress));
        }

        //活动
        if (memberCollectionFormBeans.get(position).is_marketing == null || "".equals(memberCollectionFormBeans.get(position).is_marketing)) {
            // A null or empty is_marketing hides the promotion button; any other value shows it,
            // even a blank space.
            holder.btn_favorite_promotion.setVisibility(View.GONE);
        } else {
            holder.btn_favorite_promotion.setVisibility(View.VISIBLE);
        }

        //编辑框
        holder.cb_goods.setOnClickListener(onClickListener);
        // The bean as tag lets the one shared onClickListener work out which favorite the checkbox
        // belongs to.
        holder.cb_goods.setTag(memberCollectionFormBeans.get(position));
        // The wider row area keeps its checkbox as a tag. A tap on it calls performClick, which
        // toggles the box and runs the checkbox's own listener as if the box were tapped.
        holder.ll_cb_goods.setTag(holder.cb_goods);
        holder.ll_cb_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckBox cb_goods = (CheckBox) arg0.getTag();
                cb_goods.performClick();
            }
        });
        // The checked state is reset from the bean's isSelected on every bind; otherwise a
        // recycled row would keep the state of the row it last showed.
        if (memberCollectionFormBeans.get(position).isSelected()) {
            holder.cb_goods.setChecked(true);
        } else {
            holder.cb_goods.setChecked(false);
        }

        holder.iv_add_shopping_car.setVisibility(View.VISIBLE);
        if (mIsEdit) {
            holder.iv_add_shopping_car.setVisibility(View.GONE);
        } else {
            holder.iv_add_shopping_car.setVisibility(View.VISIBLE);
        }
        holder.iv_add_shopping_car.setVisibility(View.GONE);
        holder.ll_cb_goods.setVisibility(View.GONE);
        // The checkbox area appears only while mIsEdit is true, so leaving edit mode through
        // updataUI hides it on the redraw.
        if (mIsEdit) {
            holder.ll_cb_goods.setVisibility(View.VISIBLE);
        } else {
            holder.ll_cb_goods.setVisibility(View.GONE);
        }

        holder.tv_med_name.setText(memberCollectionFormBeans.get(position).getGoods_name());
        holder.tv_med_desc.setText(memberCollectionFormBeans.get(position).getDisease_descr());
        // The spec is shown after the fixed label prefix, and the price after the rmb string
        // resource.
        holder.tv_med_specification.setText("规格:" + memberCollectionFormBeans.get(position).getGoods_spec());
        holder.tv_med_price.setText(mContext.getString(R.string.rmb) + memberCollectionFormBeans.get(position).getMob_price());
        Log.d("444", "getView: " + memberCollectionFormBeans.get(position).getGoods_logo());
        // The image URL is SERVER_IMAGE_ADDRESS followed by goods_logo. For example, a logo value
        // of "a.png" is loaded from the server prefix plus "a.png", and icon_empty shows if it
        // fails.
        imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS + memberCollectionFormBeans.get(position).getGoods_logo(), holder.iv_med_image, options);
        return convertView;
    }

    /**
     * 设置监听器，用于实现checkbox可以选中，而且处理checkbox选中事件
     *
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setAddShoppingCarOnClickListener(View.OnClickListener onClickListener) {
        // Stored only; rows pick it up on their next getView, so call this before binding.
        this.addShoppingCarOnClickListener = onClickListener;
    }

    /**
     * Groups the child views of one row for a single getView call.
     */
    public class ViewHolder {
        private ImageView iv_med_image;
        private TextView tv_med_name;
        private TextView tv_med_desc;
        private TextView tv_med_specification;
        private TextView tv_med_price;
        private TextView tv_favorite_delivery_time;
        private Button btn_favorite_promotion;
        private CheckBox cb_goods;
        private LinearLayout ll_cb_goods;
        private ImageView iv_add_shopping_car;
    }

    /**
     * 刷新
     *
     * @param memberCollectionFormBeans
     */
    public void refrsh(List<MemberCollectionFormBean> memberCollectionFormBeans) {
        // Keeps a reference to the caller's list rather than a copy, so later changes to that list
        // show up on the next redraw.
        this.memberCollectionFormBeans = memberCollectionFormBeans;
        notifyDataSetChanged();
    }

    /**
     * 更新
     *
     * @param mDataList
     */
    public void updata(List<MemberCollectionFormBean> mDataList) {
        // Does the same as refrsh: it replaces the list reference and redraws.
        this.memberCollectionFormBeans = mDataList;
        notifyDataSetChanged();
    }

    public void updataUI(boolean isEdit) {
        // Changes mode for every row at once. notifyDataSetChanged rebinds the visible rows, so
        // the checkbox areas appear or disappear.
        this.mIsEdit = isEdit;
        notifyDataSetChanged();
    }
}
