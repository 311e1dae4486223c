/*
 * Product detail screen that pages three fragments under a tab indicator, with a back button and a
 * share button. Setup finds the views first, then wires data, then listeners, because the adapter,
 * indicator and click handlers all need the views already found. Sharing reads the product fields
 * held by the info fragment and builds an image from the product logo drawn over a solid
 * background. It then hands title, description, link and image to ShareUtil. Both bitmaps are kept
 * in fields so onDestroy can recycle them.
 */
package com.zalrelor.user.aa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.ShareUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AaActivity extends BaseActivity implements View.OnClickListener{
    private TabPagerIndicator tabPagerIndicator;
    private List<String> stringTitle;
    private ViewPager viewPager;
    private BaseViewPagerAdapter mPagerAdapter;
    private List<Fragment> fragments;
    private FrameLayout frameLayout;
    private  ProductInfoFragment productInfo;
    private  ProductEvaluateFragment productEvaluate;
    private  InstructionsFragment instructionsFragment;
    private ImageView ib_back;
    private ImageView iv_share;
    public ImageView getIb_back() {
        return ib_back;
    }
    private Bitmap bitmap;
    private Bitmap  bitmap1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aa);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        ib_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    /**
     * The title list and the fragment list are matched by index. The second tab, 详情 (details),
     * shows InstructionsFragment and the third, 评价 (reviews), shows ProductEvaluateFragment.
     * Reordering one list without the other mislabels the tabs.
     */
    private void initData() {

        stringTitle = new ArrayList<>();
        stringTitle.add("商品");
        stringTitle.add("详情");
        stringTitle.add("评价");
        fragments=new ArrayList<>();
        productInfo = new ProductInfoFragment();
        productEvaluate= new ProductEvaluateFragment();
        instructionsFragment = new InstructionsFragment();
        fragments.add(productInfo);
        fragments.add(instructionsFragment);
        fragments.add(productEvaluate);
        mPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, stringTitle);
        viewPager.setAdapter(mPagerAdapter);
        tabPagerIndicator.setViewPager(viewPager);
    }

    private void initView() {
        tabPagerIndicator = (TabPagerIndicator) findViewById(R.id.tabPagerIndicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ib_back = (ImageView) findViewById(R.id.ib_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        // A limit of 3 exceeds the two neighbours any of the three pages can have. So once
        // created, every page's fragment is kept alive and keeps its loaded state while swiping.
        viewPager.setOffscreenPageLimit(3);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.iv_share:
                try {
                    if(productInfo!=null){
                        Log.i("asd",productInfo.goods_Detial_Url);
                        // Loads the logo synchronously on the calling thread, caching it in memory
                        // and on disk so repeated shares can reuse it.
                        DisplayImageOptions  options2 = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
                        bitmap = ImageLoader.getInstance().loadImageSync(productInfo.productLogo, options2);
                        if(bitmap!=null)
                        bitmap1 = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas();
                        canvas.setBitmap(bitmap1);
                        int color = 0xFF0888FF;
                        // Fills the whole canvas with an opaque color first. Transparent logo
                        // pixels then show that color instead of transparency once the logo is
                        // drawn over it at 0,0.
                        canvas.drawColor(color);
                        if(bitmap1!=null && bitmap!=null){
                            Paint paint = null;
                            canvas.drawBitmap(bitmap,0 , 0, paint);
                        }
                        String url = productInfo.goods_Detial_Url;
                        String prefix = "http//";
                        url = url.replace(prefix,"http://");
                        if(bitmap1 ==null){
                            // When no logo could be loaded, a blank 10x10 bitmap is used so the
                            // share still carries an image.
                            bitmap1 = Bitmap.createBitmap(10,10,Bitmap.Config.ARGB_8888);
                        }
                        // Concatenating with an empty string turns a null name or description into
                        // the text "null" instead of passing null on.
                        ShareUtil.withActivity(AaActivity.this)
                                .setTitle(""+productInfo.product_Name)
                                .setDescription(""+productInfo.description)
                                .setUrl(ConstantValue.SERVER_ADDRESS + url)
                                .setImage(bitmap1)
                                .share();
                    }
                }catch (Exception e){
                    // Any failure while loading the image or sharing is printed, and the click
                    // otherwise has no effect.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pixel memory of both share bitmaps; they cannot be drawn after this.
        if(bitmap !=null){
            bitmap.recycle();
        }
        if(bitmap1!=null){
            bitmap1.recycle();
        }
    }
}
