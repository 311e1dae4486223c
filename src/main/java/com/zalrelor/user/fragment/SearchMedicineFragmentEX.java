/*
 * Builds and runs a home-page fragment. It inflates one layout, wires click handlers that open
 * other activities, and fills several sections from network responses: banner carousels, a guess
 * row, a category grid, a flash-sale strip with a live countdown, and a rotating health-care
 * ticker. Loading starts in lazyLoad once the view is prepared and visible, and requestHomeData
 * then fires six requests. Their callbacks either update views directly or post codes 2001–2003 to
 * the static MHandler, which applies the parsed floor and health-care data. Two Timers feed
 * Handlers: timer ticks the countdown every second once xsqg runs, and timer2 scrolls the
 * health-care rows every 2.5 seconds from onCreateView, until onDestroy cancels both.
 */
package com.zalrelor.user.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.IndexWebViewActivity;
import com.zalrelor.user.activity.IntergralActivity;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.RecomActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.home.GoodsGuideSecLevelActivity;
import com.zalrelor.user.activity.home.ShoppingGuideActivity;
import com.zalrelor.user.activity.home.ShoppingGuideImageActivity;
import com.zalrelor.user.activity.home.SymptomaticMedicineActivity;
import com.zalrelor.user.activity.home.WebViewActivity;
import com.zalrelor.user.activity.info.CouponActivity;
import com.zalrelor.user.activity.message.MessageBoxActivity;
import com.zalrelor.user.activity.priceParity.PriceParityActivity;
import com.zalrelor.user.activity.search.SearchProductActivity;
import com.zalrelor.user.adapter.DiseaseTypeAdapter;
import com.zalrelor.user.adapter.HomeClassificationGridAdapter;
import com.zalrelor.user.adapter.SearchMedicineGridAdapter;
import com.zalrelor.user.adapter.StoreInfoAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.bean.ErrandsBDLocation;
import com.zalrelor.user.fragment.base.BaseFragment;
import com.zalrelor.user.fragment.base.LazyLoadBaseFragment;
import com.zalrelor.user.http.HttpBase;
import com.zalrelor.user.http.HttpCallback;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.ida.IatDemo;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.thirdparty.qrcode.CaptureActivity;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.ScreenUtil;
import com.zalrelor.user.util.ShowUtil;
import com.zalrelor.user.view.CommonScrollView;
import com.zalrelor.user.view.GridLinearLayout;
import com.zalrelor.user.view.GridLinearLayoutView;
import com.zalrelor.user.view.RushBuyCountDownTimerView;
import com.zalrelor.user.view.cycleview.AdvImgInfo;
import com.zalrelor.user.view.cycleview.CycleViewPager;
import com.zalrelor.user.view.cycleview.CycleViewUtils;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.advertImg.AdvertImgDto;
import com.obleLor.wangyao_data_interface.advertImg.AdvertImgFormBean;
import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.floordata.Floordata;
import com.obleLor.wangyao_data_interface.fristPage.FristPageDto;
import com.obleLor.wangyao_data_interface.fristPage.GuessGoodsFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.goodsGuess.GoodsGuessDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;
import com.obleLor.wangyao_data_interface.marketing.FlashSalesDto;
import com.obleLor.wangyao_data_interface.marketing.FlashSalesDtos;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.seckill.SeckillFormBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.RxPermissionsFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being a lazily loaded fragment, it supplies three callbacks. onScroll fades the top bar
 * and slides the search box as the page scrolls, onClick dispatches taps for the views that
 * register this, and locationChanged receives location broadcasts after onCreate registers it.
 */
public class SearchMedicineFragmentEX extends LazyLoadBaseFragment implements CommonScrollView.OnScrollListener, View.OnClickListener, BaseFragment.LocationChangedListener {


    /**
     * Retry link inside ll_error; onClick hides the error panel and re-runs every home request.
     */
    private TextView tv_get_agin;
    /**
     * Placeholder shown when no flash sale exists; fristPageDto hides it once a sale list with
     * items is available.
     */
    private ImageView iv_no_kill;
    /**
     * Frame animation taken from dialog_view's background; setProgress starts it and stopProgress
     * stops it, so it only runs while the loading panel is visible.
     */
    private AnimationDrawable scanAnimation;
    private LinearLayout tv_medicine_title_scancode;
    /**
     * Top banner carousel, found again each time by updateUI and AdvertImgUpdate; onScroll uses
     * its height to compute the header fade, and skips fading until it is set.
     */
    public CycleViewPager fragment_cycle_viewpager;
    private TextView tv_medicine_location_label;
    private ImageView iv_error_icon;
    private TextView tv_error_tips;

    private HomeClassificationGridAdapter mAdapterClassification;
    private SearchMedicineGridAdapter mAdapterDiscount;
    private Context mContext;
    private View rootView;
    /**
     * Category grid filled by goodsTypeFormBeans, three columns.
     */
    private GridLinearLayout gview_medicine_classification;
    private GridLinearLayout gview_medicine_discount;
    /**
     * Eight fixed shortcut cells built in indextInit; cell index decides the click action.
     */
    private GridLinearLayoutView gview_disease_type;
    private DiseaseTypeAdapter diseaseTypeAdapter;
    /**
     * Parallel to the disease-grid entries by index: the first four are empty strings, and the
     * last four hold the channel page links used when a cell above index 3 is tapped.
     */
    private ArrayList<String> arrayListUrl;
    /**
     * Shared Intent reused by several click paths; each click assigns a fresh Intent before
     * starting it.
     */
    private Intent intent;
    private RelativeLayout layout_medicine_search;
    /**
     * Page scroll view; the back-to-top button scrolls it to 0,0.
     */
    public CommonScrollView scroll_medicine_serach;
    /**
     * Back-to-top button, visible only while the page is scrolled below its top.
     */
    private TextView tv_medicine_top;
    /**
     * Flash-sale section container; hidden whenever there is no sale, the sale has no remaining
     * time, or the countdown reaches all zeros.
     */
    public RelativeLayout rl_searchmedicine_kill;
    /**
     * Error panel swapped in for ll_content when a request cannot be made or fails to build.
     */
    LinearLayout ll_error;
    /**
     * Loading panel; setProgress and stopProgress toggle it against ll_content.
     */
    private LinearLayout ll_progressBar;
    LinearLayout ll_content;
    private LinearLayout pullRefresLinearLayoutView;

    private LinearLayout tv_medicine_title_voice;

    private RelativeLayout layout_medicine_location;

    private LinearLayout ll_share;
    private HorizontalScrollView hor_scrollview_medicine;
    private HorizontalScrollView hor_scrollview_xsqg;
    /**
     * Countdown view for a single flash-sale item, started by fristPageDto and stopped in
     * onDestroy.
     */
    private RushBuyCountDownTimerView layout_medicine_sec_kill;
    /**
     * Title bar made visible by advertImg and queryProductType before their requests are sent.
     */
    private RelativeLayout layout_medicine_title1;
    private ImageView dialog_view;
    /**
     * Health-care ticker container moved vertically by 设置属性动画Y; its click listener does nothing
     * but absorb taps.
     */
    RelativeLayout rl_ll_move;
    private RelativeLayout rl_top;


    private RxPermissionsFragment rxPermissionsFragment;
    private RxPermissions permissions;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Header overlays faded in with scroll; both start fully transparent in onCreateView.
     */
    View view_alpha;
    View view_alpha1;
    /**
     * Labels of the eight shortcut cells, in the order indextInit adds them: indexes 0–3 trigger
     * in-app actions and 4–7 open channel pages.
     */
    private final String TITL_NAME1 = "全部分类";
    private final String TITL_NAME2 = "优惠券";
    private final String TITL_NAME3 = "会员中心";
    private final String TITL_NAME4 = "我的订单";
    private final String TITL_NAME5 = "男科频道";
    private final String TITL_NAME6 = "女性频道";
    private final String TITL_NAME7 = "慢性病";
    private final String TITL_NAME8 = "成人频道";
    private TextView tv_all_type;
    /**
     * Request code for the message box activity; onActivityResult only adjusts the badge for
     * results carrying this code.
     */
    private int startMsgCode = 1001;

    /**
     * Three floor images filled from floordataOnes by setFloordataOne, one per list index 0–2.
     */
    private ImageView iv_searchmedicine_zst1,iv_searchmedicine_zst2,iv_searchmedicine_zst3;
    /**
     * Countdown digit views written by the one-second tick handler.
     */
    private TextView tv_searchmedicine_day,tv_searchmedicine_hour,tv_searchmedicine_minote,tv_searchmedicine_second,tv_searchmedicine_jptj;
    /**
     * Health-care ticker texts: a and b show the current page, c and d show the following page.
     */
    private TextView tv_searchmedicine_content_a,tv_searchmedicine_content_b,tv_searchmedicine_content_c,tv_searchmedicine_content_d;
    private TextView tv_search_left_a,tv_search_left_b,tv_search_left_c,tv_search_left_d;


    private LinearLayout layout_medicine_shopping_guide;/** 购药向导 */
    private LinearLayout layout_medicine_medicine_search;/** 对症搜药  */
    private LinearLayout layout_medicine_price_compare;/** 处方比价 */
    private RelativeLayout messageRelativeBtn;
    private TextView tv_medicine_message_num;

    /**
     * Static reference to the latest created instance, set in onCreateView; queryFlashSalesIndex
     * calls xsqg through it.
     */
    public static SearchMedicineFragmentEX searchMedicineFragment;
    /**
     * Unread message count parsed in AdvertImgUpdate and reduced in onActivityResult by the number
     * read.
     */
    private int msgNum = 0;
    /**
     * Set true once the view is built; lazyLoad clears it so home data loads once per created
     * view.
     */
    private boolean isPrepared = false;
    /**
     * One-second tick source for the countdown handler; xsqg creates it only when null so repeated
     * calls never stack timers.
     */
    private Timer timer;
    /**
     * 2.5-second tick source for the health-care scroll; setTimer replaces it on every
     * onCreateView.
     */
    public Timer timer2;
    public Button btn_main_jfsc;
    /**
     * Built by fristPageDto; the countdown view's click does nothing while it is still null.
     */
    private SeckillFormBean seckillFormBean;

    /**
     * First item of the latest flash-sale list; its server time is the remaining time the
     * one-second handler counts down in milliseconds.
     */
    private FlashSalesDto flashSalesDto;


    /**
     * Creates the non-view state that outlives view recreation: the static MHandler, the location
     * listener registration, the permission helper, and the image options shared by every image
     * this fragment loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the static handler each time an instance is created, so posts from network
        // callbacks reach the newest instance's MHandler; a no-argument Handler binds to the
        // looper of the creating thread.
        mHandler = new MHandler();
        setLocationChangedListener(this);
        // Bound to the hosting activity; the scan button uses it to request the camera permission.
        permissions = new RxPermissions(getActivity());
        // Universal Image Loader is a process-wide singleton, so caches are shared with the rest
        // of the app.
        imageLoader = ImageLoader.getInstance();
        // The empty icon is used for loading, missing-URL and failure states, and images are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_empty) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
        sia = new StoreInfoAdapter(getActivity(), new ArrayList<>());

    }

    /**
     * Makes locationChanged act only on its first call; it is cleared before any work so an
     * exception cannot cause a second attempt.
     */
    private boolean isFirstLoad = true;
    /**
     * When true, the next stopProgress skips the fade-in; stopProgress resets it every time.
     */
    private boolean isfresh = false;

    /**
     * Handles only the first location broadcast: reads the location extra, shows a non-cancelable
     * prompt when no city is present, then writes the city into the location label.
     */
    @Override
    public void locationChanged(Intent intent) {
        try {
            if (isFirstLoad) {
                isFirstLoad = false;
                // The location comes in the Intent as a Serializable extra under the key
                // service_baidu_location.
                errandsBDLocation = (ErrandsBDLocation) intent.getSerializableExtra("service_baidu_location");
                // An empty city is treated the same as no location at all.
                if (errandsBDLocation == null || CommonUtils.isEmpty(errandsBDLocation.getCity())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("请检查是否开启定位权限");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setTitle("提示信息");
                    builder.setCancelable(false);
                    // The only button leads to the system location settings screen; the dialog
                    // cannot be dismissed any other way.
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                tv_medicine_location_label.setText(errandsBDLocation.getCity());
            }
        } catch (Exception e) {
            isFirstLoad = false;
            e.printStackTrace();
        }
    }

    /**
     * Static so background callbacks such as floordata and getHealthCare can reach the current
     * instance's handler.
     */
    public static MHandler mHandler;

    /**
     * Shows the loading panel in place of the content and starts the frame animation only when it
     * is not already running.
     */
    private void setProgress() {
        ll_progressBar.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        if (scanAnimation != null && !scanAnimation.isRunning()) {
            scanAnimation.start();
        }
    }

    /**
     * Swaps back to the content; called from most network callbacks, so whichever response arrives
     * first reveals the page.
     */
    public void stopProgress() {
        ll_progressBar.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        if (!isfresh) {
            ll_content.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in));
        }
        isfresh = false;
        if (scanAnimation != null) {
            scanAnimation.stop();
        }
    }

    /**
     * Reuses the inflated view when it exists: the whole findViewById and listener setup in the
     * else branch runs only on first creation, while the health-care rows and timer2 are set up on
     * every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchMedicineFragment = SearchMedicineFragmentEX.this;
        mContext = getActivity();
        // A View can belong to one parent only, so a reused root is detached from its old
        // container before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated with a null parent, so the root layout params come from the container when
            // the framework attaches it.
            rootView = inflater.inflate(R.layout.fragment_searchmedicine, null);
            iv_searchmedicine_zst1 = (ImageView) rootView.findViewById(R.id.iv_searchmedicine_zst1);
            iv_searchmedicine_zst2 = (ImageView) rootView.findViewById(R.id.iv_searchmedicine_zst2);
            iv_searchmedicine_zst3 = (ImageView) rootView.findViewById(R.id.iv_searchmedicine_zst3);
            rl_searchmedicine_kill = (RelativeLayout) rootView.findViewById(R.id.rl_searchmedicine_kill);
            // This points button opens IntergralActivity with no login check, unlike btn_main_jfsc
            // below.
            rootView.findViewById(R.id.btn_searchmedicine_jfsc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), IntergralActivity.class));
                }
            });
            btn_main_jfsc = (Button) rootView.findViewById(R.id.btn_main_jfsc);
            tv_searchmedicine_hour = (TextView) rootView.findViewById(R.id.tv_searchmedicine_hour);
            tv_searchmedicine_minote = (TextView) rootView.findViewById(R.id.tv_searchmedicine_minote);
            tv_searchmedicine_second = (TextView) rootView.findViewById(R.id.tv_searchmedicine_second);
            tv_searchmedicine_day = (TextView) rootView.findViewById(R.id.tv_searchmedicine_day);
            btn_main_jfsc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is judged by the stored member having a non-empty mem_id; otherwise
                    // toLogin is called instead of opening the points page.
                    MemberFormBean tag = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");
                    if (tag != null && !TextUtils.isEmpty(tag.getMem_id())) {
                        startActivity(new Intent(getActivity(), IntergralActivity.class));
                    } else {
                        toLogin();
                    }
                }
            });
            ll_error = (LinearLayout) rootView.findViewById(R.id.ll_error);
            iv_error_icon = (ImageView) rootView.findViewById(R.id.iv_error_icon);

            tv_error_tips = (TextView) rootView.findViewById(R.id.tv_error_tips);
            tv_get_agin = (TextView) rootView.findViewById(R.id.get_again);
            tv_get_agin.setOnClickListener(this);
            gview_disease_type = (GridLinearLayoutView) rootView.findViewById(R.id.gview_disease_type);
            // Cell index maps to the entries built in indextInit: 0 opens the guide image page, 1
            // opens coupons for a logged-in member, 2 and 3 post what codes 2 and 3 to
            // MainActivity's static handler, and 4–7 open arrayListUrl links in the web view.
            gview_disease_type.setOnCellClickListener(new GridLinearLayoutView.OnCellClickListener() {
                @Override
                public void onCellClick(int index) {
                    AdvertImgFormBean advertImgFormBean = diseaseTypeAdapter.getList().get(index);
                    String link_url = advertImgFormBean.getLink_url();
                    // arrayListUrl is set in indextInit before the adapter exists, so it is
                    // non-null whenever cells can be tapped.
                    if (arrayListUrl != null) {
                        String link_url1 = arrayListUrl.get(index);
                        // Indexes 4–7 carry real links; example: index 5 opens
                        // arrayListUrl.get(5), titled with the entry's own name.
                        if (index > 3) {
                            Intent Intent1 = new Intent(mContext, IndexWebViewActivity.class);
                            Intent1.putExtra("url", link_url1);
                            Intent1.putExtra("name", advertImgFormBean.getAd_img_name());
                            startActivity(Intent1);
                        } else {
                            switch (index) {
                                case 0: {
                                    intent = new Intent(getActivity(), ShoppingGuideImageActivity.class);
                                    startActivity(intent);
                                    break;
                                }
                                case 1: {
                                    // Same login rule as the points button: a stored member with a
                                    // non-empty mem_id.
                                    MemberFormBean tag = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");
                                    if (tag != null && !TextUtils.isEmpty(tag.getMem_id())) {
                                        startActivity(new Intent(getActivity(), CouponActivity.class));
                                    } else {
                                        toLogin();
                                    }
                                    break;
                                }
                                case 2: {
                                    MainActivity.mainHandler.sendEmptyMessage(2);
                                    break;
                                }
                                case 3: {
                                    MainActivity.mainHandler.sendEmptyMessage(3);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                }
            });
            rl_searchmedicine_cnxy = (RelativeLayout) rootView.findViewById(R.id.rl_searchmedicine_cnxy);
            // The guess section is hidden entirely when the is猜你想药 flag is off, and updateUI skips
            // guess in that case too.
            if (!ConstantValue.is猜你想药){
                rl_searchmedicine_cnxy.setVisibility(View.GONE);
            }
            rl_top = (RelativeLayout) rootView.findViewById(R.id.rl_top);
            ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
            ll_progressBar = (LinearLayout) rootView.findViewById(R.id.ll_progressBar);
            dialog_view = (ImageView) rootView.findViewById(R.id.dialog_view);
            // The loading image's background must be an AnimationDrawable, or this cast fails.
            scanAnimation = (AnimationDrawable) dialog_view.getBackground();
            tv_medicine_title_scancode = (LinearLayout) rootView.findViewById(R.id.tv_medicine_title_scancode);
            tv_medicine_title_scancode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Camera permission is requested on every tap. The scanner starts only when it
                    // is granted, and a denial just shows a toast.
                    permissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                Intent it = new Intent(getActivity(), CaptureActivity.class);
                                startActivity(it);
                            } else {
                                Toast.makeText(mContext, "请授予相机权限", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
            layout_medicine_search = (RelativeLayout) rootView.findViewById(R.id.layout_medicine_search);
            layout_medicine_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent it = new Intent(getActivity(), SearchProductActivity.class);
                    startActivity(it);
                }
            });
            tv_medicine_title_voice = (LinearLayout) rootView.findViewById(R.id.tv_medicine_title_voice);
            tv_medicine_title_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent it = new Intent(getActivity(), IatDemo.class);
                    startActivity(it);
                }
            });
            layout_medicine_location = (RelativeLayout) rootView.findViewById(R.id.layout_medicine_location);
            ll_share = (LinearLayout) rootView.findViewById(R.id.ll_share);
            ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    startActivity(new Intent(getActivity(), RecomActivity.class));
                }
            });
            tv_medicine_location_label = (TextView) rootView.findViewById(R.id.tv_medicine_location_label);
            messageRelativeBtn = (RelativeLayout) rootView.findViewById(R.id.layout_medicine_message);
            messageRelativeBtn.setOnClickListener(this);

            gview_medicine_classification = (GridLinearLayout) rootView.findViewById(R.id.gview_medicine_classification);
            gview_medicine_discount = (GridLinearLayout) rootView.findViewById(R.id.gview_medicine_discount);
            gview_medicine_discount.setOnCellClickListener(new GridLinearLayout.OnCellClickListener() {
                @Override
                public void onCellClick(int index) {
                }
            });
            tv_all_type = (TextView) rootView.findViewById(R.id.tv_all_type);
            tv_all_type.setOnClickListener(this);
            // Both grids lay their cells out three to a row.
            gview_medicine_classification.setColumns(3);
            gview_medicine_discount.setColumns(3);

            layout_medicine_search = (RelativeLayout) rootView.findViewById(R.id.layout_medicine_search);
            scroll_medicine_serach = (CommonScrollView) rootView.findViewById(android.R.id.list);
            tv_medicine_top = (TextView) rootView.findViewById(R.id.tv_medicine_top);
            iv_no_kill = (ImageView) rootView.findViewById(R.id.iv_no_kill);
            iv_no_kill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "暂时无秒杀活动", Toast.LENGTH_SHORT).show();
                }
            });
            layout_medicine_sec_kill = (RushBuyCountDownTimerView) rootView.findViewById(R.id.layout_medicine_sec_kill);
            // The sale item's goods page opens only after fristPageDto built seckillFormBean, and
            // only when the first sale item has a goods id other than null or "0".
            layout_medicine_sec_kill.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (seckillFormBean != null) {
                        Intent it = new Intent(mContext, AaActivity.class);
                        GoodsFormBean goodsFormBean = new GoodsFormBean();
                        // Goods id is turned into text with concatenation, so a null id becomes
                        // the text "null" here and is then rejected by the check below.
                        goodsFormBean.setGoods_id(flashSalesDto.getGoodsId()+"");
                        it.putExtra("goodsFromBean", goodsFormBean);
                        if (flashSalesDto.getGoodsId() != null && !"0".equals(flashSalesDto.getGoodsId() + "")) {
                            mContext.startActivity(it);
                        }else {
                            Toast.makeText(getActivity(), "暂时无秒杀活动", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            hor_scrollview_medicine = (HorizontalScrollView) rootView.findViewById(R.id.hor_scrollview_medicine);
            // With the is猜你想药 flag off, the guess row's scroll view is hidden along with its title
            // block.
            if (!ConstantValue.is猜你想药){
                hor_scrollview_medicine.setVisibility(View.GONE);
            }
            hor_scrollview_xsqg = (HorizontalScrollView) rootView.findViewById(R.id.hor_scrollview_xsqg);
            hor_scrollview_xsqg.setVisibility(View.VISIBLE);
            layout_medicine_title1 = (RelativeLayout) rootView.findViewById(R.id.layout_medicine_title_t);
            view_alpha = rootView.findViewById(R.id.view_alpha);
            view_alpha1 = rootView.findViewById(R.id.view_alpha1);
            // Both overlays start transparent; onScroll raises their alpha as the page scrolls.
            view_alpha.setAlpha(0f);
            view_alpha1.setAlpha(0f);
            // The second overlay is sized to the status bar height reported by BaseApplication, so
            // the header tint covers it.
            ViewGroup.LayoutParams lp = view_alpha1.getLayoutParams();
            lp.height = BaseApplication.getBarHeight(getActivity());
            view_alpha1.setLayoutParams(lp);

            layout_medicine_shopping_guide = (LinearLayout) rootView.findViewById(R.id.layout_medicine_shopping_guide);
            layout_medicine_shopping_guide.setOnClickListener(this);
            layout_medicine_medicine_search = (LinearLayout) rootView.findViewById(R.id.layout_medicine_medicine_search);
            layout_medicine_medicine_search.setOnClickListener(this);
            layout_medicine_price_compare = (LinearLayout) rootView.findViewById(R.id.layout_medicine_price_compare);
            layout_medicine_price_compare.setOnClickListener(this);

            tv_medicine_top = (TextView) rootView.findViewById(R.id.tv_medicine_top);
            tv_medicine_top.setOnClickListener(this);

            tv_medicine_message_num = (TextView) rootView.findViewById(R.id.tv_medicine_message_num);

            // Shortcut cells are local data, so they appear before any network response.
            indextInit();
            ((BaseActivity) getActivity()).createLoadingDialog(getActivity());

            // Marks the view ready and visible so the lazyLoad call just below fetches data right
            // away on first creation.
            isPrepared = true;
            isVisible = true;
            tv_searchmedicine_cnxh = (TextView) rootView.findViewById(R.id.tv_searchmedicine_cnxh);

            lazyLoad();
        }
        // A new RxPermissionsFragment is created on every call and only kept in the field.
        rxPermissionsFragment = new RxPermissionsFragment();
        rl_ll_move = (RelativeLayout) rootView.findViewById(R.id.rl_ll_move);
        rl_ll_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // These rows are rebound on every onCreateView; their texts and tags are filled by
        // setgetHealthCareInit.
        tv_searchmedicine_content_a = (TextView) rootView.findViewById(R.id.tv_searchmedicine_content_a);
        tv_searchmedicine_content_b = (TextView) rootView.findViewById(R.id.tv_searchmedicine_content_b);
        tv_searchmedicine_content_c = (TextView) rootView.findViewById(R.id.tv_searchmedicine_content_c);
        tv_searchmedicine_content_d = (TextView) rootView.findViewById(R.id.tv_searchmedicine_content_d);

        // Link comes from the view tag, which setgetHealthCareInit sets to the current page's url,
        // and the title from healthCareTexts at healthPage; taps before any data arrives do
        // nothing.
        tv_searchmedicine_content_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (healthCareTexts != null && healthCareTexts.size() > 0) {
                    Intent Intent1 = new Intent(mContext, IndexWebViewActivity.class);
                    Intent1.putExtra("url", (String) v.getTag());
                    Intent1.putExtra("name", healthCareTexts.get(healthPage).leftTextA);
                    startActivity(Intent1);
                }
            }
        });
        tv_searchmedicine_content_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (healthCareTexts != null && healthCareTexts.size() > 0) {
                    Intent Intent1 = new Intent(mContext, IndexWebViewActivity.class);
                    Intent1.putExtra("url", (String) v.getTag());
                    Intent1.putExtra("name", healthCareTexts.get(healthPage).leftTextB);
                    startActivity(Intent1);
                }
            }
        });
        tv_search_left_a = (TextView) rootView.findViewById(R.id.tv_search_left_a);
        tv_search_left_b = (TextView) rootView.findViewById(R.id.tv_search_left_b);
        tv_search_left_c = (TextView) rootView.findViewById(R.id.tv_search_left_c);
        tv_search_left_d = (TextView) rootView.findViewById(R.id.tv_search_left_d);

        // The left labels share the same tag URLs as the content texts on their row, so both views
        // open the same page.
        tv_search_left_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (healthCareTexts != null && healthCareTexts.size() > 0) {
                    Intent Intent1 = new Intent(mContext, IndexWebViewActivity.class);
                    Intent1.putExtra("url", (String) v.getTag());
                    Intent1.putExtra("name", healthCareTexts.get(healthPage).leftTextA);
                    startActivity(Intent1);
                }
            }
        });
        tv_search_left_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (healthCareTexts != null && healthCareTexts.size() > 0) {
                    Intent Intent1 = new Intent(mContext, IndexWebViewActivity.class);
                    Intent1.putExtra("url", (String) v.getTag());
                    Intent1.putExtra("name", healthCareTexts.get(healthPage).leftTextB);
                    startActivity(Intent1);
                }
            }
        });
        // Starts or restarts the 2.5-second ticker that scrolls the health-care rows.
        setTimer();
        return rootView;
    }

    /**
     * Index of the page shown in rows a and b; it wraps to 0 after the last page.
     */
    int healthPage = 0;
    /**
     * Page count copied from healthCareTexts in setgetHealthCareInit.
     */
    int maxPage = 0;

    /**
     * Fills the ticker: rows a and b from the given page, c and d from the following one, with URL
     * tags for the clickable rows. The position must be below healthCareTexts.size(); MHandler
     * calls it with 0 after a fresh parse.
     */
    public void setgetHealthCareInit(int position) {
        if (healthCareTexts != null) {
            // Updated on every call so setgetHealthCareTextView wraps against the latest list
            // size.
            maxPage = healthCareTexts.size();
            // An empty list clears texts and tags so stale links cannot be opened.
            if (healthCareTexts != null && healthCareTexts.size() > 0) {
                tv_searchmedicine_content_a.setText(healthCareTexts.get(position).rightTextA);
                tv_search_left_a.setText(healthCareTexts.get(position).leftTextA);
                tv_searchmedicine_content_a.setTag(healthCareTexts.get(position).urlA);
                tv_search_left_a.setTag(healthCareTexts.get(position).urlA);
                tv_searchmedicine_content_b.setText(healthCareTexts.get(position).rightTextB);
                tv_search_left_b.setText(healthCareTexts.get(position).leftTextB);
                tv_searchmedicine_content_b.setTag(healthCareTexts.get(position).urlB);
                tv_search_left_b.setTag(healthCareTexts.get(position).urlB);
            } else {
                tv_searchmedicine_content_a.setText("");
                tv_search_left_a.setText("");
                tv_searchmedicine_content_a.setTag("");
                tv_search_left_a.setTag("");
                tv_searchmedicine_content_b.setText("");
                tv_search_left_b.setText("");
                tv_searchmedicine_content_b.setTag("");
                tv_search_left_b.setTag("");
            }
            if (maxPage > 1) {
                // the lower row shows the next page, wrapping to the first after the last
                int next = (position + 1) % maxPage;
                tv_searchmedicine_content_c.setText(healthCareTexts.get(next).rightTextA);
                tv_search_left_c.setText(healthCareTexts.get(next).leftTextA);
                tv_searchmedicine_content_d.setText(healthCareTexts.get(next).rightTextB);
                tv_search_left_d.setText(healthCareTexts.get(next).leftTextB);
            } else if (healthCareTexts != null && healthCareTexts.size() > 0) {
                tv_searchmedicine_content_c.setText(healthCareTexts.get(position).rightTextA);
                tv_search_left_c.setText(healthCareTexts.get(position).leftTextA);
                tv_searchmedicine_content_d.setText(healthCareTexts.get(position).rightTextB);
                tv_search_left_d.setText(healthCareTexts.get(position).leftTextB);
            } else {
                tv_searchmedicine_content_c.setText("");
                tv_search_left_c.setText("");
                tv_searchmedicine_content_d.setText("");
                tv_search_left_d.setText("");
            }
        }
    }

    /**
     * Advances the ticker one page, wrapping to 0; example: with maxPage 3, healthPage 2 fails 3 <
     * 3 and goes back to 0. Called when each scroll animation ends.
     */
    public void setgetHealthCareTextView() {
        if (healthCareTexts != null) {
            if (healthPage + 1 < maxPage) {
                healthPage++;
                setgetHealthCareInit(healthPage);
            } else {
                healthPage = 0;
                setgetHealthCareInit(healthPage);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Pull-to-refresh variant: identical to the no-argument version except the banner request
     * completes the given list's refresh state.
     */
    public void requestHomeData(final PullRefreshListView prlv) {
        advertImg(prlv);
        queryGuessProduct();
        queryProductType();
        queryFlashSalesIndex();
        floordata();
        getHealthCare();
    }

    private ErrandsBDLocation errandsBDLocation;
    private AdvertImgDto advertImgDto;

    private StoreInfoAdapter sia;

    /**
     * Fires every home request at once; each one handles its own response and none waits for
     * another.
     */
    public void requestHomeData() {
        advertImg();
        queryGuessProduct();
        queryProductType();
        queryFlashSalesIndex();
        floordata();
        getHealthCare();
    }

    private FlashSalesDtos flashSalesDtos;

    /**
     * Rebuilds the guess row from a FristPageDto: one inflated item per product inside a fresh
     * horizontal LinearLayout, each tapping through to AaActivity with that product's id, price
     * and logo.
     */
    public void guess(final FristPageDto fristPageDto) {
        LinearLayout layout2 = new LinearLayout(getActivity());
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        if (!CommonUtils.isEmpty(fristPageDto.getbGuessGoodsFormBeans())) {
            for (int i = 0; i < fristPageDto.getbGuessGoodsFormBeans().size(); i++) {
                final int s = i;
                View v = getActivity().getLayoutInflater().inflate(R.layout.item_horizontalscrollview_medicine, null);
                RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.layout);
                // Each item is two sevenths of the screen wide and 130 dp tall; example: a 1080 px
                // screen gives 1080 * 2 / 7 = 308 px.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(getActivity()) * 2 / 7, ScreenUtil.dip2px(getActivity(), 130));
                layout.setLayoutParams(lp);
                TextView textView = (TextView) v.findViewById(R.id.item_tv_name_horizontalscrollview);
                textView.setText(fristPageDto.getbGuessGoodsFormBeans().get(s).getGoods_name());
                TextView textView2 = (TextView) v.findViewById(R.id.item_tv_price_horizontalscrollview);
                textView2.setText(getActivity().getResources().getString(R.string.rmb) + fristPageDto.getbGuessGoodsFormBeans().get(s).getMob_price());
                ImageView imageView = (ImageView) v.findViewById(R.id.item_iv_horizontalscrollview);
                imageLoader.displayImage(fristPageDto.getbGuessGoodsFormBeans().get(s).getGoods_logo(), imageView, options);

                // The divider is shown after every item except the last.
                if (i < fristPageDto.getbGuessGoodsFormBeans().size() - 1) {
                    TextView textView3 = (TextView) v.findViewById(R.id.item_tv_line_horizontalscrollview);
                    textView3.setVisibility(View.VISIBLE);
                }
                layout2.addView(layout);
                // The bean is stored as the tag so the shared click code reads the right product
                // from the tapped view.
                layout.setTag(fristPageDto.getbGuessGoodsFormBeans().get(s));
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GuessGoodsFormBean guessGoodsFormBean = (GuessGoodsFormBean) v.getTag();
                        Intent it = new Intent(getActivity(), AaActivity.class);
                        GoodsFormBean goodsFormBean = new GoodsFormBean();
                        goodsFormBean.setGoods_id(guessGoodsFormBean.getGoods_id());
                        goodsFormBean.setMob_price(guessGoodsFormBean.getMob_price());
                        goodsFormBean.setGoods_logo(guessGoodsFormBean.getGoods_logo());
                        it.putExtra("goodsFromBean", goodsFormBean);
                        startActivity(it);
                    }
                });
            }
        }
        // A HorizontalScrollView accepts a single direct child, so the old row is removed before
        // the new one is added.
        hor_scrollview_medicine.removeAllViews();
        hor_scrollview_medicine.addView(layout2);
    }

    /**
     * Refreshes the customer service phone each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCallPhone();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Driven by the page scroll: shows the back-to-top button below the top, fades the header
     * overlays by how far the banner has scrolled away, and slides the search box once per
     * direction change.
     */
    @Override
    public void onScroll(int scrollY) {

        if (scrollY > 0) {
            tv_medicine_top.setVisibility(View.VISIBLE);
        } else {
            tv_medicine_top.setVisibility(View.GONE);
        }
        if (fragment_cycle_viewpager != null) {
            if (scrollY >= 0) {
                // Alpha is the scroll distance over the banner height; example: a 300 px banner
                // scrolled 150 px gives 0.5, and 450 px gives 1.5, which is passed on unchanged.
                float ap = (float) scrollY / (float) (fragment_cycle_viewpager.getViewPager().getHeight());
                if (ap == 0) {
                    view_alpha.setAlpha(0f);
                    view_alpha1.setAlpha(0f);
                } else if (ap >= 1) {
                    view_alpha.setAlpha(ap);
                    view_alpha1.setAlpha(ap);
                } else {
                    view_alpha.setAlpha(ap);
                    view_alpha1.setAlpha(ap);
                }
            }
            if (scrollY > 0) {
                Log.i("qwe", "scrollY:" + scrollY + "/" + googleEditType);
                // googleEditType keeps the slide from restarting on every scroll event: 0 means
                // the box is at its resting place, 1 means it has been moved left.
                if (googleEditType == 0) {

                    // The resting X is recorded only once, on the first slide, so later slides
                    // return to the same place.
                    if (googleWidth == 0) {
                        googleWidth = layout_medicine_search.getLayoutParams().width;
                        layout_medicine_searchLeft = layout_medicine_search.getX();
                    }
                    googleEditType = 1;
                    // Animates the box's left margin from its resting X to 20 dp over 250 ms.
                    设置属性动画X(layout_medicine_search, layout_medicine_searchLeft, ScreenUtil.dip2px(getActivity(), 20), 250);
                }

            } else {
                Log.i("qwe", "scrollY:" + scrollY + ":" + googleEditType);
                // Back at the top, the margin animates back to the recorded resting X.
                if (googleEditType == 1) {
                    googleEditType = 0;
                    设置属性动画X(layout_medicine_search, ScreenUtil.dip2px(getActivity(), 20), layout_medicine_searchLeft, 250);
                }
            }
        }
    }

    float layout_medicine_searchLeft;
    float layout_medicine_searchRight;

    /**
     * 首页数据更新
     *
     * @param fristPageDto
     */
    public void updateUI(final FristPageDto fristPageDto) {
        // Applies a full first-page response: the message badge on ListFragment, the discount
        // grid, the top banner whose images open WebViewActivity, and the guess row when its flag
        // is on. A null response changes nothing.
        if (fristPageDto != null) {
            // A zero count hides ListFragment's badge; a non-zero count shows it and posts 0 to
            // MyCenterFragment's static handler.
            if (fristPageDto.getMsg_num() == 0) {
                ListFragment.tv_medicine_message_num.setVisibility(View.GONE);
                ListFragment.tv_medicine_message_num.setText(fristPageDto.getMsg_num() + "");
            } else {
                ListFragment.tv_medicine_message_num.setVisibility(View.VISIBLE);
                ListFragment.tv_medicine_message_num.setText(fristPageDto.getMsg_num() + "");
                MyCenterFragment.handler.sendEmptyMessage(0);
            }
            if (fristPageDto.getActivityFormBeans() != null) {
                mAdapterDiscount = new SearchMedicineGridAdapter(fristPageDto, getActivity(), 0);
                gview_medicine_discount.setAdapter(mAdapterDiscount);
                gview_medicine_discount.bindLinearLayout();
            }
            // The carousel may be hosted by the parent manager, this fragment's child manager, or
            // the activity's manager, so each is tried in that order.
            fragment_cycle_viewpager = (CycleViewPager) this.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);
            if (fragment_cycle_viewpager == null) {
                fragment_cycle_viewpager = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);
            }
            if (fragment_cycle_viewpager == null) {
                fragment_cycle_viewpager = (CycleViewPager) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);
            }
            if (!CommonUtils.isEmpty(fristPageDto.getAdvertImgFormBeans())) {
                ArrayList<AdvImgInfo> fadeAdData = new ArrayList<AdvImgInfo>();
                for (int i = 0; i < fristPageDto.getAdvertImgFormBeans().size(); i++) {
                    AdvImgInfo advImgInfo = new AdvImgInfo();
                    advImgInfo.setAdvImgUrl(fristPageDto.getAdvertImgFormBeans().get(i).getAd_img_url());
                    advImgInfo.setAdvLinkUrl(fristPageDto.getAdvertImgFormBeans().get(i).getLink_url());
                    fadeAdData.add(advImgInfo);
                }
                CycleViewUtils.initialize(fadeAdData, getActivity(), fragment_cycle_viewpager, ImageView.ScaleType.FIT_XY, new CycleViewPager.ImageCycleViewListener() {
                    @Override
                    public void onImageClick(AdvImgInfo info, int postion, View imageView) {
                        Intent Intent1 = new Intent(mContext, WebViewActivity.class);
                        Intent1.putExtra("url", info.getAdvLinkUrl());
                        startActivity(Intent1);
                    }
                });
            }

            // guess rebuilds the row from this response only when the is猜你想药 flag is on.
            if (ConstantValue.is猜你想药) {
                guess(fristPageDto);
            }
        }
    }

    /**
     * Runs at most once per prepared view: both flags must be true, and isPrepared is cleared
     * before loading so later calls return early.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        isPrepared = false;
        // Without a connection only a message is shown; nothing is retried automatically.
        if (NetUtil.isConnect(getActivity())) {
            requestHomeData();
        } else {
            ShowUtil.ShowMessage(getActivity(), "请检查网络是否连接  873");
        }
    }

    @Override
    public void setFragmentPageName() {
    }

    /**
     * Dispatches taps for every view registered with this listener by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry: hides the error panel, shows loading, and issues every request again.
            case R.id.get_again:
                ll_error.setVisibility(View.GONE);
                setProgress();
                requestHomeData();
                break;
            case R.id.layout_medicine_message:
                // MainActivity.mem decides login here; a result is requested so onActivityResult
                // can subtract the messages read.
                if (MainActivity.mem != null) {
                    intent = new Intent(getActivity(), MessageBoxActivity.class);
                    startActivityForResult(intent, startMsgCode);
                } else {
                    toLogin();
                }
                break;
            case R.id.frame:
                requestHomeData();
                break;
            // Scrolls smoothly to the top and hides the button at once rather than waiting for
            // onScroll.
            case R.id.tv_medicine_top:
                scroll_medicine_serach.smoothScrollTo(0, 0);
                tv_medicine_top.setVisibility(View.GONE);
                break;
            case R.id.layout_medicine_shopping_guide:
                intent = new Intent(getActivity(), ShoppingGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_medicine_medicine_search:
                intent = new Intent(getActivity(), SymptomaticMedicineActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_medicine_price_compare:
                intent = new Intent(getActivity(), PriceParityActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_all_type:
                intent = new Intent(getActivity(), ShoppingGuideActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Stops both timers and the countdown view before the base class tears down; the timer fields
     * are nulled so a later xsqg creates a new one.
     */
    @Override
    public void onDestroy() {
        if (layout_medicine_sec_kill != null) {
            layout_medicine_sec_kill.stop();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        super.onDestroy();
    }

    /**
     * Only results from the message box with data adjust the badge; the read count comes from the
     * reaMsgNum extra and defaults to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && startMsgCode == requestCode) {
            int readMsgNum = data.getIntExtra("reaMsgNum", 0);
            // Example: msgNum 5 and 2 read gives 3, so the badge shows 3 and MyCenterFragment is
            // pinged; 5 read gives 0 and the badge is hidden.
            msgNum = msgNum - readMsgNum;
            if (msgNum > 0) {
                tv_medicine_message_num.setVisibility(View.VISIBLE);
                tv_medicine_message_num.setText(msgNum + "");
                MyCenterFragment.handler.sendEmptyMessage(0);
            } else {
                tv_medicine_message_num.setVisibility(View.GONE);
                tv_medicine_message_num.setText(msgNum + "");
            }
        }
    }

    /**
     * 广告图片
     */

    private void advertImg(final PullRefreshListView prlv) {
        // Requests the home banner, sending the stored member id and a page label. On a success
        // flag it stores the DTO and calls AdvertImgUpdate; the list's refresh ends on any
        // response or error.
        if (NetUtil.isConnect(mContext)) {
            try {
                layout_medicine_title1.setVisibility(View.VISIBLE);
                Gson mGson = new Gson();
                Map<String, String> params = new HashMap<String, String>();
                BaseDto ristPageDto = new BaseDto();
                // Member data is read from local storage as a tourist-capable lookup, and its id
                // is sent with the request.
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(getActivity(), "memberFormBean");
                ristPageDto.setMem_id(memberFormBean.getMem_id());// 会员id
                ristPageDto.setArea_code(memberFormBean.getArea_code());// 配送地址编码
                ristPageDto.setAppType("android");
                ristPageDto.setDist_status("1");// 配送地址状态
                params.put("inputParameter", mGson.toJson(ristPageDto));
                // io_main schedules the request in the background and delivers callbacks on the
                // main thread, so views may be touched in them.
                RetrofitFactory.getApi(IndexApi.class).getAdvertImg(memberFormBean.getMem_id(), "首页").compose(RxSchedulers.<AdvertImgDto>io_main())
                        .subscribe(new LifeCycleObserver<AdvertImgDto>(this) {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onNext(@NonNull AdvertImgDto fristPageDto) {
                                // Ends the pull-to-refresh state before parsing, so it stops even
                                // when the result flag is not 1.
                                prlv.onRefreshComplete();
                                try {
                                    // Only the flag "1" counts as success; loading stays visible
                                    // on other flags until another request's callback calls
                                    // stopProgress.
                                    if ("1".equals(fristPageDto.getResultFlag())) {
                                        stopProgress();
                                        advertImgDto = fristPageDto;
                                        AdvertImgUpdate();
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                prlv.onRefreshComplete();
                                stopProgress();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (Exception e) {
                // A failure while building the request swaps in the error panel and shows the
                // exception message.
                ll_content.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                ShowUtil.ShowMessage(getActivity(), e.getMessage());
            }
        } else {
            // With no connection the error panel is shown at once; the retry link re-runs the
            // requests.
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 广告图片
     */

    private void advertImg() {
        // Same banner request as the refresh variant, but it ends loading on any response, ignores
        // errors, and has no list to complete.
        if (NetUtil.isConnect(mContext)) {
            try {
                layout_medicine_title1.setVisibility(View.VISIBLE);
                Gson mGson = new Gson();
                Map<String, String> params = new HashMap<String, String>();
                BaseDto ristPageDto = new BaseDto();
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(getActivity(), "memberFormBean");
                ristPageDto.setMem_id(memberFormBean.getMem_id());// 会员id
                ristPageDto.setArea_code(memberFormBean.getArea_code());// 配送地址编码
                ristPageDto.setAppType("android");
                ristPageDto.setDist_status("1");// 配送地址状态
                params.put("inputParameter", mGson.toJson(ristPageDto));
                RetrofitFactory.getApi(IndexApi.class).getAdvertImg(memberFormBean.getMem_id(), "首页").compose(RxSchedulers.<AdvertImgDto>io_main())
                        .subscribe(new LifeCycleObserver<AdvertImgDto>(this) {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onNext(@NonNull AdvertImgDto fristPageDto) {
                                stopProgress();
                                try {
                                    if ("1".equals(fristPageDto.getResultFlag())) {
                                        advertImgDto = fristPageDto;
                                        AdvertImgUpdate();
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (Exception e) {
                ll_content.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                ShowUtil.ShowMessage(getActivity(), e.getMessage());
            }
        } else {
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 消息
     */
    public void AdvertImgUpdate() {
        // Applies advertImgDto: updates the unread count and ListFragment's badge, sizes the top
        // carousel, and fills it with images whose taps open topic pages or goods pages.
        try {
            // Any value that does not parse as an integer, including null read as "null", gives a
            // count of 0.
            msgNum = Integer.parseInt(String.valueOf(advertImgDto.getMsg_num()));
        } catch (NumberFormatException e) {
            msgNum = 0;
        }
        // "0" or an empty count hides the badge; any other text shows it and is handed to
        // MyCenterFragment's static messageNum before its handler is pinged.
        if (!CommonUtils.isEmpty(advertImgDto.getMsg_num())) {
            if ("0".equals(advertImgDto.getMsg_num()) || "".equals(advertImgDto.getMsg_num())) {
                ListFragment.tv_medicine_message_num.setVisibility(View.GONE);
                ListFragment.tv_medicine_message_num.setText(advertImgDto.getMsg_num() + "");
            } else {
                ListFragment.tv_medicine_message_num.setVisibility(View.VISIBLE);
                ListFragment.tv_medicine_message_num.setText(advertImgDto.getMsg_num() + "");
                MyCenterFragment.messageNum = advertImgDto.getMsg_num();
                MyCenterFragment.handler.sendEmptyMessage(0);
            }
        } else {
            ListFragment.tv_medicine_message_num.setVisibility(View.GONE);
        }

        // Same three-manager lookup as in updateUI; the result must be found, since it is
        // dereferenced right after.
        fragment_cycle_viewpager = (CycleViewPager) this.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);
        if (fragment_cycle_viewpager == null) {
            fragment_cycle_viewpager = (CycleViewPager) this.getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);
        }
        if (fragment_cycle_viewpager == null) {
            fragment_cycle_viewpager = (CycleViewPager) this.getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_cycle_viewpager);
        }
        // The banner height follows a fixed aspect of the screen width, truncated to int; example:
        // 1080 px wide gives 1080 / 2.11 = 511 px.
        fragment_cycle_viewpager.getView().getLayoutParams().height = (int) (BaseApplication.screenWidth / 2.11f);
        if (!CommonUtils.isEmpty(advertImgDto.getAdvertImgFormBeans())) {
            ArrayList<AdvImgInfo> fadeAdData = new ArrayList<AdvImgInfo>();
            for (int i = 0; i < advertImgDto.getAdvertImgFormBeans().size(); i++) {
                AdvImgInfo advImgInfo = new AdvImgInfo();
                advImgInfo.setAdvImgUrl(advertImgDto.getAdvertImgFormBeans().get(i).getAd_img_url());
                advImgInfo.setAdvLinkUrl(advertImgDto.getAdvertImgFormBeans().get(i).getLink_url());
                // An item without its own title falls back to the DTO's title, which names the web
                // view page when tapped.
                advImgInfo.advTitle = advertImgDto.getAdvertImgFormBeans().get(i).title;
                if (advImgInfo.advTitle == null || "".equals(advImgInfo.advTitle)) {
                    advImgInfo.advTitle = advertImgDto.title;
                }
                fadeAdData.add(advImgInfo);
            }
            CycleViewUtils.initialize(fadeAdData, getActivity(), fragment_cycle_viewpager, ImageView.ScaleType.FIT_XY, new CycleViewPager.ImageCycleViewListener() {
                @Override
                public void onImageClick(AdvImgInfo info, int postion, View imageView) {
                    // Banner links that contain "topic" open in the in-app web view, with the web
                    // address setting prefixed to the link. Other links open the goods page only when they
                    // name a product. Any other link does nothing on tap.
                    boolean result = info.getAdvLinkUrl().contains("topic");
                    if (result) {
                        Intent Intent1 = new Intent(mContext, IndexWebViewActivity.class);
                        Intent1.putExtra("url", ConstantValue.SERVER_ADDRESS_URL + info.getAdvLinkUrl());
                        Intent1.putExtra("name", info.advTitle);
                        startActivity(Intent1);
                    } else {
                        if (info.getAdvLinkUrl().indexOf("product") != -1) {
                            // Example: "/product/123.html" splits into "", "product", "123.html";
                            // the second-to-last part is "product", so the goods id becomes "123".
                            String a = info.getAdvLinkUrl();
                            String[] s = a.split("/");
                            if ("product".equals(s[s.length - 2])) {
                                Intent it = new Intent(mContext, AaActivity.class);
                                GoodsFormBean goodsFormBean = new GoodsFormBean();
                                String goodsID = s[s.length - 1];
                                goodsID = goodsID.replace(".html", "");
                                goodsFormBean.setGoods_id(goodsID);
                                it.putExtra("goodsFromBean", goodsFormBean);
                                mContext.startActivity(it);
                            }
                        }
                    }
                }
            });
            // A single image stops auto-cycling, wheeling and swiping; more than one turns all
            // three back on.
            if (advertImgDto.getAdvertImgFormBeans().size() == 1) {
                fragment_cycle_viewpager.setCycle(false);
                fragment_cycle_viewpager.setWheel(false);
                fragment_cycle_viewpager.viewPager.setScrollable(false);
            } else {
                fragment_cycle_viewpager.setWheel(true);
                fragment_cycle_viewpager.setCycle(true);
                fragment_cycle_viewpager.viewPager.setScrollable(true);
            }
        }
    }

    /**
     * Requests the guess list when connected; success rebuilds the row through guess, and every
     * response or error ends loading. There is no offline message here.
     */
    private void queryGuessProduct() {
        if (NetUtil.isConnect(mContext)) {
            RetrofitFactory.getApi(IndexApi.class).queryGuessProduct("0").compose(RxSchedulers.<GoodsGuessDto>io_main())
                    .subscribe(new LifeCycleObserver<GoodsGuessDto>(this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull GoodsGuessDto goodsGuessDto) {
                            stopProgress();
                            try {
                                if ("1".equals(goodsGuessDto.getResultFlag())) {
                                    guess(goodsGuessDto);
                                }
                            } catch (Exception e) {
                                stopProgress();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            stopProgress();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Rebuilds the guess row from a GoodsGuessDto in the same way as the FristPageDto variant: one
     * item per product, with tags carrying the bean for taps.
     */
    public void guess(final GoodsGuessDto fristPageDto) {
        LinearLayout layout2 = new LinearLayout(getActivity());
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        if (!CommonUtils.isEmpty(fristPageDto.getbGuessGoodsFormBeans())) {
            for (int i = 0; i < fristPageDto.getbGuessGoodsFormBeans().size(); i++) {
                final int s = i;
                View v = getActivity().getLayoutInflater().inflate(R.layout.item_horizontalscrollview_medicine, null);
                RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.layout);
                // Items are two sevenths of the screen wide and 130 dp tall, matching the other
                // guess row.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(getActivity()) * 2 / 7, ScreenUtil.dip2px(getActivity(), 130));
                layout.setLayoutParams(lp);
                TextView textView = (TextView) v.findViewById(R.id.item_tv_name_horizontalscrollview);
                textView.setText(fristPageDto.getbGuessGoodsFormBeans().get(s).getGoods_name());
                TextView textView2 = (TextView) v.findViewById(R.id.item_tv_price_horizontalscrollview);
                textView2.setText(getActivity().getResources().getString(R.string.rmb) + fristPageDto.getbGuessGoodsFormBeans().get(s).getMob_price());
                ImageView imageView = (ImageView) v.findViewById(R.id.item_iv_horizontalscrollview);
                imageLoader.displayImage(fristPageDto.getbGuessGoodsFormBeans().get(s).getGoods_logo(), imageView, options);

                if (i < fristPageDto.getbGuessGoodsFormBeans().size() - 1) {
                    TextView textView3 = (TextView) v.findViewById(R.id.item_tv_line_horizontalscrollview);
                    textView3.setVisibility(View.VISIBLE);
                }
                layout2.addView(layout);
                layout.setTag(fristPageDto.getbGuessGoodsFormBeans().get(s));
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GuessGoodsFormBean guessGoodsFormBean = (GuessGoodsFormBean) v.getTag();
                        Intent it = new Intent(getActivity(), AaActivity.class);
                        GoodsFormBean goodsFormBean = new GoodsFormBean();
                        goodsFormBean.setGoods_id(guessGoodsFormBean.getGoods_id());
                        goodsFormBean.setMob_price(guessGoodsFormBean.getMob_price());
                        goodsFormBean.setGoods_logo(guessGoodsFormBean.getGoods_logo());
                        it.putExtra("goodsFromBean", goodsFormBean);
                        startActivity(it);
                    }
                });
            }
        }
        // The scroll view takes a single child, so the previous row is cleared first.
        hor_scrollview_medicine.removeAllViews();
        hor_scrollview_medicine.addView(layout2);
    }

    // Counts the flash-sale countdown down by one second on each tick
    private Handler handler = new Handler() {

        // Runs once per tick of timer: subtracts one second from flashSalesDto's server time,
        // formats the remainder as day, hour, minute and second digits, and when all read "00"
        // hides the section and asks for new sale data.
        @Override
        public void handleMessage(android.os.Message msg) {

            // No sale or no time left hides the section and skips formatting.
            if (flashSalesDto == null) {
                rl_searchmedicine_kill.setVisibility(View.GONE);
                return;
            }
            long time = flashSalesDto.getServerTime();
            if (time <= 0) {
                rl_searchmedicine_kill.setVisibility(View.GONE);
                return;
            }
            if (!CommonUtils.isEmpty(flashSalesDto.getServerTime()+"")){
                // The remaining time is kept in milliseconds, so each tick takes 1000 from it.
                flashSalesDto.setServerTime(flashSalesDto.getServerTime() -1000);
                time = flashSalesDto.getServerTime();
            }else {
                rl_searchmedicine_kill.setVisibility(View.GONE);
            }
            // From here time is whole seconds.
            time = time / 1000;
            String h = "";
            String d = "";
            String m = "";
            String s = "";
            // Under 24 hours the day is "0"; at 24 hours or more the hour shows the remainder
            // after whole days. Example: 90,060 s gives 25 hours, so d = (25 - 1) / 24 = 1 and h =
            // 25 % 24 = 1.
            if (time / 3600 < 10) {
                h = "0" + String.valueOf(time / 3600);
                d = "0";
            } else if (time / 3600 >= 24) {
                d = String.valueOf((time / 3600 - time / 3600 % 24) / 24);
                h = String.valueOf(time  / 3600 % 24);
            } else {
                h = String.valueOf(time / 3600);
                d = "0";
            }
            // Pads single-digit hours; example: h "1" becomes "01".
            if (h.length() == 1) {
                h = "0" + h;
            }
            // Minutes and seconds come from what is left after whole hours; example: 90,060 s
            // leaves 60 s, so m is "01" and s is "00".
            if (time % 3600 / 60 < 10) {
                m = "0" + String.valueOf(time % 3600 / 60);
            } else {
                m = String.valueOf(time % 3600 / 60);
            }
            if (time % 3600 % 60 < 10) {
                s = "0" + String.valueOf(time % 3600 % 60);
            } else {
                s = String.valueOf(time % 3600 % 60);
            }
            // The day is padded to two digits; example: d "1" shows "01".
            if (Integer.parseInt(d) < 10) {
                tv_searchmedicine_day.setText("0" + d);
            } else {
                tv_searchmedicine_day.setText(d);
            }
            tv_searchmedicine_hour.setText(h);
            tv_searchmedicine_minote.setText(m);
            tv_searchmedicine_second.setText(s);
            try {
                // When every field reads "00", the section hides and a new flash-sale query
                // refreshes flashSalesDto.
                if ("00".equals(tv_searchmedicine_day.getText().toString()) && "00".equals(tv_searchmedicine_hour.getText().toString()) && "00".equals(tv_searchmedicine_minote.getText().toString()) && "00".equals(tv_searchmedicine_second.getText().toString())) {
                    rl_searchmedicine_kill.setVisibility(View.GONE);
                    queryFlashSalesIndex();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * 0 while the search box rests at its original place, 1 after it slid left; onScroll flips it
     * so each slide runs once per direction.
     */
    int googleEditType = 0;
    /**
     * Stays 0 until the first slide, which records the box's width and resting X together.
     */
    int googleWidth = 0;

    /**
     * 限时抢购
     *
     * @param fristPageDto
     */
    public void xsqg(final FlashSalesDtos fristPageDto) {
        // The countdown timer is created once and posts to handler every second from the start;
        // later calls reuse it.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
        isStop = false;

        try {
            // The section is visible only for a non-empty sale list; anything else, including a
            // failure reading the list, hides it.
            if (fristPageDto.flashSaleResultList != null && fristPageDto.flashSaleResultList.size() > 0) {
                rl_searchmedicine_kill.setVisibility(View.VISIBLE);
            } else {
                rl_searchmedicine_kill.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            rl_searchmedicine_kill.setVisibility(View.GONE);
        }
        LinearLayout layout2 = new LinearLayout(getActivity());
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        if (!CommonUtils.isEmpty(fristPageDto.flashSaleResultList)) {
            for (int i = 0; i < fristPageDto.flashSaleResultList.size(); i++) {
                final int s = i;
                View v = getActivity().getLayoutInflater().inflate(R.layout.item_horizontalscrollview_medicine2, null);
                RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.layout);
                // Sale items are as wide as guess items but 140 dp tall, leaving room for the
                // struck-through original price.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(getActivity()) * 2 / 7, ScreenUtil.dip2px(getActivity(), 140));
                layout.setLayoutParams(lp);
                TextView textView = (TextView) v.findViewById(R.id.item_tv_name_horizontalscrollview);
                textView.setText(fristPageDto.flashSaleResultList.get(s).getGoodsName());
                TextView textView2 = (TextView) v.findViewById(R.id.item_tv_price_horizontalscrollview);
                textView2.setText(getActivity().getResources().getString(R.string.rmb) + fristPageDto.flashSaleResultList.get(s).getActivityPrice());
                ImageView imageView = (ImageView) v.findViewById(R.id.item_iv_horizontalscrollview);
                TextView tv_medicine_price = (TextView) v.findViewById(R.id.tv_medicine_price);
                // Shows the current price struck through beside the activity price set above.
                tv_medicine_price.setText(getActivity().getResources().getString(R.string.rmb) + fristPageDto.flashSaleResultList.get(i).getCurrentPrice());
                tv_medicine_price.getPaint().setAntiAlias(true);//抗锯齿
                // setFlags replaces all paint flags with the strike-through flag, including the
                // anti-alias flag set on the line above.
                tv_medicine_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                imageLoader.displayImage(fristPageDto.flashSaleResultList.get(s).getGoodsMasterImg(), imageView, options);

                if (i < fristPageDto.flashSaleResultList.size() - 1) {
                    TextView textView3 = (TextView) v.findViewById(R.id.item_tv_line_horizontalscrollview);
                    textView3.setVisibility(View.VISIBLE);
                }
                layout2.addView(layout);
                // The FlashSalesDto is kept as the tag so a tap opens AaActivity with that item's
                // goods id.
                layout.setTag(fristPageDto.flashSaleResultList.get(s));
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FlashSalesDto guessGoodsFormBean = (FlashSalesDto) v.getTag();
                        Intent it = new Intent(getActivity(), AaActivity.class);
                        GoodsFormBean goodsFormBean = new GoodsFormBean();
                        goodsFormBean.setGoods_id(guessGoodsFormBean.getGoodsId() + "");
                        it.putExtra("goodsFromBean", goodsFormBean);
                        startActivity(it);
                    }
                });
            }
        }
        // Replaces the strip's single child and asks for a layout pass so the new row is measured.
        hor_scrollview_xsqg.removeAllViews();
        hor_scrollview_xsqg.addView(layout2);
        hor_scrollview_xsqg.requestLayout();
    }

    /**
     * Second carousel found and filled by setCycleViewpager with floor "51" data.
     */
    public CycleViewPager fragment_cycle_viewpager2;

    /**
     * 分类信息
     */

    private void queryProductType() {
        // Requests the category list when connected and, on a "1" flag, fills the grid through
        // goodsTypeFormBeans; errors and build failures are ignored.
        if (NetUtil.isConnect(mContext)) {
            try {
                layout_medicine_title1.setVisibility(View.VISIBLE);
                Gson mGson = new Gson();
                Map<String, String> params = new HashMap<String, String>();
                BaseDto ristPageDto = new BaseDto();
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(getActivity(), "memberFormBean");
                ristPageDto.setMem_id(memberFormBean.getMem_id());// 会员id
                ristPageDto.setArea_code(memberFormBean.getArea_code());// 配送地址编码
                ristPageDto.setAppType("android");
                ristPageDto.setDist_status("1");// 配送地址状态
                params.put("inputParameter", mGson.toJson(ristPageDto));
                // Only "0" is passed to the request; the params map built above is not sent with
                // it.
                RetrofitFactory.getApi(IndexApi.class).queryProductType("0")
                        .compose(RxSchedulers.<GoodsTypeDto>io_main())
                        .subscribe(new LifeCycleObserver<GoodsTypeDto>(this) {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onNext(@NonNull GoodsTypeDto goodsTypeDto) {
                                try {
                                    if ("1".equals(goodsTypeDto.getResultFlag())) {
                                        goodsTypeFormBeans(goodsTypeDto);
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fills the category grid when the DTO has a list, and maps a tapped cell to its type id and
     * name, which go to GoodsGuideSecLevelActivity.
     */
    public void goodsTypeFormBeans(final GoodsTypeDto fristPageDto) {
        if (fristPageDto.getGoodsTypeFormBeans() != null) {
            mAdapterClassification = new HomeClassificationGridAdapter(fristPageDto, getActivity());
            gview_medicine_classification.setAdapter(mAdapterClassification);
            gview_medicine_classification.bindLinearLayout();
            // The listener captures this DTO, so cell indexes always refer to the list that built
            // the grid.
            gview_medicine_classification.setOnCellClickListener(new GridLinearLayout.OnCellClickListener() {
                @Override
                public void onCellClick(int index) {
                    intent = new Intent(getActivity(), GoodsGuideSecLevelActivity.class);
                    intent.putExtra("typeId", fristPageDto.getGoodsTypeFormBeans().get(index).getType_id());
                    intent.putExtra("dirStr", fristPageDto.getGoodsTypeFormBeans().get(index).getType_name());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds the eight local shortcut cells with labels and icons; only cells 4–7 get links,
     * formed from the server address plus a topic path. A four-column grid gives two rows.
     */
    public void indextInit() {
        ArrayList<AdvertImgFormBean> dataList = new ArrayList<AdvertImgFormBean>();
        AdvertImgFormBean aif1 = new AdvertImgFormBean();
        AdvertImgFormBean aif2 = new AdvertImgFormBean();
        AdvertImgFormBean aif3 = new AdvertImgFormBean();
        AdvertImgFormBean aif4 = new AdvertImgFormBean();
        AdvertImgFormBean aif5 = new AdvertImgFormBean();
        AdvertImgFormBean aif6 = new AdvertImgFormBean();
        AdvertImgFormBean aif7 = new AdvertImgFormBean();
        AdvertImgFormBean aif8 = new AdvertImgFormBean();
        aif1.setAd_img_name(TITL_NAME1);
        aif1.setImage(R.drawable.ic_home_all_classify);
        aif2.setAd_img_name(TITL_NAME2);
        aif2.setImage(R.drawable.ic_home_yhq);
        aif3.setAd_img_name(TITL_NAME3);
        aif3.setImage(R.drawable.ic_home_vip);
        aif4.setAd_img_name(TITL_NAME4);
        aif4.setImage(R.drawable.ic_home_order);
        aif5.setAd_img_name(TITL_NAME5);
        // Channel links are the server web address followed by a fixed topic page path.
        aif5.setLink_url(ConstantValue.SERVER_ADDRESS_URL + "/topic/41.html?tag=2");
        aif5.setImage(R.drawable.ic_home_man_channel);
        aif6.setAd_img_name(TITL_NAME6);
        aif6.setLink_url(ConstantValue.SERVER_ADDRESS_URL + "/topic/2.html?tag=2");
        aif6.setImage(R.drawable.ic_home_woman_channel);
        aif7.setAd_img_name(TITL_NAME7);
        aif7.setLink_url(ConstantValue.SERVER_ADDRESS_URL + "/topic/3.html?tag=2");
        aif7.setImage(R.drawable.ic_home_chronic);
        aif8.setAd_img_name(TITL_NAME8);
        aif8.setLink_url(ConstantValue.SERVER_ADDRESS_URL + "/topic/4.html?tag=2");
        aif8.setImage(R.drawable.ic_home_adult_channel);
        dataList.add(aif1);
        dataList.add(aif2);
        dataList.add(aif3);
        dataList.add(aif4);
        dataList.add(aif5);
        dataList.add(aif6);
        dataList.add(aif7);
        dataList.add(aif8);

        // Four empty entries first keep arrayListUrl aligned with cell indexes 0–3, which never
        // read their URL.
        arrayListUrl = new ArrayList<String>();
        arrayListUrl.add("");
        arrayListUrl.add("");
        arrayListUrl.add("");
        arrayListUrl.add("");
        arrayListUrl.add(dataList.get(4).getLink_url());
        arrayListUrl.add(dataList.get(5).getLink_url());
        arrayListUrl.add(dataList.get(6).getLink_url());
        arrayListUrl.add(dataList.get(7).getLink_url());

        diseaseTypeAdapter = new DiseaseTypeAdapter(getActivity(), dataList);
        gview_disease_type.setColumns(4);
        gview_disease_type.setAdapter(diseaseTypeAdapter);
        gview_disease_type.bindLinearLayout();
    }

    private void queryFlashSalesIndex() {
        // With the is限时抢购 flag off, the section is hidden and no request is made.
        if (!ConstantValue.is限时抢购) {
            rl_searchmedicine_kill.setVisibility(View.GONE);
        } else {
            if (NetUtil.isConnect(mContext)) {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    RetrofitFactory.getApi(IndexApi.class).queryFlashSalesIndex("0").compose(RxSchedulers.<FlashSalesDtos>io_main())
                            .subscribe(new LifeCycleObserver<FlashSalesDtos>(this) {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onNext(@NonNull FlashSalesDtos flashSales) {
                                    stopProgress();
                                    try {
                                        if ("1".equals(flashSales.getResultFlag())) {
                                            if (flashSales.flashSaleResultList != null && flashSales.flashSaleResultList.size() > 0) {
                                                // Only a non-empty list replaces flashSalesDto; an
                                                // empty success leaves the previous item driving the
                                                // countdown.
                                                flashSalesDto = flashSales.flashSaleResultList.get(0);
                                            }
                                            flashSalesDtos = flashSales;
                                            Gson gson = new Gson();
                                            Log.i("qwe", gson.toJson(flashSales) + "");
                                            // The strip is rebuilt through the static instance
                                            // reference, which is the latest fragment created.
                                            searchMedicineFragment.xsqg(flashSales);
                                        }
                                    } catch (Exception e) {

                                    }

                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    // A failed request hides the sale section.
                                    rl_searchmedicine_kill.setVisibility(View.GONE);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                } catch (Exception e) {
                    ll_content.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Feeds the countdown view: takes the first sale item's remaining time, formats it as
     * two-digit hours, minutes and seconds without a day split, builds seckillFormBean from
     * flashSalesDto, and starts the view.
     */
    public void fristPageDto() {
        long time = 0;
        // Without any sale items the time stays 0, so every field formats as "00", and the
        // placeholder is not hidden.
        if (flashSalesDtos != null && flashSalesDtos.flashSaleResultList != null && flashSalesDtos.flashSaleResultList.size() > 0) {
            time = flashSalesDtos.flashSaleResultList.get(0).getServerTime();
            iv_no_kill.setVisibility(View.GONE);
        }
        // Hours here are not reduced by days; example: 90,061 s gives h "25", m "01", s "01".
        time = time / 1000;
        String h = "";
        String m = "";
        String s = "";
        if (time / 3600 < 10) {
            h = "0" + String.valueOf(time / 3600);
        } else {
            h = String.valueOf(time / 3600);
        }
        if (time % 3600 / 60 < 10) {
            m = "0" + String.valueOf(time % 3600 / 60);
        } else {
            m = String.valueOf(time % 3600 / 60);
        }
        if (time % 3600 % 60 < 10) {
            s = "0" + String.valueOf(time % 3600 % 60);
        } else {
            s = String.valueOf(time % 3600 % 60);
        }
        // Creating this bean also enables the countdown view's click handler.
        seckillFormBean = new SeckillFormBean();
        seckillFormBean.setSeckill_price(flashSalesDto.getActivityPrice() + "");
        seckillFormBean.setCost_price(flashSalesDto.getCurrentPrice() + "");
        seckillFormBean.setSeckill_goods_name(flashSalesDto.getGoodsName());
        seckillFormBean.setImg_src(flashSalesDto.getGoodsMasterImg());

        layout_medicine_sec_kill.setTime(h, m, s, seckillFormBean);
        layout_medicine_sec_kill.setTimeOverListener(new RushBuyCountDownTimerView.TimeOverListener() {
            @Override
            public void isTimeOver(boolean isTimeOver) {
            }
        });
        layout_medicine_sec_kill.start();
    }

    /**
     * Fetches the service phone number and stores it in ConstantValue.customPhone for other
     * screens; results are only logged on error or completion.
     */
    public void getCallPhone() {
        RetrofitFactory.getApi(IndexApi.class).telCounsel("").compose(RxSchedulers.<BaseDto>io_main())
                .subscribe(new LifeCycleObserver<BaseDto>(this) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(@NonNull BaseDto packageDetail) {
                        try {
                            ConstantValue.customPhone = packageDetail.tel;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("asd", "123");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("asd", "321");
                    }
                });
    }

    /**
     * Applies data prepared by background HTTP callbacks on the handler's looper: 2001 loads the
     * floor images, 2002 fills the second carousel, 2003 shows the first health-care page.
     */
    public class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    setFloordataOne();
                    break;
                case 2002:
                    // The carousel is only filled once floordata has built its list.
                    if (fadeAdDatas != null) {
                        setCycleViewpager(fadeAdDatas);
                    }
                    break;
                case 2003:
                    // Each new parse restarts the ticker display at page 0, though healthPage
                    // keeps its old value.
                    setgetHealthCareInit(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts the text under what -901 to ListFragment's static handler.
     */
    public void sendListFragment(String s) {
        Message msg = new Message();
        msg.what = -901;
        msg.obj = s;
        ListFragment.mHandler.sendMessage(msg);
        Log.i("asd", "SearchMedicineFRAGMENT LINE 1809");
    }

    /**
     * These overloads post a caller-chosen what code, with the DTO as obj where one is set, to
     * ListFragment's static handler.
     */
    public void sendListFragment(int s, GoodsTypeDto g) {
        Message msg = new Message();
        msg.what = s;
        msg.obj = g;
        ListFragment.mHandler.sendMessage(msg);
        Log.i("asd", "SearchMedicineFRAGMENT LINE 1816");
    }

    public void sendListFragment(int s, GoodsGuessDto g) {
        Message msg = new Message();
        msg.what = s;
        msg.obj = g;
        ListFragment.mHandler.sendMessage(msg);
        Log.i("asd", "SearchMedicineFRAGMENT LINE 1816");
    }

    public void sendListFragment(int s) {
        Message msg = new Message();
        msg.what = s;
        ListFragment.mHandler.sendMessage(msg);
        Log.i("asd", "SearchMedicineFRAGMENT LINE 1824");
    }

    /**
     * Posts only the what code; the FlashSalesDtos argument is not attached to the message.
     */
    public void sendListFragment(int s, FlashSalesDtos g) {
        Message msg = new Message();
        msg.what = s;
        ListFragment.mHandler.sendMessage(msg);
        Log.i("asd", "SearchMedicineFRAGMENT LINE 1824");
    }

    /**
     * Animates the view's left margin from b to e over time milliseconds; the view's layout params
     * must be RelativeLayout.LayoutParams for the cast.
     */
    public void 设置属性动画X(final View view, float b, float e, int time) {
        ValueAnimator anim = ValueAnimator.ofFloat(b, e);
        anim.setDuration(time);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The float is truncated to whole pixels each frame, followed by a layout request
                // so the new margin takes effect.
                lp.leftMargin = (int) currentValue;
                Log.i("qwert", "" + lp.leftMargin + "");
                view.requestLayout();
            }
        });

        anim.start();
    }

    /**
     * Animates the view's width from b to e over time milliseconds, relayouting each frame.
     */
    public void 设置属性动画(final View view, float b, float e, int time) {
        ValueAnimator anim = ValueAnimator.ofFloat(b, e);
        anim.setDuration(time);//设置时间
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                view.getLayoutParams().width = (int) currentValue;
                view.requestLayout();
            }
        });
        anim.start();

    }

    /**
     * Moves the view's Y from b to e. When the animation ends it puts rl_ll_move back at Y 0,
     * whatever view was animated, and advances the health-care page so the reset lines up with the
     * new texts.
     */
    public void 设置属性动画Y(final View view, float b, float e, int time) {
        ValueAnimator anim = ValueAnimator.ofFloat(b, e);
        anim.setDuration(time);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rl_ll_move.setY(0);
                try {
                    // Errors from refilling the rows, such as an empty list, are ignored so the
                    // next tick can still run.
                    setgetHealthCareTextView();
                } catch (Exception e) {

                }

            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                view.setY(currentValue);
                view.requestLayout();
            }
        });
        anim.start();

    }

    /**
     * Cleared by xsqg; nothing shown here reads it.
     */
    private boolean isStop;

    // Scrolls the health-care rows up by half their height
    private Handler handler2 = new Handler() {

        // Every tick of timer2 moves the rows up by half their height over 600 ms; example: a 200
        // px container moves 100 px, then snaps back and shows the next page.
        @Override
        public void handleMessage(android.os.Message msg) {
            设置属性动画Y(rl_ll_move, rl_ll_move.getY(), rl_ll_move.getY() - rl_ll_move.getHeight() / 2, 600);
        }

    };

    public void setTimer() {
        // Cancels a previous timer so repeated onCreateView calls never leave two tickers posting.
        if (timer2 != null) {
            timer2.cancel();
        }
        timer2 = new Timer();
        // First tick fires at once, then every 2500 ms, always posting through handler2 on its
        // looper.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                handler2.sendEmptyMessage(0);
            }
        }, 0, 2500);
    }


    RelativeLayout rl_searchmedicine_cnxy;
    public TextView tv_searchmedicine_cnxh;

    /**
     * Loads floor "50" images into the three views and sets each tap to open its link in the web
     * view, titled from the item. The list needs at least three items; a shorter one throws and is
     * only logged.
     */
    public void setFloordataOne() {
        try {
            // Image paths are relative, so they are joined to the image server address.
            imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS_DY + floordataOnes.get(0).image, iv_searchmedicine_zst1, options);
            imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS_DY + floordataOnes.get(1).image, iv_searchmedicine_zst2, options);
            imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS_DY + floordataOnes.get(2).image, iv_searchmedicine_zst3, options);
            // Each listener reads floordataOnes when tapped, so a later parse changes where a tap
            // leads.
            iv_searchmedicine_zst1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent Intent1 = new Intent(mContext, IndexWebViewActivity.class);
                    Intent1.putExtra("url", ConstantValue.SERVER_ADDRESS_URL + floordataOnes.get(0).linkUrl);
                    Intent1.putExtra("name", floordataOnes.get(0).title);
                    startActivity(Intent1);
                }
            });
            iv_searchmedicine_zst2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent Intent1 = new Intent(mContext, IndexWebViewActivity.class);
                    Intent1.putExtra("url", ConstantValue.SERVER_ADDRESS_URL + floordataOnes.get(1).linkUrl);
                    Intent1.putExtra("name", floordataOnes.get(1).title);
                    startActivity(Intent1);
                }
            });
            iv_searchmedicine_zst3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent Intent1 = new Intent(mContext, IndexWebViewActivity.class);
                    Intent1.putExtra("url", ConstantValue.SERVER_ADDRESS_URL + floordataOnes.get(2).linkUrl);
                    Intent1.putExtra("name", floordataOnes.get(2).title);
                    startActivity(Intent1);
                }
            });
        } catch (Exception e) {
            Log.i("asd", e.toString());
        }
    }

    /**
     * Floor "50" items, replaced by each floordata response.
     */
    List<Floordata> floordataOnes;
    /**
     * Floor "51" items for the second carousel, replaced by each floordata response.
     */
    ArrayList<AdvImgInfo> fadeAdDatas;



    //轮播图
    public void setCycleViewpager(ArrayList<AdvImgInfo> fadeAdDatas) {
        // Fills the second carousel: sizes it to a third of the screen width, hides it and its
        // title when the list is empty, disables cycling for a single image, and attaches the same
        // topic/product tap routing as the top banner.
        tv_searchmedicine_jptj = (TextView) rootView.findViewById(R.id.tv_searchmedicine_jptj);
        fragment_cycle_viewpager2 = (CycleViewPager) this.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager2);
        if (fragment_cycle_viewpager2 == null) {
            fragment_cycle_viewpager2 = (CycleViewPager) this.getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager2);
        }
        if (fragment_cycle_viewpager2 == null) {
            fragment_cycle_viewpager2 = (CycleViewPager) this.getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_cycle_viewpager2);
        }
        // Example: a 1080 px wide screen gives a 360 px tall carousel.
        fragment_cycle_viewpager2.getView().getLayoutParams().height = (int) (BaseApplication.screenWidth / 3f);
        if (fadeAdDatas.size() == 0) {
            fragment_cycle_viewpager2.getRootView().setVisibility(View.GONE);
            tv_searchmedicine_jptj.setVisibility(View.GONE);
        } else {
            fragment_cycle_viewpager2.getRootView().setVisibility(View.VISIBLE);
            tv_searchmedicine_jptj.setVisibility(View.VISIBLE);
        }
        // A single image turns off cycling, wheeling and swiping.
        if (fadeAdDatas == null || fadeAdDatas.size() == 1) {
            fragment_cycle_viewpager2.setWheel(false);
            fragment_cycle_viewpager2.setCycle(false);
            fragment_cycle_viewpager2.setTime(999999);
            fragment_cycle_viewpager2.viewPager.setScrollable(false);
        }
        // Images are only attached when there is at least one.
        if (fadeAdDatas.size() > 0) {
            CycleViewUtils.initialize(fadeAdDatas, getActivity(), fragment_cycle_viewpager2, ImageView.ScaleType.FIT_XY, new CycleViewPager.ImageCycleViewListener() {
                @Override
                public void onImageClick(AdvImgInfo info, int postion, View imageView) {
                    boolean result = info.getAdvLinkUrl().contains("topic");
                    if (result) {
                        Intent Intent1 = new Intent(mContext, IndexWebViewActivity.class);
                        Intent1.putExtra("url", ConstantValue.SERVER_ADDRESS_URL + info.getAdvLinkUrl());
                        Intent1.putExtra("name", info.advTitle);
                        startActivity(Intent1);
                    } else {
                        if (info.getAdvLinkUrl().indexOf("product") != -1) {
                            String a = info.getAdvLinkUrl();
                            // Example: "/product/88.html" opens goods id "88"; a link without
                            // "topic" whose second-to-last part is not "product" does nothing.
                            String[] s = a.split("/");
                            if ("product".equals(s[s.length - 2])) {
                                Intent it = new Intent(mContext, AaActivity.class);
                                GoodsFormBean goodsFormBean = new GoodsFormBean();
                                String goodsID = s[s.length - 1];
                                goodsID = goodsID.replace(".html", "");
                                goodsFormBean.setGoods_id(goodsID);
                                it.putExtra("goodsFromBean", goodsFormBean);
                                mContext.startActivity(it);

                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Posts to the floor endpoint with no parameters and scans the returned rows: id "50" becomes
     * floordataOnes and id "51" becomes fadeAdDatas, each followed by a post to MHandler so views
     * are updated there.
     */
    public void floordata() {
        Map<String, String> params = new HashMap<String, String>();
        // The callback may run off the main thread; it only stores data and posts codes, leaving
        // view work to MHandler.
        HttpBase.post(ConstantValue.SERVER_ADDRESS + "index/floor/floordata.action", params, new HttpCallback() {
            @Override
            public void onResponse(String string) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject != null) {
                        JSONArray jsonArray = jsonObject.getJSONArray("rows");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                if (json != null) {
                                    // Floor ids are compared as strings, so numeric or string ids
                                    // in the JSON both match.
                                    if ("50".equals(json.getString("id"))) {
                                        JSONArray datas = json.getJSONArray("datas");
                                        floordataOnes = new ArrayList<Floordata>();
                                        for (int j = 0; j < datas.length(); j++) {
                                            JSONObject jsonObject1 = (JSONObject) datas.get(j);
                                            Gson gson = new Gson();
                                            Floordata floordata = gson.fromJson(jsonObject1.toString(), Floordata.class);
                                            // The title is copied explicitly after Gson mapping so
                                            // each item carries it.
                                            floordata.title = jsonObject1.getString("title");
                                            floordataOnes.add(floordata);
                                        }
                                        mHandler.sendEmptyMessage(2001);
                                    }
                                    // Both ids are checked for every row, so one response can fill
                                    // both lists.
                                    if ("51".equals(json.getString("id"))) {
                                        JSONArray datas = json.getJSONArray("datas");
                                        fadeAdDatas = new ArrayList<AdvImgInfo>();

                                        for (int j = 0; j < datas.length(); j++) {
                                            JSONObject jsonObject2 = (JSONObject) datas.get(j);
                                            AdvImgInfo floordata = new AdvImgInfo();
                                            // The item id must be numeric text; a non-numeric id
                                            // throws NumberFormatException, which the
                                            // JSONException catch does not handle.
                                            floordata.setAdvImgResId(Integer.parseInt(jsonObject2.getString("id")));
                                            floordata.setAdvImgUrl(HttpConstant.SERVER_IMAGE_ADDRESS_DY + jsonObject2.getString("image"));
                                            floordata.setAdvLinkUrl(jsonObject2.getString("linkUrl"));
                                            floordata.advTitle = jsonObject2.getString("title");
                                            fadeAdDatas.add(floordata);
                                        }

                                        // Posted after the whole list is built so the carousel
                                        // never sees a partial list.
                                        mHandler.sendEmptyMessage(2002);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String string) {

            }
        });
    }

    /**
     * One ticker page: two entries A and B, each with a title for the left label, text for the
     * content view, and a link.
     */
    class HealthCareText {
        String leftTextA;
        String rightTextA;
        String leftTextB;
        String rightTextB;
        String urlA;
        String urlB;
    }

    /**
     * Pages of health-care entries, rebuilt by each getHealthCare response.
     */
    List<HealthCareText> healthCareTexts;

    /**
     * Posts to the health-care endpoint and pairs consecutive rows into pages; example: rows 0–3
     * make two pages, (0, 1) and (2, 3). It then posts 2003 so the first page is shown.
     */
    public void getHealthCare() {
        Map<String, String> params = new HashMap<String, String>();
        HttpBase.post(ConstantValue.SERVER_ADDRESS + "index/healthCare/getHealthCare.action", params, new HttpCallback() {
            @Override
            public void onResponse(String string) {
                try {
                    // The list is replaced before parsing, so a failed parse leaves only the pages
                    // built before the failure.
                    healthCareTexts = new ArrayList<HealthCareText>();
                    JSONObject jsonObject = new JSONObject(string);
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    // Steps two rows at a time; with an odd row count the final get(i + 1) throws
                    // JSONException, so 2003 is not posted, though the complete pairs stay in the
                    // list.
                    for (int i = 0; i < jsonArray.length(); i += 2) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i + 1);
                        HealthCareText healthCareText = new HealthCareText();
                        healthCareText.leftTextA = jsonObject1.getString("title");
                        healthCareText.rightTextA = jsonObject1.getString("context");
                        healthCareText.urlA = jsonObject1.getString("url");
                        healthCareText.leftTextB = jsonObject2.getString("title");
                        healthCareText.rightTextB = jsonObject2.getString("context");
                        healthCareText.urlB = jsonObject2.getString("url");
                        healthCareTexts.add(healthCareText);
                    }
                    // Display happens on MHandler's looper rather than in this callback.
                    mHandler.sendEmptyMessage(2003);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String string) {
                Log.i("asd", "error:" + string);
            }
        });
    }
}
