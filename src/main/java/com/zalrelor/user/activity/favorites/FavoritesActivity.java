/*
 * Shows the member's collected goods as a paged pull-to-refresh list, with an edit mode to select
 * and cancel collections in bulk and a button to add one item to the shopping cart. Each request
 * reads the member from the file cache or MemberFormBeanObservable and runs on IO through
 * RxSchedulers.io_main, with results handled on the main thread by a LifeCycleObserver. The shared
 * pageNum field drives paging: page 1 replaces the list and adapter, and later pages append to it.
 * Refresh, a successful cancel and a CancleCollectionMessage event reset pageNum to 1. Selection
 * is stored on the beans themselves, so the select-all box, the item checkboxes and the delete
 * flow all read and write the same list.
 */
package com.zalrelor.user.activity.favorites;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.FavoritesAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.MemberFormBeanObservable;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.thirdparty.eventbus.CancleCollectionMessage;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberCollection.MemberCollectionDto;
import com.obleLor.wangyao_data_interface.memberCollection.MemberCollectionFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartDto;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class FavoritesActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_orderdetail_back;
    private RelativeLayout rl_orderdetail_titlebar;
    private RelativeLayout rl_right;
    private CheckBox cb_all_sel;
    private PullRefreshListView lv_favorites;
    private TextView tv_shopping_car_btn;
    private Button btn_add_shpping_car;

    private LinearLayout ll_content;//默认内容布局
    private LinearLayout ll_error;//异常布局
    //异常布局
    private TextView tv_get_again;//重新获取数据
    private TextView tv_tips;//默认提示信息
    private ImageView iv_error_icon;//默认错误提示图片
    private FavoritesAdapter adapter;
    /**
     * Bean list the screen works on. Page 1 replaces it with the reply's list and later pages
     * append to it, so the selection flags on these beans are what select-all and delete read.
     */
    private ArrayList<MemberCollectionFormBean> memberCollectionFormBeans = new ArrayList<MemberCollectionFormBean>();
    private Context mContext;
    /**
     * Filled only when the delete dialog is confirmed, with the selected beans; cancelCollection
     * joins their goods ids into the request.
     */
    private ArrayList<MemberCollectionFormBean> cancelCollections = new ArrayList<MemberCollectionFormBean>();
    /**
     * Holds the unselected beans at delete confirmation; it is cleared and refilled on each
     * confirmation.
     */
    private ArrayList<MemberCollectionFormBean> result = new ArrayList<MemberCollectionFormBean>();
    private RelativeLayout rl_del;
    private LinearLayout ll_all_sel;
    /**
     * Next page to request, starting at 1. It advances only after a page with items arrives, so a
     * failed or empty request asks for the same page again.
     */
    private int pageNum = 1;
    private TextView tv_is_edit;
    private LinearLayout rl_bottom;
    /**
     * True while the item checkboxes and the bottom delete bar are shown; each successful
     * non-empty page load sets it back to false.
     */
    private boolean isEdit = false;//编辑状态
    /**
     * 收藏选择框监听
     */
    View.OnClickListener OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The adapter tags each checkbox view with its bean. Flipping the flag first, then
            // recomputing select-all, then redrawing keeps the bean, the box and the list in step.
            MemberCollectionFormBean shoppingCarBean = (MemberCollectionFormBean) v.getTag();
            refrshData(shoppingCarBean);
            refreshTotalMonery();
            adapter.refrsh(memberCollectionFormBeans);
        }
    };
    /**
     * 添加购物车监听
     */
    View.OnClickListener addShoppingCarOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            MemberCollectionFormBean memberCollectionFormBean = (MemberCollectionFormBean) v.getTag();
            String goodsId = memberCollectionFormBean.getGoods_id();
            // Items without a goods id are ignored without any message.
            if (CommonUtils.isEmpty(goodsId)) {
                return;
            }
            if (!NetUtil.isConnect(mContext)) {
                showMessage("当前网络不可用,请检查网络！");
                return;
            }
            // The cached member is used here only for the analytics parameters; addShopcartInfo
            // gets the member again through MemberFormBeanObservable.
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(FavoritesActivity.this, "memberFormBean");
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("mem_id ", memberFormBean.getMem_id());
            stringMap.put("goods_id", goodsId);
            // Records an analytics event with the member and goods ids before the request goes
            // out.
            MobclickAgent.onEvent(FavoritesActivity.this, "putShopCarFavourite ", stringMap);
            // This dialog is dismissed in addShopcartInfo's onError or onComplete.
            createLoadingDialog(mContext, "正在加入购物车", false);
            // Adds a quantity of one for the tapped goods.
            addShopcartInfo(goodsId, "1");
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        mContext = this;
        initView();
        // Offline at start, the error layout with a retry link is shown and no request is sent.
        // The event bus is registered only in the online branch.
        if (!NetUtil.isConnect(mContext)) {
            lv_favorites.getEnView().setVisibility(View.GONE);
            tv_tips.setText("当前网络不可用,请检查网络");
            tv_get_again.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            iv_error_icon.setBackgroundResource(R.drawable.load_fail_image);
        } else {
            lv_favorites.getEnView().setVisibility(View.GONE);
            createLoadingDialog(mContext, "正在获取收藏夹", true);
            // Select-all stays disabled until onNext or onError of the query turns it back on.
            ll_all_sel.setEnabled(false);
            cb_all_sel.setEnabled(false);
            queryMemberCollection(false);
            // The guard keeps the activity from being registered twice; onDestroy unregisters it.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

    }

    /**
     * 查询收藏
     */
    private void queryMemberCollection(boolean animation) {
        MemberCollectionDto memberCollectionDto = new MemberCollectionDto();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
        memberCollectionDto.setMem_id(memberFormBean.getMem_id());
        memberCollectionDto.setAppType("android");
        memberCollectionDto.setPageNum("" + pageNum);
        // Requests page pageNum for the cached member id. onNext handles first-page and later-page
        // replies separately.
        RetrofitFactory.getApi(PersonalCenterApi.class).queryMemberCollection(memberFormBean.getMem_id(), pageNum + "").compose(RxSchedulers.io_main()).subscribe(new LifeCycleObserver<MemberCollectionDto>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(@NonNull MemberCollectionDto memberCollectionDto) {
                try {
                    // This recomputes select-all from the list held before this reply is applied;
                    // the success branches recompute it again after the list changes.
                    refreshTotalMonery();
                    ll_all_sel.setEnabled(true);
                    cb_all_sel.setEnabled(true);
                    dismisProgressDialog();
                    lv_favorites.onLoadMoreComplete();
                    lv_favorites.onRefreshComplete();
                    dismisProgressDialog();
                    String resultFlag = memberCollectionDto.getResultFlag();
                    // Only a result flag of "1" counts as success. Any other flag puts the
                    // server's tips into the error layout.
                    if ("1".equals(resultFlag)) {
                        if (pageNum == 1) {
                            // An empty first page shows the no-collection layout with the retry
                            // link hidden.
                            if (CommonUtils.isEmpty(memberCollectionDto.getMemberCollectionFormBeans())) {
                                lv_favorites.getEnView().setVisibility(View.GONE);
                                tv_tips.setText("暂无收藏信息");
                                tv_get_again.setVisibility(View.GONE);
                                ll_content.setVisibility(View.GONE);
                                ll_error.setVisibility(View.VISIBLE);
                                iv_error_icon.setBackgroundResource(R.drawable.collection_noting);
                            } else {
                                lv_favorites.getEnView().setVisibility(View.VISIBLE);
                                ll_content.setVisibility(View.VISIBLE);
                                ll_error.setVisibility(View.GONE);
                                // The field now holds the reply's list, so later appends and
                                // selection changes act on that list.
                                memberCollectionFormBeans = memberCollectionDto.getMemberCollectionFormBeans();
                                // A new adapter is built for page 1, and both click listeners are
                                // attached again.
                                adapter = new FavoritesAdapter(FavoritesActivity.this, memberCollectionFormBeans);
                                adapter.setOnClickListener(OnClickListener);
                                adapter.setAddShoppingCarOnClickListener(addShoppingCarOnClickListener);
                                lv_favorites.setAdapter(adapter);
                                pageNum++;
                                refreshTotalMonery();
                                // Each loaded page leaves edit mode, hiding the item checkboxes
                                // and the bottom delete bar.
                                isEdit = false;
                                adapter.updataUI(isEdit);
                                tv_is_edit.setText("编辑");
                                rl_bottom.setVisibility(View.GONE);
                                // Example: with pageCount "3", loading page 3 raises pageNum to 4,
                                // and 4 > 3 stops auto load-more and shows the end tip. A
                                // non-numeric pageCount throws, and the catch below shows a toast.
                                if (pageNum > Integer.parseInt(memberCollectionDto.getPageCount())) {
                                    lv_favorites.setAutoLoadMore(false);
                                    lv_favorites.setLoadTips();
                                }
                            }
                        } else {
                            // A later page with no items stops auto load-more and leaves pageNum
                            // unchanged.
                            if (CommonUtils.isEmpty(memberCollectionDto.getMemberCollectionFormBeans())) {
                                lv_favorites.setAutoLoadMore(false);
                                lv_favorites.setLoadTips();
                            } else {
                                lv_favorites.getEnView().setVisibility(View.VISIBLE);
                                // Appends the new page to the existing list and hands the list
                                // back to the adapter.
                                memberCollectionFormBeans.addAll(memberCollectionDto.getMemberCollectionFormBeans());
                                adapter.updata(memberCollectionFormBeans);
                                pageNum++;
                                refreshTotalMonery();
                                isEdit = false;
                                adapter.updataUI(isEdit);
                                tv_is_edit.setText("编辑");
                                rl_bottom.setVisibility(View.GONE);
                                if (pageNum > Integer.parseInt(memberCollectionDto.getPageCount())) {
                                    lv_favorites.setAutoLoadMore(false);
                                    lv_favorites.setLoadTips();
                                }
                            }
                        }
                    } else {
                        tv_tips.setText(memberCollectionDto.getResultTips());
                        ll_content.setVisibility(View.GONE);
                        ll_error.setVisibility(View.VISIBLE);
                        iv_error_icon.setBackgroundResource(R.drawable.load_fail_image);
                        // Only the retry link's text changes here; its visibility stays as it was.
                        tv_get_again.setText("重新检索");
                    }
                } catch (Exception e) {
                    // Any exception while applying the reply ends in a toast, which uses the
                    // server's tips when present and the generic network message otherwise.
                    if (memberCollectionDto == null || CommonUtils.isEmpty(memberCollectionDto.getResultTips())) {
                        showMessage("网络通信异常,请稍后重试!");
                    } else {
                        showMessage(memberCollectionDto.getResultTips());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                try {
                    // On error, the view from getEnView stays visible only when earlier pages are
                    // already on screen.
                    if (pageNum == 1) {
                        lv_favorites.getEnView().setVisibility(View.GONE);
                    } else {
                        lv_favorites.getEnView().setVisibility(View.VISIBLE);
                    }
                    lv_favorites.onLoadMoreComplete();
                    lv_favorites.onRefreshComplete();
                    // Unchecks select-all and re-enables it, so the controls leave the disabled
                    // state set before the request.
                    cb_all_sel.setChecked(false);
                    ll_all_sel.setEnabled(true);
                    cb_all_sel.setEnabled(true);
                    dismisProgressDialog();
                    showMessage("网络通信异常,请稍后重试!");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                dismisProgressDialog();
            }
        });
    }

    /**
     * 添到购物车
     */
    private void addShopcartInfo(String goodId, String goods_qty) {
        // concatMap starts the add-to-cart request only after the member is emitted, and passes
        // its id with app type, goods id and quantity. The last argument is null.
        MemberFormBeanObservable.getMemberObservable(this).concatMap(new Function<MemberFormBean, ObservableSource<MemberShopcartDto>>() {
            @Override
            public ObservableSource<MemberShopcartDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                return RetrofitFactory.getApi(ShoppingCarApi.class).addShopcartInfo(memberFormBean.getMem_id(), "android", goodId, goods_qty, null);
            }
        }).compose(RxSchedulers.io_main()).subscribe(new LifeCycleObserver<MemberShopcartDto>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(@NonNull MemberShopcartDto memberShopcartDto) {

                try {
                    String resultFlag = memberShopcartDto.getResultFlag();
                    if ("1".equals(resultFlag)) {
                        // On success, ShoppingCarFragment.reLoad is called before the success
                        // toast.
                        ShoppingCarFragment.reLoad();
                        showMessage("添加购物车成功", Toast.LENGTH_SHORT, R.drawable.icon_ok);
                    } else {
                        // On failure, the toast shows the server's tips, or the generic network
                        // message when the tips are empty.
                        if (memberShopcartDto == null || CommonUtils.isEmpty(memberShopcartDto.getResultTips())) {
                            showMessage("网络通信异常,请稍后重试!", Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                        } else {
                            showMessage(memberShopcartDto.getResultTips(), Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                        }
                    }
                } catch (Exception e) {
                    if (memberShopcartDto == null || CommonUtils.isEmpty(memberShopcartDto.getResultTips())) {
                        showMessage("网络通信异常,请稍后重试!", Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                    } else {
                        showMessage(memberShopcartDto.getResultTips(), Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                try {
                    // The dialog is dismissed in both onError and onComplete because RxJava
                    // delivers only one of these terminal events.
                    dismisProgressDialog();
                    showMessage("网络通信异常,请稍后重试!", Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                dismisProgressDialog();
            }
        });
    }


    /**
     * 初始化view
     */
    private void initView() {
        // Looks up views and wires their listeners. It must run after setContentView and before
        // any request, because the callbacks read these fields.
        iv_error_icon = (ImageView) findViewById(R.id.iv_error_icon);
        tv_shopping_car_btn = (TextView) findViewById(R.id.tv_shopping_car_btn);
        tv_shopping_car_btn.setOnClickListener(this);
        rl_orderdetail_back = (RelativeLayout) findViewById(R.id.rl_orderdetail_back);
        rl_orderdetail_back.setOnClickListener(this);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        rl_right.setOnClickListener(this);
        //默认隐藏编辑按钮
        rl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        rl_bottom.setVisibility(View.GONE);
        tv_is_edit = (TextView) findViewById(R.id.tv_is_edit);
        tv_is_edit.setText("编辑");

        rl_orderdetail_titlebar = (RelativeLayout) findViewById(R.id.rl_orderdetail_titlebar);
        btn_add_shpping_car = (Button) findViewById(R.id.btn_add_shpping_car);
        ll_content = (LinearLayout) findViewById(R.id.content);
        ////////////////////////异常页面布局start////////////////////////////////
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_get_again = (TextView) findViewById(R.id.get_again);
        // Retry requests the current pageNum again, with select-all disabled until the reply.
        tv_get_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_all_sel.setEnabled(false);
                cb_all_sel.setEnabled(false);
                queryMemberCollection(false);
            }
        });
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        ////////////////////////异常页面布局end////////////////////////////////
        lv_favorites = (PullRefreshListView) findViewById(R.id.lv_favorites);
        lv_favorites.setCanLoadMore(true);//启用加载更多
        lv_favorites.setAutoLoadMore(true);//自动加载更多
        lv_favorites.setCanRefresh(true);//启用刷新
        //加载更多
        lv_favorites.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Offline, the load-more spinner is closed at once and pageNum is kept. Online,
                // the next page is requested.
                if (!NetUtil.isConnect(mContext)) {
                    lv_favorites.onLoadMoreComplete();
                    showMessage("当前网络不可用,请检查网络");
                } else {
                    ll_all_sel.setEnabled(false);
                    cb_all_sel.setEnabled(false);
                    queryMemberCollection(false);
                }
            }
        });

        lv_favorites.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reset happens before the connectivity check, so even an offline pull leaves
                // pageNum at 1.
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
                    // Auto load-more is turned back on because reaching the last page or an empty
                    // page turns it off.
                    lv_favorites.setAutoLoadMore(true);
                    lv_favorites.getEnView().setVisibility(View.GONE);
                    queryMemberCollection(false);
                }
            }
        });
        lv_favorites.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The list has a header row, so position 1 maps to adapter index 0. The goods id,
                // title and logo are copied into a GoodsFormBean and passed to AaActivity as the
                // "goodsFromBean" extra.
                Intent it = new Intent(mContext, AaActivity.class);
                //列表带头部，位置减一
                MemberCollectionFormBean memberCollectionFormBean = (MemberCollectionFormBean) adapter.getItem(position - 1);
                GoodsFormBean goodsFormBean = new GoodsFormBean();
                goodsFormBean.setGoods_id(memberCollectionFormBean.getGoods_id());
                goodsFormBean.setGoods_main_title(memberCollectionFormBean.getGoods_main_title());
                goodsFormBean.setGoods_logo(memberCollectionFormBean.getGoods_logo());
                it.putExtra("goodsFromBean", goodsFormBean);
                startActivity(it);
            }
        });
        ll_all_sel = (LinearLayout) findViewById(R.id.ll_all_sel);
        ll_all_sel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row forwards to the checkbox, so performClick toggles it and runs
                // its listener.
                cb_all_sel.performClick();
            }
        });
        cb_all_sel = (CheckBox) findViewById(R.id.cb_all_sel);
        cb_all_sel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Applies the checkbox's new checked state to every bean, then redraws the list.
                for (MemberCollectionFormBean memberCollectionFormBean : memberCollectionFormBeans) {
                    memberCollectionFormBean.setSelected(cb_all_sel.isChecked());
                }
                adapter.refrsh(memberCollectionFormBeans);
            }
        });
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_del = (RelativeLayout) findViewById(R.id.rl_del);
        rl_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This first pass only checks that at least one bean is selected before the
                // confirmation dialog opens.
                boolean isSelect = false;
                for (int i = 0; i < memberCollectionFormBeans.size(); i++) {
                    MemberCollectionFormBean memberCollectionFormBean = memberCollectionFormBeans.get(i);
                    if (memberCollectionFormBean.isSelected()) {
                        isSelect = true;
                    }
                }
                if (!isSelect) {
                    showMessage("请选择要删除的商品！");
                    return;
                }
                new AlertDialog.Builder(FavoritesActivity.this)
                        .setTitle("提示信息")
                        .setMessage("是否取消收藏选择的药品？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Selection is read again on confirmation. Both lists are cleared
                                // first, so an earlier confirmation leaves nothing behind;
                                // selected beans go to cancelCollections and the rest to result.
                                boolean isSelect = false;
                                cancelCollections.clear();
                                result.clear();
                                for (int i = 0; i < memberCollectionFormBeans.size(); i++) {
                                    MemberCollectionFormBean shoppingCarBean = memberCollectionFormBeans.get(i);
                                    if (shoppingCarBean.isSelected()) {
                                        isSelect = true;
                                        cancelCollections.add(shoppingCarBean);
                                    } else {
                                        result.add(shoppingCarBean);
                                    }
                                }
                                if (!isSelect) {
                                    showMessage("请选择要删除的商品！");
                                    return;
                                }
                                cancelCollection();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            // Cancel does nothing beyond the dialog closing itself.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
            }
        });
        // An empty adapter is set so the list and the click handlers have an adapter before the
        // first page arrives; page 1 replaces it.
        adapter = new FavoritesAdapter(FavoritesActivity.this, new ArrayList<MemberCollectionFormBean>());
        lv_favorites.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCollectionList(CancleCollectionMessage msg) {
        pageNum = 1;
        queryMemberCollection(false);
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        // Offline, it returns before any request, and the selection and the two split lists stay
        // as they are.
        if (!NetUtil.isConnect(mContext)) {
            showMessage("当前网络不可用,请检查网络");
            return;
        }
        final MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
        // Each goods id is followed by a comma; for example, ids 12 and 34 give "12,34,".
        String ids = "";
        for (MemberCollectionFormBean memberCollectionFormBean : cancelCollections) {
            ids += memberCollectionFormBean.getGoods_id() + ",";
        }
        // Sends member id, area code, dist status, app type and the id list. The loading dialog
        // opens in onStart and closes in onError or onComplete.
        RetrofitFactory.getApi(IndexApi.class).cancelorder(memberFormBean.getMem_id(),memberFormBean.getArea_code(),
                memberFormBean.getDist_status(),"android",ids).compose(RxSchedulers.io_main()).subscribe(new LifeCycleObserver<MemberCollectionDto>(this) {
            @Override
            public void onStart() {
                createLoadingDialog(mContext, "正在取消收藏", true);
            }

            @Override
            public void onNext(MemberCollectionDto memberCollectionDto) {
                try {
                    cb_all_sel.setEnabled(true);
                    String resultFlag = memberCollectionDto.getResultFlag();
                    // On success, the list reloads from page 1 with auto load-more on. That
                    // rebuilds the adapter and leaves edit mode.
                    if ("1".equals(resultFlag)) {
                        pageNum = 1;
                        lv_favorites.setAutoLoadMore(true);
                        queryMemberCollection(false);
                        showMessage("取消收藏成功", Toast.LENGTH_SHORT, R.drawable.icon_ok);
                    } else {
                        showMessage(memberCollectionDto.getResultTips(), Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("服务器异常", Toast.LENGTH_SHORT, R.drawable.icon_wrong);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismisProgressDialog();
                showMessage("取消收藏失败", Toast.LENGTH_SHORT, R.drawable.icon_wrong);
            }

            @Override
            public void onComplete() {
                dismisProgressDialog();
            }
        });
    }

    /**
     * 刷新全选状态
     */
    private void refreshTotalMonery() {
        // Select-all ends up checked only when no bean is unselected, so an empty list checks it.
        boolean notCheckAll = false;
        for (MemberCollectionFormBean memberCollectionFormBean : memberCollectionFormBeans) {
            if (!memberCollectionFormBean.isSelected()) {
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
     * 刷新数据
     */
    private void refrshData(MemberCollectionFormBean memberCollectionFormBean) {
        // Finds the first bean with a non-empty goods id equal to the tagged bean's and sets its
        // flag to the opposite of the tagged bean's flag. For example, a tagged flag of false
        // gives true. The loop stops at the first match, so later beans with the same id keep
        // their state.
        for (MemberCollectionFormBean collectionFormBean : memberCollectionFormBeans) {
            if (!CommonUtils.isEmpty(collectionFormBean.getGoods_id())) {
                if (collectionFormBean.getGoods_id().equals(memberCollectionFormBean.getGoods_id())) {
                    collectionFormBean.setSelected(!memberCollectionFormBean.isSelected());
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the clicks that initView routes to this activity: rl_right, tv_shopping_car_btn
        // and rl_orderdetail_back.
        switch (v.getId()) {
            case R.id.rl_right:
                // rl_right toggles edit mode. The adapter shows or hides its edit controls, the
                // label switches between 编辑 and 完成, and the bottom bar follows.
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
            case R.id.tv_shopping_car_btn:
                startShoppingCarActivity();
                break;
            case R.id.rl_orderdetail_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, because onCreate registers only when the network is
        // available.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
