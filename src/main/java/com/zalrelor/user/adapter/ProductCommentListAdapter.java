/*
 * Binds customer reviews to list rows and keeps each row's child views in a Tag holder set as the
 * view's tag. For each review, getView fills a three-column RecyclerView of review pictures, or
 * hides it when there are none. It then shows either a fixed anonymous label or the account name
 * and avatar, the text and time, and two read-only rating bars. Rating strings are parsed to
 * integers and scaled by the rule noted inline. updata swaps the list and redraws.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.view.CircleImageView;
import com.zalrelor.user.view.MyRatingBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateImgBean;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentListAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * The list is public and is replaced wholesale by updata.
     */
    public List<EvaluateFormBean>listEvaluateFormBeans;
    /**
     * A public count defaulting to 2.
     */
    public int listEvaluaterFormBeansNum = 2;
    private DisplayImageOptions options;
    ArrayList<EvaluateImgBean> evaluateImgBeans;
    private CommentPictureAdapter pictureAdapter;
    int evaluateLevel;
    private List<Object> list;


    public ProductCommentListAdapter(Context context, List<EvaluateFormBean> listEvaluateFormBeans) {
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        this.listEvaluateFormBeans = listEvaluateFormBeans;
        // Avatars are cached in memory and on disk as RGB_565; an empty or failing URL shows
        // icon_empty.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return listEvaluateFormBeans == null ? 0 : listEvaluateFormBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers must index
        // listEvaluateFormBeans directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Tag mholder = null;
        if (convertView == null) {
            // With a null parent, the row root's own layout attributes are not applied. Child
            // lookups happen once per inflated row and are then reused through the Tag holder.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_goods_product_comment, null);
            mholder = new Tag();
            mholder.civ_mycenter_avetar = (CircleImageView) convertView
                    .findViewById(R.id.civ_mycenter_avetar);
            mholder.tv_comment_phone = (TextView) convertView
                    .findViewById(R.id.tv_comment_phone);
            mholder.tv_comment_context = (TextView) convertView
                    .findViewById(R.id.tv_comment_context);
            mholder.rb_product_evaluate_level = (MyRatingBar) convertView
                    .findViewById(R.id.rb_product_evaluate_level);
            // isTouch is turned off on both rating bars once, when the row is created.
            mholder.rb_product_evaluate_level.isTouch=false;
            mholder.rb_speed_evaluate_level = (MyRatingBar) convertView
                    .findViewById(R.id.rb_speed_evaluate_level);
            mholder.rb_speed_evaluate_level.isTouch=false;
            mholder.tv_comment_time = (TextView) convertView
                    .findViewById(R.id.tv_comment_time);
            mholder.rv_comment_item = (RecyclerView) convertView.findViewById(R.id.rv_comment_item);
            // Picture grids use three columns.
            mholder.rv_comment_item.setLayoutManager(new GridLayoutManager(mContext, 3));
            convertView.setTag(mholder);
        } else {
            mholder = (Tag) convertView.getTag();
        }
        // A new CommentPictureAdapter is built on every bind. The grid is hidden when the image
        // list is null or empty, so a recycled row does not keep showing the previous review's
        // pictures.
        if (listEvaluateFormBeans.get(position).getEvaluateImgBeans() != null && listEvaluateFormBeans.get(position).getEvaluateImgBeans().size()>0 ){
            mholder.rv_comment_item.setVisibility(View.VISIBLE);
            evaluateImgBeans = listEvaluateFormBeans.get(position).getEvaluateImgBeans();
            pictureAdapter = new CommentPictureAdapter(mContext, evaluateImgBeans);
            mholder.rv_comment_item.setAdapter(pictureAdapter);
        }else{
            mholder.rv_comment_item.setVisibility(View.GONE);
        }
        if (listEvaluateFormBeans != null) {
            if (listEvaluateFormBeans.size() > position) {
                // Only the exact string "1" counts as anonymous; any other value, null included,
                // shows the account.
                if ("1".equals(listEvaluateFormBeans.get(position).getAnonymous())) {
                    mholder.tv_comment_phone.setText("匿名用户");
                    // Cancelling the pending load stops another user's avatar from being drawn
                    // into this recycled row after it has been set to icon_empty.
                    imageLoader.cancelDisplayTask(mholder.civ_mycenter_avetar);
                    mholder.civ_mycenter_avetar
                            .setImageResource(R.drawable.icon_empty);
                } else {
                    // Concatenating with "" turns a null account into the text "null".
                    mholder.tv_comment_phone.setText(""
                            + listEvaluateFormBeans.get(position).getMem_account());
                    imageLoader.displayImage(listEvaluateFormBeans.get(position)
                            .getMem_head_img(), mholder.civ_mycenter_avetar, options);
                }
                 // Empty or null content hides the text view, and it is shown again when a later
                 // bind has content.
                 if (TextUtils.isEmpty(listEvaluateFormBeans.get(position).getEvaluate_content())) {
                     mholder.tv_comment_context.setVisibility(View.GONE);
                 }else {
                     mholder.tv_comment_context.setVisibility(View.VISIBLE);
                     mholder.tv_comment_context.setText(""
                            + listEvaluateFormBeans.get(position).getEvaluate_content());
                 }

                mholder.tv_comment_time
                        .setText(listEvaluateFormBeans.get(position).getEvaluate_time());
            }




        // Resetting to 0 means an empty level shows zero stars rather than the previous row's
        // value. A non-integer string such as "4.5" makes parseInt throw NumberFormatException.
        evaluateLevel = 0;
         if (!TextUtils.isEmpty(listEvaluateFormBeans.get(position).getGoods_evaluate_level())){
             evaluateLevel = Integer.parseInt(listEvaluateFormBeans.get(position).getGoods_evaluate_level());
         }
            // Levels above 5 are divided by ten: 45 shows as 4.5. Levels up to 5 are used as-is,
            // so 5 shows as 5.
            if (evaluateLevel > 5) {
                mholder.rb_product_evaluate_level.value = evaluateLevel / 10f;
            } else {
                mholder.rb_product_evaluate_level.value = evaluateLevel;
            }
        evaluateLevel = 0;
        // The rider level follows the same rule: "30" gives 3.0, "3" gives 3, and an empty string
        // gives 0.
        if (!TextUtils.isEmpty(listEvaluateFormBeans.get(position).getRider_evaluate_level())){
            evaluateLevel = Integer.parseInt(listEvaluateFormBeans.get(position).getRider_evaluate_level());
        }
            if (evaluateLevel > 5) {
                mholder.rb_speed_evaluate_level.value = evaluateLevel / 10f;
            } else {
                mholder.rb_speed_evaluate_level.value = evaluateLevel;
            }
    }
        return convertView;
    }
    /**
     * Replaces the list reference and rebinds the visible rows.
     */
    public void updata(List<EvaluateFormBean> mDataList) {
        listEvaluateFormBeans = mDataList;
        notifyDataSetChanged();
    }






    /**
     * Holds one row's looked-up views so that getView can skip findViewById on recycled rows.
     */
    public class Tag {
        public CircleImageView civ_mycenter_avetar;
        public TextView tv_comment_phone;
        public TextView tv_comment_context;
        public RecyclerView rv_comment_item;
        public MyRatingBar rb_product_evaluate_level;
        public MyRatingBar rb_speed_evaluate_level;
        public TextView tv_comment_time;
    }
}
