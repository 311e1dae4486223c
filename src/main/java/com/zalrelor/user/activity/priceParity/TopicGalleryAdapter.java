package com.zalrelor.user.activity.priceParity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrelor.user.R;
import com.zalrelor.user.bean.PhotoItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * One full-screen page per photo, loaded from the photo's path. The list is the caller's own, so
 * a photo it removes disappears on the next notifyDataSetChanged.
 */
public class TopicGalleryAdapter extends PagerAdapter {

	private Context mContext;
	private List<PhotoItem> photoItems;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public TopicGalleryAdapter(Context context, List<PhotoItem> photoItems) {
		mContext = context;
		this.photoItems = photoItems;
		imageLoader = ImageLoader.getInstance();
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
		return photoItems == null ? 0 : photoItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_topic_gallery, container, false);
		ImageView iv_topic_gallery = (ImageView) view.findViewById(R.id.iv_topic_gallery);
		imageLoader.displayImage(photoItems.get(position).getPath(), iv_topic_gallery, options);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is rebuilt after a change, so a removed photo's page does not linger.
		return POSITION_NONE;
	}
}
