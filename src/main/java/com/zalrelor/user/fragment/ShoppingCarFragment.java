/*
 * Shows the member's shopping cart as a list with a promotion header, money totals and select,
 * quantity and delete controls, and keeps it in step with the server. Most server calls chain
 * MemberFormBeanObservable into a ShoppingCarApi request on io_main schedulers, observed by a
 * LifeCycleObserver tied to this fragment; updateGoodsSelected uses a Volley POST instead. After a
 * change is sent, the list is rebuilt, either by a fresh queryMemberShopcart or, in
 * updateGoodsSelected, from the list in the response; the adapter is then refreshed and the
 * select-all box recomputed. The static flags are shared by every instance, and setting isShowCart
 * makes the next lazyLoad show the spinner and query once. The view tree is inflated once and
 * reused by later onCreateView calls.
 */
package com.zalrelor.user.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.GiveListAdapter;
import com.zalrelor.user.adapter.ShoppingCarAdapter;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.bean.ShoppingCarBean;
import com.zalrelor.user.fragment.base.LazyLoadBaseFragment;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.MemberFormBeanObservable;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.zalrelor.user.view.button.CheckButton;
import com.zalrelor.user.view.pullRefreshView.PullRefreshScrollView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartDto;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartProductDto;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Cart screen fragment whose item list lives in memberShopcartItemFormBeans and whose totals,
 * promotion rows and select-all box are repainted from each server response; it needs a hosting
 * activity that is a BaseActivity, since nearly every callback casts getActivity() to it for
 * dialogs and messages.
 */
@SuppressLint("NewApi")
public class ShoppingCarFragment extends LazyLoadBaseFragment {
    /**
     * Set true once the view tree has been built in onCreateView and cleared by reLoad; static, so
     * one value is shared across all instances of this fragment.
     */
    public static boolean isPrepared = false;
    /**
     * Set true whenever a cart query fails or returns a result flag other than "1", and cleared by
     * reLoad; static and shared like isPrepared.
     */
    public static boolean needLoadAgain = false;
    /**
     * One-shot trigger read by lazyLoad: while true, the next lazyLoad shows the spinner, queries
     * the cart and resets it to false, so each time it is set true yields exactly one load.
     */
    public static boolean isShowCart = false;
    private View rootView;
    private SimulateListView ll_giveaway;
    private TextView tv_order_subtract_desc, tv_free_freight, tv_order_give_desc;
    private LinearLayout ll_order_subtract, ll_free_freight, ll_order_give;
    private GiveListAdapter giveAdapter;
    private PullRefreshScrollView pullRefreshScrollView;
    private ListView lv_shopping_car;
    private ShoppingCarAdapter adapter;
    private View headView;
    private ImageView dialog_view;
    private LinearLayout ll_content, ll_empty, ll_bottom_edit, ll_bottom_total, ll_all_sel, ll_delete_cart;
    private CheckButton cb_all_sel;
    private CheckBox cb_bottom_all_sel;
    private TextView tv_freight, tv_total_money, tv_save_money;
    private Button btn_settlement;
    private RelativeLayout rl_orderdetail_titlebar, rl_back;
    /**
     * Rebuilt by each successful query. memberShopcartItemFormBeans
     * then points at the same list.
     */
    public static ArrayList<MemberShopcartItemFormBean> listTest;
    private RelativeLayout rl_del_shoppingcar;
    private Button btn_all_select;
    private LinearLayout ll_progressBar;
    private AnimationDrawable scanAnimation;// 加载动画
    /**
     * Read only when the view tree is first built, so calling isShowBack after the first
     * onCreateView does not change the back button of an existing view.
     */
    private static boolean isShowBack;
    /**
     * Holds the resultTips of the last query or quantity update so a non-empty value can be shown
     * to the user.
     */
    private String marketing_descrInfo;
    private LinearLayout ll_cb_goods;
    private ArrayList<ShoppingCarBean> shoppingCarBeans = new ArrayList<>();
    private boolean isFirstLoad = true;
    private boolean isfresh = false;
    /**
     * False until the first query response arrives; while false, stopProgress plays the fade-in
     * animation on the content, so only the first load fades in.
     */
    private boolean firstLoad = false;

    /**
     * Calls lazyLoad on every resume, so a cart load happens here only if isShowCart was set since
     * the last load.
     */
    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }


    /**
     * Builds the views only on the first call and returns the same rootView afterwards; later
     * calls just detach it from its old parent, because a View already attached to a parent cannot
     * be added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // Without this removal, returning a view that still has a parent makes the
                // framework throw when it adds the view to the new container.
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_shoppingcar, null);
            int h = BaseApplication.getBarHeight(getActivity());
            View vh = rootView.findViewById(R.id.vh);
            // Sizes the spacer view vh to the height returned by BaseApplication.getBarHeight, so
            // the title bar sits below that strip.
            vh.getLayoutParams().height = h;
            pullRefreshScrollView = (PullRefreshScrollView) rootView.findViewById(R.id.pullRefreshScrollView);
            // The promotion header is inflated separately and added to the ListView as a header,
            // so it takes list position 0 and scrolls with the items.
            headView = inflater.inflate(R.layout.view_order_activity_layout, null);
            tv_order_subtract_desc = (TextView) headView.findViewById(R.id.tv_order_subtract_desc);
            tv_free_freight = (TextView) headView.findViewById(R.id.tv_free_freight);
            tv_order_give_desc = (TextView) headView.findViewById(R.id.tv_order_give_desc);
            ll_order_subtract = (LinearLayout) headView.findViewById(R.id.ll_order_subtract);
            ll_free_freight = (LinearLayout) headView.findViewById(R.id.ll_free_freight);
            ll_order_give = (LinearLayout) headView.findViewById(R.id.ll_order_give);
            // All three promotion rows start hidden; updateGoodsSelected shows each one only when
            // the matching list in its response is non-empty.
            ll_order_subtract.setVisibility(View.GONE);
            ll_free_freight.setVisibility(View.GONE);
            ll_order_give.setVisibility(View.GONE);
            ll_giveaway = (SimulateListView) headView.findViewById(R.id.ll_giveaway);
            giveAdapter = new GiveListAdapter(getActivity(), new ArrayList<>());
            ll_giveaway.setAdapter(giveAdapter);
            rl_back = (RelativeLayout) rootView.findViewById(R.id.rl_back);
            // Back button clears the static load flags through reLoad before finishing the hosting
            // activity, so a new instance starts with isPrepared, isVisible and needLoadAgain all
            // false.
            rl_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    reLoad();
                    getActivity().finish();
                }
            });
            if (isShowBack) {
                rl_back.setVisibility(View.VISIBLE);
            } else {
                rl_back.setVisibility(View.GONE);
            }
            lv_shopping_car = (ListView) rootView.findViewById(android.R.id.list);
            pullRefreshScrollView.setCanRefresh(true);
            // Pull-to-refresh marks isfresh and re-queries; the spinner is ended by
            // onRefreshComplete in every path of queryMemberShopcart, including the no-network
            // return.
            pullRefreshScrollView.setOnRefreshListener(new PullRefreshScrollView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    isfresh = true;
                    queryMemberShopcart();
                }
            });

            lv_shopping_car.addHeaderView(headView);
            // Pauses image loading while the list is scrolled or flung, since both flags passed
            // are false only for the pause-on-scroll and pause-on-fling behaviour of Universal
            // Image Loader being off for those states as given by the arguments.
            lv_shopping_car.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));
            lv_shopping_car.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Position 0 is the header view, so only item rows open the goods screen;
                    // getItemAtPosition accounts for the header, so position 1 returns the first
                    // cart item.
                    if (position != 0) {
                        MemberShopcartItemFormBean _memberShopcartItemFormBean = (MemberShopcartItemFormBean) lv_shopping_car.getItemAtPosition(position);
                        // Either way AaActivity is started with a GoodsFormBean carrying only the
                        // goods id plus a "shopingcar" origin marker, with request code 1000;
                        // onActivityResult re-queries the cart when the result Intent is non-null.
                        if ("1".equals(_memberShopcartItemFormBean.getIs_package())) {
                            Intent it = new Intent(getActivity(), AaActivity.class);
                            GoodsFormBean goodsFromBean = new GoodsFormBean();
                            goodsFromBean.setGoods_id(_memberShopcartItemFormBean.getGoods_id());
                            it.putExtra("goodsFromBean", goodsFromBean);
                            it.putExtra("comefrom", "shopingcar");
                            startActivityForResult(it, 1000);

                        } else {
                            Intent it = new Intent(getActivity(), AaActivity.class);
                            GoodsFormBean goodsFromBean = new GoodsFormBean();
                            goodsFromBean.setGoods_id(_memberShopcartItemFormBean.getGoods_id());
                            it.putExtra("goodsFromBean", goodsFromBean);
                            it.putExtra("comefrom", "shopingcar");
                            startActivityForResult(it, 1000);
                        }
                    }
                }
            });
            // initView must run after lv_shopping_car is found above, because it attaches the
            // adapter to that ListView.
            initView();
            // isVisible is set here so the lazy-load base treats the freshly built view as shown,
            // then lazyLoad queries only if isShowCart is true.
            isPrepared = true;
            isVisible = true;
            lazyLoad();
        }
        return rootView;
    }

    /**
     * Hides both content and empty-state views behind the progress layout and starts the frame
     * animation if it is not already running; any exception, such as views not yet found, is
     * caught and printed.
     */
    private void setProgress() {
        try {
            ll_progressBar.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ll_empty.setVisibility(View.GONE);
            if (scanAnimation != null && !scanAnimation.isRunning()) {
                scanAnimation.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the content and empty views together; callers then hide whichever one does not apply,
     * so stopProgress must run before that choice or it would undo it.
     */
    private void stopProgress() {
        try {

            ll_progressBar.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.VISIBLE);
            if (!firstLoad) {
                ll_content.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.alpha_in));
            }
            if (scanAnimation != null) {
                scanAnimation.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the remaining views and wires every click handler; the adapter is built on the current
     * item list and set on the ListView last, after all its listeners are attached.
     */
    private void initView() {
        btn_all_select = (Button) rootView.findViewById(R.id.btn_all_select);
        btn_all_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all button goes through updateAllGoodsQty, which picks select-all or
                // deselect-all from the current select_type values.
                updateAllGoodsQty();
            }
        });

        // The adapter is created with the initial empty list; later lists reach it through
        // adapter.refrsh rather than through this constructor argument.
        adapter = new ShoppingCarAdapter(getActivity(), memberShopcartItemFormBeans, this);
        ll_progressBar = (LinearLayout) rootView.findViewById(R.id.ll_progressBar);
        dialog_view = (ImageView) rootView.findViewById(R.id.dialog_view);
        // The loading animation is the background drawable of dialog_view, so that background must
        // be an AnimationDrawable or this cast fails.
        scanAnimation = (AnimationDrawable) dialog_view.getBackground();
        rl_orderdetail_titlebar = (RelativeLayout) rootView.findViewById(R.id.rl_orderdetail_titlebar);
        ll_all_sel = (LinearLayout) rootView.findViewById(R.id.ll_all_sel);
        ll_all_sel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the surrounding row forwards to the check button, so both targets run
                // the same handler.
                cb_all_sel.performClick();
            }
        });
        cb_all_sel = (CheckButton) rootView.findViewById(R.id.cb_all_sel);
        cb_all_sel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Joins every item's goods id and cart id with a trailing comma, e.g. items with
                // goods ids 7 and 9 give "7,9,". is_selected is "1" when cb_all_sel reports
                // unchecked and "0" otherwise; with an empty list all three strings stay empty.
                String goods_id = "", sc_id = "", is_selected = "";
                for (MemberShopcartItemFormBean _memberShopcartItemFormBean : memberShopcartItemFormBeans) {
                    goods_id += _memberShopcartItemFormBean.getGoods_id() + ",";
                    sc_id += _memberShopcartItemFormBean.getSc_id() + ",";
                    if (!cb_all_sel.isChecked()) {
                        is_selected = "1";
                    } else {
                        is_selected = "0";
                    }
                }
                // Quantity "0" is passed as the goods_qty parameter of the update request along
                // with the joined ids.
                updateGoodsSelected(goods_id, sc_id, is_selected, "0");
            }
        });

        TextView tv_go_shopping = (TextView) rootView.findViewById(R.id.tv_go_shopping);
        tv_go_shopping.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Activity parentActivity = getActivity();
                // Inside MainActivity the empty-cart link switches it to page 0; from any other
                // host it starts MainActivity instead.
                if (parentActivity instanceof MainActivity) {
                    ((MainActivity) parentActivity).setCurrentItem(0);
                } else {
                    Intent it = new Intent(getActivity(), MainActivity.class);
                    startActivity(it);
                }

            }
        });

        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        ll_empty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        ll_bottom_edit = (LinearLayout) rootView.findViewById(R.id.ll_bottom_edit);
        ll_bottom_total = (LinearLayout) rootView.findViewById(R.id.ll_bottom_total);
        btn_settlement = (Button) rootView.findViewById(R.id.btn_settlement);
        btn_settlement.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isSelect = false;
                ArrayList<MemberShopcartItemFormBean> submitShopcartItemFormBeans = new ArrayList<MemberShopcartItemFormBean>();
                // Stops at the first item whose select_type is "1"; if none is, the user gets a
                // message and nothing is submitted.
                for (int i = 0; i < memberShopcartItemFormBeans.size(); i++) {
                    if ("1".equals(memberShopcartItemFormBeans.get(i).select_type)) {
                        isSelect = true;
                        break;
                    }
                }

                if (!isSelect) {
                    ((BaseActivity) getActivity()).showMessage("请选择要提交的商品！");
                } else {
                    ((BaseActivity) getActivity()).startOrderEnsureActivity(submitShopcartItemFormBeans, "1", "2");
                }
            }
        });
        tv_freight = (TextView) rootView.findViewById(R.id.tv_freight);
        tv_total_money = (TextView) rootView.findViewById(R.id.tv_total_money);
        tv_save_money = (TextView) rootView.findViewById(R.id.tv_save_money);
        ll_delete_cart = (LinearLayout) rootView.findViewById(R.id.ll_delete_cart);
        cb_bottom_all_sel = (CheckBox) rootView.findViewById(R.id.cb_bottom_all_sel);
        rl_del_shoppingcar = (RelativeLayout) rootView.findViewById(R.id.rl_del_shoppingcar);
        rl_del_shoppingcar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Marks every item selected before checking, so isSelect becomes true whenever the
                // list has at least one item and the prompt appears only for an empty cart.
                boolean isSelect = false;
                for (int i = 0; i < memberShopcartItemFormBeans.size(); i++) {
                    MemberShopcartItemFormBean _memberShopcartItemFormBean = memberShopcartItemFormBeans.get(i);
                    _memberShopcartItemFormBean.setIs_selected("1");
                    if ("1".equals(_memberShopcartItemFormBean.getIs_selected())) {
                        isSelect = true;
                    }
                }

                if (!isSelect) {
                    ((BaseActivity) getActivity()).showMessage("请选择要删除的商品！");
                } else {
                    new AlertDialog.Builder(getActivity()).setTitle("提示信息").setMessage("确定要删除全部商品吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Collects the cart ids of selected items into a comma-ended string,
                            // e.g. cart ids 11 and 12 give "11,12,"; only that cart-id string and
                            // the "0" flag reach the delete request.
                            String delIdStr = "";
                            String delScIdStr = "";
                            for (int i = 0; i < memberShopcartItemFormBeans.size(); i++) {
                                MemberShopcartItemFormBean _memberShopcartItemFormBean = memberShopcartItemFormBeans.get(i);
                                if ("1".equals(_memberShopcartItemFormBean.getIs_selected())) {
                                    delIdStr += _memberShopcartItemFormBean.getGoods_id() + ",";
                                    delScIdStr += _memberShopcartItemFormBean.getSc_id() + ",";
                                }
                            }
                            delShopcartInfo(delIdStr, delScIdStr, "0");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                }

            }
        });


        // The adapter calls these back with the row's view; each listener reads the item bean from
        // view tags.
        adapter.setOnClickListener(selectedOnClickListener);
        adapter.setMinusOnClickListener(MinusOnClickListener);
        adapter.setOnPlusOnClickListener(PlusOnClickListener);
        adapter.setDeleteOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                new AlertDialog.Builder(getActivity()).setTitle("提示信息").setMessage("是否删除选择商品？").setPositiveButton("删除", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete view's tag holds the item bean itself, so a single cart id
                        // without trailing comma is sent.
                        MemberShopcartItemFormBean msi = (MemberShopcartItemFormBean) v.getTag();
                        String delScIdStr = msi.getSc_id();
                        delShopcartInfo("", delScIdStr, "0");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }
        });

        adapter.setModfiyQuantityOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The clicked view is passed through because its tag holds the item bean the
                // dialog edits.
                modfiyQuantityDialog(arg0);
            }
        });
        lv_shopping_car.setAdapter(adapter);
    }

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public ShoppingCarFragment() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void lazyLoad() {
        if (isShowCart) {
            setProgress();
            queryMemberShopcart();
            isShowCart = false;
        }
    }

    /**
     * Static, so it resets the flags shared by all instances; isVisible is assigned unqualified
     * here, which means it is a static field of the base class.
     */
    public static void reLoad() {
        isPrepared = false;
        isVisible = false;
        needLoadAgain = false;
    }

    /**
     * Must be called before the first onCreateView to affect the back button, as the value is read
     * only when the view is built.
     */
    public static void isShowBack(boolean _isShowBack) {
        isShowBack = _isShowBack;
    }


    /**
     * 更新商品选择状态
     */
    private void updateLocalSelectedStatus() {
        // Reads select_type. An empty list counts as fully selected, which checks
        // the select-all box.
        boolean notCheckAll = false;
        // Any item whose select_type is not exactly "1", including null, counts as unselected and
        // unchecks the box.
        for (MemberShopcartItemFormBean bean : memberShopcartItemFormBeans) {
            if (!"1".equals(bean.select_type)) {
                //呀,有商品没有选!
                notCheckAll = true;
            }
        }
        // selAllStatus mirrors the box state so both stay equal after each refresh.
        if (!notCheckAll) {
            //都被选择啦
            selAllStatus = true;
            cb_all_sel.setChecked(true);
        } else {
            //没有都被选择
            selAllStatus = false;
            cb_all_sel.setChecked(false);
        }

    }


    @Override
    public void setFragmentPageName() {

    }

    /**
     * 查询商品
     * 使用 queryShopcartInfo API
     */
    public void queryMemberShopcart() {

        // Without a connection the pull spinner is ended and nothing else changes; the progress
        // layout shown by setProgress stays as it is.
        if (!NetUtil.isConnect(getActivity())) {
            if (pullRefreshScrollView != null) {
                pullRefreshScrollView.onRefreshComplete();
            }
            return;
        }

        // First obtains the member, then concatMap requests the cart for that member's id with app
        // type "android"; io_main runs the request off the main thread and delivers results on it,
        // and LifeCycleObserver ties the subscription to this fragment.
        MemberFormBeanObservable
                .getMemberObservable(getContext())
                .concatMap(new Function<MemberFormBean, ObservableSource<MemberShopcartDto>>() {
                    @Override
                    public ObservableSource<MemberShopcartDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                        return RetrofitFactory
                                .getApi(ShoppingCarApi.class)
                                .queryShopcartInfo(memberFormBean.getMem_id(), "android");
                    }
                })//获取完成会员信息

                .compose(RxSchedulers.io_main())
                .subscribe(new LifeCycleObserver<MemberShopcartDto>(ShoppingCarFragment.this) {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(@NonNull MemberShopcartDto memberShopcartDto) {
                        try {
                            // A non-empty resultTips is shown to the user on every response, even
                            // a successful one.
                            marketing_descrInfo = memberShopcartDto.resultTips;
                            if (!("").equals(marketing_descrInfo) && marketing_descrInfo != null) {
                                ((BaseActivity) getActivity()).showMessage("查询：" + marketing_descrInfo);
                            }
                            stopProgress();
                            // From here on stopProgress skips the fade-in animation.
                            firstLoad = true;
                            Gson mGson = new Gson();
                            Log.i("asd", "" + mGson.toJson(memberShopcartDto));
                            pullRefreshScrollView.onRefreshComplete();
                            // A result flag of "1" means success; any other value shows the empty
                            // state and sets needLoadAgain.
                            if ("1".equals(memberShopcartDto.getResultFlag())) {

                                // When the product list is null, listTest is reset to an
                                // empty list.
                                if (memberShopcartDto.memberShopcartProductDtos != null) {

                                    // Copies each product DTO into a new item bean in the same
                                    // order; both marketing fields take is_marketingId, and
                                    // goods_main_title repeats the product name.
                                    listTest = new ArrayList<MemberShopcartItemFormBean>();
                                    for (int i = 0; i < memberShopcartDto.memberShopcartProductDtos.size(); i++) {
                                        MemberShopcartProductDto mspd = memberShopcartDto.memberShopcartProductDtos.get(i);
                                        MemberShopcartItemFormBean msifb = new MemberShopcartItemFormBean();
                                        msifb.is_marketingId = mspd.is_marketingId;
                                        msifb.sc_id = mspd.id;
                                        msifb.goods_name = mspd.product_Name;
                                        msifb.goods_logo = mspd.product_Img;
                                        // is_Selected from the server becomes select_type, the
                                        // field every local check treats as "1" for selected and
                                        // "2" for unselected.
                                        msifb.select_type = mspd.is_Selected;
                                        msifb.goods_id = mspd.product_Id;
                                        msifb.promotionCount = mspd.promotionCount;
                                        msifb.taocanPrice = mspd.is_Package_Price;
                                        msifb.marketing_id = mspd.is_marketingId;
                                        msifb.mob_price = mspd.maket_Price;
                                        msifb.goods_qty = mspd.productNum;
                                        msifb.goods_main_title = mspd.product_Name;
                                        msifb.is_Package_Gift = mspd.is_Package_Gift;
                                        msifb.marketingDetailDtos = mspd.marketingDetailDtos;
                                        msifb.productPackageDtos = mspd.productPackageDtos;
                                        msifb.manufacturer = mspd.manufacturer;
                                        msifb.normName = mspd.normName;
                                        listTest.add(msifb);
                                    }
                                } else {
                                    listTest = new ArrayList<MemberShopcartItemFormBean>();
                                }
                                // The fragment's list and the static listTest now point at the
                                // same ArrayList, so edits through one show in the other until the
                                // next query.
                                memberShopcartItemFormBeans = listTest;
                                // An empty or absent product list shows the empty state without
                                // refreshing the adapter, so the rows it held before stay in it
                                // while hidden.
                                if (CommonUtils.isEmpty(listTest)) {
                                    ll_empty.setVisibility(LinearLayout.VISIBLE);
                                    ll_content.setVisibility(LinearLayout.GONE);
                                } else {
                                    adapter.refrsh(memberShopcartItemFormBeans);
                                    updateLocalSelectedStatus();
                                    ll_empty.setVisibility(LinearLayout.GONE);
                                    ll_content.setVisibility(LinearLayout.VISIBLE);
                                }
                                updateLocalSelectedStatus();
                                headView.setVisibility(View.VISIBLE);
                                // Totals are prefixed with the yuan sign and printed as received,
                                // e.g. a total_Price of 58.5 shows as "¥58.5".
                                tv_total_money.setText("¥" + memberShopcartDto.total_Price);
                                tv_save_money.setText("¥" + memberShopcartDto.preferential_Price);
                            } else {
                                needLoadAgain = true;
                                //为空
                                ll_empty.setVisibility(LinearLayout.VISIBLE);
                                ll_content.setVisibility(LinearLayout.GONE);
                                Log.i("asd", "ResultTips:" + memberShopcartDto.getResultTips());
                            }
                        } catch (Exception e) {
                            ((BaseActivity) getActivity()).dismisProgressDialog();
                            stopProgress();
                            needLoadAgain = true;
                            pullRefreshScrollView.onRefreshComplete();

                            // Prefers the server's resultTips as the error message; only without
                            // one is the generic message shown and the stack trace printed.
                            if (memberShopcartDto != null && !CommonUtils.isEmpty(memberShopcartDto.getResultTips())) {
                                ((BaseActivity) getActivity()).showMessage("queryShopcartInfo 返回：" + memberShopcartDto.getResultTips());
                                return;
                            }
                            ((BaseActivity) getActivity()).showMessage("1网络通信异常,请重试" + String.valueOf(getClass()));
                            e.printStackTrace();
                        }
                        ((BaseActivity) getActivity()).dismisProgressDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the empty state is shown and needLoadAgain is set; the catch
                        // keeps a missing activity or view from crashing the callback.
                        try {
                            ((BaseActivity) getActivity()).dismisProgressDialog();
                            stopProgress();
                            ll_empty.setVisibility(LinearLayout.VISIBLE);
                            ll_content.setVisibility(LinearLayout.GONE);
                            needLoadAgain = true;
                            pullRefreshScrollView.onRefreshComplete();
                        } catch (Exception a) {
                            a.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The clicked view's tag is the quantity TextView and that TextView's tag is the item bean;
     * quantity must parse as an integer, and at 1 nothing happens, e.g. "3" is sent as "2" while
     * "1" stays unchanged.
     */
    View.OnClickListener MinusOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {


            TextView ed_num = (TextView) arg0.getTag();
            MemberShopcartItemFormBean memberShopcartItemFormBean = (MemberShopcartItemFormBean) ed_num.getTag();
            if (Integer.parseInt(memberShopcartItemFormBean.getGoods_qty()) > 1) {
                ((BaseActivity) getActivity()).createLoadingDialog(getActivity(), "", false);
                String goods_qty = (Integer.parseInt(memberShopcartItemFormBean.getGoods_qty()) - 1) + "";
                String goods_id = memberShopcartItemFormBean.getGoods_id();
                String sc_id = memberShopcartItemFormBean.getSc_id();
                updateGoodsQty(memberShopcartItemFormBean, goods_id, sc_id, goods_qty, memberShopcartItemFormBean.select_type);
            }
        }
    };
    /**
     * Parses the current quantity and sends one more, e.g. "3" becomes "4"; this handler sets no
     * upper limit and keeps the item's current select_type.
     */
    View.OnClickListener PlusOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {

            ((BaseActivity) getActivity()).createLoadingDialog(getActivity(), "", false);
            TextView ed_num = (TextView) arg0.getTag();
            MemberShopcartItemFormBean memberShopcartItemFormBean = (MemberShopcartItemFormBean) ed_num.getTag();
            String goods_qty = (Integer.parseInt(memberShopcartItemFormBean.getGoods_qty()) + 1) + "";
            String goods_id = memberShopcartItemFormBean.getGoods_id();
            String sc_id = memberShopcartItemFormBean.getSc_id();
            updateGoodsQty(memberShopcartItemFormBean, goods_id, sc_id, goods_qty, memberShopcartItemFormBean.select_type);

        }
    };
    /**
     * Toggles selection: "1" becomes "2", and any other value, null included, becomes "1". The
     * bean is changed locally before the request, so the row flips at once and the following query
     * replaces it with the server state.
     */
    View.OnClickListener selectedOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            MemberShopcartItemFormBean memberShopcartItemFormBean = (MemberShopcartItemFormBean) arg0.getTag();

            String goods_id = memberShopcartItemFormBean.getGoods_id();
            String sc_id = memberShopcartItemFormBean.getSc_id();

            String is_selected = "";

            if ("1".equals(memberShopcartItemFormBean.select_type)) {
                //改为2
                is_selected = "2";
                memberShopcartItemFormBean.select_type = "2";
            } else {
                is_selected = "1";
                memberShopcartItemFormBean.select_type = "1";
            }
            ((BaseActivity) getActivity()).createLoadingDialog(getActivity(), "", true);
            // The quantity is resent unchanged; only the new select value differs from the item's
            // current state.
            updateGoodsQty(memberShopcartItemFormBean,
                    memberShopcartItemFormBean.getGoods_id(),
                    memberShopcartItemFormBean.getSc_id(),
                    memberShopcartItemFormBean.getGoods_qty(),
                    is_selected
            );
        }
    };


    /**
     * Last computed select-all state, written only by updateLocalSelectedStatus.
     */
    private boolean selAllStatus = true;
    /**
     * Current cart rows; replaced wholesale by each successful query and by updateGoodsSelected,
     * never edited in place except for select_type.
     */
    private ArrayList<MemberShopcartItemFormBean> memberShopcartItemFormBeans = new ArrayList<>();

    /**
     * 更新选择信息
     *
     * @param goods_id id
     * @param sc_id    购物车id
     */
    public void updateGoodsSelected(String goods_id, String sc_id, String is_selected, String qty) {
        if (NetUtil.isConnect(getActivity())) {
            ((BaseActivity) getActivity()).createLoadingDialog(getActivity(), "", true);
            MemberShopcartDto memberShopcartDto = new MemberShopcartDto();
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");
            memberShopcartDto.setMem_id(memberFormBean.getMem_id());
            memberShopcartDto.setAppType("android");
            memberShopcartDto.setDist_status(memberFormBean.getDist_status());
            memberShopcartDto.setArea_code(memberFormBean.getArea_code());
            memberShopcartDto.setClient_type("1");
            memberShopcartDto.setGoods_id(goods_id);
            memberShopcartDto.setSc_id(sc_id);
            memberShopcartDto.setIs_selected(is_selected);
            Gson mGson = new Gson();
            // Only this map is sent as the POST form; the path ends in updateGoodsQty.action, so
            // selection changes go through the quantity endpoint.
            HashMap<String, String> params1 = new HashMap<String, String>();
            params1.put("appType", "android");
            params1.put("mem_id", memberFormBean.getMem_id());
            params1.put("sc_id", sc_id);
            params1.put("goods_qty", qty);
            params1.put("select_type", is_selected);
            RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(getActivity());
            GsonRequest<MemberShopcartDto> gosnRequest = new GsonRequest<MemberShopcartDto>(getActivity(), Request.Method.POST, ConstantValue.SERVER_ADDRESS + "shoppingCar/memberShopcart/updateGoodsQty.action", MemberShopcartDto.class, new Response.Listener<MemberShopcartDto>() {
                @Override
                public void onResponse(MemberShopcartDto MemberShopcartDto) {
                    try {
                        ((BaseActivity) getActivity()).dismisProgressDialog();
                        // On flag "1" each promotion row is shown only if its list is non-empty,
                        // and then only the first entry of each list is displayed.
                        if ("1".equals(MemberShopcartDto.getResultFlag())) {
                            MemberShopcartFormBean memberShopcartFormBean = MemberShopcartDto.getMemberShopcartFormBean();
                            // The header is hidden while its rows change and shown again once all
                            // three are set.
                            headView.setVisibility(View.GONE);
                            if (!CommonUtils.isEmpty(memberShopcartFormBean.getOrderGiveFormBeans())) {
                                ll_order_give.setVisibility(LinearLayout.VISIBLE);
                                giveAdapter.refrsh(memberShopcartFormBean.getOrderGiveFormBeans().get(0).getOrderGiveFormBeans());
                                tv_order_give_desc.setText(memberShopcartFormBean.getOrderGiveFormBeans().get(0).getDesc_content());
                            } else {
                                ll_order_give.setVisibility(LinearLayout.GONE);
                            }
                            if (!CommonUtils.isEmpty(memberShopcartFormBean.getOrderSubtractFormBeans())) {
                                ll_order_subtract.setVisibility(LinearLayout.VISIBLE);
                                tv_order_subtract_desc.setText(memberShopcartFormBean.getOrderSubtractFormBeans().get(0).getDesc_content());
                            } else {
                                ll_order_subtract.setVisibility(LinearLayout.GONE);
                            }
                            if (!CommonUtils.isEmpty(memberShopcartFormBean.getOrderFreeFreightFormBeans())) {
                                ll_free_freight.setVisibility(LinearLayout.VISIBLE);
                                tv_free_freight.setText(memberShopcartFormBean.getOrderFreeFreightFormBeans().get(0).getDesc_content());
                            } else {
                                ll_free_freight.setVisibility(LinearLayout.GONE);
                            }
                            headView.setVisibility(View.VISIBLE);

                            tv_total_money.setText("¥" + memberShopcartFormBean.getShopcart_total_price());
                            tv_save_money.setText("¥" + memberShopcartFormBean.getShopcart_total_favorable_price());

                            // The response's item list replaces the local one, then the adapter
                            // and the select-all box are refreshed from it.
                            memberShopcartItemFormBeans = memberShopcartFormBean.getMemberShopcartItemFormBeans();
                            adapter.refrsh(memberShopcartItemFormBeans);
                            updateLocalSelectedStatus();


                        } else {
                            ((BaseActivity) getActivity()).showMessage(MemberShopcartDto.getResultTips());
                        }
                    } catch (Exception e) {
                        ((BaseActivity) getActivity()).dismisProgressDialog();
                        // A non-empty resultTips is preferred as the message; otherwise the
                        // numbered generic message is shown and the stack trace printed.
                        if (MemberShopcartDto != null && !CommonUtils.isEmpty(MemberShopcartDto.getResultTips())) {
                            ((BaseActivity) getActivity()).showMessage(MemberShopcartDto.getResultTips());
                        } else {
                            ((BaseActivity) getActivity()).showMessage("5网络通信异常,请重试" + String.valueOf(getClass()));
                            e.printStackTrace();
                        }
                    }
                }
            }, new GsonErrorListener(getActivity()) {
                @Override
                public void onGsonErrorRespinse(VolleyError error) {
                    try {
                        ((BaseActivity) getActivity()).dismisProgressDialog();
                        ((BaseActivity) getActivity()).showMessage("6网络通信异常,请重试" + String.valueOf(getClass()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, params1);
            // Caching is turned off so each selection update really reaches the server rather than
            // being answered from Volley's cache.
            gosnRequest.setShouldCache(false);
            mQueue1.add(gosnRequest);
        } else {
            ((BaseActivity) getActivity()).dismisProgressDialog();
            ((BaseActivity) getActivity()).showMessage("当前网络不可用,请检查网络 1163");
        }
    }

    /**
     * 更新商品数量信息
     *
     * @param msifb
     * @param goods_qty 数量
     * @param sc_id     购物车id
     */
    public void updateGoodsQty(MemberShopcartItemFormBean msifb, String goods_id, String sc_id, String goods_qty, String select_type) {
        if (NetUtil.isConnect(getActivity())) {
            MemberFormBeanObservable
                    .getMemberObservable(getContext())
                    .concatMap(new Function<MemberFormBean, ObservableSource<MemberShopcartDto>>() {
                        @Override
                        public ObservableSource<MemberShopcartDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                            // The member id comes from the observable above, so this request is
                            // built only after the member has been resolved.
                            return RetrofitFactory
                                    .getApi(ShoppingCarApi.class)
                                    .updateGoodsQty(select_type, sc_id, goods_qty, memberFormBean.getMem_id(), "android", msifb.getMarId());
                        }
                    })
                    .compose(RxSchedulers.io_main())
                    .subscribe(new LifeCycleObserver<MemberShopcartDto>(ShoppingCarFragment.this) {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull MemberShopcartDto MemberShopcartDto) {
                            try {
                                // Any non-empty resultTips is shown as a quantity-change message
                                // before the re-query.
                                marketing_descrInfo = MemberShopcartDto.resultTips;
                                if (!("").equals(marketing_descrInfo) && marketing_descrInfo != null) {
                                    ((BaseActivity) getActivity()).showMessage("修改数量:" + marketing_descrInfo);
                                }
                                // Re-queries whatever the result flag, so the list always reverts
                                // to the server's state, and that query's onNext closes the
                                // loading dialog opened by the caller.
                                queryMemberShopcart();
                                // A non-"1" flag additionally shows the server's tips, which may
                                // repeat the message shown above.
                                if (!"1".equals(MemberShopcartDto.getResultFlag())) {
                                    ((BaseActivity) getActivity()).showMessage(MemberShopcartDto.getResultTips());
                                }
                            } catch (Exception e) {
                                ((BaseActivity) getActivity()).dismisProgressDialog();
                                if (MemberShopcartDto != null && !CommonUtils.isEmpty(MemberShopcartDto.getResultTips())) {
                                    ((BaseActivity) getActivity()).showMessage(MemberShopcartDto.getResultTips());
                                } else {
                                    ((BaseActivity) getActivity()).showMessage("3网络通信异常,请重试" + String.valueOf(getClass()));
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Network or parsing failure only closes the dialog and shows a
                            // message; the list keeps its last state.
                            try {
                                ((BaseActivity) getActivity()).dismisProgressDialog();
                                ((BaseActivity) getActivity()).showMessage("4网络通信异常,请重试" + String.valueOf(getClass()));
                            } catch (Exception a) {
                                a.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            ((BaseActivity) getActivity()).dismisProgressDialog();
            ((BaseActivity) getActivity()).showMessage("当前网络不可用,请检查网络 1052");
        }
    }

    /**
     * 删除商品
     *
     * @param goods_id 商品id
     * @param sc_id    购物车id
     */
    public void delShopcartInfo(String goods_id, String sc_id, String isAllDel) {
        if (NetUtil.isConnect(getActivity())) {
            MemberFormBeanObservable
                    .getMemberObservable(getContext())
                    .concatMap(new Function<MemberFormBean, ObservableSource<MemberShopcartDto>>() {
                        @Override
                        public ObservableSource<MemberShopcartDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                            return RetrofitFactory
                                    .getApi(ShoppingCarApi.class)
                                    .delShopcartInfo(sc_id, isAllDel, memberFormBean.getMem_id(), "android");
                        }
                    })
                    .compose(RxSchedulers.io_main())
                    .subscribe(new LifeCycleObserver<MemberShopcartDto>(ShoppingCarFragment.this) {

                        @Override
                        public void onStart() {
                            ((BaseActivity) getActivity()).createLoadingDialog(getActivity(), "正在删除", true);
                        }

                        @Override
                        public void onNext(@NonNull MemberShopcartDto MemberShopcartDto) {
                            try {
                                // Only a "1" flag re-queries; otherwise the dialog is closed here
                                // and the server's tips shown.
                                if ("1".equals(MemberShopcartDto.getResultFlag())) {
                                    queryMemberShopcart();
                                } else {
                                    ((BaseActivity) getActivity()).dismisProgressDialog();
                                    ((BaseActivity) getActivity()).showMessage(MemberShopcartDto.getResultTips());
                                }
                            } catch (Exception e) {
                                ((BaseActivity) getActivity()).dismisProgressDialog();
                                if (MemberShopcartDto != null && !CommonUtils.isEmpty(MemberShopcartDto.getResultTips())) {
                                    ((BaseActivity) getActivity()).showMessage(MemberShopcartDto.getResultTips());
                                } else {
                                    ((BaseActivity) getActivity()).showMessage("7网络通信异常,请重试" + String.valueOf(getClass()));
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            ((BaseActivity) getActivity()).dismisProgressDialog();
                            try {
                                ((BaseActivity) getActivity()).showMessage("8网络通信异常,请重试" + String.valueOf(getClass()));
                            } catch (Exception e1) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            ((BaseActivity) getActivity()).showMessage("当前网络不可用,请检查网络 1268");
        }
    }


    /**
     * Kept as a field so setEditTextEnd and the dialog's listeners reach the current dialog's
     * input; each new dialog overwrites it.
     */
    private EditText et_cart_modfiy_quantity;

    /**
     * Opens a quantity dialog for the item in the view's tag: minus floors at 1, plus adds one,
     * typing above 99 is clamped to 99, and confirm sends the value through updateGoodsQty. The
     * input is filled before its watcher is attached, so the initial text is not clamped.
     */
    private void modfiyQuantityDialog(final View editText) {
        final MemberShopcartItemFormBean memberShopcartItemFormBean = (MemberShopcartItemFormBean) editText.getTag();
        final Dialog dialog = new Dialog(getActivity(), R.style.modfiy_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.quantity_cancelable_dialog);
        window.setGravity(Gravity.CENTER);
        // Adds 20 pixels of padding left and right to the window's decor view, with the window
        // sized to wrap its content.
        window.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        Button tv_close = (Button) window.findViewById(R.id.btn_modfiy_cancel);
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        //减
        ImageView iv_modfiy_minus = (ImageView) window.findViewById(R.id.iv_modfiy_minus);
        iv_modfiy_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The field must hold an integer here; at 1 the text is rewritten as "1",
                // otherwise one is taken off, e.g. "5" becomes "4".
                int num = Integer.parseInt((et_cart_modfiy_quantity.getText().toString()));
                if (num == 1) {
                    et_cart_modfiy_quantity.setText("1");
                } else {
                    et_cart_modfiy_quantity.setText("" + (num - 1));
                }
                setEditTextEnd();
            }
        });
        et_cart_modfiy_quantity = (EditText) window.findViewById(R.id.et_cart_modfiy_quantity);
        et_cart_modfiy_quantity.setText(memberShopcartItemFormBean.getGoods_qty());
        // Moves the cursor after the initial quantity so further typing appends to it.
        setEditTextEnd();
        et_cart_modfiy_quantity.requestFocus();
        //数字监听
        et_cart_modfiy_quantity.addTextChangedListener(new TextWatcher() {
            // Guards against re-entry, since setText below fires onTextChanged again while the
            // correction is in progress.
            private boolean isChange = false;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (!CommonUtils.isEmpty(et_cart_modfiy_quantity.getText().toString())) {
                    int maxNum = 99;
                    // Parsed as a double so any numeric text is compared; e.g. typing "150"
                    // replaces the text with "99" and moves the cursor to the end. Plus pressed at
                    // 99 writes "100", which this watcher clamps back to "99".
                    if (Double.parseDouble(et_cart_modfiy_quantity.getText().toString()) > maxNum && !isChange) {
                        isChange = true;
                        et_cart_modfiy_quantity.setText("99");
                        Spannable spanText = (Spannable) et_cart_modfiy_quantity.getText();
                        Selection.setSelection(spanText, et_cart_modfiy_quantity.length());
                        setEditTextEnd();
                        isChange = false;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {


            }
        });
        //加
        ImageView iv_modfiy_plus = (ImageView) window.findViewById(R.id.iv_modfiy_plus);
        iv_modfiy_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int num = Integer.parseInt((et_cart_modfiy_quantity.getText().toString()));
                // No cap here; the text watcher clamps any result above 99.
                et_cart_modfiy_quantity.setText("" + (num + 1));
                setEditTextEnd();
            }
        });

        Button btn_modfiy_comfirm = (Button) window.findViewById(R.id.btn_modfiy_comfirm);
        btn_modfiy_comfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                ((BaseActivity) getActivity()).createLoadingDialog(getActivity(), "", true);
                String num;
                // Empty text or "0" is sent as quantity "1", e.g. a cleared field still confirms
                // one unit; any other text is sent as typed.
                if (CommonUtils.isEmpty(et_cart_modfiy_quantity.getText().toString()) || ("0").equals(et_cart_modfiy_quantity.getText().toString().trim())) {
                    num = "1";
                } else {
                    num = et_cart_modfiy_quantity.getText().toString();
                }
                // The item's current select_type is kept, so only the quantity changes on the
                // server.
                updateGoodsQty(memberShopcartItemFormBean,
                        memberShopcartItemFormBean.getGoods_id(),
                        memberShopcartItemFormBean.getSc_id(), num, memberShopcartItemFormBean.select_type);
            }
        });


        //自动弹出键盘
        java.util.Timer timer = new java.util.Timer();
        // The keyboard toggle waits 100 ms so the dialog and its focused field are on screen
        // first; it runs on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput opens the keyboard when it is hidden, with the hide flag used if
                // it is already shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * Puts the cursor after the last character of the quantity field; the field must already be
     * set, which is why the first call comes after it is found.
     */
    private void setEditTextEnd() {
        Spannable spanText = (Spannable) et_cart_modfiy_quantity.getText();
        Selection.setSelection(spanText, et_cart_modfiy_quantity.length());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result Intent triggers a reload, 150 ms later, with a loading dialog
        // that the query's onNext closes.
        if (data != null) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ((BaseActivity) getActivity()).createLoadingDialog(getActivity(), "", true);
                    queryMemberShopcart();
                }

            }, 150);
        }
    }

    @Override
    protected void onVisible() {
        // Unlike lazyLoad, this queries every time the base class reports the fragment as visible,
        // without checking isShowCart.
        queryMemberShopcart();
    }

    /**
     * Chooses the new state for all items: if any item has select_type "2", it sends "1" to select
     * all; otherwise "2" to clear all, e.g. an empty list or a fully selected one sends "2".
     * Without a connection it returns silently.
     */
    public void updateAllGoodsQty() {
        if (!NetUtil.isConnect(getContext())) {
            return;
        }
        MemberShopcartDto memberShopcartDto = new MemberShopcartDto();
        // The member is read through FileUtil.getFileTourist, unlike updateGoodsSelected, which
        // reads through getFile.
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(getContext(), "memberFormBean");
        String select_type = "2";
        for (MemberShopcartItemFormBean bean : memberShopcartItemFormBeans) {
            if ("2".equals(bean.select_type)) {
                select_type = "1";
                break;
            }
        }
        RetrofitFactory
                .getApi(ShoppingCarApi.class)
                .updateAllGoodsQty(memberFormBean.getMem_id(), select_type)
                .compose(RxSchedulers.io_main())
                .subscribe(new LifeCycleObserver<MemberShopcartDto>(ShoppingCarFragment.this) {
                    @Override
                    public void onStart() {
                        ((BaseActivity) getActivity()).createLoadingDialog(getActivity(), "正在全选", true);
                    }

                    @Override
                    public void onNext(@NonNull MemberShopcartDto memberShopcartDto) {
                        // Only a "1" flag re-queries; other flags end with no message, and
                        // onComplete closes the dialog.
                        if ("1".equals(memberShopcartDto.getResultFlag())) {
                            queryMemberShopcart();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseActivity) getActivity()).showMessage("全选异常:"+e.toString());
                        ((BaseActivity) getActivity()).dismisProgressDialog();
                    }

                    // onComplete may close the dialog before the re-query started in onNext
                    // returns, so the list can still be loading when the dialog goes away.
                    @Override
                    public void onComplete() {
                        ((BaseActivity) getActivity()).dismisProgressDialog();
                    }
                });

    }
}
