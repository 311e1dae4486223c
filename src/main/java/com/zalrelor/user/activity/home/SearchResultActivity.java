/*
 * Shows goods matching a search keyword or recommended word from the intent, page by page, with
 * sort tabs, origin and promotion popups, a list/grid toggle and add-to-cart. onCreate reads the
 * extras, binds the views, then calls getGoodsByCondition. That method builds a GoodsDto in
 * setParam and calls one of two IndexApi endpoints. Its observers either rebuild the adapters from
 * mDataList for page 1 or append rows for later pages, then recompute pageCount. Sort tabs and
 * origin choices set sort, dir and pageNum = 1 before reloading, and load-more gestures reuse the
 * same loader until pageNum passes pageCount.
 */
package com.zalrelor.user.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.search.SearchEmptyProductActivity;
import com.zalrelor.user.activity.search.SearchProductActivity;
import com.zalrelor.user.adapter.PromotionTagAdapter;
import com.zalrelor.user.adapter.SearchMedResultAdapter;
import com.zalrelor.user.adapter.SearchRecyclerAdapter;
import com.zalrelor.user.adapter.SearchRecyclerGridAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.bean.PromotionBean;
import com.zalrelor.user.bean.SearchKeyWord;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.MemberFormBeanObservable;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.thirdparty.qrcode.CaptureActivity;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.obleLor.wangyao_data_interface.goods.GoodsDto;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsFormListBean;
import com.obleLor.wangyao_data_interface.goods.GoodsListDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartDto;
import com.obleLor.wangyao_data_interface.recommendWord.RecommendWordFormBean;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//搜索结果页
public class SearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The four tabs of the sort bar. Each click lands in onClick, which sets sort and dir, resets
     * pageNum to 1 and reloads the first page.
     */
    private LinearLayout totalBtn;//综合按钮
    private LinearLayout salesBtn;//销量按钮
    private LinearLayout priceBtn;//价格按钮
    private LinearLayout originBtn;//产地按钮
    private TextView tvTotalBtn, tvPriceBtn, tvSalesBtn, tvOriginBtn;//综合价格销量产地按钮文字
    /* 排序 */
    private boolean priceFlag = true; //价格升序降序转换标志
    /**
     * Starts true, so the first tap on the sales tab sends asc and turns it false. The next tap
     * sends desc and turns it back to true, so taps alternate asc, desc, asc.
     */
    private boolean salesFlag = true; //销量升序降序转换标志
    /**
     * Direction toggle for the combined tab, read by setParam only when dir is empty. It starts
     * true, so the first load after onCreate sends desc. The first tap on the combined tab flips
     * it to false before reloading, so that request sends asc.
     */
    private boolean peisong2 = true;
    private ImageView iv_price_arrows, iv_sales_arrows;//价格销量箭头
    /**
     * Arrow of the combined tab: rotated to 180 when peisong2 becomes false and to 360 when it
     * becomes true.
     */
    private ImageView peisong;//综合箭头
    /**
     * Set to true by the combined tab in onClick.
     */
    private Boolean flag1;//综合转换标志
    /**
     * Next page to request, counted from 1. It advances only after a page with rows has been
     * handled in onNext. The sort tabs, the origin choices and a pull refresh put it back to 1.
     */
    protected int pageNum = 1;
    /**
     * Sort key sent to the server. It is empty at start, then complex, mob_price, sale_qty or
     * country_type as set by onClick.
     */
    protected String sort;
    /**
     * Either asc or desc. onCreate replaces the initial value with an empty string, so setParam
     * derives the first direction from peisong2.
     */
    protected String dir = "asc";

    private RelativeLayout rl_back;
    private TextView tv_medicine_title_scancode, tv_medicine_search_search;
    private RelativeLayout layout_medicine_search;
    /**
     * Pull-to-refresh list that drives paging. Its load-more callback calls getGoodsByCondition,
     * and setAutoLoadMore(false) together with setLoadTips marks the end of results.
     */
    private PullRefreshListView resultLv;
    private TextView tv_shopping_car_btn;

    /**
     * Set to this in onCreate, then used by listeners for network checks, dialogs and animations.
     */
    protected Context mContext;
    /**
     * List adapter for resultLv. It is first assigned when a first page with rows arrives, and
     * onItemClick reads the tapped item from it.
     */
    private SearchMedResultAdapter adapter;
    /**
     * Rows shown by the adapters. A first page clears and refills it, later pages append to it,
     * and a pull refresh swaps in a new empty list.
     */
    private List<GoodsFormBean> mDataList = new ArrayList<>();
    /**
     * The error pane and the content pane are shown one at a time. On failure or no results,
     * ll_error appears with its message in tv_tips and its action text in tv_get_again, and
     * ll_content is hidden.
     */
    private LinearLayout ll_error;
    private LinearLayout ll_content;
    private TextView tv_get_again;

    private TextView tv_searchresult_title;
    private TextView tv_tips;
    /**
     * Intent extras read in onCreate. When titleName is present, initView shows a fixed title
     * instead of the search box, and the title reads 搜索结果 whenever flag is also present.
     */
    private String titleName, flag;
    /**
     * Page limit stored as a float: the server's page count plus one. It starts at 1, so the guard
     * in getGoodsByCondition lets only page 1 through until a response sets it.
     */
    private float pageCount = 1;
    private LinearLayout ll_searchresult_qh;
    private ImageView iv_searchresult_qh;
    /**
     * Its text names the layout that a tap switches to: 大图 while the list layout shows, 列表 while
     * the two-column grid shows. onNext reads it to pick which recycler adapter to build.
     */
    private TextView tv_searchresult_qh;
    private RecyclerView recyclerview;
    private SearchRecyclerAdapter searchRecyclerAdapter;
    /**
     * Layout manager handed to the recycler. onCreate starts it as linear, and the layout toggle
     * replaces it with a new linear or two-column grid manager, which first-page rebuilds in
     * onNext then reuse.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Shows the current search term. setParam rewrites it on every request.
     */
    protected TextView tv_navigation;
    /**
     * Search sources from the intent. When both are present, setParam, initView and the get-again
     * button use the recommended word's name rather than the keyword text.
     */
    private SearchKeyWord searchKeyWord;
    private RecommendWordFormBean recommendWordFormBean;
    private SearchRecyclerGridAdapter searchRecyclerGirdAdapter;
    /**
     * Outer layout whose pull-down refresh is turned off. Its load-more gesture fetches the next
     * page.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Order matters here: the extras are read first, then the views are bound, then the first page
     * is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        mContext = this;

        // Created before initView, which hands it to the recycler together with the list-style
        // placeholder adapter.
        layoutManager = new LinearLayoutManager(this);
        // initData sets the search fields. initView reads them for the search box text, and
        // setParam reads them for the request.
        initData();
        titleName = getIntent().getStringExtra("titleName");
        flag = getIntent().getStringExtra("flag");
        // sort and dir start empty. The empty dir lets setParam derive the direction from
        // peisong2, which gives desc with its initial value of true.
        sort = "";
        dir = "";
        // Must run before the first request, because setParam writes tv_navigation and the
        // response handlers touch the list and error views.
        initView();
        // This dialog is closed by the guard or offline branch of getGoodsByCondition, or by the
        // response callbacks.
        createLoadingDialog(this, "正在获取商品信息", true);
        getGoodsByCondition();
    }


    /**
     * Reads each serialized search object only when its extra exists. Otherwise the field stays
     * null and setParam skips it.
     */
    protected void initData() {
        Intent it = getIntent();
        if (it.hasExtra("keyword")) {
            searchKeyWord = (SearchKeyWord) it.getSerializableExtra("keyword");
        }
        if (it.hasExtra("recommendWord")) {
            recommendWordFormBean = (RecommendWordFormBean) it.getSerializableExtra("recommendWord");
        }
        String flag2=it.getStringExtra("tsearch_type");
        if ("TSEARCH".equals(flag2)) {
        }
    }

    //构建请求数据包
    public GoodsDto setParam(Boolean flag1) {
        // Builds the request from the current pageNum, sort and dir. getGoodsByCondition calls
        // this twice per request; the first call settles an empty dir, so the second call sends
        // the same value.
        GoodsDto inGoodsDto = new GoodsDto();
        // Member data comes from the tourist file, and its dist_status is copied into the request
        // below.
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(this, "memberFormBean");
        // An empty dir, as left by the combined tab, follows peisong2: true sends desc and false
        // sends asc. A direction that a sort button wrote into dir is kept.
        if ("".equals(dir)) {
            if (peisong2) {
                dir = "desc";
            } else {
                dir = "asc";
            }
        }

        // A keyword search sends both its server id and its text.
        if (searchKeyWord != null) {
            inGoodsDto.setGoods_id(searchKeyWord.getServerId());
            inGoodsDto.setContent(searchKeyWord.getKeyword());
            tv_navigation.setText("当前搜索:" + searchKeyWord.getKeyword());
        }

        inGoodsDto.setSort(sort);
        inGoodsDto.setDir(dir);
        // A recommended word overwrites the content and the navigation text set from the keyword,
        // but leaves the goods_id taken from the keyword.
        if (recommendWordFormBean != null) {
            inGoodsDto.setContent(recommendWordFormBean.getRw_name());
            tv_navigation.setText("当前搜索:" + recommendWordFormBean.getRw_name());
        }

        // The page number is sent as a string; for example, pageNum 3 is sent as "3".
        inGoodsDto.setPageNum(pageNum + "");
        inGoodsDto.setDist_status(memberFormBean.getDist_status());
        // Assigned on every call. getGoodsByCondition compares it, after calling this method, to
        // choose the endpoint.
        serverPath = "index/goods/searchGoodsList.action";
        return inGoodsDto;
    }

    /**
     * Adds goods_qty units of goodId to the member's cart. The member observable yields the
     * MemberFormBean, and concatMap turns it into the cart API call with the platform string
     * android. The result is composed with io_main and reported to the user as a toast.
     */
    private void addShopcartInfo(final String goodId, final String goods_qty) {
        MemberFormBeanObservable.getMemberObservable(SearchResultActivity.this)
                .concatMap(new Function<MemberFormBean, ObservableSource<MemberShopcartDto>>() {
                    @Override
                    public ObservableSource<MemberShopcartDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                        return RetrofitFactory.getApi(ShoppingCarApi.class).addShopcartInfo
                                (memberFormBean.getMem_id(), "android", goodId, goods_qty, null);

                    }
                }).compose(RxSchedulers.<MemberShopcartDto>io_main())
                .subscribe(new LifeCycleObserver<MemberShopcartDto>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(@NonNull MemberShopcartDto resultDto) {

                        try {
                            // Only resultFlag "1" counts as success. Otherwise the server's
                            // resultTips is shown when it is not empty, and a generic network
                            // message is shown when it is.
                            if ("1".equals(resultDto.getResultFlag())) {
                                ShoppingCarFragment.reLoad();
                                showMessage("添加购物车成功", Toast.LENGTH_SHORT, R.drawable.icon_ok);
                            } else if (resultDto != null && !CommonUtils.isEmpty(resultDto.getResultTips())) {
                                showMessage(resultDto.getResultTips(), Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                            } else {
                                showMessage("网络通信异常,请稍后重试!", Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                            }
                        } catch (Exception e) {
                            // An exception while handling the result falls back to the same choice
                            // between the tips and the generic message, so a message is still
                            // shown.
                            if (resultDto != null && !CommonUtils.isEmpty(resultDto.getResultTips())) {
                                showMessage(resultDto.getResultTips(), Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                            } else {
                                showMessage("网络通信异常,请稍后重试!", Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        try {

                            // On failure this closes the loading dialog that the click listener
                            // opened; onComplete closes it on success.
                            dismisProgressDialog();
                            showMessage("网络通信异常,请稍后重试!", Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog after a successful emission.
                        dismisProgressDialog();
                    }
                });
    }


    /**
     * Click handler for the add-to-cart button, given to the list, linear-recycler and grid
     * adapters. The clicked view's tag must hold that row's GoodsFormBean.
     */
    View.OnClickListener addShoppingCarOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final GoodsFormBean goodsFormBean = (GoodsFormBean) v.getTag();
            String goodsId = goodsFormBean.getGoods_id();
            // Rows without a goods id are ignored, with no message.
            if (CommonUtils.isEmpty(goodsId)) {
                return;
            }
            //如果没有网络
            if (!NetUtil.isConnect(mContext)) {
                showMessage("当前网络不可用,请检查网络！");
                return;
            }
            // A null member from getFile sends the user to log in. Otherwise the click is counted
            // with MobclickAgent and one unit is added to the cart.
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(SearchResultActivity.this, "memberFormBean");
            if (memberFormBean == null) {
                toLogin();
            } else {
                //MobclickAgent统计模块
                Map<String, String> map1 = new HashMap<>();
                // The key strings and the event id are sent exactly as written, trailing spaces
                // included.
                map1.put("mem_id ", memberFormBean.getMem_id());
                map1.put("goods_id", goodsId);
                MobclickAgent.onEvent(SearchResultActivity.this, "putShopCarSearch ", map1);
                // This dialog is closed by the onError or onComplete callback in addShopcartInfo.
                createLoadingDialog(mContext, "正在加入购物车", false);
                addShopcartInfo(goodsId, "1");
            }
        }
    };


    /**
     * Endpoint path assigned by setParam. getGoodsByCondition reads it after calling setParam, to
     * pick the API method and to log the URL.
     */
    protected String serverPath;
    /**
     * Loads page pageNum for the current sort, dir and search term. It stops once pageNum has
     * passed the known page count, and shows the error pane when offline. Otherwise it calls one
     * of two endpoints, whose observers rebuild everything for page 1 or append rows for later
     * pages. Example: a count of "3" gives pageCount 4.0, so pages 1 to 4 are requested, and at
     * pageNum 5 the guard below ends loading.
     */
    private void getGoodsByCondition() {
        Log.i("asd", pageNum + "/" + pageCount);
        // End of results: every spinner is stopped and auto load-more is turned off. Before any
        // response pageCount is 1.0, so only pageNum 1 gets past this check.
        if (pageNum >= pageCount + 1) {
            dismisProgressDialog();
            resultLv.onRefreshComplete();
            resultLv.onLoadMoreComplete();
            resultLv.setAutoLoadMore(false);
            resultLv.setLoadTips();
        } else {
            // Offline: the error pane replaces the content. pageNum is unchanged, so a later
            // attempt asks for the same page.
            if (!NetUtil.isConnect(this)) {

                dismisProgressDialog();


                tv_tips.setText("当前网络不可用,请检查网络");

                ll_content.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
            } else {

                // Hides the list's extra view while a first page loads. It is shown again once
                // rows arrive.
                if (pageNum == 1) {
                    resultLv.getEnView().setVisibility(View.GONE);
                }
                Gson mGson = new Gson();
                HashMap<String, String> params1 = new HashMap<>();
                String inputParameter = mGson.toJson(setParam(peisong2));
                params1.put("inputParameter", inputParameter);
                Log.i("asd", "url:" + ConstantValue.SERVER_ADDRESS + serverPath);


                // Second setParam call. dir was already settled by the call above, so both calls
                // produce the same values.
                GoodsDto goodsDto = setParam(peisong2);
                // mem_id is read from the same tourist file that setParam uses.
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(this, "memberFormBean");
                // setParam has just assigned serverPath, and this comparison of that value chooses
                // between the type-listing call and the keyword-search call below.
                if (serverPath.equals("index/goods/goodsListByType.action")) {
                    // Type listing: sends the type and disease ids plus the paging and sort fields
                    // from the GoodsDto.
                    RetrofitFactory.getApi(IndexApi.class).goodsListByType(
                            goodsDto.getType_ids(),
                            goodsDto.getDisease_ids(),
                            goodsDto.getPageNum(),
                            goodsDto.getDir(),
                            goodsDto.getSort(),
                            memberFormBean.getMem_id()
                    )
                            .compose(RxSchedulers.<GoodsListDto>io_main()).subscribe(new LifeCycleObserver<GoodsListDto>(this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull GoodsListDto goodsDto) {
                            Gson gson = new Gson();
                            Log.i("asd", serverPath + "返回:" + gson.toJson(goodsDto).toString());
                            // Each handled response first closes the dialog and stops both list
                            // spinners, whether it succeeds or not.
                            try {
                                dismisProgressDialog();
                                resultLv.onRefreshComplete();
                                resultLv.onLoadMoreComplete();
                                // resultFlag "1" is the only success. Any other value shows the
                                // server's resultTips in the error pane.
                                if ("1".equals(goodsDto.getResultFlag())) {
                                    // pageNum is read when the response arrives. A value of 1
                                    // rebuilds the adapters from scratch, and anything higher
                                    // appends to the rows already loaded.
                                    if (pageNum == 1) {
                                        // An empty first page counts as no results. The error pane
                                        // then offers the request-goods action, and pageNum stays
                                        // at 1.
                                        if (CommonUtils.isEmpty(goodsDto.getGoodsFormListBeans())) {

                                            resultLv.getEnView().setVisibility(View.GONE);
                                            tv_tips.setText("很抱歉！没有找到相关商品。您可以提交商品详细信息，我们将在第一时间为您淘药");
                                            tv_get_again.setText("去淘药");
                                            ll_content.setVisibility(View.GONE);
                                            ll_error.setVisibility(View.VISIBLE);
                                            return;
                                        } else {
                                            resultLv.getEnView().setVisibility(View.VISIBLE);
                                            // A null list is replaced. Otherwise the rows left
                                            // over from an earlier sort or origin choice are
                                            // cleared, since those reset pageNum to 1.
                                            if (mDataList == null) {
                                                mDataList = new ArrayList<GoodsFormBean>();
                                            } else {
                                                mDataList.clear();
                                            }
                                            // Copies each server row field by field into a
                                            // GoodsFormBean, the row type that the adapters and
                                            // the detail page take. isO2oProduct is turned into
                                            // its string form by concatenation.
                                            for (GoodsFormListBean goodsFormListBean : goodsDto.getGoodsFormListBeans()) {
                                                GoodsFormBean goodsFormBean = new GoodsFormBean();
                                                goodsFormBean.setGoods_name1(goodsFormListBean.getGoods_name1());
                                                goodsFormBean.setGoods_id(goodsFormListBean.getGoods_id());
                                                goodsFormBean.setGoods_name2(goodsFormListBean.getGoods_name2());
                                                goodsFormBean.setGoods_spec(goodsFormListBean.getGoods_spec());
                                                goodsFormBean.setMarket_price(goodsFormListBean.getMarket_price());
                                                goodsFormBean.setMob_price(goodsFormListBean.getMob_price());
                                                goodsFormBean.setSale_qty(goodsFormListBean.getSale_qty());
                                                goodsFormBean.setStock(goodsFormListBean.getStock());
                                                goodsFormBean.setGoods_logo(goodsFormListBean.getGoods_logo());
                                                goodsFormBean.setRx_otc(goodsFormListBean.getRx_otc());
                                                goodsFormBean.isO2oProduct = goodsFormListBean.isO2oProduct + "";
                                                goodsFormBean.setIsGiveScoreProduct(goodsFormListBean.getIsGiveScoreProduct());
                                                goodsFormBean.setGiveValue(goodsFormListBean.getGiveValue());
                                                goodsFormBean.setGiveType(goodsFormListBean.getGiveType());
                                                goodsFormBean.setGiveProductIntegral(goodsFormListBean.getGiveProductIntegral());
                                                goodsFormBean.is_marketing = goodsFormListBean.is_marketing;
                                                mDataList.add(goodsFormBean);

                                                Log.i("asd", goodsFormBean.getGoods_name1() + "/" + goodsFormBean.getMarket_price());
                                            }
                                            // New adapters are built over the new rows. A label of
                                            // 大图 means the list layout is showing, so the
                                            // linear-row adapter is used; otherwise the grid
                                            // adapter is used. In both cases layoutManager is the
                                            // one the last toggle installed.
                                            adapter = new SearchMedResultAdapter(SearchResultActivity.this, mDataList);
                                            if (tv_searchresult_qh.getText().toString().equals("大图")) {
                                                searchRecyclerAdapter = new SearchRecyclerAdapter(SearchResultActivity.this, mDataList);
                                                searchRecyclerAdapter.setAddShoppingCarOnClickListener(addShoppingCarOnClickListener);
                                                recyclerview.setLayoutManager(layoutManager);
                                                recyclerview.setAdapter(searchRecyclerAdapter);
                                                recyclerview.setItemAnimator(new DefaultItemAnimator());
                                            } else {
                                                searchRecyclerGirdAdapter = new SearchRecyclerGridAdapter(SearchResultActivity.this, mDataList);
                                                searchRecyclerGirdAdapter.setAddShoppingCarOnClickListener(addShoppingCarOnClickListener);
                                                recyclerview.setLayoutManager(layoutManager);
                                                recyclerview.setAdapter(searchRecyclerGirdAdapter);
                                                recyclerview.setItemAnimator(new DefaultItemAnimator());
                                            }
                                            // All three adapters get the same add-to-cart
                                            // listener, so the button behaves alike in every
                                            // layout.
                                            adapter.setAddShoppingCarOnClickListener(addShoppingCarOnClickListener);
                                            resultLv.setAdapter(adapter);

                                            // pageNum advances only here and in the append branch,
                                            // that is, only after rows have been shown.
                                            pageNum++;
                                            // When empty, the page count falls back to the
                                            // response's pageNum and then to "0". Example: "" and
                                            // "2" give pageCount 3.0; pageNum is now 2, so 2 > 3
                                            // is false and load-more stays on. A count of "0"
                                            // gives 1.0, and 2 > 1 ends paging at once. Only an
                                            // empty string triggers these fallbacks here: a null
                                            // count reaches parseFloat, which throws into the
                                            // catch below.
                                            String p = goodsDto.getPageCount();
                                            if ("".equals(p)) {
                                                p = goodsDto.getPageNum();
                                            }
                                            if ("".equals(p)) {
                                                p = "0";
                                            }
                                            pageCount = Float.parseFloat(p) + 1;

                                            try {
                                                if (pageNum > pageCount) {
                                                    resultLv.setAutoLoadMore(false);
                                                    resultLv.setLoadTips();
                                                }
                                            } catch (Exception e) {
                                                if (pageNum > pageCount) {
                                                    resultLv.setAutoLoadMore(false);
                                                    resultLv.setLoadTips();
                                                }
                                            }
                                        }

                                    } else {
                                        // A later page with no rows ends paging, leaving pageNum
                                        // and the shown rows as they were.
                                        if (CommonUtils.isEmpty(goodsDto.getGoodsFormListBeans())) {
                                            resultLv.setAutoLoadMore(false);
                                            resultLv.setLoadTips();
                                        } else {
                                            resultLv.getEnView().setVisibility(View.VISIBLE);
                                            // Same field-by-field copy as for the first page,
                                            // appended after the rows already in mDataList.
                                            for (GoodsFormListBean goodsFormListBean : goodsDto.getGoodsFormListBeans()) {
                                                GoodsFormBean goodsFormBean = new GoodsFormBean();
                                                goodsFormBean.setGoods_name1(goodsFormListBean.getGoods_name1());
                                                goodsFormBean.setGoods_id(goodsFormListBean.getGoods_id());
                                                goodsFormBean.setGoods_name2(goodsFormListBean.getGoods_name2());
                                                goodsFormBean.setGoods_spec(goodsFormListBean.getGoods_spec());
                                                goodsFormBean.setMarket_price(goodsFormListBean.getMarket_price());
                                                goodsFormBean.setMob_price(goodsFormListBean.getMob_price());
                                                goodsFormBean.setSale_qty(goodsFormListBean.getSale_qty());
                                                goodsFormBean.setStock(goodsFormListBean.getStock());
                                                goodsFormBean.setGoods_logo(goodsFormListBean.getGoods_logo());
                                                goodsFormBean.setRx_otc(goodsFormListBean.getRx_otc());
                                                goodsFormBean.isO2oProduct = goodsFormListBean.getIsO2oProduct() + "";
                                                goodsFormBean.setIsGiveScoreProduct(goodsFormListBean.getIsGiveScoreProduct());
                                                goodsFormBean.setGiveValue(goodsFormListBean.getGiveValue());
                                                goodsFormBean.setGiveType(goodsFormListBean.getGiveType());
                                                goodsFormBean.setGiveProductIntegral(goodsFormListBean.getGiveProductIntegral());
                                                goodsFormBean.is_marketing = goodsFormListBean.is_marketing;
                                                mDataList.add(goodsFormBean);

                                                Log.i("asd", goodsFormBean.getGoods_name1() + "/" + goodsFormBean.getMarket_price());
                                            }

                                            // adapter and searchRecyclerAdapter were set by the
                                            // first page or by initView. The grid adapter is null
                                            // if no grid has been built yet, so it is created
                                            // before being updated.
                                            adapter.updata(mDataList);
                                            searchRecyclerAdapter.updata(mDataList);
                                            if (searchRecyclerGirdAdapter == null) {
                                                searchRecyclerGirdAdapter = new SearchRecyclerGridAdapter(SearchResultActivity.this, mDataList);
                                            }
                                            searchRecyclerGirdAdapter.updata(mDataList);
                                            pageNum++;
                                            String p = goodsDto.getPageCount();
                                            if (CommonUtils.isEmpty(p)) {
                                                p = goodsDto.getPageNum();
                                            }
                                            if (CommonUtils.isEmpty(p)) {
                                                p = "0";
                                            }

                                            // Later pages use the same fallbacks as the first
                                            // page. A non-numeric count throws here, after the
                                            // rows have been appended. The catch below then
                                            // switches to the error view.
                                            pageCount = Float.parseFloat(p) + 1;
                                            // Example: with pageCount 4.0 and pageNum just raised
                                            // to 5, 5 > 4 turns auto load-more off.
                                            if (pageNum > pageCount) {
                                                resultLv.setAutoLoadMore(false);
                                                resultLv.setLoadTips();
                                            }
                                        }
                                    }
                                } else {
                                    // The type listing shows the server's own tips when the flag
                                    // is not a success.
                                    tv_tips.setText(goodsDto.getResultTips());
                                    ll_content.setVisibility(View.GONE);
                                    ll_error.setVisibility(View.VISIBLE);
                                    tv_get_again.setText("去淘药");
                                }
                            } catch (Exception e) {
                                // Any exception, including a failed parse of the page count, lands
                                // here. The error is logged through BaseApplication, and the error
                                // pane shows resultTips when present or a generic load failure
                                // otherwise.
                                BaseApplication.logError(e);
                                if (goodsDto != null && !CommonUtils.isEmpty(goodsDto.getResultTips())) {
                                    tv_tips.setText(goodsDto.getResultTips());
                                    Log.i("asd", "goodsDto  " + goodsDto.getResultTips());
                                } else {
                                    Log.i("asd", "error 加载数据失败 " + e.toString());
                                    tv_tips.setText("加载数据失败，请重新获取");
                                }
                                tv_get_again.setText("去淘药");

                                ll_content.setVisibility(View.GONE);
                                ll_error.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Network or conversion failure: the spinners stop and the error pane
                            // shows a reload message. pageNum is unchanged.
                            dismisProgressDialog();
                            resultLv.onRefreshComplete();
                            resultLv.onLoadMoreComplete();

                            tv_tips.setText("加载数据失败，请重新获取");

                            ll_content.setVisibility(View.GONE);
                            ll_error.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                        }
                    });
                } else {
                    // Keyword search: content, sort, dir and page come from the GoodsDto built by
                    // setParam, and the member id comes from the tourist file.
                    RetrofitFactory.getApi(IndexApi.class).searchGoodsList(
                            goodsDto.getContent(),
                            goodsDto.getSort(),
                            goodsDto.getDir(),
                            goodsDto.pageNum,
                            memberFormBean.getMem_id()
                    ).compose(RxSchedulers.<GoodsListDto>io_main()).subscribe(new LifeCycleObserver<GoodsListDto>(this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull GoodsListDto goodsDto) {
                            Gson gson = new Gson();
                            Log.i("asd", serverPath + "返回:" + gson.toJson(goodsDto).toString());
                            // Mirrors the type-listing observer. The only differences are the text
                            // shown when the flag is not a success, and the setter used for
                            // isO2oProduct on later pages.
                            try {
                                dismisProgressDialog();
                                resultLv.onRefreshComplete();
                                resultLv.onLoadMoreComplete();
                                if ("1".equals(goodsDto.getResultFlag())) {
                                    // The pageNum value at response time again decides between
                                    // rebuilding and appending.
                                    if (pageNum == 1) {
                                        // An empty first page shows the no-results text that the
                                        // get-again case in onClick matches exactly.
                                        if (CommonUtils.isEmpty(goodsDto.getGoodsFormListBeans())) {

                                            resultLv.getEnView().setVisibility(View.GONE);
                                            tv_tips.setText("很抱歉！没有找到相关商品。您可以提交商品详细信息，我们将在第一时间为您淘药");
                                            tv_get_again.setText("去淘药");
                                            ll_content.setVisibility(View.GONE);
                                            ll_error.setVisibility(View.VISIBLE);
                                            return;
                                        } else {
                                            resultLv.getEnView().setVisibility(View.VISIBLE);
                                            // Clearing here drops rows from the previous sort or
                                            // origin choice, since those reset pageNum to 1.
                                            if (mDataList == null) {
                                                mDataList = new ArrayList<GoodsFormBean>();
                                            } else {
                                                mDataList.clear();
                                            }
                                            for (GoodsFormListBean goodsFormListBean : goodsDto.getGoodsFormListBeans()) {
                                                GoodsFormBean goodsFormBean = new GoodsFormBean();
                                                goodsFormBean.setGoods_name1(goodsFormListBean.getGoods_name1());
                                                goodsFormBean.setGoods_id(goodsFormListBean.getGoods_id());
                                                goodsFormBean.setGoods_name2(goodsFormListBean.getGoods_name2());
                                                goodsFormBean.setGoods_spec(goodsFormListBean.getGoods_spec());
                                                goodsFormBean.setMarket_price(goodsFormListBean.getMarket_price());
                                                goodsFormBean.setMob_price(goodsFormListBean.getMob_price());
                                                goodsFormBean.setSale_qty(goodsFormListBean.getSale_qty());
                                                goodsFormBean.setStock(goodsFormListBean.getStock());
                                                goodsFormBean.setGoods_logo(goodsFormListBean.getGoods_logo());
                                                goodsFormBean.setRx_otc(goodsFormListBean.getRx_otc());
                                                goodsFormBean.isO2oProduct = goodsFormListBean.isO2oProduct + "";
                                                goodsFormBean.setIsGiveScoreProduct(goodsFormListBean.getIsGiveScoreProduct());
                                                goodsFormBean.setGiveValue(goodsFormListBean.getGiveValue());
                                                goodsFormBean.setGiveType(goodsFormListBean.getGiveType());
                                                goodsFormBean.setGiveProductIntegral(goodsFormListBean.getGiveProductIntegral());
                                                goodsFormBean.is_marketing = goodsFormListBean.is_marketing;
                                                mDataList.add(goodsFormBean);

                                                Log.i("asd", goodsFormBean.getGoods_name1() + "/" + goodsFormBean.getMarket_price());
                                            }
                                            // Rebuilds the adapters exactly as the type-listing
                                            // branch does, choosing the recycler adapter from the
                                            // layout label.
                                            adapter = new SearchMedResultAdapter(SearchResultActivity.this, mDataList);
                                            if (tv_searchresult_qh.getText().toString().equals("大图")) {
                                                searchRecyclerAdapter = new SearchRecyclerAdapter(SearchResultActivity.this, mDataList);
                                                searchRecyclerAdapter.setAddShoppingCarOnClickListener(addShoppingCarOnClickListener);
                                                recyclerview.setLayoutManager(layoutManager);
                                                recyclerview.setAdapter(searchRecyclerAdapter);
                                                recyclerview.setItemAnimator(new DefaultItemAnimator());
                                            } else {
                                                searchRecyclerGirdAdapter = new SearchRecyclerGridAdapter(SearchResultActivity.this, mDataList);
                                                searchRecyclerGirdAdapter.setAddShoppingCarOnClickListener(addShoppingCarOnClickListener);
                                                recyclerview.setLayoutManager(layoutManager);
                                                recyclerview.setAdapter(searchRecyclerGirdAdapter);
                                                recyclerview.setItemAnimator(new DefaultItemAnimator());
                                            }
                                            adapter.setAddShoppingCarOnClickListener(addShoppingCarOnClickListener);
                                            resultLv.setAdapter(adapter);

                                            // Same page-count fallbacks: an empty pageCount, then
                                            // the response's pageNum, then "0". For example, a
                                            // pageCount of "5" yields 6.0.
                                            pageNum++;
                                            String p = goodsDto.getPageCount();
                                            if ("".equals(p)) {
                                                p = goodsDto.getPageNum();
                                            }
                                            if ("".equals(p)) {
                                                p = "0";
                                            }
                                            pageCount = Float.parseFloat(p) + 1;

                                            try {
                                                if (pageNum > pageCount) {
                                                    resultLv.setAutoLoadMore(false);
                                                    resultLv.setLoadTips();
                                                }
                                            } catch (Exception e) {
                                                if (pageNum > pageCount) {
                                                    resultLv.setAutoLoadMore(false);
                                                    resultLv.setLoadTips();
                                                }
                                            }
                                        }

                                    } else {
                                        // An empty later page ends paging.
                                        if (CommonUtils.isEmpty(goodsDto.getGoodsFormListBeans())) {
                                            resultLv.setAutoLoadMore(false);
                                            resultLv.setLoadTips();
                                        } else {
                                            resultLv.getEnView().setVisibility(View.VISIBLE);
                                            for (GoodsFormListBean goodsFormListBean : goodsDto.getGoodsFormListBeans()) {
                                                GoodsFormBean goodsFormBean = new GoodsFormBean();
                                                goodsFormBean.setGoods_name1(goodsFormListBean.getGoods_name1());
                                                goodsFormBean.setGoods_id(goodsFormListBean.getGoods_id());
                                                goodsFormBean.setGoods_name2(goodsFormListBean.getGoods_name2());
                                                goodsFormBean.setGoods_spec(goodsFormListBean.getGoods_spec());
                                                goodsFormBean.setMarket_price(goodsFormListBean.getMarket_price());
                                                goodsFormBean.setMob_price(goodsFormListBean.getMob_price());
                                                goodsFormBean.setSale_qty(goodsFormListBean.getSale_qty());
                                                goodsFormBean.setStock(goodsFormListBean.getStock());
                                                goodsFormBean.setGoods_logo(goodsFormListBean.getGoods_logo());
                                                goodsFormBean.setRx_otc(goodsFormListBean.getRx_otc());
                                                // Here the string form of isO2oProduct goes through
                                                // its setter rather than being assigned to the
                                                // field.
                                                goodsFormBean.setIsO2oProduct(goodsFormListBean.getIsO2oProduct() + "");
                                                goodsFormBean.setIsGiveScoreProduct(goodsFormListBean.getIsGiveScoreProduct());
                                                goodsFormBean.setGiveValue(goodsFormListBean.getGiveValue());
                                                goodsFormBean.setGiveType(goodsFormListBean.getGiveType());
                                                goodsFormBean.setGiveProductIntegral(goodsFormListBean.getGiveProductIntegral());
                                                goodsFormBean.is_marketing = goodsFormListBean.is_marketing;
                                                mDataList.add(goodsFormBean);

                                                Log.i("asd", goodsFormBean.getGoods_name1() + "/" + goodsFormBean.getMarket_price());
                                            }

                                            // Updates the adapters in place with the longer list.
                                            // The grid adapter is created first if no grid has
                                            // been built yet.
                                            adapter.updata(mDataList);
                                            searchRecyclerAdapter.updata(mDataList);
                                            if (searchRecyclerGirdAdapter == null) {
                                                searchRecyclerGirdAdapter = new SearchRecyclerGridAdapter(SearchResultActivity.this, mDataList);
                                            }
                                            searchRecyclerGirdAdapter.updata(mDataList);
                                            pageNum++;
                                            String p = goodsDto.getPageCount();
                                            if (CommonUtils.isEmpty(p)) {
                                                p = goodsDto.getPageNum();
                                            }
                                            if (CommonUtils.isEmpty(p)) {
                                                p = "0";
                                            }

                                            // pageCount is recomputed from every later page's
                                            // response, so the limit follows the latest value from
                                            // the server.
                                            pageCount = Float.parseFloat(p) + 1;
                                            if (pageNum > pageCount) {
                                                resultLv.setAutoLoadMore(false);
                                                resultLv.setLoadTips();
                                            }
                                        }
                                    }
                                } else {
                                    // When the flag is not a success, the search branch shows this
                                    // fixed no-results text. Its punctuation differs from the text
                                    // that the get-again case in onClick compares against, so that
                                    // button opens the request page without a keyword.
                                    tv_tips.setText("很抱歉,没有找到相关商品.您可以提交商品详细信息,我们将在第一时间为您淘药");
                                    ll_content.setVisibility(View.GONE);
                                    ll_error.setVisibility(View.VISIBLE);
                                    tv_get_again.setText("去淘药");
                                }
                            } catch (Exception e) {
                                // Same catch handling as in the type-listing branch.
                                BaseApplication.logError(e);
                                if (goodsDto != null && !CommonUtils.isEmpty(goodsDto.getResultTips())) {
                                    tv_tips.setText(goodsDto.getResultTips());
                                    Log.i("asd", "goodsDto  " + goodsDto.getResultTips());
                                } else {
                                    Log.i("asd", "error 加载数据失败 " + e.toString());
                                    tv_tips.setText("加载数据失败，请重新获取");
                                }
                                tv_get_again.setText("去淘药");

                                ll_content.setVisibility(View.GONE);
                                ll_error.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Failure handling matches the type-listing branch.
                            dismisProgressDialog();
                            resultLv.onRefreshComplete();
                            resultLv.onLoadMoreComplete();

                            tv_tips.setText("加载数据失败，请重新获取");

                            ll_content.setVisibility(View.GONE);
                            ll_error.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                        }
                    });
                }
            }
        }


    }

    /**
     * Binds all views and listeners. It must run after initData and after the title extras are
     * read, and before the first request.
     */
    private void initView() {


        /***切换大小图***/
        ll_searchresult_qh = (LinearLayout) findViewById(R.id.ll_searchresult_qh);
        // The layout toggle is handled in onClick under ll_searchresult_qh.
        ll_searchresult_qh.setOnClickListener(this);
        iv_searchresult_qh = (ImageView) findViewById(R.id.iv_searchresult_qh);
        tv_searchresult_qh = (TextView) findViewById(R.id.tv_searchresult_qh);

        tv_navigation = (TextView) findViewById(R.id.tv_navigation);

        if (searchKeyWord == null && recommendWordFormBean != null) {
        }

        ll_content = (LinearLayout) findViewById(R.id.content);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_get_again = (TextView) findViewById(R.id.get_again);
        tv_get_again.setOnClickListener(this);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        resultLv = (PullRefreshListView) findViewById(R.id.lview_search_result);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-down on the outer layout is off; refresh comes from the pull gesture of resultLv.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Offline load-more only shows a message and leaves pageNum untouched.
                if (!NetUtil.isConnect(mContext)) {
                    showMessage("当前网络不可用,请检查网络");
                } else {
                    getGoodsByCondition();
                    // finishLoadmore runs right after the request starts, not when its response
                    // arrives.
                    refreshLayout.finishLoadmore();
                }
            }
        });

        // resultLv may both refresh and auto-load. Auto-load is turned off once a response, or the
        // guard in getGoodsByCondition, finds the last page.
        resultLv.setCanLoadMore(true);
        resultLv.setAutoLoadMore(true);
        resultLv.setCanRefresh(true);
        resultLv.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Offline: the load-more spinner is stopped here, because no request will be made
                // to stop it.
                if (!NetUtil.isConnect(mContext)) {
                    resultLv.onLoadMoreComplete();
                    showMessage("当前网络不可用,请检查网络");
                } else {
                    getGoodsByCondition();
                }
            }
        });
        resultLv.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts paging with a new empty list and page 1, then runs the normal
                // loader.
                mDataList = new ArrayList<GoodsFormBean>();
                pageNum = 1;

                if (!NetUtil.isConnect(mContext)) {
                    // An offline refresh stops the spinner and hides the extra list view, since
                    // pageNum is 1.
                    resultLv.onRefreshComplete();
                    if (pageNum == 1) {
                        resultLv.getEnView().setVisibility(View.GONE);
                    }
                    showMessage("当前网络不可用,请检查网络");
                } else {
                    getGoodsByCondition();
                }
            }

        });

        // Placeholder adapters over empty lists give both views an adapter before any data
        // arrives. This local adapter is separate from the field of the same name, which onNext
        // assigns.
        SearchMedResultAdapter adapter = new SearchMedResultAdapter(this, fadeData());
        searchRecyclerAdapter = new SearchRecyclerAdapter(this, fadeData());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(searchRecyclerAdapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        resultLv.setAdapter(adapter);
        // Item taps go to onItemClick, which opens the detail page.
        resultLv.setOnItemClickListener(this);
        totalBtn = (LinearLayout) findViewById(R.id.total_ll_btn);
        priceBtn = (LinearLayout) findViewById(R.id.price_ll_btn);
        salesBtn = (LinearLayout) findViewById(R.id.sales_ll_btn);
        originBtn = (LinearLayout) findViewById(R.id.origin_ll_btn);
        tvTotalBtn = (TextView) findViewById(R.id.tv_total_btn);
        tvPriceBtn = (TextView) findViewById(R.id.tv_price_btn);
        tvSalesBtn = (TextView) findViewById(R.id.tv_sales_btn);
        tvOriginBtn = (TextView) findViewById(R.id.tv_origin_btn);
        iv_price_arrows = (ImageView) findViewById(R.id.iv_price_arrows);
        iv_sales_arrows = (ImageView) findViewById(R.id.iv_sales_btn);
        peisong = (ImageView) findViewById(R.id.imageView1);
        // All four tabs are routed through onClick.
        totalBtn.setOnClickListener(this);
        priceBtn.setOnClickListener(this);
        salesBtn.setOnClickListener(this);
        originBtn.setOnClickListener(this);

        layout_medicine_search = (RelativeLayout) findViewById(R.id.layout_medicine_search);
        layout_medicine_search.setOnClickListener(this);
        tv_medicine_title_scancode = (TextView) findViewById(R.id.tv_medicine_title_scancode);
        tv_medicine_title_scancode.setOnClickListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        tv_shopping_car_btn = (TextView) findViewById(R.id.tv_shopping_car_btn);
        tv_shopping_car_btn.setOnClickListener(this);
        tv_medicine_search_search = (TextView) findViewById(R.id.tv_medicine_search_search);
        // The search box text follows the same precedence as setParam: the recommended word wins
        // over the keyword.
        if (searchKeyWord != null) {
            tv_medicine_search_search.setText(searchKeyWord.getKeyword());
        }

        if (recommendWordFormBean != null) {
            tv_medicine_search_search.setText(recommendWordFormBean.getRw_name());
        }
        //判断是否有标题
        tv_searchresult_title = (TextView) findViewById(R.id.tv_searchresult_title);
        // When a titleName is present, the fixed title replaces the search box.
        if (titleName == null) {
            tv_searchresult_title.setVisibility(View.GONE);
            layout_medicine_search.setVisibility(View.VISIBLE);
        } else {
            tv_searchresult_title.setVisibility(View.VISIBLE);
            layout_medicine_search.setVisibility(View.GONE);
            if (flag != null) {
                tv_searchresult_title.setText("搜索结果");
            } else {
                tv_searchresult_title.setText(titleName);
            }
        }


        // 配置PopupWindow布局
        linearLayout_promotion = (LinearLayout) findViewById(R.id.ll_promotion);
        // Tapping the promotion row opens showPromotionPopupWindow and shows the dim background
        // view below it.
        relativeLayout_promotion = (RelativeLayout) findViewById(R.id.rl_promotion_search);
        iv_promotion = (ImageView) findViewById(R.id.iv_promotion_search);
        tv_promotion = (TextView) findViewById(R.id.tv_promotion_search);
        relativeLayout_promotion.setOnClickListener(this);
        relativeLayout_window_background = (RelativeLayout) findViewById(R.id.rl_pop_window_background);

    }

    /**
     * Returns a new empty list for the placeholder adapters; each call gives a separate list.
     */
    private List<GoodsFormBean> fadeData() {
        List<GoodsFormBean> mData = new ArrayList<>();

        return mData;
    }


    /**
     * Single click dispatcher for the page's own views and for the origin popup's views, which
     * showPopupWindow binds to this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_shopping_car_btn:
                startShoppingCarActivity();
                break;
            case R.id.get_again:
                // Only the exact text set for an empty first page matches. The error tips, network
                // text and other messages all take the else branch, which opens the request page
                // without a keyword.
                if("很抱歉！没有找到相关商品。您可以提交商品详细信息，我们将在第一时间为您淘药".equals(tv_tips.getText().toString())){
                    Intent it = new Intent(this, SearchEmptyProductActivity.class);
                    if (searchKeyWord != null) {
                        it.putExtra("keyword", searchKeyWord.getKeyword());
                    }
                    if (recommendWordFormBean != null) {
                        // When both sources are present, the recommended word replaces the keyword
                        // extra set just above.
                        it.putExtra("keyword", recommendWordFormBean.getRw_name());
                    }
                    startActivity(it);
                }else{
                    // Any other error text opens the request page with no keyword.
                    Intent it = new Intent(this, SearchEmptyProductActivity.class);
                    startActivity(it);
                }

                break;
            case R.id.layout_medicine_search:
                Intent intentSp = new Intent(this, SearchProductActivity.class);
                if (searchKeyWord != null) {
                    // Only the keyword text is passed back to the search page; a recommended word
                    // is not.
                    intentSp.putExtra("keyword", searchKeyWord.getKeyword());
                }
                startActivity(intentSp);
                break;
            case R.id.tv_medicine_title_scancode:
                startActivity(new Intent(this, CaptureActivity.class));

                break;
            case R.id.total_ll_btn:
                //综合 销量 价格 产地切换
                if(!"complex".equals(sort)){
                    pageNum =1;
                }
                sort = "complex";
                peisong.setImageResource(R.drawable.down_arrowblue);
                if (peisong2) {
                    peisong.setRotation(180f);
                    peisong2 = false;
                    pageNum =1;
                } else {
                    peisong.setRotation(360f);
                    pageNum =1;
                    peisong2 = true;
                }
                flag1 = true;
                // Emptying dir hands the direction to setParam, which reads the peisong2 value
                // just toggled.
                dir = "";
                // Clears the origin choice, so the popup next opens with neither row marked.
                country_type = "";
                tvOriginBtn.setText("产地");
                tvTotalBtn.setTextColor(getResources().getColor(R.color.common_main_blue));
                tvPriceBtn.setTextColor(getResources().getColor(R.color.black));
                tvSalesBtn.setTextColor(getResources().getColor(R.color.black));
                tvOriginBtn.setTextColor(getResources().getColor(R.color.black));
                iv_price_arrows.setImageResource(R.drawable.down_arrow);
                // The dialog stays up until the guard, the offline branch or a response callback
                // closes it.
                createLoadingDialog(this, "正在获取商品信息", true);
                getGoodsByCondition();

                break;
            case R.id.price_ll_btn:
                // Price tab: when priceFlag is true it sends asc and flips to false, and the next
                // tap sends desc. Example: three taps send asc, desc, asc.
                if(!"mob_price".equals(sort)){
                    pageNum =1;
                }
                sort = "mob_price";
                iv_price_arrows.setImageResource(R.drawable.down_arrowblue);
                if (priceFlag) {
                    iv_price_arrows.setRotation(180f);
                    dir = "asc";
                    priceFlag = false;
                    pageNum =1;
                } else {
                    iv_price_arrows.setRotation(360f);
                    dir = "desc";
                    pageNum =1;
                    priceFlag = true;
                }
                tvTotalBtn.setTextColor(getResources().getColor(R.color.black));
                tvPriceBtn.setTextColor(getResources().getColor(R.color.common_main_blue));
                tvSalesBtn.setTextColor(getResources().getColor(R.color.black));
                tvOriginBtn.setTextColor(getResources().getColor(R.color.black));
                // Resets only the sales arrow's image; the combined tab's arrow keeps its last
                // image.
                iv_sales_arrows.setImageResource(R.drawable.down_arrow);
                createLoadingDialog(this, "正在获取商品信息", true);
                getGoodsByCondition();
                break;

            case R.id.sales_ll_btn:
                // Sales tab: same alternation as the price tab, driven by salesFlag, starting with
                // asc.
                if(!"sale_qty".equals(sort)){
                    pageNum =1;
                }
                sort = "sale_qty";
                iv_sales_arrows.setImageResource(R.drawable.down_arrowblue);
                if (salesFlag) {
                    iv_sales_arrows.setRotation(180f);
                    dir = "asc";
                    salesFlag = false;
                    pageNum =1;
                } else {
                    iv_sales_arrows.setRotation(360f);
                    dir = "desc";
                    pageNum =1;
                    salesFlag = true;
                }
                tvTotalBtn.setTextColor(getResources().getColor(R.color.black));
                tvPriceBtn.setTextColor(getResources().getColor(R.color.black));
                tvSalesBtn.setTextColor(getResources().getColor(R.color.common_main_blue));
                tvOriginBtn.setTextColor(getResources().getColor(R.color.black));
                // Resets the price arrow's image.
                iv_price_arrows.setImageResource(R.drawable.down_arrow);
                createLoadingDialog(this, "正在获取商品信息", true);
                getGoodsByCondition();
                break;

            case R.id.origin_ll_btn:
                //弹出popupWindow
                showPopupWindow(originBtn);
                break;
            case R.id.ll_searchresult_qh:

                //切换布局
                if (tv_searchresult_qh.getText().toString().equals("大图")) {
                    tv_searchresult_qh.setText("列表");
                    iv_searchresult_qh.setBackgroundResource(R.drawable.list_to_box);

                    Animation animation = AnimationUtils
                            .loadAnimation(mContext, R.anim.alpha_out2);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in2);
                            recyclerview.startAnimation(animation2);
                            // The new manager and adapter are installed only when the fade-out
                            // ends, while the fade-in starts. The layoutManager field is replaced,
                            // so later first-page rebuilds reuse this grid.
                            layoutManager = new GridLayoutManager(SearchResultActivity.this, 2);
                            searchRecyclerGirdAdapter = new SearchRecyclerGridAdapter(SearchResultActivity.this, mDataList);
                            searchRecyclerGirdAdapter.setAddShoppingCarOnClickListener(addShoppingCarOnClickListener);
                            recyclerview.setLayoutManager(layoutManager);
                            recyclerview.setAdapter(searchRecyclerGirdAdapter);
                            recyclerview.setItemAnimator(new DefaultItemAnimator());

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    recyclerview.startAnimation(animation);
                } else {
                    tv_searchresult_qh.setText("大图");
                    iv_searchresult_qh.setBackgroundResource(R.drawable.box_to_list);

                    Animation animation = AnimationUtils
                            .loadAnimation(mContext, R.anim.alpha_out2);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in2);
                            recyclerview.startAnimation(animation2);
                            // Switching back installs a new linear manager and a linear-row
                            // adapter over the current rows.
                            layoutManager = new LinearLayoutManager(SearchResultActivity.this);
                            searchRecyclerAdapter = new SearchRecyclerAdapter(SearchResultActivity.this, mDataList);
                            searchRecyclerAdapter.setAddShoppingCarOnClickListener(addShoppingCarOnClickListener);
                            recyclerview.setLayoutManager(layoutManager);
                            recyclerview.setAdapter(searchRecyclerAdapter);
                            recyclerview.setItemAnimator(new DefaultItemAnimator());

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    recyclerview.startAnimation(animation);

                }

                break;

            case R.id.rl_promotion_search:
                //弹出popup window
                iv_promotion.setVisibility(View.INVISIBLE);
                // Highlights the promotion label and shows the dim background. The popup's dismiss
                // listener undoes all three changes.
                tv_promotion.setTextColor(Color.parseColor("#ff6a63"));
                relativeLayout_window_background.setVisibility(View.VISIBLE);
                showPromotionPopupWindow(linearLayout_promotion);
                break;

            case R.id.ll_close_popupwindow:
                // This id exists only inside the origin popup, so mPopupWindow is already set when
                // the view is tapped.
                mPopupWindow.dismiss();
                break;

            case R.id.ll_domestic_btn:
                // Domestic origin: country_type 0 marks the popup row, while the request carries
                // the choice as sort country_type with dir desc.
                pageNum =1;
                country_type = "0";
                dir = "desc";
                sort = "country_type";
                iv_domestic_nick.setVisibility(View.VISIBLE);
                iv_foreign_nick.setVisibility(View.GONE);
                tv_domestic.setTextColor(getResources().getColor(R.color.common_main_blue));
                tv_foreign.setTextColor(getResources().getColor(R.color.black));
                tvOriginBtn.setText("国产");
                mPopupWindow.dismiss();
                tvOriginBtn.setTextColor(getResources().getColor(R.color.common_main_blue));
                iv_price_arrows.setImageResource(R.drawable.down_arrow);
                createLoadingDialog(this, "正在获取商品信息", true);
                tvTotalBtn.setTextColor(getResources().getColor(R.color.black));
                tvPriceBtn.setTextColor(getResources().getColor(R.color.black));
                tvSalesBtn.setTextColor(getResources().getColor(R.color.black));
                getGoodsByCondition();
                break;
            case R.id.ll_foreign_btn:
                pageNum =1;
                // Foreign origin mirrors the domestic case, with country_type 1 and dir asc.
                country_type = "1";
                dir = "asc";
                sort = "country_type";
                iv_domestic_nick.setVisibility(View.GONE);
                iv_foreign_nick.setVisibility(View.VISIBLE);
                tv_domestic.setTextColor(getResources().getColor(R.color.black));
                tv_foreign.setTextColor(getResources().getColor(R.color.common_main_blue));
                tvOriginBtn.setText("进口");
                mPopupWindow.dismiss();
                tvOriginBtn.setTextColor(getResources().getColor(R.color.common_main_blue));
                iv_price_arrows.setImageResource(R.drawable.down_arrow);
                createLoadingDialog(this, "正在获取商品信息", true);
                tvTotalBtn.setTextColor(getResources().getColor(R.color.black));
                tvPriceBtn.setTextColor(getResources().getColor(R.color.black));
                tvSalesBtn.setTextColor(getResources().getColor(R.color.black));
                getGoodsByCondition();
                break;
        }
    }

    private LinearLayout ll_domestic_btn, ll_foreign_btn;
    private TextView closePopBtn;
    private ImageView iv_domestic_nick, iv_foreign_nick;
    /**
     * Origin choice: empty for none, 0 for domestic, 1 for foreign. showPopupWindow uses it to
     * mark a row.
     */
    protected String country_type;
    private TextView tv_domestic, tv_foreign;

    /**
     * The last origin popup shown. The close, domestic and foreign cases dismiss it.
     */
    private PopupWindow mPopupWindow;


    /**
     * Inflates a new origin popup on every call, rebinds the popup fields to its views, and marks
     * the row that matches country_type.
     */
    private void showPopupWindow(View anchor) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_windows_origin_layout, null);
        closePopBtn = (Button) contentView.findViewById(R.id.ll_close_popupwindow);
        closePopBtn.setOnClickListener(this);
        ll_domestic_btn = (LinearLayout) contentView.findViewById(R.id.ll_domestic_btn);
        ll_domestic_btn.setOnClickListener(this);
        ll_foreign_btn = (LinearLayout) contentView.findViewById(R.id.ll_foreign_btn);
        ll_foreign_btn.setOnClickListener(this);
        iv_domestic_nick = (ImageView) contentView.findViewById(R.id.iv_domestic_nick);
        iv_foreign_nick = (ImageView) contentView.findViewById(R.id.iv_foreign_nick);
        // Both check marks start hidden; the branch below shows at most one of them.
        iv_domestic_nick.setVisibility(View.GONE);
        iv_foreign_nick.setVisibility(View.GONE);
        tv_domestic = (TextView) contentView.findViewById(R.id.tv_domestic);
        tv_foreign = (TextView) contentView.findViewById(R.id.tv_foreign);
        // Any other value of country_type keeps both marks hidden and the layout's text colors
        // unchanged.
        if (CommonUtils.isEmpty(country_type)) {
            tv_domestic.setTextColor(getResources().getColor(R.color.black));
            tv_foreign.setTextColor(getResources().getColor(R.color.black));
            iv_domestic_nick.setVisibility(View.GONE);
            iv_foreign_nick.setVisibility(View.GONE);
        } else if ("0".equals(country_type)) {
            tv_domestic.setTextColor(getResources().getColor(R.color.common_main_blue));
            tv_foreign.setTextColor(getResources().getColor(R.color.black));
            iv_domestic_nick.setVisibility(View.VISIBLE);
            iv_foreign_nick.setVisibility(View.GONE);
        } else if ("1".equals(country_type)) {
            tv_domestic.setTextColor(getResources().getColor(R.color.black));
            tv_foreign.setTextColor(getResources().getColor(R.color.common_main_blue));
            iv_domestic_nick.setVisibility(View.GONE);
            iv_foreign_nick.setVisibility(View.VISIBLE);
        }

        // 设置PopupWindow的弹出和消失效果
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // The popup fills the screen, is focusable through the fourth constructor argument, and
        // drops down below the anchor.
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false; // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor);
        // Stored only after showing, so that the click cases can dismiss it.
        mPopupWindow = popupWindow;


    }

    /**
     * 设置屏幕透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole window: 1 is opaque, 0 is fully transparent, and 0.5 is
        // half-transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the detail page with the tapped row's GoodsFormBean under the extra key goodsFromBean,
     * spelled as written. For example, position 1, the first row below the header, reads item 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(this, AaActivity.class);
        it.putExtra("goodsFromBean", (GoodsFormBean) adapter.getItem(position - 1));// position-1为减去添加的header
        startActivity(it);
    }


    /**
     * State of the promotion popup, rebuilt on every call to showPromotionPopupWindow.
     */
    private RecyclerView mRecyclerView_promotion;
    private PromotionTagAdapter mPromotionsAdapter;
    private PopupWindow popupWindow_promotion;
    private RelativeLayout relativeLayout_promotion;
    private RelativeLayout relativeLayout_window_background;
    private LinearLayout linearLayout_promotion;
    private Button btn_reset;
    private Button btn_confirm;
    private TextView tv_promotion;
    private ImageView iv_promotion;
    /**
     * Tag list behind the promotion grid; the reset button clears each bean's checked state.
     */
    private List<PromotionBean> beans;

    /**
     * Shows the promotion tag popup below the anchor, with its tags laid out in a two-column grid
     * and reset and confirm buttons.
     */
    private void showPromotionPopupWindow(View anchor) {

        beans = new ArrayList<>();
        // Always five entries with the same tag text, rebuilt on every open, so checks from an
        // earlier open are not kept.
        for (int i = 0; i < 5; i++) {
            PromotionBean bean = new PromotionBean();
            bean.setPromotion_tag("抢购");
            beans.add(bean);
        }
        mPromotionsAdapter = new PromotionTagAdapter(beans);

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_windows_promotion, null);
        popupWindow_promotion = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow_promotion.setAnimationStyle(R.style.PopupAnimation);
        popupWindow_promotion.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_promotion.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false; // 这里如果返回true的话，touch事件将被拦截
            }
        });
        // Undoes what the rl_promotion_search case did on open: hides the dim background, shows
        // the icon and sets the label back to black.
        popupWindow_promotion.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                relativeLayout_window_background.setVisibility(View.GONE);
                iv_promotion.setVisibility(View.VISIBLE);
                tv_promotion.setTextColor(Color.parseColor("#000000"));
            }
        });

        // The popup is shown before the grid gets its manager and adapter, which are set right
        // after.
        popupWindow_promotion.showAsDropDown(anchor);
        mRecyclerView_promotion = (RecyclerView) contentView.findViewById(R.id.recycler_view_promotion_kind);
        mRecyclerView_promotion.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView_promotion.setAdapter(mPromotionsAdapter);

        btn_reset = (Button) contentView.findViewById(R.id.btn_promotion_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset unchecks every tag and redraws the grid without closing the popup.
                for (int i = 0; i < beans.size(); i++) {
                    beans.get(i).setChecked(false);
                }
                mPromotionsAdapter.notifyDataSetChanged();
            }
        });
        btn_confirm = (Button) contentView.findViewById(R.id.btn_promotion_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the popup, which runs the dismiss listener above; the
                // checked tags are not read here.
                popupWindow_promotion.dismiss();
            }
        });


    }

}
