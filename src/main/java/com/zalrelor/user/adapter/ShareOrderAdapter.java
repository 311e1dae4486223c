/*
 * Shows EvaluateFormBean reviews in a ListView. Each row has an avatar, an account, two ratings,
 * the review text, the time and a horizontal strip of attached images. getView reuses rows through
 * a ViewHolder kept in the view tag. It splits the bean's comma-separated file names, sizes a
 * GridView to hold exactly one column per image, and gives that grid a new ShareOrderImageAdapter
 * that shares this adapter's image options. refrsh and updata both swap the list and redraw;
 * refrsh ignores null, while updata stores it.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.util.ScreenUtil;
import com.zalrelor.user.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class ShareOrderAdapter extends BaseAdapter {

	private Context mContext;
	private View.OnClickListener onClickListener;
	private List<EvaluateFormBean> evaluateFormBeans;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LayoutInflater layoutInflater;
	/**
	 * Overwritten on every getView call, so it only holds the split names of the row bound last.
	 */
	private String[] imageUrl;
	private ShareOrderImageAdapter mOrderImageAdapter;

	public ShareOrderAdapter(Context context, List<EvaluateFormBean> evaluateFormBeans) {
		this.mContext = context;
		this.evaluateFormBeans = evaluateFormBeans;
		layoutInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		// Unlike the search adapters, images are cached in memory as well as on disk, and
		// icon_empty also shows while loading. These options are passed on to each image
		// sub-adapter.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_empty)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	@Override
	public int getCount() {
		return evaluateFormBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluateFormBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow position, so they change whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means there is no row to recycle: inflate one, look up its children
		// once and store them in the tag. Otherwise reuse the holder from the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_share_order, null);
			vh.civ_person_avetar = (CircleImageView) convertView.findViewById(R.id.civ_person_avetar);
			vh.tv_person_phone=(TextView) convertView.findViewById(R.id.tv_person_phone);
			vh.gv_med_icon          =(GridView) convertView.findViewById(R.id.gv_med_icon);
			vh.ratingBar            =(RatingBar) convertView.findViewById(R.id.ratingBar);
			vh.ratingBar1           =(RatingBar) convertView.findViewById(R.id.ratingBar1);
			vh.tv_person_remark     =(TextView) convertView.findViewById(R.id.tv_person_remark);
			vh.tv_order_finish_time =(TextView) convertView.findViewById(R.id.tv_order_finish_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		//图片地址split
		imageUrl=evaluateFormBeans.get(position).getFilename().split(",");
		//第一步、取得每一个Item的宽度
		int itemWidth = ScreenUtil.dip2px(mContext,80);
		//第二部、取得数据总的宽度（包含间隔）
		int totalWidth = ScreenUtil.dip2px(mContext,(80+5)* imageUrl.length);
		//第三部、对GridView设置宽度,至关重要
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth+ScreenUtil.dip2px(mContext, 5), LinearLayout.LayoutParams.MATCH_PARENT);
		// Width is 85 dp per image plus 5 dp, so 3 images give 255 dp + 5 dp = 260 dp in px. That
		// leaves room for every column in one row. An empty file name still splits into one empty
		// entry, so one column is laid out.
		vh.gv_med_icon.setLayoutParams(params);
		//为GridView设置显示列,设置每个Item宽度
		vh.gv_med_icon.setColumnWidth(itemWidth);
		//设置间隔
		vh.gv_med_icon.setHorizontalSpacing(ScreenUtil.dip2px(mContext,5));
		//设置不被拉伸
		vh.gv_med_icon.setStretchMode(GridView.NO_STRETCH);
		//设置显示列数为数据多少
		vh.gv_med_icon.setNumColumns(imageUrl.length);

		imageLoader.displayImage(evaluateFormBeans.get(position).getMem_head_img(),
				vh.civ_person_avetar, options);

		// A new image adapter is built on every bind from a mutable copy of the split names. The
		// field keeps only the latest one.
		mOrderImageAdapter = new ShareOrderImageAdapter(mContext, new ArrayList<String>( Arrays.asList(imageUrl)), options);
		vh.gv_med_icon.setAdapter(mOrderImageAdapter);
		//屏蔽滑动到头部/尾部后的阴影
		vh.gv_med_icon.setOverScrollMode(GridView.OVER_SCROLL_NEVER);

		vh.tv_person_phone.setText(evaluateFormBeans.get(position).getMem_account());
		// Both ratings are stored as text. parseFloat needs numeric strings such as 4.5 and throws
		// on anything else.
		vh.ratingBar.setRating(Float.parseFloat(evaluateFormBeans.get(position).getRider_evaluate_level()));
		vh.ratingBar1.setRating(Float.parseFloat(evaluateFormBeans.get(position).getSpeed_evaluate_level()));
		vh.tv_person_remark.setText(evaluateFormBeans.get(position).getEvaluate_content());
		vh.tv_order_finish_time.setText(evaluateFormBeans.get(position).getEvaluate_time());

		return convertView;
	}

	/**
	 * Child views of one review row, created once per inflated row and reused through the
	 * convertView tag.
	 */
	class ViewHolder{
		private CircleImageView civ_person_avetar;
		private GridView gv_med_icon; 
		private RatingBar ratingBar;
		private RatingBar ratingBar1;
		private TextView tv_person_phone;
		private TextView tv_person_remark;
		private TextView tv_order_finish_time;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * A null argument keeps the current list but still redraws.
	 */
	public void refrsh(List<EvaluateFormBean> EvaluateFormBeans) {
		if (EvaluateFormBeans != null) {
			this.evaluateFormBeans = EvaluateFormBeans;
		}
		notifyDataSetChanged();
	}

	/**
	 * Stores the argument even when it is null, then redraws.
	 */
	public void updata(List<EvaluateFormBean> mDataList) {
		this.evaluateFormBeans = mDataList;
		notifyDataSetChanged();
	}

}
