/*
 * Runs the member-center screen: it inflates its layout once, binds the header, balance, score,
 * order-count and shortcut views, and fills them from the member record saved through FileUtil and
 * from server queries. Each query runs through RetrofitFactory and RxSchedulers.io_main, so
 * network work happens off the main thread and the observers update views on it. Static flags
 * isPrepared and needLoadAgain, together with the inherited isVisible, decide when lazyLoad
 * repeats the balance query; reLoad and any failed request set needLoadAgain so the next lazyLoad
 * retries. The static tv_msg_point_num, messageNum and handler let the message badge be updated
 * from advertImg or from outside the instance. Most click targets first check that a saved member
 * with a non-empty mem id exists and otherwise call toLogin.
 */
package com.zalrelor.user.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.IntergralActivity;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.RecomActivity;
import com.zalrelor.user.activity.account.WithdrawActivity;
import com.zalrelor.user.activity.address.AddressListActivity;
import com.zalrelor.user.activity.baiduMapA.DistrictSearchDemo;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.browse.BrowseGoodsActivity;
import com.zalrelor.user.activity.favorites.FavoritesActivity;
import com.zalrelor.user.activity.info.CouponActivity;
import com.zalrelor.user.activity.info.PersonInfoActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.activity.message.MessageBoxActivity;
import com.zalrelor.user.activity.order.OrderManagerActivity;
import com.zalrelor.user.activity.setting.SettingActivity;
import com.zalrelor.user.activity.shareOrder.ShareOrderActivity;
import com.zalrelor.user.api.BusApi;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.MsgApi;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.fragment.base.LazyLoadBaseFragment;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.remind.RemindActivity;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.tuiguang.TuiguangActivity;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.ShowUtil;
import com.zalrelor.user.util.StringUtil;
import com.zalrelor.user.view.CircleImageView;
import com.zalrelor.user.view.overScrollView.OverScrollView;
import com.google.gson.Gson;
import com.netease.neliveplayer.util.string.MD5;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.advertImg.AdvertImgDto;
import com.obleLor.wangyao_data_interface.bus.PositionDto;
import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import io.reactivex.annotations.NonNull;

/**
 * Implements both OverScrollView listener interfaces, but the overrides at the end of the class
 * are empty; the pull-to-refresh behaviour comes from the anonymous listener installed in
 * initView.
 */
public class MyCenterFragment extends LazyLoadBaseFragment implements View.OnClickListener, OverScrollView.OverScrollListener, OverScrollView.OverScrollTinyListener {
	private static final String TAG = MyCenterFragment.class.getSimpleName();
	/**
	 * Static, so it is shared by every instance: onCreateView sets it true after the first
	 * inflate, and lazyLoad clears it once the query is issued, so a load happens once per inflate
	 * unless needLoadAgain is set.
	 */
	private static boolean isPrepared = false;
	/**
	 * 重新加载
	 */
	private static boolean needLoadAgain = false;
	
	/* 头部视图 */
	private View rootView;
	/* 圆形头像 */
	private CircleImageView civ_mycenter_avetar;
	/* 2.2 显示商户名称 */
	private TextView tv_name;
	/* 2.3 顶部通知栏消息 */
	public static TextView tv_msg_point_num;
	/* 2.4 我的账户（余额） */
	private TextView tv_member_cash;
	/**
	 * Masked account text built in queryCashAndScore, for example "12345678901" becomes
	 * "123****8901".
	 */
	private String tv_account_show;

	/* 2.5 积分中心 */
	private TextView tv_integration;
	/* 2.6 签到 */
	private LinearLayout rl_mycenter_intergral;
	/**
	 * Shows the member level from 1 to 5, computed in queryCashAndScore from score_total and the
	 * grade thresholds; "1" when logged out.
	 */
	private TextView tv_mycenter_lv;
	/* 2.8 我的优惠卷数量 */
	private TextView tv_number_of_coupons;
	/* 2.9 积分商城 */
	private TextView tv_mem_score;
	/* 2.10 推广中心 */
	private LinearLayout rl_mycenter_tuiguang;
	/* 2.11 提拽弹出按钮 */
	private TextView tv_mycenter_click;

	/* 3.1、我的账户 */
	private LinearLayout ll_account_btn;
	/* 3.2、我的积分 */
	private LinearLayout ll_intergral_btn;
	/* 3.3、订单管理 */
	private LinearLayout ll_ordermanager_btn;

	/* 4.1-4.4 待支付、待收货、待评价,待退款 */
	private TextView tv_for_the_payment_num;
	private TextView tv_for_the_goods_num;
	private TextView tv_to_evaluate_num;
	private TextView tv_return_goods_num;

	/* 通知栏按钮 */
	private RelativeLayout rl_right;

	/* 系统设置 */
	private RelativeLayout rl_setting;

	/* 会员中心头部 */
	private RelativeLayout rl_head;

	/* 待支付 */
	private LinearLayout ll_wait_pay;

	/* 待收货 */
	private LinearLayout ll_wait_receive;

	/* 待评价 */
	private LinearLayout ll_wait_appraise;

	/* 待退款 */
	private LinearLayout ll_wait_withdraw;

	/* 红点 */
	private TextView tv_setting_red_point;

	/* 浏览商品 */
	private LinearLayout ll_browse;
	/* 收藏商品 */
	private LinearLayout ll_favorites;
	/* 商品地址 */
	private LinearLayout ll_address;
	/* 配送范围 */
	private LinearLayout ll_dispath_range;
	/* 邀请 */
	private LinearLayout ll_center_share;

	/***************************** 优惠券 */
	private LinearLayout ll_coupon_btn;

	private ImageView iv_user_level;

	private LinearLayout ll_center_phone;
	/* 共同参数 */
	private DisplayImageOptions options;
	/**
	 * Shared ImageLoader singleton, paired with options, for every avatar load in this class.
	 */
	private ImageLoader imageLoader;

	private TextView iv_user_name;
	private View ll_share_order;
	private TextView tv_account;
	/**
	 * Last non-empty balance from the server, passed to WithdrawActivity; while no query has
	 * succeeded it is null and the extra becomes the text "null".
	 */
	String mem_cash;
	private TextView tv_tuiguang;
	/**
	 * Last successful balance response; the promotion click reads its extensionPeopleBean, so that
	 * click does nothing until a query succeeds.
	 */
	private MemberDto centerMemberDto;
	private OverScrollView overScrollView;
	private TextView tv_login;
	/**
	 * Request code for PersonInfoActivity; onActivityResult does not check it and refreshes for
	 * every returning request.
	 */
	private final int REQUEST_CODE = 100;
	private final int RESULT_CODE = 101;
	/**
	 * Withdraw limit passed to WithdrawActivity; set to "0.00" when the server sends an empty
	 * value.
	 */
	String draw_limit;
	/**
	 * Static copy of the last nickname received from the server, readable without an instance.
	 */
	public static String nike_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set up before onCreateView runs, because initView and queryCashAndScore call
		// displayImage with these fields.
		imageLoader = ImageLoader.getInstance();
		// The same drawable serves as stub, loading, empty-URI and failure image, so the avatar
		// always shows a placeholder until a load succeeds; images are cached on disk only and
		// decoded as RGB_565 with integer downsampling to keep memory use low.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.member_iamge).showImageOnLoading(R.drawable.member_iamge)
				.showImageForEmptyUri(R.drawable.member_iamge).showImageOnFail(R.drawable.member_iamge).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.M)
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation; it is detached from its old parent
		// first because a View can have only one parent, and adding it again would throw.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// Inflated with a null root, so the layout is built without the container's layout
			// params; the fragment machinery attaches it.
			rootView = inflater.inflate(R.layout.fragment_mycenter, null);

			// initView reads fields through rootView as well as root, so rootView must be assigned
			// before this call.
			initView(rootView);

			// Marks the view ready and visible so the lazyLoad call below passes its check and
			// loads data on first creation.
			isPrepared = true;
			isVisible = true;

			lazyLoad();
		}
		return rootView;
	}

	/**
	 * Reloads the avatar from the saved member record; the stored file name is used as the URL as
	 * is, without the HttpConstant.SERVER_IMAGE_ADDRESS prefix that initView and queryCashAndScore
	 * add.
	 */
	public void refreshAvatar() {
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");

		// This returns early if no member is saved or the views or the loader options have not been created yet.
		if (memberFormBean == null || civ_mycenter_avetar == null || options == null || imageLoader == null) {
			return;
		}

		imageLoader.displayImage(memberFormBean.getFilename(), civ_mycenter_avetar, options);
	}

	/**
	 * Binds every view field and click listener; queryCashAndScore, onResume and the static
	 * handler all write to these fields, so they must not run before this.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void initView(View root) {
		//沉浸式代码

		int h = BaseApplication.getBarHeight(getActivity());
		View vh = root.findViewById(R.id.vh);
		vh.getLayoutParams().height = h;

		/*头部*/
		tv_integration = (TextView) rootView.findViewById(R.id.tv_integration);
		tv_mycenter_lv = (TextView) rootView.findViewById(R.id.tv_mycenter_lv);
		rl_mycenter_intergral = (LinearLayout) root.findViewById(R.id.rl_mycenter_intergral);
		rl_mycenter_tuiguang = (LinearLayout) root.findViewById(R.id.rl_mycenter_tuiguang);

		rl_mycenter_tuiguang.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Opens the promotion screen only when the last server response carried a role
				// value, passing that value as the "roleVal" extra.
				if (centerMemberDto != null&&centerMemberDto.extensionPeopleBean!= null &&centerMemberDto.extensionPeopleBean.getRoleVal()!= null) {
				Integer roleVal = centerMemberDto.extensionPeopleBean.getRoleVal();
				Intent intent = new Intent(getActivity(), TuiguangActivity.class);
				intent.putExtra("roleVal", roleVal);
				startActivity(intent);
				}
			}
		});

		/* 签到 */
		rl_mycenter_intergral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends the daily sign-in request; the result is shown in a dialog by
				// registerToday.
				registerToday();
			}
		});
		/* 记账 */
		ll_account_btn = (LinearLayout) root.findViewById(R.id.ll_account_btn);
		// Clicks on the views registered with this are handled in the onClick switch below, by
		// view id.
		ll_account_btn.setOnClickListener(this);

		/* 我的积分 */
		ll_intergral_btn = (LinearLayout) root.findViewById(R.id.ll_intergral_btn);
		ll_intergral_btn.setOnClickListener(this);

		/* 优惠券 */
		ll_coupon_btn = (LinearLayout) root.findViewById(R.id.ll_coupon_btn);
		ll_coupon_btn.setOnClickListener(this);

		/* 订单管理 */
		ll_ordermanager_btn = (LinearLayout) root.findViewById(R.id.ll_ordermanager_btn);
		ll_ordermanager_btn.setOnClickListener(this);
		civ_mycenter_avetar = (CircleImageView) root.findViewById(R.id.civ_mycenter_avetar);
		tv_tuiguang = (TextView) root.findViewById(R.id.tv_tuiguang);

		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");
		// The account button is made visible only when this flag is set; otherwise it keeps the
		// visibility given in the layout.
		if (ConstantValue.is余额) {
			ll_account_btn.setVisibility(View.VISIBLE);
		}
		// A record that exists but has an empty mem id counts as logged out here, the same check
		// onClick uses.
		if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
			imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS + memberFormBean.getFilename(), civ_mycenter_avetar, options);
		}
		iv_user_level = (ImageView) root.findViewById(R.id.iv_user_level);
		iv_user_name = (TextView) root.findViewById(R.id.iv_user_name);

		rl_right = (RelativeLayout) root.findViewById(R.id.rl_right);
		rl_right.setOnClickListener(this);
		rl_setting = (RelativeLayout) root.findViewById(R.id.rl_setting);
		rl_setting.setOnClickListener(this);
		rl_head = (RelativeLayout) root.findViewById(R.id.rl_mycenter_head);
		rl_head.setOnClickListener(this);

		tv_setting_red_point = (TextView) rootView.findViewById(R.id.tv_setting_red_point);

		// A stored "hasUpdate" value of "1" shows the settings red dot; anything else, including a
		// missing value, hides it. onResume repeats this check.
		String hasUpdate = (String) FileUtil.getFile(getActivity(), "hasUpdate");

		if ("1".equals(hasUpdate)) {
			tv_setting_red_point.setVisibility(View.VISIBLE);
		} else {
			tv_setting_red_point.setVisibility(View.GONE);
		}
		// 待支付
		ll_wait_pay = (LinearLayout) rootView.findViewById(R.id.ll_wait_pay);
		ll_wait_pay.setOnClickListener(this);

		// 待收货
		ll_wait_receive = (LinearLayout) rootView.findViewById(R.id.ll_wait_receive);
		ll_wait_receive.setOnClickListener(this);

		// 待评价
		ll_wait_appraise = (LinearLayout) rootView.findViewById(R.id.ll_wait_appraise);
		ll_wait_appraise.setOnClickListener(this);

		// 待退款
		ll_wait_withdraw = (LinearLayout) rootView.findViewById(R.id.ll_wait_withdraw);
		ll_wait_withdraw.setOnClickListener(this);

		// 直播
		LinearLayout ll_alive = (LinearLayout) rootView.findViewById(R.id.ll_alive);
		// 直播
		LinearLayout ll_look_alive = (LinearLayout) rootView.findViewById(R.id.ll_look_alive);
		// 直播
		LinearLayout ll_look_alive_1 = (LinearLayout) rootView.findViewById(R.id.ll_look_alive_1);
		// 浏览商品
		ll_browse = (LinearLayout) rootView.findViewById(R.id.ll_browse);
		// 收藏商品
		ll_favorites = (LinearLayout) rootView.findViewById(R.id.ll_favorites);
		// 商品地址
		ll_address = (LinearLayout) rootView.findViewById(R.id.ll_address);
		// 配送范围
		ll_dispath_range = (LinearLayout) rootView.findViewById(R.id.ll_dispath_range);
		// 推荐
		ll_center_share = (LinearLayout) rootView.findViewById(R.id.ll_center_share);
		// 我要咨询客服
		ll_center_phone = (LinearLayout) rootView.findViewById(R.id.ll_center_phone);
		ll_center_phone.setOnClickListener(this);
		ll_center_share.setOnClickListener(this);
		ll_browse.setOnClickListener(this);
		ll_favorites.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		ll_dispath_range.setOnClickListener(this);
		ll_alive.setOnClickListener(this);
		ll_look_alive.setOnClickListener(this);
		ll_look_alive_1.setOnClickListener(this);

		ll_share_order = rootView.findViewById(R.id.ll_share_order);
		ll_share_order.setOnClickListener(this);

		tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		tv_account = (TextView) rootView.findViewById(R.id.tv_account);
		if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
			tv_name.setText(memberFormBean.getNick_name());
		}
		if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
			tv_account.setText(memberFormBean.getMem_account());
		}
		tv_msg_point_num = (TextView) rootView.findViewById(R.id.tv_msg_point_num);
		tv_member_cash = (TextView) rootView.findViewById(R.id.tv_member_cash);
		tv_mem_score = (TextView) rootView.findViewById(R.id.tv_mem_score);
		tv_number_of_coupons = (TextView) rootView.findViewById(R.id.tv_number_of_coupons);

		tv_for_the_payment_num = (TextView) rootView.findViewById(R.id.tv_for_the_payment_num);
		tv_for_the_goods_num = (TextView) rootView.findViewById(R.id.tv_for_the_goods_num);
		tv_to_evaluate_num = (TextView) rootView.findViewById(R.id.tv_to_evaluate_num);
		tv_mycenter_click = (TextView) rootView.findViewById(R.id.tv_mycenter_click);

		tv_return_goods_num = (TextView) rootView.findViewById(R.id.tv_return_goods_num);

		// The reminder entry opens RemindActivity with no login check.
		rootView.findViewById(R.id.ll_tixing).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				startActivity(new Intent(getActivity(), RemindActivity.class));
			}
		});

		// Pulling the header past its edge triggers queryCashAndScore, which acts as the
		// pull-to-refresh for this screen.
		overScrollView = (OverScrollView) rootView.findViewById(R.id.scrollView);
		overScrollView.setOverScrollListener(new OverScrollView.OverScrollListener() {
			@Override public void headerScroll() {
				queryCashAndScore();
			}
			@Override public void footerScroll() {
			}
		});
	}

	/**
	 * Runs the red-dot check and a fresh balance query on every resume, so values changed in other
	 * screens appear when the user comes back.
	 */
	@Override public void onResume() {
		String hasUpdate = (String) FileUtil.getFile(getActivity(), "hasUpdate");

		if ("1".equals(hasUpdate)) {
			tv_setting_red_point.setVisibility(View.VISIBLE);
		} else {
			tv_setting_red_point.setVisibility(View.GONE);
		}
		super.onResume();
		queryCashAndScore();
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void lazyLoad() {
		// Evaluated as (isPrepared && isVisible) || needLoadAgain; for example, after reLoad
		// isPrepared is false but needLoadAgain is true, so the query still runs.
		if (isPrepared && isVisible || needLoadAgain) {
			// 在这里查询网络、加载数据
			needLoadAgain = false;
			// Both flags are cleared before querying, so a repeated call does nothing until a
			// failure or reLoad sets needLoadAgain again.
			isPrepared = false;
			queryCashAndScore();
		}
	}

	@Override
	public void setFragmentPageName() {
	}

	/***********************************************************************************************
	 * 点击事件
	 **********************************************************************************************/
	@Override
	public void onClick(View v) {
		// The saved record is read once per click; the branches below treat a null record or an
		// empty mem id as logged out.
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");
		switch (v.getId()) {
			// 消息通知
			case R.id.rl_right:

				// This branch decides login from MainActivity.mem instead of the saved record used
				// by the other branches.
				if (MainActivity.mem != null) {
					startActivity(new Intent(getActivity(), MessageBoxActivity.class));
				} else {
					toLogin();
				}
				break;
			// 设置
			case R.id.rl_setting:
				startActivity(new Intent(getActivity(), SettingActivity.class));
				break;
			// 个人信息
			case R.id.rl_mycenter_head:

				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					startActivityForResult(new Intent(getActivity(), PersonInfoActivity.class), REQUEST_CODE);
				} else {
					// The header opens LoginActivity directly instead of calling toLogin.
					startActivity(new Intent(getContext(), LoginActivity.class));
				}
				break;
			// 积分
			case R.id.ll_intergral_btn:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					startActivity(new Intent(getActivity(), IntergralActivity.class));
				} else {
					toLogin();
				}
				break;
			// 账户
			case R.id.ll_account_btn:
				// No login check here; the two extras are sent as strings built with + "", so a
				// null field is sent as the text "null".
				Intent intent1 = new Intent(getActivity(), WithdrawActivity.class);
				intent1.putExtra("balance", mem_cash + "");
				intent1.putExtra("drawLimit", draw_limit + "");
				startActivity(intent1);
				break;
			// 订单管理
			case R.id.ll_ordermanager_btn:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					// Request code 9000 is shared by every order-related entry; onActivityResult
					// refreshes the counts when any of them returns.
					startActivityForResult(new Intent(getActivity(), OrderManagerActivity.class), 9000);
				} else {
					toLogin();
				}
				break;
			// 待支付
			case R.id.ll_wait_pay:

				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					Intent intentPay = new Intent(getActivity(), OrderManagerActivity.class);
					// The four order shortcuts differ only in the extra key "1" to "4", each with
					// an empty value; the order screen reads which key is present.
					intentPay.putExtra("1", "");
					startActivityForResult(intentPay, 9000);
				} else {
					toLogin();
				}
				break;
			// 待收货
			case R.id.ll_wait_receive:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					Intent intentReceive = new Intent(getActivity(), OrderManagerActivity.class);
					intentReceive.putExtra("2", "");
					startActivityForResult(intentReceive, 9000);
				} else {
					toLogin();
				}
				break;
			// 待评价
			case R.id.ll_wait_appraise:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					Intent intentAppraise = new Intent(getActivity(), OrderManagerActivity.class);
					intentAppraise.putExtra("3", "");
					startActivityForResult(intentAppraise, 9000);
				} else {
					toLogin();
				}
				break;
			// 待退款
			case R.id.ll_wait_withdraw:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					Intent intentWithdraw = new Intent(getActivity(), OrderManagerActivity.class);
					intentWithdraw.putExtra("4", "");
					startActivityForResult(intentWithdraw, 9000);
				} else {
					toLogin();
				}
				break;
			// 我浏览的商品
			case R.id.ll_browse:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					startActivity(new Intent(getActivity(), BrowseGoodsActivity.class));

				} else {
					toLogin();
				}
				break;
			// 地址管理
			case R.id.ll_address:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					startActivity(new Intent(getActivity(), AddressListActivity.class));

				} else {
					toLogin();
				}
				break;
			// 收藏的商品
			case R.id.ll_favorites:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					startActivity(new Intent(getActivity(), FavoritesActivity.class));
				} else {
					toLogin();
				}
				break;
			// 邀请
			case R.id.ll_center_share:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					startActivity(new Intent(getActivity(), RecomActivity.class));
				} else {
					toLogin();
				}
				break;
			// 我要咨询
			case R.id.ll_center_phone:
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ConstantValue.customPhone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			// 配送范围
			case R.id.ll_dispath_range:
				// Checks the delivery range on the server before opening the map screen.
				queryPosition();
				break;
			case R.id.ll_alive:
				initNimMyAlive();
				break;
			case R.id.ll_look_alive:
				initNimLookAlive();
				break;
			case R.id.ll_look_alive_1:
				startActivity(new Intent(getContext(), LookAliveActivity.class));
				break;
			// 优惠券
			case R.id.ll_coupon_btn:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					startActivity(new Intent(getActivity(), CouponActivity.class));
				} else {
					toLogin();
				}
				break;
			// 晒单
			case R.id.ll_share_order:
				if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
					startActivity(new Intent(getActivity(), ShareOrderActivity.class));
				} else {
					toLogin();
				}
				break;
		}
	}

	/**
	 * 检测配送范围
	 */
	public void queryPosition() {
		// Offline, it shows a message; with no saved member record it does nothing at all.
		if (NetUtil.isConnect(getActivity())) {
			MemberDto memberDto = new MemberDto();
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");
			if (memberFormBean != null) {
				memberDto.setMem_id(memberFormBean.getMem_id());
				memberDto.setAppType("android");
				memberDto.setDist_status(memberFormBean.getDist_status());
				memberDto.setDist_status(memberFormBean.getArea_code());

				// The request sends an empty string argument; the server's result flag decides
				// whether the map screen opens.
				RetrofitFactory.getApi(BusApi.class).queryPosition("")
						.compose(RxSchedulers.<PositionDto>io_main())
						.subscribe(new LifeCycleObserver<PositionDto>(this) {
							@Override
							public void onStart() {

							}

							@Override
							public void onNext(@NonNull PositionDto positionDto) {
								try { // 进行业务判断
									Log.i("asd","positionDto:" + (new Gson().toJson(positionDto)));
									((BaseActivity) getActivity()).dismisProgressDialog();
									// A result flag of "1" opens DistrictSearchDemo with the
									// PositionDto passed as a Serializable extra; any other flag
									// shows the server's tips.
									if ("1".equals(positionDto.getResultFlag())) {
										Intent intent = new Intent();
										intent.setClass(getActivity(), DistrictSearchDemo.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("positionDto", positionDto);
										intent.putExtras(bundle);
										startActivity(intent);
									} else {
										needLoadAgain = true;
										((BaseActivity) getActivity()).showMessage(positionDto.getResultTips());
									}
								} catch (Exception e) {
									// Any exception while handling the response schedules a reload
									// and shows the server tips if there are any, otherwise a
									// generic network message.
									needLoadAgain = true;
									if (positionDto != null && !CommonUtils.isEmpty(positionDto.getResultTips())) {
										((BaseActivity) getActivity()).showMessage(positionDto.getResultTips());
									} else {
										((BaseActivity) getActivity()).showMessage("网络通信异常,请重试1");
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onError(@NonNull Throwable e) { // 网络请求异常,根据需求处理你的业务
								((BaseActivity) getActivity()).dismisProgressDialog();
								try {
									needLoadAgain = true;
									((BaseActivity) getActivity()).showMessage("网络通信异常,请重试2");
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

							@Override
							public void onComplete() {
								((BaseActivity) getActivity()).dismisProgressDialog();
							}
						});
			}
		} else {
			((BaseActivity) getActivity()).showMessage("当前网络不可用,请检查网络 line 591");
		}
	}

	/**
	 * 查询余额、积分及订单数量
	 */
	public void queryCashAndScore() {
		// Does nothing when offline; no message is shown and the views keep their old values.
		if (NetUtil.isConnect(getActivity())) {
			MemberDto memberDto = new MemberDto();
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");

			/*没有登录显示空值*/
			if (memberFormBean == null) {
				// Logged out: every field is reset to placeholders so no data from a previous
				// member stays on screen.
				tv_msg_point_num.setText("");
				tv_name.setText("点击登录或注册");
				tv_account.setText("尚未登录");
				tv_member_cash.setText(getActivity().getString(R.string.rmb) + "0.00");
				tv_mem_score.setText("0");
				tv_integration.setText("0");
				tv_mycenter_lv.setText("1");
				if (tv_number_of_coupons != null)
					tv_number_of_coupons.setText("" + "0" + "张");
				// An empty URI makes the loader show the showImageForEmptyUri placeholder.
				imageLoader.displayImage("", civ_mycenter_avetar, options);
				// INVISIBLE keeps the badge space in the layout, while the success branch uses
				// GONE for zero counts.
				tv_for_the_payment_num.setVisibility(View.INVISIBLE);
				tv_for_the_payment_num.setText("");
				tv_for_the_goods_num.setVisibility(View.INVISIBLE);
				tv_for_the_goods_num.setText("");
				tv_to_evaluate_num.setVisibility(View.INVISIBLE);
				tv_to_evaluate_num.setText("");
				tv_return_goods_num.setVisibility(View.INVISIBLE);
				tv_return_goods_num.setText("");
			} else {
				/*登陆成功设置值*/
				memberDto.setMem_id(memberFormBean.getMem_id());
				memberDto.setAppType("android");
				memberDto.setDist_status(memberFormBean.getDist_status());
				memberDto.setDist_status(memberFormBean.getArea_code());
				// The server query is keyed only by mem id; the response is applied on the main
				// thread through io_main.
				RetrofitFactory.getApi(PersonalCenterApi.class).queryCashAndScore(memberFormBean.getMem_id())
						.compose(RxSchedulers.<MemberDto>io_main())
						.subscribe(new LifeCycleObserver<MemberDto>(this) {
							@Override
							public void onStart() {

							}

							@Override
							public void onNext(@NonNull MemberDto memberDto) {
								try { // 进行业务判断
									if ("1".equals(memberDto.getResultFlag())) {
										// Stored before the views are updated, so the promotion
										// click sees this response even if a later step throws.
										centerMemberDto = memberDto;

										// The promotion entry is shown whenever
										// extensionPeopleBean is present. Role values 1 to 3 pick
										// the label, and any other value leaves the previous text.
										// getRoleVal() is an Integer, so a null role is treated as
										// an unmatched value and leaves the previous text.
										if (memberDto.extensionPeopleBean != null&&!"dy".equals("wy")){
											switch (centerMemberDto.extensionPeopleBean.getRoleVal() != null ? centerMemberDto.extensionPeopleBean.getRoleVal() : 0){
												case 1:
													tv_tuiguang.setText("区域经理推广管理");
													break;
												case 2:
													tv_tuiguang.setText("站长推广管理");
													break;
												case 3:
													tv_tuiguang.setText("推广员推广管理");
													break;
											}

											rl_mycenter_tuiguang.setVisibility(View.VISIBLE);
										}else{
											rl_mycenter_tuiguang.setVisibility(View.GONE);
										}

										// Sets the message badge text directly; advertImg and the
										// static handler can overwrite it later.
										tv_msg_point_num.setText(memberDto.getMsg_num());
										tv_name.setText("" + memberDto.getMemberFormBean().getNick_name());
										nike_name = memberDto.getMemberFormBean().getNick_name();
										// Accounts of 11 or more characters keep the first 3 and
										// everything from index 7 onward, with "****" in between;
										// for example "12345678901" becomes "123****8901". Shorter
										// accounts are shown unmasked.
										if (memberDto.getMemberFormBean().getMem_account().length() >= 11) {
											tv_account_show = memberDto.getMemberFormBean().getMem_account().substring(0, 3) + "****"
													+ memberDto.getMemberFormBean().getMem_account().substring(7,memberDto.getMemberFormBean().getMem_account().length());
										tv_account.setText(tv_account_show);
										}else{
											tv_account.setText(memberDto.getMemberFormBean().getMem_account());
										}

										// An empty balance shows "0.0" but leaves mem_cash
										// unchanged, so WithdrawActivity then still receives the
										// previous value.
										if (!CommonUtils.isEmpty(memberDto.getMemberFormBean().getMem_cash())) {
											mem_cash = memberDto.getMemberFormBean().getMem_cash();
											tv_member_cash.setText(getActivity().getString(R.string.rmb)
													+ memberDto.getMemberFormBean().getMem_cash());
										} else {
											tv_member_cash.setText(getActivity().getString(R.string.rmb) + "0.0");
										}
										if (StringUtil.isEmpty(memberDto.getMemberFormBean().getDraw_limit())) {
											draw_limit = "0.00";
										} else {
											draw_limit = memberDto.getMemberFormBean().getDraw_limit();
										}

										if (!CommonUtils.isEmpty(memberDto.getMemberFormBean().getMem_score())) {
											tv_mem_score.setText(memberDto.getMemberFormBean().getMem_score());
										} else {
											tv_mem_score.setText("0");
										}
										// score_total is shown here and written again in the grade
										// block below whenever it is non-null.
										if (!CommonUtils.isEmpty(memberDto.getMemberFormBean().score_total)) {
											tv_integration.setText(memberDto.getMemberFormBean().score_total);
										} else {
											tv_integration.setText("0");
										}
										imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS + memberDto.getMemberFormBean().getFilename(), civ_mycenter_avetar, options);

										String newTel = memberDto.getMemberFormBean().getFilename();

										Thread t = new Thread() {
											public void run() {
												try {

												} catch (Exception e) {
													e.printStackTrace();
												}
											};
										};
										t.start();

										// Each order badge is shown only for a count above zero; a
										// non-numeric count makes parseInt throw, and the outer
										// catch then schedules a reload and shows an error
										// message.
										if (!CommonUtils.isEmpty(memberDto.getFor_the_payment()) && Integer.parseInt(memberDto.getFor_the_payment()) > 0) {
											tv_for_the_payment_num.setVisibility(View.VISIBLE);
											tv_for_the_payment_num.setText(memberDto.getFor_the_payment());
										} else {
											tv_for_the_payment_num.setVisibility(View.GONE);
										}
										if (!CommonUtils.isEmpty(memberDto.getFor_the_goods()) && Integer.parseInt(memberDto.getFor_the_goods()) > 0) {
											tv_for_the_goods_num.setVisibility(View.VISIBLE);
											tv_for_the_goods_num.setText(memberDto.getFor_the_goods());
										} else {
											tv_for_the_goods_num.setVisibility(View.GONE);
										}
										if (!CommonUtils.isEmpty(memberDto.getTo_evaluate()) && Integer.parseInt(memberDto.getTo_evaluate()) > 0) {
											tv_to_evaluate_num.setVisibility(View.VISIBLE);
											tv_to_evaluate_num.setText(memberDto.getTo_evaluate());
										} else {
											tv_to_evaluate_num.setVisibility(View.GONE);
										}
										if (!CommonUtils.isEmpty(memberDto.getRefund_count()) && Integer.parseInt(memberDto.getRefund_count()) > 0) {
											tv_return_goods_num.setVisibility(View.VISIBLE);
											tv_return_goods_num.setText(memberDto.getRefund_count());
										} else {
											tv_return_goods_num.setVisibility(View.GONE);
										}
										// Each threshold is tested on its own and sets a fixed
										// grade, so the last threshold reached wins; for example,
										// with score 150, grade1 100 and grade2 200 the level is
										// 2. A null or non-numeric threshold throws into the outer
										// catch.
										if (memberDto.getMemberFormBean().score_total != null) {
											tv_integration.setText(memberDto.getMemberFormBean().score_total);
											int grade = 1;
											if (Integer.parseInt(memberDto.getMemberFormBean().score_total) >= Integer.parseInt(memberDto.getMemberFormBean().grade1)) {
												grade = 2;
											}

											if (Integer.parseInt(memberDto.getMemberFormBean().score_total) >= Integer.parseInt(memberDto.getMemberFormBean().grade2)) {
												grade = 3;
											}
											if (Integer.parseInt(memberDto.getMemberFormBean().score_total) >= Integer.parseInt(memberDto.getMemberFormBean().grade3)) {
												grade = 4;
											}
											if (Integer.parseInt(memberDto.getMemberFormBean().score_total) >= Integer.parseInt(memberDto.getMemberFormBean().grade4)) {
												grade = 5;
											}
											tv_mycenter_lv.setText(grade+"");
										}
									} else {
										// A result flag other than "1" schedules a reload and
										// shows the server tips.
										needLoadAgain = true;
										((BaseActivity) getActivity()).showMessage(memberDto.getResultTips());
									}
								} catch (Exception e) {
									needLoadAgain = true;
									if (memberDto != null && !CommonUtils.isEmpty(memberDto.getResultTips())) {
										((BaseActivity) getActivity()).showMessage(memberDto.getResultTips());
									} else {
										((BaseActivity) getActivity()).showMessage("error line 773:" + e.toString());
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onError(@NonNull Throwable e) { // 网络请求异常,根据需求处理你的业务
								try {
									// A transport error only schedules a reload and shows a
									// message; the views keep their previous values.
									needLoadAgain = true;
									((BaseActivity) getActivity()).showMessage("网络通信异常,请重试 781");
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

							@Override
							public void onComplete() {
								((BaseActivity) getActivity()).dismisProgressDialog();
							}
						});
			}
		}
	}

	@Override public void scrollDistance(int tinyDistance, int totalDistance) {
	}

	@Override public void scrollLoosen() {
	}

	@Override public void headerScroll() {
	}

	@Override public void footerScroll() {
	}

	/**
	 * Static so that other screens can force a refresh: the next lazyLoad on any instance runs the
	 * query because needLoadAgain is true.
	 */
	public static void reLoad() {
		isPrepared = false;
		isVisible = false;
		needLoadAgain = true;
	}

	/**
	 * Ignores the request and result codes and refreshes the balance and the message count after
	 * any started Activity returns.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		queryCashAndScore();
		advertImg();
	}

	/**
	 * 直播相关
	 */
	String account = "demo_account_a";
	String account1 = "demo_account_b";
	String token = "YOUR_TOKEN";

	private void initNimMyAlive() {
	}

	/**
	 * Returns the digest produced by the library's MD5.getStringMD5 for the given password.
	 */
	private String tokenFromPassword(String password) {
		return MD5.getStringMD5(password);
	}

	/**
	 * Kept as a field so the button listener can dismiss it; each showNormalDialog call replaces
	 * it with a new dialog.
	 */
	AlertDialog dilaog;
	/**
	 * Shows a message with one dismiss button; callers pass the server tips, sometimes with the
	 * points earned appended.
	 */
	private void showNormalDialog(String s){
		final AlertDialog.Builder normalDialog =
				new AlertDialog.Builder(getActivity(),5);

		normalDialog.setMessage(s);
		normalDialog.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dilaog.dismiss();
					}
				});
		// 显示
		dilaog = normalDialog.create();
		dilaog.show();
	}

	private void initNimLookAlive() {
	}

	/**
	 * 签到
	 */
	public void registerToday() {
		// Offline or logged out, it only shows a message; otherwise it shows a loading dialog that
		// the observer callbacks dismiss.
		if (NetUtil.isConnect(getActivity())) {
			MemberDto memberDto = new MemberDto();
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");
			if (memberFormBean == null) {
				((BaseActivity) getActivity()).showMessage("您还未登录");
			} else {
				((BaseActivity) getActivity()).createLoadingDialog(getActivity(), "正在发送签到请求", true);
				RetrofitFactory.getApi(MsgApi.class).updateMenberSign(memberFormBean.getMem_id())
						.compose(RxSchedulers.<MemberDto>io_main())
						.subscribe(new LifeCycleObserver<MemberDto>(this) {
							@Override
							public void onStart() {

							}

							@Override
							public void onNext(@NonNull MemberDto positionDto) {
								try { // 进行业务判断
									((BaseActivity) getActivity()).dismisProgressDialog();
									// On success the score text is updated and the dialog shows
									// the tips followed by "+" and the points, for example tips
									// "done" and integral "5" give "done+5".
									if ("1".equals(positionDto.getResultFlag())) {
										tv_mem_score.setText(positionDto.getMem_score());
										showNormalDialog(positionDto.getResultTips() + "+" + positionDto.getIntegral());
									} else {
										showNormalDialog(positionDto.getResultTips());
									}
								} catch (Exception e) {
									// If handling the response throws, the server tips are still
									// shown in the dialog when present, otherwise a generic
									// network message.
									if (positionDto != null && !CommonUtils.isEmpty(positionDto.getResultTips())) {
										showNormalDialog( positionDto.getResultTips());
									} else {

										((BaseActivity) getActivity()).showMessage("网络通信异常,请重试1");
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onError(@NonNull Throwable e) { // 网络请求异常,根据需求处理你的业务
								((BaseActivity) getActivity()).dismisProgressDialog();
								try {
									// A failed sign-in schedules a reload, so the next lazyLoad
									// queries the balance and score again.
									needLoadAgain = true;
									((BaseActivity) getActivity()).showMessage("网络通信异常,请重试2");
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

							@Override
							public void onComplete() {
								((BaseActivity) getActivity()).dismisProgressDialog();
							}
						});

			}
		} else {
			((BaseActivity) getActivity()).showMessage("当前网络不可用,请检查网络 1020");
		}
	}

	/**
	 * 获取首页图片（为了获得msg_num）
	 */
	private void advertImg() {
		// Fetches the home-page ad data only to read msg_num for the message badge; offline it
		// does nothing.
		if (com.zalrelor.user.util.NetUtil.isConnect(getActivity())) {

			try {
				// Reads the record with getFileTourist instead of getFile; if it returns null,
				// getMem_id throws and the outer catch shows the exception message.
				final MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(getActivity(), "memberFormBean");

				RetrofitFactory.getApi(IndexApi.class).getAdvertImg(memberFormBean.getMem_id(),"首页")
						.compose(RxSchedulers.<AdvertImgDto>io_main())
						.subscribe(new LifeCycleObserver<AdvertImgDto>(this) {
							@Override
							public void onStart() {

							}

							@Override
							public void onNext(@NonNull AdvertImgDto fristPageDto) {
								try { // 进行业务判断
									// Only msg_num is used: "0" or an empty value set messageNum
									// to "0", any other value is copied, and the handler then
									// updates the badge on its looper.
									if ("1".equals(fristPageDto.getResultFlag())) {
										if (!CommonUtils.isEmpty(fristPageDto.getMsg_num())) {


											if ("0".equals(fristPageDto.getMsg_num()) || "".equals(fristPageDto.getMsg_num())) {
												messageNum = "0";
												handler.sendEmptyMessage(0);
											} else {
												messageNum = fristPageDto.getMsg_num();
												handler.sendEmptyMessage(0);
											}
										} else {

											// When msg_num is empty, the badge on ListFragment is
											// hidden instead, and this screen's badge is left as
											// it was.
											ListFragment.tv_medicine_message_num.setVisibility(View.GONE);
										}
									}
								} catch (Exception e) {

								}
							}

							// Network errors here are ignored, so the badge keeps its last value.
							@Override
							public void onError(@NonNull Throwable e) { // 网络请求异常,根据需求处理你的业务

							}

							@Override
							public void onComplete() {

							}
						});

			} catch (Exception e) {
				ShowUtil.ShowMessage(getActivity(), e.getMessage());
			}
		}
	}

	/**
	 * Shared count for the message badge, written by advertImg and read by the handler; it starts
	 * at "0".
	 */
	public static String messageNum = "0";
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that first
	 * initializes this class; it writes the static tv_msg_point_num, so that view must have been
	 * bound by initView first.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			try {
				// A positive count such as "3" shows the badge with that text; "0", a negative
				// count or non-numeric text hides it, the last through the catch.
				if (Integer.parseInt(messageNum) > 0) {
					tv_msg_point_num.setText("" + messageNum);
					tv_msg_point_num.setVisibility(View.VISIBLE);
				} else {
					tv_msg_point_num.setText("" + messageNum);
					tv_msg_point_num.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				tv_msg_point_num.setText("" + messageNum);
				tv_msg_point_num.setVisibility(View.GONE);
			}
		}
	};
}
