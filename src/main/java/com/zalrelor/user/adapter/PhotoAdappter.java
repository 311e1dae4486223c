/*
 * Shows a grid of photo items. Each cell is a PhotoGridItem whose image view is sized to a square
 * derived from the width passed in at construction. Items with photo ID -1000 load a fixed
 * drawable URI over the comparison_add_photo background and hide the select view. Every other item
 * loads its path through the shared ImageLoader and shows the select view. refresh swaps the list,
 * and AnimateFirstDisplayListener keeps one record of loaded URIs shared by all instances.
 */
package com.zalrelor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrelor.user.R;
import com.zalrelor.user.bean.PhotoItem;
import com.zalrelor.user.view.PhotoGridItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PhotoAdappter extends BaseAdapter {
    private int request_code = 1001;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * wh is recomputed on every getView call from viewWidth.
     */
    private int viewWidth, wh;
    private List<PhotoItem> photoItems = new ArrayList<PhotoItem>();
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private float density;
    private DisplayImageOptions options;
    private Handler mHandler;
    private int screenW;

    public PhotoAdappter(Context context, List<PhotoItem> photoItems, int viewWidth) {
        this.context = context;
        this.photoItems = photoItems;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // Only the disk cache is enabled; memory caching is off, so images are decoded again on
        // redisplay.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty).cacheInMemory(false).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        this.viewWidth = viewWidth;

    }

    @Override
    public int getCount() {
        return photoItems.size();
    }

    @Override
    public PhotoItem getItem(int i) {
        return photoItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PhotoGridItem item;
        if (null == convertView) {
            item = new PhotoGridItem(context);
            // New cells fill the width and height of their grid slot.
            item.setLayoutParams(new AbsListView.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.FILL_PARENT));
        } else {
            item = ((PhotoGridItem) convertView);
        }

        ImageView iamgeView = item.getImageView();
        ImageView delImageView = item.getSelectView();

        // This subtracts four little_space gaps and splits the rest four ways. For example, with
        // viewWidth 1080 and a 10 px gap, (1080 − 40) / 4 = 260 px per side. Integer division
        // drops any remainder.
        wh = (viewWidth - context.getResources().getDimensionPixelSize(R.dimen.little_space) * 4) / 4;
        ViewGroup.LayoutParams lp = iamgeView.getLayoutParams();
        lp.width = wh;
        lp.height = wh;

        if (-1000 == photoItems.get(position).getPhotoID()) {
            iamgeView.setBackgroundResource(R.drawable.comparison_add_photo);
            delImageView.setVisibility(View.GONE);
            imageLoader.displayImage("drawable://2130837767", iamgeView, options);
        } else {
            // Clearing the background stops a recycled cell from keeping the add-photo background
            // of the special item.
            iamgeView.setBackgroundResource(0);
            imageLoader.displayImage(photoItems.get(position).getPath(), iamgeView, options);
            delImageView.setVisibility(View.VISIBLE);
        }


        // Setting the params back on the view requests a new layout; changing width and height on
        // the object alone does not.
        iamgeView.setLayoutParams(lp);
        return item;
    }

    public void refresh(List<PhotoItem> photo) {
        this.photoItems = photo;
        notifyDataSetChanged();

    }


    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * This is static and synchronized, so one list is shared by every adapter instance and by
         * the loader's callback threads.
         */
        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                String temp = (String) imageView.getTag();
                // A URI is recorded only on its first successful load, and only when the view's
                // tag equals that URI. contains scans the linked list linearly.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay && imageUri.equals(temp)) {
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
