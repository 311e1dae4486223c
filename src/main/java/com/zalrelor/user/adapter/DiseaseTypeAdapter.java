/*
 * Shows disease categories as rows, each with a name and a drawable icon taken from
 * AdvertImgFormBean items. getView reuses a recycled row when it is given one and otherwise
 * inflates a new one. It then looks up the row's two views and fills them from the item at that
 * position, with the icon coming from a drawable resource id on the item. refrsh and updata both
 * replace the list and request a redraw.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.advertImg.AdvertImgFormBean;

import java.util.ArrayList;

public class DiseaseTypeAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<AdvertImgFormBean> diseaseTypeBeans;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private LayoutInflater layoutInflater;

    private View.OnClickListener onClickListener;

    /**
     * Returns the adapter's own list reference, so changes made through it reach the adapter but
     * only show after notifyDataSetChanged.
     */
    public ArrayList<AdvertImgFormBean> getList() {
        return diseaseTypeBeans;
    }

    public DiseaseTypeAdapter(Context mContext, ArrayList<AdvertImgFormBean> mList) {
        this.mContext = mContext;
        this.diseaseTypeBeans = mList;

        imageLoader = ImageLoader.getInstance();
        // The icon_empty placeholder covers loading, empty URIs and failures. Images are cached in
        // memory and on disk, decoded as RGB_565 and subsampled by an integer factor.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list must be non-null; calling refrsh or updata with null makes this throw.
        return diseaseTypeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return diseaseTypeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_listview_disease_type, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.tv_disease_name);
        name.setText(diseaseTypeBeans.get(position).getAd_img_name());

        ImageView iv_disease_icon = (ImageView) convertView.findViewById(R.id.iv_disease_icon);
        // getImage must return a drawable resource id; the image is set directly on the view, and
        // no loader is involved.
        iv_disease_icon.setImageResource(diseaseTypeBeans.get(position).getImage());

        return convertView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * Has the same effect as updata: both swap the list reference and redraw.
     */
    public void refrsh(ArrayList<AdvertImgFormBean> mDataList){
        this.diseaseTypeBeans = mDataList;
        notifyDataSetChanged();
    }

    public void updata(ArrayList<AdvertImgFormBean> mDataList) {
        this.diseaseTypeBeans = mDataList;
        notifyDataSetChanged();
    }
}
