/*
 * Shows the signed-in member's browsing history as a paged pull-to-refresh list, lets the user
 * select entries to delete them on the server, and adds single items to the shopping cart.
 * onCreate builds the views through initView and then loads page 1 through queryBrowseGoods. Later
 * pages load as the list scrolls, and a pull resets pageNum to 1 and reloads. browseGoodsFormBeans
 * is the shared list behind the adapter: the load, select, select-all and delete paths all change
 * it and then redraw it. The rl_right button toggles an edit mode that shows the bottom bar
 * holding select-all and delete.
 */
package com.zalrelor.user.activity.browse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.BrowseGoodsAdapter;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.MemberFormBeanObservable;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView.OnLoadMoreListener;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView.OnRefreshListener;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.browseGoods.BrowseGoodsDto;
import com.obleLor.wangyao_data_interface.browseGoods.BrowseGoodsFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsDto;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartDto;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * 我的足迹列表
 *
 */
@SuppressLint("NewApi")
public class BrowseGoodsActivity extends BaseActivity implements OnClickListener {

    private LinearLayout ll_content;
    private ImageView iv_error_icon;
    private LinearLayout ll_error;
    private TextView tv_get_again;
    private TextView tv_tips;
    private Context mContext;
    private PullRefreshListView lv_favorites;
    /**
     * 返回
     */
    private RelativeLayout rl_browse_back;
    /**
     * Backs the adapter. It is replaced on page 1 and after a delete, and appended to on later
     * pages. Each item's selected flag drives both the checkboxes and the delete.
     */
    private ArrayList<BrowseGoodsFormBean> browseGoodsFormBeans = new ArrayList<BrowseGoodsFormBean>();
    /**
     * Scratch list filled when a delete is confirmed with the selected items. cancelBrowseGoods
     * turns their goods ids into the request.
     */
    private ArrayList<BrowseGoodsFormBean> cancelCollections = new ArrayList<BrowseGoodsFormBean>();
    /**
     * Scratch list of the unselected items from the same confirm. It becomes the new contents
     * after a successful delete.
     */
    private ArrayList<BrowseGoodsFormBean> result = new ArrayList<BrowseGoodsFormBean>();
    /**
     * Next page to request, 1-based. It is raised only after a non-empty page arrives, so a failed
     * or offline request asks for the same page again.
     */
    private int pageNum = 1;
    private LinearLayout rl_bottom;
    private RelativeLayout rl_right;
    private TextView tv_is_edit;
    private Button btn_add_shpping_car;
    private LinearLayout ll_all_sel;
    /**
     * 全选
     */
    private CheckBox cb_all_sel;
    private RelativeLayout rl_del;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView can find its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_goods);
        mContext = this;
        initView();
        // When offline, no request is made and the error panel is shown with the retry label.
        if (NetUtil.isConnect(mContext)) {
            lv_favorites.getEnView().setVisibility(View.GONE);
            createLoadingDialog(mContext, "正在获取足迹信息", true);
            lv_favorites.getEnView().setVisibility(View.GONE);
            queryBrowseGoods();
        } else {
            tv_tips.setText("当前网络不可用,请检查网络");
            tv_get_again.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error_icon.setBackgroundResource(R.drawable.load_fail_image);
        }
    }

    /**
     * Requests page pageNum for the member read from local storage. Success replaces the list
     * (page 1) or appends to it (later pages). Select-all stays disabled until a reply or an error
     * arrives.
     */
    private void queryBrowseGoods() {
        try {
            // Disabled so select-all can't act on a list that is being replaced.
            cb_all_sel.setEnabled(false);
            final BrowseGoodsDto browseGoodsDto = new BrowseGoodsDto();
            final MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
            browseGoodsDto.setMem_id(memberFormBean.getMem_id());
            browseGoodsDto.setAppType("android");
            browseGoodsDto.setPageNum(pageNum + "");
            // Runs the request off the main thread, and the observer's callbacks run on the main
            // thread, as RxSchedulers.io_main is used. The observer is given this activity.
            RetrofitFactory.getApi(PersonalCenterApi.class).queryBrowseGoods(memberFormBean.getMem_id(), pageNum + "").
                    compose(RxSchedulers.<BrowseGoodsDto>io_main()).subscribe(new LifeCycleObserver<BrowseGoodsDto>(this) {


                @Override
                public void onStart() {

                }

                @Override
                public void onNext(@NonNull BrowseGoodsDto browseGoodsDto) {

                    try {
                        Log.i("asd", "我的足迹列表：" + new Gson().toJson(browseGoodsDto));
                        // Every reply ends the dialog and the pull and load-more indicators first,
                        // before the result flag is checked.
                        dismisProgressDialog();
                        cb_all_sel.setEnabled(true);
                        ll_all_sel.setEnabled(true);
                        lv_favorites.onRefreshComplete();
                        lv_favorites.onLoadMoreComplete();
                        // A result flag of "1" means success. Any other value shows the
                        // load-failed panel.
                        if ("1".equals(browseGoodsDto.getResultFlag())) {
                            if (pageNum == 1) {
                                // With no items on the first page, the empty state is shown. Its
                                // button text "去逛逛" is what the tv_get_again listener checks to go
                                // to MainActivity instead of retrying.
                                if (CommonUtils.isEmpty(browseGoodsDto.getBrowseGoodsFormBeans())) {
                                    lv_favorites.getEnView().setVisibility(View.GONE);
                                    tv_tips.setText("您还没有看过的商品");
                                    tv_get_again.setVisibility(View.VISIBLE);
                                    tv_get_again.setText("去逛逛");
                                    ll_content.setVisibility(View.GONE);
                                    ll_error.setVisibility(View.VISIBLE);
                                    iv_error_icon.setBackgroundResource(R.drawable.footprint_noting);
                                } else {
                                    lv_favorites.getEnView().setVisibility(View.VISIBLE);
                                    ll_content.setVisibility(View.VISIBLE);
                                    ll_error.setVisibility(View.GONE);
                                    // Adopts the reply's list as the backing list and builds a
                                    // fresh adapter around it. This also wires the per-row select
                                    // and add-to-cart listeners.
                                    browseGoodsFormBeans = browseGoodsDto.getBrowseGoodsFormBeans();
                                    adapter = new BrowseGoodsAdapter(BrowseGoodsActivity.this, browseGoodsFormBeans);
                                    adapter.setOnClickListener(selectClickListener);
                                    adapter.setAddShoppingCarOnClickListener(addShoppingCarOnClickListener);
                                    lv_favorites.setAdapter(adapter);
                                    pageNum++;
                                    // Syncs the select-all box with the rows' selected flags as
                                    // they arrived.
                                    refreshTotalMonery();
                                    // pageCount comes back as a string. With pageCount "3",
                                    // loading page 3 raises pageNum to 4, which is past the count,
                                    // so the end-of-list tip is shown. A non-numeric pageCount
                                    // throws here and ends in the catch below.
                                    if (pageNum > Integer.parseInt(browseGoodsDto.getPageCount())) {
                                        lv_favorites.setAutoLoadMore(true);
                                        lv_favorites.setLoadTips();
                                    }

                                }
                            } else {
                                // An empty later page is treated as the end of the list. pageNum
                                // stays unchanged.
                                if (CommonUtils.isEmpty(browseGoodsDto.getBrowseGoodsFormBeans())) {
                                    lv_favorites.setAutoLoadMore(true);
                                    lv_favorites.setLoadTips();
                                } else {
                                    lv_favorites.getEnView().setVisibility(View.VISIBLE);
                                    // Appends to the same list the adapter already holds, then
                                    // hands it to the adapter again.
                                    browseGoodsFormBeans.addAll(browseGoodsDto.getBrowseGoodsFormBeans());
                                    adapter.updata(browseGoodsFormBeans);
                                    refreshTotalMonery();
                                    pageNum++;
                                    if (pageNum > Integer.parseInt(browseGoodsDto.getPageCount())) {
                                        lv_favorites.setAutoLoadMore(true);
                                        lv_favorites.setLoadTips();
                                    }
                                }
                            }

                        } else {
                            tv_tips.setText("加载数据失败");
                            tv_get_again.setVisibility(View.VISIBLE);
                            ll_content.setVisibility(View.GONE);
                            ll_error.setVisibility(View.VISIBLE);
                            iv_error_icon.setBackgroundResource(R.drawable.load_fail_image);
                        }
                    } catch (Exception e) {
                        // The end view stays hidden on page 1, and stays visible once earlier
                        // pages are on screen.
                        if (pageNum == 1) {
                            lv_favorites.getEnView().setVisibility(View.GONE);
                        } else {
                            lv_favorites.getEnView().setVisibility(View.VISIBLE);
                        }
                        // Prefers the server's own tip text and falls back to the generic network
                        // message.
                        if (browseGoodsDto != null && !CommonUtils.isEmpty(browseGoodsDto.getResultTips())) {
                            showMessage(browseGoodsDto
                                    .getResultTips());
                        } else {
                            showMessage("网络通信异常,请稍后重试!");
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    try {
                        // A failed request still re-enables the controls and ends both loading
                        // indicators, so the list can be pulled or scrolled again.
                        cb_all_sel.setEnabled(true);
                        ll_all_sel.setEnabled(true);
                        lv_favorites.onRefreshComplete();
                        lv_favorites.onLoadMoreComplete();
                        dismisProgressDialog();
                        showMessage("网络通信异常,请稍后重试!");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                    dismisProgressDialog();

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * 添加购物车
     */
    private void addShopcartInfo(final String goodId, final String goods_qty) {
        // Resolves the member first and then posts the cart add for that member's id. concatMap
        // keeps the cart call behind the member lookup. The quantity is passed through as a
        // string.
        MemberFormBeanObservable.getMemberObservable(this).concatMap(new Function<MemberFormBean, ObservableSource<MemberShopcartDto>>() {
            @Override
            public ObservableSource<MemberShopcartDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                return RetrofitFactory.getApi(ShoppingCarApi.class)
                        .addShopcartInfo(memberFormBean.getMem_id(), "android", goodId, goods_qty, null);
            }
        }).compose(RxSchedulers.<MemberShopcartDto>io_main()).subscribe(new LifeCycleObserver<MemberShopcartDto>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(@NonNull MemberShopcartDto memberShopcartDto) {
                try {
                    if ("1".equals(memberShopcartDto.getResultFlag())) {
                        // Tells the cart screen to reload, through a static call, so it shows the
                        // new item.
                        ShoppingCarFragment.reLoad();
                        showMessage("添加购物车成功", 0, R.drawable.icon_ok);
                    } else {
                        if (memberShopcartDto != null
                                && !CommonUtils.isEmpty(memberShopcartDto.getResultTips())) {
                            showMessage(memberShopcartDto
                                    .getResultTips(), 0, R.drawable.icon_wrong);
                        } else {
                            showMessage("网络通信异常,请稍后重试!", 0, R.drawable.icon_wrong);
                        }
                    }
                } catch (Exception e) {
                    if (memberShopcartDto != null
                            && !CommonUtils.isEmpty(memberShopcartDto.getResultTips())) {
                        showMessage(memberShopcartDto
                                .getResultTips(), 0, R.drawable.icon_wrong);
                    } else {
                        showMessage("网络通信异常,请稍后重试!", 0, R.drawable.icon_wrong);
                    }
                }
            }

            // The loading dialog opened by the add-to-cart click is closed here, on onNext's
            // failure branches being skipped, or in onComplete.
            @Override
            public void onError(@NonNull Throwable e) {
                try {
                    dismisProgressDialog();
                    showMessage("网络通信异常,请稍后重试!", 0, R.drawable.icon_wrong);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                dismisProgressDialog();
            }
        });
    }

    /**
     * Finds every view and attaches its listeners. It ends by setting an empty adapter, so row
     * clicks, select-all and delete have an adapter before the first page arrives.
     */
    private void initView() {
        iv_error_icon = (ImageView) findViewById(R.id.iv_error_icon);
        tv_shopping_car_btn = (TextView) findViewById(R.id.tv_shopping_car_btn);
        tv_shopping_car_btn.setOnClickListener(this);
        rl_browse_back = (RelativeLayout) findViewById(R.id.rl_browse_back);
        rl_browse_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowseGoodsActivity.this.finish();
            }
        });
        rl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        // The bottom bar with select-all and delete starts hidden and appears only in edit mode.
        rl_bottom.setVisibility(View.GONE);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        rl_right.setOnClickListener(this);
        tv_is_edit = (TextView) findViewById(R.id.tv_is_edit);
        tv_is_edit.setText("编辑");
        btn_add_shpping_car = (Button) findViewById(R.id.btn_add_shpping_car);
        ll_content = (LinearLayout) findViewById(R.id.content);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_get_again = (TextView) findViewById(R.id.get_again);
        tv_get_again.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same button serves as retry and as "go shopping", chosen by its current
                // text. A retry keeps the current pageNum and shows no loading dialog.
                if (!"去逛逛".equals(tv_get_again.getText())) {
                    queryBrowseGoods();
                } else {
                    Intent it = new Intent(mContext, MainActivity.class);
                    startActivity(it);
                }

            }
        });
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        lv_favorites = (PullRefreshListView) findViewById(R.id.lv_favorites);
        // Both load-more and pull-to-refresh are turned on. Auto load-more is set here, and again
        // on each refresh.
        lv_favorites.setCanLoadMore(true);
        lv_favorites.setAutoLoadMore(true);
        lv_favorites.setCanRefresh(true);
        lv_favorites.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Offline load-more ends the loading state and shows a message. pageNum is
                // unchanged, so a later attempt asks for the same page.
                if (!NetUtil.isConnect(mContext)) {
                    lv_favorites.onLoadMoreComplete();
                    showMessage("当前网络不可用,请检查网络");
                } else {
                    // Select-all is disabled during the load and re-enabled by the reply or error
                    // handlers.
                    ll_all_sel.setEnabled(false);
                    cb_all_sel.setEnabled(false);
                    queryBrowseGoods();
                }
            }
        });
        lv_favorites.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, so the reply takes the replace path
                // instead of appending.
                pageNum = 1;
                if (!NetUtil.isConnect(mContext)) {
                    lv_favorites.onRefreshComplete();
                    if (pageNum == 1) {
                        lv_favorites.getEnView().setVisibility(View.GONE);
                    }
                    showMessage("当前网络不可用,请检查网络");
                } else {
                    ll_all_sel.setEnabled(false);
                    cb_all_sel.setEnabled(false);
                    // Re-enables auto load-more for the new first page. A reply then decides
                    // whether the end tip is shown.
                    lv_favorites.setAutoLoadMore(true);
                    lv_favorites.getEnView().setVisibility(View.GONE);
                    queryBrowseGoods();
                }
            }
        });

        lv_favorites.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent it = new Intent(mContext, AaActivity.class);
                // The adapter index is the list position minus one. A tap at position 1 opens
                // adapter item 0.
                BrowseGoodsFormBean browseGoodsFormBean = (BrowseGoodsFormBean) adapter.getItem(position - 1);
                // Only the id, main title and logo are copied into the detail screen's extra,
                // under the key "goodsFromBean".
                GoodsFormBean goodsFormBean = new GoodsFormBean();
                goodsFormBean.setGoods_id(browseGoodsFormBean.getGoods_id());
                goodsFormBean.setGoods_main_title(browseGoodsFormBean.getGoods_main_title());
                goodsFormBean.setGoods_logo(browseGoodsFormBean.getGoods_logo());
                it.putExtra("goodsFromBean", goodsFormBean);
                startActivity(it);
            }
        });
        ll_all_sel = (LinearLayout) findViewById(R.id.ll_all_sel);
        ll_all_sel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards the row tap to the checkbox, which toggles it and runs its own click
                // listener below.
                cb_all_sel.performClick();
            }
        });
        cb_all_sel = (CheckBox) findViewById(R.id.cb_all_sel);
        cb_all_sel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Applies the checkbox's new state to every loaded item, then redraws.
                for (BrowseGoodsFormBean item : browseGoodsFormBeans) {
                    item.setSelected(cb_all_sel.isChecked());
                }
                adapter.refrsh(browseGoodsFormBeans);
            }
        });
        // Replaces the reference found earlier from R.id.content, so every later visibility change
        // on ll_content acts on this view.
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_del = (RelativeLayout) findViewById(R.id.rl_del);
        rl_del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks that at least one item is selected before asking for confirmation.
                boolean isSelect = false;
                for (int i = 0; i < browseGoodsFormBeans.size(); i++) {
                    BrowseGoodsFormBean item = browseGoodsFormBeans.get(i);
                    if (item.isSelected()) {
                        isSelect = true;
                    }
                }
                if (!isSelect) {
                    showMessage("请选择要删除的商品！");
                } else {
                    new AlertDialog.Builder(BrowseGoodsActivity.this).setTitle("提示信息")
                            .setMessage("是否取消收藏选择的药品？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    boolean isSelect = false;
                                    // Both scratch lists are cleared first, so a second delete
                                    // does not carry items from the previous one.
                                    cancelCollections.clear();
                                    result.clear();
                                    // Splits the current list in one pass: selected items go to
                                    // cancelCollections and the rest to result, in their original
                                    // order.
                                    for (int i = 0; i < browseGoodsFormBeans.size(); i++) {
                                        BrowseGoodsFormBean item = browseGoodsFormBeans.get(i);
                                        if (item.isSelected()) {
                                            isSelect = true;
                                            cancelCollections.add(item);
                                        } else {
                                            result.add(item);
                                        }
                                    }
                                    if (!isSelect) {
                                        showMessage("请选择要删除的商品！");
                                    }
                                    cancelBrowseGoods();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                }

            }
        });
        // An empty placeholder adapter. The first successful page-1 reply replaces it.
        adapter = new BrowseGoodsAdapter(BrowseGoodsActivity.this, new ArrayList<BrowseGoodsFormBean>());
        lv_favorites.setAdapter(adapter);
    }

    /**
     * 删除浏览足迹
     */
    private void cancelBrowseGoods() {
        // Offline, nothing is sent and the selection is kept.
        if (NetUtil.isConnect(mContext)) {
            createLoadingDialog(mContext, "删除浏览足迹", true);
            GoodsDto goodsDto = new GoodsDto();
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
            goodsDto.setMem_id(memberFormBean.getMem_id());
            goodsDto.setAppType("android");
            // Joins the selected goods ids with a trailing comma. Ids 12 and 34 give "12,34,".
            String ids = "";
            for (BrowseGoodsFormBean cancelBean : cancelCollections) {
                ids += cancelBean.getGoods_id() + ",";
            }
            goodsDto.setGoods_id(ids);
            RetrofitFactory.getApi(PersonalCenterApi.class).deleteBrowseGoods(memberFormBean.getMem_id(), ids)
                    .compose(RxSchedulers.<BrowseGoodsDto>io_main()).subscribe(new LifeCycleObserver<BrowseGoodsDto>(this) {
                @Override
                public void onStart() {

                }

                @Override
                public void onNext(@NonNull BrowseGoodsDto memberCollectionDto) {
                    try {
                        if ("1".equals(memberCollectionDto.getResultFlag())) {
                            // copy, since result is cleared on the next delete
                            browseGoodsFormBeans = new ArrayList<BrowseGoodsFormBean>(result);
                            adapter.refrsh(browseGoodsFormBeans);
                            // If every item was deleted, page 1 is reloaded. An empty reply then
                            // shows the empty state.
                            if (CommonUtils.isEmpty(browseGoodsFormBeans)) {
                                pageNum = 1;
                                queryBrowseGoods();
                            } else {
                                lv_favorites.getEnView().setVisibility(View.VISIBLE);
                                ll_content.setVisibility(View.VISIBLE);
                                ll_error.setVisibility(View.GONE);
                            }
                            showMessage("删除浏览足迹成功", 0, R.drawable.icon_ok);
                        } else {
                            // A non-"1" flag hides the list and shows the load-failed panel,
                            // though the list itself is unchanged.
                            tv_tips.setText("加载数据失败");
                            tv_get_again.setVisibility(View.VISIBLE);
                            ll_content.setVisibility(View.GONE);
                            ll_error.setVisibility(View.VISIBLE);
                            iv_error_icon.setBackgroundResource(R.drawable.load_fail_image);
                        }
                    } catch (Exception e) {
                        tv_tips.setText("加载数据失败");
                        tv_get_again.setVisibility(View.VISIBLE);
                        ll_content.setVisibility(View.GONE);
                        ll_error.setVisibility(View.VISIBLE);
                        iv_error_icon.setBackgroundResource(R.drawable.load_fail_image);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    try {
                        dismisProgressDialog();
                        showMessage("网络通信异常,请稍后重试!", 0, R.drawable.icon_wrong);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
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
     * Checks select-all only when every loaded item is selected. An empty list leaves notCheckAll
     * false, so the box is checked.
     */
    private void refreshTotalMonery() {
        boolean notCheckAll = false;
        for (BrowseGoodsFormBean shoppingCarBean : browseGoodsFormBeans) {
            if (shoppingCarBean.isSelected() == false) {
                notCheckAll = true;
            }

        }
        if (!notCheckAll) {
            cb_all_sel.setChecked(true);
        } else {
            cb_all_sel.setChecked(false);
        }
    }
    /**
     * Row checkbox handler. The clicked view's tag holds the row's item. The handler flips that
     * item's selection, syncs select-all, and redraws.
     */
    View.OnClickListener selectClickListener = new OnClickListener() {

        @SuppressLint("ShowToast")
        @Override
        public void onClick(View v) {
            BrowseGoodsFormBean shoppingCarBean = (BrowseGoodsFormBean) v.getTag();
            refrshData(shoppingCarBean);
            refreshTotalMonery();
            adapter.refrsh(browseGoodsFormBeans);
        }
    };

    /**
     * Finds the first item with the clicked item's goods id and sets it to the opposite of the
     * clicked item's current flag. Items with an empty id are skipped, and the loop stops at the
     * first match.
     */
    private void refrshData(BrowseGoodsFormBean clicked) {
        for (BrowseGoodsFormBean item : browseGoodsFormBeans) {
            if (!CommonUtils.isEmpty(item.getGoods_id())) {
                if (item.getGoods_id().equals(clicked.getGoods_id())) {
                    item.setSelected(!clicked.isSelected());
                    break;
                }

            }
        }
    }
    /**
     * Row cart button. It adds one unit of the tagged item and does nothing when the item has no
     * goods id.
     */
    OnClickListener addShoppingCarOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            BrowseGoodsFormBean browseGoodsFormBean = (BrowseGoodsFormBean) v.getTag();
            final String goodsId = browseGoodsFormBean.getGoods_id();
            if (!CommonUtils.isEmpty(goodsId)) {
                if (!NetUtil.isConnect(mContext)) {
                    showMessage("当前网络不可用,请检查网络！");
                } else {
                    // The dialog opened here is closed by addShopcartInfo's observer.
                    createLoadingDialog(mContext, "正在加入购物车", false);
                    addShopcartInfo(goodsId, "1");
                }
            }
        }
    };
    /**
     * Edit mode. It controls the adapter's row layout and whether the delete bar shows.
     */
    private boolean isEdit = false;
    private BrowseGoodsAdapter adapter;
    private TextView tv_shopping_car_btn;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_orderdetail_back:
                finish();
                break;
            // Toggles edit mode. The adapter is told first, then the label switches between "编辑"
            // and "完成" and the bottom bar is shown or hidden to match.
            case R.id.rl_right://编辑完成
                if (isEdit) {
                    isEdit = false;
                    adapter.updataUI(isEdit);
                    tv_is_edit.setText("编辑");
                    rl_bottom.setVisibility(View.GONE);
                } else {
                    isEdit = true;
                    adapter.updataUI(isEdit);
                    tv_is_edit.setText("完成");
                    rl_bottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_shopping_car_btn://购物车
                // Opens the cart through startShoppingCarActivity, which this class inherits.
                startShoppingCarActivity();
                break;
            default:
                break;
        }
    }


}
