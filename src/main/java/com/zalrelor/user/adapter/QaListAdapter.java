/*
 * Lists consultation entries in a ListView, one row each, showing member name, time, question
 * title and, when present, the answer. The data is replaced as a whole through refrsh or updata.
 * Both of these swap the list reference and call notifyDataSetChanged.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.consult.ConsultFormBean;

import java.util.List;

public class QaListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ConsultFormBean> consultFormBeans;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private View.OnClickListener onClickListener;

    public QaListAdapter(Context context, List<ConsultFormBean> medicineList) {
        mContext = context;
        this.consultFormBeans = medicineList;
        imageLoader = ImageLoader.getInstance();
        // Image options: icon_empty for empty URIs and failed loads, caching in memory and on
        // disk, RGB_565 bitmaps and integer subsampling.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        layoutInflater=LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read without a check.
        return consultFormBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return consultFormBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so the same id can refer to a different entry after the
        // list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; no holder is kept, so the views are looked up
        // again on every call.
        if (convertView == null) {
            convertView=layoutInflater.inflate(R.layout.item_listview_qa, null);
        }
        TextView tv_qa_name = (TextView) convertView.findViewById(R.id.tv_qa_name);
        TextView tv_qa_date = (TextView)convertView.findViewById(R.id.tv_qa_date);
        TextView tv_qa_q_content = (TextView)convertView.findViewById(R.id.tv_qa_q_content);
        LinearLayout ll_qa_a_content = (LinearLayout)convertView.findViewById(R.id.ll_qa_a_content);
        TextView tv_qa_a_content = (TextView)convertView.findViewById(R.id.tv_qa_a_content);
        tv_qa_name.setText(consultFormBeans.get(position).getMem_name());
        tv_qa_date.setText(consultFormBeans.get(position).getConsult_time());
        tv_qa_q_content.setText(consultFormBeans.get(position).getConsult_title());
        // An empty answer hides the whole answer block. The block is set back to VISIBLE
        // otherwise, because a recycled row may still carry GONE from an earlier item.
        if(CommonUtils.isEmpty(consultFormBeans.get(position).getAnswer_content())){
            ll_qa_a_content.setVisibility(View.GONE);
        }else{
            ll_qa_a_content.setVisibility(View.VISIBLE);
            tv_qa_a_content.setText(consultFormBeans.get(position).getAnswer_content());
        }
        return convertView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up on the next
     * redraw.
     */
    public void refrsh(List<ConsultFormBean>ConsultFormBeans){
        this.consultFormBeans =ConsultFormBeans;
        notifyDataSetChanged();
    }

    /**
     * Same effect as refrsh: replaces the reference and redraws.
     */
    public void updata(List<ConsultFormBean>mDataList){
        this.consultFormBeans =mDataList;
        notifyDataSetChanged();
    }
}
