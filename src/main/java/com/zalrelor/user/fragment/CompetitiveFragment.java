/*
 * Shows a pull-to-refresh list of recommended goods grouped into sections, with a floating section
 * header that follows the scroll position. isRecommend fetches the data over HTTP and flattens
 * each recommendation type into one header entry (area code "-999") followed by that type's goods,
 * all in the shared listGoodsRecommendFormBean. It then posts RECOMMEND or FAILURE to the static
 * mHandler, which refreshes ListAdapter and ends the refresh animation. ListAdapter reads that
 * same list on every call and tags each row with its class name; the scroll listener reads those
 * tags to set the floating title. Tapping a goods row opens AaActivity, and a row's add button
 * posts the goods to the cart through an Rx chain that reports progress to
 * MainActivity.mainHandler.
 */
package com.zalrelor.user.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.fragment.base.LazyLoadBaseFragment;
import com.zalrelor.user.http.HttpBase;
import com.zalrelor.user.http.HttpCallback;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.MemberFormBeanObservable;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.TokenUtil;
import com.zalrelor.user.view.LoadingView;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.zalrelor.user.view.pullRefreshView.PullRefreshScrollView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartDto;
import com.umeng.analytics.MobclickAgent;

import goodsRecommend.GoodsRecommendDto;
import goodsRecommend.GoodsRecommendFormBean;
import goodsRecommend.GoodsRecommendTypeFormBean;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class CompetitiveFragment extends LazyLoadBaseFragment {
    /**
     * Replaced on every onCreateView. The HTTP callbacks send through this static reference, so
     * their messages reach the handler of the most recently created view.
     */
    public static MHandler mHandler;
    public static boolean isFragmentVisible = true;
    /**
     * Message codes switched on in MHandler; they are constant expressions, so they can serve as
     * case labels.
     */
    public final int RECOMMEND = 0;
    public final int FAILURE = 1;
    public Context mContext;
    /**
     * Last title written to the floating header, either from a row tag or from the first entry's
     * class name.
     */
    String titleName;
    private ListAdapter listAdapter;
    private PullRefreshListView lv_competitive_goods_list;
    private Message msg;
    /**
     * Kept across onCreateView calls, so a recreated view reuses the same layout, adapter and
     * listeners instead of inflating again.
     */
    private View rootView;
    private LoadingView loadView_competitive_hint;
    /**
     * Flat list mixing synthetic header entries and goods entries, in display order.
     */
    private List<GoodsRecommendFormBean> listGoodsRecommendFormBean;
    /**
     * Set once the view is built; lazyLoad only clears it again.
     */
    private boolean isPrepared = false;
    private PullRefreshScrollView pullRefreshScrollView;
    /**
     * rl_competitve_reltive is the floating section header moved by the scroll listener. The
     * height of rl_competitve_reltive2 can seed top in onResume.
     */
    private RelativeLayout rl_competitve_reltive2, rl_competitve_reltive;

    @Override
    public void onResume() {
        super.onResume();
        // At onCreateView the layout has not been measured yet, so top is taken here once the view
        // has a height. It stays 0 if the height is still 0.
        if (top == 0) {
            top = rl_competitve_reltive2.getHeight();
        }
        // Loads only when nothing is shown, so returning to the fragment keeps the rows it already
        // has.
        if (listGoodsRecommendFormBean.size() == 0) isRecommend();
    }

    /**
     * top is the resting y of the floating header and is set by whichever of onResume or the first
     * scroll callback runs first. position is the first visible item and decides whether starting
     * a pull hides the header.
     */
    int top = 0, position = 0;
    private TextView tv_title_name, tv_title_name2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The handler is created on the main thread, so handleMessage, and with it every adapter
        // and view update, runs there.
        mHandler = new MHandler();

        mContext = getActivity();

        // The adapter reads this field on every call rather than keeping its own copy. The list is
        // therefore created only once, so a reused rootView keeps showing the same rows.
        if (listGoodsRecommendFormBean == null) listGoodsRecommendFormBean = new ArrayList<>();

        // A view can have only one parent, so a reused rootView is detached from its old container
        // before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_competitive, null);

            listAdapter = new ListAdapter(mContext);

            rl_competitve_reltive = (RelativeLayout) rootView.findViewById(R.id.rl_competitve_reltive);
            rl_competitve_reltive2 = (RelativeLayout) rootView.findViewById(R.id.rl_competitve_reltive2);
            // Shifts the top bar, the floating header and the list down by the height from
            // BaseApplication.getBarHeight, so all three keep the same offset.
            int height = BaseApplication.getBarHeight(getActivity());
            rl_competitve_reltive2.setY(height);
            rl_competitve_reltive.setY(height + rl_competitve_reltive.getY());
            tv_title_name = (TextView) rootView.findViewById(R.id.tv_title_name);
            tv_title_name2 = (TextView) rootView.findViewById(R.id.tv_title_name2);
            lv_competitive_goods_list = (PullRefreshListView) rootView.findViewById(R.id.lv_competitive_goods_list);
            lv_competitive_goods_list.setY(lv_competitive_goods_list.getY()+height);

            pullRefreshScrollView = (PullRefreshScrollView) rootView.findViewById(R.id.pullRefreshScrollView);
            // Pulling is handled by the list, not by the scroll view. Its refresh is disabled, and
            // its listener only ends the animation at once.
            pullRefreshScrollView.setCanRefresh(false);
            pullRefreshScrollView.setOnRefreshListener(new PullRefreshScrollView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pullRefreshScrollView.onRefreshComplete();
                }
            });

            lv_competitive_goods_list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Every state is a no-op; all header work happens in onScroll.
                    switch (scrollState) {
                        case SCROLL_STATE_FLING:
                            break;
                        case SCROLL_STATE_IDLE:
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    position = firstVisibleItem;

                    // Once the first item has scrolled off, the header is shown. A pull that
                    // starts at position 0 hides it through onStartRefreshListener.
                    if (position != 0) {
                        rl_competitve_reltive.setVisibility(View.VISIBLE);
                    }

                    // The first callback records the header's resting y and shows the first
                    // entry's class name. The try absorbs an empty list, where get(0) throws.
                    if (top == 0) {
                        top = (int) rl_competitve_reltive.getY();
                        try {
                            titleName = listGoodsRecommendFormBean.get(0).goods_class_name;
                            tv_title_name.setText(titleName);
                        } catch (Exception e) {
                        }
                    }
                    // Reset to the resting y on every callback before the loop below may push it
                    // up, so the header never stays displaced.
                    rl_competitve_reltive.setY(top);

                    boolean bool = false;
                    // The bound is the adapter count, but getChildAt returns null past the
                    // attached children, which is why each step checks v for null.
                    int visibleLastIndex = view.getCount();
                    for (int i = 0; i < visibleLastIndex; i++) {
                        View v = view.getChildAt(i);
                        String s = "未传参";
                        if (v != null) {
                            s = (String) v.getTag();
                            // Only the first attached child sets the title: its tag if it has one,
                            // otherwise the fixed default title.
                            if (!bool) {
                                if (s != null) {
                                    bool = true;
                                    titleName = s;
                                    tv_title_name.setText(s);
                                } else {
                                    bool = true;
                                    titleName = "推荐商品";
                                    tv_title_name.setText(titleName);
                                }
                            }
                        }
                        // Only header rows contain tv_competitive_title_name. As a header row
                        // moves into the floating header's area, it pushes the floating header up.
                        // Example: height 80, top 0, row y 30 gives setY(30 - 80 + 0) = -50.
                        if (v != null) {
                            TextView tv = (TextView) v.findViewById(R.id.tv_competitive_title_name);
                            if (tv != null) {
                                float y = v.getY();
                                if (y < rl_competitve_reltive.getHeight()) {
                                    rl_competitve_reltive.setY((y - rl_competitve_reltive.getHeight()) + top);
                                }
                                // When a header row reaches or passes the top, its section takes
                                // over the title and the floating header snaps back. Returning
                                // here stops the scan.
                                if (y <= 0) {
                                    tv_title_name.setText(s);
                                    rl_competitve_reltive.setY(top);
                                    return;
                                }
                            }
                        }
                    }

                }
            });

            lv_competitive_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent it = new Intent(getActivity(), AaActivity.class);
                    GoodsFormBean goodsFromBean = new GoodsFormBean();
                    // List positions are one ahead of the data index, so position 1 reads entry 0.
                    goodsFromBean.setGoods_id(listGoodsRecommendFormBean.get(i - 1).getGoods_id());
                    it.putExtra("goodsFromBean", goodsFromBean);
                    it.putExtra("comefrom", "shopingcar");

                    // The activity starts only when the entry has a non-empty goods id. The Intent
                    // is built first in all cases.
                    if (!"".equals(listGoodsRecommendFormBean.get(i - 1).getGoods_id()) && listGoodsRecommendFormBean.get(i - 1).getGoods_id() != null)
                        startActivity(it);
                }
            });
            // Load-more is off, so the whole list comes from one request, and a pull refresh
            // re-runs isRecommend.
            lv_competitive_goods_list.setCanLoadMore(false);
            lv_competitive_goods_list.setAutoLoadMore(false);
            lv_competitive_goods_list.setCanRefresh(true);
            lv_competitive_goods_list.setBoolVisibility(false);
            lv_competitive_goods_list.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isRecommend();
                }
            });
            lv_competitive_goods_list.setAdapter(listAdapter);

            isPrepared = true;

            loadView_competitive_hint = (LoadingView) rootView.findViewById(R.id.loadView_competitive_hint);
            // Called only on first creation. It just clears isPrepared when the fragment is
            // visible; loading itself comes from onResume and pull refresh.
            lazyLoad();
        }

        // Assigned on every onCreateView, including reuse. Starting a pull at the first item hides
        // the floating header so it does not cover the refresh indicator; releasing shows it
        // again.
        lv_competitive_goods_list.onStartRefreshListener = new PullRefreshScrollView.OnStartRefreshListener() {
            @Override
            public void onStart() {
                if (position == 0) {
                    rl_competitve_reltive.setVisibility(View.INVISIBLE);
                }
            }
        };

        lv_competitive_goods_list.onUpRefreshListener = new PullRefreshScrollView.OnStartRefreshListener() {
            @Override
            public void onStart() {
                rl_competitve_reltive.setVisibility(View.VISIBLE);
            }
        };

        return rootView;
    }

    /**
     * The sign is built by TokenUtil from an empty parameter map. All outcomes are reported
     * through mHandler, so this method can be called from onResume or from a pull refresh.
     */
    public void isRecommend() {
        Map<String, String> stringMap = new HashMap<>();
        HttpBase.getHttp(ConstantValue.SERVER_ADDRESS + "index/goods/isRecommend.action?sign=" + TokenUtil.createToken(stringMap), new HttpCallback() {
            @Override
            public void onResponse(String response) {
                GoodsRecommendDto goodsRecommendDto;
                Gson gson = new Gson();
                Log.i("asd", "onResponse: " + response);

                // A response that cannot be parsed counts as a failure.
                try {
                    goodsRecommendDto = gson.fromJson(response, GoodsRecommendDto.class);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(FAILURE);
                    return;
                }
                // Only a resultFlag of "1" counts as success; any other flag, or a null DTO, sends
                // FAILURE.
                if (goodsRecommendDto != null && "1".equals(goodsRecommendDto.getResultFlag())) {

                    if (goodsRecommendDto != null) {
                        // Cleared before rebuilding, so a refresh replaces the rows instead of
                        // appending to them.
                        listGoodsRecommendFormBean.clear();
                        if (goodsRecommendDto.getGoodsRecommendTypeFormBeans() != null) {
                            // Each type becomes a header entry marked with area code "-999" and
                            // named after the type, followed by its goods. Example: types A (2
                            // goods), B (0), C (1) give [A header, a1, a2, C header, c1], five
                            // rows, with no header for B.
                            for (int i = 0; i < goodsRecommendDto.getGoodsRecommendTypeFormBeans().size(); i++) {
                                GoodsRecommendFormBean goodsRecommendFormBean = new GoodsRecommendFormBean();
                                goodsRecommendFormBean.setArea_code("-999");
                                goodsRecommendFormBean.setGoods_name(goodsRecommendDto.getGoodsRecommendTypeFormBeans().get(i).getType_name());
                                goodsRecommendFormBean.goods_class_name = goodsRecommendDto.getGoodsRecommendTypeFormBeans().get(i).getType_name();
                                if (goodsRecommendDto.getGoodsRecommendTypeFormBeans().get(i).getGoodsRecommendFormList().size() > 0) {
                                    listGoodsRecommendFormBean.add(goodsRecommendFormBean);
                                }

                                for (int j = 0; j < goodsRecommendDto.getGoodsRecommendTypeFormBeans().get(i).getGoodsRecommendFormList().size(); j++) {
                                    // Each goods entry carries its type name, which getView stores
                                    // as the row tag for the floating title.
                                    goodsRecommendDto.getGoodsRecommendTypeFormBeans().get(i).getGoodsRecommendFormList().get(j).goods_class_name = goodsRecommendDto.getGoodsRecommendTypeFormBeans().get(i).getType_name();
                                    listGoodsRecommendFormBean.add(goodsRecommendDto.getGoodsRecommendTypeFormBeans().get(i).getGoodsRecommendFormList().get(j));
                                }
                                // Sent once per type, so the adapter may refresh several times
                                // while the list is still being filled.
                                mHandler.sendEmptyMessage(RECOMMEND);
                            }
                            // An empty type list leaves the cleared list empty and reports
                            // FAILURE.
                            if (goodsRecommendDto.getGoodsRecommendTypeFormBeans().size() == 0) {
                                mHandler.sendEmptyMessage(FAILURE);
                            }
                        } else {
                            mHandler.sendEmptyMessage(FAILURE);
                        }
                    } else {
                        mHandler.sendEmptyMessage(FAILURE);
                    }
                } else {
                    mHandler.sendEmptyMessage(FAILURE);
                }
            }

            @Override
            public void onFailure(String onFailure) {
                // Shows the failure text through BaseApplication before ending the refresh.
                BaseApplication.aler(onFailure);
                mHandler.sendEmptyMessage(FAILURE);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Does nothing unless the view is prepared and the base class's isVisible is true, and then
     * only clears isPrepared, so repeated calls stay no-ops.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        isPrepared = false;
    }

    @Override
    public void setFragmentPageName() {
    }

    public class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECOMMEND:
                    // Runs only when the fragment is attached, and assumes the host activity is a
                    // BaseActivity.
                    if (getActivity() != null) ((BaseActivity) getActivity()).dismisProgressDialog();
                    listAdapter.notifyDataSetChanged();
                    lv_competitive_goods_list.onRefreshComplete();
                    loadView_competitive_hint.setVisibility(View.GONE);
                    break;
                case FAILURE:
                    if (getActivity() != null) ((BaseActivity) getActivity()).dismisProgressDialog();
                    // On failure the floating header is shown again in case a pull had hidden it,
                    // and the loading view is removed so the empty list shows through.
                    rl_competitve_reltive.setVisibility(View.VISIBLE);
                    Message msg1 = new Message();
                    msg1.what = 804;
                    msg1.obj = "药品精选请求数据 null";
                    lv_competitive_goods_list.onRefreshComplete();
                    loadView_competitive_hint.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Reads listGoodsRecommendFormBean directly on every call, so any change to that list takes
     * effect at the next notifyDataSetChanged.
     */
    public class ListAdapter extends BaseAdapter {
        Context context;
        private ImageLoader imageLoader;
        private DisplayImageOptions options;

        public ListAdapter(Context context) {
            this.context = context;

            imageLoader = ImageLoader.getInstance();
            // Every state shows the same placeholder drawable, and images are cached in memory and
            // on disc in RGB_565 with in-sample scaling.
            options = new DisplayImageOptions.Builder()
                    //设置图片在下载期间显示的图片
                    .showImageOnLoading(R.drawable.icon_empty)
                            //设置图片Uri为空或是错误的时候显示的图片
                    .showImageForEmptyUri(R.drawable.icon_empty)
                            //设置图片加载/解码过程中错误时候显示的图片
                    .showImageOnFail(R.drawable.icon_empty)
                            //设置下载的图片是否缓存在内存中
                    .cacheInMemory(true)
                            //设置下载的图片是否缓存在SD卡中
                    .cacheOnDisc(true)
                            /**RGB_565代表:
                             * 这种配置虽然会比使用ARGB_8888 的图片质量差,
                             * 但是能够节省我们的内存。
                             */
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                            //构得设置项
                    .build();
        }

        @Override
        public int getCount() {
            return listGoodsRecommendFormBean == null ? 0 : listGoodsRecommendFormBean.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null for every position; the click and cart handlers index the list
            // themselves.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // The "-999" area code marks header entries, so they get the title layout instead of a
            // goods row.
            if (!"-999".equals(listGoodsRecommendFormBean.get(i).getArea_code())) {
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_competitive_list, null);
                }

                TextView tv_competitive_h_price = (TextView) view.findViewById(R.id.tv_competitive_h_price);

                // A recycled view may be a header layout without the price view, so a fresh goods
                // layout is inflated in that case.
                if (tv_competitive_h_price == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_competitive_list, null);
                    tv_competitive_h_price = (TextView) view.findViewById(R.id.tv_competitive_h_price);
                }

                // setFlags replaces the paint's flags with only strike-through, drawing the market
                // price crossed out.
                tv_competitive_h_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                ImageView imageView = (ImageView) view.findViewById(R.id.competitive_image);
                TextView tv_competitive_price = (TextView) view.findViewById(R.id.tv_competitive_price);
                TextView tv_competitive_save_price = (TextView) view.findViewById(R.id.tv_competitive_save_price);
                TextView tv_competitive_sales_volume = (TextView) view.findViewById(R.id.tv_competitive_sales_volume);
                TextView tv_competitive_info = (TextView) view.findViewById(R.id.tv_competitive_info);
                Button btn_competitive_add_shopping = (Button) view.findViewById(R.id.btn_competitive_add_shopping);
                TextView tv_competitive_name = (TextView) view.findViewById(R.id.tv_competitive_name);

                // A new listener is set on each bind and captures this row's index, so a recycled
                // view always adds the goods it currently shows.
                btn_competitive_add_shopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no saved member the user is sent to login; otherwise an analytics
                        // event is logged and one unit is added to the cart.
                        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getContext(), "memberFormBean");
                        if (memberFormBean == null) {
                            toLogin();
                        } else {
                            Map<String, String> stringMap = new HashMap<>();
                            stringMap.put("mem_id ", memberFormBean.getMem_id());
                            stringMap.put("goods_id", listGoodsRecommendFormBean.get(i).getGoods_id());
                            MobclickAgent.onEvent(getContext(), "putShopCarSift ", stringMap);
                            addShopcartInfo(listGoodsRecommendFormBean.get(i).getGoods_id(), "1");
                        }
                    }
                });
                tv_competitive_price.setText(listGoodsRecommendFormBean.get(i).getMob_price());
                tv_competitive_name.setText(listGoodsRecommendFormBean.get(i).getGoods_name());
                tv_competitive_info.setText(listGoodsRecommendFormBean.get(i).getManufacturer());
                tv_competitive_sales_volume.setText("已售数量:" + listGoodsRecommendFormBean.get(i).getSale_qty());
                tv_competitive_h_price.setText(listGoodsRecommendFormBean.get(i).getMarket_price());

                // The saving is market price minus mob price. When either price is null or
                // non-numeric, no saving is shown. For example, 12.50 - 9.99 gives about 2.5100002,
                // which rounds to 251 / 100 = 2.51.
                try {
                    float savePrice = Float.parseFloat(listGoodsRecommendFormBean.get(i).getMarket_price()) - Float.parseFloat(listGoodsRecommendFormBean.get(i).getMob_price());
                    // round to two decimal places
                    float sPrice = (Math.round(savePrice * 100)) / 100f;
                    tv_competitive_save_price.setText("立省" + sPrice + "元");
                } catch (Exception e) {
                    tv_competitive_save_price.setText("");
                }

                // The image URL is the server image address followed by the entry's logo path; the
                // options above supply the placeholders.
                imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS + listGoodsRecommendFormBean.get(i).getGoods_logo(), imageView, options);
            } else {
                // Header rows are inflated fresh each time, never recycled.
                view = LayoutInflater.from(context).inflate(R.layout.item_competitive_list_title, null);
                TextView tv_competitive_title_name = (TextView) view.findViewById(R.id.tv_competitive_title_name);
                tv_competitive_title_name.setText(listGoodsRecommendFormBean.get(i).getGoods_name());
            }
            // Every row, header or goods, is tagged with its class name, which the scroll listener
            // reads as the section title.
            view.setTag(listGoodsRecommendFormBean.get(i).goods_class_name);
            return view;
        }
    }

    /**
     * Sends code 701 to MainActivity before the request, then resolves the saved member and chains
     * the cart call onto it with concatMap. The call runs through RxSchedulers.io_main, and
     * LifeCycleObserver is bound to this fragment. Every outcome sends code 802 first and then one
     * result message.
     */
    private void addShopcartInfo(String goodId, String goods_qty) {
        msg = new Message();
        msg.what = 701;
        MainActivity.mainHandler.sendMessage(msg);
        MemberFormBeanObservable.getMemberObservable(getContext())
                .concatMap(new Function<MemberFormBean, ObservableSource<MemberShopcartDto>>() {
                    @Override
                    public ObservableSource<MemberShopcartDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                        // Sends the member id, the fixed platform "android", the goods id and the
                        // quantity, with null as the last argument.
                        return RetrofitFactory.getApi(ShoppingCarApi.class).addShopcartInfo(memberFormBean.getMem_id(), "android", goodId, goods_qty, null);
                    }
                })
                .compose(RxSchedulers.<MemberShopcartDto>io_main())
                .subscribe(new LifeCycleObserver<MemberShopcartDto>(this) {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request sends code 802, then code 804 with
                        // HttpConstant.ERROR_NET.
                        try {
                            msg = new Message();
                            msg.what = 802;
                            MainActivity.mainHandler.sendMessage(msg);
                            msg = new Message();
                            msg.what = 804;
                            msg.obj = HttpConstant.ERROR_NET;
                            MainActivity.mainHandler.sendMessage(msg);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(@NonNull MemberShopcartDto memberShopcartDto) {
                        try {
                            msg = new Message();
                            msg.what = 802;
                            MainActivity.mainHandler.sendMessage(msg);
                            // On success the shopping-cart fragment reloads and code 803 carries
                            // the success text. Otherwise code 804 carries the server's tips if
                            // there are any, or ERROR_NET.
                            if ("1".equals(memberShopcartDto.getResultFlag())) {
                                ShoppingCarFragment.reLoad();
                                msg = new Message();
                                msg.what = 803;
                                msg.obj = "添加购物车成功";
                                MainActivity.mainHandler.sendMessage(msg);
                            } else if (memberShopcartDto != null && !CommonUtils.isEmpty(memberShopcartDto.getResultTips())) {
                                msg = new Message();
                                msg.what = 804;
                                msg.obj = memberShopcartDto.getResultTips();
                                MainActivity.mainHandler.sendMessage(msg);
                            } else {
                                msg = new Message();
                                msg.what = 804;
                                msg.obj = HttpConstant.ERROR_NET;
                                MainActivity.mainHandler.sendMessage(msg);
                            }

                        } catch (Exception e) {
                            // Any exception in the branch above ends here and sends the same code
                            // 804 message, with tips or ERROR_NET.
                            if (memberShopcartDto != null && !CommonUtils.isEmpty(memberShopcartDto.getResultTips())) {
                                msg = new Message();
                                msg.what = 804;
                                msg.obj = memberShopcartDto.getResultTips();
                                MainActivity.mainHandler.sendMessage(msg);
                            } else {
                                msg = new Message();
                                msg.what = 804;
                                msg.obj = HttpConstant.ERROR_NET;
                                MainActivity.mainHandler.sendMessage(msg);
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 150);
        }
    }
}
