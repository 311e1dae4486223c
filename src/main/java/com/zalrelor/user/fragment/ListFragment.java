package com.zalrelor.user.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.address.AddressListActivity;
import com.zalrelor.user.activity.message.MessageBoxActivity;
import com.zalrelor.user.activity.search.SearchProductActivity;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.fragment.base.BaseFragment;
import com.zalrelor.user.http.HttpBase;
import com.zalrelor.user.http.HttpCallback;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.ida.IatDemo;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.thirdparty.qrcode.CaptureActivity;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.ScreenUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.advertImg.AdvertImgDto;
import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.fristPage.GuessGoodsFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.goodsGuess.GoodsGuessDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeDto;
import com.obleLor.wangyao_data_interface.marketing.FlashSalesDtos;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListFragment extends BaseFragment {

    /**
     * The what value of mHandler messages announcing a newly located city.
     */
    public static final int LOCATION_CITY_CODE = -1010;
    private FragmentListAdapter fragmentListAdapter;
    private PullRefreshListView lview_goodslist;
    LinearLayout tv_medicine_title_voice;
    LinearLayout tv_medicine_title_scancode;
    RelativeLayout layout_medicine_message;
    /**
     * Static so other classes can update the badge; it holds the view of the latest created
     * instance.
     */
    public static TextView tv_medicine_message_num;
    public View FragmentRootView;
    public static MHandler mHandler;
    List<DoubleGuessGoodsFormBeans> doubleGuessGoodsFormBeansList;
    //消息起始码、消息编号
    private int startMsgCode = 1001;
    private int msgNum=0;
    public View rootView;
    int pageNum=1;
    int position=0;
    int position1=0;
    private RelativeLayout layout_medicine_search;
    TextView tv_medicine_top;
    View view_alpha;
    View view_alpha1;
    private SearchMedicineFragmentEX searchMedicineFragment;
    private TextView tv_fragment_list_city;

    private LinearLayout ll_medicine_title_scancode2;
    private RelativeLayout rl_top;
    private RxPermissions permissions;

    private Context mContext;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Loading, empty and failed images all show icon_empty. RGB_565 uses 2 bytes per pixel against
     * 4 for ARGB_8888, halving bitmap memory. IN_SAMPLE_INT downsamples by an integer factor.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_empty)
            .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();


    @Override
    public void setFragmentPageName() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread badge is refreshed on every resume.
        advertImg();
    }
    int googleEditType=0;
    int googleWidth=0;
    private float layout_medicine_searchLeft;
    private float layout_medicine_searchRight;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext=getActivity();

        // rootView survives across onCreateView calls. A View can have only one parent, so the
        // kept view is detached from its old container before being returned again. It is inflated
        // only the first time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_list, null);
        }


        init();

        ll_medicine_title_scancode2 = (LinearLayout) rootView.findViewById(R.id.ll_medicine_title_scancode2);

        ll_medicine_title_scancode2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), AddressListActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // The row list and mHandler are recreated on every onCreateView, so rows from an earlier
        // view are dropped and the static mHandler points at the newest instance.
        doubleGuessGoodsFormBeansList=new ArrayList<>();
        mHandler=new MHandler();
        lview_goodslist = (PullRefreshListView) rootView.findViewById(R.id.lview_goodslist);

        lview_goodslist.setAutoLoadMore(true);
        lview_goodslist.setCanRefresh(true);
        lview_goodslist.setCanLoadMore(true);


        lview_goodslist.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Once load-more is off, the visible footer is hidden and removed; the visibility
                // check keeps this to a single removal.
                if (!lview_goodslist.mCanLoadMore) {
                    if (lview_goodslist.mEndRootView != null
                            && lview_goodslist.mEndRootView.getVisibility() == View.VISIBLE) {
                        lview_goodslist.mEndRootView.setVisibility(View.GONE);
                        lview_goodslist.removeFooterView(lview_goodslist.mEndRootView);
                    }
                } else {
                    // Loading more starts only when scrolling has stopped with the last row on
                    // screen and mEndState is not already 1.
                    if (lview_goodslist.mLastItemIndex == lview_goodslist.mCount
                            && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (!(lview_goodslist.mEndState == 1)) {
                            if (lview_goodslist.mIsAutoLoadMore) {

                                // When pull-to-refresh is enabled, no load starts while mHeadState
                                // is 2; otherwise the load starts directly.
                                if (lview_goodslist.mCanRefresh) {
                                    if (!(lview_goodslist.mHeadState == 2)) {
                                        // mEndState is set to 1 before onLoadMore, so another idle
                                        // event arriving before the response cannot start a second
                                        // request.
                                        lview_goodslist.mEndState = 1;
                                        lview_goodslist.onLoadMore();
                                        lview_goodslist.changeEndViewByState();
                                    }
                                } else {
                                    lview_goodslist.mEndState = 1;
                                    lview_goodslist.onLoadMore();
                                    lview_goodslist.changeEndViewByState();
                                }

                            } else {
                                // With auto-load off, the footer only switches to state 2 and no
                                // request is sent.
                                lview_goodslist.mEndState = 2;
                                lview_goodslist.changeEndViewByState();
                            }
                        }
                    }
                }
                if (scrollState == SCROLL_STATE_FLING) {

                    lview_goodslist.paddingY=0;
                }
                if (scrollState==SCROLL_STATE_IDLE) {
                    lview_goodslist.paddingY=0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                position=firstVisibleItem;
                position1=visibleItemCount;
                if (searchMedicineFragment!=null) {

                    // The header offset is tracked only while row 0 or 1 is first on screen. The
                    // absolute Y of the first child is the scroll distance handed to
                    // onScroll(int).
                    if (firstVisibleItem<=1){
                        View view1=view.getChildAt(0);
                        ListFragment.this.onScroll((int)Math.abs(view1.getY()));
                        // mfirstVisibleItem is 0 only when the first child sits exactly at the top
                        // edge.
                        if (view1.getY()==0) {
                            lview_goodslist.mfirstVisibleItem=0;
                        }else {
                            lview_goodslist.mfirstVisibleItem=1;
                        }
                        // rl_top follows a positive paddingY and is pinned at 0 otherwise. It is
                        // always at 0 once the first child has moved above the top.
                        if (lview_goodslist.paddingY>0) {
                            rl_top.setY(lview_goodslist.paddingY);
                        }else {
                            rl_top.setY(0);
                        }
                        if (view1.getY()<0) {
                            rl_top.setY(0);
                        }
                    }else {
                        // Past the second row the padding is dropped and the list is treated as
                        // scrolled.
                        lview_goodslist.paddingY=0;
                        lview_goodslist.mfirstVisibleItem=1;
                    }
                }

                lview_goodslist.mFirstItemIndex = firstVisibleItem;
                // Both indexes drop two rows, so mLastItemIndex equals mCount exactly when the
                // last row is on screen. With first 5, visible 8 and total 13, both come to 11.
                // The load-more check in onScrollStateChanged relies on that equality.
                lview_goodslist.mLastItemIndex = firstVisibleItem + visibleItemCount - 2;
                lview_goodslist.mCount = totalItemCount - 2;
                // mEnoughCount is true only while mIsRecored is set and the rows overflow the
                // screen.
                if (lview_goodslist.mIsRecored && totalItemCount > visibleItemCount) {
                    lview_goodslist.mEnoughCount = true;
                } else {
                    lview_goodslist.mEnoughCount = false;
                }
            }
        });

        lview_goodslist.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                guessYouLike(lview_goodslist);
            }
        });
        // 设置出发下拉刷新监听
        lview_goodslist.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh does nothing until the adapter exists. It resets to page 1, empties the
                // rows and notifies the adapter before requesting. It also re-enables load-more,
                // which every guessYouLike response turns off.
                if(fragmentListAdapter!=null){
                    lview_goodslist.setCanLoadMore(true);
                    pageNum=1;
                    doubleGuessGoodsFormBeansList.clear();
                    fragmentListAdapter.notifyDataSetChanged();
                    if (searchMedicineFragment!=null) {
                        searchMedicineFragment.requestHomeData(lview_goodslist);
                    }
                }
            }
        });


        fragmentListAdapter=new FragmentListAdapter();
        FragmentRootView=LayoutInflater.from(getActivity()).inflate(R.layout.r_f, null);
        // This is read from a static field of SearchMedicineFragmentEX and may be null; scroll and
        // refresh handling check for that.
        searchMedicineFragment= SearchMedicineFragmentEX.searchMedicineFragment;
        // The header is added before setAdapter. On older Android versions, adding a header after
        // the adapter is set throws IllegalStateException.
        lview_goodslist.addHeaderView(FragmentRootView);
        lview_goodslist.setAdapter(fragmentListAdapter);

        return rootView;

    }


    /**
     * EventBus delivers any posted String here on the main thread, and it appears as a short
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(String message) {
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The count is reloaded when the fragment becomes hidden; becoming visible does not
        // trigger it.
        if (hidden) {
            advertImg();
        }
    }

    /**
     * 此方法让接收参数后绑定数据
     * @param requestCode
     * @param resultCode
     * @param data
     */

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // 可以根据多个请求代码来作相应的操作
        if(data==null){
            return;
        }
        // Only the message box result, started with startMsgCode, is handled; the scanner is
        // started without a result and opens the search for the scanned text itself. A null
        // intent returns early and leaves the count untouched.
        if(startMsgCode == requestCode){
            // The extra key is "reaMsgNum" and must match what MessageBoxActivity puts. msgNum
            // drops by the number read, so 5 minus 3 leaves 2 on the badge.
            int readMsgNum = data.getIntExtra("reaMsgNum", 0);
            msgNum = msgNum-readMsgNum;
            // The same count is pushed to MyCenterFragment as a string, and its handler is sent
            // message 0. advertImg then reloads the badge from the server.
            MyCenterFragment.messageNum=msgNum+"";
            MyCenterFragment.handler.sendEmptyMessage(0);
            if (msgNum>0) {
                tv_medicine_message_num.setVisibility(View.VISIBLE);
                tv_medicine_message_num.setText(msgNum+"");
            }else {
                tv_medicine_message_num.setVisibility(View.GONE);
                tv_medicine_message_num.setText(msgNum+"");
            }
            advertImg();
        }
    }

    public void init(){
        tv_fragment_list_city=(TextView)rootView.findViewById(R.id.tv_fragment_list_city);
        rl_top=(RelativeLayout)rootView.findViewById(R.id.rl_top);

        // 消息
        tv_medicine_message_num = (TextView) rootView.findViewById(R.id.tv_medicine_message_num);
        layout_medicine_message = (RelativeLayout) rootView.findViewById(R.id.layout_medicine_message);
        layout_medicine_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到消息盒子，同样通过startActivityForResult启动
                if (MainActivity.mem!=null) {
                    Intent intent = new Intent(getActivity(), MessageBoxActivity.class);
                    startActivityForResult(intent, startMsgCode);
                }else {
                    toLogin();
                }
            }
        });

        //语音搜索
        tv_medicine_title_voice=(LinearLayout)rootView.findViewById(R.id.tv_medicine_title_voice);
        tv_medicine_title_voice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(getActivity(), IatDemo.class);
                startActivity(it);
            }
        });
        // RxPermissions is built from the activity during view creation, before any click can
        // request a permission.
        permissions=new RxPermissions(getActivity());
        //扫一扫
        tv_medicine_title_scancode=(LinearLayout)rootView.findViewById(R.id.tv_medicine_title_scancode);
        tv_medicine_title_scancode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The scanner starts only after the camera permission is granted; on denial a
                // toast asks for it. It opens the search for the scanned text itself.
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

        tv_medicine_top=(TextView)rootView.findViewById(R.id.tv_medicine_top);

        view_alpha=rootView.findViewById(R.id.view_alpha);
        view_alpha1=rootView.findViewById(R.id.view_alpha1);

        view_alpha.setAlpha(1);
        view_alpha1.setAlpha(1);

        ViewGroup.LayoutParams lp = view_alpha1.getLayoutParams();
        lp.height = BaseApplication.getBarHeight(getActivity());
        // If getBarHeight gives 0 or less, the spacer falls back to 40 raw pixels, not dp.
        if (lp.height<=0) {
            lp.height = 40;
        }
        view_alpha1.setLayoutParams(lp);
        //搜索框

        layout_medicine_search=(RelativeLayout)rootView.findViewById(R.id.layout_medicine_search);
        layout_medicine_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(getActivity(),SearchProductActivity.class);
                startActivity(it);
            }
        });

        tv_medicine_top=(TextView)rootView.findViewById(R.id.tv_medicine_top);

        tv_medicine_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                // Jumping to the top also resets the header offset and rl_top, which the scroll
                // listener would otherwise keep.
                lview_goodslist.setSelection(0);
                lview_goodslist.paddingY=0;
                rl_top.setY(0);
                tv_medicine_top.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Animates the view's leftMargin from b to e over time ms. The view must have
     * RelativeLayout.LayoutParams. Each frame value is truncated to int and followed by
     * requestLayout.
     */
    public void 设置属性动画左侧(final View view, float b, float e, int time) {
        ValueAnimator anim = ValueAnimator.ofFloat(b, e);
        anim.setDuration(time);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.leftMargin=(int) currentValue;
                view.requestLayout();
            }
        });
        anim.start();
    }

    /**
     * Works like the left variant but animates rightMargin.
     */
    public void 设置属性动画右侧(final View view, float b, float e, int time) {
        ValueAnimator anim = ValueAnimator.ofFloat(b, e);
        anim.setDuration(time);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.rightMargin=(int) currentValue;
                view.requestLayout();
            }
        });
        anim.start();
    }

    // 根据列表滚动距离切换回顶按钮和搜索框的收缩/展开
    public void onScroll(int scrollY) {
        if (scrollY>0) {
            tv_medicine_top.setVisibility(View.VISIBLE);
        }else {
            tv_medicine_top.setVisibility(View.GONE);
        }
        // The search box does not change until the banner pager exists.
        if (searchMedicineFragment.fragment_cycle_viewpager!=null) {
            if (scrollY>=0) {
                float ap = (float) scrollY / searchMedicineFragment.fragment_cycle_viewpager.getViewPager().getHeight();
                if (ap==0) {
                    view_alpha.setAlpha(1);
                    view_alpha1.setAlpha(1);
                }else if (ap>=1) {
                    view_alpha.setAlpha(1);
                    view_alpha1.setAlpha(1);
                }else {
                    view_alpha.setAlpha(1);
                    view_alpha1.setAlpha(1);
                }
            }
            if (scrollY>0) {
                // googleEditType is 0 for the expanded search box and 1 for the collapsed one. The
                // flag makes each animation run once per change instead of on every scroll event.
                if (googleEditType==0) {
                    // The box's starting x is captured only on the first collapse, so expanding
                    // always returns to where it began.
                    if (googleWidth==0) {
                        googleWidth=layout_medicine_search.getLayoutParams().width;
                        layout_medicine_searchLeft=layout_medicine_search.getX();
                    }
                    googleEditType=1;
                    // Collapsing moves the left margin from the start x to 20dp and the right
                    // margin from 55dp to 20dp over 350 ms; expanding reverses both. The side
                    // icons become INVISIBLE, not GONE, so they keep their space.
                    设置属性动画左侧(layout_medicine_search, layout_medicine_searchLeft,
                            ScreenUtil.dip2px(getActivity(), 20), 350);
                    设置属性动画右侧(layout_medicine_search, ScreenUtil.dip2px(getActivity(), 55),
                            ScreenUtil.dip2px(getActivity(), 20), 350);
                    tv_medicine_title_scancode.setVisibility(View.INVISIBLE);
                    layout_medicine_message.setVisibility(View.INVISIBLE);
                    ll_medicine_title_scancode2.setVisibility(View.INVISIBLE);
                }
            }else if (googleEditType==1) {
                googleEditType=0;
                设置属性动画左侧(layout_medicine_search, ScreenUtil.dip2px(getActivity(), 20),
                        layout_medicine_searchLeft, 350);
                设置属性动画右侧(layout_medicine_search, ScreenUtil.dip2px(getActivity(), 20),
                        ScreenUtil.dip2px(getActivity(), 55), 350);
                tv_medicine_title_scancode.setVisibility(View.VISIBLE);
                layout_medicine_message.setVisibility(View.VISIBLE);
                ll_medicine_title_scancode2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each list row shows two goods side by side, A on the left and B on the right. getItem and
     * getItemId carry no data and return null and 0.
     */
    public class FragmentListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return doubleGuessGoodsFormBeansList!=null? doubleGuessGoodsFormBeansList.size():0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so every branch below sets visibility and text explicitly.
            // Skipping one would show values left from an earlier row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grid_tow, null);
            }

            TextView tv_med_content = (TextView)convertView.findViewById(R.id.tv_med_content);
            TextView tv_med_content2 = (TextView)convertView.findViewById(R.id.tv_med_content2);
            TextView tv_med_normName = (TextView) convertView.findViewById(R.id.tv_med_norm_namet);
            TextView tv_med_normName2 = (TextView) convertView.findViewById(R.id.tv_med_norm_namet2);
            TextView jifen_tv = (TextView) convertView.findViewById(R.id.jifen_tv);
            TextView jifen_tv2 = (TextView) convertView.findViewById(R.id.jifen_tv2);

            RelativeLayout jifen_re = (RelativeLayout) convertView.findViewById(R.id.jifen_re);
            RelativeLayout jifen_re2 = (RelativeLayout) convertView.findViewById(R.id.jifen_re2);

            // Left item badge: hidden for marketing goods ("1"). Otherwise it shows only when
            // isGiveScore is "1" and giveValue is not "0". It carries the 倍 suffix when giveType
            // is "1" and is a plain "+value" otherwise.
            if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getIsMarketing().equals("1")){
                jifen_re.setVisibility(View.GONE);
            }else if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getIsGiveScore().equals("1")){
                if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getGiveType().equals("1")){
                    if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getGiveValue().equals("0")){
                        jifen_re.setVisibility(View.GONE);
                    }else{
                        jifen_re.setVisibility(View.VISIBLE);
                        jifen_tv.setText("+"+doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getGiveValue()+"倍");
                    }
                }else {
                    if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getGiveValue().equals("0")){
                        jifen_re.setVisibility(View.GONE);
                    }else{
                        jifen_tv.setText("+"+doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getGiveValue());
                        jifen_re.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                jifen_re.setVisibility(View.GONE);
            }

            // The right item follows the same badge rules.
            if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getIsMarketing().equals("1")){
                jifen_re2.setVisibility(View.GONE);
            }else if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getIsGiveScore().equals("1")){
                if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getGiveType().equals("1")){
                    if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getGiveValue().equals("0")){
                        jifen_re2.setVisibility(View.GONE);
                    }else{
                        jifen_tv2.setText("+"+doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getGiveValue()+"倍");
                        jifen_re2.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getGiveValue().equals("0")){
                        jifen_re2.setVisibility(View.GONE);
                    }else{
                        jifen_tv2.setText("+"+doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getGiveValue());
                        jifen_re2.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                jifen_re2.setVisibility(View.GONE);
            }

            tv_med_content.setText(doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getManufacturer());
            tv_med_content2.setText(doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getManufacturer());
            tv_med_normName.setText(doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getNormName());
            tv_med_normName2.setText(doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getNormName());
            String name =doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getGoods_name();
            String name1 =doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getGoods_name();
            String med_name =getResources().getString(R.string.rmb)+doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getMob_price();
            String med_name1 =getResources().getString(R.string.rmb)+doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getMob_price();
            // Image URLs are the image server prefix plus the goods_logo path.
            String image=HttpConstant.SERVER_IMAGE_ADDRESS_DY+doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getGoods_logo();
            String image1=HttpConstant.SERVER_IMAGE_ADDRESS_DY+doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getGoods_logo();
            ImageView imageView=(ImageView)convertView.findViewById(R.id.iv_med_image);
            imageLoader.displayImage(image, imageView, options);
            // Listeners are reattached on every bind and read the list at click time, so a
            // recycled view opens the goods of the row it now shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(getActivity(), AaActivity.class);
                    GoodsFormBean goodsFromBean=new GoodsFormBean();
                    goodsFromBean.setGoods_id(doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getGoods_id());
                    it.putExtra("goodsFromBean", goodsFromBean);
                    it.putExtra("comefrom", "shopingcar");
                    startActivity(it);
                }
            });

            ImageView imageView1=(ImageView)convertView.findViewById(R.id.iv_med_image1);
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(getActivity(), AaActivity.class);
                    GoodsFormBean goodsFromBean=new GoodsFormBean();
                    goodsFromBean.setGoods_id(doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getGoods_id());
                    it.putExtra("goodsFromBean", goodsFromBean);
                    it.putExtra("comefrom", "shopingcar");
                    startActivity(it);
                }
            });
            imageLoader.displayImage(image1, imageView1, options);
            TextView tv_med_app_price=(TextView)convertView.findViewById(R.id.tv_med_app_price);
            TextView tv_med_app_price2=(TextView)convertView.findViewById(R.id.tv_med_app_price1);
            tv_med_app_price.setText(med_name);
            tv_med_app_price2.setText(med_name1);
            TextView iv_med_name=(TextView)convertView.findViewById(R.id.iv_med_name);
            TextView iv_med_name1=(TextView)convertView.findViewById(R.id.iv_med_name1);
            iv_med_name.setText(name);
            iv_med_name1.setText(name1);



            TextView tv_med_price1=(TextView)convertView.findViewById(R.id.tv_med_price1);
            TextView tv_med_price=(TextView)convertView.findViewById(R.id.tv_med_price);
            // isO2oProduct "0" maps to 骑手配送 and "1" to 快递配送, for each side.
            if(doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getIsO2oProduct().equals("0")){
                tv_med_price.setText("骑手配送");
            }
            if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansA.getIsO2oProduct().equals("1")) {
                tv_med_price.setText("快递配送");
            }
            if (doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getIsO2oProduct().equals("1")) {
                tv_med_price1.setText("快递配送");
            }
            if(doubleGuessGoodsFormBeansList.get(position).guessGoodsFormBeansB.getIsO2oProduct().equals("0")){
                tv_med_price1.setText("骑手配送");
            }
            return convertView;
        }
    }

    /**
     * Messages reach the fragment through the static mHandler, which is replaced on each
     * onCreateView. Each data case casts msg.obj to a fixed type, so a sender must post the
     * matching DTO or the cast throws ClassCastException.
     */
    public class MHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -905:
                    searchMedicineFragment.fristPageDto();
                    searchMedicineFragment.xsqg((FlashSalesDtos) msg.obj);
                    // The adapter is created and attached if missing; otherwise it is invalidated
                    // so the list redraws.
                    if (fragmentListAdapter==null) {
                        fragmentListAdapter=new FragmentListAdapter();
                        lview_goodslist.setAdapter(fragmentListAdapter);
                    }else {
                        fragmentListAdapter.notifyDataSetInvalidated();
                    }
                    break;
                case -903://开机广告
                    searchMedicineFragment.AdvertImgUpdate();
                    if (fragmentListAdapter==null) {
                        fragmentListAdapter=new FragmentListAdapter();
                        lview_goodslist.setAdapter(fragmentListAdapter);
                    }else {
                        fragmentListAdapter.notifyDataSetInvalidated();
                    }
                    break;
                case -904://猜你喜欢

                    searchMedicineFragment.stopProgress();
                    searchMedicineFragment.guess((GoodsGuessDto) msg.obj);
                    if (fragmentListAdapter==null) {
                        fragmentListAdapter=new FragmentListAdapter();
                        lview_goodslist.setAdapter(fragmentListAdapter);
                    }else {
                        fragmentListAdapter.notifyDataSetInvalidated();
                    }
                    break;
                case -902://商品类型

                    searchMedicineFragment.goodsTypeFormBeans((GoodsTypeDto) msg.obj);
                    if (fragmentListAdapter==null) {
                        fragmentListAdapter=new FragmentListAdapter();
                        lview_goodslist.setAdapter(fragmentListAdapter);
                    }else {
                        fragmentListAdapter.notifyDataSetInvalidated();
                    }
                    break;
                // replace removes every occurrence of 市 and 县, so "沈阳市" shows as "沈阳".
                // BaseApplication.locationCity must be set before this message is sent.
                case LOCATION_CITY_CODE:
                    if (tv_fragment_list_city!=null) {
                        String city = BaseApplication.locationCity;
                        city = city.replace("市", "");
                        city = city.replace("县", "");
                        tv_fragment_list_city.setText(city);
                    }
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Holds the two goods shown in one list row.
     */
    public class DoubleGuessGoodsFormBeans{
        GuessGoodsFormBean guessGoodsFormBeansA;
        GuessGoodsFormBean guessGoodsFormBeansB;


        public DoubleGuessGoodsFormBeans(GuessGoodsFormBean guessGoodsFormBeansA, GuessGoodsFormBean guessGoodsFormBeansB) {
            this.guessGoodsFormBeansA = guessGoodsFormBeansA;
            this.guessGoodsFormBeansB = guessGoodsFormBeansB;
        }
    }
    /* 设置属性动画 */
    public void 设置属性动画(final View view, float b, float e, int time) {
        ValueAnimator anim = ValueAnimator.ofFloat(b, e);
        anim.setDuration(time);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                view.getLayoutParams().width =(int) currentValue;
                Log.i("qwert", view.getLayoutParams().width+"");
                view.requestLayout();
            }
        });
        anim.start();
    }

    /**
     * Fetches the guess-you-like goods and appends them to doubleGuessGoodsFormBeansList in pairs.
     * The view is used only to post back to its thread.
     */
    public void guessYouLike(final View view){

        Map<String, String> params1 = new HashMap<String, String>();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil
                .getFileTourist(getActivity(), "memberFormBean");
        // mem_id comes from the member bean cached in file; advertImg reads the same bean.
        params1.put("mem_id", memberFormBean.getMem_id());
        HttpBase.post(ConstantValue.SERVER_ADDRESS + "index/guessYouLike/guessYouLike.action", params1, new HttpCallback() {
            @Override
            public void onResponse(final String content) {
                // Posting to the view runs the parsing and all list updates on the UI thread,
                // whatever thread the callback uses.
                view.post(new Runnable() {
                    public void run() {
                        Log.i("zzzasd", content+"");
                        //1、创建JSONObject对象
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONArray jsonArray = null;

                        try {
                            // An unparsable body still ends both the refresh and the load-more
                            // spinners.
                            if(jsonObject==null){
                                //底部加载结束
                                lview_goodslist.onRefreshComplete();
                                lview_goodslist.onLoadMoreComplete();
                                return;
                            }
                            if (!jsonObject.isNull("rows")){
                                jsonArray=jsonObject.getJSONArray("rows");
                            }else {
                                lview_goodslist.onRefreshComplete();
                                lview_goodslist.onLoadMoreComplete();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Rows are consumed two at a time, one list row per pair, so six rows give
                        // three list rows. A pair is added only if both elements parse as JSON
                        // objects and every field below is present.
                        for (int i = 0; i < jsonArray.length(); i=i+2) {
                            try {
                                if(isJson(jsonArray.get(i).toString())){
                                    JSONObject jsonA= (JSONObject) jsonArray.get(i);
                                    if(isJson(jsonArray.get(i+1).toString())){
                                        JSONObject jsonB= (JSONObject) jsonArray.get(i+1);
                                        GuessGoodsFormBean guessGoodsFormBeanA=new GuessGoodsFormBean();
                                        GuessGoodsFormBean guessGoodsFormBeanB=new GuessGoodsFormBean();
                                        // getString throws when a key is missing and never returns
                                        // null. Each stored field is therefore non-null, and a
                                        // pair with any missing key is skipped by the catch below.
                                        guessGoodsFormBeanA.setGoods_id(jsonA.getString("id"));
                                        guessGoodsFormBeanB.setGoods_id(jsonB.getString("id"));
                                        guessGoodsFormBeanA.setGoods_name(jsonA.getString("name1"));
                                        guessGoodsFormBeanB.setGoods_name(jsonB.getString("name1"));
                                        guessGoodsFormBeanA.setGoods_logo(jsonA.getString("masterImg"));
                                        guessGoodsFormBeanB.setGoods_logo(jsonB.getString("masterImg"));
                                        guessGoodsFormBeanA.setMob_price(jsonA.getString("mallMobilePrice"));
                                        guessGoodsFormBeanB.setMob_price(jsonB.getString("mallMobilePrice"));
                                        guessGoodsFormBeanA.setGoods_table(jsonA.getString("productFunctions"));
                                        guessGoodsFormBeanB.setGoods_table(jsonB.getString("productFunctions"));
                                        guessGoodsFormBeanA.setIsO2oProduct(jsonA.getString("isO2oProduct"));
                                        guessGoodsFormBeanB.setIsO2oProduct(jsonB.getString("isO2oProduct"));
                                        guessGoodsFormBeanA.setManufacturer(jsonA.getString("manufacturer"));
                                        guessGoodsFormBeanB.setManufacturer(jsonB.getString("manufacturer"));
                                        guessGoodsFormBeanA.setNormName(jsonA.getString("normName"));
                                        guessGoodsFormBeanB.setNormName(jsonB.getString("normName"));
                                        guessGoodsFormBeanA.setGiveProductIntegral(jsonA.getString("giveProductIntegral"));
                                        guessGoodsFormBeanB.setGiveProductIntegral(jsonB.getString("giveProductIntegral"));

                                        guessGoodsFormBeanA.setGiveType(jsonA.getString("giveType"));
                                        guessGoodsFormBeanB.setGiveType(jsonB.getString("giveType"));

                                        guessGoodsFormBeanA.setGiveValue(jsonA.getString("giveValue"));
                                        guessGoodsFormBeanB.setGiveValue(jsonB.getString("giveValue"));

                                        guessGoodsFormBeanA.setIsGiveScore(jsonA.getString("isGiveScore"));
                                        guessGoodsFormBeanB.setIsGiveScore(jsonB.getString("isGiveScore"));

                                        guessGoodsFormBeanA.setIsMarketing(jsonA.getString("isMarketing"));
                                        guessGoodsFormBeanB.setIsMarketing(jsonB.getString("isMarketing"));

                                        DoubleGuessGoodsFormBeans d=new DoubleGuessGoodsFormBeans(guessGoodsFormBeanA,guessGoodsFormBeanB);
                                        doubleGuessGoodsFormBeansList.add(d);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        fragmentListAdapter.notifyDataSetChanged();

                        //底部加载结束
                        lview_goodslist.onRefreshComplete();
                        lview_goodslist.onLoadMoreComplete();
                        // After any parsed response, load-more is turned off and the end tip
                        // shown, so one request fills the list per refresh. pageNum is not sent
                        // with the request.
                        lview_goodslist.tips = "这就是我的底线";
                        lview_goodslist.setCanLoadMore(false);
                        lview_goodslist.setLoadTips();

                    }
                });


            }

            @Override
            public void onFailure(String content) {
                // Failure ends both spinners the same way, shows the failure tip and hides
                // tv_searchmedicine_cnxh in the search fragment.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        //底部加载结束
                        lview_goodslist.onRefreshComplete();
                        lview_goodslist.onLoadMoreComplete();
                        lview_goodslist.tips = "抱歉，>_< 猜你喜欢没猜好~失败了";
                        lview_goodslist.setCanLoadMore(false);
                        lview_goodslist.setLoadTips();
                        searchMedicineFragment.tv_searchmedicine_cnxh.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    /**
     * 上送开机广告
     */
    private void advertImg() {
        // The request is skipped with no network. The badge is set only when resultFlag is "1".
        // Every error is swallowed, so a failed call leaves the badge as it was.
        if (NetUtil.isConnect(mContext)) {
            try{
                Gson mGson = new Gson();
                Map<String, String> params1 = new HashMap<>();
                BaseDto ristPageDto=new BaseDto();
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil
                        .getFileTourist(getActivity(), "memberFormBean");
                ristPageDto.setMem_id(memberFormBean.getMem_id());
                ristPageDto.setArea_code(memberFormBean.getArea_code());
                ristPageDto.setAppType("android");
                ristPageDto.setDist_status("1");
                params1.put("inputParameter", mGson.toJson(ristPageDto));
                RetrofitFactory.getApi(IndexApi.class)
                        .getAdvertImg(memberFormBean.getMem_id(),"首页")
                        .compose(RxSchedulers.io_main())
                        .subscribe(new LifeCycleObserver<AdvertImgDto>(ListFragment.this) {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onNext(@NonNull AdvertImgDto fristPageDto) {

                                try {
                                    if ("1".equals(fristPageDto.getResultFlag())) {

                                        // The badge shows only for a msg_num that is non-null,
                                        // non-empty and not "0". The literal-first equals calls
                                        // stay null-safe.
                                        if (!"0".equals(fristPageDto.getMsg_num()) && !"".equals(fristPageDto.getMsg_num()) && fristPageDto.getMsg_num() != null) {
                                            tv_medicine_message_num.setVisibility(View.VISIBLE);
                                            tv_medicine_message_num.setText(fristPageDto.getMsg_num() + "");
                                            msgNum = Integer.parseInt(fristPageDto.getMsg_num());
                                        }else{
                                            tv_medicine_message_num.setVisibility(View.GONE);
                                            msgNum = 0;
                                        }

                                    }
                                } catch(Exception e){
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        })
                ;

            } catch (Exception e) {
            }
        }
    }

    public boolean isJson(String content) {

        try {
            JSONObject jsonStr = new JSONObject(content);
            return true;

        } catch (Exception e) {

            return false;
        }
    }



}
