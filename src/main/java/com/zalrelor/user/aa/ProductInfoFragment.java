/*
 * Drives a product detail screen. onCreateView reads the product bean and an optional score from
 * the host activity's intent, binds the views through initView, and then starts
 * queryFlashSalesIndex, productLook and queryMemberShopcart. queryFlashSalesIndex settles the
 * seckill layout and isSecKill, then calls productInfo, which builds the promotion list, stores
 * the response as a JSONObject and posts it to MHandler; the handler's GOODS_RENOVATE case runs
 * goodsUpdata to fill prices, stock state, buttons, images and points. goodsUpdata posts the
 * instructions text to MHandler and to InstructionsFragment's handler, and requests recommended
 * goods, whose result also arrives through MHandler. The buy quantity lives in the static buy_num;
 * while a promotion id is held in market_Id_selected, each quantity change is first checked by
 * checkPromotionInfo and only committed in its callback.
 */
package com.zalrelor.user.aa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.ConsultActivity;
import com.zalrelor.user.activity.IndexWebViewActivity;
import com.zalrelor.user.activity.InstructionsActivity;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.PicViewActivity;
import com.zalrelor.user.activity.ProductWebViewActivity;
import com.zalrelor.user.activity.StoreActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.comment.CommentActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.activity.order.IntergralEnsureActivity;
import com.zalrelor.user.activity.order.OrderEnsureActivity;
import com.zalrelor.user.adapter.CommentListAdapter;
import com.zalrelor.user.adapter.PromotionsAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.bean.InstructionBean;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.fragment.base.BaseFragment;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.http.MyRetrofit;
import com.zalrelor.user.remind.Util;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.MemberFormBeanObservable;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.thirdparty.eventbus.CancleCollectionMessage;
import com.zalrelor.user.util.CommUtils;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.StringUtil;
import com.zalrelor.user.util.Timer;
import com.zalrelor.user.view.CountDownTimerView;
import com.zalrelor.user.view.cycleview.AdvImgInfo;
import com.zalrelor.user.view.cycleview.CycleViewPager;
import com.zalrelor.user.view.cycleview.CycleViewUtils;
import com.zalrelor.user.view.dialogFragment.MyPackageBottomFragment;
import com.zalrelor.user.view.flowLayout.FlowLayout2;
import com.zalrelor.user.view.pulluptoloadmoreview.SlidingDetailsLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obleLor.wangyao_data_interface.browseGoods.BrowseGoodsDto;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsDto;
import com.obleLor.wangyao_data_interface.goods.GoodsDto1;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.goods.GoodsListDto;
import com.obleLor.wangyao_data_interface.goods.MarketingDescrDto;
import com.obleLor.wangyao_data_interface.goods.ProductDto;
import com.obleLor.wangyao_data_interface.goodsGroup.GoodsGroupFormBean;
import com.obleLor.wangyao_data_interface.marketing.FlashSalesDto;
import com.obleLor.wangyao_data_interface.marketing.MarketingDetailGoodsDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberCollection.MemberCollectionDto;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartDto;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;
import com.obleLor.wangyao_data_interface.seckill.SeckillFormBean;
import com.obleLor.wangyao_data_interface.settlement.SettlementDto;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself so that one onClick switch serves the views registered
 * with setOnClickListener(this) in initView: the minus and plus icons, the purchase button and
 * both drugstore labels. Other views get their own anonymous listeners.
 */
public class ProductInfoFragment extends BaseFragment implements View.OnClickListener {
    private boolean hasMeasured = false;
    private GoodsFormBean goodsFromBean;
    private TextView tv_goods_type;
    private TextView info_goods_m;
    private TextView tv_origin_price;
    private TextView button_error;
    private ImageView error_iamge;
    private TextView error_text;
    private TextView tv_tishi;
    private TextView china_m_ico;
    private TextView zhengchangjia_tv;
    private boolean isAddShoppingCar = false;
    private boolean isfresh = false;
    private int packageNum = 1;
    /**
     * Intent extra "score", read in onCreateView before initView runs. When it is null or empty
     * the exchange button is hidden; otherwise the button forwards it to IntergralEnsureActivity
     * as good_id_once.
     */
    private String score = "";
    private TextView tv_remainder;
    private TextView tv_num_buy;
    private TextView tv_sec_kill_price, tv_sec_kill_num;
    private ImageView iv_show_specifications, iv_show_youhuitaocan, iv_package_more;
    /**
     * True while productFunctions shows the full text with the collapse link. goodsUpdata resets
     * it to false whenever it writes the collapsed form, and clickListener flips it on each tap of
     * the link.
     */
    private boolean isSpread = false;
    /**
     * Full productFunctions text from the detail JSON. productFunctionsMin holds the same text
     * when it has 16 characters or fewer, and otherwise only its first 16 characters, so the
     * collapsed form stays one short fragment.
     */
    private String productFunctionsMax;
    private String productFunctionsMin;
    /**
     * Raw instructions markup from the detail JSON, set in goodsUpdata. Both instruction buttons
     * treat anything shorter than 50 characters as no instructions, which also covers the initial
     * empty string before the detail has loaded.
     */
    private String content = "";
    /**
     * Analytics parameters reused by several MobclickAgent events. Entries are overwritten rather
     * than cleared, so the consult event sends whatever member and goods ids were put last, which
     * can be those of a recommended product.
     */
    private HashMap<String, String> map = new HashMap<>();
    private View view;
    private TextView tv_market_price;
    private TextView kucun;
    private WebView info_webView;
    private ImageLoader imageLoader;
    /**
     * Detail response re-parsed as JSON in productInfo. The promotion click handler reads
     * mall_Mobile_Price and advertImgFormBeans from it; it is assigned later in the same callback
     * that installs that handler, so it is already set when the first click can arrive.
     */
    private JSONObject jsonObject;
    /**
     * Mall price after CommUtils.decimalFormat_, kept as text so goodsUpdata can parse it again
     * and compare it with the reference market price.
     */
    private String commonPrice;
    private String isXianshi;
    private GoodsFormBean currGoodsSpec;
    private TextView currGoodsSpecView;
    private ArrayList<GoodsFormBean> goodsSpecs;
    private TextView tv_add_shopping_add_btn, tv_add_shopping_plus_btn, tv_count;
    private RelativeLayout rl_content;
    private FrameLayout rl_info_add;
    private RelativeLayout rl_product_info_r2;
    private RelativeLayout relative_btn_fx;
    MyRetrofit<SettlementDto> rightNowBuy;

    private RelativeLayout rl_info_pack;// 可兑换/优惠套餐整行布局

    private LinearLayout ll_package_promotion;

    private LinearLayout ll_activity;

    private LinearLayout ll_activity_mores;

    private LinearLayout ll_package_value;
    private RelativeLayout rl_product_info_recommend, rl_product_info_photo_text, right, rl_package;
    private LinearLayout ll_car_buy, taocan_le, re;
    private ImageView iv_shoucang_choice, dialog_view, iv_shoppingcar, iv_activity_youhuitaocan;
    private TextView tv_show_youhuitaocan, taocan_tv, tv_activity_youhuitaocan, productFunctions;

    private MyPackageBottomFragment myPackageBottomFragment;

    /**
     * Stock count as text, from productStock. "0" blocks adding to cart and purchasing; any other
     * non-empty value is parsed as the upper bound for the buy quantity, and null or empty falls
     * back to a bound of 100.
     */
    private String kucunStr;

    private ImageView iv_dec, iv_add;
    private String comefrom;
    private Button btn_purchase;
    TextView add_btn;

    private TextView tv_get_goods_info;
    private Button btn_add_shoppingcar, btn_add_rx, btn_add_rx2, btn_add_rx3;
    private CountDownTimerView layout_medicine_sec_kill;
    private CycleViewPager fragment_cycle_viewpager;
    private Button btn_fx;
    /**
     * Quantity read from the edit dialog before it is checked; only buy_num holds the committed
     * value.
     */
    int buy_numTemp;
    ListView lv_info_recommend;
    private SlidingDetailsLayout slidingDetailsLayout;
    private TextView info_goods_detail;
    private RelativeLayout rl_promotions;
    private RelativeLayout ll_sec_skill;
    private DisplayImageOptions options;
    private RecyclerView recyclerView, recyclerView_promotion;

    private ImageView iv_promotion_rt;

    private List<MarketingDescrDto> mData;

    private TextView tv_goodsinfo_saleqty, tv_commonprice_inseckill;
    private List<MarketingDetailGoodsDto> mPromotionBeans;
    /**
     * Id of the selected promotion, taken from the first promotion row in productInfo and changed
     * by promotion taps. Null or empty means plain purchase: quantity changes then apply at once
     * instead of waiting for checkPromotionInfo, and goodsUpdata evaluates the points row instead
     * of hiding it.
     */
    private String market_Id_selected;
    private String package_id;
    private FlowLayout2 mFlowLayout;
    List<GoodsFormBean> listGoodsRecommend;
    private List<EvaluateFormBean> listEvaluateFormBeans;
    private ArrayList<GoodsGroupFormBean> goodsGroupFormBeans;
    private ArrayList<ProductDto> packageProductDtos;
    private ArrayList<ProductDto> packageListBeans;
    private GoodsGroupFormBean goodsGroupFormBean;
    private TextView product_goods_name, goods_comment_num, goods_comment_v;
    TextView tv_goods_instructions, tv_seckill_goods_instructions;
    private Button btn_add_exchange;
    InfoAdapter infoAdapter;
    private CommentListAdapter commentListAdapter;
    private RelativeLayout jifen_re;
    private TextView jifen_tv;
    private TextView jifen_tv2;

    private RelativeLayout rl_info_shopping, btn_yyzd_relative;
    private RelativeLayout rl_info_error;
    private PromotionsAdapter mPromotionsAdapter;

    private ListView goods_comment_list;
    private TextView goods_add_comment;

    private ImageView iv_rx_logo;
    public String goods_Detial_Url;
    public String product_Name;
    public String description;
    public String productLogo;
    /**
     * Product logo fetched once per fragment instance in goodsUpdata. The add-to-cart button plays
     * the Parabola animation only after this is non-null; before that the add still goes ahead
     * without animation.
     */
    Bitmap bitmap;
    private View ib_back;
    private TextView tv_add, tv_plus;
    private TextView brand_tv;
    private int goodsQty = 1;
    private TextView tv_pick_up_num, tv_pick_up_num99;
    private LinearLayout ll_progressBar, ll_error, ll_none;
    private RelativeLayout ll, rl_info_comment;
    /**
     * Favourite state: 1 when the product is in the member's collection, 0 otherwise. It is set
     * from is_Collection in goodsUpdata, flipped before a collection request is sent, and flipped
     * back in that request's onError.
     */
    int shoucangType = 0;

    /**
     * Set by queryFlashSalesIndex before it calls productInfo, so productInfo sees the settled
     * value when it decides whether to overwrite the promotion adapter's selection.
     */
    public boolean isSecKill = false;
    private TextView tv_no_buy, tv_has_goods, tv_package_buy_soon_text;

    private TextView tv_product_hint;
    private String fullcut = "drawable://2130837836";
    private String fullofgifts = "drawable://2130837837";

    public static Context context;

    public static final int QUERY_TYPE_RECOMMEND_GOODS = 9038;
    /**
     * Created in onCreateView on the main thread, so messages posted from network callbacks and
     * from goodsUpdata are handled on that thread. Being static, each new instance replaces the
     * handler of the previous one.
     */
    public static MHandler productInfoHandler;
    /**
     * Static goods id taken from the intent bean in onCreateView; the retry button, favourite
     * requests, promotion checks and the prescription button read it from here rather than from
     * goodsFromBean.
     */
    public static String goodsId = "";
    private SeckillFormBean seckillFormBean;
    private FlashSalesDto flashSalesDto;
    /**
     * Committed buy quantity shared by the main counter, the edit dialog and checkPromotionInfo.
     * Because it is static, initView resets it to 1 for each new view.
     */
    public static int buy_num = 1;
    /**
     * what codes handled by MHandler. goodsUpdata also sends WEBVIEW_RENOVATE and INSTRUCTIONS
     * messages to InstructionsFragment.mHandler, using the same values.
     */
    private final int NET_ERROR = 404;
    private final int VIEW_RENOVATE = 1001;
    private final int WEBVIEW_RENOVATE = 801;
    private final int GOODS_RENOVATE = 802;
    private final int SHOUCANG_OK = 10002;
    private final int SHOUCANG_CANCEL = 10001;
    private final int SHOUCANG_FAIL = 100003;
    private final int COMMENTS_NUMBER = 3;

    private final int INSTRUCTIONS = 90001;

    /**
     * RecyclerView列表说明书和成份
     */
    private List<InstructionBean> data;
    private TextView tv_seckill_goods_info_drugstore;
    private TextView tv_goods_info_drugstore;

    public GoodsFormBean getGoodsFromBean() {
        return goodsFromBean;
    }


    /**
     * Hides ll_package_value and appends two label TextViews to it. It runs on each successful
     * recommended-goods response and does not remove earlier children, so repeated calls keep
     * adding pairs to the hidden row.
     */
    public void addPackageContent() {
        ll_package_value.setVisibility(View.GONE);
        TextView child = new TextView(getContext());
        child.setBackgroundResource(R.drawable.shape_taocan);
        child.setTextColor(Color.parseColor("#555555"));
        child.setText("单品");
        TextView child2 = new TextView(getContext());
        child2.setBackgroundResource(R.drawable.shape_taocan);
        child2.setTextColor(Color.parseColor("#555555"));
        child2.setText("???");
        ll_package_value.addView(child);
        ll_package_value.addView(child2);
        new Thread() {
            @Override
            public void run() {
                while (child2.getWidth() == 0) {
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }
        };

    }

    @Override
    public void setFragmentPageName() {

    }

    private AnimationDrawable scanAnimation;

    /**
     * Fragments need a public no-argument constructor because the framework recreates them through
     * it; this fragment takes all its inputs from the host activity's intent rather than from
     * arguments.
     */
    public ProductInfoFragment() {
    }

    /**
     * Inflates the layout and binds views in a set order: tv_tishi and slidingDetailsLayout are
     * looked up before initView, which writes text and a listener to them, and the network calls
     * start only after the views are bound. tv_product_hint and brand_tv are bound after the calls
     * start, but goodsUpdata reaches them only after a round trip on the main thread, by which
     * time this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_info, container, false);
        score = getActivity().getIntent().getStringExtra("score");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
//设置分隔线
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 2 px gap under every instruction row; together with the grey 2 px top
                // padding IAdapter gives the first row, this separates the rows with thin lines.
                outRect.set(0, 0, 0, 2);
            }
        });
        tv_market_price = (TextView) view.findViewById(R.id.tv_market_price);
        kucun = (TextView) view.findViewById(R.id.kucun_tv);
        kucun.setVisibility(View.GONE);

        btn_add_rx = (Button) view.findViewById(R.id.btn_add_rx);
        btn_add_rx2 = (Button) view.findViewById(R.id.btn_add_rx2);
        btn_add_rx3 = (Button) view.findViewById(R.id.btn_add_rx3);
        // btn_add_rx3 replaces the buy buttons when goodsUpdata finds productStock "0", and
        // btn_add_rx2 when isDown is "1"; both only show a toast explaining why nothing can be
        // bought.
        btn_add_rx3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "暂无库存！", Toast.LENGTH_LONG).show();
            }
        });
        btn_add_rx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "该商品已下架！", Toast.LENGTH_LONG).show();
            }
        });
        rl_info_error = (RelativeLayout) view.findViewById(R.id.rl_info_error);

        // 兑换套餐可整行隐藏
        rl_info_pack = (RelativeLayout) view.findViewById(R.id.rl_info_pack);

        goods_comment_num = (TextView) view.findViewById(R.id.goods_comment_num);
        jifen_tv = (TextView) view.findViewById(R.id.jifen_tv);
        jifen_tv2 = (TextView) view.findViewById(R.id.jifen_tv2);

        ll_package_value = (LinearLayout) view.findViewById(R.id.ll_package_value);

        taocan_le = (LinearLayout) view.findViewById(R.id.le);
        china_m_ico = (TextView) view.findViewById(R.id.china_m_ico);
        taocan_tv = (TextView) view.findViewById(R.id.taocan_tv);
        zhengchangjia_tv = (TextView) view.findViewById(R.id.zhengchang_tv);
        ll_package_value.setOrientation(LinearLayout.HORIZONTAL);

        productInfoHandler = new MHandler();
        iv_promotion_rt = (ImageView) view.findViewById(R.id.iv_promotion_rt);
        // 优品具体内容
        info_webView = (WebView) view.findViewById(R.id.info_webView);
        lv_info_recommend = (ListView) view.findViewById(R.id.lv_info_recommend);
        lv_info_recommend.setFocusable(false);
        jifen_re = (RelativeLayout) view.findViewById(R.id.jifen_re);

        tv_goods_instructions = (TextView) view.findViewById(R.id.tv_goods_instructions);
        tv_goods_instructions.setVisibility(View.GONE);
        tv_seckill_goods_instructions = (TextView) view.findViewById(R.id.tv_product_instructions);
        tv_seckill_goods_instructions.setVisibility(View.GONE);
        // 查看说明书
        tv_goods_instructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("asd", "content:" + content);
                // Fewer than 50 characters counts as no instructions. content starts as "", so a
                // tap before the detail loads shows the no-instructions toast instead of opening
                // an empty screen.
                if (content.length() < 50) {
                    Log.i("glee95077", content);
                    Toast.makeText(getContext(), "抱歉，此商品暂无说明书", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getActivity(), InstructionsActivity.class);
                    intent.putExtra("content", "" + content);
                    startActivity(intent);
                }

            }
        });

        tv_seckill_goods_instructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (content.length() < 50) {
                    Toast.makeText(getContext(), "抱歉，此商品暂无说明书", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getActivity(), InstructionsActivity.class);
                    intent.putExtra("content", "" + content);
                    startActivity(intent);
                }

            }
        });

        // 优品图文详情
        rl_product_info_photo_text = (RelativeLayout) view.findViewById(R.id.rl_product_info_photo_text);

        listGoodsRecommend = new ArrayList<GoodsFormBean>();
        // Three preset rows fill the recommendation list until a recommended-goods response with
        // at least one item replaces them in MHandler; if that request fails, they remain.
        for (int i = 0; i < 3; i++) {
            GoodsFormBean goodsRecommendFormBean = new GoodsFormBean();
            goodsRecommendFormBean.setGoods_logo("");
            goodsRecommendFormBean.setDisease_descr("药品描述" + i);
            goodsRecommendFormBean.setGoods_name1("药品" + i);
            goodsRecommendFormBean.setMob_price("99.99");
            listGoodsRecommend.add(goodsRecommendFormBean);
        }
        infoAdapter = new InfoAdapter(getActivity(), listGoodsRecommend);
        lv_info_recommend.setAdapter(infoAdapter);

        // 优品推荐
        lv_info_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                // Opens another AaActivity with a fresh bean carrying only id, title and logo,
                // then finishes the current activity, so moving between recommended products
                // replaces the detail screen instead of stacking it.
                Intent it = new Intent(getActivity(), AaActivity.class);
                GoodsFormBean browseGoodsFormBean = infoAdapter.listGoodsRecommendFormBean.get(position);
                GoodsFormBean goodsFormBean = new GoodsFormBean();
                goodsFormBean.setGoods_id(browseGoodsFormBean.getGoods_id());
                goodsFormBean.setGoods_main_title(browseGoodsFormBean.getGoods_main_title());
                goodsFormBean.setGoods_logo(browseGoodsFormBean.getGoods_logo());
                it.putExtra("goodsFromBean", goodsFormBean);
                getActivity().startActivity(it);
                getActivity().finish();
            }
        });
        ll_progressBar = (LinearLayout) view.findViewById(R.id.ll_progressBar);
        ll_error = (LinearLayout) view.findViewById(R.id.ll_error);
        ll = (RelativeLayout) view.findViewById(R.id.ll);
        slidingDetailsLayout = (SlidingDetailsLayout) view.findViewById(R.id.slidingDetailsLayout);
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        ll_none = (LinearLayout) view.findViewById(R.id.ll_none);
        info_webView.getSettings().setUseWideViewPort(true);
        info_webView.setWebViewClient(new WebViewClient());
        // listEvaluateFormBeans is still null here; VIEW_RENOVATE later assigns a parsed list
        // directly to the adapter's field and notifies it.
        commentListAdapter = new CommentListAdapter(getActivity(), listEvaluateFormBeans);
        goods_comment_list = (ListView) view.findViewById(R.id.goods_comment_list);
        goods_comment_list.setFocusable(false);
        goods_comment_list.setVisibility(View.GONE);
        goods_comment_list.setAdapter(commentListAdapter);
        // goodsFromBean is dereferenced without a null check below, so the launching intent is
        // required to carry it.
        goodsFromBean = (GoodsFormBean) getActivity().getIntent().getSerializableExtra("goodsFromBean");
        comefrom = getActivity().getIntent().getStringExtra("comefrom");
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_empty)
                .showImageOnLoading(R.drawable.icon_empty)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty).cacheInMemory(false)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        initView();

        // An offline start shows the error panel but does not return; the query methods below
        // check connectivity themselves and only log when offline, so nothing is requested.
        if (!NetUtil.isConnect(getActivity())) {
            ((BaseActivity) getContext()).showMessage("当前网络不可用,请检查网络");
            productInfoHandler.sendEmptyMessage(NET_ERROR);
        }
         /*
         友盟添加点击浏览商品统计
         */
        goodsId = goodsFromBean.getGoods_id();
        if (!"".equals(goodsId)) {
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(getContext(), "memberFormBean");
            map.put("mem_id ", memberFormBean.getMem_id());
            map.put("goods_id", goodsFromBean.getGoods_id());
            MobclickAgent.onEvent(getContext(), "viewGood", map);//商品详情
            //接口
            if (!"".equals(goodsId)) {
                ((BaseActivity) getActivity()).createLoadingDialog(getContext(), "请稍后...", true);
                // queryFlashSalesIndex is the entry point for the detail: once the seckill state
                // is known, it calls productInfo from its result and error callbacks. productLook
                // only records the view, and queryMemberShopcart fills the cart badge on its own.
                queryFlashSalesIndex(goodsId);
                productLook(goodsId);
                // 查询购物车中商品数量
                queryMemberShopcart();
            }
        }
        tv_product_hint = (TextView) view.findViewById(R.id.tv_product_hint);
        brand_tv = (TextView) view.findViewById(R.id.pinpai);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        queryMemberShopcart();

    }

    /**
     * Formats the flash sale's server time as a countdown of two-digit day, hour, minute and
     * second strings and starts CountDownTimerView with the sale's prices. It needs flashSalesDto,
     * which queryFlashSalesIndex assigns just before calling it.
     */
    public void fristPageDto() {
        long time = 0;
        if (!CommonUtils.isEmpty("" + flashSalesDto.getServerTime())) {
            time = flashSalesDto.getServerTime();
        }

        // Milliseconds to seconds. Example: 93784000 ms gives 93784 s; 93784 / 3600 = 26 hours,
        // which is at least 24, so d = (26 - 2) / 24 = 1 and h = 26 % 24 = 2; minutes are 93784 %
        // 3600 / 60 = 3 and seconds 93784 % 60 = 4, giving 01, 02, 03, 04 after padding.
        time = time / 1000;
        String h;
        String d;
        String m;
        String s;
        // Under ten hours there are no days and the hour gets its leading zero here. At 24 hours
        // or more the hour is the remainder within a day and is padded by the length check below.
        if (time / 3600 < 10) {
            h = "0" + String.valueOf(time / 3600);
            d = "0";
        } else if (time / 3600 >= 24) {
            d = String.valueOf(((time / 3600 - time / 3600 % 24) / 24));
            h = String.valueOf(time / 3600 % 24);
        } else {
            h = String.valueOf(time / 3600);
            d = "0";
        }
        if (h.length() == 1) {
            h = "0" + h;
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
        // Days are padded to two digits only when under 10, so a countdown of 100 days or more
        // yields three digits.
        if (Integer.parseInt(d) < 10) {
            d = "0" + d;
        }
        // The countdown view receives the activity price as seckill price and the current price as
        // cost price, plus the name and image; the time-over callback does nothing.
        seckillFormBean = new SeckillFormBean();
        seckillFormBean.setSeckill_price("" + flashSalesDto.getActivityPrice());
        seckillFormBean.setCost_price("" + flashSalesDto.getCurrentPrice());
        seckillFormBean.setSeckill_goods_name(flashSalesDto.getGoodsName());
        seckillFormBean.setImg_src(flashSalesDto.getGoodsMasterImg());
        layout_medicine_sec_kill.setTime(d, h, m, s, seckillFormBean);
        layout_medicine_sec_kill.setTimeOverListener(new CountDownTimerView.TimeOverListener() {
            @Override
            public void isTimeOver(boolean isOver) {
            }
        });
        layout_medicine_sec_kill.start();

    }


    /**
     * Requests goods recommended alongside goodsId. The response is turned back into JSON and
     * posted as QUERY_TYPE_RECOMMEND_GOODS, so the list is rebuilt on the handler's thread; errors
     * are ignored, which leaves the preset rows in place.
     */
    public void queryTypeRecommendGoods(String goodsId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goods_id", goodsId);
        HashMap<String, String> params = new HashMap<>();
        params.put("inputParameter", jsonObject.toString());
        RetrofitFactory.getApi(IndexApi.class).queryTypeRecommendGoods(goodsId)
                .compose(RxSchedulers.io_main())
                .subscribe(new LifeCycleObserver<GoodsListDto>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(@NonNull GoodsListDto goodsListDto) {
                        addPackageContent();
                        Message msg = new Message();
                        msg.what = QUERY_TYPE_RECOMMEND_GOODS;
                        // Gson uses field names as keys by default, so the handler's lookup of
                        // goodsFormListBeans depends on that field name in GoodsListDto.
                        msg.obj = new Gson().toJson(goodsListDto);
                        productInfoHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 查询商品详情
     */
    public void productInfo(final String goodsId) {

        // Loads the goods detail for goodsId. A null member id becomes "" so the request still
        // carries a value. The success path fills the promotion section, then serializes the
        // response to JSON, stores it in jsonObject and posts GOODS_RENOVATE; a JSON failure or a
        // request error posts NET_ERROR instead.
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(getActivity(), "memberFormBean");
        String mem_Id = memberFormBean.getMem_id();
        if (mem_Id == null) {
            mem_Id = "";
        }
        RetrofitFactory.getApi(IndexApi.class).queryGoodsDetail(goodsId, mem_Id)
                .compose(RxSchedulers.io_main()).subscribe(new LifeCycleObserver<GoodsDto1>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(@NonNull GoodsDto1 goodsDto) {
                ((BaseActivity) getActivity()).dismisProgressDialog();
                // A non-empty advertImgFormBeans list means promotions exist: the first entry's
                // marketingId becomes the default market_Id_selected, or "" if reading it throws,
                // so quantity changes go through checkPromotionInfo from the start.
                if (goodsDto.getAdvertImgFormBeans() != null && goodsDto.getAdvertImgFormBeans().size() > 0) {
                    mData = goodsDto.getAdvertImgFormBeans();
                    try {
                        market_Id_selected = mData.get(0).getMarketingId();
                    } catch (Exception e) {
                        market_Id_selected = "";
                    }
                    rl_promotions.setVisibility(View.VISIBLE);
                    // An empty typeCode on the first promotion shows package pricing: the original
                    // price, struck through by initView, next to the package price as the main
                    // price.
                    if (mData.get(0).getTypeCode().equals("")) {
                        ll_sec_skill.setVisibility(View.GONE);
                        taocan_le.setVisibility(View.VISIBLE);
                        tv_origin_price.setText("¥" + CommUtils.decimalFormat_(mData.get(0).getOriginalPrice()));
                        info_goods_m.setText("¥" + CommUtils.decimalFormat_(mData.get(0).getTaocanPrice()));
                        info_goods_m.setVisibility(View.VISIBLE);
                        taocan_tv.setVisibility(View.GONE);
                        zhengchangjia_tv.setVisibility(View.GONE);
                    }
                    // A discount price other than null or "0" overrides the main price just set
                    // and hides the original price.
                    if (mData.get(0).getDiscountPrice()!=null&&!"0".equals(mData.get(0).getDiscountPrice())){
                        info_goods_m.setText("¥" + CommUtils.decimalFormat_(mData.get(0).getDiscountPrice()));
                        tv_origin_price.setVisibility(View.GONE);
                    }

                    // 数据填充
                    mPromotionsAdapter = new PromotionsAdapter(mData, getActivity());  //商品详情
                    // For a non-seckill product the adapter's mSelectPosition is set to -1; a
                    // seckill product keeps whatever the adapter starts with.
                    if (!isSecKill) {
                        mPromotionsAdapter.mSelectPosition = -1;
                    }
                    // 点击事件
                    mPromotionsAdapter.setOnPromotionClickListener(new PromotionsAdapter.OnPromotionClickListener() {
                        @Override
                        public void OnPromotionClick(MarketingDescrDto marketingDescrDto) {
                            // A null row is the plain-purchase choice and clears
                            // market_Id_selected. For a real row the id is stored first; then, if
                            // the package sheet is open, the tap only closes it. Otherwise the row
                            // is handled by kind: gift rows record their products and a bundle,
                            // package rows update the price labels and open the sheet,
                            // XIANSHIQIANGGOU rows switch to the flash sale prices, and any other
                            // row shows the first promotion's discountPrice from jsonObject.
                            if (marketingDescrDto != null) {
                                //套餐项目
                                market_Id_selected = marketingDescrDto.marketingId;

                                if (myPackageBottomFragment.getDialog() != null && myPackageBottomFragment.getDialog().isShowing()) {
                                    myPackageBottomFragment.dismiss();
                                } else {
                                    Bundle bundle = new Bundle();
                                    if (marketingDescrDto.giftProductDtos != null && marketingDescrDto.giftProductDtos.size() > 0) {
                                        packageProductDtos = marketingDescrDto.giftProductDtos;
                                        bundle.putString("originalPrice", marketingDescrDto.originalPrice);
                                        bundle.putString("taocanPrice", marketingDescrDto.taocanPrice);
                                        bundle.putBoolean("isGift", true);
                                    } else if (marketingDescrDto.packageProductDtos != null && marketingDescrDto.packageProductDtos.size() > 0) {
                                        // Package prices come from the tapped row, not from the
                                        // first promotion, and the sheet receives the row's
                                        // products as packageDetail together with both prices and
                                        // isGift false.
                                        tv_origin_price.setVisibility(View.VISIBLE);
                                        tv_origin_price.setText("¥" + CommUtils.decimalFormat_(marketingDescrDto.getOriginalPrice()));
                                        info_goods_m.setText("¥" + CommUtils.decimalFormat_(marketingDescrDto.getTaocanPrice()));
                                        info_goods_m.setVisibility(View.VISIBLE);
                                        ll_sec_skill.setVisibility(View.GONE);
                                        taocan_le.setVisibility(View.GONE);
                                        taocan_tv.setVisibility(View.GONE);
                                        zhengchangjia_tv.setVisibility(View.VISIBLE);
                                        packageProductDtos = marketingDescrDto.packageProductDtos;
                                        bundle.putString("originalPrice", marketingDescrDto.originalPrice);
                                        bundle.putString("taocanPrice", marketingDescrDto.taocanPrice);
                                        bundle.putBoolean("isGift", false);
                                        bundle.putParcelableArrayList("packageDetail", packageProductDtos);
                                        myPackageBottomFragment.setArguments(bundle);
                                        myPackageBottomFragment.show(getActivity().getSupportFragmentManager(), "PackageFragment");
                                    } else if (!StringUtil.isEmpty(marketingDescrDto.getTypeCode())&&marketingDescrDto.getTypeCode().equalsIgnoreCase("XIANSHIQIANGGOU")){

                                        // Uses flashSalesDto, which is only assigned when
                                        // queryFlashSalesIndex received a "1" result flag.
                                        tv_sec_kill_price.setText("¥" + CommUtils.decimalFormat_(flashSalesDto.getActivityPrice().toString()));
                                        tv_commonprice_inseckill.setText("¥" + CommUtils.decimalFormat_("" + flashSalesDto.getCurrentPrice()));
                                        ll_sec_skill.setVisibility(View.VISIBLE);
                                        info_goods_m.setVisibility(View.GONE);
                                        tv_goodsinfo_saleqty.setVisibility(View.GONE);
                                        taocan_le.setVisibility(View.GONE);
                                        taocan_tv.setVisibility(View.GONE);
                                        tv_origin_price.setVisibility(View.GONE);
                                        if (myPackageBottomFragment.getDialog() != null && myPackageBottomFragment.getDialog().isShowing()) {
                                            myPackageBottomFragment.dismiss();
                                        }
                                    }else {
                                        //暂时无套餐
                                        try {
                                            // Reads discountPrice of the first promotion from the
                                            // stored detail JSON; a missing key is only printed
                                            // and the price label keeps its previous text.
                                            JSONObject marketingDescrDto1 = (JSONObject) jsonObject.getJSONArray("advertImgFormBeans").get(0);
                                            info_goods_m.setText("¥" + CommUtils.decimalFormat_(marketingDescrDto1.getString("discountPrice")));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            } else {//散买
                                // Plain purchase restores the mall price from jsonObject and the
                                // normal price layout, and hides the flash sale section and the
                                // struck original price.
                                market_Id_selected = "";
                                try {
                                    info_goods_m.setText("￥" + CommUtils.decimalFormat_(jsonObject.getString("mall_Mobile_Price")));
                                    taocan_tv.setVisibility(View.GONE);
                                    zhengchangjia_tv.setVisibility(View.GONE);
                                    ll_sec_skill.setVisibility(View.GONE);
                                    info_goods_m.setVisibility(View.VISIBLE);
                                    tv_market_price.setVisibility(View.VISIBLE);
                                    tv_goodsinfo_saleqty.setVisibility(View.VISIBLE);
                                    tv_seckill_goods_info_drugstore.setVisibility(View.GONE);
                                    rl_promotions.setVisibility(View.VISIBLE);
                                    tv_origin_price.setVisibility(View.GONE);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            Log.d("qqqqqqqqqq", "选择商品的market——id为" + market_Id_selected);
                        }
                    });
                    recyclerView_promotion.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView_promotion.setAdapter(mPromotionsAdapter);

                } else {
                    rl_promotions.setVisibility(View.GONE);
                    ll_package_promotion.setVisibility(View.GONE);
                    ll_sec_skill.setVisibility(View.GONE);
                    re.setVisibility(View.GONE);
                }

                // Round-trips GoodsDto1 through Gson into org.json so the rest of the screen can
                // read fields by key. Gson leaves out null fields by default, so a null field in
                // the response makes getString throw here or in goodsUpdata.
                Gson gson2 = new Gson();
                String string = gson2.toJson(goodsDto);
                Log.i("asd", "商品详情:" + string);
                try {
                    jsonObject = new JSONObject(string);

                    Message msg = new Message();
                    msg.what = GOODS_RENOVATE;
                    msg.obj = string;
                    Log.i("asd", "goodsFormBeanJson:" + string);
                    // These four public fields are read from the same JSON. Any missing key throws
                    // before the message is sent, so the catch posts NET_ERROR and the detail is
                    // not shown.
                    goods_Detial_Url = jsonObject.getString("goods_Detial_Url");
                    product_Name = jsonObject.getString("product_Name");
                    description = jsonObject.getString("description");
                    productLogo = jsonObject.getString("productLogo");
                    productInfoHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseApplication.logError(e);
                    ((BaseActivity) getActivity()).dismisProgressDialog();
                    productInfoHandler.sendEmptyMessage(NET_ERROR);
                }
            }

            // A request failure shows the error panel with its retry button after closing the
            // loading dialog.
            @Override
            public void onError(@NonNull Throwable e) {

                ((BaseActivity) getActivity()).dismisProgressDialog();
                // 请检查网络
                productInfoHandler.sendEmptyMessage(NET_ERROR);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * showVis and showInv toggle the retry button, image and text together; initView hides them at
     * start and NET_ERROR shows them.
     */
    void showVis() {
        button_error.setVisibility(View.VISIBLE);
        error_iamge.setVisibility(View.VISIBLE);
        error_text.setVisibility(View.VISIBLE);
    }

    void showInv() {
        button_error.setVisibility(View.INVISIBLE);
        error_iamge.setVisibility(View.INVISIBLE);
        error_text.setVisibility(View.INVISIBLE);

    }

    /**
     * Binds the remaining views and installs their listeners. It needs view already inflated and
     * tv_tishi and slidingDetailsLayout already bound by onCreateView.
     */
    private void initView() {

        re = (LinearLayout) view.findViewById(R.id.re);
        tv_origin_price = (TextView) view.findViewById(R.id.tv_origin_price);
        // Every price later written to tv_origin_price is drawn struck through because of this
        // flag.
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        btn_purchase = (Button) view.findViewById(R.id.btn_purchase);
        btn_purchase.setFocusable(false);
        // Purchase and add-to-cart stay disabled until goodsUpdata enables them, so neither can
        // act before the detail has loaded.
        btn_purchase.setEnabled(false);
        btn_purchase.setOnClickListener(this);
        layout_medicine_sec_kill = (CountDownTimerView) view.findViewById(R.id.layout_medicine_sec_kill);
        tv_sec_kill_price = (TextView) view.findViewById(R.id.tv_sec_kill_price);
        tv_sec_kill_num = (TextView) view.findViewById(R.id.tv_sec_kill_num);
        ll_package_promotion = (LinearLayout) view.findViewById(R.id.ll_package_promotion);
        // One bottom sheet instance is reused; each package tap sets fresh arguments before
        // showing it.
        myPackageBottomFragment = new MyPackageBottomFragment();
        rl_promotions = (RelativeLayout) view.findViewById(R.id.rl_promotions);
        recyclerView_promotion = (RecyclerView) view.findViewById(R.id.recycler_view_promotions);
        mPromotionBeans = new ArrayList<MarketingDetailGoodsDto>();
        mData = new ArrayList<MarketingDescrDto>();
        // Starts with an empty adapter so the list is valid before loading; productInfo installs a
        // new adapter over the loaded promotions.
        mPromotionsAdapter = new PromotionsAdapter(mData, getActivity());

        recyclerView_promotion.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_promotion.setAdapter(mPromotionsAdapter);

        iv_dec = (ImageView) view.findViewById(R.id.iv_minus);
        iv_add = (ImageView) view.findViewById(R.id.iv_plus);
        iv_dec.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_num_buy = (TextView) view.findViewById(R.id.tv_cart_quantity);
        // Resets the static quantity so a new detail screen starts at 1 whatever the previous
        // screen left behind.
        buy_num = 1;
        tv_num_buy.setText(buy_num + "");
        tv_num_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modfiyQuantityDialog(tv_num_buy);
            }
        });

        button_error = (TextView) view.findViewById(R.id.button_error);
        error_iamge = (ImageView) view.findViewById(R.id.error_iamge);
        error_text = (TextView) view.findViewById(R.id.error_text);
        showInv();
        button_error = (TextView) view.findViewById(R.id.button_error);
        // Retry repeats the initial requests, with queryFlashSalesIndex again leading to
        // productInfo; the error panel stays until goodsUpdata hides it on success.
        button_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"".equals(goodsId)) {
                    ((BaseActivity) getActivity()).createLoadingDialog(getContext(), "请稍后...", false);
                    productLook(goodsId);
                    // 查询秒杀商品
                    queryFlashSalesIndex(goodsId);
                }

            }
        });
        tv_goods_type = (TextView) view.findViewById(R.id.tv_goods_type);

        ll_sec_skill = (RelativeLayout) view.findViewById(R.id.ll_sec_skill);
        ll_sec_skill.setVisibility(View.GONE);
        rl_product_info_recommend = (RelativeLayout) view.findViewById(R.id.rl_product_info_recommend);

        goods_comment_v = (TextView) view.findViewById(R.id.goods_comment_v);
        goods_comment_v.setVisibility(View.GONE);
        rl_info_comment = (RelativeLayout) view.findViewById(R.id.rl_info_comment);
        tv_goods_info_drugstore = (TextView) view.findViewById(R.id.tv_goods_info_drugstore);
        tv_goods_info_drugstore.setOnClickListener(this);
        tv_seckill_goods_info_drugstore = (TextView) view.findViewById(R.id.tv_product_info_drugstore);
        tv_seckill_goods_info_drugstore.setOnClickListener(this);

        productFunctions = (TextView) view.findViewById(R.id.productFunctions);

        tv_pick_up_num = (TextView) view.findViewById(R.id.tv_pick_up_num);
        tv_pick_up_num99 = (TextView) view.findViewById(R.id.tv_pick_up_num88);

        iv_shoucang_choice = (ImageView) view.findViewById(R.id.iv_shoucang_choice);
        // Favourite toggle with an optimistic UI: the icon and shoucangType change before the
        // request and are restored only in onError. A non-"1" result flag shows the server's tip
        // but keeps the changed state. Users without a stored member go to login instead.
        iv_shoucang_choice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("asd", "id:" + v.getId());
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getContext(), "memberFormBean");
                if (memberFormBean == null) {
                    toLogin();

                } else {
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("mem_id", memberFormBean.getMem_id());
                    stringMap.put("goods_id", goodsId);
                    MobclickAgent.onEvent(getContext(), "likeGood", stringMap);

                    GoodsDto goodsDto = new GoodsDto();
                    goodsDto.setGoods_id(goodsId);
                    goodsDto.setMem_id(memberFormBean.getMem_id());
                    goodsDto.setArea_code(memberFormBean.getArea_code());
                    goodsDto.setAppType("android");
                    goodsDto.setClient_type("1");

                    Gson mGson = new Gson();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("inputParameter", mGson.toJson(goodsDto));

                    if (shoucangType == 1) {
                        shoucangType = 0;
                        iv_shoucang_choice.setBackgroundResource(R.drawable.shoucang_default);
                        RetrofitFactory.getApi(IndexApi.class).cancelCollection(goodsId, memberFormBean.getMem_id())
                                .compose(RxSchedulers.io_main())
                                .subscribe(new LifeCycleObserver<MemberCollectionDto>((BaseActivity) getActivity()) {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onNext(@NonNull MemberCollectionDto memberCollectionDto) {
                                        // The success text is chosen from shoucangType at response
                                        // time, which this path set to 0, so it reports a
                                        // cancellation; that is also when CancleCollectionMessage
                                        // is posted on EventBus for its subscribers.
                                        if ("1".equals(memberCollectionDto.getResultFlag())) {
                                            if (shoucangType == 1) {
                                                ((BaseActivity) getActivity()).showMessage("添加收藏成功", 0, R.drawable.icon_ok);
                                            } else {
                                                ((BaseActivity) getActivity()).showMessage("取消收藏成功", 0, R.drawable.icon_ok);
                                                EventBus.getDefault().post(new CancleCollectionMessage());
                                            }

                                        } else {
                                            ((BaseActivity) getActivity()).showMessage("" + memberCollectionDto.getResultTips(), 0, R.drawable.icon_ok);
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        // A failure restores the favourited state that was cleared
                                        // before the request.
                                        shoucangType = 1;
                                        iv_shoucang_choice.setBackgroundResource(R.drawable.shoucang_choice);
                                        ((BaseActivity) getActivity()).showMessage("服务器异常", 0, R.drawable.icon_ok);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } else {
                        // Marks the product as favourited before sumbitCollection returns; onError
                        // reverts it to 0.
                        shoucangType = 1;
                        iv_shoucang_choice.setBackgroundResource(R.drawable.shoucang_choice);
                        RetrofitFactory.getApi(IndexApi.class).sumbitCollection(goodsId, memberFormBean.getMem_id())
                                .compose(RxSchedulers.io_main())
                                .subscribe(new LifeCycleObserver<MemberCollectionDto>((BaseActivity) getActivity()) {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onNext(@NonNull MemberCollectionDto memberCollectionDto) {
                                        if ("1".equals(memberCollectionDto.getResultFlag())) {
                                            if (shoucangType == 1) {
                                                ((BaseActivity) getActivity()).showMessage("添加收藏成功", 0, R.drawable.icon_ok);
                                            } else {
                                                ((BaseActivity) getActivity()).showMessage("取消收藏成功", 0, R.drawable.icon_ok);
                                            }
                                        } else {
                                            ((BaseActivity) getActivity()).showMessage("" + memberCollectionDto.getResultTips(), 0, R.drawable.icon_ok);
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        shoucangType = 0;
                                        iv_shoucang_choice.setBackgroundResource(R.drawable.shoucang_default);
                                        ((BaseActivity) getActivity()).showMessage("服务器异常", 0, R.drawable.icon_ok);

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }
            }
        });

        tv_goodsinfo_saleqty = (TextView) view.findViewById(R.id.tv_goodsinfo_saleqty);
        info_goods_m = (TextView) view.findViewById(R.id.info_goods_m);
        tv_commonprice_inseckill = (TextView) view.findViewById(R.id.tv_commonprice);
        product_goods_name = (TextView) view.findViewById(R.id.product_goods_name);

        // Looks up R.id.rl_info_comment, the same view as rl_info_comment, and opens
        // CommentActivity with the current comment list, which stays null until a VIEW_RENOVATE
        // message arrives.
        rl_product_info_r2 = (RelativeLayout) view.findViewById(R.id.rl_info_comment);
        rl_product_info_r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommentActivity.class);
                intent.putExtra("listGoodsRecommendFormBean", (Serializable) listEvaluateFormBeans);
                startActivity(intent);
            }
        });
        goods_add_comment = (Button) view.findViewById(R.id.goods_add_comment);
        goods_add_comment.setVisibility(View.GONE);
        goods_add_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommentActivity.class);
                intent.putExtra("listGoodsRecommendFormBean", (Serializable) listEvaluateFormBeans);
                startActivity(intent);
            }
        });

        rl_info_shopping = (RelativeLayout) view.findViewById(R.id.rl_info_shopping);
        rl_info_shopping.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a logged-in member in MainActivity.mem, sets LoginActivity's tourist and
                // needSkipOrder flags and opens login with toLogIn ShoppingCar; otherwise opens
                // the cart through the host activity.
                if (MainActivity.mem == null) {
                    LoginActivity.tourist = true;
                    LoginActivity.needSkipOrder = "shoppingcar";
                    Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                    mIntent.putExtra("toLogIn", "ShoppingCar");
                    startActivity(mIntent);
                } else {
                    ((BaseActivity) getActivity()).startShoppingCarActivity();
                }
            }
        });

        relative_btn_fx = (RelativeLayout) view.findViewById(R.id.relative_btn_fx);
        relative_btn_fx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }

        });
        btn_yyzd_relative = (RelativeLayout) view.findViewById(R.id.btn_yyzd_relative);
        btn_yyzd_relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //友盟统计
                MobclickAgent.onEvent(getContext(),"consult",map);

                startActivity(new Intent(getContext(), ConsultActivity.class));



            }
        });
        add_btn = (TextView) view.findViewById(R.id.btn_info_add);

        btn_add_shoppingcar = (Button) view.findViewById(R.id.btn_add_shoppingcar);
        btn_add_shoppingcar.setFocusable(false);
        btn_add_shoppingcar.setEnabled(false);
        btn_add_shoppingcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getContext(), "memberFormBean");
                if (memberFormBean == null) {
                    toLogin();
                } else {
                    // Zero stock is rejected here as well as by the buttons goodsUpdata shows. The
                    // "1" passed below is not the quantity sent: addShopcartInfo only starts the
                    // timer, and the timer sends buy_num times its count.
                    if ("0".equals(kucunStr)) {
                        ((BaseActivity) getActivity()).showMessage("库存不足");
                        return;
                    }

                    if (bitmap != null) {
                        Parabola.playReadingAnimation(getActivity(), btn_add_shoppingcar, add_btn, bitmap);
                    }
                    if (goodsFromBean != null && goodsFromBean.getGoods_id() != null) {
                        addShopcartInfo(goodsFromBean.getGoods_id(), "1");
                    }
                }
            }
        });
        btn_fx = (Button) view.findViewById(R.id.btn_fx);
        btn_fx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        info_goods_detail = (TextView) view.findViewById(R.id.info_goods_detail2);
        iv_rx_logo = (ImageView) view.findViewById(R.id.iv_rx_logo);
        ib_back = (ImageView) view.findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_tishi.setText("上拉查看详情");
        slidingDetailsLayout.setPositionChangListener(new SlidingDetailsLayout.PositionChangListener() {
            @Override
            public void position(int positon) {
                if (positon == 0) {
                    tv_tishi.setText("上拉查看详情");
                } else {
                    tv_tishi.setText("下拉返回主页");
                }
            }

            @Override
            public void onBottom() {
                tv_tishi.setText("松开查看详情");
            }

            @Override
            public void backBottom() {
                tv_tishi.setText("上拉查看详情");
            }

            @Override
            public void onTop() {
                tv_tishi.setText("松开返回主页");
            }

            @Override
            public void backTop() {
                tv_tishi.setText("下拉返回主页");
            }
        });
        btn_add_exchange = (Button) view.findViewById(R.id.btn_add_exchange);
        if ("".equals(score) || score == null) {
            btn_add_exchange.setVisibility(View.GONE);
        } else {
            btn_add_exchange.setVisibility(View.VISIBLE);
        }
        btn_add_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exchange opens IntergralEnsureActivity with the score extra as good_id_once and
                // rightNow_score "2", whereas purchase opens OrderEnsureActivity with the goods id
                // and "1".
                Intent intent2 = new Intent(getActivity(), IntergralEnsureActivity.class);
                intent2.putExtra("good_id_once", score);
                intent2.putExtra("rightNow_score", "2");
                getActivity().startActivity(intent2);
            }
        });
    }

    /**
     * Feeds the image URLs to the CycleViewPager fragment hosted in the activity's layout and does
     * nothing when it is not found. A tap on an image opens PicViewActivity with the whole URL
     * array and the tapped position.
     */
    private void setAdvImag(final String[] imgUrls) {
        if (getActivity() != null
                && getActivity().getSupportFragmentManager() != null) {
            fragment_cycle_viewpager = (CycleViewPager) getActivity()
                    .getSupportFragmentManager().findFragmentById(
                            R.id.fragment_cycle_viewpager);
            if (fragment_cycle_viewpager == null) {
                return;
            } else {
                ArrayList<AdvImgInfo> fadeAdData = new ArrayList<AdvImgInfo>();
                for (int i = 0; i < imgUrls.length; i++) {
                    AdvImgInfo advImgInfo = new AdvImgInfo();
                    advImgInfo.setAdvImgUrl(imgUrls[i]);
                    fadeAdData.add(advImgInfo);
                }
                CycleViewUtils.initialize(fadeAdData, getContext(),
                        fragment_cycle_viewpager, ImageView.ScaleType.FIT_CENTER,
                        new CycleViewPager.ImageCycleViewListener() {

                            @Override
                            public void onImageClick(AdvImgInfo info,
                                                     int postion, View imageView) {

                                Intent Intent = new Intent(getActivity(), PicViewActivity.class);
                                Intent.putExtra("url", imgUrls);
                                Intent.putExtra("position", postion);
                                startActivity(Intent);
                            }

                        });

            }
        }
    }

    /**
     * 查询购物车中商品数量
     */
    public void queryMemberShopcart() {
        // Only runs when connected; otherwise the badge keeps its previous state. The count shown
        // prefers product_total_qty and falls back to goods_qty.
        if (NetUtil.isConnect(getContext())) {
            MemberShopcartDto memberShopcartDto = new MemberShopcartDto();
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(getContext(), "memberFormBean");
            memberShopcartDto.setMem_id(memberFormBean.getMem_id());
            memberShopcartDto.setAppType("android");
            memberShopcartDto.setArea_code(memberFormBean.getArea_code());
            memberShopcartDto.setClient_type("1");

            Gson mGson = new Gson();
            HashMap<String, String> params = new HashMap<>();
            params.put("inputParameter", mGson.toJson(memberShopcartDto));
            RetrofitFactory.getApi(ShoppingCarApi.class).queryShopcartInfo(memberFormBean.getMem_id(), "android")
                    .compose(RxSchedulers.io_main())
                    .subscribe(new LifeCycleObserver<MemberShopcartDto>(this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull MemberShopcartDto memberShopcartDto) {

                            if ("1".equals(memberShopcartDto.getResultFlag())) {
                                String qty;
                                if (memberShopcartDto.product_total_qty == null) {
                                    qty = memberShopcartDto.getGoods_qty();
                                } else {
                                    qty = memberShopcartDto.product_total_qty;
                                }
                                if (qty != null) {
                                    if (qty.length() != 0) {
                                        tv_pick_up_num.setVisibility(View.INVISIBLE);
                                        tv_pick_up_num99.setVisibility(View.INVISIBLE);
                                        // A one-character count uses tv_pick_up_num and longer
                                        // counts use tv_pick_up_num99, a separate badge view; for
                                        // example "7" shows in the first and "12" in the second.
                                        // An empty or missing count, a non-"1" flag or an error
                                        // hides both.
                                        if (qty.length() < 2) {
                                            tv_pick_up_num.setVisibility(View.VISIBLE);
                                            tv_pick_up_num.setText("" + qty);
                                        } else {
                                            tv_pick_up_num99.setVisibility(View.VISIBLE);
                                            tv_pick_up_num99.setText("" + qty);
                                        }
                                    } else {
                                        tv_pick_up_num.setVisibility(View.INVISIBLE);
                                        tv_pick_up_num99.setVisibility(View.INVISIBLE);
                                        tv_pick_up_num.setText("" + qty);
                                    }
                                } else {
                                    tv_pick_up_num.setVisibility(View.INVISIBLE);
                                    tv_pick_up_num99.setVisibility(View.INVISIBLE);
                                    tv_pick_up_num.setText("0");
                                }
                            } else {
                                tv_pick_up_num.setVisibility(View.INVISIBLE);
                                tv_pick_up_num99.setVisibility(View.INVISIBLE);
                                tv_pick_up_num.setText("0");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The failure handling is wrapped so any exception while updating the
                            // badge or showing the message is only printed.
                            try {
                                tv_pick_up_num.setVisibility(View.INVISIBLE);
                                tv_pick_up_num99.setVisibility(View.INVISIBLE);
                                tv_pick_up_num.setText("0");
                                ((BaseActivity) getActivity()).showMessage("网络通信异常,请重试");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 加载失败、网络异常时显示该界面
     */
    public void setErrorView() {
        ll_progressBar.setVisibility(View.VISIBLE);
        dialog_view.setVisibility(View.GONE);
        ll_error.setVisibility(View.VISIBLE);
        rl_content.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when goodsFromBean is null.
        if (goodsFromBean != null) {
            switch (view.getId()) {
                case R.id.tv_get_goods_info:
                    if (!NetUtil.isConnect(getContext())) {
                        ((BaseActivity) getActivity()).showMessage("当前网络不可用,请检查网络");
                    }
                    break;
                case R.id.tv_goods_info_drugstore:
                    Intent intent = new Intent(getActivity(), StoreActivity.class);
                    intent.putExtra("goodsId",goodsFromBean.getGoods_id());
                    startActivity(intent);

                    break;
                case R.id.tv_product_info_drugstore:
                    Intent intentSeckill = new Intent(getActivity(), StoreActivity.class);
                    intentSeckill.putExtra("goodsId", goodsFromBean.getGoods_id());
                    startActivity(intentSeckill);

                    break;
                case R.id.iv_minus:
                    // At 1 the minus icon is greyed and the quantity stays; with a promotion
                    // selected, 1 is sent to checkPromotionInfo again so the server can answer
                    // with a tip.
                    if (buy_num == 1) {
                        iv_dec.setBackgroundResource(R.drawable.jianhaohuise);
                        if (market_Id_selected != null && !"".equals(market_Id_selected)) {
                            checkPromotionInfo(goodsId, buy_num, market_Id_selected);
                        }
                    } else {
                        // With a promotion the decrement waits for checkPromotionInfo, which
                        // commits buy_num only on a "1" result; without one, the counter and
                        // buy_num drop by one at once, for example from 3 to 2.
                        if (market_Id_selected != null && !"".equals(market_Id_selected)) {
                            checkPromotionInfo(goodsId, buy_num - 1, market_Id_selected);
                        } else {
                            tv_num_buy.setText("" + (Integer.parseInt(tv_num_buy.getText().toString().trim()) - 1));
                            buy_num = Integer.parseInt(tv_num_buy.getText().toString());
                        }

                        // In the promotion path buy_num still holds the old value here, because
                        // the check answers later, so the grey icon reflects the quantity before
                        // the change.
                        if (buy_num == 1) {
                            iv_dec.setBackgroundResource(R.drawable.jianhaohuise);
                        }
                    }
                    break;
                case R.id.iv_plus:
                    // The minus icon turns active as soon as plus is pressed, and buy_num is
                    // re-read from the counter text before any change.
                    iv_dec.setBackgroundResource(R.drawable.jianhaolangse);

                    buy_num = Integer.parseInt(tv_num_buy.getText().toString());
                    boolean isChange = false;
                    if (market_Id_selected != null && !"".equals(market_Id_selected)) {
                        checkPromotionInfo(goodsId, buy_num + 1, market_Id_selected);

                    } else {
                        // Without a promotion, the cap is the stock count, or 100 when stock is
                        // unknown. A counter above the cap is first clamped to it, then
                        // incremented only while below it. Example: stock "5" and counter 4 gives
                        // 5; a further tap keeps 5.
                        if (kucunStr != null && !kucunStr.equals("")) {
                            int maxNum = Integer.parseInt(kucunStr);
                            if (!tv_num_buy.getText().toString().trim().equals("")) {
                                if (Double.parseDouble(tv_num_buy.getText().toString().trim()) > maxNum && !isChange) {

                                    tv_num_buy.setText("" + kucunStr);
                                    buy_num = Integer.parseInt(tv_num_buy.getText().toString());

                                }
                            }
                            if (buy_num < maxNum) {
                                tv_num_buy.setText("" + (Integer.parseInt(tv_num_buy.getText().toString().trim()) + 1));
                            } else {
                                tv_num_buy.setText("" + Integer.parseInt(tv_num_buy.getText().toString().trim()));
                            }

                        } else {
                            int maxNum = 100;
                            if (!tv_num_buy.getText().toString().trim().equals("")) {
                                if (Double.parseDouble(tv_num_buy.getText().toString().trim()) > maxNum && !isChange) {

                                    tv_num_buy.setText("100");
                                    buy_num = Integer.parseInt(tv_num_buy.getText().toString());

                                }
                            }
                            if (buy_num < maxNum) {
                                tv_num_buy.setText("" + (Integer.parseInt(tv_num_buy.getText().toString().trim()) + 1));
                            } else {

                                tv_num_buy.setText("" + Integer.parseInt(tv_num_buy.getText().toString().trim()));
                            }

                        }
                    }
                    // buy_num follows the counter text. In the promotion path the text has not
                    // changed yet, so buy_num keeps its value until checkPromotionInfo commits the
                    // new one.
                    buy_num = Integer.parseInt(tv_num_buy.getText().toString());
                    break;
                case R.id.btn_purchase:
                    // Purchase needs a logged-in member and non-zero stock, then opens the order
                    // screen with rightNow_score "1", the committed buy_num and the selected
                    // promotion and package ids.
                    if (MainActivity.mem == null) {
                        toLogin();
                        return;
                    }
                    if ("0".equals(kucunStr)) {
                        ((BaseActivity) getActivity()).showMessage("库存不足");
                        return;
                    }

                    MemberFormBean file = (MemberFormBean) FileUtil.getFile(getContext(), "memberFormBean");
                    Intent intent1 = new Intent(getActivity(), OrderEnsureActivity.class);
                    intent1.putExtra("good_id_once", goodsFromBean.getGoods_id());
                    intent1.putExtra("rightNow_score", "1");
                    intent1.putExtra("buy_num", buy_num + "");
                    intent1.putExtra("market_id", market_Id_selected);
                    intent1.putExtra("package_id", package_id);
                    startActivity(intent1);
                    break;
                case R.id.iv_shoppingcar:
                    if (MainActivity.mem == null) {
                        LoginActivity.tourist = true;
                        LoginActivity.needSkipOrder = "shoppingcar";
                        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                        mIntent.putExtra("toLogIn", "ShoppingCar");
                        startActivity(mIntent);
                    } else {
                        ((BaseActivity) getActivity()).startShoppingCarActivity();
                    }
                    break;
            }
        }
    }

    private void addShopcartInfo(String goodId, String goods_qty) {
        // Sends no request itself: it starts the shared timer, whose onFinish sends the add for
        // goodsFromBean's id.
        timer.start();
    }

    private boolean isOne = true;
    /**
     * Timer(300) from the app's util package. onFinish receives a count num and the request
     * quantity is buy_num * num; for example buy_num 2 and num 3 send "6".
     */
    Timer timer = new Timer(300) {
        @Override
        public void onFinish(int num) {
            addShopCartNet(goodsFromBean.getGoods_id(), "" + buy_num * num, true);
        }
    };

    private void addShopCartNet(String goodId, String goods_qty, boolean isDialog) {
        MemberFormBeanObservable.getMemberObservable(getContext()).concatMap(new Function<MemberFormBean, ObservableSource<MemberShopcartDto>>() {
            @Override
            public ObservableSource<MemberShopcartDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                // The member comes from MemberFormBeanObservable and is chained into the add
                // request with concatMap; while isOne is true, package_id is sent as null.
                return isOne ? RetrofitFactory.getApi(ShoppingCarApi.class).addShopcartInfo(memberFormBean.getMem_id(), "android", goodId, goods_qty, null) :
                        RetrofitFactory.getApi(ShoppingCarApi.class).addShopcartInfo(memberFormBean.getMem_id(), "android", goodId, goods_qty, package_id);
            }
        }).compose(RxSchedulers.io_main())
                .subscribe(new LifeCycleObserver<MemberShopcartDto>(this) {
                    @Override
                    public void onStart() {
                        // The loading dialog is shown only when isDialog is true; onNext and
                        // onError both dismiss it.
                        if (isDialog) {
                            ((BaseActivity) getActivity()).createLoadingDialog(getContext(), "请稍后...", false);
                        }
                    }

                    @Override
                    public void onNext(@NonNull MemberShopcartDto memberShopcartDto) {

                        try {
                            ((BaseActivity) getActivity()).dismisProgressDialog();
                            // Success refreshes this screen's badge and asks ShoppingCarFragment
                            // to reload; failure shows the server's tip, or the generic network
                            // text when there is none. The same choice is repeated in the catch so
                            // an exception while updating still produces a message.
                            if ("1".equals(memberShopcartDto.getResultFlag())) {
                                queryMemberShopcart();
                                ShoppingCarFragment.reLoad();
                                ((BaseActivity) getActivity()).showMessage("添加购物车成功", 0, R.drawable.icon_ok);
                            } else if (memberShopcartDto != null && !CommonUtils.isEmpty(memberShopcartDto.getResultTips())) {
                                ((BaseActivity) getActivity()).showMessage(memberShopcartDto.getResultTips(), 0, R.drawable.icon_wrong);
                            } else {
                                ((BaseActivity) getActivity()).showMessage(HttpConstant.ERROR_NET, 0, R.drawable.icon_wrong);
                            }
                        } catch (Exception e) {
                            BaseApplication.logError(e);
                            if (memberShopcartDto != null && !CommonUtils.isEmpty(memberShopcartDto.getResultTips())) {
                                ((BaseActivity) getActivity()).showMessage(memberShopcartDto.getResultTips(), 0, R.drawable.icon_wrong);
                            } else {
                                ((BaseActivity) getActivity()).showMessage(HttpConstant.ERROR_NET, 0, R.drawable.icon_wrong);
                            }
                        }


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        try {
                            ((BaseActivity) getActivity()).dismisProgressDialog();
                            ((BaseActivity) getActivity()).showMessage(HttpConstant.ERROR_NET);
                        } catch (Exception ex) {
                            BaseApplication.logError(ex);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Destroys the timer before the views go; its onFinish calls addShopCartNet, which uses
        // this fragment's activity and views.
        timer.destory();
        super.onDestroyView();
    }

    /**
     * Receives the UI updates posted by this fragment's callbacks and by goodsUpdata, keyed by
     * msg.what; obj carries the JSON or text payload for each case.
     */
    public class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NET_ERROR:
                    showVis();
                    rl_info_error.setVisibility(View.VISIBLE);
                    break;
                case WEBVIEW_RENOVATE:
                    try {
                        String urlData = (String) msg.obj;
                        // An empty payload hides the picture-and-text section and shows the empty
                        // view; any other payload is loaded further down.
                        if ("".equals(urlData)) {
                            rl_product_info_photo_text.setVisibility(View.GONE);
                            info_webView.setVisibility(View.GONE);
                            ll.setVisibility(View.GONE);
                            ll_none.setVisibility(View.VISIBLE);
                        } else {
                            ll_none.setVisibility(View.GONE);
                            rl_product_info_photo_text.setVisibility(View.VISIBLE);
                            info_webView.setVisibility(View.VISIBLE);
                            ll.setVisibility(View.VISIBLE);
                        }
                        // Zoom and layout settings are written twice: the density block below
                        // turns zoom off and switches to NARROW_COLUMNS, so those are the final
                        // values whenever an activity is attached. Without an activity nothing is
                        // loaded.
                        WebSettings webSettings = info_webView.getSettings();
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webSettings.setDisplayZoomControls(false);
                        webSettings.setJavaScriptEnabled(true); // 设置支持javascript
                        webSettings.setAllowFileAccess(true); // 设置可以访问文件
                        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
                        webSettings.setSupportZoom(true); // 设置出现缩放工具
                        webSettings.setLoadWithOverviewMode(true);
                        DisplayMetrics metrics = new DisplayMetrics();

                        if (getActivity() != null) {
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            int mDensity = metrics.densityDpi;
                            // Picks the default zoom from screen density: 240 dpi, XHIGH and TV
                            // get FAR, 160 dpi gets MEDIUM, 120 dpi gets CLOSE, and any other
                            // density gets MEDIUM.
                            if (mDensity == 240) {

                                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

                            } else if (mDensity == 160) {

                                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

                            } else if (mDensity == 120) {

                                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

                            } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {

                                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                            } else if (mDensity == DisplayMetrics.DENSITY_TV) {

                                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                            } else {
                                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                            }
                            webSettings.setBuiltInZoomControls(false);
                            webSettings.setSupportZoom(false);
                            webSettings.setDisplayZoomControls(false);
                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

                            // A payload containing ".html" is treated as a URL; anything else is
                            // rendered as inline HTML with no base URL. Any exception in this case
                            // is swallowed.
                            if (urlData.contains(".html")) {
                                info_webView.loadUrl(urlData);
                            } else {
                                info_webView.loadDataWithBaseURL(null, urlData, "text/html", "utf-8", null);
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case QUERY_TYPE_RECOMMEND_GOODS:
                    try {
                        Log.i("asd", "QUERY_TYPE_RECOMMEND_GOODS:" + QUERY_TYPE_RECOMMEND_GOODS);
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        JSONArray ja = jsonObject.getJSONArray("goodsFormListBeans");
                        Gson gson = new Gson();
                        // A non-empty result replaces the preset rows and installs a new adapter.
                        // An empty one hides the list but not its section header, while a parse
                        // error hides both.
                        if (ja.length() >= 1) {
                            listGoodsRecommend.clear();
                            lv_info_recommend.setVisibility(View.VISIBLE);
                            rl_product_info_recommend.setVisibility(View.VISIBLE);
                            for (int i = 0; i < ja.length(); i++) {
                                GoodsFormBean goodsFormBean = gson.fromJson(ja.get(i).toString(), GoodsFormBean.class);

                                listGoodsRecommend.add(goodsFormBean);
                            }
                            infoAdapter = new InfoAdapter(getContext(), listGoodsRecommend);
                            lv_info_recommend.setAdapter(infoAdapter);
                        } else {
                            lv_info_recommend.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        BaseApplication.logError(e);
                        lv_info_recommend.setVisibility(View.GONE);
                        rl_product_info_recommend.setVisibility(View.GONE);
                    }
                    break;
                case GOODS_RENOVATE:

                    goodsUpdata((String) msg.obj);
                    break;
                case INSTRUCTIONS:
                    String context = (String) msg.obj;
                    String b = context;
                    try {

                        // The bracket parser runs first. Exceptions are only logged, so data can
                        // keep its previous rows, and IAdapter shows nothing while it is null.
                        data = stripHtml(b);

                        // The line-based parser is used only when the bracket parser yields
                        // nothing or a single row without a title.
                        if (data == null || data.size() == 0 || (data.size() == 1 && "".equals(data.get(0).getTitle()))) {
                            List<InstructionBean> pcData = stripHtmlPC(context);
                            if (pcData != null) {
                                data = pcData;
                            }
                        }
                    } catch (Exception e) {
                        Log.i("asd", "error line 1657:" + e.toString());
                    }

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
//设置布局管理器
                    layoutManager.setSmoothScrollbarEnabled(true);
                    layoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(layoutManager);
                    // A new layout manager and adapter are installed on each INSTRUCTIONS message;
                    // nested scrolling and focus are turned off for the list.
                    recyclerView.setHasFixedSize(true);
//设置嵌套滚动
                    recyclerView.setNestedScrollingEnabled(false);

                    recyclerView.setFocusable(false);
                    recyclerView.setLayoutManager(layoutManager);
//设置Adapter
                    recyclerView.setAdapter(new IAdapter());


                    break;
                case SHOUCANG_OK:
                    ((BaseActivity) getActivity()).showMessage("添加收藏成功", 0, R.drawable.icon_ok);
                    break;
                case SHOUCANG_FAIL:
                    ((BaseActivity) getActivity()).showMessage("添加收藏失败");
                    break;
                case SHOUCANG_CANCEL:
                    ((BaseActivity) getActivity()).showMessage("取消收藏成功", 0, R.drawable.icon_ok);
                    break;
                case VIEW_RENOVATE:
                    String j = (String) msg.obj;

                    try {
                        Log.i("asd", "评论:" + j);
                        // Comment payload: evaluateCount fills the count label and
                        // evaluateFormBeans the list. An empty list hides the whole comment
                        // section, and so does a parse error.
                        JSONObject jsonObject = new JSONObject(j);
                        goods_comment_num.setText("累计评论(" + jsonObject.get("evaluateCount") + ")");
                        JSONArray ja = jsonObject.getJSONArray("evaluateFormBeans");
                        Gson gson = new Gson();
                        listEvaluateFormBeans = new ArrayList<>();
                        for (int i = 0; i < ja.length(); i++) {
                            EvaluateFormBean evaluateFormBean = gson.fromJson(ja.get(i).toString(), EvaluateFormBean.class);
                            listEvaluateFormBeans.add(evaluateFormBean);
                        }
                        commentListAdapter.listEvaluateFormBeans = listEvaluateFormBeans;
                        if (null != commentListAdapter.listEvaluateFormBeans) {
                            if (commentListAdapter.listEvaluateFormBeans.size() > 0) {
                                goods_comment_list.setVisibility(View.VISIBLE);
                                goods_comment_v.setVisibility(View.VISIBLE);
                                goods_comment_num.setVisibility(View.VISIBLE);
                                rl_info_comment.setVisibility(View.VISIBLE);
                                goods_add_comment.setVisibility(View.VISIBLE);
                            } else {
                                goods_comment_list.setVisibility(View.GONE);
                                goods_comment_v.setVisibility(View.GONE);
                                goods_comment_num.setVisibility(View.GONE);
                                rl_info_comment.setVisibility(View.GONE);
                                goods_add_comment.setVisibility(View.GONE);
                            }
                        }
                        commentListAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        BaseApplication.logError(e);
                        goods_comment_list.setVisibility(View.GONE);
                        goods_comment_v.setVisibility(View.GONE);
                        goods_comment_num.setVisibility(View.GONE);
                        rl_info_comment.setVisibility(View.GONE);
                        goods_add_comment.setVisibility(View.GONE);
                    }

                    break;
                // what 1 carries a plain text to show as a message.
                case 1:
                    String string = (String) msg.obj;
                    ((BaseActivity) getActivity()).showMessage(string);
                    break;
            }
        }
    }

    public void goodsUpdata(String dto) {
        // Hides the loading and error panels and enables purchase and add-to-cart, which initView
        // left disabled.
        ll_progressBar.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        btn_purchase.setFocusable(true);
        btn_purchase.setEnabled(true);
        btn_add_shoppingcar.setFocusable(true);
        btn_add_shoppingcar.setEnabled(true);
        try {
            JSONObject jsonObject = new JSONObject(dto);

            // 轮播图
            JSONArray jsonArray = jsonObject.getJSONArray("advertImgFormBeans1");
            // Carousel URLs come from each entry's ad_img_url in advertImgFormBeans1; the carousel
            // is only set up near the end, after the instructions are posted.
            String[] img_urls = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                img_urls[i] = ((JSONObject) jsonArray.get(i)).getString("ad_img_url");
            }

            // is_Prescription: "0" hides the hint and badge, "1" shows the rx badge and swaps
            // purchase and cart for btn_add_rx, "2" and "3" show the two OTC badges; any other
            // value changes nothing.
            String rxOtc = jsonObject.getString("is_Prescription");
            String isDown = jsonObject.getString("isDown");
            switch (rxOtc) {
                case "0":
                    tv_product_hint.setVisibility(View.GONE);
                    iv_promotion_rt.setVisibility(View.GONE);
                    break;
                case "1":
                    iv_promotion_rt.setVisibility(View.VISIBLE);
                    iv_promotion_rt.setBackgroundResource(R.drawable.rx);
                    btn_add_shoppingcar.setVisibility(View.GONE);
                    btn_purchase.setVisibility(View.GONE);
                    btn_add_rx.setVisibility(View.VISIBLE);//是处方药但是有货
                    // Prescription products open ProductWebViewActivity for goodsId, after login
                    // when no member id is stored.
                    btn_add_rx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");
                            if (memberFormBean == null || TextUtils.isEmpty(memberFormBean.getMem_id())) {
                                toLogin();
                            } else {
                                Intent intent = new Intent(getActivity(), ProductWebViewActivity.class);
                                intent.putExtra("goodsId", goodsId);
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case "2":
                    tv_product_hint.setVisibility(View.GONE);
                    iv_promotion_rt.setVisibility(View.VISIBLE);
                    iv_promotion_rt.setBackgroundResource(R.drawable.otc_red);
                    break;
                case "3":
                    tv_product_hint.setVisibility(View.GONE);
                    iv_promotion_rt.setVisibility(View.VISIBLE);
                    iv_promotion_rt.setBackgroundResource(R.drawable.otc_green);
                    break;
            }

            // The checks run in this order so later ones win: off-shelf (isDown "1") replaces the
            // buttons with btn_add_rx2, and zero stock then replaces everything with btn_add_rx3.
            // Example: an off-shelf prescription product with stock "0" ends with only btn_add_rx3
            // visible.
            if (isDown.equals("1")) {
                btn_add_shoppingcar.setVisibility(View.GONE);
                btn_purchase.setVisibility(View.GONE);
                btn_add_rx.setVisibility(View.GONE);
                btn_add_rx2.setVisibility(View.VISIBLE);
            }
            // The logo is fetched once per instance; the bitmap arrives asynchronously and only
            // serves the cart animation.
            if (bitmap == null) {

                ImageLoader.getInstance().loadImage(jsonObject.getString("productLogo"),
                        options, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {
                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1,
                                                        FailReason arg2) {
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1,
                                                          Bitmap arg2) {
                                bitmap = arg2;

                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {
                            }
                        });

            }
            // 收藏
            if ("1".equals(jsonObject.getString("is_Collection"))) {
                shoucangType = 1;
                iv_shoucang_choice
                        .setBackgroundResource(R.drawable.shoucang_choice);
            } else {
                shoucangType = 0;
                iv_shoucang_choice
                        .setBackgroundResource(R.drawable.shoucang_default);
            }
            tv_goods_type.setText("" + jsonObject.getString("norm_Name"));
            if (jsonObject.has("manufacturer")) {
                brand_tv.setText(jsonObject.getString("manufacturer"));
            } else {
                brand_tv.setText("");
            }
            // kucunStr is shared with the quantity controls and the buy buttons; a missing
            // productStock key throws and ends goodsUpdata early.
            kucunStr = jsonObject.getString("productStock");
            if (kucunStr != null && !kucunStr.equals("")) {
                if (kucunStr.equals("0")) {
                    btn_add_shoppingcar.setVisibility(View.GONE);
                    btn_purchase.setVisibility(View.GONE);
                    btn_add_rx.setVisibility(View.GONE);
                    btn_add_rx2.setVisibility(View.GONE);
                    btn_add_rx3.setVisibility(View.VISIBLE);
                }
            }
            if (jsonObject.getString("busName") != null && !jsonObject.getString("busName").equals("")) {
                tv_goods_info_drugstore.setText(jsonObject.getString("busName"));
            } else {
                tv_goods_info_drugstore.setText("药店信息");
            }
            if (jsonObject.has("approval_num")) {
                info_goods_detail.setText(jsonObject.getString("approval_num"));
            }
            // Tapping the approval number opens IndexWebViewActivity on a fixed URL, the same for
            // every product.
            info_goods_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent Intent = new Intent(getContext(), IndexWebViewActivity.class);
                    Intent.putExtra("url", "http://app2.sfda.gov.cn/datasearchp/gzcxSearch.do?searchcx=%E8%8D%AF%E5%93%81%E6%9F%A5%E8%AF%A2&optionType=V1&formRender=cx");
                    Intent.putExtra("name", "信息");
                    startActivity(Intent);
                }
            });
            if (jsonObject.has("productFunctions")) {
                productFunctionsMax = jsonObject.getString("productFunctions");
                // The collapsed form is up to 16 characters plus a 4-character link. Example: a
                // 20-character text keeps characters 0 to 15, and the span covers positions 16 to
                // 19 of the shown string.
                if (productFunctionsMax.length() <= 16) {
                    productFunctionsMin = productFunctionsMax;
                } else {
                    productFunctionsMin = "";
                    for (int i = 0; i < 16; i++) {
                        productFunctionsMin += productFunctionsMax.charAt(i);
                    }

                }
                isSpread = false;
                SpannableString spanableInfo = new SpannableString(productFunctionsMin + "更多作用");
                spanableInfo.setSpan(new Clickable(clickListener), productFunctionsMin.length(), productFunctionsMin.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                productFunctions.setText(spanableInfo);
                //加了下面那句之后才会变色，否则还是黑色，并且如果字数多了，点击事件都无效，是个坑，记住了
                productFunctions.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Without promotions the mall price is the main price; with promotions productInfo has
            // already set it from the first promotion.
            JSONArray jsonArray1 = jsonObject.getJSONArray("advertImgFormBeans");
            if (jsonArray1 == null || jsonArray1.length() == 0) {
                info_goods_m.setText("￥" + CommUtils.decimalFormat_(jsonObject.getString("mall_Mobile_Price")));
                tv_origin_price.setVisibility(View.GONE);
            }
            commonPrice = "" + CommUtils.decimalFormat_(jsonObject.getString("mall_Mobile_Price"));

            try {
                tv_market_price.getPaint().setAntiAlias(true);
                tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


                // The reference market price is shown only when it is present, non-zero and above
                // commonPrice; for example 39.9 against 29.9 shows it, while 29.9 against 29.9
                // blanks it. Any parse failure also blanks it.
                if (jsonObject.has("referenceMarketPrice")) {

                    String m = jsonObject.getString("referenceMarketPrice");
                    if (m != null && !"".equals(m)) {
                        float marketPrice = Float.parseFloat(m);
                        if (marketPrice != 0) {
                            if (marketPrice - Float.parseFloat(commonPrice) > 0) {
                                tv_market_price.setText("市场价:" + CommUtils.decimalFormat_(jsonObject.getString("referenceMarketPrice")));
                            } else {
                                tv_market_price.setText("");
                            }
                        } else {
                            tv_market_price.setText("");
                        }
                    } else {
                        tv_market_price.setText("");
                    }
                } else {
                    tv_market_price.setText("");
                }

            } catch (Exception e){
                tv_market_price.setText("");
            }

            tv_goodsinfo_saleqty.setText("月销" + jsonObject.getString("actual_Sales") + "笔");
            if (!"".equals(jsonObject.getString("product_Name"))) {
                product_goods_name.setText(jsonObject.getString("product_Name"));
            }
            // description goes to InstructionsFragment as WEBVIEW_RENOVATE when that fragment's
            // handler exists; this fragment's own WEBVIEW_RENOVATE case is not fed from here.
            Message msg = new Message();
            msg.what = WEBVIEW_RENOVATE;
            msg.obj = jsonObject.getString("description");
            if (InstructionsFragment.mHandler != null)
                InstructionsFragment.mHandler.sendMessage(msg);

            content = jsonObject.getString("instructions");
            Message message = new Message();
            message.what = INSTRUCTIONS;
            message.obj = content;
            if (InstructionsFragment.mHandler != null)
                InstructionsFragment.mHandler.sendMessage(message);
            // The same instructions text is posted to this fragment's handler, where the
            // INSTRUCTIONS case parses it into table rows.
            Message message2 = new Message();
            message2.what = INSTRUCTIONS;
            message2.obj = content;
            productInfoHandler.sendMessage(message2);
            // Recommended goods are requested only after everything above parsed; a JSONException
            // earlier in this method skips this request, the carousel, hiding the error panel and
            // the points row.
            queryTypeRecommendGoods(goodsId);

            if ((img_urls != null) && (img_urls.length > 0)) {
                setAdvImag(img_urls);
            }
            rl_info_error.setVisibility(View.GONE);
            // With a promotion selected the points row is hidden and jifen_tv2 shown. Otherwise
            // points appear only when isGiveScoreProduct is "1" and giveValue is not "0": giveType
            // "1" shows a multiplier, so giveValue 2 gives "+2倍", and any other type shows "+2".
            if (market_Id_selected != null && !market_Id_selected.equals("")) {
                jifen_re.setVisibility(View.GONE);//有套餐的隐藏积分
                jifen_tv2.setVisibility(View.VISIBLE);
            } else {
                if (jsonObject.getString("isGiveScoreProduct").equals("1")) {
                    if (jsonObject.getString("giveType").equals("1")) {
                        if (jsonObject.getString("giveValue").equals("0")) {
                            jifen_re.setVisibility(View.GONE);
                            jifen_tv2.setVisibility(View.GONE);
                        } else {
                            jifen_re.setVisibility(View.VISIBLE);
                            jifen_tv2.setVisibility(View.GONE);
                            jifen_tv.setText("+" + jsonObject.getString("giveValue") + "倍");
                        }
                    } else {
                        if (jsonObject.getString("giveValue").equals("0")) {
                            jifen_re.setVisibility(View.GONE);
                            jifen_tv2.setVisibility(View.GONE);

                        } else {
                            jifen_re.setVisibility(View.VISIBLE);
                            jifen_tv2.setVisibility(View.GONE);
                            jifen_tv.setText("+" + jsonObject.getString("giveValue"));
                        }
                    }
                } else {
                    jifen_re.setVisibility(View.GONE);
                    jifen_tv2.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            Log.i("asd", "" + e.toString());
        }
    }

    /**
     * 浏览商品
     */
    public void productLook(String goodsId) {

        // Records the view for the member; the response is ignored, and offline state or thrown
        // errors are only logged.
        if (NetUtil.isConnect(getActivity())) {
            try {
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(getContext(), "memberFormBean");

                RetrofitFactory.getApi(PersonalCenterApi.class).productLook(goodsId, memberFormBean.getMem_id())
                        .compose(RxSchedulers.io_main())
                        .subscribe(new LifeCycleObserver<BrowseGoodsDto>(this) {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onNext(@NonNull BrowseGoodsDto flashSales) {


                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } catch (Exception e) {
                Log.i("asd", "错误2 :" + e);
            }
        } else {
            Log.i("asd", "网络错误 ");
        }
    }

    /**
     * 查询秒杀商品
     */
    private void queryFlashSalesIndex(String goodsId) {

        // Starts the detail load. A "1" flag with a non-empty goods name switches to the flash
        // sale layout and countdown; a "1" flag without a name restores the normal layout with 10
        // dp margins on the package row; any other flag, exception or error hides the flash sale
        // section. Each path ends by calling productInfo with isSecKill already set. Offline, only
        // a log line is written and productInfo is not called.
        if (NetUtil.isConnect(getActivity())) {
            try {
                RetrofitFactory.getApi(IndexApi.class).queryFlashSalesProductDetail(goodsId)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new LifeCycleObserver<FlashSalesDto>(this) {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onNext(@NonNull FlashSalesDto flashSales) {
                                try {
                                    if ("1".equals(flashSales.getResultFlag())) {
                                        flashSalesDto = flashSales;
                                        if (!"".equals(flashSalesDto.getGoodsName())) {
                                            Gson gson = new Gson();
                                            Log.i("asd", "queryFlashSalesIndex 返回:" + gson.toJson(flashSalesDto));
                                            tv_sec_kill_price.setText("¥" + CommUtils.decimalFormat_(flashSalesDto.getActivityPrice().toString()));
                                            tv_commonprice_inseckill.setText("¥" + CommUtils.decimalFormat_("" + flashSalesDto.getCurrentPrice()));
                                            RelativeLayout.LayoutParams layoutParams
                                                    = (RelativeLayout.LayoutParams) ll_package_promotion.getLayoutParams();

                                            ll_package_promotion.setLayoutParams(layoutParams);
                                            ll_sec_skill.setVisibility(View.VISIBLE);
                                            info_goods_m.setVisibility(View.GONE);
                                            tv_market_price.setVisibility(View.GONE);
                                            tv_goodsinfo_saleqty.setVisibility(View.GONE);
                                            tv_seckill_goods_info_drugstore.setVisibility(View.VISIBLE);
                                            tv_seckill_goods_instructions.setVisibility(View.GONE);
                                            rl_promotions.setVisibility(View.VISIBLE);
                                            // fristPageDto reads flashSalesDto, assigned above, so
                                            // it has to stay after that assignment.
                                            fristPageDto();
                                            isSecKill = true;
                                        } else {
                                            isSecKill = false;
                                            RelativeLayout.LayoutParams layoutParams
                                                    = (RelativeLayout.LayoutParams) ll_package_promotion.getLayoutParams();
                                            layoutParams.setMargins(Util.dp2px(10.0F), Util.dp2px(10.0F), 0, 0);
                                            ll_package_promotion.setLayoutParams(layoutParams);
                                            ll_sec_skill.setVisibility(View.GONE);
                                            info_goods_m.setVisibility(View.VISIBLE);
                                            tv_market_price.setVisibility(View.VISIBLE);
                                            tv_goodsinfo_saleqty.setVisibility(View.VISIBLE);
                                            tv_seckill_goods_info_drugstore.setVisibility(View.GONE);
                                            tv_seckill_goods_instructions.setVisibility(View.GONE);
                                            rl_promotions.setVisibility(View.GONE);
                                        }
                                        productInfo(goodsId);
                                    } else {
                                        isSecKill = false;
                                        ll_sec_skill.setVisibility(View.GONE);
                                        tv_seckill_goods_info_drugstore.setVisibility(View.GONE);
                                        tv_seckill_goods_instructions.setVisibility(View.GONE);
                                        productInfo(goodsId);
                                    }
                                } catch (Exception e) {
                                    isSecKill = false;
                                    com.zalrelor.user.BaseApplication.logError(e);
                                    ll_sec_skill.setVisibility(View.GONE);
                                    productInfo(goodsId);
                                }


                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                isSecKill = false;
                                ll_sec_skill.setVisibility(View.GONE);
                                productInfo(goodsId);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } catch (Exception e) {
                Log.i("asd", "line 1969 错误 :" + e.toString());
            }
        } else {
            Log.i("asd", "网络错误 ");
        }

    }
    public void checkPromotionInfo(String goodsId, int buy_numT, String market_Id_selected) {
        // Asks the server whether buy_numT is allowed under the selected promotion. Only a "1"
        // result commits it to buy_num and the counter; otherwise the server's tip is shown and
        // the old quantity stays. Example: buy_num 3 and plus sends 4, which becomes the quantity
        // only if accepted.
        RetrofitFactory.getApi(IndexApi.class).checkPromotionInfo(goodsId, "" + buy_numT, market_Id_selected)
                .compose(RxSchedulers.io_main())
                .subscribe(new LifeCycleObserver<GoodsDto1>(this) {
                    @Override
                    public void onStart() {
                        ((BaseActivity) getActivity()).createLoadingDialog(getActivity());
                    }

                    @Override
                    public void onNext(@NonNull GoodsDto1 goodsDto) {
                        ((BaseActivity) getActivity()).dismisProgressDialog();
                        Gson gson2 = new Gson();
                        String string = gson2.toJson(goodsDto);
                        Log.i("asd", "商品详情:" + string);
                        try {
                            if ("1".equals(goodsDto.getResultFlag())) {
                                buy_num = buy_numT;
                                tv_num_buy.setText("" + buy_numT);
                            } else {
                                ((BaseActivity) getActivity()).showMessage(goodsDto.getResultTips());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseApplication.logError(e);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseActivity) getActivity()).dismisProgressDialog();
                        ((BaseActivity) getActivity()).showMessage("校验促销活动接口异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void checkPromotionInfo(String goodsId, int buy_numT, String market_Id_selected, EditText editText) {
        // Same check, but on success it also writes the accepted quantity into the dialog's field
        // so the field and the counter agree.
        RetrofitFactory.getApi(IndexApi.class).checkPromotionInfo(goodsId, "" + buy_numT, market_Id_selected)
                .compose(RxSchedulers.io_main())
                .subscribe(new LifeCycleObserver<GoodsDto1>(this) {
                    @Override
                    public void onStart() {
                        ((BaseActivity) getActivity()).createLoadingDialog(getActivity());
                    }

                    @Override
                    public void onNext(@NonNull GoodsDto1 goodsDto) {
                        ((BaseActivity) getActivity()).dismisProgressDialog();
                        Gson gson2 = new Gson();
                        String string = gson2.toJson(goodsDto);
                        Log.i("asd", "商品详情:" + string);
                        try {
                            if ("1".equals(goodsDto.getResultFlag())) {
                                buy_num = buy_numT;
                                tv_num_buy.setText("" + buy_numT);
                                editText.setText("" + buy_num);
                            } else {
                                ((BaseActivity) getActivity()).showMessage(goodsDto.getResultTips());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseApplication.logError(e);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ((BaseActivity) getActivity()).dismisProgressDialog();
                        ((BaseActivity) getActivity()).showMessage("校验促销活动接口异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Shows a quantity editor for the main counter. Cancel restores the text captured when the
     * dialog opened; confirm commits the field either directly or, with a promotion, through
     * checkPromotionInfo.
     */
    private void modfiyQuantityDialog(TextView editText) {
        MemberShopcartItemFormBean tag = (MemberShopcartItemFormBean) editText.getTag();
        final Dialog dialog = new Dialog(getActivity(), R.style.modfiy_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.quantity_cancelable_dialog);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // 取消按钮
        final String cancel = editText.getText().toString();
        Button tv_close = (Button) window.findViewById(R.id.btn_modfiy_cancel);
        tv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel puts back the original count and resets buy_num from it, undoing direct
                // changes the dialog's plus and minus made to the counter.
                editText.setText(cancel);
                buy_num = Integer.parseInt(cancel);
                dialog.dismiss();
            }

        });

        final EditText et_cart_modfiy_quantity = (EditText) window.findViewById(R.id.et_cart_modfiy_quantity);
        et_cart_modfiy_quantity.setText(editText.getText().toString());
        Button tv_comfirm = (Button) window.findViewById(R.id.btn_modfiy_comfirm);
        tv_comfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                buy_numTemp = Integer.parseInt(et_cart_modfiy_quantity.getText().toString());
                Log.i("asd", "buy_numTemp" + buy_numTemp);
                // With a promotion the typed value is only proposed to checkPromotionInfo; the
                // dialog closes right away and the counter changes later if the value is accepted.
                if (market_Id_selected != null && !"".equals(market_Id_selected)) {
                    checkPromotionInfo(goodsId, buy_numTemp, market_Id_selected);
                } else {
                    buy_num = Integer.parseInt(et_cart_modfiy_quantity.getText().toString());
                    editText.setText("" + buy_num);

                }
                dialog.dismiss();
            }
        });
        // Clamps typed values to the stock count, or 100 when stock is unknown, as the user types;
        // for example stock "20" and typing 25 turns the field into 20 and sets buy_num to 20.
        et_cart_modfiy_quantity.addTextChangedListener(new TextWatcher() {

            // Guards against re-entry: setText inside onTextChanged triggers this watcher again,
            // and the flag lets that nested call skip the clamp.
            private boolean isChange = false;

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (kucunStr != null && !kucunStr.equals("")) {
                    int maxNum = Integer.parseInt(kucunStr);
                    if (!et_cart_modfiy_quantity.getText().toString().trim().equals("")) {
                        if (Double.parseDouble(et_cart_modfiy_quantity
                                .getText().toString().trim()) > maxNum && !isChange) {
                            isChange = true;
                            et_cart_modfiy_quantity.setText("" + kucunStr);
                            buy_num = Integer
                                    .parseInt(et_cart_modfiy_quantity
                                            .getText().toString());
                            isChange = false;
                        }
                    }
                } else {
                    int maxNum = 100;
                    if (!et_cart_modfiy_quantity.getText().toString().trim().equals("")) {
                        if (Double.parseDouble(et_cart_modfiy_quantity
                                .getText().toString().trim()) > maxNum && !isChange) {
                            isChange = true;
                            et_cart_modfiy_quantity.setText("" + "100");
                            buy_num = Integer
                                    .parseInt(et_cart_modfiy_quantity
                                            .getText().toString());
                            isChange = false;
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // 增加商品数量
        ImageView iv_modfiy_plus = (ImageView) window
                .findViewById(R.id.iv_modfiy_plus);
        // Dialog plus has no cap of its own; the text watcher clamps the new value as soon as
        // setText runs, so buy_num is read after clamping. With a promotion, the check updates
        // both the dialog and the counter.
        iv_modfiy_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                buy_numTemp = Integer.parseInt(et_cart_modfiy_quantity.getText().toString());
                if (market_Id_selected != null && !"".equals(market_Id_selected)) {
                    checkPromotionInfo(goodsId, buy_numTemp + 1, market_Id_selected, et_cart_modfiy_quantity);

                } else {


                    et_cart_modfiy_quantity.setText("" + (buy_numTemp + 1));
                    buy_num = Integer.parseInt(et_cart_modfiy_quantity.getText().toString());
                    setEditTextEnd(et_cart_modfiy_quantity.getText().toString());
                }
            }
        });

        // 减少商品数量
        ImageView iv_modfiy_minus = (ImageView) window.findViewById(R.id.iv_modfiy_minus);

        iv_modfiy_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // Minus stops at 1; above it, the value is decremented directly or through the
                // promotion check, mirroring plus.
                if (Integer.parseInt(et_cart_modfiy_quantity.getText().toString()) == 1) {
                    et_cart_modfiy_quantity.setText("1");
                } else {
                    buy_numTemp = Integer.parseInt(et_cart_modfiy_quantity.getText().toString());
                    if (market_Id_selected != null && !"".equals(market_Id_selected)) {
                        checkPromotionInfo(goodsId, buy_numTemp - 1, market_Id_selected, et_cart_modfiy_quantity);

                    } else {
                        et_cart_modfiy_quantity.setText("" + (buy_numTemp - 1));
                        buy_num = Integer.parseInt(et_cart_modfiy_quantity.getText().toString());
                        setEditTextEnd(et_cart_modfiy_quantity.getText().toString());
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void setEditTextEnd(String str) {
        // Mirrors the dialog's value into the main counter at once for changes made without a
        // promotion.
        tv_num_buy.setText(str);
    }

    /**
     * Parses instruction markup into title and content rows, using 【 and 】 as section markers. The
     * markup is reduced to text first: </br> becomes a newline, tags are removed, &lt; and &gt;
     * are decoded, and plain spaces and &nbsp; are removed. Titles keep their brackets. Example:
     * "【A】xy【B】" yields ("【A】", "xy") and ("【B】", "暂无").
     */
    public List<InstructionBean> stripHtml(String content) {
        List<InstructionBean> list = new ArrayList<>();
        content = content.replaceAll("</br>", "\n");
        content = content.replaceAll("<p .*?>", "");
        // Tags are removed before "&lt;" and "&gt;" are decoded. This way, angle brackets that
        // were escaped in the source survive as text and are not treated as tags.
        content = content.replaceAll("\\<.*?>", "");
        // 处理转义字符
        content = content.replaceAll("&lt;", "<");
        content = content.replaceAll("&gt;", ">");
        // Removes only plain space characters; newlines from </br> stay, and trim removes them at
        // the ends of each row.
        content = content.replaceAll(" ", "");
        content = content.replaceAll("&nbsp;", "");
        StringBuilder sbfL = new StringBuilder();
        StringBuilder sbfR = new StringBuilder();
        // flag is -1 before the first 【, so any leading text is dropped; 1 inside a title; 2 on
        // the closing bracket; 3 in the content. Text without any 【 gives one row with an empty
        // title, which makes the INSTRUCTIONS case fall back to stripHtmlPC.
        int flag = -1;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c == '【')
                flag = 1;
            if (c == '】')
                flag = 2;
            switch (flag) {
                case 1:
                    // A new 【 closes the previous row only when both title and content are
                    // non-empty; a blank content is replaced by "暂无" first.
                    if (sbfL.length() > 0 && sbfR.length() > 0) {
                        if (sbfR.toString().trim().equals("\n") || sbfR.toString().trim().equals("")) {
                            sbfR.append("暂无");
                        }
                        InstructionBean instructionBean = new InstructionBean(sbfL.toString().trim(), sbfR.toString().trim());
                        list.add(instructionBean);
                        sbfL = new StringBuilder();
                        sbfR = new StringBuilder();
                    }
                    sbfL.append(c);
                    break;
                case 2:
                    sbfL.append(c);
                    flag = 3;
                    // An immediately following 【 means the section is empty, so "暂无" is put in
                    // now; otherwise the content would be empty at the next 【, the flush check
                    // would fail and both titles would merge into one row.
                    if (i + 1 < content.length() && content.charAt(i + 1) == '【') {
                        sbfR.append("暂无");
                    }
                    Log.i("asd", "lc:" + c);
                    break;
                case 3:
                    sbfR.append(c);
                    Log.i("asd", "rc:" + c);
                    break;
            }
        }
        // The last section is added after the loop, with the same "暂无" text for blank content.
        if (sbfR.toString().trim().equals("\n") || sbfR.toString().trim().equals("")) {
            sbfR.append("暂无");
        }
        InstructionBean instructionBean = new InstructionBean(sbfL.toString().trim(), sbfR.toString().trim());
        list.add(instructionBean);
        return list;

    }

    /**
     * Line-based fallback: after the same cleanup, each CRLF-separated line is split at the
     * full-width colon; the first part becomes the title and the rest, rejoined with colons, the
     * content. Example: "A：B：C" gives ("A", "B：C"). Returns null when the first line has no
     * content after a colon.
     */
    public List<InstructionBean> stripHtmlPC(String content) {
        List<InstructionBean> list = new ArrayList<>();
        content = content.replaceAll("</br>", "\n");
        content = content.replaceAll("<p .*?>", "");
        content = content.replaceAll("\\<.*?>", "");
        // 处理转义字符
        content = content.replaceAll("&lt;", "<");
        content = content.replaceAll("&gt;", ">");
        content = content.replaceAll(" ", "");
        content = content.replaceAll("&nbsp;", "");
        // Splits only on CRLF; newlines produced from </br> are single \n and do not start new
        // rows.
        String[] sa = content.split("\r\n");
        int flag = -1;
        int flagR = -1;
        for (int i = 0; i < sa.length; i++) {

            Log.i("asd", "=============:" + sa[i]);
            String[] sblr = sa[i].split("：");
            StringBuilder sbfL = new StringBuilder();
            StringBuilder sbfR = new StringBuilder();
            for (int j = 0; j < sblr.length; j++) {
                Log.i("asd", "============:" + sblr[j]);
                if (j == 0) {
                    flag = 1;
                    sbfL.append(sblr[0]);
                } else {
                    flagR = 1;
                    sbfR.append(j > 1 ? "：" : "").append(sblr[j]);
                }
            }
            // flag and flagR are never reset between lines, so once a line has had content, later
            // lines without a colon pass this check and get "暂无" as content. split drops trailing
            // empty parts, so a first line like "A：" returns null.
            if (flag == -1 || flagR == -1) {
                return null;
            }
            if (sbfR.toString().trim().equals("\n") || sbfR.toString().trim().equals("")) {
                sbfR.append("暂无");
            }

            InstructionBean instructionBean = new InstructionBean(sbfL.toString().trim(), sbfR.toString().trim());
            list.add(instructionBean);

        }

        return list;

    }

    /**
     * 商品列表的适配器
     */
    public class InfoAdapter extends BaseAdapter {

        /**
         * The list reference passed in is kept as is, and the item-click listener in onCreateView
         * reads it by position.
         */
        private List<GoodsFormBean> listGoodsRecommendFormBean;
        private Context context;
        private ImageLoader imageLoader;
        private DisplayImageOptions options;

        public InfoAdapter(Context context, List<GoodsFormBean> list) {
            this.listGoodsRecommendFormBean = list;
            this.context = context;
            imageLoader = ImageLoader.getInstance();
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_empty)
                    .showImageForEmptyUri(R.drawable.icon_empty)
                    .showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
                    .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

        }

        public int getCount() {
            return this.listGoodsRecommendFormBean == null ? 0
                    : listGoodsRecommendFormBean.size();
        }

        /**
         * getItem and getItemId return fixed values; the click handlers read the list field
         * directly instead.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_competitive_list, null);

            }
            TextView tv_competitive_h_price = (TextView) convertView
                    .findViewById(R.id.tv_competitive_h_price);
            // A recycled view without the price field is discarded and a fresh row inflated.
            if (tv_competitive_h_price == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_competitive_list, null);
                tv_competitive_h_price = (TextView) convertView
                        .findViewById(R.id.tv_competitive_h_price);
            }
            tv_competitive_h_price.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.competitive_image);
            TextView tv_competitive_price = (TextView) convertView
                    .findViewById(R.id.tv_competitive_price);
            TextView tv_competitive_save_price = (TextView) convertView
                    .findViewById(R.id.tv_competitive_save_price);
            TextView tv_competitive_sales_volume = (TextView) convertView
                    .findViewById(R.id.tv_competitive_sales_volume);
            TextView tv_competitive_info = (TextView) convertView
                    .findViewById(R.id.tv_competitive_info);
            Button btn_competitive_add_shopping = (Button) convertView
                    .findViewById(R.id.btn_competitive_add_shopping);
            TextView tv_competitive_name = (TextView) convertView
                    .findViewById(R.id.tv_competitive_name);
            btn_competitive_add_shopping.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MemberFormBean memberFormBean = (MemberFormBean)
                            FileUtil.getFile(getContext(), "memberFormBean");
                    if (memberFormBean == null) {
                        toLogin();
                    } else {
                        //友盟统计点击加入购物车类型
                        map.put("mem_id ", memberFormBean.getMem_id());
                        map.put("goods_id", listGoodsRecommendFormBean.get(position).getGoods_id());
                        MobclickAgent.onEvent(getContext(), "putShopCarSimilar ", map);

                        // Adds the recommended product with the main screen's counter text as
                        // quantity, bypassing the timer and showing the loading dialog.
                        addShopCartNet(listGoodsRecommendFormBean.get(position).getGoods_id(), tv_num_buy.getText().toString(), true);//添加购物车
                    }

                }
            });
            tv_competitive_price.setText(listGoodsRecommendFormBean.get(position).getMob_price());
            tv_competitive_name.setText(listGoodsRecommendFormBean.get(position).getGoods_name1());
            tv_competitive_info.setText(listGoodsRecommendFormBean.get(position).getGoods_name2());
            tv_competitive_sales_volume.setText("已卖出数量:" + listGoodsRecommendFormBean.get(position).getSale_qty());
            tv_competitive_h_price.setText(listGoodsRecommendFormBean.get(position).getMarket_price());
            if (!TextUtils.isEmpty(listGoodsRecommendFormBean.get(position).getMarket_price()) &&
                    !TextUtils.isEmpty(listGoodsRecommendFormBean.get(position).getMob_price())) {
                // Savings are the market price minus the mobile price, rounded to two decimals;
                // for example 25.00 and 19.90 give 5.1, shown next to the struck market price.
                // Zero or negative savings hide both. If either price is empty, visibility stays
                // as the recycled view had it, and a non-numeric price throws.
                float savePrice = Float.parseFloat(listGoodsRecommendFormBean.get(position).getMarket_price())
                        - Float.parseFloat(listGoodsRecommendFormBean.get(position).getMob_price());
                float sPrice = (Math.round(savePrice * 100)) / 100f;
                if (sPrice > 0) {
                    tv_competitive_save_price.setVisibility(View.VISIBLE);
                    tv_competitive_h_price.setVisibility(View.VISIBLE);
                    tv_competitive_save_price.setText("立省" + sPrice + "元");
                } else {
                    tv_competitive_save_price.setVisibility(View.INVISIBLE);
                    tv_competitive_h_price.setVisibility(View.INVISIBLE);
                }
            }
            imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS
                            + listGoodsRecommendFormBean.get(position).getGoods_logo(), imageView,
                    options);

            return convertView;

        }

    }

    /**
     * Shows the parsed instruction rows from data. The first row gets 2 px top padding on a grey
     * background with white title and content, so a grey line appears above the table; other rows
     * only reset the padding.
     */
    private class IAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.instructions_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            if (position == 0) {
                holder.itemView.setPadding(0, 2, 0, 0);
                holder.itemView.setBackgroundColor(Color.parseColor("#888888"));
                holder.content.setBackgroundColor(Color.WHITE);
                holder.title.setBackgroundColor(Color.WHITE);
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }

            holder.title.setText(data.get(position).getTitle());
            holder.content.setText(data.get(position).getContent());

        }

        @Override
        public int getItemCount() {
            // data is null before the first INSTRUCTIONS message, which shows an empty table.
            return data == null ? 0 : data.size();
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;

        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    /**
     * Toggles productFunctions between the collapsed text with its 4-character 更多作用 link and the
     * full text with the 4-character " 收起 " link; each span covers exactly those 4 characters and
     * routes taps back here through Clickable.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isSpread) {
                isSpread = false;
                SpannableString spanableInfo = new SpannableString(productFunctionsMin + "更多作用");
                spanableInfo.setSpan(new Clickable(clickListener), productFunctionsMin.length(), productFunctionsMin.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                productFunctions.setText(spanableInfo);
                //加了下面那句之后才会变色，否则还是黑色，并且如果字数多了，点击事件都无效，是个坑，记住了
                productFunctions.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                isSpread = true;
                SpannableString spanableInfo = new SpannableString(productFunctionsMax + " 收起 ");
                spanableInfo.setSpan(new Clickable(clickListener), productFunctionsMax.length(), productFunctionsMax.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                productFunctions.setText(spanableInfo);
                //加了下面那句之后才会变色，否则还是黑色，并且如果字数多了，点击事件都无效，是个坑，记住了
                productFunctions.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    };

    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * Forwards span taps to the listener given at construction.
         */
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * Colours the link text with a fixed ARGB value; not calling super leaves out
         * ClickableSpan's default underline and link colour.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xff40b1ff);
        }

    }

}
