/*
 * Runs the order confirmation screen. It loads a settlement quote from the server, shows the
 * goods, promotions, address, delivery options and price breakdown, lets the user apply points,
 * balance and a coupon, and submits the order. judgeBus runs first: its reply decides the delivery
 * mode and busID, then it starts either querySettlementInfo (cart path) or rightNowBuy (direct-buy
 * path), and both end in showSettlementInfo. showSettlementInfo resets the coupon and balance
 * state and fills every price view from the quote. Points, balance and coupon changes call
 * settleScoreAndCoupons, whose reply overwrites shopcart_total_price and records the confirmed
 * points and balance strings that submitOrder sends. The address, delivery/payment and coupon
 * screens return through onActivityResult, and the address and delivery results re-run judgeBus so
 * the quote matches the new choices.
 */
package com.zalrelor.user.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.VolleyError;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.address.AddressListActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.GiveListAdapter;
import com.zalrelor.user.adapter.OrderDetailAdapter;
import com.zalrelor.user.api.OrderApi;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.bean.DistributionBean;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.SettlementUtil;
import com.zalrelor.user.util.TipDialog;
import com.zalrelor.user.view.FlowLayout;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.zalrelor.user.view.button.Button;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressFormBean;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsFormBean;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsItemFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDto;
import com.obleLor.wangyao_data_interface.orderGive.OrderGiveFormBean;
import com.obleLor.wangyao_data_interface.settlement.SettlementDto;
import com.obleLor.wangyao_data_interface.settlement.SettlementFormBean;
import com.obleLor.wangyao_data_interface.settlement.SettlementScoreAndCouponsDto;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the back, address, delivery-style, coupon, remark and
 * submit views, all routed through one onClick switch. The points-confirm button, the two toggles
 * and the balance input have their own anonymous listeners, which are set up in initView.
 */
public class OrderEnsureActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout rl_orderensure_back;
    private LinearLayout ll_orderensure_style, lv_orderensure_coupon, lv_orderensure_remark, rl_orderensure_address;
    private TextView tv_order_balance;
    private TextView tv_ordersure_cash;
    private TextView contact_name, contact_phone, contact_addr;
    private TextView tv_delivery_mode, tv_payway, tv_delivery_time;
    private TextView tv_shopcart_total_price;
    private TextView tv_shopcart_total_favorable_price;
    private TextView tv_goods_total_price;
    private TextView tv_order_subtract_amt;
    private TextView tv_user_discount;
    private TextView tv_user_subtract_amt;
    private TextView tv_mem_coupons_subtract_amt;
    private TextView tv_amount_payable_price;
    private TextView tv_get_mem_score;
    private TextView tv_dist_amt;
    private TextView tv_my_point, tv_my_point2, tv_deduction_price, tv_deduction_price2;
    private EditText et_input_score, et_input_score2;
    private TextView tv_used_score, tv_used_score2;
    private TextView tv_available_count;
    private TextView tv_mem_cash;
    private TextView tv_all_score, tv_most_use_score, tv_my_point_desc2;

    private LinearLayout add_address_ll, ll_show_address;

    private Button btn_ensure_bill;
    private EditText et_title, et_remark;

    private MemberFormBean memberFormBean;
    private MemberCouponsFormBean memberCouponsFormBean;
    private MemberCouponsItemFormBean memberCouponsItemFormBean;
    private OrderDetailAdapter mAdapter;

    /**
     * onActivityResult reads this request code only when the returned Intent is null. It then sets
     * isResult, which makes onResume reload the quote through judgeBus.
     */
    private final int P2P_CODE = 1024;

    /**
     * Request codes passed to startActivityForResult. Each one selects a branch of the switch in
     * onActivityResult, so a new child screen needs a distinct value here and a matching case
     * there.
     */
    private final int ADDR_CODE = 1;
    private final int PAY_DISTR_CODE = 2;
    private final int INVOICE = 3;
    private final int REMARK = 4;
    private final int COUPON = 5;

    /**
     * Filled from the launching Intent and passed to both quote requests. Together with a null
     * good_id_once, an empty string here selects the cart path in judgeBus.
     */
    public String shoppingSelect = "";
    private Context mContext;
    private MemberAddressFormBean memberAddressFormBean;
    /**
     * Direct-buy inputs from the launching Intent. The literal defaults apply only until onCreate
     * replaces them with the extras, which are null when absent. rightNowBuy sends buy_num, while
     * the direct-buy request inside judgeBus always sends a quantity of 1.
     */
    private String good_id_once, market_Id_selected = "", buy_num = "1";
    private String order_type;
    private String settlement_flag;
    /**
     * The address id that judgeBus sends. It is set only when AddressListActivity returns an
     * address. rightNowBuy reads SettlementUtil.addressId instead, which onCreate clears and the
     * address result sets to the same id.
     */
    private String addressId = "";
    /**
     * The points string accepted by the last successful settleScoreAndCoupons reply. submitOrder
     * sends it only when the points toggle is checked and isUseScore is true, and sends 0
     * otherwise. A settlement error, or a parsing failure whose reply carries tips, clears it back
     * to empty.
     */
    private String 确定后使用积分 = "";
    /**
     * The balance string from et_input_score2, captured when a settlement reply succeeds.
     * submitOrder always sends it, so it stays empty until the first successful settlement.
     */
    private String 确定后使用余额 = "";
    /**
     * total_coupon_price holds the recomputed payable total when the coupon result clears a
     * coupon. showSettlementInfo zeroes both values whenever a new quote arrives.
     */
    private double total_price = 0.00d, total_coupon_price = 0.00d;
    //请求支付接口返回码
    private final int requestCodeForPay = 1001;

    /**
     * Holds the delivery and payment choices. onCreate seeds it, judgeBus may switch dist_way
     * between 1 and 2, and the PAY_DISTR_CODE result replaces the whole object with the one
     * PayDistributionActivity returns.
     */
    private DistributionBean distributionBean;
    private int coupon_price = 0;
    private String startTime;
    private String endTime;
    private String day;
    private GiveListAdapter giveAdapter;
    /**
     * The last quote shown by showSettlementInfo. It stays null until the first successful reply,
     * which is why the coupon click checks it and the delivery-style click guards its use with a
     * try block.
     */
    private SettlementFormBean settlementFormBean;
    private MemberShopcartFormBean memberShopcartFormBean;
    private ArrayList<MemberShopcartItemFormBean> submitShopcartItemFormBeans;

    /**
     * The running payable amount shown in tv_shopcart_total_price and sent as payable_amt.
     * showSettlementInfo resets it from the quote. The balance watcher and the coupon result then
     * adjust it in place, and each successful settleScoreAndCoupons reply overwrites it with the
     * server's real_money.
     */
    private double shopcart_total_price, lastShopcart_total_price;
    private double shopcart_total_favorable_price;

    private FlowLayout flow_layout;
    private TextView tv_order_subtract_desc;
    private TextView tv_free_freight;
    private TextView tv_orderensure_price_text;
    private TextView tv_order_give_desc;
    private LinearLayout ll_order_subtract, ll_free_freight, ll_order_give;
    private SimulateListView ll_giveaway;
    private SimulateListView lv_orderensure_med;
    private ToggleButton tb_orderensure_invoice, tb_my_point;
    private EditText et_invoice_title, et_invoice_code, et_balance;
    private LinearLayout ll_invoice_layout;
    private android.widget.Button btn_score_confirm;
    private LinearLayout view_order_confirm_activity_layout;
    private LinearLayout ll_score_layout, ll_score_layout2;

    private String scoreStr;
    private LinearLayout ll_fapiao_content;
    private ToggleButton tb_support_fp;
    /**
     * Items of the current quote, set in showSettlementInfo. The submit button does nothing while
     * this is null, and submitOrder builds the comma-separated list of prescription goods ids from
     * it.
     */
    ArrayList<MemberShopcartItemFormBean> memberShopcartItemFormBean;
    /**
     * The coupon applied by the previous coupon result. Its discount is added back to the total
     * when the user then picks no coupon. showSettlementInfo nulls it on every new quote.
     */
    private MemberCouponsItemFormBean lastMemberCouponsItemFormBean;

    /**
     * Delivery-mode labels. They are compared with the deliveryMode string that
     * PayDistributionActivity returns to set dist_way to 1, 2 or 3, and judgeBus and
     * showSettlementInfo append them to bus names for display.
     */
    private final String QSPS = "骑手配送";
    private final String KDPS = "快递配送";
    private final String MDZT = "门店自提";

    /**
     * The next two flags are passed to settleScoreAndCoupons. They decide whether the points input
     * and the coupon id are sent at all; when a flag is false, an empty string goes in that slot.
     */
    private boolean scoreBool = false; // 标记是否有使用积分
    private boolean couponsBool = false; //标记是否有使用优惠券


    private String couponsID = ""; // 优惠券ID

    /**
     * -9901.0 marks that no quote has set this yet. showSettlementInfo copies the quote's payable
     * amount only while the sentinel is still there, and also when points are already in use on a
     * fresh quote. It is then passed as the first argument of each settleScoreAndCoupons call.
     */
    private double payableAmt = -9901.0;

    /**
     * Parsed from the quote's mem_score_cash. It becomes -404.0 when that value is null, empty or
     * not a number.
     */
    private double score_price;


    private boolean isInvoice = false;

    /**
     * The invoice flag sent with the submit request. It follows tb_orderensure_invoice and holds
     * only the strings 1 or 0.
     */
    private String is_invoice = "0";
    private String invoiceTitle;
    private String invoiceCode;
    private LinearLayout ll_orderensure_invoice;


    /**
     * Set true once the points-confirm button passes validation, and never cleared afterwards. It
     * gates two things: re-settling points after a fresh quote arrives, and sending the confirmed
     * points string when the order is submitted.
     */
    private boolean isUseScore = false;


    /**
     * Direct-buy extras from the launching Intent. rightNow_score goes to both direct-buy
     * requests; package_id goes only to rightNowBuy.
     */
    private String rightNow_score;
    private String package_id;

    /**
     * Promotion ids collected from the quote's items in showSettlementInfo and sent with the order
     * through map_Ids. A key is put in the map only when at least one item carries that kind of
     * id, so the map can have zero to three entries.
     */
    private List<String> packageIds = new ArrayList<>();
    private List<String> flashIds = new ArrayList<>();
    private List<String> marketIds = new ArrayList<>();
    private Map<String, List<String>> map_Ids = new HashMap<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before setContentView, or Android throws
        // an AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderensure);

        tv_orderensure_price_text = (TextView) findViewById(R.id.tv_orderensure_price_text);
        // Resetting busID first means the first judgeBus sends an empty bus id. With isResult
        // false, the onResume that follows onCreate does not start a second load.
        busID="";
        isResult = false;
        ll_score_layout2 = (LinearLayout) findViewById(R.id.ll_score_layout2);
        // When the ConstantValue.is余额 flag is off, the balance input row is hidden here, and the
        // balance amount and description labels are hidden a few lines below.
        if(!ConstantValue.is余额){
            ll_score_layout2.setVisibility(View.GONE);
        }
        tb_orderensure_invoice = (ToggleButton) findViewById(R.id.tb_orderensure_invoice);
        et_invoice_title = (EditText) findViewById(R.id.et_invoice_title);
        et_invoice_code = (EditText) findViewById(R.id.et_invoice_code);
        ll_invoice_layout = (LinearLayout) findViewById(R.id.ll_invoice_layout);
        // The invoice toggle shows or hides the title and tax-code fields and switches is_invoice
        // between 1 and 0. The fields' text is still read when the order is submitted.
        tb_orderensure_invoice.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tb_orderensure_invoice.setBackgroundResource(R.drawable.register_icon_on);
                    ll_invoice_layout.setVisibility(View.VISIBLE);

                    is_invoice = "1";

                } else {
                    tb_orderensure_invoice.setBackgroundResource(R.drawable.register_icon_off);
                    ll_invoice_layout.setVisibility(View.GONE);

                    is_invoice = "0";
                }
            }
        });

        tv_order_balance = (TextView) findViewById(R.id.tv_order_balance);
        tv_order_balance.setText("-" + getString(R.string.rmb) + "0.00");

        tv_ordersure_cash = (TextView) findViewById(R.id.tv_ordersure_cash);

        tv_my_point_desc2 = (TextView) findViewById(R.id.tv_my_point_desc2);
        if(!ConstantValue.is余额){
            tv_ordersure_cash.setVisibility(View.GONE);
            tv_my_point_desc2.setVisibility(View.GONE);
        }
        mContext = this;

        // Seeds the distribution choices before any quote arrives. The first judgeBus reply may
        // still switch dist_way, depending on whether the server returns delivery buses.
        distributionBean = new DistributionBean();
        distributionBean.setDispatching("");//这里的配送时间是点击“点击选择”拿到的字符串
        distributionBean.setDist_way("1");//配送方式：1骑手配送，2快递配送，3门店自提

        //这里的支付方式是微信
        distributionBean.setPay_way_id("WEIXIN");
        distributionBean.setPay_way_name("在线支付");
        distributionBean.setIs_right_now("0");


        // initView must run before the setText calls below, because it is where tv_delivery_time,
        // tv_payway and tv_delivery_mode are looked up.
        initView();
        tv_delivery_time.setText("立即配送");
        tv_payway.setText("在线支付");
        tv_delivery_mode.setText("快递配送");
        // Clears the shared address id so the first rightNowBuy request starts with no address.
        // The server's quote then supplies the default address, if there is one.
        SettlementUtil.setAddressId("");

        setProgress();
        Intent it = getIntent();
        // All order inputs come from the launching Intent. A missing extra reads as null, and a
        // null good_id_once, together with an empty shoppingSelect, selects the cart path.
        submitShopcartItemFormBeans = (ArrayList<MemberShopcartItemFormBean>) it.getSerializableExtra("submitShopcartItemFormBeans");
        order_type = it.getStringExtra("order_type");
        settlement_flag = it.getStringExtra("settlement_flag");
        good_id_once = it.getStringExtra("good_id_once");
        shoppingSelect = it.getStringExtra("shoppingSelect");
        rightNow_score = it.getStringExtra("rightNow_score");
        market_Id_selected = it.getStringExtra("market_id");
        buy_num = it.getStringExtra("buy_num");
        package_id = it.getStringExtra("package_id");
        judgeBus();
    }
    /**
     * Reads the stored member, requests a quote only to learn whether delivery buses exist, and
     * sets the delivery label, busID and dist_way from the answer. It then starts the quote
     * request whose reply is actually displayed. With buses, the first bus name plus the rider
     * label is shown and express (2) switches back to rider (1). With no buses, express (2) is
     * forced and the chosen time is cleared.
     */
    public void judgeBus(){
        Observable.create(new ObservableOnSubscribe<MemberFormBean>() {
            @Override
            public void subscribe(ObservableEmitter<MemberFormBean> e) throws Exception {
                // If no member is stored, emitting null makes RxJava 2 signal a
                // NullPointerException, so the chain ends in onError and the error view appears.
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
                e.onNext(memberFormBean);
                e.onComplete();
            }
        }).concatMap(new Function<MemberFormBean, ObservableSource<SettlementDto>>() {
            @Override
            public ObservableSource<SettlementDto> apply(MemberFormBean memberFormBean) throws Exception {
                // The cart request runs only when good_id_once is null and shoppingSelect equals
                // an empty string. Every other combination uses the direct-buy endpoint with
                // quantity 1, an empty package id, and the local addressId field.
                return good_id_once == null && !"".equals(good_id_once) && "".equals(shoppingSelect) ?
                        RetrofitFactory.getApi(ShoppingCarApi.class).querySettlementInfo("android",
                                memberFormBean.getMem_id(), distributionBean.getDist_way(), addressId,
                                BaseApplication.longitude + "", BaseApplication.latitude + "",
                                distributionBean.getDispatching(), MyCenterFragment.nike_name,busID) :
                        RetrofitFactory.getApi(ShoppingCarApi.class).rightNowBuy(good_id_once, "1", "android",
                                memberFormBean.getMem_id(), distributionBean.getDist_way(), addressId,
                                BaseApplication.longitude + "", BaseApplication.latitude + "", shoppingSelect
                                , rightNow_score, market_Id_selected, "",MyCenterFragment.nike_name,
                                distributionBean.getDispatching());
            }
        }).compose(RxSchedulers.<SettlementDto>io_main()).subscribe(new LifeCycleObserver<SettlementDto>(
                this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(@NonNull SettlementDto settlementDto) {
                boolean bool = false;
                // bool becomes true only when the reply has a form bean with at least one bus; the
                // first bus is the one used below.
                if(settlementDto.getSettlementFormBean()!=null && settlementDto.getSettlementFormBean().getBusFormBeans()!=null
                        && settlementDto.getSettlementFormBean().getBusFormBeans().size()>0){
                    bool = true;
                }
                if(bool){
                    tv_orderensure_price_text.setText("配送费");
                    tv_delivery_mode.setText(settlementDto.getSettlementFormBean().getBusFormBeans().get(0).getName()+":"+QSPS);
                    busID = settlementDto.getSettlementFormBean().getBusFormBeans().get(0).getId()+"";
                    // Only express switches back to rider here. A store-pickup choice (3) made on
                    // the delivery screen is kept as it is.
                    if("2".equals(distributionBean.getDist_way())){
                        distributionBean.setDist_way("1");
                    }
                }else{
                    tv_orderensure_price_text.setText("快递费");
                    tv_delivery_mode.setText(KDPS);
                    distributionBean.setDist_way("2");
                    distributionBean.setDispatching("");
                }
                // The same test as the request above picks the follow-up: a querySettlementInfo
                // cart quote, or rightNowBuy with the real buy_num and package_id.
                if (good_id_once == null && !"".equals(good_id_once)
                        && "".equals(shoppingSelect)) {
                    querySettlementInfo(settlement_flag);
                } else {
                    rightNowBuy();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Shows the error view, whose retry handler (set in initView) restarts the whole
                // chain from judgeBus.
                dismisProgressDialog();
                stopProgress();
                setErrorView("", -1);
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * Requests the direct-buy quote using buy_num, the shared SettlementUtil.addressId, package_id
     * and the current dist_way and dispatching. It passes the reply to showSettlementInfo with the
     * flag query, so a reply with no items still leaves the submit button enabled.
     */
    public void rightNowBuy() {
        Observable.create(new ObservableOnSubscribe<MemberFormBean>() {
            @Override
            public void subscribe(ObservableEmitter<MemberFormBean> e) throws Exception {
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
                e.onNext(memberFormBean);
                e.onComplete();
            }
        }).concatMap(new Function<MemberFormBean, ObservableSource<SettlementDto>>() {
            @Override
            public ObservableSource<SettlementDto> apply(MemberFormBean memberFormBean) throws Exception {
                Log.i("asd",good_id_once+"/1/android/"+memberFormBean.getMem_id()+"/"+BaseApplication.longitude+"/"+BaseApplication.latitude+"/"+shoppingSelect
                        +"/"+rightNow_score);
                Log.i("qwe",good_id_once+"/"+buy_num+"/android/"+memberFormBean.getMem_id()+"/"+distributionBean.getDist_way()+"/"+SettlementUtil.addressId+"/"+"/"+BaseApplication.longitude+"/"+BaseApplication.latitude+"/"
                        +shoppingSelect+"/"+rightNow_score+"/"+market_Id_selected+"/"+package_id+"/"+MyCenterFragment.nike_name);
                return RetrofitFactory.getApi(ShoppingCarApi.class).rightNowBuy(good_id_once, buy_num, "android",
                        memberFormBean.getMem_id(), distributionBean.getDist_way(), SettlementUtil.addressId,
                        BaseApplication.longitude + "", BaseApplication.latitude + "", shoppingSelect
                        , rightNow_score, market_Id_selected,package_id,MyCenterFragment.nike_name,distributionBean.getDispatching());
            }
        }).compose(RxSchedulers.<SettlementDto>io_main()).subscribe(new LifeCycleObserver<SettlementDto>(
                this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(@NonNull SettlementDto settlementDto) {
                showSettlementInfo(settlementDto, "query");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismisProgressDialog();
                stopProgress();
                // Unlike judgeBus, a failure here shows only a message and no error view, so the
                // retry control does not appear.
                showMessage("服务器");
            }

            @Override
            public void onComplete() {

                // Progress is stopped on completion as well as in showSettlementInfo, so the
                // loading view ends even if onNext never runs.
                stopProgress();
            }
        });
    }


    /**
     * Shows a one-button message dialog with the given text; it is used for input-validation and
     * settlement errors. The size and the custom layout are applied after show(), replacing the
     * builder's default content with layout_ok_dialog.
     */
    public void createDialog(String content) {
        LayoutInflater factory = LayoutInflater.from(mContext);
        RelativeLayout layout = (RelativeLayout) factory.inflate(R.layout.layout_ok_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(mContext, R.style.mydialog).create();

        dialog.show();
        //lp 是dialog的布局参数
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = LayoutParams.WRAP_CONTENT; // 设置宽度
        lp.height = LayoutParams.WRAP_CONTENT; // 设置高度
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setContentView(layout);
        //必须设置 否则软键盘无法输入
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Touching outside closes the dialog as well, so the OK button is not the only way out.
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_content = (TextView) layout.findViewById(R.id.tv_1);
        tv_content.setText(content);

        android.widget.Button btnOK = (android.widget.Button) layout.findViewById(R.id.dialog_ok);
        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        // The retry handler of the error view shows progress again and re-runs judgeBus, so a
        // retry also re-checks buses and the delivery mode.
        initPogressView(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setProgress();
                judgeBus();
            }
        });

        view_order_confirm_activity_layout = (LinearLayout) findViewById(R.id.view_order_confirm_activity_layout);

        rl_orderensure_back = (RelativeLayout) findViewById(R.id.rl_orderensure_back);
        rl_orderensure_back.setOnClickListener(this);

        flow_layout = (FlowLayout) findViewById(R.id.flow_layout);
        tv_order_subtract_desc = (TextView) findViewById(R.id.tv_order_subtract_desc);
        tv_free_freight = (TextView) findViewById(R.id.tv_free_freight);
        tv_order_give_desc = (TextView) findViewById(R.id.tv_order_give_desc);
        ll_order_subtract = (LinearLayout) findViewById(R.id.ll_order_subtract);
        ll_free_freight = (LinearLayout) findViewById(R.id.ll_free_freight);
        ll_order_give = (LinearLayout) findViewById(R.id.ll_order_give);
        // The gift, discount and free-freight rows start hidden. showSettlementInfo shows each one
        // only when the quote has entries for it.
        ll_order_subtract.setVisibility(View.GONE);
        ll_free_freight.setVisibility(View.GONE);
        ll_order_give.setVisibility(View.GONE);
        ll_giveaway = (SimulateListView) findViewById(R.id.ll_giveaway);
        // The gift list starts empty. showSettlementInfo refills it with the gifts of the first
        // gift entry in the quote.
        giveAdapter = new GiveListAdapter(mContext, new ArrayList<OrderGiveFormBean>());
        ll_giveaway.setAdapter(giveAdapter);

        lv_orderensure_med = (SimulateListView) findViewById(R.id.lv_orderensure_med);

        rl_orderensure_address = (LinearLayout) findViewById(R.id.rl_orderensure_address);
        ll_orderensure_style = (LinearLayout) findViewById(R.id.ll_orderensure_style);
        ll_orderensure_style.setOnClickListener(this);
        lv_orderensure_remark = (LinearLayout) findViewById(R.id.lv_orderensure_remark);
        lv_orderensure_remark.setOnClickListener(this);
        rl_orderensure_address.setFocusable(true);
        // mAdapter is still null here. showSettlementInfo builds a new OrderDetailAdapter from
        // each quote's items and sets it on the list.
        lv_orderensure_med.setAdapter(mAdapter);
        rl_orderensure_address.setOnClickListener(this);
        lv_orderensure_coupon = (LinearLayout) findViewById(R.id.lv_orderensure_coupon);
        lv_orderensure_coupon.setOnClickListener(this);

        contact_name = (TextView) findViewById(R.id.contact_name);
        contact_phone = (TextView) findViewById(R.id.contact_phone);
        contact_addr = (TextView) findViewById(R.id.contact_addr);

        tv_delivery_mode = (TextView) findViewById(R.id.tv_delivery_mode);
        tv_payway = (TextView) findViewById(R.id.tv_payway);
        tv_delivery_time = (TextView) findViewById(R.id.tv_delivery_time);

        add_address_ll = (LinearLayout) findViewById(R.id.add_address_ll);
        // The add-address prompt stays visible until a quote or an address result provides an
        // address with an id.
        add_address_ll.setVisibility(View.VISIBLE);

        ll_show_address = (LinearLayout) findViewById(R.id.ll_show_address);
        ll_show_address.setVisibility(View.GONE);

        tv_shopcart_total_price = (TextView) findViewById(R.id.tv_shopcart_total_price);
        tv_shopcart_total_favorable_price = (TextView) findViewById(R.id.tv_shopcart_total_favorable_price);
        btn_ensure_bill = (Button) findViewById(R.id.btn_ensure_bill);
        btn_ensure_bill.setOnClickListener(this);

        tv_available_count = (TextView) findViewById(R.id.tv_available_count);
        ll_score_layout = (LinearLayout) findViewById(R.id.ll_score_layout);
        btn_score_confirm = (android.widget.Button) findViewById(R.id.btn_score_confirm);
        et_input_score = (EditText) findViewById(R.id.et_input_score);
        et_input_score2 = (EditText) findViewById(R.id.et_input_score2);
        tv_used_score = (TextView) findViewById(R.id.tv_used_score);
        tv_used_score2 = (TextView) findViewById(R.id.tv_used_score2);
        tv_deduction_price = (TextView) findViewById(R.id.tv_deduction_price);
        tv_deduction_price2 = (TextView) findViewById(R.id.tv_deduction_price2);
        tv_all_score = (TextView) findViewById(R.id.tv_all_score);
        tv_most_use_score = (TextView) findViewById(R.id.tv_most_use_score);
        // Checks both inputs before settling. Points must not exceed scoreStr, the whole part of
        // the member's points set by setMoney, and must be a multiple of ten: 35 is rejected, 30
        // passes. Balance must not exceed the quote member's mem_cash. An empty field skips its
        // own checks, and a passing click sets isUseScore and requests a new settlement.
        btn_score_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != et_input_score.getText().toString() && !"".equals(et_input_score.getText().toString())) {
                    // scoreStr is written only by setMoney, so this comparison relies on a quote
                    // having been displayed.
                    if (Double.parseDouble(scoreStr) < Double.parseDouble(et_input_score.getText().toString())) {
                        createDialog("输入的积分数量不能大于现有积分数量！");
                        return;
                    } else {

                        // The modulo is applied to the parsed double, so 30 and 30.0 both pass
                        // while 25.0 is rejected.
                        if (Double.parseDouble(et_input_score.getText().toString().trim()) % 10 == 0) {

                        } else {

                            createDialog("请您填入整十位的积分数量!");

                            return;

                        }
                    }
                }
                if (null != et_input_score2.getText().toString() && !"".equals(et_input_score2.getText().toString())) {
                    // This memberFormBean is the field taken from the quote, not the stored one,
                    // so the cap follows the server's latest mem_cash.
                    if (Double.parseDouble(memberFormBean.getMem_cash()) < Double.parseDouble(et_input_score2.getText().toString())) {
                        createDialog("输入的金额不能大于现有余额！");
                        return;
                    }
                }
                isUseScore = true;
                // scoreBool may still be false here, in which case the points input is not sent
                // and only the balance and coupon are settled.
                settleScoreAndCoupons(payableAmt, scoreBool, couponsBool, couponsID);
            }
        });


        tb_my_point = (ToggleButton) findViewById(R.id.tb_my_point);
        // Records the state in is_tb_my_point so that showSettlementInfo can restore it after a
        // fresh quote; before the first quote, nothing else happens. Checking only shows the
        // points row, and settlement waits for the confirm button. Unchecking hides the row and
        // re-settles without points. The two branches differ only in that an empty payable_amt
        // together with an empty score shows a message instead.
        tb_my_point.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                is_tb_my_point = arg1;
                if (null != settlementFormBean) {
                    String score = settlementFormBean.getMem_score();
                    String payable_amt = settlementFormBean.getPayable_amt();
                    if (TextUtils.isEmpty(payable_amt)) {
                        if (TextUtils.isEmpty(score)) {
                            showMessage("积分余额至少一项不为空");
                        } else {
                            if (arg1) {
                                scoreBool = true;
                                tb_my_point.setBackgroundResource(R.drawable.register_icon_on);
                                ll_score_layout.setVisibility(View.VISIBLE);

                                tv_order_balance.setText("-" + getString(R.string.rmb) + "0.00");


                            } else {

                                tv_order_balance.setText("-" + getString(R.string.rmb) + "0.00");

                                tb_my_point.setBackgroundResource(R.drawable.register_icon_off);
                                ll_score_layout.setVisibility(View.GONE);

                                scoreBool = false;


                                // Re-settles with scoreBool false, so the server drops the points
                                // deduction and the totals are recomputed from the reply.
                                settleScoreAndCoupons(payableAmt, scoreBool, couponsBool, couponsID);
                            }
                        }
                    } else {
                        if (arg1) {
                            scoreBool = true;
                            tb_my_point.setBackgroundResource(R.drawable.register_icon_on);
                            ll_score_layout.setVisibility(View.VISIBLE);

                            tv_order_balance.setText("-" + getString(R.string.rmb) + "0.00");

                        } else {

                            tv_order_balance.setText("-" + getString(R.string.rmb) + "0.00");

                            tb_my_point.setBackgroundResource(R.drawable.register_icon_off);
                            ll_score_layout.setVisibility(View.GONE);

                            scoreBool = false;


                            // Same re-settlement as the branch above, for quotes that carry a
                            // payable amount.
                            settleScoreAndCoupons(payableAmt, scoreBool, couponsBool, couponsID);
                        }
                    }
                }
            }

        });
        tv_my_point = (TextView) findViewById(R.id.tv_my_point);
        tv_my_point2 = (TextView) findViewById(R.id.tv_my_point2);

        tb_support_fp = (ToggleButton) findViewById(R.id.tb_support_fp);

        ll_fapiao_content = (LinearLayout) findViewById(R.id.ll_fapiao_content);
        // This toggle only shows or hides the invoice content panel. submitOrder reads its checked
        // state to set the is_invoice field of the OrderDto it builds.
        tb_support_fp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (checked) {
                    ll_fapiao_content.setVisibility(View.VISIBLE);
                } else {
                    ll_fapiao_content.setVisibility(View.GONE);
                }
            }
        });

        // Starts unchecked with the panel hidden. setChecked(false) on an already-unchecked button
        // does not call the listener, so the panel is hidden explicitly.
        tb_support_fp.setChecked(false);
        ll_fapiao_content.setVisibility(View.GONE);


        et_title = (EditText) findViewById(R.id.et_title);
        et_remark = (EditText) findViewById(R.id.et_remark);
        tv_shopcart_total_favorable_price = (TextView) findViewById(R.id.tv_shopcart_total_favorable_price);

        tv_goods_total_price = (TextView) findViewById(R.id.tv_goods_total_price);
        tv_order_subtract_amt = (TextView) findViewById(R.id.tv_order_subtract_amt);
        tv_user_discount = (TextView) findViewById(R.id.tv_user_discount);

        tv_user_subtract_amt = (TextView) findViewById(R.id.tv_user_subtract_amt);
        tv_mem_coupons_subtract_amt = (TextView) findViewById(R.id.tv_mem_coupons_subtract_amt);
        tv_amount_payable_price = (TextView) findViewById(R.id.tv_amount_payable_price);
        tv_get_mem_score = (TextView) findViewById(R.id.tv_get_mem_score);
        tv_dist_amt = (TextView) findViewById(R.id.tv_dist_amt);


        et_balance = (EditText) findViewById(R.id.et_balance);
        // Recomputes shopcart_total_price on each edit. It first adds back the amount shown in
        // tv_mem_cash, which is the balance applied by the previous edit, then subtracts the new
        // input capped at mem_cash. Example: total 100, mem_cash 50, input 80 is capped to 50, so
        // the total becomes 100 + 0 - 50 = 50 and tv_mem_cash shows 50.00. Clearing the field then
        // gives 50 + 50 = 100 and 0.00.
        et_balance.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (CommonUtils.isEmpty(et_balance.getText().toString())) {
                    shopcart_total_price = getvalue(shopcart_total_price).add(getvalue(tv_mem_cash.getText().toString())
                            ).doubleValue();

                    tv_mem_cash.setText("0.00");
                } else {
                    String input_mem_cash = et_balance.getText().toString();
                    // The cap: input minus mem_cash. If the result is zero or negative, the input
                    // is used; otherwise mem_cash is used. With mem_cash 50, input 30 gives -20
                    // and applies 30, while input 80 gives 30 and applies 50.
                    double real_input_mem_cash = getvalue(input_mem_cash).subtract(getvalue(memberFormBean.getMem_cash())).doubleValue();
                    if (real_input_mem_cash <= 0) {
                        real_input_mem_cash = getvalue((input_mem_cash)).doubleValue();
                    } else {
                        real_input_mem_cash = getvalue(memberFormBean.getMem_cash()).doubleValue();
                    }
                    shopcart_total_price = getvalue(shopcart_total_price).add(getvalue(tv_mem_cash.getText().toString())
                    ).doubleValue();
                    shopcart_total_price = getvalue(shopcart_total_price).subtract(getvalue(real_input_mem_cash))
                            .doubleValue();
                    // When the balance covers the whole total, the total is clamped to 0 and
                    // tv_mem_cash shows the part of the balance actually used.
                    if (shopcart_total_price <= 0) {
                        // The negative remainder is added to the applied balance to get the part
                        // actually used. Total 20 with 50 applied gives -30, so 50 + (-30) = 20.00
                        // is shown, and the next edit adds back only that 20.
                        tv_mem_cash.setText(format(getvalue(real_input_mem_cash).add(getvalue(shopcart_total_price)).doubleValue()));
                        shopcart_total_price = 0.00;
                    } else {
                        tv_mem_cash.setText(format(getvalue(real_input_mem_cash).doubleValue()));
                    }

                }
                // Also guards the empty-input branch, so the displayed total is never negative.
                if (shopcart_total_price < 0) {
                    shopcart_total_price = 0.00;
                }
                tv_shopcart_total_price.setText(format(shopcart_total_price));
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (CommonUtils.isEmpty(arg0.toString())) {
                    lastShopcart_total_price = 0.00;
                } else {
                    lastShopcart_total_price = getvalue(arg0.toString()).doubleValue();
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });



        // The watcher reads tv_mem_cash only when the text changes, so looking it up after
        // registering the watcher is enough. It starts at 0.00, so the first edit adds nothing
        // back.
        tv_mem_cash = (TextView) findViewById(R.id.tv_mem_cash);
        tv_mem_cash.setText("0.00");
    }

    // 创建处方药弹窗
    private void showPrescribedDialog() {

        // Shown instead of submitting when the cart holds a blocked prescription item. The dialog
        // is cancelable, and its only button just closes it, without navigating anywhere.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_prescribed_drug, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.mydialog);
        builder.setCancelable(true);

        final AlertDialog mDialog = builder.create();
        mDialog.show();
        //lp 是dialog的布局参数
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = LayoutParams.WRAP_CONTENT; // 设置宽度
        lp.height = LayoutParams.WRAP_CONTENT; // 设置高度
        mDialog.getWindow().setAttributes(lp);

        mDialog.getWindow().setContentView(layout);
        //必须设置 否则软键盘无法输入
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        TextView tv_ask_onLine = (TextView) layout.findViewById(R.id.tv_ask_online);
        tv_ask_onLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each case either finishes, opens a child screen for a result, or submits. The child
        // screens report back through onActivityResult, keyed by the request codes declared above.
        switch (v.getId()) {
            case R.id.rl_orderensure_back:
                finish(); // 销毁本页面
                break;

            case R.id.rl_orderensure_address:
                Log.i("asd","选择收货地址");
                Intent intent2 = new Intent(mContext, AddressListActivity.class);
                // The extras mark this as a selection launch. The chosen address returns as
                // addrBean under ADDR_CODE.
                intent2.putExtra("addr", true);
                //表示是从选择收货地址页面进入，而不是管理收货地址入口进入
                intent2.putExtra("sel_address", "sel_address");

                startActivityForResult(intent2, ADDR_CODE);
                break;

            case R.id.ll_orderensure_style:
                // Passes the current labels, booking date and time, first-order flag, booking
                // slots and dist_way, so the delivery screen opens with what is shown here.
                final Intent intent3 = new Intent(mContext, PayDistributionActivity.class);
                intent3.putExtra("payAndDistr", true);
                if (settlementFormBean != null && settlementFormBean.getBusFormBeans() != null) {
                    // The bus list reaches PayDistributionActivity through its static field rather
                    // than through the Intent.
                    PayDistributionActivity.busFormBeans = settlementFormBean.getBusFormBeans();
                }
                // settlementFormBean is dereferenced inside this try, so before the first quote
                // the NullPointerException is caught and the delivery screen does not open.
                try {
                    intent3.putExtra("bookDatetTime", tv_delivery_time.getText().toString());
                    intent3.putExtra("day", distributionBean.getBooking_date());
                    intent3.putExtra("endTime", distributionBean.getBooking_time());
                    intent3.putExtra("first_order_flag", settlementFormBean.getFirst_order_flag());
                    intent3.putExtra("bookDatetimeFormBeans", settlementFormBean.getBookDatetimeFormBeans());

                    intent3.putExtra("payway", tv_payway.getText().toString());
                    Log.i("asd","deliveryMode:"+tv_delivery_mode.getText().toString());
                    intent3.putExtra("deliveryMode", tv_delivery_mode.getText().toString());
                    intent3.putExtra("deliveryTimeValue", tv_delivery_time.getText().toString());
                    intent3.putExtra("dist_way",distributionBean.getDist_way());

                    startActivityForResult(intent3, PAY_DISTR_CODE);
                } catch (Exception e) {
                    // 结算信息不完整时不跳转
                }
                break;
            case R.id.lv_orderensure_coupon: // 优惠券

                if (settlementFormBean == null) {
                    break;
                }
                Intent intent6 = new Intent(mContext, OrderUsedCouponActivity.class);
                intent6.putExtra("coupon", true);
                // Available coupons are tagged used_status 0 and unavailable ones 1, and both go
                // in one list. The tags are written onto the quote's own coupon objects.
                intent6.putExtra("productAmt", settlementFormBean.getGoods_total_price());
                ArrayList<MemberCouponsItemFormBean> memberCouponsItemFormBeans = new ArrayList<>();
                if (memberCouponsFormBean != null) {
                    if (!CommonUtils.isEmpty(memberCouponsFormBean.getAvailableMemberCoupons())) {
                        for (MemberCouponsItemFormBean memberCouponsItemFormBean : memberCouponsFormBean
                                .getAvailableMemberCoupons()) {
                            memberCouponsItemFormBean.setUsed_status("0");
                            memberCouponsItemFormBeans.add(memberCouponsItemFormBean);
                        }
                    }
                    if (!CommonUtils.isEmpty(memberCouponsFormBean.getUnavailableMemberCoupons())) {
                        for (MemberCouponsItemFormBean memberCouponsItemFormBean : memberCouponsFormBean
                                .getUnavailableMemberCoupons()) {
                            memberCouponsItemFormBean.setUsed_status("1");
                            memberCouponsItemFormBeans.add(memberCouponsItemFormBean);
                        }
                    }
                }
                intent6.putExtra("memberCouponsItemFormBeans", memberCouponsItemFormBeans);
                startActivityForResult(intent6, COUPON);
                break;
            case R.id.lv_orderensure_remark: // 订单备注
                // The typed remark returns under REMARK and is copied into et_remark, which
                // submitOrder sends.
                Intent intent5 = new Intent(mContext, RemarkActivity.class);
                intent5.putExtra("remark", true);
                startActivityForResult(intent5, REMARK);
                break;

            case R.id.btn_ensure_bill: // 提交订单

                // Does nothing until a quote has filled memberShopcartItemFormBean. A prescription
                // item whose prescriptionStatus is not 2, or is 2 with purchase 1, opens the
                // prescription dialog instead of submitting; status 2 with purchase 0 passes.
                boolean bool = false;
                if (null != memberShopcartItemFormBean) {
                    for (MemberShopcartItemFormBean msifb : memberShopcartItemFormBean) {
                        // Without braces, the else-if belongs to the inner status test, so
                        // purchase is checked only for prescription items whose status is 2.
                        if (msifb.isPrescription == 1)
                            if (msifb.prescriptionStatus != 2) {
                                bool = true;
                                break;
                            } else if (msifb.purchase == 1) {
                                bool = true;
                                break;
                            }
                    }

                    if (bool) {
                        showPrescribedDialog();
                    } else {
                        // Records a MobclickAgent analytics event carrying the stored member id,
                        // when one exists, before submitOrder runs.
                        HashMap<String, String> map = new HashMap<String, String>();
                        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
                        if (memberFormBean != null) {
                            map.put("mem_id ", memberFormBean.getMem_id());
                        }
                        MobclickAgent.onEvent(this, "clearShopCar", map);
                        submitOrder();
                    }

                }

                break;

            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // isResult is set only by a P2P_CODE result without data, and nothing here clears it, so
        // after that every return to this screen reloads the quote.
        if(isResult){
            createLoadingDialog(mContext, "正在刷新结算信息",
                    true);
            judgeBus();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data matters only for P2P_CODE. Cancelled address, delivery or coupon
        // screens leave all state untouched.
        if (data == null) {
            switch (requestCode) {
                case P2P_CODE:
                    isResult = true;


                    break;

                default:
                    break;
            }

        } else {

            switch (requestCode) {
                case ADDR_CODE:
                    memberAddressFormBean = (MemberAddressFormBean) data.getSerializableExtra("addrBean");
                    // A null address while contact_name shows the text 9999 prompts the user to
                    // create an address and reopens the list. Any other null address simply
                    // returns.
                    if (memberAddressFormBean == null) {
                        if ("9999".equals(contact_name.getText().toString())) {
                            AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                            normalDialog.setTitle("提示");
                            normalDialog.setMessage("您还未创建收货地址，请创建收货地址");
                            normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent2 = new Intent(mContext, AddressListActivity.class);
                                    intent2.putExtra("addr", true);

                                    //表示是从选择收货地址页面进入，而不是管理收货地址入口进入
                                    intent2.putExtra("sel_address", "sel_address");

                                    startActivityForResult(intent2, ADDR_CODE);
                                }
                            });

                            normalDialog.show();
                        }

                        return;
                    }
                    isEmpty = true;
                    add_address_ll.setVisibility(View.GONE);
                    ll_show_address.setVisibility(View.VISIBLE);
                    contact_name.setText(memberAddressFormBean.getContact() == null ? "" : memberAddressFormBean
                            .getContact());
                    contact_phone.setText(memberAddressFormBean.getMob_phone());
                    contact_addr.setText(memberAddressFormBean.getArea_addr() + memberAddressFormBean.getStreet_addr());
                    // The id goes both to SettlementUtil, which rightNowBuy reads, and to
                    // addressId, which judgeBus reads, so either quote path uses the new address.
                    SettlementUtil.setAddressId(memberAddressFormBean.getAddr_id());
                    addressId = memberAddressFormBean.getAddr_id();
                    SettlementUtil.getsettlement(mContext).dismiss();
                    createLoadingDialog(mContext, "正在刷新结算信息",
                            true);
                    // The address can change the delivery fee and the bus list, so the quote is
                    // reloaded from judgeBus.
                    judgeBus();

                    break;

                case PAY_DISTR_CODE:

                    // The returned DistributionBean replaces the local one, so the dist_way,
                    // dispatching and pay_way updates below are applied to the returned object.
                    distributionBean = (DistributionBean) data.getSerializableExtra("distributionBean");
                    tv_delivery_mode.setText(data.getStringExtra("deliveryMode"));
                    busID = data.getStringExtra("positionL");
                    // For rider or pickup, an empty bus id falls back to the quote's first bus,
                    // and the label gets the matching bus name after a colon. For example, busID 7
                    // matching the second bus shows the mode, a colon, then that bus's name.
                    if(QSPS.equals(data.getStringExtra("deliveryMode"))||MDZT.equals(data.getStringExtra("deliveryMode"))){
                        if("".equals(busID)){
                            busID = settlementFormBean.getBusFormBeans().get(0).getId()+"";
                        }
                        if(!"".equals(busID)){
                            for(int i=0;i<settlementFormBean.getBusFormBeans().size();i++){
                                if((settlementFormBean.getBusFormBeans().get(i).getId()+"").equals(busID)){
                                    tv_delivery_mode.setText(data.getStringExtra("deliveryMode")+":"+settlementFormBean.getBusFormBeans().get(i).getName());
                                    break;
                                }
                            }
                        }
                    }

                    Log.i("asd","asdf"+data.getStringExtra("deliveryTimeValue"));
                    // A missing deliveryTimeValue means deliver now: the label shows 立即配送 and
                    // dispatching becomes empty.
                    if (null != data.getStringExtra("deliveryTimeValue")) {
                        tv_delivery_time.setText(data.getStringExtra("deliveryTimeValue"));
                        distributionBean.setDispatching(data.getStringExtra("deliveryTimeValue"));
                    } else {
                        tv_delivery_time.setText("立即配送");
                        distributionBean.setDispatching("");
                    }
                    // Only the 货到付款 label is shown exactly as returned; any other payway displays
                    // 在线支付.
                    if ("货到付款".equals(data.getStringExtra("payway"))) {
                        tv_payway.setText(data.getStringExtra("payway"));
                    } else {
                        tv_payway.setText("在线支付");
                    }
                    SettlementUtil.setDistWay(data.getStringExtra("deliveryMode"));
                    // Each known label maps to dist_way 1, 2 or 3. An unknown label keeps whatever
                    // dist_way the returned bean carried.
                    if (QSPS.equals(data.getStringExtra("deliveryMode"))) {
                        distributionBean.setDist_way("1");
                    }
                    if (KDPS.equals(data.getStringExtra("deliveryMode"))) {
                        distributionBean.setDist_way("2");
                    }
                    if (MDZT.equals(data.getStringExtra("deliveryMode"))) {
                        distributionBean.setDist_way("3");
                    }

                    // pay_way_id is WEIXIN only for the exact label 微信支付; every other payway,
                    // including a missing one, becomes OFFLINE.
                    if ("微信支付".equals(data.getStringExtra("payway"))) {
                        distributionBean.setPay_way_id("WEIXIN");
                    } else {
                        distributionBean.setPay_way_id("OFFLINE");
                    }

                    createLoadingDialog(mContext, "正在刷新结算信息",
                            true);
                    // Delivery mode and time change the fees, so the quote is reloaded through
                    // judgeBus.
                    judgeBus();

                    break;
                case INVOICE:

                    break;
                case REMARK:
                    et_remark.setText(data.getStringExtra("remark"));
                    break;

                case COUPON: // 优惠券选择完之后返回来


                    // Defaults the previous coupon to a zero discount so that the add-back below
                    // always has a number.
                    if (lastMemberCouponsItemFormBean == null
                            || CommonUtils.isEmpty(lastMemberCouponsItemFormBean.getSubtract_amt())) {
                        lastMemberCouponsItemFormBean = new MemberCouponsItemFormBean();
                        lastMemberCouponsItemFormBean.setSubtract_amt("0");
                    }

                    memberCouponsItemFormBean = (MemberCouponsItemFormBean) data.getSerializableExtra("memberCouponsItemFormBean");
                    // A coupon with no discount, or with id -9999, means none was chosen. The
                    // previous discount is added back and any new discount subtracted: a total of
                    // 80 after a 20 coupon becomes 80 + 20 - 0 = 100. Settlement then runs with
                    // couponsBool false.
                    if (CommonUtils.isEmpty(memberCouponsItemFormBean.getSubtract_amt()) || "-9999".equals(memberCouponsItemFormBean.getMem_coupons_id())) {

                        tv_available_count.setText("可用优惠券" + memberCouponsFormBean.getAvailable_count() + "张");

                        total_coupon_price = getvalue(shopcart_total_price).add(getvalue(lastMemberCouponsItemFormBean.getSubtract_amt
                                ())).subtract(CommonUtils.isEmpty(memberCouponsItemFormBean.getSubtract_amt()) ? BigDecimal.ZERO
                                : getvalue(memberCouponsItemFormBean.getSubtract_amt())).doubleValue();
                        shopcart_total_price = total_coupon_price;
                        tv_mem_coupons_subtract_amt.setText("-" + getString(R.string.rmb) + "0.00");
                        couponsID = memberCouponsItemFormBean.getMem_coupons_id();
                        couponsBool = false;
                        settleScoreAndCoupons(payableAmt, scoreBool, couponsBool, couponsID);
                    } else {

                        // With a real coupon, settlement runs with couponsBool true, and its reply
                        // replaces shopcart_total_price with the server's figure.
                        couponsID = memberCouponsItemFormBean.getMem_coupons_id();
                        couponsBool = true;
                        settleScoreAndCoupons(payableAmt, scoreBool, couponsBool, couponsID);
                    }
                    // Shows the local total right away. The settlement reply arrives later on the
                    // main thread and overwrites it.
                    if (shopcart_total_price > 0) {
                        tv_shopcart_total_price.setText(format(shopcart_total_price));
                    } else {
                        tv_shopcart_total_price.setText(format(0.0));
                    }

                    // Remembering this coupon lets the next coupon result add its discount back.
                    lastMemberCouponsItemFormBean = memberCouponsItemFormBean;
                    break;

                // Returning from OrderPayActivity closes this screen through close().
                case requestCodeForPay:
                    close();
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * settlement_flag 2 reloads the cart and opens MainActivity on its cart tab. Any other flag,
     * including null, just finishes this screen.
     */
    public void close() {
        if (!"2".equals(settlement_flag)) {
            finish();
        } else {
            Intent it = new Intent(mContext, MainActivity.class);
            ShoppingCarFragment.reLoad();
            it.putExtra("needSkipOrder", "shoppingcar");
            startActivity(it);
        }
    }

    /**
     * Requests the cart-path quote through SettlementUtil with the submitted items, the
     * distribution choices and busID. Success goes to showSettlementInfo with the flag query;
     * failure shows the retryable error view.
     */
    private void querySettlementInfo(String settlement_flag) {
        SettlementUtil.getsettlement(mContext).querySettlementInfo(this, settlement_flag, distributionBean,
                submitShopcartItemFormBeans, new SettlementUtil.OnGetSettlementListener() {

                    @Override
                    public void onResponse(SettlementDto settlementDto) {
                        stopProgress();
                        showSettlementInfo(settlementDto, "query");

                    }

                    @Override
                    public void onGsonErrorRespinse(Exception error) {
                        stopProgress();
                        setErrorView("", -1);
                    }


                }, busID);
    }


    public void disDialog() {
        dismisProgressDialog();
    }

    private boolean isEmpty = true;
    /**
     * Mirrors the points toggle so that a fresh quote can restore it with setChecked.
     */
    public boolean is_tb_my_point = false;
    /**
     * Sent with every quote and with the order. It stays empty until judgeBus finds buses or the
     * delivery screen returns a bus id.
     */
    String busID = "";
    boolean isResult;
    /**
     * 显示即时支付和结算 信息
     */

    private void showSettlementInfo(SettlementDto settlementDto, String flg) {
        // Any reply, successful or not, ends the loading dialog and progress view before anything
        // else is shown.
        dismisProgressDialog();
        stopProgress();
        if ("1".equals(settlementDto.getResultFlag())) {
            Gson gson = new Gson();
            Log.i("asd","rightNowBuy json:"+gson.toJson(settlementDto));
            ArrayList<MemberShopcartItemFormBean> memberShopcartItemFormBeans = new ArrayList<>();
            // With no form bean, submission is disabled and the list emptied, and the method
            // returns before any field is assigned, so settlementFormBean keeps its previous
            // quote.
            if (settlementDto.getSettlementFormBean() == null) {
                btn_ensure_bill.setBackgroundResource(R.drawable.shape_detail_gray_btn_bg);
                showMessage("暂无结算信息!", 0, R.drawable.icon_wrong);
                btn_ensure_bill.setEnabled(false);
                mAdapter = new OrderDetailAdapter(mContext, new ArrayList<MemberShopcartItemFormBean>());
                lv_orderensure_med.removeAllViews();
                lv_orderensure_med.setAdapter(mAdapter);
                return;
            }
            memberShopcartItemFormBean = settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getMemberShopcartItemFormBeans();
            // Only a refresh, meaning any flag other than query, disables submission for an empty
            // item list. A query reply with no items still enables the button.
            if (CommonUtils.isEmpty(memberShopcartItemFormBean) && !flg.equals("query")) {
                btn_ensure_bill.setBackgroundResource(R.drawable.shape_detail_gray_btn_bg);
                showMessage("暂无结算信息!", 0, R.drawable.icon_wrong);
                btn_ensure_bill.setEnabled(false);
                mAdapter = new OrderDetailAdapter(mContext, new ArrayList<MemberShopcartItemFormBean>());
                lv_orderensure_med.removeAllViews();
                lv_orderensure_med.setAdapter(mAdapter);

            } else {
                btn_ensure_bill.setBackgroundResource(R.drawable.shape_detail_red_btn_bg);
                lv_orderensure_med.removeAllViews();
                btn_ensure_bill.setEnabled(true);
                mAdapter = new OrderDetailAdapter(mContext, memberShopcartItemFormBean);
                lv_orderensure_med.setAdapter(mAdapter);

                // The id lists are cleared and refilled on every quote. Marketing ids that are
                // null, -1 or 0 are skipped.
                packageIds.clear();
                flashIds.clear();
                marketIds.clear();
                map_Ids.clear();
                for (MemberShopcartItemFormBean ItemFormBean : memberShopcartItemFormBean) {
                    if (ItemFormBean.getPackageId() != null && !"".equals(ItemFormBean.getPackageId())) {
                        packageIds.add(ItemFormBean.getPackageId());
                        map_Ids.put("packageId", packageIds);
                    }
                    if (ItemFormBean.getFlashId() != null && !"".equals(ItemFormBean.getFlashId())) {
                        flashIds.add(ItemFormBean.getFlashId());
                        map_Ids.put("flashId", flashIds);
                    }

                    if (ItemFormBean.getMarketingId() != null && (ItemFormBean.getMarketingId() != -1) && (ItemFormBean
                            .getMarketingId() != 0)) {
                        marketIds.add(ItemFormBean.getMarketingId() + "");
                        map_Ids.put("marketId", marketIds);
                    }

                }
            }

            settlementFormBean = settlementDto.getSettlementFormBean();

            settlementFormBean = settlementDto.getSettlementFormBean();
            // The fee label defaults to 快递费 and switches to 配送费 when the quote lists at least one
            // bus.
            tv_orderensure_price_text.setText("快递费");
            if(settlementFormBean.getBusFormBeans()!=null){

                if(settlementFormBean.getBusFormBeans().size()>0){
                    tv_orderensure_price_text.setText("配送费");
                    // The delivery time prefers the server's dispatching, then the locally chosen
                    // one, then 立即配送.
                    if(!"".equals(settlementDto.dispatching)&& settlementDto.dispatching!=null){
                        tv_delivery_time.setText(settlementDto.dispatching);
                    }else if(!"".equals(distributionBean.getDispatching())){
                        tv_delivery_time.setText(distributionBean.getDispatching());
                    }else{
                        tv_delivery_time.setText("立即配送");
                    }
                    // A server dist_way of 3 forces store pickup: the first bus name plus the
                    // pickup label, dist_way 3, and the time shown as a pickup time.
                    if("3".equals(settlementDto.getDistWay())){
                        tv_delivery_mode.setText(settlementDto.getSettlementFormBean().getBusFormBeans().get(0).getName()+MDZT);
                        distributionBean.setDist_way("3");
                        tv_delivery_time.setText("自提时间:"+settlementDto.dispatching);
                    }
                }else{
                    tv_delivery_time.setText("立即配送");
                }
            }else{
                tv_delivery_time.setText("立即配送");
            }

            // The whole promotions block is hidden only when the gift, discount and free-freight
            // lists are all empty.
            boolean checkEmpty1 = false;
            boolean checkEmpty2 = false;
            boolean checkEmpty3 = false;
            view_order_confirm_activity_layout.setVisibility(View.VISIBLE);
            if (!CommonUtils
                    .isEmpty(settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getOrderGiveFormBeans())) {
                ll_order_give.setVisibility(View.VISIBLE);

                // Only the first gift entry's gifts and description are shown; later entries are
                // ignored. The discount and free-freight rows below likewise use only their first
                // entry.
                giveAdapter.refrsh(settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getOrderGiveFormBeans().get
                        (0).getOrderGiveFormBeans());
                tv_order_give_desc.setText(settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getOrderGiveFormBeans().get
                        (0).getDesc_content());
            } else {
                checkEmpty1 = true;
                ll_order_give.setVisibility(View.GONE);
            }

            if (!CommonUtils
                    .isEmpty(settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getOrderSubtractFormBeans())) {
                ll_order_subtract.setVisibility(View.VISIBLE);

                tv_order_subtract_desc.setText(settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getOrderSubtractFormBeans()
                        .get(0).getDesc_content());
            } else {
                checkEmpty2 = true;
                ll_order_subtract.setVisibility(View.GONE);
            }

            if (!CommonUtils
                    .isEmpty(settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getOrderFreeFreightFormBeans())) {
                ll_free_freight.setVisibility(View.VISIBLE);

                tv_free_freight.setText(settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getOrderFreeFreightFormBeans
                        ().get(0).getDesc_content());
            } else {
                checkEmpty3 = true;
                ll_free_freight.setVisibility(View.GONE);
            }

            if (checkEmpty1 && checkEmpty2 && checkEmpty3) {
                view_order_confirm_activity_layout.setVisibility(View.GONE);
            }

            // The quote's address replaces any locally chosen one. A quote without an address id
            // brings back the add prompt, and submitOrder will then refuse to submit.
            memberAddressFormBean = settlementDto.getSettlementFormBean().getMemberAddressFormBean();
            if (null != memberAddressFormBean && !CommonUtils.isEmpty(memberAddressFormBean.getAddr_id())) {
                add_address_ll.setVisibility(View.GONE);
                ll_show_address.setVisibility(View.VISIBLE);
                contact_name.setText(memberAddressFormBean.getContact());
                contact_phone.setText(memberAddressFormBean.getMob_phone());
                contact_addr.setText(memberAddressFormBean.getArea_addr() + memberAddressFormBean.getStreet_addr());
            } else {
                add_address_ll.setVisibility(View.VISIBLE);
                ll_show_address.setVisibility(View.GONE);
            }


            // The coupon count text is rebuilt from the quote. The coupon result may later
            // overwrite it with other text.
            memberCouponsFormBean = settlementDto.getSettlementFormBean().getMemberCouponsFormBean();
            if (null != memberCouponsFormBean) {
                tv_available_count.setText("可用优惠券数量" + memberCouponsFormBean.getAvailable_count() + "张");
            }
            try {
                score_price = Double.parseDouble(settlementFormBean.getMem_score_cash());
            } catch (Exception e) {
                score_price = -404.0;
            }


            // The quote's items become submitShopcartItemFormBeans, which later SettlementUtil
            // requests send back to the server.
            memberShopcartFormBean = settlementDto.getSettlementFormBean().getMemberShopcartFormBean();
            submitShopcartItemFormBeans = memberShopcartFormBean.getMemberShopcartItemFormBeans();
            memberShopcartFormBean.setMemberShopcartItemFormBeans(submitShopcartItemFormBeans);


            // Each new quote discards client-side adjustments, so the balance input, the coupon
            // choice and the totals start over from the server figures. Clearing et_balance first
            // runs the watcher, which adds the old tv_mem_cash to shopcart_total_price; that sum
            // is then zeroed here.
            et_balance.setText("");
            tv_mem_cash.setText("0.00");
            shopcart_total_price = 0.00d;
            total_price = 0.00d;

            total_coupon_price = 0.00;
            lastMemberCouponsItemFormBean = null;
            memberCouponsItemFormBean =null;
            couponsBool = false;
            couponsID = "";

            // Restores the points toggle. setChecked calls the listener only when the state
            // actually changes. When points were already confirmed, they are settled again with
            // the coupon cleared, and because the reply arrives after the assignments below, the
            // settled total replaces the raw quote total.
            if (is_tb_my_point) {
                tb_my_point.setChecked(true);
                if (isUseScore) {
                    payableAmt = Double.parseDouble(settlementFormBean.getPayable_amt());
                    settleScoreAndCoupons(payableAmt, scoreBool, couponsBool, couponsID);
                }
            } else {
                tb_my_point.setChecked(false);

            }

            // A parse failure anywhere in this block is logged and skips the rest of it, so for
            // example memberFormBean keeps its previous value.
            try {
                tv_shopcart_total_favorable_price.setText(format(Double.parseDouble(settlementFormBean
                        .getPayable_favorable_amt())));


                // A refresh with no items shows a bare currency dash; every other case shows the
                // quote's payable amount as text.
                if (CommonUtils.isEmpty(memberShopcartItemFormBean) && !flg.equals("query")) {
                    tv_shopcart_total_price.setText("-"+getString(R.string.rmb));
                } else {
                    tv_shopcart_total_price.setText(settlementFormBean.getPayable_amt());
                }


                shopcart_total_price = Double.parseDouble(settlementFormBean.getPayable_amt());
                // The sentinel check makes payableAmt take the first quote's payable amount and
                // keep it across later quotes, unless points are re-settled above.
                if (payableAmt == -9901.0) {
                    payableAmt = Double.parseDouble(settlementFormBean.getPayable_amt());
                }
                shopcart_total_favorable_price = Double.parseDouble(settlementFormBean
                        .getPayable_favorable_amt());
                // The quote's member supplies mem_cash, which caps both balance inputs and feeds
                // the balance hint.
                memberFormBean = settlementDto.getSettlementFormBean().getMemberFormBean();
                tv_ordersure_cash.setText(getString(R.string.rmb) + memberFormBean.getMem_cash());
                et_balance.setHint("可使用金额" + getString(R.string.rmb) + memberFormBean.getMem_cash());

            } catch (Exception e) {
                BaseApplication.logError(e);
            }

            // setMoney resets the coupon and points lines to 0.00 and sets scoreStr, which the
            // points-confirm button needs.
            setMoney();
            settlementFormBean.getBookDatetimeFormBeans();

        } else {
            showMessage(settlementDto.getResultTips());
            setErrorView("", -1);
        }
        // Runs on both success and failure. An address line reading 9999 prompts the user to
        // create an address and opens the address list for a result.
        if("9999".equals(contact_addr.getText().toString())){
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
            normalDialog.setTitle("提示");
            normalDialog.setMessage("您还未创建收货地址，请创建收货地址");
            normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent2 = new Intent(mContext, AddressListActivity.class);
                    intent2.putExtra("addr", true);

                    //表示是从选择收货地址页面进入，而不是管理收货地址入口进入
                    intent2.putExtra("sel_address", "sel_address");

                    startActivityForResult(intent2, ADDR_CODE);
                }
            });

            normalDialog.show();
        }

    }



    /**
     * 订单提交成功提示
     */
    public void showDialog() {
        // Shown after a successful order that needs no payment screen. Both buttons reload the
        // cart and the member centre and open MainActivity, either on its main tab or on its
        // orders tab.
        TipDialog mTipDialog = new TipDialog(OrderEnsureActivity.this);
        // The key listener consumes the back key, and touching outside is disabled, so only the
        // two buttons close the dialog.
        mTipDialog.setOnKeyListener(mKeyDialogListener);
        mTipDialog.setTitleText("提示信息");
        mTipDialog.setMessageText("订单提交成功");
        mTipDialog.setPositiveText("去逛逛");
        mTipDialog.setNegativeText("查看订单");
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog.setOnDialogListener(new TipDialog.OnDialogListener() {

            @Override
            public void onPositiveButton(Dialog dialog) {
                Intent it = new Intent(mContext, MainActivity.class);
                it.putExtra("needSkipOrder", "main");
                ShoppingCarFragment.reLoad();
                MyCenterFragment.reLoad();
                startActivity(it);
                mTipDialog.dismiss();
            }

            @Override
            public void onNegativeButton(Dialog dialog) {
                Intent it = new Intent(mContext, MainActivity.class);
                it.putExtra("needSkipOrder", "order");
                ShoppingCarFragment.reLoad();
                MyCenterFragment.reLoad();
                startActivity(it);
                mTipDialog.dismiss();
            }
        });
        mTipDialog.show();
    }
    /**
     * Used as the confirm action of the out-of-stock dialog. It reloads the quote through
     * SettlementUtil with the flag refresh, so a cart with no items left now disables submission.
     */
    OnClickListener confirmOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            SettlementUtil.getsettlement(mContext).dismiss();
            createLoadingDialog(mContext, "正在刷新结算信息", true);
            SettlementUtil.getsettlement(mContext).refreshSettlementInfo(settlement_flag, distributionBean, OrderEnsureActivity
                            .this,
                    submitShopcartItemFormBeans, new
                            SettlementUtil.OnRefreshSettlementListener() {

                                @Override
                                public void onResponse(SettlementDto settlementDto) {
                                    dismisProgressDialog();
                                    showSettlementInfo(settlementDto, "refresh");
                                }

                                @Override
                                public void onGsonErrorRespinse(VolleyError error) {
                                    stopProgress();
                                    dismisProgressDialog();
                                    setErrorView("", -1);
                                }
                            }, busID);
        }
    };
    /**
     * Only key events with a repeat count of 0 are consumed; auto-repeated back events are passed
     * on to the dialog.
     */
    OnKeyListener mKeyDialogListener = new OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Prevent dialog close on back press button
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    /**
     * 提交订单 参数
     *
     */
    private void sunbmitOrderEx() {
        OrderDto orderDto = new OrderDto();

        if (null != memberCouponsItemFormBean) {
            if ("-999".equals(memberCouponsItemFormBean.getMem_coupons_id())) {
                orderDto.setMem_coupons_id(""); //优惠券的ID
                orderDto.setMem_coupons_cash("");//优惠金额
            } else {
                orderDto.setMem_coupons_id(memberCouponsItemFormBean.getMem_coupons_id()); //优惠券的ID
                orderDto.setMem_coupons_cash(memberCouponsItemFormBean.getSubtract_amt());//优惠金额
            }
        } else {

            orderDto.setMem_coupons_id(""); //优惠券的ID
            orderDto.setMem_coupons_cash("");//优惠金额

        }

    }

    /**
     * Read from the invoice fields at submit time and sent with the order, together with
     * is_invoice, whether or not the invoice toggle is on.
     */
    private String invoice;
    private String tax_number;

    /**
     * 提交订单
     *
     */
    private void submitOrder() {

        // Validates the prerequisites and fills an OrderDto from the member, address, delivery and
        // quote data. It then posts the submission with individual parameters built from those
        // same fields and the values confirmed by settlement.
        OrderDto orderDto = new OrderDto();

        // The prerequisites are checked in order: the stored member, a quote address with an id,
        // the distribution choices, then the quote. The first one missing shows its message and
        // stops.
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
        if (memberFormBean == null) {
            showMessage("会员信息不能为空！");
            return;
        } else if (memberAddressFormBean == null || CommonUtils.isEmpty(memberAddressFormBean.getAddr_id())) {
            showMessage("请填写收货地址！");
            return;
        } else if (distributionBean == null) {
            showMessage("请选择支付配送方式！");
            return;
        } else if (settlementFormBean == null) {
            showMessage("结算信息不能为空！");
            return;
        }
        orderDto.setMem_id(memberFormBean.getMem_id());
        orderDto.setArea_code(memberFormBean.getArea_code());
        orderDto.setDist_status(memberFormBean.getDist_status());

        orderDto.setAddressId(memberAddressFormBean.getAddr_id());
        orderDto.productId = good_id_once;
        orderDto.count = 1 + "";
        orderDto.setAppType("android");
        orderDto.setClient_type("1");
        if (null != memberCouponsItemFormBean) {
            if ("-999".equals(memberCouponsItemFormBean.getMem_coupons_id())) {
                orderDto.setMem_coupons_id(""); //优惠券的ID
                orderDto.setMem_coupons_cash("");//优惠金额
            } else {
                orderDto.setMem_coupons_id(memberCouponsItemFormBean.getMem_coupons_id()); //优惠券的ID
                orderDto.setMem_coupons_cash(memberCouponsItemFormBean.getSubtract_amt());//优惠金额
            }
        } else {

            orderDto.setMem_coupons_id(""); //优惠券的ID
            orderDto.setMem_coupons_cash("");//优惠金额

        }

        orderDto.setPay_way(distributionBean.getPay_way_id());
        orderDto.setMem_account(memberFormBean.getMem_account());
        orderDto.setMem_name(memberFormBean.getMem_name());
        if (!CommonUtils.isEmpty(memberAddressFormBean.getStreet_addr())) {
            orderDto.setAddress(memberAddressFormBean.getArea_addr() + "," + memberAddressFormBean.getStreet_addr());
        } else {
            orderDto.setAddress(memberAddressFormBean.getArea_addr());
        }
        orderDto.setAddress(memberAddressFormBean.getAddr_id()); // 地址字段传 addr_id
        orderDto.setAddr_lat(memberAddressFormBean.getAddr_lat());
        orderDto.setAddr_lon(memberAddressFormBean.getAddr_lon());
        orderDto.setContact(memberAddressFormBean.getContact());
        orderDto.setMob_phone(memberAddressFormBean.getMob_phone());
        orderDto.setDist_way(distributionBean.getDist_way());
        orderDto.setIs_right_now(distributionBean.getIs_right_now());
        orderDto.setBooking_date(distributionBean.getBooking_date());
        orderDto.setBooking_time(distributionBean.getBooking_time());
        orderDto.setPay_way(distributionBean.getPay_way_id());
        orderDto.setPayable_amt(shopcart_total_price + "");


        if (tb_support_fp.isChecked()) {
            orderDto.setIs_invoice("1");
        } else {
            orderDto.setIs_invoice("0");
        }

        orderDto.setInvoice_tittle(et_title.getText().toString());

        orderDto.setMem_remark(et_remark.getText().toString());
        orderDto.setOrder_type(order_type);
        // The DTO's payable amount is clamped at zero, so a negative running total is never sent.
        if (shopcart_total_price > 0) {
            orderDto.setPayable_amt(shopcart_total_price + "");
        } else {
            orderDto.setPayable_amt("0");
        }

        orderDto.setOrder_source("1");// 订单来源默认填“1”

        orderDto.setDist_amt(settlementFormBean.getDist_amt());

        if (tb_my_point.isChecked()) {
            orderDto.setScore(et_input_score.getText().toString().trim()); //积分的点数
            orderDto.setScore_cash(settlementFormBean.getMem_score_cash());
        } else {
            orderDto.setScore("0"); //积分的点数
        }

        orderDto.setMemberShopcartFormBean(settlementFormBean.getMemberShopcartFormBean());
        orderDto.setSettlement_flag(settlement_flag);
        orderDto.setDiscount_amt(settlementFormBean.getDiscount_price());
        orderDto.setDiscount_rate(settlementFormBean.getDiscount_rate());
        orderDto.setPrivilege(settlementFormBean.getPrivilege());
        orderDto.setMem_level(settlementFormBean.getMemberFormBean().getMem_level());
        orderDto.setMem_name(settlementFormBean.getMemberFormBean().getMem_name());
        orderDto.setLevel_name(settlementFormBean.getMemberFormBean().getMem_level_name());
        orderDto.setOrder_save_amt(settlementFormBean.getPayable_favorable_amt());
        orderDto.setBusId(busID);

        orderDto.setAddr_lat(BaseApplication.latitude+"");

        orderDto.setAddr_lon(BaseApplication.longitude+"");

        // Collects the ids of prescription items as a comma-terminated list; goods ids 11 and 12
        // give "11,12,".
        String 	products ="";
        for(MemberShopcartItemFormBean msifb:memberShopcartItemFormBean){
            if(msifb.isPrescription==1){

                products=products+msifb.getGoods_id()+",";
            }
        }
        invoice = et_invoice_title.getText().toString();
        tax_number = et_invoice_code.getText().toString();
        Log.i("asd",
                    确定后使用积分 +
                    "确认订单:"+busID+"/"+tv_shopcart_total_favorable_price.getText().toString());
            // The coupon id and amount are sent only when a coupon object exists and its id is not
            // -999. Confirmed points are sent only when the toggle is on and isUseScore is true.
            // The displayed saving text is sent as the saving amount.
            RetrofitFactory.getApi(OrderApi.class).submitOrder(memberFormBean.getMem_id(), (
                    memberCouponsItemFormBean != null && !"-999".equals(memberCouponsItemFormBean
                            .getMem_coupons_id())) ?
                    memberCouponsItemFormBean.getMem_coupons_id() : "", (
                    memberCouponsItemFormBean != null && !"-999".equals(memberCouponsItemFormBean
                            .getMem_coupons_id())) ?
                    memberCouponsItemFormBean.getSubtract_amt() : "", memberAddressFormBean.getAddr_id(),
                    distributionBean.getPay_way_id(), distributionBean.getDist_way(), et_remark.getText()
                            .toString(), tb_my_point.isChecked() && isUseScore ? 确定后使用积分 : "0", "android",
                    busID,good_id_once,
                    buy_num, distributionBean.getDispatching(),
                    "", products,
                    确定后使用余额, map_Ids, tv_shopcart_total_favorable_price.getText().toString(),
                    market_Id_selected,
                    is_invoice, invoice, tax_number).compose(RxSchedulers.<OrderDto>io_main()).subscribe
                    (new LifeCycleObserver<OrderDto>(this) {
                        @Override
                        public void onStart() {
                            // The loading dialog is not cancelable, and onComplete or onError
                            // dismisses it.
                            createLoadingDialog(mContext, "正在提交订单", false);
                        }

                        @Override
                        public void onNext(@NonNull OrderDto orderDto) {
                            try {
                            // Success with an order id: a non-OFFLINE order opens OrderPayActivity
                            // unless its payable amount is 0, in which case the success dialog
                            // shows directly, and an OFFLINE order shows the dialog. Success
                            // without an order id but with stock-out items opens the out-of-stock
                            // dialog.
                            if ("1".equals(orderDto.getResultFlag())) {
                                if (!CommonUtils.isEmpty(orderDto.getOrderFormBean().getOrder_id())) {
                                    if (!"OFFLINE".equals(orderDto.getPay_way())) {
                                        try {
                                            // An empty payable amount on a non-offline order
                                            // aborts with the network error message and opens no
                                            // screen.
                                            if (CommonUtils.isEmpty(orderDto.getOrderFormBean().getPayable_amt())) {
                                                showMessage("网络通信异常,请稍后重试!", 0, R.drawable.icon_wrong);
                                                return;
                                            }
                                            double result = Double.parseDouble(orderDto.getOrderFormBean().getPayable_amt());


                                            // 积分和余额全抵时订单金额为0，直接提示提交成功
                                            if (0.0 == result) {
                                                showDialog();
                                                return;

                                            }
                                        } catch (Exception e) {
                                            // A parse failure of the payable amount is only
                                            // logged, and the flow continues to the payment
                                            // screen.
                                            BaseApplication.logError(e);
                                            e.printStackTrace();
                                        }
                                        // 不是线下支付 则需要跳转到 支付页面
                                        Intent it = new Intent(mContext, OrderPayActivity.class);
                                        ShoppingCarFragment.reLoad();
                                        MyCenterFragment.reLoad();
                                        // The balance passed on comes from the quote's member, not
                                        // from the stored copy.
                                        it.putExtra("mem_cash", OrderEnsureActivity.this.memberFormBean.getMem_cash());
                                        it.putExtra("orderFormBean", orderDto.getOrderFormBean());
                                        // When the payment screen returns with data, the
                                        // requestCodeForPay branch calls close().
                                        startActivityForResult(it, requestCodeForPay);

                                        showMessage("提交订单成功", 0, R.drawable.icon_ok);
                                    } else {

                                        showDialog();

                                    }

                                } else if (!CommonUtils.isEmpty(orderDto.getOrderFormBean().getStockOutMemberShopcarts())) {
                                    SettlementUtil.getsettlement(mContext).showDialogForNoGoods(null, confirmOnClickListener,
                                            orderDto.getOrderFormBean().getStockOutMemberShopcarts());
                                }
                            } else {
                                if (orderDto != null && !CommonUtils.isEmpty(orderDto.getResultTips())) {
                                    showMessage(orderDto.getResultTips(), 0, R.drawable.icon_wrong);
                                } else {
                                    showMessage("网络通信异常,请稍后重试!", 0, R.drawable.icon_wrong);
                                }
                            }
                            } catch (Exception e) {
                                // Any exception while handling the reply shows the server's tips
                                // when present, and the generic network message otherwise.
                                if (null != orderDto && !CommonUtils.isEmpty(orderDto.getResultTips())) {
                                    showMessage(orderDto.getResultTips(), 0, R.drawable.icon_wrong);
                                } else {
                                    showMessage("网络通信异常,请稍后重试!", 0, R.drawable.icon_wrong);
                                }
                            }


                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The try keeps a failure while updating the UI from escaping this
                            // error handler.
                            try {
                            stopProgress();
                            dismisProgressDialog();
                            showMessage("网络通信异常,请稍后重试!", 0, R.drawable.icon_wrong);
                            } catch (Exception p) {
                                p.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                        }
                    });


    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1, and sums such
     * as 0.1 + 0.2 come out as 0.3 rather than a long binary expansion.
     */
    private BigDecimal getvalue(double f) {
        BigDecimal b = BigDecimal.valueOf(f);
        b.setScale(2, BigDecimal.ROUND_HALF_UP);
        return b;
    }

    /**
     * Always gives at least one integer digit and exactly two decimals, with the default locale's
     * separator: 30 becomes 30.00 and 2.5 becomes 2.50.
     */
    private String format(double f) {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String f1 = df.format(f);//返回的是String类型
        return f1;
    }

    /**
     * new BigDecimal(String) throws NumberFormatException for empty or non-numeric text, so the
     * callers check the text for emptiness before calling this.
     */
    private BigDecimal getvalue(String f) {
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal b = new BigDecimal(f);
        b.setScale(2, BigDecimal.ROUND_HALF_UP);
        return b;
    }

    /**
     * Fills the price breakdown from the current quote and resets the coupon and points lines to
     * 0.00. The next successful settleScoreAndCoupons reply overwrites those lines with the
     * server's deductions.
     */
    private void setMoney() {

        tv_goods_total_price.setText(getString(R.string.rmb) + settlementFormBean.getGoods_total_price());
        tv_order_subtract_amt.setText(
                "-" + getString(R.string.rmb) + memberShopcartFormBean.getOrder_favorable_price());
        try {
            // The rate is multiplied by ten for display, so a discount_rate of 0.9 shows 9.0折. A
            // non-numeric rate leaves the previous text.
            tv_user_discount.setText(Double.parseDouble(settlementFormBean.getDiscount_rate()) * 10 + "折");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != settlementFormBean.getPayable_favorable_amt() && !settlementFormBean
                .getPayable_favorable_amt()
                .equals("")) {
            tv_user_subtract_amt.setText("-" + getString(R.string.rmb) + format(Double.parseDouble(
                    settlementFormBean.getPayable_favorable_amt())));
        } else {
            tv_user_subtract_amt.setText("-" + getString(R.string.rmb) + "0.00");
        }


        tv_mem_coupons_subtract_amt.setText("-" + getString(R.string.rmb) + "0.00");
        tv_my_point.setText("-" + getString(R.string.rmb) + "0.00");
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        try {
            decimalFormat = new DecimalFormat("######0.00");
            // The delivery fee is shown with a plus sign and two decimals; a missing or
            // non-numeric fee shows the text error.
            tv_dist_amt.setText("+" + getString(R.string.rmb) + decimalFormat.format(Double.parseDouble
                    (settlementFormBean.getDist_amt())));//配送费
        } catch (Exception e) {
            tv_dist_amt.setText("error");
        }
        tv_amount_payable_price.setText(getString(R.string.rmb) + settlementFormBean.getCope_with_amt());
        // Only the part before the first dot is kept, so 120.50 becomes 120. This string caps the
        // points input.
        scoreStr = settlementFormBean.getMem_score().split("[.]")[0];
        tv_all_score.setText(scoreStr);
    }


    /**
     * Sends the goods total, the points input (only when scoreBool), the coupon id (only when
     * couponsBool), the favorable amount, the delivery fee and the balance input. The server
     * returns the real payable amount and each deduction. The balance input is sent whatever the
     * two flags say.
     */
    private void settleScoreAndCoupons(double total_goods_price, boolean scoreBool, boolean couponsBool, final
    String couponsID) {
        // Both inputs are read when the request starts, so edits made while it is in flight do not
        // change the strings recorded on success.
        final String score2 = et_input_score2.getText().toString().trim();
        final String real_score = et_input_score.getText().toString();
        // 对价格的处理
        double d = Double.parseDouble(settlementFormBean.getGoods_total_price()) - (TextUtils.isEmpty(settlementFormBean
                .getPayable_favorable_amt()) ? 0 : Double.parseDouble(settlementFormBean.getPayable_favorable_amt()));
        final String score = real_score ;

        Observable.create(new ObservableOnSubscribe<MemberFormBean>() {
            @Override
            public void subscribe(ObservableEmitter<MemberFormBean> e) throws Exception {
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext,
                        "memberFormBean");
                e.onNext(memberFormBean);
                e.onComplete();
            }
        }).concatMap(new Function<MemberFormBean, ObservableSource<SettlementScoreAndCouponsDto>>() {
            @Override
            public ObservableSource<SettlementScoreAndCouponsDto> apply(MemberFormBean memberFormBean) throws Exception {
                return RetrofitFactory.getApi(ShoppingCarApi.class).settleScoreAndCoupons(memberFormBean.getMem_id() , "" + settlementFormBean.getGoods_total_price() ,scoreBool ? score : "",couponsBool ? "" + couponsID : "",
                        settlementFormBean.getPayable_favorable_amt() , settlementFormBean.getDist_amt() , OrderEnsureActivity.this.et_input_score2.getText().toString().trim());
            }
        }).compose(RxSchedulers.<SettlementScoreAndCouponsDto>io_main()).subscribe(new LifeCycleObserver
                <SettlementScoreAndCouponsDto>(this) {
            @Override
            public void onStart() {
                // Opens a cancelable loading dialog; onComplete or onError dismisses it.
                createLoadingDialog11("正在添加议价信息", true);
            }

            @Override
            public void onNext(@NonNull SettlementScoreAndCouponsDto loginDto) {
                try {

                    Gson gson = new Gson();
                    Log.i("total_goods_price", total_goods_price + "/" + 确定后使用积分 +

                            "确认积分：" + gson.toJson
                            (loginDto));


                    // On success, the points and balance strings become the confirmed values that
                    // submitOrder will send.
                    if ("1".equals(loginDto.getResultFlag())) {

                        确定后使用积分 = "" + score;
                        确定后使用余额 = "" + score2;

                        // The balance deduction label is updated only when points are in use. An
                        // empty balance input shows 0.00 and anything else is shown to two
                        // decimals.
                        if (scoreBool) {
                            if (score2.equals("") || score2 == null) {

                                tv_order_balance.setText("-" + getString(R.string
                                        .rmb) + "0.00");
                            } else {
                                // Balance text is formatted to two decimals, so an input of "30"
                                // shows as 30.00.
                                tv_order_balance.setText("-" + getString(R.string
                                        .rmb) + format(Double.parseDouble(score2)));
                            }
                        }

                        // With a coupon in use, tv_available_count is reused to show the coupon's
                        // discount instead of the count.
                        if (couponsBool && memberCouponsItemFormBean != null) {
                            // 要有优惠券
                            tv_available_count.setText("-" + getString(R.string
                                    .rmb) + format(Double.parseDouble(memberCouponsItemFormBean.getSubtract_amt
                                    ())));
                        }


                        // The server's real_money replaces every local adjustment to the total,
                        // including the balance watcher's.
                        shopcart_total_price = Double.parseDouble(loginDto.getReal_money());


                        // The saving is the sum of the points, coupon and balance deductions plus
                        // the quote's favorable amount: 3 + 5 + 10 + 2 shows 20.00. A non-numeric
                        // field sends control to the catch below.
                        double shopcart_save_price = Double.parseDouble(loginDto.getMoney_score()) + Double.parseDouble(loginDto.getMoney_coupons())
                                + Double.parseDouble(loginDto.mem_cash);

                        if (null != settlementFormBean.getPayable_favorable_amt() && !"".equals
                                (settlementFormBean.getPayable_favorable_amt
                                        ())) {
                            shopcart_save_price += Double.parseDouble(settlementFormBean.getPayable_favorable_amt());

                        }


                        if (TextUtils.isEmpty(loginDto.getScore())) {
                            tv_used_score.setText("0");
                        } else {
                            tv_used_score.setText(loginDto.getScore());
                        }


                        tv_used_score2.setText(score2);




                        tv_deduction_price2.setText(score2);
                        tv_my_point2.setText(loginDto.mem_cash);




                        tv_deduction_price.setText(loginDto.getMoney_score());



                        new DecimalFormat("0.00").format(155.00098);

                        // Clamps the total at zero before display, matching how the balance
                        // watcher treats negative totals.
                        if (shopcart_total_price < 0) {
                            shopcart_total_price = 0.0;
                        }


                        tv_shopcart_total_price.setText(format(shopcart_total_price));


                        tv_shopcart_total_favorable_price
                                .setText(format(shopcart_save_price));



                        tv_mem_coupons_subtract_amt.setText("-" + getString(R.string.rmb) + format(Double
                                .parseDouble(loginDto.getMoney_coupons())));


                        tv_my_point.setText("-" + getString(R.string.rmb) + loginDto.getMoney_score());

                    } else {
                        // A failed result shows the server's tips in a dialog. It leaves the
                        // confirmed strings and the totals unchanged.
                        if (loginDto != null && !CommonUtils.isEmpty(loginDto.getResultTips())) {
                            createDialog(loginDto.getResultTips());
                        } else {
                            createDialog("访问服务器失败1");
                        }
                    }
                } catch (Exception e) {
                    // A parsing failure clears 确定后使用积分 only when the reply carries tips. Otherwise
                    // the earlier confirmed points remain.
                    if (loginDto != null && !CommonUtils.isEmpty(loginDto.getResultTips())) {
                        createDialog(loginDto.getResultTips());
                        确定后使用积分 = "";
                    } else {
                        createDialog("访问服务器失败2");
                    }
                }

            }
            @Override
            public void onError(@NonNull Throwable e) {
                // A request failure clears the confirmed points, so a later submit without a new
                // settlement sends an empty points string.
                dismisProgressDialog();
                确定后使用积分 = "";
                createDialog("访问服务器失败");

            }
            @Override
            public void onComplete() {
                dismisProgressDialog();
            }
        });
    }
}
