/*
 * Builds and drives the home page. onCreateView inflates the layout once, wires the click handlers
 * and the fixed shortcut grid, then lazyLoad calls requestHomeData once the view is prepared and
 * visible. requestHomeData starts four independent Retrofit requests: banner ads, hot goods, goods
 * categories and flash sales. Their results are kept in fields and mostly forwarded as Messages
 * with negative what codes to ListFragment.mHandler, while guess, xsqg, goodsTypeFormBeans,
 * AdvertImgUpdate and fristPageDto rebuild the matching views. A Timer ticks handler once a second
 * to count down the first flash-sale item's serverTime, and onDestroy stops it; the unread badge
 * count msgNum is shared by updateUI, AdvertImgUpdate and onActivityResult.
 */
package com.zalrelor.user.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.IndexWebViewActivity;
import com.zalrelor.user.activity.IntergralActivity;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.RecomActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.home.GoodsGuideSecLevelActivity;
import com.zalrelor.user.activity.home.ShoppingGuideActivity;
import com.zalrelor.user.activity.home.SymptomaticMedicineActivity;
import com.zalrelor.user.activity.home.WebViewActivity;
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
import com.zalrelor.user.view.CommonScrollView.OnScrollListener;
import com.zalrelor.user.view.GridLinearLayout;
import com.zalrelor.user.view.GridLinearLayoutView;
import com.zalrelor.user.view.RushBuyCountDownTimerView;
import com.zalrelor.user.view.cycleview.AdvImgInfo;
import com.zalrelor.user.view.cycleview.CycleViewPager;
import com.zalrelor.user.view.cycleview.CycleViewUtils;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.zalrelor.user.view.pullRefreshView.PullRefreshScrollView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.advertImg.AdvertImgDto;
import com.obleLor.wangyao_data_interface.advertImg.AdvertImgFormBean;
import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.fristPage.FristPageDto;
import com.obleLor.wangyao_data_interface.fristPage.GuessGoodsFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.goodsGuess.GoodsGuessDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeDto;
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
import java.util.Timer;
import java.util.TimerTask;

public class SearchMedicineFragment extends LazyLoadBaseFragment implements OnScrollListener,
        OnClickListener, BaseFragment.LocationChangedListener {
    /**
     * Static reference to the instance whose view was last created, assigned in onCreateView, so
     * other code can reach this fragment without being handed it.
     */
    public static SearchMedicineFragment searchMedicineFragment = null;
    private View rootView;
    private LinearLayout tv_medicine_title_scancode, tv_medicine_title_voice;
    private RelativeLayout layout_medicine_search;
    private RelativeLayout messageRelativeBtn;
    private RelativeLayout layout_medicine_title1;
    /**
     * Category and discount grids, both set to three columns in onCreateView and filled by
     * goodsTypeFormBeans and updateUI.
     */
    private GridLinearLayout gview_medicine_classification, gview_medicine_discount;
    private HorizontalScrollView hor_scrollview_medicine;
    private CommonScrollView scroll_medicine_serach;
    private TextView tv_medicine_top;
    /**
     * Countdown view for the first flash-sale item; started by fristPageDto and stopped in
     * onDestroy.
     */
    private RushBuyCountDownTimerView layout_medicine_sec_kill;
    private LinearLayout layout_medicine_shopping_guide,
            layout_medicine_medicine_search, layout_medicine_price_compare;
    private RelativeLayout layout_medicine_location;
    /**
     * Package-private, like ll_error and pullRefresLinearLayoutView, so the response listeners in
     * this package can switch between content and error layouts themselves.
     */
    LinearLayout ll_content;
    private TextView tv_medicine_location_label;
    // 扫描标识的动画
    private AnimationDrawable scanAnimation;
    private HomeClassificationGridAdapter mAdapterClassification;
    private SearchMedicineGridAdapter mAdapterDiscount;
    private DiseaseTypeAdapter diseaseTypeAdapter;
    /**
     * Parallel to the eight shortcut entries built in indextInit and read by the shortcut click
     * handler with the clicked cell index.
     */
    private ArrayList<String> arrayListUrl;
    private TextView tv_all_type;
    // 广告轮播图
    private CycleViewPager fragment_cycle_viewpager;
    // 用于获取位置信息
    private ErrandsBDLocation errandsBDLocation;
    private Context mContext;
    /**
     * Labels of the eight shortcut cells in display order; a cell's position 0 to 7 decides what a
     * tap on it does.
     */
    private final String TITL_NAME1 = "全部分类";
    private final String TITL_NAME2 = "购物车";
    private final String TITL_NAME3 = "会员中心";
    private final String TITL_NAME4 = "我的订单";
    private final String TITL_NAME5 = "男科频道";
    private final String TITL_NAME6 = "女性频道";
    private final String TITL_NAME7 = "慢性病";
    private final String TITL_NAME8 = "成人频道";

    /**
     * Pull-to-refresh container; nearly every request callback ends its refresh state, whatever
     * the outcome.
     */
    PullRefreshScrollView pullRefresLinearLayoutView;
    LinearLayout ll_error;
    private LinearLayout ll_progressBar;
    private ImageView iv_error_icon, dialog_view;
    private TextView tv_error_tips, tv_get_agin;
    private RxPermissions permissions;
    private Intent intent;
    private RelativeLayout rl_searchmedicine_kill;
    private GridLinearLayoutView gview_disease_type;
    private LinearLayout ll_share;
    public Button btn_main_jfsc;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private HorizontalScrollView hor_scrollview_xsqg;
    /**
     * Set true once the view is built and cleared by lazyLoad, so lazyLoad sends the home requests
     * once per view creation.
     */
    private boolean isPrepared;
    private RelativeLayout rl_top;
    /**
     * Created once by xsqg, reused by later calls, and cancelled and cleared in onDestroy.
     */
    private Timer timer;
    private RxPermissionsFragment rxPermissionsFragment;
    /**
     * Request code for the message box screen; onActivityResult matches it to lower the unread
     * badge.
     */
    private int startMsgCode = 1001;
    private TextView tv_medicine_message_num;
    /**
     * Unread message count behind the badge; set by updateUI or AdvertImgUpdate and reduced in
     * onActivityResult.
     */
    private int msgNum = 0;
    private AdvertImgDto advertImgDto;
    /**
     * Last successful first-page response, stored by FristPageResponseListener just before it
     * calls updateUI.
     */
    FristPageDto mFristPageDto;
    private StoreInfoAdapter sia;
    /**
     * locationChanged only acts while this is true, so only the first location delivery updates
     * the label or can show the permission dialog.
     */
    private boolean isFirstLoad = true;
    private boolean isStop;
    float rx;
    float ry;

    /**
     * Hour, minute and second fields of the flash-sale countdown, rewritten by handler on every
     * tick.
     */
    private TextView tv_searchmedicine_hour,tv_searchmedicine_minote,tv_searchmedicine_second;

    /**
     * Sets up what does not depend on the view: the location listener, the runtime permission
     * helper, the shared image loader with its display options, and an empty store adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("asd","onCreate begin");
        super.onCreate(savedInstanceState);
        // Registers this fragment so its locationChanged receives location updates.
        setLocationChangedListener(this);
        permissions = new RxPermissions(getActivity());
        imageLoader = ImageLoader.getInstance();
        // Shared options for every product image: the empty icon while loading, for an empty URI
        // and on failure, memory and disk caching, RGB_565 bitmaps at 2 bytes per pixel instead of
        // 4, and downsampling by whole-number factors to save memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty).showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        sia = new StoreInfoAdapter(getActivity(), new ArrayList<>());
        Log.i("asd","onCreate end");
    }

    /**
     * Reads the location passed in the intent on the first delivery only and writes its city into
     * the title bar label.
     */
    @Override
    public void locationChanged(Intent intent) {
        try {
            // The flag is cleared before any work, so later deliveries are ignored even if
            // handling this one fails.
            if (isFirstLoad) {
                isFirstLoad = false;
                errandsBDLocation = (ErrandsBDLocation) intent
                        .getSerializableExtra("service_baidu_location");

                // A missing location or empty city counts as a location failure, so the user is
                // pointed to the system settings.
                if (errandsBDLocation == null
                        || CommonUtils.isEmpty(errandsBDLocation.getCity())) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("请检查是否开启定位权限");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setTitle("提示信息");
                    // Not cancelable, so the dialog can only be left through the confirm button,
                    // which opens the system location source settings screen.
                    builder.setCancelable(false);
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // 关闭当前的提示窗口，并且跳转到定位权限的窗口
                                    Intent intent = new Intent(
                                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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
            // A failure still clears the flag, so the first-load handling is never retried.
            isFirstLoad = false;
            e.printStackTrace();
        }
    }

    /**
     * Replaces the content with the loading layout and starts the frame animation taken from
     * dialog_view's background, only if it is not already running.
     */
    private void setProgress() {
        ll_progressBar.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        if (scanAnimation != null && !scanAnimation.isRunning()) {
            // 启动动画
            scanAnimation.start();
        }
    }

    /**
     * Reverses setProgress and is public so the response listeners can call it. The fade-in plays
     * only for a normal load: a pull refresh sets isfresh beforehand, and the flag is reset here
     * so the next load fades in again.
     */
    public void stopProgress() {
        ll_progressBar.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        if (!isfresh)
            ll_content.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in));
        isfresh = false;
        if (scanAnimation != null) {
            // 停止动画
            scanAnimation.stop();
        }
    }

    /**
     * True from the start of a pull refresh until the next stopProgress; suppresses the fade-in
     * animation.
     */
    private boolean isfresh = false;

    /**
     * Builds the view and all its handlers only on the first call; later calls hand back the same
     * rootView, so view state survives the fragment's view being recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("asd","onCreateView begin");
        searchMedicineFragment = this;
        mContext = getActivity();
        // 已有根视图时复用，先从旧的父布局中移除
        if (rootView != null) {
            // Android lets a view have only one parent, so a reused rootView must be detached from
            // its old container before it is returned and attached again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_searchmedicine, null);
            rl_searchmedicine_kill = (RelativeLayout) rootView.findViewById(R.id.rl_searchmedicine_kill);
            // Opens IntergralActivity with no login check, unlike btn_main_jfsc below.
            rootView.findViewById(R.id.btn_searchmedicine_jfsc).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), IntergralActivity.class));
                }
            });
            btn_main_jfsc = (Button) rootView.findViewById(R.id.btn_main_jfsc);
            tv_searchmedicine_hour= (TextView) rootView.findViewById(R.id.tv_searchmedicine_hour);
            tv_searchmedicine_minote= (TextView) rootView.findViewById(R.id.tv_searchmedicine_minote);
            tv_searchmedicine_second= (TextView) rootView.findViewById(R.id.tv_searchmedicine_second);
            btn_main_jfsc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the member saved under "memberFormBean"; if there is none or its
                    // mem_id is empty the user is sent to login instead.
                    MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");
                    if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id()))
                        startActivity(new Intent(getActivity(), IntergralActivity.class));
                    else
                        toLogin();
                }
            });
            ll_error = (LinearLayout) rootView
                    .findViewById(R.id.ll_error);
            iv_error_icon = (ImageView) rootView
                    .findViewById(R.id.iv_error_icon);

            tv_error_tips = (TextView) rootView
                    .findViewById(R.id.tv_error_tips);
            tv_get_agin = (TextView) rootView.findViewById(R.id.get_again);
            // get_again is the retry button on the error layout; onClick resends all home requests
            // for it.
            tv_get_agin.setOnClickListener(this);

            // 病种列表数据进行适配
            gview_disease_type = (GridLinearLayoutView) rootView.findViewById(R.id.gview_disease_type);

            // Shortcut cell taps: the cell index picks between a web page and one of four native
            // actions.
            gview_disease_type.setOnCellClickListener(new GridLinearLayoutView.OnCellClickListener() {

                @Override
                public void onCellClick(int index) {
                    // The entry's own link URL is replaced by the parallel arrayListUrl slot, so
                    // arrayListUrl decides the target.
                    AdvertImgFormBean advertImgFormBean = diseaseTypeAdapter.getList().get(index);
                    String link_url = advertImgFormBean.getLink_url();
                    if (arrayListUrl != null) {
                        link_url = arrayListUrl.get(index);
                        // Indexes 4 to 7 open IndexWebViewActivity with the slot's URL and the
                        // entry's name, so a tap on cell 5 loads arrayListUrl.get(5); indexes 0 to
                        // 3 go to the switch.
                        if (index > 3) {
                            Intent Intent = new Intent(mContext,
                                    IndexWebViewActivity.class);
                            Intent.putExtra("url", link_url);
                            Intent.putExtra("name", advertImgFormBean.getAd_img_name());
                            startActivity(Intent);
                        } else {
                            switch (index) {
                                case 0:
                                    intent = new Intent(getActivity(), ShoppingGuideActivity.class);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    // Cells 1, 2 and 3 post what 1, 2 or 3 to
                                    // MainActivity.mainHandler instead of starting an activity
                                    // here.
                                    MainActivity.mainHandler.sendEmptyMessage(1);
                                    break;
                                case 2:
                                    MainActivity.mainHandler.sendEmptyMessage(2);
                                    break;
                                case 3:
                                    MainActivity.mainHandler.sendEmptyMessage(3);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }

                }
            });

            rl_top = (RelativeLayout) rootView.findViewById(R.id.rl_top);
            ll_content = (LinearLayout) rootView
                    .findViewById(R.id.ll_content);
            ll_progressBar = (LinearLayout) rootView.findViewById(R.id.ll_progressBar);
            dialog_view = (ImageView) rootView.findViewById(R.id.dialog_view);
            // The loading animation is dialog_view's background, so the layout must give it an
            // animation-list drawable or this cast throws ClassCastException.
            scanAnimation = (AnimationDrawable) dialog_view.getBackground();

            tv_medicine_title_scancode = (LinearLayout) rootView.findViewById(R.id.tv_medicine_title_scancode);
            tv_medicine_title_scancode.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Asks for the camera permission through RxPermissions; a grant opens
                    // CaptureActivity for a result with request code 0, a denial shows a toast.
                    permissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean){
                                Intent it = new Intent(getActivity(), CaptureActivity.class);
                                startActivityForResult(it, 0);
                            }else {
                                Toast.makeText(mContext, "请授予相机权限", Toast.LENGTH_LONG).show();
                            }
                        }
                    });


                }
            });

            layout_medicine_search = (RelativeLayout) rootView
                    .findViewById(R.id.layout_medicine_search);
            layout_medicine_search.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent it = new Intent(getActivity(),
                            SearchProductActivity.class);
                    startActivity(it);
                }
            });

            tv_medicine_title_voice = (LinearLayout) rootView
                    .findViewById(R.id.tv_medicine_title_voice);
            tv_medicine_title_voice.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent it = new Intent(getActivity(), IatDemo.class);
                    startActivity(it);
                }
            });
            layout_medicine_location = (RelativeLayout) rootView
                    .findViewById(R.id.layout_medicine_location);
            ll_share = (LinearLayout) rootView.findViewById(R.id.ll_share);
            ll_share.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    startActivity(new Intent(getActivity(), RecomActivity.class));
                }
            });
            tv_medicine_location_label = (TextView) rootView
                    .findViewById(R.id.tv_medicine_location_label);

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
            // Both grids lay out three cells per row.
            gview_medicine_classification.setColumns(3);
            gview_medicine_discount.setColumns(3);
            layout_medicine_search = (RelativeLayout) rootView
                    .findViewById(R.id.layout_medicine_search);

            // The scroll view has android.R.id.list as its id; its scroll events reach onScroll
            // through the listener set below.
            scroll_medicine_serach = (CommonScrollView) rootView
                    .findViewById(android.R.id.list);
            // 返回头部按钮
            tv_medicine_top = (TextView) rootView
                    .findViewById(R.id.tv_medicine_top);
            // Placeholder shown while there is no flash sale; fristPageDto hides it once sale data
            // exists, and a tap on it only shows a toast.
            iv_no_kill = (ImageView) rootView .findViewById(R.id.iv_no_kill);
            iv_no_kill.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "暂时无秒杀活动", Toast.LENGTH_SHORT).show();
                }
            });
            // 秒杀的布局
            layout_medicine_sec_kill = (RushBuyCountDownTimerView) rootView
                    .findViewById(R.id.layout_medicine_sec_kill);
            // Does nothing until fristPageDto has built seckillFormBean.
            layout_medicine_sec_kill.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (seckillFormBean != null) {
                        Intent it = new Intent(mContext, AaActivity.class);
                        GoodsFormBean goodsFormBean = new GoodsFormBean();
                        goodsFormBean.setGoods_id(flashSalesDto.getGoodsId()+"");
                        it.putExtra("goodsFromBean", goodsFormBean);
                        // The goods id is checked as text: a null id or a value that prints as "0"
                        // shows the no-activity toast instead of opening AaActivity.
                        if(flashSalesDto.getGoodsId() != null && !"0".equals(""+flashSalesDto.getGoodsId()))
                            mContext.startActivity(it);
                        else
                            Toast.makeText(getActivity(), "暂时无秒杀活动", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            hor_scrollview_medicine = (HorizontalScrollView) rootView
                    .findViewById(R.id.hor_scrollview_medicine);

            hor_scrollview_xsqg = (HorizontalScrollView) rootView.findViewById(R.id.hor_scrollview_xsqg);
            // The flash-sale strip starts visible; xsqg fills it and queryFlashSalesIndex can hide
            // its section.
            hor_scrollview_xsqg.setVisibility(View.VISIBLE);
            layout_medicine_title1 = (RelativeLayout) rootView .findViewById(R.id.layout_medicine_title_t);
            layout_medicine_shopping_guide = (LinearLayout) rootView .findViewById(R.id.layout_medicine_shopping_guide);
            layout_medicine_shopping_guide.setOnClickListener(this);
            layout_medicine_medicine_search = (LinearLayout) rootView .findViewById(R.id.layout_medicine_medicine_search);
            layout_medicine_medicine_search.setOnClickListener(this);
            layout_medicine_price_compare = (LinearLayout) rootView .findViewById(R.id.layout_medicine_price_compare);
            layout_medicine_price_compare.setOnClickListener(this);
            tv_medicine_top = (TextView) rootView.findViewById(R.id.tv_medicine_top);
            tv_medicine_top.setOnClickListener(this);
            scroll_medicine_serach.setOnScrollListener(this);
            pullRefresLinearLayoutView = (PullRefreshScrollView) rootView.findViewById(R.id.pullRefresLinearLayoutView);
            // Load-more completes at once and only shows a message; load more is also switched off
            // below.
            pullRefresLinearLayoutView.setOnLoadListener(new PullRefreshScrollView.OnLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    pullRefresLinearLayoutView.onLoadMoreComplete();
                    ((BaseActivity) getActivity()).showMessage("加载更多");
                }
            });

            pullRefresLinearLayoutView.setOnRefreshListener(new PullRefreshScrollView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Marks this load as a pull refresh so stopProgress skips the fade-in, then
                    // resends all four requests.
                    isfresh = true;
                    requestHomeData();
                }
            });
            // Pull-to-refresh and load-more both start disabled on this view.
            pullRefresLinearLayoutView.setCanRefresh(false);
            pullRefresLinearLayoutView.setCanLoadMore(false);

            pullRefresLinearLayoutView
                    .setOnStartRefreshListener(new PullRefreshScrollView.OnStartRefreshListener() {

                        @Override
                        public void onStart() {
                            // The top bar is transparent while a refresh runs; onEnd restores its
                            // background and shows the title row again.
                            rl_top.setBackgroundResource(android.R.color.transparent);
                        }
                    });
            pullRefresLinearLayoutView
                    .setOnEndRefreshListener(new PullRefreshScrollView.OnEndRefreshListener() {

                        @Override
                        public void onEnd() {
                            layout_medicine_title1.setVisibility(View.VISIBLE);
                            rl_top.setBackgroundResource(R.drawable.shape_search_title_bg);
                        }
                    });

            tv_medicine_message_num = (TextView) rootView.findViewById(R.id.tv_medicine_message_num);
            // 静态数据初始化
            indextInit();
            // The loading layout appears before lazyLoad starts the requests; the shortcut grid
            // filled just above needs no network.
            setProgress();
            // Marks the view ready and visible, so the lazyLoad call right after sends the first
            // requests at once and then clears isPrepared.
            isPrepared = true;
            isVisible = true;
            lazyLoad();
        }
        // A new RxPermissionsFragment is created on every call, including when rootView is reused.
        rxPermissionsFragment = new RxPermissionsFragment();
        Log.i("asd","onCreateView end");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 请求首页数据
     *
     * @param prlv
     */
    public void requestHomeData(final PullRefreshListView prlv) {
        // Same four requests as the no-argument version, except that the banner request also
        // completes prlv and renders the banner here through AdvertImgUpdate instead of messaging
        // ListFragment.
        advertImg(prlv);
        queryGuessProduct();
        queryProductType();
        queryFlashSalesIndex();
    }

    /**
     * 请求首页数据
     */
    public void requestHomeData() {
        // Starts four independent requests with their own callbacks, so responses can arrive and
        // update the screen in any order and one failing does not stop the others.
        advertImg();
        queryGuessProduct();
        queryProductType();
        queryFlashSalesIndex();
    }

    /**
     * Rebuilds the horizontal hot-goods strip from the first-page response; when
     * CommonUtils.isEmpty reports the list empty, an empty row replaces the old strip.
     */
    public void guess(FristPageDto fristPageDto){
        LinearLayout layout2 = new LinearLayout(getActivity());
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        if (!CommonUtils.isEmpty(fristPageDto.getbGuessGoodsFormBeans())) {
            for (int i = 0; i < fristPageDto.getbGuessGoodsFormBeans().size(); i++) {
                final int s = i;
                View v = getActivity().getLayoutInflater().inflate(
                        R.layout.item_horizontalscrollview_medicine, null);
                RelativeLayout layout = (RelativeLayout) v
                        .findViewById(R.id.layout);
                // Each card is two sevenths of the screen wide and 130 dp tall; on a 1080 px
                // screen 1080 * 2 / 7 gives 308 px after integer division, so about three and a
                // half cards fit.
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ScreenUtil.getScreenWidth(getActivity()) * 2 / 7, ScreenUtil
                        .dip2px(getActivity(), 130)));
                TextView textView = (TextView) v
                        .findViewById(R.id.item_tv_name_horizontalscrollview);
                textView.setText(fristPageDto.getbGuessGoodsFormBeans().get(s)
                        .getGoods_name());
                TextView textView2 = (TextView) v
                        .findViewById(R.id.item_tv_price_horizontalscrollview);
                textView2.setText(getActivity().getResources().getString(R.string.rmb)
                        + fristPageDto.getbGuessGoodsFormBeans().get(s)
                        .getMob_price());
                ImageView imageView = (ImageView) v
                        .findViewById(R.id.item_iv_horizontalscrollview);
                imageLoader.displayImage(fristPageDto
                        .getbGuessGoodsFormBeans().get(s).getGoods_logo(), imageView,options);
                // The divider shows on every card but the last, so four items get three dividers.
                if (i < (fristPageDto.getbGuessGoodsFormBeans().size() - 1)) {
                    TextView textView3 = (TextView) v
                            .findViewById(R.id.item_tv_line_horizontalscrollview);
                    textView3.setVisibility(View.VISIBLE);
                }
                layout2.addView(layout);
                // The item is kept as the view tag, and the click handler reads it back from the
                // clicked view.
                layout.setTag(fristPageDto.getbGuessGoodsFormBeans().get(s));
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GuessGoodsFormBean guessGoodsFormBean = (GuessGoodsFormBean) v
                                .getTag();
                        // Opens AaActivity with a GoodsFormBean carrying the tapped item's goods
                        // id, mob_price and logo.
                        Intent it = new Intent(getActivity(),
                                AaActivity.class);
                        GoodsFormBean goodsFormBean = new GoodsFormBean();
                        goodsFormBean.setGoods_id(guessGoodsFormBean
                                .getGoods_id());
                        goodsFormBean.setMob_price(guessGoodsFormBean
                                .getMob_price());
                        goodsFormBean.setGoods_logo(guessGoodsFormBean
                                .getGoods_logo());
                        it.putExtra("goodsFromBean",
                                goodsFormBean);
                        startActivity(it);
                    }
                });
            }
        }
        // A HorizontalScrollView may hold only one direct child, so the old row is removed first;
        // adding a second child would throw on the next load.
        hor_scrollview_medicine.removeAllViews();
        hor_scrollview_medicine.addView(layout2);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The contact phone number is fetched again on every resume.
        getCallPhone();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onScroll(int scrollY) {
        // The back-to-top button shows whenever the content is scrolled down at all and hides at
        // the top.
        if (scrollY > 0)
            tv_medicine_top.setVisibility(View.VISIBLE);
        else
            tv_medicine_top.setVisibility(View.GONE);
        // y is the scroll offset as a fraction of the banner height: 2 before the banner is found,
        // 1 for a negative offset, and for example 150 / 300 = 0.5 for a 300 px banner.
        float y = 2;
        if (fragment_cycle_viewpager != null) {
            y = scrollY < 0 ? 1 : (float) scrollY / (fragment_cycle_viewpager.getViewPager().getHeight());
        }


    }

    /**
     * Applies a full first-page response: unread badge, discount grid, banner and hot-goods strip;
     * a null response changes nothing.
     */
    public void updateUI(FristPageDto fristPageDto) {
        if (fristPageDto != null) {
            // Keeps msgNum in step with the badge so onActivityResult can subtract read messages
            // from it.
            msgNum = fristPageDto.getMsg_num();
            if (fristPageDto.getMsg_num() == 0) {
                tv_medicine_message_num.setVisibility(View.GONE);
                tv_medicine_message_num.setText(fristPageDto.getMsg_num() + "");
            } else {
                tv_medicine_message_num.setVisibility(View.VISIBLE);
                tv_medicine_message_num.setText(fristPageDto.getMsg_num() + "");
            }
            // 优惠专区
            if (fristPageDto.getActivityFormBeans() != null) {
                // The discount grid gets a new adapter on every update, and bindLinearLayout lays
                // out its cells.
                mAdapterDiscount = new SearchMedicineGridAdapter(fristPageDto, getActivity(),0);
                gview_medicine_discount.setAdapter(mAdapterDiscount);
                gview_medicine_discount.bindLinearLayout();
            }

            // The banner fragment is looked up by id in this fragment's manager, then the child
            // manager, then the activity's support manager, keeping the first one that finds it.
            fragment_cycle_viewpager = (CycleViewPager) getFragmentManager()
                    .findFragmentById(R.id.fragment_cycle_viewpager);
            if (fragment_cycle_viewpager == null) {
                fragment_cycle_viewpager = (CycleViewPager) getChildFragmentManager()
                        .findFragmentById(R.id.fragment_cycle_viewpager);
            }
            if (fragment_cycle_viewpager == null)
                fragment_cycle_viewpager = (CycleViewPager) getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_cycle_viewpager);
            // 广告图片
            if (!CommonUtils.isEmpty(fristPageDto.getAdvertImgFormBeans())) {
                ArrayList<AdvImgInfo> fadeAdData = new ArrayList<AdvImgInfo>();
                for (int i = 0; i < fristPageDto.getAdvertImgFormBeans().size(); i++) {
                    AdvImgInfo advImgInfo = new AdvImgInfo();
                    advImgInfo.setAdvImgUrl(fristPageDto.getAdvertImgFormBeans()
                            .get(i).getAd_img_url());
                    advImgInfo.setAdvLinkUrl(fristPageDto.getAdvertImgFormBeans().get(i)
                            .getLink_url());
                    fadeAdData.add(advImgInfo);
                }
                // Banner taps here open WebViewActivity with the ad's link URL, unlike
                // AdvertImgUpdate, which uses the link as a goods id.
                CycleViewUtils.initialize(fadeAdData, getActivity(), fragment_cycle_viewpager, ImageView.ScaleType.FIT_XY, new CycleViewPager.ImageCycleViewListener() {
                    @Override
                    public void onImageClick(AdvImgInfo info, int postion, View imageView) {
                        Intent Intent = new Intent(mContext,
                                WebViewActivity.class);
                        Intent.putExtra("url",info.getAdvLinkUrl());
                        startActivity(Intent);
                    }
                });
            }

            //猜你喜欢
            guess(fristPageDto);
        }
    }

    /**
     * 懒加载 仅当用户可见oFragment在完成view初始化之后当Fragment对用户可见的时候便会调用该方法 加载处理数据的一些操作
     */
    @Override
    protected void lazyLoad() {
        // Sends the home requests only when the view is prepared and the fragment visible;
        // clearing isPrepared first makes later visibility changes skip the load until the view is
        // rebuilt. Without network it only shows a message asking to check the connection.
        if (!isPrepared || !isVisible) {
            return;
        }
        isPrepared = false;
        if (NetUtil.isConnect(getActivity())) {
            requestHomeData();
        } else {
            ShowUtil.ShowMessage(getActivity(), "请检查网络是否连接");
        }
    }

    @Override
    public void setFragmentPageName() {
    }

    /**
     * Dispatches taps for every view that registered this fragment as its listener, by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_again:
                // Retry: hide the error layout, show the loading animation again and resend all
                // four requests.
                ll_error.setVisibility(View.GONE);
                setProgress();
                requestHomeData();
                break;
            case R.id.layout_medicine_message:
                // A non-null MainActivity.mem counts as logged in; the message box is started for
                // a result so onActivityResult can lower the unread badge.
                if (MainActivity.mem != null) {
                    intent = new Intent(getActivity(), MessageBoxActivity.class);
                    startActivityForResult(intent, startMsgCode);
                } else // 先登录，再进入下一个界面
                    toLogin();
                break;
            case R.id.frame:
                requestHomeData();
                break;
            case R.id.tv_medicine_top:
                // Scrolls back to the top and hides the button; onScroll shows it again once the
                // content moves down.
                scroll_medicine_serach.smoothScrollTo(0, 0);
                tv_medicine_top.setVisibility(View.GONE);
                break;
            case R.id.layout_medicine_shopping_guide:
                intent = new Intent(getActivity(),
                        ShoppingGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_medicine_medicine_search:
                intent = new Intent(getActivity(),
                        SymptomaticMedicineActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_medicine_price_compare:
                intent = new Intent(getActivity(), PriceParityActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_all_type:
                intent = new Intent(getActivity(),
                        ShoppingGuideActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Stops the countdown view and cancels the Timer before clearing the handler's queue, so the
     * timer stops posting ticks before the queue is emptied.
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
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Only the message box result is handled, with its reaMsgNum extra defaulting to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (startMsgCode == requestCode) {
            int reaMsgNum = data.getIntExtra("reaMsgNum", 0);
            // With 5 unread and 2 read the badge shows 3; with 5 read the count drops to 0 and the
            // badge hides, as it does for any negative result.
            msgNum = msgNum - reaMsgNum;
            if (msgNum > 0) {
                tv_medicine_message_num.setVisibility(View.VISIBLE);
                tv_medicine_message_num.setText(msgNum + "");
            } else {
                tv_medicine_message_num.setVisibility(View.GONE);
                tv_medicine_message_num.setText(msgNum + "");
            }
        }
    }

    /**
     * 焦点图接口调用
     */
    private void advertImg(final PullRefreshListView prlv){
        // Banner request tied to a list's pull refresh. On a success flag of "1" it ends both
        // refresh states, hides the loading layout, stores the response and renders it with
        // AdvertImgUpdate; on error it ends both refreshes and the loading state; other flags
        // leave the screen as it is.
        if (NetUtil.isConnect(mContext)) {
            try {
                layout_medicine_title1.setVisibility(View.VISIBLE);
                // 解析数据
                Gson mGson = new Gson();
                HashMap<String, String> params = new HashMap<String, String>();
                BaseDto ristPageDto = new BaseDto();
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil
                        .getFileTourist(getActivity(), "memberFormBean");
                // The saved member supplies mem_id and area code; any exception while setting up
                // the call is caught below and switches to the error layout.
                ristPageDto.setMem_id(memberFormBean.getMem_id());
                ristPageDto.setArea_code(memberFormBean.getArea_code());
                ristPageDto.setAppType("android");
                ristPageDto.setDist_status("1");
                params.put("inputParameter", mGson.toJson(ristPageDto));
                // Only the member id and a fixed page label are passed to the banner request.
                RetrofitFactory.getApi(IndexApi.class).getAdvertImg(memberFormBean.getMem_id(), "首页").compose(RxSchedulers.<AdvertImgDto>io_main()).subscribe(new LifeCycleObserver<AdvertImgDto>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(@NonNull AdvertImgDto dto) {
                        // prlv is completed before the result flag is checked, so the list stops
                        // refreshing even on a failure flag.
                        prlv.onRefreshComplete();
                        try {
                            if ("1".equals(dto.getResultFlag())) {
                                pullRefresLinearLayoutView.onRefreshComplete();
                                stopProgress();
                                advertImgDto = dto;
                                AdvertImgUpdate();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        pullRefresLinearLayoutView.onRefreshComplete();
                        prlv.onRefreshComplete();
                        stopProgress();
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
            // Without a network connection the refresh ends and the error layout replaces the
            // content.
            pullRefresLinearLayoutView.onRefreshComplete();
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 焦点图接口调用
     */
    private void advertImg(){
        // Banner request used by requestHomeData(): it ends the refresh on success or error and,
        // without network, shows the error layout.
        if (NetUtil.isConnect(mContext)) {
            try {
                layout_medicine_title1.setVisibility(View.VISIBLE);
                // 解析数据
                Gson mGson = new Gson();
                HashMap<String, String> params = new HashMap<String, String>();
                BaseDto ristPageDto = new BaseDto();
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil
                        .getFileTourist(getActivity(), "memberFormBean");
                ristPageDto.setMem_id(memberFormBean.getMem_id());
                ristPageDto.setArea_code(memberFormBean.getArea_code());
                ristPageDto.setAppType("android");
                ristPageDto.setDist_status("1");
                params.put("inputParameter", mGson.toJson(ristPageDto));
                RetrofitFactory.getApi(IndexApi.class).getAdvertImg(memberFormBean.getMem_id(), "首页").compose(RxSchedulers.<AdvertImgDto>io_main()).subscribe(new LifeCycleObserver<AdvertImgDto>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(@NonNull AdvertImgDto dto) {
                        try {
                            if ("1".equals(dto.getResultFlag())) {
                                pullRefresLinearLayoutView.onRefreshComplete();
                                advertImgDto = dto;
                                // The success path stores the response in advertImgDto and sends
                                // only what code -903, with no object attached.
                                sendListFragment(-903);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        pullRefresLinearLayoutView.onRefreshComplete();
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
            pullRefresLinearLayoutView.onRefreshComplete();
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 焦点图及消息数量更新
     */
    public void AdvertImgUpdate() {
        //消息数量
        if (!CommonUtils.isEmpty(advertImgDto.getMsg_num())) {
            // Renders advertImgDto, which must already be set: a zero or empty msg_num hides the
            // badge and sets msgNum to 0.
            if ("0".equals(advertImgDto.getMsg_num()) || "".equals(advertImgDto.getMsg_num())) {
                msgNum = 0;
                tv_medicine_message_num.setVisibility(View.GONE);
                tv_medicine_message_num.setText(advertImgDto.getMsg_num() + "");
            } else {
                try {
                    // Other text is parsed after trimming, so " 5 " gives msgNum 5; text that is
                    // not a number sets msgNum to 0 while the badge still shows the raw text.
                    msgNum = Integer.parseInt(String.valueOf(advertImgDto.getMsg_num()).trim());
                } catch (NumberFormatException e) {
                    msgNum = 0;
                }
                tv_medicine_message_num.setVisibility(View.VISIBLE);
                tv_medicine_message_num.setText(advertImgDto.getMsg_num() + "");
            }
        } else {
            msgNum = 0;
            tv_medicine_message_num.setVisibility(View.GONE);
        }

        // 广告图片
        fragment_cycle_viewpager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager);
        // Same three-step banner lookup as in updateUI: this manager, then the child manager, then
        // the activity's support manager.
        if (fragment_cycle_viewpager == null) {
            fragment_cycle_viewpager = (CycleViewPager) getChildFragmentManager()
                    .findFragmentById(R.id.fragment_cycle_viewpager);
        }
        if (fragment_cycle_viewpager == null)
            fragment_cycle_viewpager = (CycleViewPager) getActivity()
                    .getSupportFragmentManager().findFragmentById(
                            R.id.fragment_cycle_viewpager);
        // Each banner entry becomes an AdvImgInfo holding its image URL and link URL; an empty
        // list leaves the banner unchanged.
        if (!CommonUtils.isEmpty(advertImgDto.getAdvertImgFormBeans())) {
            ArrayList<AdvImgInfo> fadeAdData = new ArrayList<AdvImgInfo>();
            for (int i = 0; i < advertImgDto.getAdvertImgFormBeans().size(); i++) {
                AdvImgInfo advImgInfo = new AdvImgInfo();
                advImgInfo.setAdvImgUrl(advertImgDto.getAdvertImgFormBeans()
                        .get(i).getAd_img_url());
                advImgInfo.setAdvLinkUrl(advertImgDto.getAdvertImgFormBeans().get(i)
                        .getLink_url());
                fadeAdData.add(advImgInfo);
            }
            CycleViewUtils.initialize(fadeAdData, getActivity(),
                    fragment_cycle_viewpager, ImageView.ScaleType.FIT_XY,
                    new CycleViewPager.ImageCycleViewListener() {
                        @Override
                        public void onImageClick(AdvImgInfo info,
                                                 int postion, View imageView) {
                            Intent it = new Intent(mContext,
                                    AaActivity.class);
                            GoodsFormBean goodsFormBean = new GoodsFormBean();
                            // The ad's link URL is passed as the goods id, so a tap opens
                            // AaActivity for that goods.
                            goodsFormBean.setGoods_id(""
                                    + info.getAdvLinkUrl());
                            it.putExtra("goodsFromBean", goodsFormBean);
                            mContext.startActivity(it);
                        }
                    });
            // A single image turns off cycling, auto-wheel and swiping; two or more turn all three
            // on.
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
     * 热销商品查询
     */
    private void queryGuessProduct(){
        // Hot goods request, sent only with a network connection; a success flag of "1" forwards
        // the whole response with what code -904.
        if (NetUtil.isConnect(mContext)) {
            RetrofitFactory.getApi(IndexApi.class).queryGuessProduct("0").compose(RxSchedulers.<GoodsGuessDto>io_main()).subscribe(new LifeCycleObserver<GoodsGuessDto>(this) {
                @Override
                public void onStart() {

                }

                @Override
                public void onNext(@NonNull GoodsGuessDto goodsGuessDto) {
                    try{
                        if ("1".equals(goodsGuessDto.getResultFlag())) {
                            sendListFragment(-904, goodsGuessDto);
                        }
                    }catch (Exception e){
                        // An exception while forwarding ends the loading layout so the screen is
                        // not left on the spinner.
                        stopProgress();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // A failed request ends both the loading layout and the pull refresh;
                    // completion ends the refresh too.
                    stopProgress();
                    pullRefresLinearLayoutView.onRefreshComplete();
                }

                @Override
                public void onComplete() {
                    pullRefresLinearLayoutView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * 热销商品展示
     *
     * @param fristPageDto
     */

    public void guess(GoodsGuessDto fristPageDto){
        // Same strip rendering as guess(FristPageDto) but fed by the hot goods response; card
        // size, dividers, tags and click target are the same.
        LinearLayout layout2 = new LinearLayout(getActivity());
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        if (!CommonUtils.isEmpty(fristPageDto.getbGuessGoodsFormBeans())) {
            for (int i = 0; i < fristPageDto.getbGuessGoodsFormBeans().size(); i++) {
                final int s = i;
                View v = getActivity().getLayoutInflater().inflate(
                        R.layout.item_horizontalscrollview_medicine, null);
                RelativeLayout layout = (RelativeLayout) v
                        .findViewById(R.id.layout);
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ScreenUtil.getScreenWidth(getActivity()) * 2 / 7, ScreenUtil
                        .dip2px(getActivity(), 130)));
                TextView textView = (TextView) v
                        .findViewById(R.id.item_tv_name_horizontalscrollview);
                textView.setText(fristPageDto.getbGuessGoodsFormBeans().get(s)
                        .getGoods_name());
                TextView textView2 = (TextView) v
                        .findViewById(R.id.item_tv_price_horizontalscrollview);
                textView2.setText(getActivity().getResources().getString(R.string.rmb)
                        + fristPageDto.getbGuessGoodsFormBeans().get(s)
                        .getMob_price());
                ImageView imageView = (ImageView) v
                        .findViewById(R.id.item_iv_horizontalscrollview);
                imageLoader.displayImage(fristPageDto
                        .getbGuessGoodsFormBeans().get(s).getGoods_logo(), imageView,options);
                if (i < (fristPageDto.getbGuessGoodsFormBeans().size() - 1)) {
                    TextView textView3 = (TextView) v
                            .findViewById(R.id.item_tv_line_horizontalscrollview);
                    textView3.setVisibility(View.VISIBLE);
                }
                layout2.addView(layout);
                layout.setTag(fristPageDto.getbGuessGoodsFormBeans().get(s));
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GuessGoodsFormBean guessGoodsFormBean = (GuessGoodsFormBean) v
                                .getTag();
                        Intent it = new Intent(getActivity(),
                                AaActivity.class);
                        GoodsFormBean goodsFormBean = new GoodsFormBean();
                        goodsFormBean.setGoods_id(guessGoodsFormBean
                                .getGoods_id());
                        goodsFormBean.setMob_price(guessGoodsFormBean
                                .getMob_price());
                        goodsFormBean.setGoods_logo(guessGoodsFormBean
                                .getGoods_logo());
                        it.putExtra("goodsFromBean",
                                goodsFormBean);
                        startActivity(it);
                    }
                });
            }
        }
        hor_scrollview_medicine.removeAllViews();
        hor_scrollview_medicine.addView(layout2);
    }


    /**
     * Renders the flash-sale strip and starts the one-second countdown timer the first time, so
     * repeated calls share a single Timer.
     */
    public void xsqg(FlashSalesDtos fristPageDto){
        if (timer == null){
            timer = new Timer();
            // Ticks start at once and repeat every 1000 ms on the Timer's own thread; they only
            // post message 0, and handler updates the views on the thread of its Looper.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
        isStop = false;
        try {
            // The section shows only for a non-empty list; an exception from reading the list
            // hides it.
            if(fristPageDto.flashSaleResultList.size() == 0 ){
                rl_searchmedicine_kill.setVisibility(View.GONE);
            } else {
                rl_searchmedicine_kill.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            rl_searchmedicine_kill.setVisibility(View.GONE);
        }
        LinearLayout layout2 = new LinearLayout(getActivity());
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        if (!CommonUtils.isEmpty(fristPageDto.flashSaleResultList)) {
            for (int i = 0; i < fristPageDto.flashSaleResultList.size(); i++) {
                final int s = i;
                View v = getActivity().getLayoutInflater().inflate(
                        R.layout.item_horizontalscrollview_medicine2, null);
                RelativeLayout layout = (RelativeLayout) v
                        .findViewById(R.id.layout);
                // 大小
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ScreenUtil.getScreenWidth(getActivity()) * 2 / 7,
                        ScreenUtil
                                .dip2px(getActivity(), 130)));
                TextView textView = (TextView) v
                        .findViewById(R.id.item_tv_name_horizontalscrollview);
                // 商品名
                textView.setText(fristPageDto.flashSaleResultList.get(s).getGoodsName());
                TextView textView2 = (TextView) v
                        .findViewById(R.id.item_tv_price_horizontalscrollview);
                // 活动价
                textView2.setText(getActivity().getResources().getString(R.string.rmb)
                        + fristPageDto.flashSaleResultList.get(s).getActivityPrice());
                ImageView imageView = (ImageView) v
                        .findViewById(R.id.item_iv_horizontalscrollview);
                // 现价
                TextView tv_medicine_price = (TextView) v.findViewById(R.id.tv_medicine_price);
                // The current price is shown next to the activity price and drawn struck through.
                tv_medicine_price.setText(getActivity().getResources().getString(R.string.rmb) + fristPageDto.flashSaleResultList.get(i).getCurrentPrice());
                TextPaint tp = tv_medicine_price.getPaint();
                tp.setAntiAlias(true);
                tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                imageLoader.displayImage(fristPageDto.flashSaleResultList.get(s).getGoodsMasterImg(), imageView,options);
                if (i < (fristPageDto.flashSaleResultList.size() - 1)) {
                    TextView textView3 = (TextView) v
                            .findViewById(R.id.item_tv_line_horizontalscrollview);
                    textView3.setVisibility(View.VISIBLE);
                }
                layout2.addView(layout);
                // The sale item is kept as the view tag so the click handler reads the item from
                // the tapped card.
                layout.setTag(fristPageDto.flashSaleResultList.get(s));
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FlashSalesDto guessGoodsFormBean = (FlashSalesDto) v
                                .getTag();
                        Intent it = new Intent(getActivity(),
                                AaActivity.class);
                        GoodsFormBean goodsFormBean = new GoodsFormBean();
                        // Only the goods id, converted to text, is passed to AaActivity for a
                        // flash-sale item.
                        goodsFormBean.setGoods_id("" + guessGoodsFormBean.getGoodsId());
                        it.putExtra("goodsFromBean",
                                goodsFormBean);
                        startActivity(it);
                    }
                });
            }
        }
        // The strip is replaced rather than appended, since a HorizontalScrollView holds one
        // child; requestLayout then asks for a layout pass so the new row is measured.
        hor_scrollview_xsqg.removeAllViews();
        hor_scrollview_xsqg.addView(layout2);
        hor_scrollview_xsqg.requestLayout();
    }
    /**
     * 商品分类查询
     */
    private void queryProductType(){
        // Category request: a success flag of "1" ends the refresh and forwards the response with
        // what code -902. Errors and exceptions are ignored, and without network only the refresh
        // is ended.
        if (NetUtil.isConnect(mContext)) {
            try {
                layout_medicine_title1.setVisibility(View.VISIBLE);
                // 解析数据
                Gson mGson = new Gson();
                HashMap<String, String> params = new HashMap<String, String>();
                BaseDto ristPageDto = new BaseDto();
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil
                        .getFileTourist(getActivity(), "memberFormBean");
                ristPageDto.setMem_id(memberFormBean.getMem_id());
                ristPageDto.setArea_code(memberFormBean.getArea_code());
                ristPageDto.setAppType("android");
                ristPageDto.setDist_status("1");
                params.put("inputParameter", mGson.toJson(ristPageDto));
                RetrofitFactory.getApi(IndexApi.class).queryProductType("0").compose(RxSchedulers.<GoodsTypeDto>io_main()).subscribe(new LifeCycleObserver<GoodsTypeDto>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(@NonNull GoodsTypeDto goodsTypeDto) {
                        try {
                            if ("1".equals(goodsTypeDto.getResultFlag())) {
                                Log.i("qwe","A1");
                                pullRefresLinearLayoutView.onRefreshComplete();
                                Log.i("qwe","A2");
                                Log.i("qwe","A3");
                                sendListFragment(-902,goodsTypeDto);
                                Log.i("qwe","A4");
                            }
                        }catch (Exception e){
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
        } else {
            pullRefresLinearLayoutView.onRefreshComplete();
        }
    }

    /*
     * 分类
     */
    public void goodsTypeFormBeans(final GoodsTypeDto fristPageDto) {
        // Fills the category grid only when the response has a category list; the adapter and the
        // click handler read the same list.
        if (fristPageDto.getGoodsTypeFormBeans() != null) {
            // 商品分类
            mAdapterClassification = new HomeClassificationGridAdapter(fristPageDto, getActivity());
            gview_medicine_classification.setAdapter(mAdapterClassification);
            gview_medicine_classification.bindLinearLayout();
            gview_medicine_classification.setOnCellClickListener(new GridLinearLayout.OnCellClickListener() {
                @Override
                public void onCellClick(int index) {
                    intent = new Intent(getActivity(),
                            GoodsGuideSecLevelActivity.class);
                    // A tap at index i opens GoodsGuideSecLevelActivity with entry i's type_id as
                    // typeId and its type_name as dirStr.
                    intent.putExtra("typeId", fristPageDto.getGoodsTypeFormBeans()
                            .get(index).getType_id());
                    intent.putExtra("dirStr", fristPageDto.getGoodsTypeFormBeans().get(index).getType_name());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 静态数据初始化
     * 给图标和文字复制
     */
    public void indextInit() {
        // Builds the eight fixed shortcut cells with labels and icons, the last four also with
        // link URLs. It must run after onCreateView has found gview_disease_type.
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
        aif2.setImage(R.drawable.ic_home_shop_car);
        aif3.setAd_img_name(TITL_NAME3);
        aif3.setImage(R.drawable.ic_home_vip);
        aif4.setAd_img_name(TITL_NAME4);
        aif4.setImage(R.drawable.ic_home_order);
        aif5.setAd_img_name(TITL_NAME5);
        aif5.setLink_url("http://m.pharmacy.example/topic/1.html");
        aif5.setImage(R.drawable.ic_home_man_channel);
        aif6.setAd_img_name(TITL_NAME6);
        aif6.setLink_url("http://m.pharmacy.example/topic/2.html");
        aif6.setImage(R.drawable.ic_home_woman_channel);
        aif7.setAd_img_name(TITL_NAME7);
        aif7.setLink_url("http://m.pharmacy.example/topic/3.html");
        aif7.setImage(R.drawable.ic_home_chronic);
        aif8.setAd_img_name(TITL_NAME8);
        aif8.setLink_url("http://m.pharmacy.example/topic/4.html");
        aif8.setImage(R.drawable.ic_home_adult_channel);
        dataList.add(aif1);
        dataList.add(aif2);
        dataList.add(aif3);
        dataList.add(aif4);
        dataList.add(aif5);
        dataList.add(aif6);
        dataList.add(aif7);
        dataList.add(aif8);
        //前4个跳转路径控制
        //后4个跳转webview
        arrayListUrl = new ArrayList<String>();
        arrayListUrl.add("");
        arrayListUrl.add("");
        arrayListUrl.add("");
        arrayListUrl.add("");
        // Slots 4 to 7 copy the link URLs of entries 4 to 7, which the click handler passes to
        // IndexWebViewActivity.
        arrayListUrl.add(dataList.get(4).getLink_url());
        arrayListUrl.add(dataList.get(5).getLink_url());
        arrayListUrl.add(dataList.get(6).getLink_url());
        arrayListUrl.add(dataList.get(7).getLink_url());
        diseaseTypeAdapter = new DiseaseTypeAdapter(getActivity(), dataList);
        // Four columns turn the eight cells into two rows.
        gview_disease_type.setColumns(4);
        gview_disease_type.setAdapter(diseaseTypeAdapter);
        gview_disease_type.bindLinearLayout();
    }

    /**
     * 限时抢购查询
     */
    private void queryFlashSalesIndex() {
        // With the ConstantValue flag off, the section is hidden and nothing is requested; without
        // network only the refresh is ended.
        if (!ConstantValue.is限时抢购) {
            rl_searchmedicine_kill.setVisibility(View.GONE);
        } else if (NetUtil.isConnect(mContext)) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                RetrofitFactory.getApi(IndexApi.class).queryFlashSalesIndex("0").compose(RxSchedulers.<FlashSalesDtos>io_main()).subscribe(new LifeCycleObserver<FlashSalesDtos>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(@NonNull FlashSalesDtos flashSales) {
                        try {
                            if ("1".equals(flashSales.getResultFlag())) {
                                pullRefresLinearLayoutView.onRefreshComplete();
                                // An empty list keeps the previous flashSalesDto, which the
                                // countdown and the sale click go on using; the whole response is
                                // still stored and forwarded with what code -905.
                                if (!CommonUtils.isEmpty(flashSales.flashSaleResultList))
                                    flashSalesDto = flashSales.flashSaleResultList.get(0);
                                flashSalesDtos = flashSales;
                                Gson gson = new Gson();
                                Log.i("qwe", "" + gson.toJson(flashSales));
                                sendListFragment(-905, flashSales);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request hides the flash-sale section.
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
        } else {
            pullRefresLinearLayoutView.onRefreshComplete();
        }
    }

    /**
     * First flash-sale item; handler counts its serverTime down in milliseconds and the sale click
     * reads its goods id.
     */
    private FlashSalesDto flashSalesDto;
    private FlashSalesDtos flashSalesDtos;
    private ImageView iv_no_kill;

    /**
     * Built by fristPageDto; the sale click does nothing while it is null.
     */
    private SeckillFormBean seckillFormBean;

    /**
     * Starts the countdown view from the first flash-sale item and expects flashSalesDto to have
     * been set by queryFlashSalesIndex.
     */
    public void fristPageDto(){
        //秒杀
        //时间戳
        long time = 0;
        // With no sale items the time stays 0, shown as 00:00:00, and iv_no_kill stays visible.
        if (flashSalesDtos != null && flashSalesDtos.flashSaleResultList != null && flashSalesDtos.flashSaleResultList.size() >0 ){
            time = flashSalesDtos.flashSaleResultList.get(0).getServerTime();
            iv_no_kill.setVisibility(View.GONE);
        }

        // serverTime is treated as milliseconds: 3725000 gives 3725 s, split into 01 hours, 02
        // minutes and 05 seconds.
        time = time /1000;
        String h,m,s;
        // Values below 10 get a leading zero; hours are not wrapped at 24, so 100 hours prints as
        // 100.
        if (time / 3600 < 10)
            h = "0" + String.valueOf(time / 3600);
        else
            h = String.valueOf(time / 3600);
        if ((time % 3600) / 60 < 10)
            m = "0" + String.valueOf((time % 3600) / 60);
        else
            m = String.valueOf((time % 3600) / 60);
        if ((time % 3600) % 60 <10)
            s = "0" + String.valueOf((time % 3600) % 60);
        else s = String.valueOf((time % 3600) % 60);
        // The countdown view also gets the sale price, regular price, name and image of the first
        // item.
        seckillFormBean = new SeckillFormBean();
        seckillFormBean.setSeckill_price( "" + flashSalesDto.getActivityPrice());
        seckillFormBean.setCost_price("" + flashSalesDto.getCurrentPrice());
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
     * Fetches the contact phone number and stores its tel field in the static
     * ConstantValue.customPhone; failures are only logged.
     */
    public void getCallPhone() {
        RetrofitFactory.getApi(IndexApi.class).telCounsel("").compose(RxSchedulers.<BaseDto>io_main()).subscribe(new LifeCycleObserver<BaseDto>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(@NonNull BaseDto packageDetail) {
                try{
                    String phoneCall = packageDetail.tel;
                    ConstantValue.customPhone = phoneCall;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("asd","123");
            }

            @Override
            public void onComplete() {
                Log.i("asd","321");
            }
        });
    }
    // 每秒刷新一次限时抢购的倒计时
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        // Each tick takes 1000 ms off flashSalesDto's serverTime while at least 1000 ms remain,
        // then shows the rest as hh, mm and ss: from 61500 one tick leaves 60500, shown 00:01:00.
        @Override
        public void handleMessage(Message msg) {
            if (flashSalesDto!= null ){
                long time = flashSalesDto.getServerTime();
                // Below 1000 ms the value is left as it is, so it never goes negative and the
                // display stays at 00:00:00.
                if (flashSalesDto.getServerTime() >= 1000) {
                    flashSalesDto.setServerTime(flashSalesDto.getServerTime() - 1000);
                    time = flashSalesDto.getServerTime();
                }
                time = time/1000;
                String h,m,s;
                if (time / 3600 < 10)
                    h = "0" + String.valueOf(time / 3600);
                else
                    h = String.valueOf(time / 3600);
                if ((time % 3600) / 60 < 10)
                    m = "0" + String.valueOf((time % 3600) / 60);
                else
                    m = String.valueOf((time % 3600) / 60);
                if ((time % 3600) % 60 <10)
                    s = "0" + String.valueOf((time % 3600) % 60);
                else s = String.valueOf((time % 3600) % 60);
                tv_searchmedicine_hour.setText(h);
                tv_searchmedicine_minote.setText(m);
                tv_searchmedicine_second.setText(s);
            }
        }
    };

    /**
     * Posts the string to ListFragment.mHandler with the fixed what code -901.
     */
    public void sendListFragment(String s){
        android.os.Message msg = new android.os.Message();
        msg.what = -901;
        msg.obj = s;
        ListFragment.mHandler.sendMessage(msg);
        Log.i("asd","SearchMedicineFRAGMENT LINE 1809");
    }
    /**
     * The overloads differ only in payload type: the caller picks the what code (-902 categories,
     * -904 hot goods, -905 flash sales) and the object travels in msg.obj.
     */
    public void sendListFragment(int s,GoodsTypeDto g){
        android.os.Message msg = new android.os.Message();
        msg.what = s;
        msg.obj = g;
        ListFragment.mHandler.sendMessage(msg);
        Log.i("asd","SearchMedicineFRAGMENT LINE 1816");
    }
    public void sendListFragment(int s,GoodsGuessDto g){
        android.os.Message msg = new android.os.Message();
        msg.what = s;
        msg.obj = g;
        ListFragment.mHandler.sendMessage(msg);
        Log.i("asd","SearchMedicineFRAGMENT LINE 1816");
    }
    /**
     * Posts a bare what code with no object, as advertImg does with -903.
     */
    public void sendListFragment(int s){
        android.os.Message msg = new android.os.Message();
        msg.what = s;
        ListFragment.mHandler.sendMessage(msg);
        Log.i("asd","SearchMedicineFRAGMENT LINE 1824");
    }
    public void sendListFragment(int s,FlashSalesDtos g){
        android.os.Message msg = new android.os.Message();
        msg.what = s;
        msg.obj = g;
        ListFragment.mHandler.sendMessage(msg);
        Log.i("asd","SearchMedicineFRAGMENT LINE 1824");
    }
}
