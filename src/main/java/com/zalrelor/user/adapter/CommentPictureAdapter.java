/*
 * Loads the image URLs of EvaluateImgBean records into a RecyclerView, one ImageView per image,
 * through the shared ImageLoader, with icon_empty for empty or failed URLs and memory and disc
 * caching.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrelor.user.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateImgBean;

import java.util.List;

/**
 * 商品评论图片页面
 */
public class CommentPictureAdapter extends RecyclerView.Adapter<CommentPictureAdapter.MyViewHolder> {

	private Context context;
	public List<EvaluateImgBean> evaluateImgBeans;
	private DisplayImageOptions options;
	public CommentPictureAdapter(Context context, List<EvaluateImgBean> evaluateImgBeans) {
		this.context = context;
		this.evaluateImgBeans = evaluateImgBeans;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent but attachToRoot false gives the item layout params from the
		// RecyclerView and leaves attaching it to the RecyclerView.
		View inflate = LayoutInflater.from(context).inflate(R.layout.item_product_comment_rv, parent,false);
		MyViewHolder viewHolder = new MyViewHolder(inflate);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// This matches getItemCount, which reports 0 for a null list, so images load only for
		// positions in a non-empty list.
		if (null != evaluateImgBeans && evaluateImgBeans.size() > 0) {
			ImageLoader.getInstance().displayImage(evaluateImgBeans.get(position).getEvaluate_img_url(),holder.iv_comment,options);
		}
	}

	@Override
	public int getItemCount() {
		return evaluateImgBeans == null?0:evaluateImgBeans.size();
	}

	/**
	 * Looks up the image view once per holder, so a rebind only swaps the image.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder{
		ImageView iv_comment;
		public MyViewHolder(View itemView) {
			super(itemView);
			iv_comment = (ImageView)itemView.findViewById(R.id.iv_comment);
		}
	}
}
