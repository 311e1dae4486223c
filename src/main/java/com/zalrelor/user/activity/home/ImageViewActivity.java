package com.zalrelor.user.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the image from the "url" extra full screen, zoomable; a tap closes the screen.
 */
public class ImageViewActivity extends BaseActivity {
    private PhotoView pv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        pv_image = (PhotoView) findViewById(R.id.pv_image);
        pv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewActivity.this.finish();
            }
        });
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty).showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), pv_image, options);
    }
}
