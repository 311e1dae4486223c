/*
 * Runs a screen with two views: a looping cover-flow banner with dot indicators, shown as the
 * header of a two-column grid of score goods, and a list of score records for a date range picked
 * in a dialog. Each list pages through its own counter: goodsPageNum for the grid, fed by
 * IndexApi.scoregoods through SmartRefreshLayout, and pageNum for the records, fed by
 * scoregoodsTime through PullRefreshListView. A Timer task posts an empty String on the default
 * EventBus every 3.5 seconds, and onEventMainThread moves the pager forward on the main thread.
 * onCreate must call init and initRecyclerView before it touches pager, because initRecyclerView
 * is where pager is assigned.
 */
package com.zalrelor.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.HeaderAndFooterWrapper;
import com.zalrelor.user.adapter.IntergralListAdapter;
import com.zalrelor.user.adapter.ScoreShoppingMallAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.remind.Util;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleLor.wangyao_data_interface.goods.GoodsFormListBean;
import com.obleLor.wangyao_data_interface.goods.ScoreGoodsDto;
import com.obleLor.wangyao_data_interface.member.MemberDateDto;
import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberScore.MemberScoreDto;
import com.obleLor.wangyao_data_interface.memberScore.MemberScoreFormBean;

import coverflow.CoverFlow;
import coverflow.core.PagerContainer;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The two buttons at the top switch between the grid (SmartRefreshLayout) and the date button. The
 * record list is shown again only by a successful scoregoodsTime response.
 */
public class IntergralActivity extends BaseActivity {

    /**
     * Created in onCreate and cancelled in onDestroy. Each RemindTask run schedules the next one
     * on this same timer.
     */
    private Timer timer;
    private ViewPager pager;
    private PagerContainer mContainer;
    /**
     * Dot indicators under the banner. init creates a list here, but initRecyclerView replaces it
     * with a new list holding imageCount dots, and onPageSelected reads that list.
     */
    private List<ImageView> imageViews;
    private RelativeLayout root;
    private ScoreShoppingMallAdapter mShoppingMallAdapter;
    private TextView btn_intergral_left;
    private Button btn_intergral_right;
    /**
     * Wraps mShoppingMallAdapter with the banner as a header. It is rebuilt on every first-page
     * response, so the header has to be added again each time.
     */
    private HeaderAndFooterWrapper wrapperAdapter;
    private RecyclerView mRecyclerView_grid;
    RecyclerView rv_intergral_list;
    private List<GoodsFormListBean> beans;
    private LinearLayout linearLayout_banner;
    private LinearLayout linearLayout_banner_bottom;
    private PullRefreshListView lview_intergral;
    private IntergralListAdapter adapter;
    private Button btn_seleck_beging_time;
    /**
     * Read and written only by getScoreList: a first page replaces it and later pages are appended
     * to it.
     */
    private List<MemberScoreFormBean> memberScoreFormBeans;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Gate for grid load-more. It is cleared once goodsPageNum reaches the server's pageCount, and
     * set again by pull-to-refresh.
     */
    private boolean 是否可以加载更多 = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Relies on onCreate having created the timer. Cancelling it stops the chain of RemindTask
        // runs, so no more auto-advance events are posted.
        timer.cancel();
    }

    /**
     * Receives any String posted on the default bus, including the empty one from RemindTask.
     * Moving one page forward may land on a wrap position, and onPageScrollStateChanged then jumps
     * back into the real range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        int i = pager.getCurrentItem();
        pager.setCurrentItem(i + 1);
    }

    /**
     * Start date in year-MM-dd form, set by showDialog. It stays empty until a range is chosen,
     * and refresh and load-more pass it as it stands.
     */
    private String st = "";
    private String et = "";

    /**
     * Looks up views and attaches listeners, so it must run after setContentView.
     */
    public void init() {
        btn_seleck_beging_time = (Button) findViewById(R.id.btn_seleck_beging_time);
        btn_seleck_beging_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // When the last page is already loaded, the footer is closed at once instead of
                // sending another request.
                if (是否可以加载更多) {
                    scoregoods();
                } else {
                    smartRefreshLayout.finishLoadmore(0);
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes scoregoods take its first-page branch, which replaces
                // the grid data rather than appending to it.
                goodsPageNum = 1;
                是否可以加载更多 = true;
                scoregoods();
            }
        });
        lview_intergral = (PullRefreshListView) findViewById(R.id.lview_intergral_list);
        lview_intergral.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetUtil.isConnect(IntergralActivity.this)) {
                    // Restarts the record list at page 1 with the last chosen st and et, and turns
                    // auto load-more back on.
                    pageNum = 1;
                    lview_intergral.getEnView().setVisibility(View.GONE);
                    lview_intergral.setAutoLoadMore(true);
                    lview_intergral.setCanLoadMore(true);
                    scoregoodsTime(st, et);
                } else {
                    lview_intergral.onRefreshComplete();
                    showMessage("当前网络不可用,请检查网络");
                }
            }
        });
        lview_intergral.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (NetUtil.isConnect(IntergralActivity.this)) {

                    // Load-more sends the current pageNum, which the previous successful response
                    // has already moved to the next page.
                    scoregoodsTime(st, et);
                } else {
                    lview_intergral.onLoadMoreComplete();
                    showMessage("当前网络不可用,请检查网络");
                }
            }
        });
        lview_intergral.setCanLoadMore(true);
        lview_intergral.setCanRefresh(true);
        lview_intergral.setAutoLoadMore(true);
        // list is set where it is declared, so it is already non-null when init runs.
        adapter = new IntergralListAdapter(list, this);
        lview_intergral.setAdapter(adapter);

        imageViews = new ArrayList<>();
        btn_intergral_left = (TextView) findViewById(R.id.btn_intergral_left);
        // Initial score text. The first grid page response replaces the number with the member's
        // mem_score.
        btn_intergral_left.setText(Html.fromHtml("<font color='#555555'>积分  </font><font color='#3CB6A6'>500</font>"));
        btn_intergral_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the grid and hides the record list and the date button.
                lview_intergral.setVisibility(View.GONE);
                btn_seleck_beging_time.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
            }
        });
        btn_intergral_right = (Button) findViewById(R.id.btn_intergral_right);
        btn_intergral_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the grid and shows the date button. The record list stays hidden until a
                // date range returns a successful response.
                lview_intergral.setVisibility(View.GONE);
                btn_seleck_beging_time.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.btn_intergral_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Eight pages in the banner. Positions 2 to 5 are the real range, and positions 0, 1, 6 and 7
     * are wrap positions. Example: idling on 6 jumps to 2, and idling on 1 jumps to 5
     * (image.length - 3).
     */
    private int[] image = {R.drawable.img1, R.drawable.img2, R.drawable.img1, R.drawable.img2, R.drawable.img1, R.drawable.img2 ,R.drawable.img1, R.drawable.img2};
    /**
     * Number of dot indicators, which matches the four real positions (2 to 5) in image.
     */
    private int imageCount = 4;
    /**
     * Initial data for the record-list adapter. Later responses give the list a new adapter
     * instead of changing this list.
     */
    private List<MemberDateDto.MemberScoreFormBeansBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intergral);
        init();
        // Must run before pager is used below, because pager is assigned in initRecyclerView.
        initRecyclerView();

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("asd", "position:" + position);
                // Saved so that onPageScrollStateChanged can decide whether to wrap once scrolling
                // has stopped.
                positionP = position;

                // Clears every dot before marking the one for the new page.
                for (int i = 0; i < imageViews.size(); i++) {
                    if (imageViews.size() > i) {
                        imageViews.get(i).setImageResource(R.drawable.cart_checked_false);
                    }
                }
                Log.i("asd", "positionP:" + positionP);
                // Maps a page to a dot by subtracting 2 when the result is 1 to 3. Example:
                // positionP 5 gives dot 3, while positionP 2 or 6 fails the test and marks dot 0.
                if (positionP - 2 > 0 && positionP - 2 < imageViews.size()) {
                    imageViews.get(positionP - 2).setImageResource(R.drawable.cart_checked_true);
                } else {
                    imageViews.get(0).setImageResource(R.drawable.cart_checked_true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
                if (state == 0) {
                    // 当页面开始滑动的时候，三个的状态变化的顺序为（1，2，0）
                    // 滑出首尾两端时跳回中间对应的页面，实现循环
                    if (image.length > 1) {
                        if (positionP < 2) { // 首位之前，跳转到末尾
                            // image.length - 3 is 5, the last real position. Passing false jumps
                            // there without animation, so the wrap can't be seen.
                            pager.setCurrentItem(image.length - 3, false);
                            positionP = image.length - 3;
                        } else if (positionP > image.length - 3) { // 末位之后，跳转到首位
                            pager.setCurrentItem(2, false); //false:不显示跳转过程的动画
                            positionP = 2;
                        }
                    }
                }
            }
        });

        // initRecyclerView has already marked dot 0. onPageSelected later clears every dot and
        // marks just one.
        imageViews.get(1).setImageResource(R.drawable.cart_checked_true);


        // This local adapter hides the record-list field of the same name within onCreate.
        PagerAdapter adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        // Keeps all eight pages attached, so the side pages drawn by the cover-flow are always
        // present.
        pager.setOffscreenPageLimit(adapter.getCount());
        // Lets the neighbouring pages draw outside the pager's own bounds, which the cover-flow
        // layout needs.
        pager.setClipChildren(false);
        //设置当前页，这里设为第三张，注意这里必须有图片，否则会抛异常
        pager.setCurrentItem(2);

        // Registered before the timer starts, so the first auto-advance event already has a
        // subscriber.
        EventBus.getDefault().register(this);
        timer = new Timer();
        // The first advance happens 3500 ms after creation. RemindTask then schedules each
        // following one.
        timer.schedule(new RemindTask(), 3500);

        // The cover-flow effect is on unless the intent passes false for showRotate.
        boolean showRotate = getIntent().getBooleanExtra("showRotate", true);

        if (showRotate) {
            //使用CoverFlow，也就是为ViewPager设置transform属性
            new CoverFlow.Builder()
                    .with(pager)
                    .scale(0.3f)
                    .spaceSize(0f)
                    .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                    .build();
        } else {
            //正常显示效果
            pager.setPageMargin(30);
        }
        // Loads the first grid page, since goodsPageNum starts at 1.
        scoregoods();
    }


    /**
     * Builds the dot row and the banner header, then attaches the grid and its header wrapper.
     * scoregoods later rebuilds the wrapper around this same banner.
     */
    private void initRecyclerView() {
        beans = new ArrayList<GoodsFormListBean>();
        imageViews = new ArrayList<>();
        root = (RelativeLayout) findViewById(R.id.root);
        // Inflated with no parent, because it goes into the grid as a header view and not into the
        // activity layout.
        linearLayout_banner = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_score_banner, null);
        linearLayout_banner_bottom = (LinearLayout) linearLayout_banner.findViewById(R.id.ll_banner_bottom);
        for (int i = 0; i < imageCount; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.cart_checked_false);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot is 10dp square with 2.5dp on each side, so consecutive dots are 5dp apart.
            param.height = Util.dp2px(10);
            param.width = Util.dp2px(10);
            param.leftMargin = Util.dp2px(2.5f);
            param.rightMargin = Util.dp2px(2.5f);
            param.gravity = Gravity.CENTER;
            iv.setLayoutParams(param);
            imageViews.add(iv);
            linearLayout_banner_bottom.addView(iv);
        }
        // Dot 0 starts out marked, before any page has been selected.
        imageViews.get(0).setImageResource(R.drawable.cart_checked_true);
        mContainer = (PagerContainer) linearLayout_banner.findViewById(R.id.pager_container);
        // The banner's ViewPager comes from its PagerContainer. onCreate sets its adapter,
        // listener and cover-flow later.
        pager = mContainer.getViewPager();
        pager.setCurrentItem(2, true);


        // Two-column grid, whose first row is the banner header added through the wrapper below.
        mRecyclerView_grid = (RecyclerView) findViewById(R.id.rv_intergral_grid);
        // 设置布局管理器
        mRecyclerView_grid.setLayoutManager(new GridLayoutManager(this, 2));
        // 设置adapter
        mShoppingMallAdapter = new ScoreShoppingMallAdapter(this, beans);
        // 设置头部

        wrapperAdapter = new HeaderAndFooterWrapper(mShoppingMallAdapter);
        wrapperAdapter.addHeaderView(linearLayout_banner);

        mRecyclerView_grid.setAdapter(wrapperAdapter);


    }

    /**
     * Last selected pager position. onPageSelected writes it and the scroll-state wrap reads it.
     */
    int positionP = 1;
    /**
     * Next grid page to request. It goes up by one after every successful response, including the
     * last page.
     */
    private int goodsPageNum = 1;
    /**
     * Next record page to request. scoregoodsTime and getScoreList both use it, and refresh and a
     * new date range reset it to 1.
     */
    private int pageNum = 1;

    /**
     * 积分商城列表
     */
    public void scoregoods() {
        // Requests page goodsPageNum of score goods for the saved member. It replaces the grid on
        // page 1 and appends to it after that.
        if (NetUtil.isConnect(this)) {
            MemberDto memberDto = new MemberDto();
            // The login is read from a saved file. Without it, only a message is shown and no
            // request is sent.
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
            if (memberFormBean == null) {
                showMessage("您还未登录");
                return;
            }
            // The page number goes to the API as a string.
            RetrofitFactory.getApi(IndexApi.class).scoregoods(memberFormBean.getMem_id(), goodsPageNum + "")
                    .compose(RxSchedulers.<ScoreGoodsDto>io_main())
                    .subscribe(new LifeCycleObserver<ScoreGoodsDto>(this) {
                        @Override
                        public void onStart() {
                            createLoadingDialog11("", true);
                        }

                        @Override
                        public void onNext(@NonNull ScoreGoodsDto positionDto) {
                            try {
                                dismisProgressDialog();
                                // Both the refresh header and the load-more footer are closed,
                                // whichever of them started the request.
                                smartRefreshLayout.finishRefresh(true);
                                smartRefreshLayout.finishLoadmore(true);

                                // A result flag of "1" means success. Any other flag only shows
                                // the server's tips.
                                if ("1".equals(positionDto.getResultFlag())) {
                                    if (goodsPageNum == 1) {
                                        // Page 1 swaps in the new list and builds a new adapter
                                        // and wrapper, so rows from earlier pages are dropped and
                                        // the banner header is kept.
                                        beans = positionDto.getGoodsFormListBeans();
                                        mShoppingMallAdapter = new ScoreShoppingMallAdapter(IntergralActivity.this, beans);
                                        // 设置头部
                                        wrapperAdapter = new HeaderAndFooterWrapper(mShoppingMallAdapter);
                                        wrapperAdapter.addHeaderView(linearLayout_banner);
                                        mRecyclerView_grid.setAdapter(wrapperAdapter);
                                        btn_intergral_left.setText(Html.fromHtml("<font color='#555555'>积分  </font><font color='#3CB6A6'>" + positionDto.getMem_score() + "</font>"));

                                        // pageCount is parsed here, and a value that isn't a
                                        // number falls into the catch below. Example: with
                                        // pageCount "3", page 3 clears 是否可以加载更多 and leaves
                                        // goodsPageNum at 4.
                                        if (goodsPageNum >= Integer.parseInt(positionDto.pageCount)) {
                                            是否可以加载更多 = false;
                                            goodsPageNum++;
                                        } else {
                                            goodsPageNum++;
                                        }
                                    } else {
                                        if (goodsPageNum >= Integer.parseInt(positionDto.pageCount)) {
                                            是否可以加载更多 = false;
                                            goodsPageNum++;
                                        } else {
                                            goodsPageNum++;
                                        }
                                        // Later pages go to the existing adapter.
                                        // notifyDataSetChanged is called on the wrapper, which is
                                        // the adapter the grid is bound to.
                                        mShoppingMallAdapter.addList(positionDto.getGoodsFormListBeans());
                                        wrapperAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showMessage(positionDto.getResultTips());
                                }
                            } catch (Exception e) {
                                // Shows the server's tips when it sent any, and otherwise a
                                // generic error with a stack trace.
                                if (positionDto != null && !CommonUtils.isEmpty(positionDto.getResultTips())) {
                                    showMessage(positionDto.getResultTips());
                                } else {
                                    showMessage("网络通信异常,请重试1");
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dismisProgressDialog();
                            // false tells the layout that the refresh and load-more failed.
                            smartRefreshLayout.finishRefresh(false);
                            smartRefreshLayout.finishLoadmore(false);
                            try {
                                showMessage("网络通信异常,请重试2");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                            // Closes the load-more footer again in case onNext did not finish it.
                            smartRefreshLayout.finishLoadmore(0);
                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }

    }


    /**
     * Requests page pageNum of score records for the member between starTime and endTime. Page 1
     * rebuilds the list adapter and later pages are passed to adapter.updata.
     */
    public void scoregoodsTime(String starTime, String endTime) {
        if (NetUtil.isConnect(this)) {
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
            if (memberFormBean == null) {
                // Both list indicators are closed so that neither spinner is left running when the
                // request is skipped.
                lview_intergral.onLoadMoreComplete();
                lview_intergral.onRefreshComplete();
                showMessage("您还未登录");
                return;
            }
            RetrofitFactory.getApi(IndexApi.class).scoregoodstime(starTime, endTime, memberFormBean.getMem_id(), "" + pageNum)
                    .compose(RxSchedulers.<MemberDateDto>io_main())
                    .subscribe(new LifeCycleObserver<MemberDateDto>(this) {
                        @Override
                        public void onStart() {
                            createLoadingDialog11("", true);
                        }

                        @Override
                        public void onNext(@NonNull MemberDateDto memberScoreDto) {
                            try {
                                // The list is hidden first and shown again only for a "1" result
                                // flag. With any other flag it stays hidden and no message is
                                // shown.
                                lview_intergral.setVisibility(View.GONE);
                                lview_intergral.onLoadMoreComplete();
                                lview_intergral.onRefreshComplete();
                                if ("1".equals(memberScoreDto.getResultFlag())) {
                                    lview_intergral.setVisibility(View.VISIBLE);
                                    lview_intergral.setLoadTips("点击加载更多");
                                    if (pageNum == 1) {
                                        // An empty first page gets a new empty adapter, so records
                                        // from an earlier range are cleared and the footer is
                                        // hidden.
                                        if (CommonUtils.isEmpty(memberScoreDto.getMemberScoreFormBeans())) {
                                            lview_intergral.getEnView().setVisibility(View.GONE);
                                            adapter = new IntergralListAdapter(new ArrayList<MemberDateDto.MemberScoreFormBeansBean>(), IntergralActivity.this);
                                            lview_intergral.setAdapter(adapter);
                                        } else {
                                            lview_intergral.getEnView().setVisibility(View.VISIBLE);
                                            adapter = new IntergralListAdapter(memberScoreDto.getMemberScoreFormBeans(), IntergralActivity.this);
                                            lview_intergral.setAdapter(adapter);
                                            // Example: with pageCount "1", pageNum becomes 2,
                                            // which is greater than 1, so auto load-more stops and
                                            // the no-argument setLoadTips is used.
                                            pageNum = pageNum + 1;
                                            if (pageNum > Integer.parseInt(memberScoreDto.getPageCount())) {
                                                lview_intergral.setAutoLoadMore(false);
                                                lview_intergral.setLoadTips();
                                            }
                                        }
                                    } else {
                                        // An empty later page means there is nothing more to load,
                                        // and pageNum is not advanced.
                                        if (CommonUtils.isEmpty(memberScoreDto.getMemberScoreFormBeans())) {

                                            lview_intergral.setAutoLoadMore(false);
                                            lview_intergral.setLoadTips();
                                        } else {
                                            lview_intergral.getEnView().setVisibility(View.VISIBLE);

                                            // New rows go to the existing adapter's updata instead
                                            // of a new adapter.
                                            adapter.updata(memberScoreDto.getMemberScoreFormBeans());
                                            pageNum = pageNum + 1;
                                            if (pageNum > Integer.parseInt(memberScoreDto.getPageCount())) {
                                                lview_intergral.setAutoLoadMore(false);
                                                lview_intergral.setLoadTips();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Errors thrown while handling a response show the server's tips
                                // with a prefix, and nothing when there are no tips.
                                if (memberScoreDto != null && !CommonUtils.isEmpty(memberScoreDto.getResultTips())) {
                                    showMessage("服务器返回：" + memberScoreDto.getResultTips());
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failed request closes both indicators but shows no message.
                            dismisProgressDialog();
                            lview_intergral.onLoadMoreComplete();
                            lview_intergral.onRefreshComplete();
                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }

    }

    /**
     * Fetches page pageNum of score records from PersonalCenterApi, reading the login with
     * getFileTourist, and stores the rows in memberScoreFormBeans. The list view keeps the adapter
     * held in the adapter field.
     */
    private void getScoreList() {
        MemberScoreDto memberScoreDto = new MemberScoreDto();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(this, "memberFormBean");
        // Calls getMem_id on memberFormBean with no null check first.
        memberScoreDto.setMem_id(memberFormBean.getMem_id());
        memberScoreDto.setArea_code(memberFormBean.getArea_code());
        memberScoreDto.setDist_status(memberFormBean.getDist_status());
        memberScoreDto.setAppType("android");
        memberScoreDto.setPageNum("" + pageNum);
        // The request sends only mem_id and the page number.
        RetrofitFactory.getApi(PersonalCenterApi.class).getScoreList(memberFormBean.getMem_id(), "" + pageNum)
                .compose(RxSchedulers.<MemberScoreDto>io_main())
                .subscribe(new LifeCycleObserver<MemberScoreDto>(this) {
                    @Override
                    public void onStart() {
                        createLoadingDialog11("", true);
                    }

                    @Override
                    public void onNext(@NonNull MemberScoreDto memberScoreDto) {
                        try {
                            lview_intergral.onLoadMoreComplete();
                            lview_intergral.onRefreshComplete();
                            if ("1".equals(memberScoreDto.getResultFlag())) {
                                lview_intergral.setLoadTips("点击加载更多");
                                if (pageNum == 1) {
                                    if (CommonUtils.isEmpty(memberScoreDto.getMemberScoreFormBeans())) {
                                        lview_intergral.getEnView().setVisibility(View.GONE);
                                    } else {
                                        lview_intergral.getEnView().setVisibility(View.VISIBLE);
                                        // The first page replaces memberScoreFormBeans. A later
                                        // page appends to it, so a first page must have loaded
                                        // first.
                                        memberScoreFormBeans = memberScoreDto.getMemberScoreFormBeans();
                                        lview_intergral.setAdapter(adapter);
                                        pageNum = pageNum + 1;
                                        if (pageNum > Integer.parseInt(memberScoreDto.getPageCount())) {
                                            lview_intergral.setAutoLoadMore(false);
                                            lview_intergral.setLoadTips();
                                        }
                                    }
                                } else {
                                    if (CommonUtils.isEmpty(memberScoreDto.getMemberScoreFormBeans())) {
                                        lview_intergral.setAutoLoadMore(false);
                                        lview_intergral.setLoadTips();
                                    } else {
                                        lview_intergral.getEnView().setVisibility(View.VISIBLE);
                                        // Appends to the list stored from the first page, then
                                        // moves on to the next page.
                                        memberScoreFormBeans.addAll(memberScoreDto.getMemberScoreFormBeans());
                                        pageNum = pageNum + 1;
                                        if (pageNum > Integer.parseInt(memberScoreDto.getPageCount())) {
                                            lview_intergral.setAutoLoadMore(false);
                                            lview_intergral.setLoadTips();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (memberScoreDto != null && !CommonUtils.isEmpty(memberScoreDto.getResultTips())) {
                                showMessage("服务器返回：" + memberScoreDto.getResultTips());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismisProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismisProgressDialog();
                    }
                });

    }

    /**
     * Supplies one banner page per entry in image. Each page shows its drawable as the background
     * of item_cover's image.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent and then added to the container by hand, as PagerAdapter
            // expects from instantiateItem.
            View view = LayoutInflater.from(IntergralActivity.this).inflate(R.layout.item_cover, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_cover_show);
            iv.setBackgroundResource(image[position]);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Takes away the view that instantiateItem added, so pages that leave the offscreen
            // limit release their views.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return image.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the page view itself, so the two are matched
            // by identity.
            return view == object;
        }

    }


    /**
     * Runs on the timer thread. It posts to EventBus instead of moving the pager itself, because
     * the subscriber is declared to run on the main thread.
     */
    class RemindTask extends TimerTask {
        @Override
        public void run() {
            EventBus.getDefault().post("");
            // Schedules a new task because a TimerTask that has already been scheduled can't be
            // scheduled again. This chains a run every 3500 ms until the timer is cancelled.
            timer.schedule(new RemindTask(), 3500);
        }
    }

    /**
     * Shows two date pickers. Confirming stores the range in st and et and reloads the record list
     * from page 1.
     */
    private void showDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_dialog, null);
        final DatePicker startTime = (DatePicker) view.findViewById(R.id.st);
        final DatePicker endTime = (DatePicker) view.findViewById(R.id.et);
        // The start picker opens on day 1 of its current month, and the end picker keeps its
        // default date.
        startTime.updateDate(startTime.getYear(), startTime.getMonth(), 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle("选择时间");
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // getMonth() 从 0 开始，月份与日期均补足两位
                String month = "";
                String month1 = "";
                // DatePicker months run from 0 to 11. Example: index 2 becomes "03" and index 11
                // becomes "12".
                if (startTime.getMonth() >= 9) {
                    month = String.valueOf(startTime.getMonth() + 1);
                }
                if (startTime.getMonth() < 9) {
                    month = "0" + (startTime.getMonth() + 1);
                }
                if (endTime.getMonth() >= 9) {
                    month1 = String.valueOf(endTime.getMonth() + 1);
                }
                if (endTime.getMonth() < 9) {
                    month1 = "0" + (endTime.getMonth() + 1);
                }

                String getDayOfMonth = "";
                // Days below 10 get a leading zero. Example: 7 becomes "07" and 15 stays "15".
                if (startTime.getDayOfMonth() >= 10) {
                    getDayOfMonth = String.valueOf(startTime.getDayOfMonth());
                }
                if (startTime.getDayOfMonth() < 10) {
                    getDayOfMonth = "0" + startTime.getDayOfMonth();
                }
                String getDayOfMonth2 = "";
                if (endTime.getDayOfMonth() >= 10) {
                    getDayOfMonth2 = String.valueOf(endTime.getDayOfMonth());
                }
                if (endTime.getDayOfMonth() < 10) {
                    getDayOfMonth2 = "0" + endTime.getDayOfMonth();
                }

                // Builds year-MM-dd. Example: month index 0 and day 7 give the middle part
                // "-01-07".
                st = startTime.getYear() + "-" + month + "-" + getDayOfMonth;
                et = endTime.getYear() + "-" + month1 + "-" + getDayOfMonth2;
                // A new range starts again at its first page, as a refresh does.
                pageNum = 1;
                // Turns auto load-more back on in case the previous range had used up all its
                // pages.
                lview_intergral.setAutoLoadMore(true);
                scoregoodsTime(st, et);
            }
        });
        // A null listener means cancel just closes the dialog and leaves st and et as they were.
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Sets the dialog window's soft input mode to SOFT_INPUT_STATE_HIDDEN after it is shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
