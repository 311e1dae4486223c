/*
 * Shows a product's promotions as a tappable list and lets the user pick at most one, with each
 * pick checked by the server before it takes effect. onBindViewHolder fills each row and wires a
 * tap to checkPromotionInfo. That call sends the goods id and buy count held statically by
 * ProductInfoFragment, together with the row's marketing id. A successful check highlights the
 * row, stores the choice in mSelectPosition and reports it through OnPromotionClickListener;
 * tapping the selected row again clears the choice and reports null. hashMap_holder holds the
 * holders that checkPromotionInfo recolours directly, before notifyDataSetChanged redraws rows
 * from mSelectPosition.
 */
package com.zalrelor.user.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.aa.ProductInfoFragment;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.goods.GoodsDto1;
import com.obleLor.wangyao_data_interface.goods.MarketingDescrDto;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.ViewHolder> {

    private AaActivity mActivity;
    private OnPromotionClickListener mClickListener;
    /**
     * Holders keyed by adapter position: the first holder ever bound, plus every holder whose row
     * passed a check. checkPromotionInfo walks this map to recolour rows.
     */
    public Map<Integer, ViewHolder> hashMap_holder;
    /**
     * Index of the highlighted row. -1 means no row has been bound yet and becomes 0 on the first
     * bind, so row 0 starts highlighted; 999 is written when a selection is cleared.
     */
    public int mSelectPosition = -1;
    private List<MarketingDescrDto> mBeans;

    public PromotionsAdapter(List<MarketingDescrDto> dataTypeList, Activity activity) {
        hashMap_holder = new HashMap<>();
        mBeans = dataTypeList;
        // The cast requires an AaActivity, otherwise construction throws ClassCastException; the
        // activity is later used for showMessage and is handed to LifeCycleObserver.
        mActivity = (AaActivity) activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        //参数二：控制宽高
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recyclerview_promotions, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Runs only on the very first bind, while the value is still -1: it sets the selection to
        // 0 and records this holder under its own position so a later check can recolour it.
        if (mSelectPosition == -1) {
            mSelectPosition = 0;
            hashMap_holder.put(position, holder);
        }
        holder.tv_promotion_content.setText("促销：" + mBeans.get(position).desc);
        // Colour is taken from mSelectPosition on every bind, so after notifyDataSetChanged each
        // row is redrawn from the stored selection.
        if (mSelectPosition == position) {
            holder.tv_promotion_content.setTextColor(0xffe1383f);
        } else {
            holder.tv_promotion_content.setTextColor(0xff555555);
        }
        holder.tv_promotion_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and holder come from this bind, while goodsId and buy_num are read from
                // ProductInfoFragment at tap time.
                checkPromotionInfo(ProductInfoFragment.goodsId, ProductInfoFragment.buy_num, mBeans.get(position).marketingId,
                        position, holder);
                Log.d("55555", "ProductInfoFragment.goodsId = " + ProductInfoFragment.goodsId + "ProductInfoFragment.buy_num = " + ProductInfoFragment.buy_num);
            }
        });
    }

    /**
     * Sends the check request with num as text (e.g. 2 becomes "2"); the outcome is handled in
     * onNext or onError below.
     */
    public void checkPromotionInfo(String goods_id, final int num, String market_Id_selected, final int position, final ViewHolder holder) {
        //校验是否有效
        IndexApi api = RetrofitFactory.getApi(IndexApi.class);
        api.checkPromotionInfo(goods_id, num + "", market_Id_selected).compose(RxSchedulers.<GoodsDto1>io_main()).subscribe(new LifeCycleObserver<GoodsDto1>(mActivity) {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(@NonNull GoodsDto1 goodsDto) {
                Gson gson2 = new Gson();
                String json2 = gson2.toJson(goodsDto);
                Log.i("asd", "商品详情:" + json2);
                try {
                    // A result flag of "1" means the promotion passed. The tapped holder is stored
                    // first so that the loop below reaches it.
                    if ("1".equals(goodsDto.getResultFlag())) {
                        hashMap_holder.put(position, holder);
                        for (Map.Entry<Integer, ViewHolder> entry : hashMap_holder.entrySet()) {
                            if (entry.getValue() != null) {
                                // Every stored row other than the tapped one is greyed.
                                if (entry.getKey() != position) {
                                    entry.getValue().tv_promotion_content.setTextColor(0xff555555);
                                } else {
                                    // A new pick highlights the row and reports its bean. Tapping
                                    // the already selected row toggles it off instead. Example:
                                    // with row 2 selected, tapping row 2 greys it, reports null
                                    // and stores 999, which onBindViewHolder leaves alone because
                                    // only -1 is reset to 0.
                                    if (mSelectPosition != position) {
                                        entry.getValue().tv_promotion_content.setTextColor(0xffe1383f);
                                        mSelectPosition = position;
                                        if (mClickListener != null) {
                                            mClickListener.OnPromotionClick(mBeans.get(position));
                                        }
                                        notifyDataSetChanged();
                                    } else {
                                        entry.getValue().tv_promotion_content.setTextColor(0xff555555);
                                        if (mClickListener != null) {
                                            mClickListener.OnPromotionClick(null);
                                        }
                                        mSelectPosition = 999;
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } else {
                        // A failed check greys every stored row, reports null and shows the
                        // server's tip text; mSelectPosition is not changed here.
                        for (Map.Entry<Integer, ViewHolder> entry : hashMap_holder.entrySet()) {
                            if (entry.getValue() != null) {
                                entry.getValue().tv_promotion_content.setTextColor(0xff555555);
                            }
                        }
                        if (mClickListener != null) {
                            mClickListener.OnPromotionClick(null);
                        }
                        mActivity.showMessage(goodsDto.getResultTips());
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the result is printed and passed to
                    // BaseApplication.logError, so it does not reach the observer.
                    e.printStackTrace();
                    BaseApplication.logError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A request failure shows a fixed error message and leaves the selection and
                // colours as they were.
                mActivity.showMessage("校验促销活动接口异常！");
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mBeans == null ? 0 : mBeans.size();
    }

    public void setOnPromotionClickListener(OnPromotionClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Looks up each row's views once per inflated item; checkPromotionInfo only recolours
     * tv_promotion_content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_promotion_tag, tv_give_name, tv_give_num;
        public TextView tv_promotion_content;
        ImageView iv_give;
        RelativeLayout rl_give;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_promotion_tag = (TextView) itemView.findViewById(R.id.tv_promotions_tag);
            tv_promotion_content = (TextView) itemView.findViewById(R.id.tv_promotions_content);
            rl_give = (RelativeLayout) itemView.findViewById(R.id.rl_promotion_give);
            iv_give = (ImageView) itemView.findViewById(R.id.iv_promotion_give);
            tv_give_num = (TextView) itemView.findViewById(R.id.tv_promotion_give_num);
            tv_give_name = (TextView) itemView.findViewById(R.id.tv_promotion_give_name);
        }
    }

    /**
     * Receives the chosen promotion, or null when the choice is cleared or the check fails.
     */
    public interface OnPromotionClickListener {
        void OnPromotionClick(MarketingDescrDto dataTypeBean);
    }
}
