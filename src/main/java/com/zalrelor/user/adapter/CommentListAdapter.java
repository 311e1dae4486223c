/*
 * Shows product reviews in a ListView: reviewer avatar, account, review text and two star ratings,
 * one for the goods and one for the rider. Rows use a view holder: on first inflation a Tag is
 * created with the row's child views and stored on the row, so a recycled row skips findViewById.
 * updata swaps in a new list and redraws.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private List<Object> list;
	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public List<EvaluateFormBean> listEvaluateFormBeans;
	public int listEvaluaterFormBeansNum=2;
	int riderEvaluateLevel;

	public CommentListAdapter(Context mContext, List<EvaluateFormBean> listEvaluateFormBeans) {
		super();
		this.mContext = mContext;
		this.imageLoader = ImageLoader.getInstance();
		this.listEvaluateFormBeans = listEvaluateFormBeans;
				options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public int getCount() {
		return listEvaluateFormBeans==null?0:listEvaluateFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return placeholders, so callers read review data from the public
		// listEvaluateFormBeans instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Tag tag = null;
		// Only a newly inflated row gets a new Tag; a recycled row is expected to carry the Tag
		// stored here.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_comment, null);
			tag = new Tag();
			tag.civ_mycenter_avetar = (CircleImageView) convertView.findViewById(R.id.civ_mycenter_avetar);
			tag.tv_comment_phone= (TextView)convertView.findViewById(R.id.tv_comment_phone);
			tag.tv_comment_context= (TextView)convertView.findViewById(R.id.tv_comment_context);
			tag.rb_product_evaluate_level = (RatingBar) convertView.findViewById(R.id.rb_product_evaluate_level);
			tag.rb_speed_evaluate_level= (RatingBar) convertView.findViewById(R.id.rb_speed_evaluate_level);
			convertView.setTag(tag);
		} else {
			tag = (Tag) convertView.getTag();
		}
		if (listEvaluateFormBeans != null) {
			if (listEvaluateFormBeans.size()>position){
				tag.tv_comment_context.setText("" + listEvaluateFormBeans.get(position).getEvaluate_content());
				tag.tv_comment_phone.setText("" + listEvaluateFormBeans.get(position).getMem_account());
			}
			// Levels arrive as text on a tenfold scale: "45" parses to 45 and shows 4.5 stars,
			// empty text shows 0, and non-numeric text throws NumberFormatException.
			tag.rb_product_evaluate_level.setRating(TextUtils.isEmpty(listEvaluateFormBeans.get(position)
		.getGoods_evaluate_level()) ? 0 : Integer.parseInt(listEvaluateFormBeans.get(position)
		.getGoods_evaluate_level())/10f);
			if (!TextUtils.isEmpty(listEvaluateFormBeans.get(position).getRider_evaluate_level())) {
				// riderEvaluateLevel is a field reused as scratch on each bind, so afterwards it
				// holds the level of the last bound row.
				riderEvaluateLevel = Integer.parseInt(listEvaluateFormBeans.get(position).getRider_evaluate_level());
			} else {
				riderEvaluateLevel = 0;
			}
			// Uses the same tenfold scale as the goods rating, so "30" shows 3 stars.
			tag.rb_speed_evaluate_level.setRating(riderEvaluateLevel / 10f);
		}
		imageLoader.displayImage(listEvaluateFormBeans.get(position).getMem_head_img(), tag.civ_mycenter_avetar, options);
		return convertView;
	}

	//刷新
	public void updata(List<EvaluateFormBean> mDataList) {
		// The new list is kept by reference; null is accepted and makes getCount return 0.
		listEvaluateFormBeans = mDataList;
		notifyDataSetChanged();
	}

	public class Tag{
		public TextView tv_comment_phone,tv_comment_context;
		public CircleImageView civ_mycenter_avetar;
		public RatingBar rb_product_evaluate_level,rb_speed_evaluate_level;
	}
}
