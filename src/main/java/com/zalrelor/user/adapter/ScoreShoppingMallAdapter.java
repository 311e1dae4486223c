/*
 * Binds a RecyclerView of points-mall goods. Each cell shows the name, spec, a points price
 * coloured red with a grey points label, the logo, a free-postage badge and a delivery-time text
 * chosen by the O2O flag. Tapping the logo or the cell opens AaActivity for that goods. The redeem
 * button opens IntergralEnsureActivity with the goods id and a rightNow_score of "2". The list
 * passed to the constructor is kept and grown in place by addList.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.order.IntergralEnsureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsFormListBean;

import java.util.List;

public class ScoreShoppingMallAdapter extends RecyclerView.Adapter<ScoreShoppingMallAdapter.ViewHolder> {
    Context mContext;
    private List<GoodsFormListBean> beans;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public ScoreShoppingMallAdapter(Context context, List<GoodsFormListBean> beans) {
        mContext = context;
        this.beans = beans;
        imageLoader = ImageLoader.getInstance();
        // Unlike the other goods adapters, this one also shows icon_empty while an image is still
        // loading.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    /**
     * This only appends to the backing list and does not notify the RecyclerView, so a notify call
     * must follow for new cells to appear. The list must be non-null and modifiable.
     */
    public void addList(List<GoodsFormListBean> list) {
        beans.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item's root layout_width and layout_height from XML are not
        // applied, so the layout manager's defaults are used instead.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recyclerview_score_shoppingmall, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A missing score_value is shown as "0", while an empty string is kept as it is.
        String s = beans.get(position).score_value;
        if (s == null) {
            s = "0";
        }
        holder.tv_goods_info.setText(beans.get(position).getGoods_name1());
        holder.tv_goods_guige.setText(beans.get(position).getGoods_spec());
        // For example, s = "120" renders "120" in #ff5555 followed by "积分" in #999999.
        holder.tv_score.setText(Html.fromHtml("<font color='#ff5555'>" + s + "</font><font color='#999999'>积分</font>"));
        imageLoader.displayImage(beans.get(position).getGoods_logo(), holder.iv_icon, options);
        // Only the exact string "1" shows the badge, and null or any other value hides it.
        // INVISIBLE keeps the badge's space so the cell layout does not shift.
        if (!"1".equals(beans.get(position).isPostageFree)) {
            holder.isPostageFree.setVisibility(View.INVISIBLE);
        } else {
            holder.isPostageFree.setVisibility(View.VISIBLE);
        }
        // The listeners read beans at the position captured when this cell was bound.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, AaActivity.class);
                GoodsFormBean goodsFormBean = new GoodsFormBean();
                goodsFormBean.setGoods_id(beans.get(position).getGoods_id());
                it.putExtra("goodsFromBean", goodsFormBean);
                // The "score" extra carries the goods id as well, not a points value.
                it.putExtra("score", beans.get(position).getGoods_id());
                mContext.startActivity(it);
            }
        });
        // rl is the item root, so this catches taps anywhere in the cell that a child does not
        // consume. It sends the same extras as the logo tap.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, AaActivity.class);
                GoodsFormBean goodsFormBean = new GoodsFormBean();
                goodsFormBean.setGoods_id(beans.get(position).getGoods_id());
                it.putExtra("goodsFromBean", goodsFormBean);
                it.putExtra("score", beans.get(position).getGoods_id());
                mContext.startActivity(it);
            }
        });

        holder.btn_recycler_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(mContext, IntergralEnsureActivity.class);
                intent2.putExtra("good_id_once", beans.get(position).getGoods_id());
                // rightNow_score is the literal "2" for every redemption started from this list.
                intent2.putExtra("rightNow_score", "2");
                mContext.startActivity(intent2);
            }
        });

        //如果在右边，则隐藏btn_right_decoration
        if ((position + 1) % 2 == 0) {
            holder.btn_right_decoration.setVisibility(View.INVISIBLE);
        } else {
            holder.btn_right_decoration.setVisibility(View.VISIBLE);
        }
        // Concatenating with "" turns a null flag into "null", so only a value that prints as "0"
        // selects the O2O delivery-time text. Any other value, including null, shows the express
        // text.
        if ("0".equals("" + beans.get(position).isO2oProduct)) {
            holder.tv_score_delivery_time.setText(mContext.getResources().getString(R.string.isO2oProductTime));
        } else {
            holder.tv_score_delivery_time.setText(mContext.getResources().getString(R.string.isO2oExpress));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cells instead of failing.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Finds each child view once per created cell, so binds avoid repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rl;
        ImageView iv_icon;
        TextView tv_goods_info;
        TextView tv_goods_guige;
        TextView tv_score;
        Button btn_recycler_ok;
        Button btn_right_decoration;
        TextView isPostageFree;
        TextView tv_score_delivery_time;

        public ViewHolder(View itemView) {
            super(itemView);
            rl = itemView;
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_score_icon);
            tv_goods_info = (TextView) itemView.findViewById(R.id.tv_goods_info);
            tv_goods_guige = (TextView) itemView.findViewById(R.id.tv_goods_guige);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            btn_recycler_ok = (Button) itemView.findViewById(R.id.btn_recycler_ok);
            btn_right_decoration = (Button) itemView.findViewById(R.id.btn_right_decoration);
            isPostageFree = (TextView) itemView.findViewById(R.id.isPostageFree);
            tv_score_delivery_time = (TextView) itemView.findViewById(R.id.tv_score_delivery_time);
        }

    }


}
