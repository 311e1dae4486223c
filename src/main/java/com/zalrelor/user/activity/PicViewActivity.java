/*
 * Shows a full-screen, swipeable gallery of images whose URLs come in the launching Intent's "url"
 * string array, opening at the "position" extra. Each page is a zoomable PhotoView filled by the
 * shared ImageLoader, and the label shows "current/total", refreshed on every page selection. A
 * tap closes the screen. A long press copies the page's rendered bitmap and writes it as a PNG on
 * a new thread, then reports the saved path or the error in a toast on the main thread. Save
 * subscriptions are gathered in a CompositeDisposable that onDestroy clears.
 */
package com.zalrelor.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.view.MPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicViewActivity extends Activity {

    /**
     * Image URLs from the intent; their count is both the pager's page count and the label's
     * total, and onCreate reads its length without a null check.
     */
    private String[] url;
    /**
     * One MATCH_PARENT instance shared by every page so each PhotoView fills the pager.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * The page last reported as primary through setPrimaryItem; setView refreshes it before
     * replacing it.
     */
    private PhotoView view;
    private DisplayImageOptions options;
    private TextView textView;
    /**
     * Collects the long-press save subscriptions so onDestroy can drop them together.
     */
    private CompositeDisposable compositeDisposable;
    private BufferedOutputStream bos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pic_view);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        MPager pager = findViewById(R.id.photoPager);
        textView = findViewById(R.id.lable);
        Intent intent = getIntent();
        url = intent.getStringArrayExtra("url");
        // Defaults to the first page when the extra is absent.
        int position = intent.getIntExtra("position", 0);
        Log.i("devtag01", url.length + "----" + position);
        PagerAdapter pagerAdapter = new PagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(position);
        compositeDisposable = new CompositeDisposable();
        // The page listener is added after setCurrentItem, so the starting label is set here by
        // hand; position 2 with five URLs shows "3/5".
        textView.setText((position + 1) + "/" + url.length);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                textView.setText((position + 1) + "/" + url.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Uses the same placeholder while loading, for an empty URI and on failure; images are
        // cached on disk but not in memory and decoded as ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty).showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_empty)
                .cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * Returns a directory path ending in "/" so the caller can append a file name directly.
     * Internal app storage is chosen only when external storage is both not mounted and removable;
     * otherwise the path is under the public external storage Pictures folder.
     */
    public String getImageFile() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());   //判断sd卡是否存在
        String path;
        // removable storage that is not mounted: fall back to internal storage
        if (!sdCardExist && Environment.isExternalStorageRemovable()) {
            path = getFilesDir().getAbsolutePath() + "/image/";
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/wangyao/";
        }
        return path;
    }

    /**
     * Creates a fresh PhotoView for each page on demand and returns the view itself as the page
     * key, which is why isViewFromObject compares by identity.
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter {

        @Override
        public int getCount() {
            return url.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PhotoView photo_view = new PhotoView(PicViewActivity.this);
            photo_view.setLayoutParams(layoutParams);
            // Lets the long-press handler read the bitmap the view has rendered.
            photo_view.setDrawingCacheEnabled(true);
            photo_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bos is closed before leaving if it is still set.
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            });
            photo_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    final Bitmap viewCache = v.getDrawingCache();
                    // The copy gives the background thread a bitmap of its own, apart from the
                    // view's cache. With no cache this is null, and compress throws inside
                    // subscribe; Single.create passes that to the failure toast.
                    final Bitmap drawingCache = viewCache == null ? null : viewCache.copy(viewCache.getConfig(), false);
                    compositeDisposable.add(Single.create(new SingleOnSubscribe<String>() {
                        @Override
                        public void subscribe(@NonNull SingleEmitter<String> e) throws Exception {
                            String imageFile = getImageFile();
                            File file = new File(imageFile);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // A millisecond timestamp file name keeps successive saves from
                            // overwriting one another.
                            File file1 = new File(imageFile + System.currentTimeMillis() + ".png");
                            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file1));
                            try {
                                drawingCache.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                            } finally {
                                out.close();
                            }
                            // The copy is not used after it is written, so its pixels are released
                            // here.
                            drawingCache.recycle();

                            // Registers the new file with the media scanner so gallery apps can
                            // list it.
                            MediaScannerConnection.scanFile(PicViewActivity.this, new String[]{file1.getAbsolutePath()}, null, null);
                            e.onSuccess(file1.getAbsolutePath());
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String str) throws Exception {
                                    Toast.makeText(PicViewActivity.this, "图片已保存到" + str, Toast.LENGTH_LONG).show();
                                    if (bos != null) {
                                        bos.close();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Toast.makeText(PicViewActivity.this, "图片保存失败:" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                                    if (bos != null) {
                                        bos.close();
                                    }
                                }
                            }));
                    // Reports the long press as not consumed.
                    return false;
                }
            });
            ImageLoader.getInstance().displayImage(url[position], photo_view, options);
            container.addView(photo_view);
            return photo_view;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Runs on every pager layout pass, often with the page that is already primary.
            setView((PhotoView) object);
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the adapter keeps no reference to created pages.
            container.removeView((View) object);
        }

    }

    /**
     * Calls update() on the attacher of the page that was primary until now before storing the new
     * one. When the pager repeats the same page, this refreshes the current page.
     */
    public void setView(PhotoView view) {
        if (this.view != null) {
            this.view.getAttacher().update();
        }
        this.view = view;
    }

    @Override
    protected void onDestroy() {
        // Disposes save subscriptions that are still pending, so their toasts do not run after the
        // activity is gone.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
