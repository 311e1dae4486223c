/*
 * Shows details for a barcode passed in the "EAN_13_Code" extra. Codes starting with "97" are
 * treated as books: a full-screen popup is shown over the anchor view while a ReqAsyncTask queries
 * a book-by-ISBN web API, with this activity passed as its OnReqFinishedListener. onReqFinished
 * parses the returned text with JsonParser, fills the book fields, loads the cover through
 * Universal Image Loader and dismisses the popup. Any other code hides the book panels and shows
 * the raw code. onDestroy dismisses a popup that is still showing.
 */
package com.zalrelor.user.thirdparty.qrcode;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.thirdparty.qrcode.asynctaska.ReqAsyncTask;
import com.zalrelor.user.thirdparty.qrcode.interfaces.OnReqFinishedListener;
import com.zalrelor.user.thirdparty.qrcode.util.JsonParser;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class CodemessageActivity extends Activity implements OnReqFinishedListener {
    /**
     * 返回按钮
     */
    private ImageButton backb;

    /**
     * 存储条形码
     */
    private String BookCode = null;

    /**
     * 显示信息
     */
    private TextView titletext, title, author, translator, publisher, price, feildt, author_intro;
    /**
     * Cover image, filled asynchronously by the ImageLoader from the URL in BookInfo.
     */
    private ImageView images;
    /**
     * bookr1 and bookr2 hold the book fields and waresr holds the goods field; onCreate hides one
     * group or the other depending on the code prefix.
     */
    private RelativeLayout bookr1, bookr2, waresr;
    /**
     * Loading overlay for the book branch only, so it stays null for other codes; it is dismissed
     * in onReqFinished or onDestroy.
     */
    private PopupWindow pop;
    /**
     * Parent view for the popup, found in initView, so initView must run before initpopupwindow.
     */
    View anchor = null;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 除去程式標題欄
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to be called before setContentView, or Android rejects the
        // window feature.
        setContentView(R.layout.activity_codemessage);
        // View lookups must happen before the branch below, which uses waresr, bookr1, bookr2,
        // titletext and feildt.
        initView();
        /* 獲得Intent的Extra. */
        BookCode = getIntent().getStringExtra("EAN_13_Code");
        // EAN-13 codes on books begin with 978 or 979, so a code such as "9787..." takes the book
        // branch. The extra is expected to be present and at least two characters long.
        if (BookCode.substring(0, 2).equals("97")) {
            //初始化 显示框架
            initpopupwindow();
            //隐藏商品信息栏
            waresr.setVisibility(View.INVISIBLE);
            titletext.setText("\u037c\ufffd\ufffd");
            // The scanned code is appended to the request URL. The answer arrives later in
            // onReqFinished, not here.
            ReqAsyncTask task = new ReqAsyncTask(this, "https://api.douban.com/v2/book/isbn/:" + BookCode);
            task.execute();
        } else {
            titletext.setText("\ufffd\ufffd\u01b7");
            // Non-book codes get no request and no popup; only the goods panel with the raw code
            // stays visible.
            bookr1.setVisibility(View.INVISIBLE);
            bookr2.setVisibility(View.INVISIBLE);
            feildt.setText(BookCode);
        }
    }

    /**
     * 初始化显示框
     */
    private void initpopupwindow() {
        View menuView = LayoutInflater.from(this).inflate(
                R.layout.dialog_pup, null, true);
        // MATCH_PARENT in both directions makes the popup cover the whole screen while the request
        // runs.
        pop = new PopupWindow(menuView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        pop.setFocusable(true);
        // During onCreate the activity window has no token yet, and showing a popup then fails.
        // Posting to the anchor delays showAtLocation until the view is attached.
        anchor.post(new Runnable() {

            @Override
            public void run() {

                pop.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers non-book codes. Dismissing before super.onDestroy keeps the popup
        // window from outliving its activity.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 控件引用注册
     */
    private void initView() {
        bookr1 = (RelativeLayout) findViewById(R.id.relativeLayout3);
        bookr2 = (RelativeLayout) findViewById(R.id.relativeLayout4);
        waresr = (RelativeLayout) findViewById(R.id.relativeLayout2);
        feildt = (TextView) findViewById(R.id.filedcode);

        titletext = (TextView) findViewById(R.id.titletext);
        title = (TextView) findViewById(R.id.titles);
        author = (TextView) findViewById(R.id.author_);
        translator = (TextView) findViewById(R.id.translator);
        publisher = (TextView) findViewById(R.id.publisher);
        price = (TextView) findViewById(R.id.price);
        images = (ImageView) findViewById(R.id.bookimage);
        author_intro = (TextView) findViewById(R.id.author_info);

        backb = (ImageButton) findViewById(R.id.backButton);
        // Used only as the position reference for showing the popup.
        anchor = findViewById(R.id.message);

        backb.setOnClickListener(buttonlistener);
    }

    /**
     * * 按钮监听器
     */
    private View.OnClickListener buttonlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the back button is registered, so the default case is never reached from this
            // screen.
            switch (v.getId()) {
                case R.id.backButton:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /* (non-Javadoc)
     * @see com.zalrelor.user.thirdparty.qrcode.interfaces.OnReqFinishedListener#onReqFinished(java.lang.String)
     */
    @Override
    public void onReqFinished(String ret) {
        // A null result is treated as a failed lookup: a toast is shown and the overlay is removed
        // without filling any fields.
        BookInfo list = JsonParser.Bookinfo(ret);
        if (list == null) {
            Toast.makeText(this, "\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\u0723\ufffd", Toast.LENGTH_SHORT).show();
            pop.dismiss();
        } else {
            title.setText(list.getTitle());
            // Each empty field gets a fixed placeholder text instead of a blank view; author_intro
            // has its own, longer placeholder.
            if (list.getAuthor().equals("")) {
                author.setText("\ufffd\ufffd");
            } else {
                author.setText(list.getAuthor());
            }
            if (list.getTranslator().equals("")) {
                translator.setText("\ufffd\ufffd");
            } else {
                translator.setText(list.getTranslator());
            }
            if (list.getPublisher().equals("")) {
                publisher.setText("\ufffd\ufffd");
            } else {
                publisher.setText(list.getPublisher());
            }
            if (list.getPrice().equals("")) {
                price.setText("\ufffd\ufffd");
            } else {
                price.setText(list.getPrice());
            }
            if (list.getAuthor_intro().equals("")) {
                author_intro.setText("\ufffd\ufffd\ufffd\ufffd");
            } else {
                author_intro.setText(list.getAuthor_intro());
            }
            // The shared loader is rebuilt on every response, before displayImage starts the
            // asynchronous download into the ImageView.
            mImageLoader = initImageLoader(this, mImageLoader, "test");
            mImageLoader.displayImage(list.getImages(), images);
            // The popup is dismissed on both branches, so the overlay never stays up after a
            // response arrives.
            pop.dismiss();
        }
    }

    /**
     * ImageLoader 初始化配置
     */
    public ImageLoader initImageLoader(Context context, ImageLoader imageLoader, String path) {
        // getInstance returns the process-wide singleton and replaces the argument. It is
        // destroyed first so that init applies the new configuration instead of finding an already
        // initialised loader.
        imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(initImageLoaderConfig(context, path));
        return imageLoader;
    }

    /**
     * Holds the configured singleton between responses; it is set only in onReqFinished.
     */
    private ImageLoader mImageLoader;

    /**
     * ImageLoader 设置
     */
    private ImageLoaderConfiguration initImageLoaderConfig(Context context, String path) {
        // Three download threads run at NORM_PRIORITY - 2 (priority 3). LIFO loads the most
        // recently requested image first. Disk cache files are named by the MD5 of the image URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                // 设置图片加载线程个数
                .threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
                .memoryCacheSize(getMemoryCacheSize(context))
                // 禁止缓存多尺寸图片到内存
                .denyCacheImageMultipleSizesInMemory()
                // 用MD5生成硬盘缓存文件名
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        return config;
    }

    private int getMemoryCacheSize(Context context) {
        int memoryCacheSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // The cache gets an eighth of the per-app heap limit in megabytes, converted to bytes.
            // memClass 64 gives 8 MB, which is 8388608 bytes. Integer division rounds down, so
            // memClass 20 gives 2 MB.
            memoryCacheSize = (memClass / 8) * 1024 * 1024;
        } else {
            // Before API 5 (ECLAIR), getMemoryClass is unavailable, so a fixed 2 MB is used.
            memoryCacheSize = 2 * 1024 * 1024;
        }
        return memoryCacheSize;
    }
}
