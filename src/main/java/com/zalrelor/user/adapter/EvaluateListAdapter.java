/*
 * Lists product reviews; each row shows a star rating, the review text, the reviewer's account and
 * the review time. getView reuses a recycled row when it is offered one, looks up its four views
 * and fills them from the EvaluateFormBean at that position. It turns the rating-level string into
 * a float. refrsh and updata both replace the list and request a redraw.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;

import java.util.List;

public class EvaluateListAdapter extends BaseAdapter {

    private Context mContext;

    private List<EvaluateFormBean> evaluateFormBean;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private LayoutInflater layoutInflater;

    private View.OnClickListener onClickListener;

    public EvaluateListAdapter(Context mContext, List<EvaluateFormBean> list) {
        this.mContext = mContext;
        this.evaluateFormBean = list;

        imageLoader = ImageLoader.getInstance();
        // No loading placeholder is set; empty URIs and failures show icon_empty. Images are
        // cached in memory and on disk as RGB_565 and subsampled by an integer factor.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list must be non-null or this throws NullPointerException.
        return evaluateFormBean.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluateFormBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are looked up on every call, even on a recycled row, because no holder is stored
        // in the row's tag.
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_listview_evaluate, null);
        }
        RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);

        TextView tv_evaluate_content = (TextView) convertView.findViewById(R.id.tv_evaluate_content);
        TextView tv_evaluate__name = (TextView) convertView.findViewById(R.id.tv_evaluate__name);
        TextView tv_evaluate_date = (TextView) convertView.findViewById(R.id.tv_evaluate__date);

        // A level that CommonUtils.isEmpty reports as empty shows zero stars. Otherwise the string
        // is parsed, so "4.5" gives 4.5 stars, and a non-numeric value makes parseFloat throw
        // NumberFormatException.
        if(CommonUtils.isEmpty(evaluateFormBean.get(position).getGoods_evaluate_level())) ratingBar.setRating(0);
        else ratingBar.setRating(Float.parseFloat(evaluateFormBean.get(position)
                .getGoods_evaluate_level()));

        tv_evaluate_content.setText(evaluateFormBean.get(position).getEvaluate_content());
        tv_evaluate__name.setText(evaluateFormBean.get(position).getMem_account());
        tv_evaluate_date.setText(evaluateFormBean.get(position).getEvaluate_time());

        return convertView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public void refrsh(List<EvaluateFormBean> evaluateFormBean){
        this.evaluateFormBean = evaluateFormBean;
        notifyDataSetChanged();
    }

    /**
     * Does the same as refrsh: replaces the list reference and notifies observers.
     */
    public void updata(List<EvaluateFormBean> mDataList){
        this.evaluateFormBean = mDataList;
        notifyDataSetChanged();
    }
}
