/*
 * Runs an order confirmation screen for one product or for chosen cart items, where the member can
 * pay partly with points, account balance and a coupon. onCreate reads intent extras and sets
 * default delivery and payment values. judgeBus then loads the stored member, asks ShoppingCarApi
 * for a settlement and picks rider or express delivery from whether bus entries come back, and
 * requests the settlement again through rightNowBuy or querySettlementInfo. showSettlementInfo
 * renders the result and resets shopcart_total_price, the running total that balance edits and
 * coupon choices then adjust. Address and delivery choices come back through onActivityResult and
 * re-run judgeBus; submitOrder checks its inputs, posts the order, then opens payment or a success
 * dialog.
 */
package com.zalrelor.user.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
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
import com.obleLor.wangyao_data_interface.settlement.SettlementDto;
import com.obleLor.wangyao_data_interface.settlement.SettlementFormBean;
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
 * One onClick switch handles the back, address, delivery, coupon, remark and submit taps; the
 * points, invoice and balance controls get their own inline listeners in initView.
 */
public class IntergralEnsureActivity extends BaseActivity implements OnClickListener {

	/**
	 * Holds the gift, reduction and free-freight promotion rows; showSettlementInfo hides the
	 * whole block when all three lists in the settlement are empty.
	 */
	private LinearLayout view_order_confirm_activity_layout;
	
	/**
	 * Its trimmed text is sent as the points to spend only when tb_my_point is checked and the
	 * confirm button has accepted a value of at least 500.
	 */
	private EditText et_input_score;//输入的积分
	private TextView tv_deduction_price;//抵扣金额
	private RelativeLayout rl_orderensure_back;//返回

	private TextView contact_name; // 联系人

	private TextView contact_phone; // 电话

	private TextView contact_addr; // 地址


	private TextView tv_delivery_mode;  // 配送方式

	private TextView tv_delivery_time;  // 配送时间

	private TextView tv_orderensure_price_text;  // 配送费或快递费

	private TextView tv_payway;  // 支付方式

	private FlowLayout flow_layout;

	private TextView tv_order_subtract_desc,tv_free_freight,tv_order_give_desc;
	
	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult; they must stay
	 * distinct from each other and from requestCodeForPay, or one sub-screen's result would run
	 * another's branch.
	 */
	private final int ADDR_CODE = 1;

	private final int PAY_DISTR_CODE = 2;

	private final int INVOICE = 3;

	private final int REMARK = 4;

	private final int COUPON = 5;

	private SimulateListView lv_orderensure_med; // 列表

	private LinearLayout lv_orderensure_remark,ll_order_subtract,ll_order_give,ll_free_freight; // 备注
	
	private LinearLayout rl_orderensure_address,ll_orderensure_style; // 收货地址

	private LinearLayout lv_orderensure_coupon; // 优惠券

	private LinearLayout ll_orderensure_invoice; // 发票

	private TextView tv_shopcart_total_price, tv_shopcart_total_favorable_price; // 产品总价,优惠价

	// amount
	private TextView tv_goods_total_price, tv_order_subtract_amt, 
			tv_user_discount, tv_user_subtract_amt,tv_available_count,
			tv_mem_coupons_subtract_amt,tv_most_use_score,
			tv_amount_payable_price,tv_mem_cash,
			tv_my_point, tv_get_mem_score, tv_dist_amt;

	private Button btn_ensure_bill; // 提交订单

	private LinearLayout add_address_ll, ll_show_address; // 有收货地址
	private LinearLayout ll_score_layout ;//积分布局

	private LinearLayout ll_fapiao_content; // 发票内容

	private android.widget.Button btn_score_confirm;//积分确认按钮

	private MemberFormBean memberFormBean; // 会员

	private DistributionBean distributionBean; // 配送

	/**
	 * shopcart_total_price is the running payable total shown in tv_shopcart_total_price:
	 * showSettlementInfo sets it from payable_amt, the balance watcher and the coupon result move
	 * it down or back up, and submitOrder sends it as the payable amount (as "0" when it is zero
	 * or below).
	 */
	private double shopcart_total_price, lastShopcart_total_price, shopcart_total_favorable_price; // 合计价格 ,合计优惠
	private double total_price = 0;
	/**
	 * Intermediate result of the coupon arithmetic in onActivityResult; it is copied straight into
	 * shopcart_total_price and reset to 0 on each settlement load.
	 */
	private double total_coupon_price = 0;
	private final int requestCodeForPay = 1001;
	private MemberAddressFormBean memberAddressFormBean; // 收货地址

	private MemberShopcartFormBean memberShopcartFormBean;

	private ToggleButton tb_support_fp, tb_my_point;

	private EditText et_title, et_balance, et_remark; // 发票抬头 余额

	private MemberCouponsFormBean memberCouponsFormBean;
	private MemberCouponsItemFormBean memberCouponsItemFormBean;
	private SimulateListView ll_giveaway;

	private ArrayList<MemberShopcartItemFormBean> submitShopcartItemFormBeans;

	@SuppressWarnings("unused")
	private SettlementFormBean settlementFormBean;

	private OrderDetailAdapter mAdapter;
	private GiveListAdapter giveAdapter;
	private String startTime;
	private String endTime;
	private String day;
	private String order_score;

	private int coupon_price = 0;
	/**
	 * Set from the settlement's mem_score_cash on every successful load.
	 */
	private double score_price = 0;
	private String rightNow_score;
	private TextView tv_all_score;

	/**
	 * scoreBool follows the points toggle when its checks pass; couponsBool is true only while a
	 * coupon with an amount is applied, and couponsID keeps the id of the last coupon returned.
	 */
	private boolean scoreBool = false;
	private boolean couponsBool = false;
	private String couponsID = "";
	/**
	 * Written only while it still holds the -9901 marker, so it keeps the payable amount from the
	 * first settlement that parses and later refreshes leave it alone.
	 */
	private double payableAmt = -9901;// 未初始化标记

	private String order_type;

	/**
	 * 配送方式
	 */
	private final String QSPS = "骑手配送";
	/**
	 * These labels are compared with the deliveryMode text returned by PayDistributionActivity;
	 * onActivityResult maps QSPS, KDPS and MDZT to dist_way "1", "2" and "3", so a label that
	 * differs by one character is not recognised.
	 */
	private final String KDPS = "快递配送";
	private final String MDZT = "门店自提";

	/**
	 * 页面标识 1立刻购买，2购物车购买
	 */
	private String settlement_flag;

	private Context mContext;

	/**
	 * Set to true only by the points confirm button. Nothing here sets it back to false, so one
	 * accepted entry lets later edits of et_input_score be sent as well.
	 */
	private boolean isUseScore=false;

	/*已用积分*/
	private TextView tv_used_score;

	//直接购买
	private String good_id_once;
	//购物车购买
	public String shoppingSelect="";
	/**
	 * Sent with every settlement request. It starts empty, so the first request carries no
	 * address, and it changes only when an address comes back under ADDR_CODE.
	 */
	private String addressId="";

	/**
	 * The defaults set here decide the first request: dist_way "1", pay way WEIXIN and an empty
	 * dispatching time. judgeBus reads distributionBean, so the bean must exist before that call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_orderensure_intergral);
		tv_orderensure_price_text = (TextView) findViewById(R.id.tv_orderensure_price_text);
		mContext = IntergralEnsureActivity.this;
		distributionBean = new DistributionBean();
		distributionBean.setDispatching("");
		distributionBean.setDist_way("1");
		distributionBean.setPay_way_id("WEIXIN");
		distributionBean.setPay_way_name("在线支付");
		distributionBean.setIs_right_now("0");
	
		// Must come before the setText calls below, because initView is where tv_delivery_time,
		// tv_payway and tv_delivery_mode are looked up.
		initView();
		tv_delivery_time.setText("立即配送");
		tv_payway.setText("在线支付");
		tv_delivery_mode.setText(KDPS);
		// Clears the address id kept by SettlementUtil; onActivityResult sets it again once the
		// member picks an address.
		SettlementUtil.setAddressId("");
		Intent it = getIntent();
		
		// Cart items passed in by the caller, or null when the extra is absent;
		// querySettlementInfo forwards them, and showSettlementInfo replaces them with the items
		// of each loaded settlement.
		submitShopcartItemFormBeans = (ArrayList<MemberShopcartItemFormBean>) it
				.getSerializableExtra("submitShopcartItemFormBeans");
		order_type = it.getStringExtra("order_type");
		settlement_flag=it.getStringExtra("settlement_flag");
		good_id_once=it.getStringExtra("good_id_once");
		shoppingSelect = it.getStringExtra("shoppingSelect");
		rightNow_score = it.getStringExtra("rightNow_score");
		// Starts the load chain; the page content appears only after a settlement response reaches
		// showSettlementInfo.
		judgeBus();
	}

	/**
	 * Reads the member from local storage, then calls rightNowBuy on ShoppingCarApi with the
	 * current dist_way, addressId, location and dispatching time. The response is used only to
	 * pick the delivery mode and busID, after which a second settlement request is made. If no
	 * member is stored, the emitter gets null, the chain fails and onError shows the error view.
	 */
	public void judgeBus(){
		Observable.create(new ObservableOnSubscribe<MemberFormBean>() {

			@Override
			public void subscribe(@NonNull ObservableEmitter<MemberFormBean> e) throws Exception {
				MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext,"memberFormBean");
				e.onNext(memberFormBean);
				e.onComplete();
			}
		}).concatMap(new Function<MemberFormBean, ObservableSource<SettlementDto>>() {
			@Override
			public ObservableSource<SettlementDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
				return RetrofitFactory.getApi(ShoppingCarApi.class)
						.rightNowBuy(good_id_once, "1", "android",memberFormBean.getMem_id(), distributionBean.getDist_way(), addressId, "" + BaseApplication.longitude, "" + BaseApplication.latitude, shoppingSelect, rightNow_score,
								"", "", MyCenterFragment.nike_name,distributionBean.getDispatching());
			}
		}).compose(RxSchedulers.<SettlementDto>io_main()).subscribe( new LifeCycleObserver<SettlementDto>(this) {

			@Override
			public void onStart() {

			}

			@Override
			public void onNext(@NonNull SettlementDto settlementDto) {

				// True only when the settlement, its bus list and at least one entry are all
				// present.
				boolean hasBusIds = false;
				if(settlementDto.getSettlementFormBean()!=null&&settlementDto.getSettlementFormBean().getBusFormBeans()!=null&&settlementDto.getSettlementFormBean().getBusFormBeans().size()>0){
					hasBusIds = true;
				}else{
					hasBusIds = false;
				}

				// With a bus, the fee label becomes the delivery fee and busID takes the first
				// bus's id. A dist_way of "2" (express) is turned back to "1" (rider), while "3"
				// (pickup) is kept.
				if(hasBusIds){
					tv_orderensure_price_text.setText("配送费");
					tv_delivery_mode.setText(settlementDto.getSettlementFormBean().getBusFormBeans().get(0).getName()+":"+QSPS);
					busID=settlementDto.getSettlementFormBean().getBusFormBeans().get(0).getId()+"";							
					if("2".equals(distributionBean.getDist_way())){
						distributionBean.setDist_way("1");
					}
				}else{
					// Without a bus, express delivery is forced: dist_way becomes "2" and the
					// dispatching time is cleared, so the next request asks for express.
					tv_orderensure_price_text.setText("快递费");
					tv_delivery_mode.setText(KDPS);
					distributionBean.setDist_way("2");
					distributionBean.setDispatching("");
				}
				// The cart query runs only when good_id_once is null and shoppingSelect is exactly
				// ""; for a null good id with a null shoppingSelect, and for any non-null good id,
				// the buy-now request runs instead.
				if(good_id_once==null&&!"".equals(good_id_once)&&"".equals(shoppingSelect)){
					//购物车查询请求
					querySettlementInfo(settlement_flag);
				}else{
					//立即购买
					rightNowBuy();
				}


			}

			// The page shows the error view and the progress indicators stop; the retry handler
			// from initView starts judgeBus over.
			@Override
			public void onError(@NonNull Throwable e) {
				stopProgress();
				dismisProgressDialog();
				setErrorView("", -1);
			}

			@Override
			public void onComplete() {

			}
		});
	}
	/**
	 * Sends the same request as judgeBus with the delivery values judgeBus may have just changed,
	 * and passes the result to showSettlementInfo with the "query" flag. Under that flag an empty
	 * item list still leaves the submit button enabled.
	 */
	public void rightNowBuy(){


		Observable.create(new ObservableOnSubscribe<MemberFormBean>() {

			@Override
			public void subscribe(@NonNull ObservableEmitter<MemberFormBean> e) throws Exception {
				MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext,"memberFormBean");
				e.onNext(memberFormBean);
				e.onComplete();
			}
		}).concatMap(new Function<MemberFormBean, ObservableSource<SettlementDto>>() {
			@Override
			public ObservableSource<SettlementDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
			
				Log.i("asd",good_id_once+"/1/android/"+memberFormBean.getMem_id()+"/"+BaseApplication.longitude + "/"+BaseApplication.latitude + "/"+shoppingSelect + "/"+rightNow_score
						);
				
				return RetrofitFactory.getApi(ShoppingCarApi.class)
						.rightNowBuy(good_id_once, "1", "android",memberFormBean.getMem_id(), distributionBean.getDist_way(), addressId, "" + BaseApplication.longitude, "" + BaseApplication.latitude, shoppingSelect, rightNow_score,
								"", "", MyCenterFragment.nike_name,distributionBean.getDispatching());
			}
		}).compose(RxSchedulers.<SettlementDto>io_main()).subscribe( new LifeCycleObserver<SettlementDto>(this) {
			@Override
			public void onStart() {

			}

			@Override
			public void onNext(@NonNull SettlementDto settlementDto) {

				showSettlementInfo(settlementDto,"query");

			}

			@Override
			public void onError(@NonNull Throwable e) {
				stopProgress();
				dismisProgressDialog();
				setErrorView("", -1);
			}

			@Override
			public void onComplete() {
				// The progress view stops here too, because showSettlementInfo does not run when
				// the stream ends without a value.
				stopProgress();
			}
		});
	}

	/**
	 * Looks up every view and wires the listeners. It must run before any settlement is shown,
	 * since showSettlementInfo and the listeners write to these fields.
	 */
	private void initView() {
		initPogressView(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Retry from the error view restarts the whole chain, not only the last request.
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
		
		// The promotion rows stay hidden until a settlement shows which of them have content.
		ll_order_subtract.setVisibility(View.GONE);
		ll_free_freight.setVisibility(View.GONE);
		ll_order_give.setVisibility(View.GONE);

		ll_giveaway = (SimulateListView) findViewById(R.id.ll_giveaway);
		// Starts with an empty list; showSettlementInfo fills it with the first gift group of each
		// settlement.
		giveAdapter = new GiveListAdapter(mContext, new ArrayList<>());
		ll_giveaway.setAdapter(giveAdapter);
		lv_orderensure_med = (SimulateListView) findViewById(R.id.lv_orderensure_med);
		rl_orderensure_address = (LinearLayout) findViewById(R.id.rl_orderensure_address);
		ll_orderensure_style = (LinearLayout) findViewById(R.id.ll_orderensure_style);
		ll_orderensure_style.setOnClickListener(this);
		lv_orderensure_remark = (LinearLayout) findViewById(R.id.lv_orderensure_remark);
		lv_orderensure_remark.setOnClickListener(this);
		// Giving the address row focus keeps the invoice, remark and balance fields from taking
		// the first focus when the screen opens.
		rl_orderensure_address.setFocusable(true);
		rl_orderensure_address.setFocusableInTouchMode(true);
		rl_orderensure_address.requestFocus();
		// mAdapter is still null at this point; showSettlementInfo builds a new adapter for every
		// settlement and sets it again.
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

		// Until a settlement or a picked address brings an address id, the add-address prompt is
		// shown instead of the contact details.
		add_address_ll = (LinearLayout) findViewById(R.id.add_address_ll);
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
		tv_used_score = (TextView) findViewById(R.id.tv_used_score);
		tv_deduction_price = (TextView) findViewById(R.id.tv_deduction_price);

		tv_all_score = (TextView) findViewById(R.id.tv_all_score);//总积分
		tv_most_use_score= (TextView) findViewById(R.id.tv_most_use_score);
	    // Checks only for presence and a lower bound: "" shows a prompt, "499" is refused, and
	    // "500" sets isUseScore. Text that is not a whole number makes Integer.parseInt throw.
	    btn_score_confirm.setOnClickListener(new OnClickListener(){
	        @Override
	        public void onClick(View v) {
	            if (TextUtils.isEmpty(et_input_score.getText().toString().trim())){
					Toast.makeText(mContext,"请输入积分",Toast.LENGTH_SHORT).show();
	            }else if (Integer.parseInt(et_input_score.getText().toString().trim())<500){
					Toast.makeText(mContext,"不能低于500积分",Toast.LENGTH_SHORT).show();
	            }else{
	            	isUseScore=true;
	            }
	        }
		});
       
		tb_my_point = (ToggleButton) findViewById(R.id.tb_my_point);
		// Does nothing before a settlement exists. The available points must be above 0 and at
		// least 500, and payable_amt must be at least 10; only then do scoreBool, the toggle image
		// and the points input follow the checked state. A refused switch shows a toast and leaves
		// the view state unchanged. showSettlementInfo unchecks the toggle, so this listener also
		// runs after a reload when the toggle was checked.
		tb_my_point.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (settlementFormBean != null) {
					String score = settlementFormBean.getMem_score();
					String payable_amt = settlementFormBean.getPayable_amt();
					if(!TextUtils.isEmpty(score)){
						if(Integer.parseInt(score)==0){
							Toast.makeText(mContext,"暂无可用积分",Toast.LENGTH_SHORT).show();
						}else if(Integer.parseInt(score)<500){
							Toast.makeText(mContext,"少于500积分不能使用",Toast.LENGTH_SHORT).show();
						}else if(!TextUtils.isEmpty(payable_amt)){
							// Example: payable_amt "9.50" gives the under-10 message, while "10"
							// passes because the test is not-less-than.
							if (!(Double.parseDouble(payable_amt) < 10)) {
								if (isChecked) {
									scoreBool = true;
									tb_my_point.setBackgroundResource(R.drawable.register_icon_on);
									ll_score_layout.setVisibility(View.VISIBLE);
								} else {
									tb_my_point.setBackgroundResource(R.drawable.register_icon_off);
									ll_score_layout.setVisibility(View.GONE);
									scoreBool = false;
								}
							} else {
								Toast.makeText(mContext,"订单少于10元，无法使用积分!",Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		});

		tv_my_point = (TextView) findViewById(R.id.tv_my_point);

		tb_support_fp = (ToggleButton) findViewById(R.id.tb_support_fp);
		ll_fapiao_content = (LinearLayout) findViewById(R.id.ll_fapiao_content);
		// Shows the invoice title section only while the invoice toggle is on.
		tb_support_fp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean b) {

				if (b) {
					ll_fapiao_content.setVisibility(View.VISIBLE);
				} else {
					ll_fapiao_content.setVisibility(View.GONE);
				}
			}
		});
		// setChecked(false) does not notify the listener when the toggle is already off, so the
		// content is hidden explicitly as well.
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
		// Keeps shopcart_total_price net of the balance being used: each change first adds back
		// the amount currently shown in tv_mem_cash, then subtracts the new amount. Edits
		// therefore do not pile up, as long as tv_mem_cash always holds the amount actually taken
		// off.
		et_balance.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

				// An empty field removes the balance deduction entirely, and the shown amount goes
				// back to 0.00.
				if (CommonUtils.isEmpty(et_balance.getText().toString())) {
					shopcart_total_price = getvalue(shopcart_total_price) .add(getvalue(tv_mem_cash.getText().toString())).doubleValue();
					tv_mem_cash.setText("0.00");
				} else {
					String input_mem_cash = et_balance.getText().toString();
					// Caps the typed amount at the member's cash. Example: typing 100 with
					// mem_cash 30 gives 100 − 30 = 70 > 0, so 30 is used; typing 20 gives −10 ≤ 0,
					// so 20 is used.
					double real_input_mem_cash = getvalue(input_mem_cash) .subtract(getvalue(memberFormBean.getMem_cash())).doubleValue();
					if (real_input_mem_cash <= 0) {
						real_input_mem_cash = getvalue(input_mem_cash).doubleValue();
					} else {
						real_input_mem_cash = getvalue(memberFormBean.getMem_cash()).doubleValue();
					}
					// Example: total 50, shown 0.00, input 60, cash 80. The total becomes 50 + 0 =
					// 50, then 50 − 60 = −10, so tv_mem_cash shows 60 + (−10) = 50.00 and the
					// total becomes 0.
					shopcart_total_price = getvalue(shopcart_total_price) .add(getvalue(tv_mem_cash.getText().toString())).doubleValue();
					shopcart_total_price = getvalue(shopcart_total_price) .subtract(getvalue(real_input_mem_cash)).doubleValue();
					// When the deduction would pass the total, the total becomes 0 and tv_mem_cash
					// shows the part actually taken off, so the next edit adds that back.
					if (shopcart_total_price <= 0) {
						tv_mem_cash.setText(format(getvalue(real_input_mem_cash).add(getvalue(shopcart_total_price)).doubleValue()));
						shopcart_total_price = 0;
					} else {
						tv_mem_cash.setText(format(getvalue(real_input_mem_cash).doubleValue()));
					}
				}
				// The displayed total is refreshed after every change, including the empty case.
				tv_shopcart_total_price.setText(format(shopcart_total_price));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// Stores the balance text from before the edit, as a number, in
				// lastShopcart_total_price (0 when the text is empty); the arithmetic in
				// onTextChanged relies on tv_mem_cash instead.
				if (CommonUtils.isEmpty(s.toString())) {
					lastShopcart_total_price = 0;
				} else {
					lastShopcart_total_price = getvalue(s.toString()).doubleValue();
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		// The watcher reads tv_mem_cash, so it must be set before the first balance edit; starting
		// at 0.00 means the first edit adds nothing back.
		tv_mem_cash = (TextView) findViewById(R.id.tv_mem_cash);
		tv_mem_cash.setText("0.00");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.rl_orderensure_back:

				finish();

				break;
			case R.id.rl_orderensure_address:
				// Opens the address list in selection mode; the chosen address returns under
				// ADDR_CODE.
				Intent intent2 = new Intent(mContext,
						AddressListActivity.class);
				intent2.putExtra("addr", true);
				intent2.putExtra("sel_address", "sel_address");
				startActivityForResult(intent2, ADDR_CODE);

				break;
			case R.id.ll_orderensure_style:
				Intent intent3 = new Intent(mContext,
						PayDistributionActivity.class);
				intent3.putExtra("payAndDistr", true);
				// The bus list is handed over through a static field on PayDistributionActivity
				// before it starts, not as an extra.
				if (settlementFormBean!=null&&settlementFormBean.getBusFormBeans()!=null) {
					PayDistributionActivity.busFormBeans = settlementFormBean.getBusFormBeans();

				}
				// The current booking date and time and the labels already on screen are passed so
				// the delivery page opens with the present choices.
				intent3.putExtra("bookDatetTime", tv_delivery_time.getText().toString());
				intent3.putExtra("day", distributionBean.getBooking_date());
				intent3.putExtra("endTime", distributionBean.getBooking_time());
				// Needs a loaded settlement; without one the page is not opened.
				if (settlementFormBean == null) {
					showMessage("结算信息不能为空！");
					break;
				}
				intent3.putExtra("first_order_flag", settlementFormBean.getFirst_order_flag());
				intent3.putExtra("bookDatetimeFormBeans", settlementFormBean.getBookDatetimeFormBeans());

				intent3.putExtra("score", tv_delivery_time.getText().toString());
				intent3.putExtra("payway", tv_payway.getText().toString());
				Log.i("asd","deliveryMode:"+tv_delivery_mode.getText().toString());
				intent3.putExtra("deliveryMode", tv_delivery_mode.getText().toString());
				intent3.putExtra("deliveryTimeValue", tv_delivery_time.getText().toString());
				intent3.putExtra("dist_way", distributionBean.getDist_way());
				startActivityForResult(intent3, PAY_DISTR_CODE);


				break;

			case R.id.lv_orderensure_coupon:
				Intent intent6 = new Intent(mContext,
						OrderUsedCouponActivity.class);
				intent6.putExtra("coupon", true);
				// Builds one list for the coupon page: available coupons are marked used_status
				// "0" and unavailable ones "1", in that order. The flag is written onto the beans
				// kept in memberCouponsFormBean, and the list is empty before any settlement.
				ArrayList<MemberCouponsItemFormBean> memberCouponsItemFormBeans = new ArrayList<MemberCouponsItemFormBean>();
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
			case R.id.lv_orderensure_remark:
				Intent intent5 = new Intent(mContext, RemarkActivity.class);
				intent5.putExtra("remark", true);
				startActivityForResult(intent5, REMARK);

				break;

			case R.id.btn_ensure_bill:

				// Logs an analytics event tagged with the member id when one is stored, then hands
				// over to submitOrder, which does its own checks.
				HashMap<String, String> map = new HashMap<String, String>();
				MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this,"memberFormBean");
				if (memberFormBean != null) {
					map.put("mem_id ", memberFormBean.getMem_id());
				}
				MobclickAgent.onEvent(this,"clearShopCar",map);
				submitOrder();

				break;

		}
	}

	/**
	 * Results arrive only with a non-null Intent; a page closed without data changes nothing here.
	 * resultCode is not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
				case ADDR_CODE:
					// The address view is shown even when the bean is missing; in that case only a
					// toast and a log line follow, and the reload still runs.
					add_address_ll.setVisibility(View.GONE);
					ll_show_address.setVisibility(View.VISIBLE);
					memberAddressFormBean = (MemberAddressFormBean) data
							.getSerializableExtra("addrBean");
	
					if (memberAddressFormBean != null) {
						
						contact_name.setText(memberAddressFormBean.getContact());
						contact_phone.setText(memberAddressFormBean.getMob_phone());
						contact_addr.setText(memberAddressFormBean.getArea_addr()
								+ memberAddressFormBean.getStreet_addr());
						SettlementUtil.setAddressId(memberAddressFormBean.getAddr_id());
						addressId = memberAddressFormBean.getAddr_id();
					} else {
						Toast.makeText(mContext, "获取memberaddressformbean失败", Toast.LENGTH_SHORT).show();
						Log.e("IntergralEnsureActivity", "803行,获取memberaddressformbean失败");
					}
					// Dismisses the SettlementUtil dialog, shows a loading dialog and re-runs
					// judgeBus. The new addressId goes into the request, so delivery mode and
					// prices are worked out again for the new address.
					SettlementUtil.getsettlement(mContext).dismiss();
					createLoadingDialog(mContext, "正在刷新结算信息", true);
					//重新进行业务处理
					judgeBus();
					break;
				// The returned DistributionBean replaces the current one outright, and the fields
				// below then overwrite its dispatching, dist_way and pay_way_id from the label
				// extras.
				case PAY_DISTR_CODE:
	
					// 配送方式 1:骑手配送,2:快递配送,3:门店自提
					distributionBean = (DistributionBean) data
							.getSerializableExtra("distributionBean");
					if(QSPS.equals(data.getStringExtra("deliveryMode"))){
						tv_delivery_mode.setText(settlementFormBean.getBusFormBeans().get(0).getName() + data.getStringExtra("deliveryMode"));
					}
					// busID takes the bus chosen on the delivery page, from the "positionL" extra.
					busID=data.getStringExtra("positionL");
					// For rider or pickup, an empty busID falls back to the first bus, and the
					// label then shows the mode, a colon and the matching bus name. Example:
					// pickup with "" gives the first bus id, and the loop finds that bus at index
					// 0.
					if(QSPS.equals(data.getStringExtra("deliveryMode"))||MDZT.equals(data.getStringExtra("deliveryMode"))){
						if("".equals(busID)){
							busID=settlementFormBean.getBusFormBeans().get(0).getId()+"";
						}
						if(!"".equals(busID)){
							for(int i=0;i<settlementFormBean.getBusFormBeans().size();i++){
								if((settlementFormBean.getBusFormBeans().get(i).getId()+"").equals(busID)){
									tv_delivery_mode.setText(data.getStringExtra("deliveryMode")+":"+ settlementFormBean.getBusFormBeans().get(i).getName());
									break;
								}
							}
						}
					}
					Log.i("asd","asdf"+data.getStringExtra("deliveryTimeValue"));
					// A returned time replaces the label and the dispatching value; without one
					// the label resets to immediate delivery and dispatching becomes "".
					if (data.getStringExtra("deliveryTimeValue") != null) {
						tv_delivery_time.setText(data
						.getStringExtra("deliveryTimeValue"));
						distributionBean.setDispatching(data.getStringExtra("deliveryTimeValue"));
					} else {
						tv_delivery_time.setText("立即配送");
						distributionBean.setDispatching("");
					}
					
					// Only the cash-on-delivery label is shown as returned; every other value
					// shows the online-payment label.
					if ("货到付款".equals(data.getStringExtra("payway"))) {
						tv_payway.setText(data.getStringExtra("payway"));
					} else {
						tv_payway.setText("在线支付");
					}

					SettlementUtil.setDistWay(data.getStringExtra("deliveryMode"));

				
					// Maps the returned label to dist_way; a label matching none of the three
					// leaves the returned bean's value unchanged.
					if (QSPS.equals(data.getStringExtra("deliveryMode"))) {
						distributionBean.setDist_way("1");
					}
					if (KDPS.equals(data.getStringExtra("deliveryMode"))) {
						distributionBean.setDist_way("2");
					}
					if (MDZT.equals(data.getStringExtra("deliveryMode"))) {
						distributionBean.setDist_way("3");
					}

					// Only the WeChat label keeps the WEIXIN id; every other value, including the
					// online default, becomes OFFLINE.
					if ("微信支付".equals(data.getStringExtra("payway"))) {
						distributionBean.setPay_way_id("WEIXIN");
					} else {
						distributionBean.setPay_way_id("OFFLINE");
					}
					// Reloads with the new delivery values, the same way as after an address
					// change.
					createLoadingDialog(mContext, "正在刷新结算信息", true);
					//重新进行业务处理
					judgeBus();
					break;
				case COUPON:
					// lastMemberCouponsItemFormBean holds the coupon already taken off
					// shopcart_total_price, so each new choice first adds it back; a "0"
					// placeholder covers the first choice after every settlement load or after a
					// choice with no amount.
					if (lastMemberCouponsItemFormBean == null
							|| CommonUtils.isEmpty(lastMemberCouponsItemFormBean.getSubtract_amt())) {
						lastMemberCouponsItemFormBean = new MemberCouponsItemFormBean();
						lastMemberCouponsItemFormBean.setSubtract_amt("0");
					}
					memberCouponsItemFormBean = (MemberCouponsItemFormBean) data
							.getSerializableExtra("memberCouponsItemFormBean");
					// A coupon with no amount, or one whose id is "-9999", counts as no coupon.
					// The previous coupon amount is added back, and an amount is subtracted only
					// when present. Example: total 95 after a 10 coupon, then no coupon: 95 + 10 −
					// 0 = 105.
					if ((CommonUtils.isEmpty(memberCouponsItemFormBean.getSubtract_amt()) || "-9999"
					.equals(memberCouponsItemFormBean.getMem_coupons_id()))) {
						tv_available_count.setText("可用优惠券" + memberCouponsFormBean.getAvailable_count() + "张");
						total_coupon_price = getvalue(shopcart_total_price)
								.add(getvalue(lastMemberCouponsItemFormBean.getSubtract_amt()))
								.subtract(CommonUtils.isEmpty(memberCouponsItemFormBean.getSubtract_amt()) ? BigDecimal.ZERO
										: getvalue(memberCouponsItemFormBean.getSubtract_amt())).doubleValue();
						this.shopcart_total_price = total_coupon_price;
						tv_mem_coupons_subtract_amt.setText("-" + getString(R.string.rmb) + "0.00");
						this.couponsID = memberCouponsItemFormBean.getMem_coupons_id();
						this.couponsBool = false;
					} else {
						// Example: total 100 with no earlier coupon ("0" placeholder) and a new
						// coupon of 15 gives 100 + 0 − 15 = 85; switching to a 20 coupon then
						// gives 85 + 15 − 20 = 80.
						tv_available_count.setText("-" + getString(R.string.rmb)
								+ format(Double.parseDouble(memberCouponsItemFormBean.getSubtract_amt())));
						tv_mem_coupons_subtract_amt.setText("-" + getString(R.string.rmb)
								+ format(Double.parseDouble(memberCouponsItemFormBean.getSubtract_amt())));
						// 当前总价 + 上次选择的优惠券 - 新的优惠券
						total_coupon_price = getvalue(shopcart_total_price)
								.add(getvalue(lastMemberCouponsItemFormBean.getSubtract_amt()))
								.subtract(getvalue(memberCouponsItemFormBean.getSubtract_amt())).doubleValue();
						shopcart_total_price = total_coupon_price;
						this.couponsID = memberCouponsItemFormBean.getMem_coupons_id();
						this.couponsBool = true;

					}

					// Only the display is clamped at 0.00; shopcart_total_price itself may stay
					// negative, and submitOrder then sends "0".
					if (shopcart_total_price > 0) {
						tv_shopcart_total_price.setText(format(shopcart_total_price));
					} else {
						tv_shopcart_total_price.setText(format(0.0));
					}
					// The chosen coupon becomes the amount to add back on the next coupon result.
					lastMemberCouponsItemFormBean = memberCouponsItemFormBean;
					break;
				case REMARK:
					// The remark text from RemarkActivity is written straight into the remark
					// field that submitOrder sends.
					et_remark.setText(data.getStringExtra("remark"));
					break;
				// The payment page's result leads to close(), so the member does not land back on
				// a confirmation for an order already placed.
				case requestCodeForPay:
					// 从支付页面返回的数据
					close();
				default:
					break;
			}
		}
	}

	/**
	 * For any settlement_flag other than "2" the activity finishes. For "2" the cart fragment is
	 * told to reload and MainActivity is started with needSkipOrder "shoppingcar"; this activity
	 * is not finished on that path.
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
	 * 查询结算数据
	 *
	 * @param settlement_flag 1立即购买,2购物车购买
	 */
	private void querySettlementInfo(String settlement_flag) {

		// SettlementUtil sends the cart settlement request with the current flag, delivery values
		// and item list. A response goes to showSettlementInfo as "query"; a parse error shows the
		// error view.
		SettlementUtil.getsettlement(mContext).querySettlementInfo(
				this, settlement_flag, distributionBean, submitShopcartItemFormBeans, new SettlementUtil.OnGetSettlementListener() {
					@Override
					public void onResponse(SettlementDto settlementDto) {

						stopProgress();
						showSettlementInfo(settlementDto,"query");
					}

					@Override
					public void onGsonErrorRespinse(Exception error) {
						stopProgress();
						setErrorView("", -1);
					}
				},"");
	}

	/**
	 * 显示结算信息
	 *
	 * @param settlementDto 结算Dto
	 */
	private void showSettlementInfo(SettlementDto settlementDto,String flg) {

		// A resultFlag of "1" renders the settlement; any other value shows the server tips and
		// the error view. Any exception while rendering reaches the outer catch, which shows its
		// text and skips the remaining steps, including the state reset and setMoney.
		dismisProgressDialog();
		stopProgress();
		if ("1".equals(settlementDto.getResultFlag())) {
			try {
				Gson gson=new Gson();
				Log.i("asd", "rightNowBuy json:" + gson.toJson(settlementDto));
				if (settlementDto.getSettlementFormBean() != null) {
					// order_score is handed to the item adapter and sent with the order as the
					// goods points total.
					order_score = settlementDto.getSettlementFormBean().getMemberShopcartFormBean().total_goods_score;
				}
				ArrayList<MemberShopcartItemFormBean> memberShopcartItemFormBeans = new ArrayList<MemberShopcartItemFormBean>();
				memberShopcartItemFormBeans = settlementDto.getSettlementFormBean().getMemberShopcartFormBean()
						.getMemberShopcartItemFormBeans();
				// The submit button is disabled and grey only when the item list is empty and the
				// flag is not "query", which in this class is the "refresh" call after a
				// stock-out.
				if (CommonUtils.isEmpty(memberShopcartItemFormBeans)&&!flg.equals("query")) {
					btn_ensure_bill.setBackgroundResource(R.drawable.shape_detail_gray_btn_bg);
					showMessage("暂无结算信息!", 0, R.drawable.icon_wrong);
					btn_ensure_bill.setEnabled(false);
					mAdapter = new OrderDetailAdapter(mContext,
							new ArrayList<MemberShopcartItemFormBean>());
					lv_orderensure_med.removeAllViews();
					mAdapter.setTotal_goods_score(order_score);
					lv_orderensure_med.setAdapter(mAdapter);
				} else {
					btn_ensure_bill.setBackgroundResource(R.drawable.shape_detail_red_btn_bg);
					lv_orderensure_med.removeAllViews();
					btn_ensure_bill.setEnabled(true);
					mAdapter = new OrderDetailAdapter(mContext,
							memberShopcartItemFormBeans);
					mAdapter.setTotal_goods_score(order_score);
					lv_orderensure_med.setAdapter(mAdapter);
					// The first item's goods_total_price shown here is replaced later in this
					// method by payable_favorable_amt.
					if (memberShopcartItemFormBeans.size() > 0){
						tv_shopcart_total_favorable_price
								.setText(memberShopcartItemFormBeans.get(0).getGoods_total_price());}
				}

				settlementFormBean = settlementDto.getSettlementFormBean();
				// 判断配送方式
				tv_orderensure_price_text.setText("快递费");
				if(settlementFormBean.getBusFormBeans()!=null){
					if((settlementFormBean.getBusFormBeans().size()>0)){
						tv_orderensure_price_text.setText("配送费");
						// 配送时间
						if(!("".equals(settlementDto.dispatching))&&settlementDto.dispatching!=null){
							tv_delivery_time.setText(settlementDto.dispatching);
						}else if(!"".equals(distributionBean.getDispatching())) {
							tv_delivery_time.setText(distributionBean.getDispatching());
						}else{
							tv_delivery_time.setText("立即配送");
						}
						//判断当前配送方式
						if ("3".equals(settlementDto.getDistWay())) {
							// For pickup ("3") the mode shows the first bus name with the pickup
							// label, dist_way is set to "3", and the time is shown as a pickup
							// time.
							tv_delivery_mode.setText(settlementDto.getSettlementFormBean().getBusFormBeans().get(0).getName() + MDZT);
							distributionBean.setDist_way("3");
							tv_delivery_time.setText("自提时间:"+settlementDto.dispatching);
						} 
					}else{
						tv_delivery_time.setText("立即配送");
					}
				}else{
					tv_delivery_time.setText("立即配送");
				}

				// Each flag is set when its list is empty: gifts for the first, reductions for the
				// second, free freight for the third. The block is hidden only when all three are
				// empty.
				boolean lastAllSubtract = false;
				boolean lastCouponFreight = false;
				boolean lastOrderFreight = false;
				view_order_confirm_activity_layout.setVisibility(View.VISIBLE);
				if (!CommonUtils.isEmpty(settlementDto
						.getSettlementFormBean().getMemberShopcartFormBean()
						.getOrderGiveFormBeans()))
				{
					ll_order_give.setVisibility(View.VISIBLE);
					// Only the first gift group's items and description are shown, even if the
					// settlement returns more than one.
					giveAdapter.refrsh(settlementDto
						.getSettlementFormBean().getMemberShopcartFormBean()
						.getOrderGiveFormBeans().get(0).getOrderGiveFormBeans());
					tv_order_give_desc.setText(
							settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getOrderGiveFormBeans().get(0).getDesc_content()
					);
				}
				else
				{
					lastAllSubtract = true;
					ll_order_give.setVisibility(View.GONE);
				}
				
				if (!CommonUtils.isEmpty(settlementDto
						.getSettlementFormBean().getMemberShopcartFormBean()
						.getOrderSubtractFormBeans()))
				{
					ll_order_subtract.setVisibility(View.VISIBLE);
					tv_order_subtract_desc.setText(
							settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getOrderSubtractFormBeans().get(0).getDesc_content()
					);
				}
				else
				{
					lastCouponFreight = true;
					ll_order_subtract.setVisibility(View.GONE);
				}
				
				if (!CommonUtils.isEmpty(settlementDto
						.getSettlementFormBean().getMemberShopcartFormBean()
						.getOrderFreeFreightFormBeans()))
				{
					ll_free_freight.setVisibility(View.VISIBLE);
					tv_free_freight.setText(
							settlementDto.getSettlementFormBean().getMemberShopcartFormBean().getOrderFreeFreightFormBeans().get(0).getDesc_content()
					);
				}
				else
				{
					lastOrderFreight = true;
					ll_free_freight.setVisibility(View.GONE);
				}
				
				if(lastAllSubtract && lastCouponFreight && lastOrderFreight){
					view_order_confirm_activity_layout.setVisibility(View.GONE);
				}

				// The address comes from the settlement and is shown only when it has an addr_id;
				// addressId and SettlementUtil are not updated here, only in onActivityResult.
				memberAddressFormBean = settlementDto.getSettlementFormBean()
						.getMemberAddressFormBean();
				if (memberAddressFormBean != null
						&& !CommonUtils.isEmpty(memberAddressFormBean.getAddr_id())) {
					add_address_ll.setVisibility(View.GONE);
					ll_show_address.setVisibility(View.VISIBLE);
					contact_name.setText(memberAddressFormBean.getContact());
					contact_phone.setText(memberAddressFormBean.getMob_phone());
					contact_addr.setText(memberAddressFormBean.getArea_addr()
							+ memberAddressFormBean.getStreet_addr());
				} else {
					add_address_ll.setVisibility(View.VISIBLE);
					ll_show_address.setVisibility(View.GONE);
				}

				// 获取优惠券数量,无列表
				memberCouponsFormBean = settlementDto.getSettlementFormBean()
						.getMemberCouponsFormBean();
				// Only the available coupon count is shown here; the coupon list itself is built
				// when the coupon row is tapped.
				if (memberCouponsFormBean != null) {
					
					tv_available_count.setText("可用优惠券数量"
							+ memberCouponsFormBean.getAvailable_count() + "张");
				}

				// 获取可用积分
				score_price = Double
                        .parseDouble(settlementFormBean.getMem_score_cash());

				// The submitted item list is replaced with the settlement's own items, so a later
				// refresh sends what the server returned.
				memberShopcartFormBean = settlementDto.getSettlementFormBean()
						.getMemberShopcartFormBean();
				submitShopcartItemFormBeans = memberShopcartFormBean.getMemberShopcartItemFormBeans();
				memberShopcartFormBean.setMemberShopcartItemFormBeans(submitShopcartItemFormBeans);// 更新item列表
				// Clearing the balance field runs the watcher, which adds back the old deduction.
				// The lines after it then zero tv_mem_cash and the total, and the total is set
				// again from payable_amt below, so no earlier balance deduction carries over.
				et_balance.setText("");
				tv_mem_cash.setText("0.00");
				shopcart_total_price = total_price = 0;
				tb_my_point.setChecked(false);
				total_coupon_price = 0;
				// Clearing the coupon memory makes the next coupon result start from the "0"
				// placeholder against the new payable amount.
				lastMemberCouponsItemFormBean = null;
				memberCouponsItemFormBean = null;
				// Parse failures in this block are only logged; setMoney still runs, with the
				// total left at whatever was parsed before the failure.
				try {
					tv_shopcart_total_favorable_price
							.setText(settlementFormBean
									.getPayable_favorable_amt());// 活动优惠
					if (CommonUtils.isEmpty(memberShopcartItemFormBeans) && !flg.equals("query")) {

						// The "--" total appears only for an empty item list on a refresh,
						// matching the disabled submit button.
						tv_shopcart_total_price.setText(getString(R.string.rmb)
								+ "--");
					} else {
						tv_shopcart_total_price.setText(settlementFormBean
								.getPayable_amt());
					}
					// Even when "--" is displayed, the working total is set from payable_amt.
					shopcart_total_price = Double
							.parseDouble(settlementFormBean.getPayable_amt());
					if (payableAmt == -9901) {
						payableAmt = Double.parseDouble(settlementFormBean .getPayable_amt());
					}
					shopcart_total_favorable_price = Double .parseDouble(settlementFormBean.getPayable_favorable_amt());
					memberFormBean = settlementDto.getSettlementFormBean() .getMemberFormBean();
					// The hint shows the member's available cash; the balance watcher caps entries
					// at that same value.
					et_balance.setHint("可使用金额"+ getString(R.string.rmb)+ memberFormBean.getMem_cash());
				} catch (Exception e) {
					BaseApplication.logError(e);
				}
				setMoney();


				settlementFormBean.getBookDatetimeFormBeans();
			} catch (Exception e) {
				showMessage(e.toString());
			}
		} else {
			showMessage(settlementDto.getResultTips());
			setErrorView("",-1);
		}
	}

	/**
	 * Fills the price breakdown from memberShopcartFormBean and settlementFormBean, both set by
	 * showSettlementInfo just before; the member, coupon and points deductions start at 0.00.
	 */
	private void setMoney() {
		
		tv_goods_total_price.setText(getString(R.string.rmb)
				+ memberShopcartFormBean.getTotal_goods_price());
		tv_order_subtract_amt.setText("-"
				+ getString(R.string.rmb)
				+ memberShopcartFormBean.getOrder_favorable_price());
		
		try {
			// The rate is multiplied by 10 for display: a rate of "0.9" shows as 9.0折. A value
			// that does not parse leaves the old text.
			tv_user_discount.setText(Double.parseDouble(settlementFormBean
					.getDiscount_rate()) * 10 + "折");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Later coupon results overwrite the coupon amount; nothing in this class updates the
		// member discount or points rows.
		tv_user_subtract_amt.setText(getString(R.string.rmb) + "0.00");
		tv_mem_coupons_subtract_amt.setText(getString(R.string.rmb) + "0.00");
		tv_my_point.setText(getString(R.string.rmb) + "0.00");
		new DecimalFormat("######0.00");
		try {
			// Shows the delivery fee with two decimals, so "5" shows as 5.00; a missing or
			// non-numeric fee shows "error".
			DecimalFormat df = new DecimalFormat("######0.00");
			tv_dist_amt.setText(getString(R.string.rmb)
                    + df.format(Double.parseDouble(settlementFormBean
					.getDist_amt())));
		} catch (Exception e) {
			tv_dist_amt.setText("error");
		}
		tv_amount_payable_price.setText(getString(R.string.rmb)
				+ settlementFormBean.getPayable_amt());
		
		// Only the part before the first dot is shown, so "1200.50" shows as 1200.
		String scoreStr = settlementFormBean.getMem_score().split("[.]")[0];
		tv_all_score.setText(scoreStr);//总积分

	}

	/**
	 * Bus id sent with the order; judgeBus sets it to the first bus, and the delivery page's
	 * "positionL" result can replace it.
	 */
	String busID="";

	/**
	 * 提交订单
	 */
    private void submitOrder() {

		OrderDto orderDto = new OrderDto();

		Map<String, List<String>> map_Ids = new HashMap<String, List<String>>();

		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext,"memberFormBean");

		// The checks run in order: stored member, address with an id, delivery values, loaded
		// settlement. The first that fails shows its message and no request is sent.
		if (memberFormBean == null) {

			showMessage("会员信息不能为空！");

		} else if (memberAddressFormBean == null
		|| CommonUtils.isEmpty(memberAddressFormBean.getAddr_id())) {
		showMessage("请填写收货地址！");

		} else if (distributionBean == null) {

			showMessage("请选择支付配送方式！");

		} else if (settlementFormBean == null) {

			showMessage("结算信息不能为空！");

		} else {

			orderDto.setMem_id(memberFormBean.getMem_id());
			orderDto.setArea_code(memberFormBean.getArea_code());
			orderDto.setDist_status(memberFormBean.getDist_status());
			orderDto.setAddressId(memberAddressFormBean.getAddr_id());
			orderDto.productId = good_id_once;
			orderDto.count = "1";
			orderDto.setAppType("android");
			orderDto.setClient_type("1");
			if (memberCouponsItemFormBean != null) {
				if ("-999".equals(memberCouponsItemFormBean.getMem_coupons_id())) {
					orderDto.setMem_coupons_id("");
					orderDto.setMem_coupons_cash("");
				} else {
					orderDto.setMem_coupons_id(memberCouponsItemFormBean.getMem_coupons_id());
					orderDto.setMem_coupons_cash(memberCouponsItemFormBean.getSubtract_amt());
				}
			} else {
				orderDto.setMem_coupons_id("");
				orderDto.setMem_coupons_cash("");
			}
			orderDto.setPay_way(distributionBean.getPay_way_id());
			orderDto.setMem_account(memberFormBean.getMem_account());
			orderDto.setMem_name(memberFormBean.getMem_name());
			if (!CommonUtils.isEmpty(memberAddressFormBean.getStreet_addr())) {
				orderDto.setAddress(memberAddressFormBean.getArea_addr() + ","
						+ memberAddressFormBean.getStreet_addr());
			} else {
				orderDto.setAddress(memberAddressFormBean.getArea_addr());
			}
			orderDto.setAddress(memberAddressFormBean.getAddr_id());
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
			if (shopcart_total_price > 0) {

				orderDto.setPayable_amt(shopcart_total_price + "");

			} else {
				orderDto.setPayable_amt("0");
			}
			orderDto.setOrder_source("1");
			orderDto.setDist_amt(settlementFormBean.getDist_amt());
			if (tb_my_point.isChecked()) {
				orderDto.setScore(et_input_score.getText().toString().trim());
				orderDto.setScore_cash(settlementFormBean.getMem_score_cash());

			} else {
				orderDto.setScore("0");
			}
			orderDto.setMemberShopcartFormBean(settlementFormBean.getMemberShopcartFormBean());
			orderDto.setSettlement_flag(settlement_flag);
			orderDto.setDiscount_amt(settlementFormBean.getDiscount_price());
			orderDto.setDiscount_rate(settlementFormBean.getDiscount_rate());
			orderDto.setPrivilege(settlementFormBean.getPrivilege());
			orderDto.setMem_level(settlementFormBean.getMemberFormBean()
					.getMem_level());
			orderDto.setMem_name(settlementFormBean.getMemberFormBean()
					.getMem_name());
			orderDto.setLevel_name(settlementFormBean.getMemberFormBean()
					.getMem_level_name());
			orderDto.setOrder_save_amt(settlementFormBean
					.getPayable_favorable_amt());
			orderDto.setBusId(busID);
			orderDto.setAddr_lat("" + BaseApplication.latitude);
			orderDto.setAddr_lon("" + BaseApplication.longitude);


			// The coupon id and amount are sent only when a coupon is chosen and its id is not
			// "-999"; otherwise both are "". Points are sent only when the toggle is checked and
			// isUseScore is true; otherwise "0".
			RetrofitFactory.getApi(OrderApi.class)
			
				.submitOrder(memberFormBean.getMem_id(), memberCouponsItemFormBean != null
						&& !"-999".equals(memberCouponsItemFormBean.getMem_coupons_id()) ? memberCouponsItemFormBean
						.getMem_coupons_id() : "",
						memberCouponsItemFormBean != null
								&& !"-999".equals(memberCouponsItemFormBean
								.getMem_coupons_id()) ? memberCouponsItemFormBean
								.getSubtract_amt() : "", memberAddressFormBean.getAddr_id(), distributionBean.getPay_way_id(), distributionBean.getDist_way(),
						et_remark.getText().toString(),
						tb_my_point.isChecked() && isUseScore ? et_input_score.getText().toString().trim()
								: "0", "android", busID, good_id_once, "1", distributionBean.getDispatching(),
						order_score, "", "", map_Ids,tv_shopcart_total_favorable_price.getText().toString(),"","0","","")
				.compose(RxSchedulers.<OrderDto>io_main()).subscribe(new LifeCycleObserver<OrderDto>(this) {
				@Override
				public void onStart() {
					// The loading dialog is not cancellable, so the member cannot leave while the
					// order is being placed.
					createLoadingDialog(mContext, "正在提交订单", false);
				}

				@Override
				public void onNext(@NonNull OrderDto orderDto) {
					try {
						// A response with an order id is treated as placed. A response without one
						// but with stock-out items opens the stock-out dialog instead.
						if ("1".equals(orderDto.getResultFlag())) {
							// 判断库存
							if (!CommonUtils.isEmpty(orderDto.getOrderFormBean().getOrder_id())) {
								// For non-cash-on-delivery orders, a response without a payable
								// amount shows the network message. A displayed total that parses
								// to 0, for example "0.00", goes to the success dialog with no
								// payment step.
								if (!"OFFLINE".equals(orderDto.getPay_way())) {
									// 如果是非货到付款再判断订单金额
									try {
										if (CommonUtils.isEmpty(orderDto.getOrderFormBean().getPayable_amt())) {
											showMessage("网络通信异常,请稍后重试!", 0, R.drawable.icon_wrong);
											return;
										} else {
											double result = Double .parseDouble(tv_shopcart_total_price.getText() .toString());
											if (0 == result) {
												showDialog();
												return;
											}
										}
									} catch (Exception e) {
										BaseApplication.logError(e);
										e.printStackTrace();
									}
									// If the displayed total does not parse, the inner catch only
									// logs it, the parse here throws, and the outer catch shows
									// the server tips or the network message.
									double result = Double.parseDouble(tv_shopcart_total_price .getText().toString());// 结算价

									Intent it = new Intent(mContext, OrderPayActivity.class);
									ShoppingCarFragment.reLoad();
									MyCenterFragment.reLoad();
									// The payment page gets the displayed total rather than the
									// server's payable amount, both on the bean and as the
									// mem_cash extra; its result returns under requestCodeForPay.
									orderDto.getOrderFormBean().setPayable_amt(result + "");
									it.putExtra("mem_cash", result);
									it.putExtra("orderFormBean", orderDto.getOrderFormBean());
									startActivityForResult(it, requestCodeForPay);
									showMessage("提交订单成功", 0, R.drawable.icon_ok);
								} else {
									showDialog();
								}
							} else if (!CommonUtils.isEmpty(orderDto .getOrderFormBean() .getStockOutMemberShopcarts())) {
								// The stock-out dialog's confirm button runs
								// confirmOnClickListener, which refreshes the settlement.
								SettlementUtil
										.getsettlement(mContext)
										.showDialogForNoGoods(
												null,
												confirmOnClickListener,
												orderDto.getOrderFormBean().getStockOutMemberShopcarts());
							}

						} else {
							// A failed result shows the server's tips when there are any,
							// otherwise a generic network message.
							if (orderDto != null
									&& !CommonUtils.isEmpty(orderDto
									.getResultTips())) {
								showMessage(orderDto.getResultTips(), 0,
										R.drawable.icon_wrong);
							} else {
								showMessage("网络通信异常,请稍后重试!", 0,
										R.drawable.icon_wrong);
							}
						}
					} catch (Exception e) {
						// Any exception while handling a response ends here, with the same message
						// choice as a failed result.
						if (orderDto != null
								&& !CommonUtils.isEmpty(orderDto
								.getResultTips())) {
							showMessage(orderDto.getResultTips(), 0,
									R.drawable.icon_wrong);
						} else {
							showMessage("网络通信异常,请稍后重试!", 0,
									R.drawable.icon_wrong);
						}
					}
				}

				@Override
				public void onError(@NonNull Throwable e) {
					// Both progress indicators stop before the message, so the screen is not left
					// blocked by the non-cancellable dialog.
					try {
						stopProgress();
						dismisProgressDialog();
						showMessage("网络通信异常,请稍后重试!", 0,
								R.drawable.icon_wrong);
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
	}



	/**
	 * 显示二位小数
	 *
	 * @return
	 */
	private BigDecimal getvalue(double f) {
		// BigDecimal.valueOf goes through the shortest decimal text of the double, so 2.345 stays
		// 2.345 and rounds half up to 2.35.
		BigDecimal b = BigDecimal.valueOf(f);
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		return b;

	}

	/**
	 * 显示二位小数
	 *
	 * @return
	 */
	private String format(double f) {
		// Always two decimals, for example 5 gives "5.00". DecimalFormat rounds half-even by
		// default, so a value halfway between two cents can come out differently from getvalue's
		// half-up rounding.
		DecimalFormat df = new DecimalFormat("0.00");
		String f1 = df.format(f);
		return f1;

	}

    private BigDecimal getvalue(String f) {

		DecimalFormat df = new DecimalFormat("0.00");
		// new BigDecimal throws for null, empty or non-numeric text; "12.345" rounds half up to
		// 12.35.
		BigDecimal b = new BigDecimal(f);
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		return b;

	}

	@SuppressWarnings("unused")
	private void updateTotalPrice(double monery) {

		double new_shopcart_total_price = monery;

		tv_shopcart_total_price.setText(getString(R.string.rmb)
				+ format(new_shopcart_total_price));
		tv_amount_payable_price.setText(getString(R.string.rmb)
				+ format(new_shopcart_total_price));

	}

	/**
	 * The coupon currently taken off shopcart_total_price; it is null after each settlement load
	 * until a coupon result arrives.
	 */
	private MemberCouponsItemFormBean lastMemberCouponsItemFormBean;

	/**
	 * Shown after an order that needs no payment step. Back is blocked, and outside taps do not
	 * close it, so one of the two buttons must be chosen; each reloads the cart and member
	 * fragments and opens MainActivity with needSkipOrder "main" or "order".
	 */
	public void showDialog() {
		TipDialog mTipDialog = new TipDialog(this);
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
			}

			@Override
			public void onNegativeButton(Dialog dialog) {
				Intent it = new Intent(mContext, MainActivity.class);
				it.putExtra("needSkipOrder", "order");
				ShoppingCarFragment.reLoad();
				MyCenterFragment.reLoad();
				startActivity(it);
			}
		});
		mTipDialog.show();
	}

	/**
	 * Used by the stock-out dialog: it closes that dialog, shows a loading dialog and asks
	 * SettlementUtil to refresh the settlement. The result is shown with the "refresh" flag, so an
	 * empty item list disables submit.
	 */
	View.OnClickListener confirmOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			SettlementUtil.getsettlement(mContext).dismiss();// 关闭
			createLoadingDialog(mContext, "正在刷新结算信息", true);
			SettlementUtil.getsettlement(mContext).refreshSettlementInfo(
					settlement_flag, distributionBean,
					IntergralEnsureActivity.this, submitShopcartItemFormBeans,
					new SettlementUtil.OnRefreshSettlementListener() {

						@Override
						public void onResponse(SettlementDto settlementDto) {

							dismisProgressDialog();
							showSettlementInfo(settlementDto,"refresh");
						}

						@Override
						public void onGsonErrorRespinse(VolleyError error) {
							// A refresh failure ends on the error view, whose retry handler runs
							// judgeBus again.
							stopProgress();
							dismisProgressDialog();
							setErrorView("", -1);
						}
					},"");

		}
	};

	/**
	 * Consumes only the first back key event (repeat count 0) and returns false for every other
	 * key or repeat.
	 */
	DialogInterface.OnKeyListener mKeyDialogListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// 屏蔽返回键
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			}
			return false;
		}
	};
}
