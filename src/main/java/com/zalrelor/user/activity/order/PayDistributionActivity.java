/*
 * Lets the user choose a delivery mode, a payment way and, when rb_delivery is checked, a delivery
 * time, then hands these choices back to the calling screen. onCreate reads the launch extras,
 * wires the radio buttons and buttons, then calls initView and then setType to restore an earlier
 * selection. Each choice is written into the single intent field as soon as the user makes it. On
 * confirm, onClick also builds a DistributionBean, attaches it and calls setResult with code 1.
 * The store list comes from the static busFormBeans, which the caller fills before launch and
 * onDestroy clears.
 */
package com.zalrelor.user.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.bean.DatetimeBean;
import com.zalrelor.user.bean.DistributionBean;
import com.zalrelor.user.view.dialogFragment.AppointmentTimeBottomFragment;
import com.zalrelor.user.view.dialogFragment.DataCallBack;
import com.obleLor.wangyao_data_interface.bus.BusFormBean;

import java.util.ArrayList;

public class PayDistributionActivity extends BaseActivity implements View.OnClickListener,DataCallBack {
	/**
	 * 订单支付处理
	 */
	private RadioGroup rg_payway;
	private RadioGroup rg_distr;
	private TextView tv_rb_online_desc, tv_rb_cash_desc;
	private RadioButton rb_cash;
	private RadioButton rb_appoint,rb_now;
	private RadioGroup rg_delivery_time;
	private TextView tv_book_date_time;
	private LinearLayout ll_book_date_time;
	private TextView tv_store_name, tv_time_bucket;
	private Context mContext;
	private RelativeLayout rl_back;
	private RelativeLayout rl_confirm;
	/**
	 * Static store list shared with the caller. When it is null or empty, rb_kd is the only
	 * delivery option offered and the store list stays hidden.
	 */
	public static ArrayList<BusFormBean> busFormBeans;
	private ListView list_md;
	/**
	 * bookDatetTime is shown as is in tv_book_date_time; first_order_flag decides in initView
	 * whether cash payment is allowed.
	 */
	private String bookDatetTime;private String first_order_flag;
	private String bookDay,endTime;
	private ArrayList<DatetimeBean> currTimes = new ArrayList<DatetimeBean>();
	ListAdapter listAdapter;
	private DistributionBean distributionBean;
	Button btn_delivery_b1,btn_delivery_b2,btn_delivery_b3;
	private AppointmentTimeBottomFragment mTimeBottomFragment;
	private DrawerLayout mDrawer_layout;
	private String score=null;
	RelativeLayout rl_delivery_time;
	TextView tv_time;
	TextView tv_time_period_selected;
	TextView tv_time_period_modify;
	View view_delivery_b1,view_delivery_b2,view_delivery_b3;
	RadioButton rb_self;
	/**
	 * Collects every choice as extras. onCreate replaces it once before any extra is put. The
	 * listeners read the field when they fire, so every extra lands in the replacement.
	 */
	Intent intent=new Intent();
	RadioButton rb_kd;
	/**
	 * Index of the selected store row; 0 by default and -1 after its checkbox is unchecked, which
	 * makes confirm ask for a store.
	 */
	public int positionL=0;
	RadioButton rb_delivery;
	/**
	 * Resets all three time buttons to the shape_delivery background; elsewhere shape_delivery2
	 * marks the chosen one.
	 */
	public void setBtnBackground(){
		btn_delivery_b1.setBackgroundResource(R.drawable.shape_delivery);
		btn_delivery_b2.setBackgroundResource(R.drawable.shape_delivery);
		btn_delivery_b3.setBackgroundResource(R.drawable.shape_delivery);
	}

	/**
	 * Restores an earlier selection from the launch intent. The extras dist_way, deliveryTimeValue
	 * and payway must all be present, because switching on a null String throws
	 * NullPointerException. rg_distr.check fires the chosen button's OnCheckedChangeListener, so
	 * deliveryMode and the visibility of the list and time row follow as if it were tapped.
	 */
	public void setType(Intent it){
		Log.i("asd","dist_way:"+it.getStringExtra("deliveryMode"));
		switch (it.getStringExtra("dist_way")){
			case "3"://门店自提
				rg_distr.check(R.id.rb_self);
				break;
			case "2"://快递配送
				rg_distr.check(R.id.rb_kd);
				break;
			case "1"://骑手配送
				rg_distr.check(R.id.rb_delivery);
				break;
		}
		// Any value other than the immediate-delivery text is treated as a scheduled time for
		// today, so the period text and its modify link are shown.
		switch (it.getStringExtra("deliveryTimeValue")){
			case "立即配送":
				view_delivery_b1.setVisibility(View.VISIBLE);
				view_delivery_b3.setVisibility(View.INVISIBLE);
				btn_delivery_b1.setBackgroundResource(R.drawable.shape_delivery2);
				btn_delivery_b3.setBackgroundResource(R.drawable.shape_delivery);
				tv_time_period_selected.setVisibility(View.INVISIBLE);
				tv_time_period_modify.setVisibility(View.INVISIBLE);
				tv_time.setText("配送时间："+"立即配送");
				break;
			default:
				view_delivery_b1.setVisibility(View.INVISIBLE);
				btn_delivery_b1.setBackgroundResource(R.drawable.shape_delivery);
				view_delivery_b3.setVisibility(View.VISIBLE);
				btn_delivery_b3.setBackgroundResource(R.drawable.shape_delivery2);
				tv_time_period_selected.setVisibility(View.VISIBLE);
				tv_time_period_modify.setVisibility(View.VISIBLE);
				tv_time.setText("配送时间:"+"今天");
				break;
		}
		switch (it.getStringExtra("payway")){
			case "在线支付":
				rg_payway.check(R.id.rb_online);
				intent.putExtra("payway", "微信支付");
				// When called from onCreate, distributionBean is still null because only onClick
				// creates it, so only the intent extra is set.
				if(distributionBean!=null){
					distributionBean.setPay_way_id("weixin");
					distributionBean.setPay_way_name("微信支付");
				}
				break;
			default:
				intent.putExtra("payway", "货到付款");
				if(distributionBean!=null){
					distributionBean.setPay_way_id("offline");
					distributionBean.setPay_way_name("货到付款");
				}
				rg_payway.check(R.id.rb_cash);
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_pay_distribution);
		Intent it = getIntent();
		first_order_flag = it.getStringExtra("first_order_flag");
		bookDatetTime = it.getStringExtra("bookDatetTime");
		bookDay = it.getStringExtra("day");
		endTime = it.getStringExtra("endTime");
		score=it.getStringExtra("score");
		// Created once and reused each time tv_delivery_date_modify is tapped; the picked value
		// comes back through getData.
		mTimeBottomFragment=new AppointmentTimeBottomFragment();
		rl_delivery_time=(RelativeLayout)findViewById(R.id.rl_delivery_time);
		tv_time=(TextView)findViewById(R.id.tv_today);
		tv_time_period_selected=(TextView)findViewById(R.id.tv_delivery_date);
		tv_time_period_modify=(TextView)findViewById(R.id.tv_delivery_date_modify);
		view_delivery_b1=findViewById(R.id.view_delivery_b1);
		view_delivery_b2=findViewById(R.id.view_delivery_b2);
		view_delivery_b3=findViewById(R.id.view_delivery_b3);
		btn_delivery_b1=(Button)findViewById(R.id.btn_delivery_b1);
		btn_delivery_b2=(Button)findViewById(R.id.btn_delivery_b2);
		btn_delivery_b3=(Button)findViewById(R.id.btn_delivery_b3);
		tv_time_period_modify.setOnClickListener(this);
		btn_delivery_b1.setOnClickListener(this);
		btn_delivery_b2.setOnClickListener(this);
		btn_delivery_b3.setOnClickListener(this);
		list_md = (ListView) findViewById(R.id.list_md);
		rb_self = (RadioButton) findViewById(R.id.rb_self);
		rb_self.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					intent.putExtra("deliveryMode", "门店自提");
					list_md.setVisibility(View.VISIBLE);
					rl_delivery_time.setVisibility(View.GONE);
				}
			}
		});
		rb_kd = (RadioButton) findViewById(R.id.rb_kd);
		intent=new Intent();
		rb_kd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					intent.putExtra("deliveryMode", "骑手配送");
					list_md.setVisibility(View.GONE);
					rl_delivery_time.setVisibility(View.GONE);
				}
			}
		});
		rb_delivery = (RadioButton) findViewById(R.id.rb_delivery);
		rb_delivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					intent.putExtra("deliveryMode", "快递配送");
					rl_delivery_time.setVisibility(View.VISIBLE);
					list_md.setVisibility(View.VISIBLE);
					btn_delivery_b1.setBackgroundResource(R.drawable.shape_delivery2);
					btn_delivery_b3.setBackgroundResource(R.drawable.shape_delivery);
					view_delivery_b1.setVisibility(View.VISIBLE);
					view_delivery_b3.setVisibility(View.GONE);
				}
			}
		});
		// With stores, rb_delivery is preselected and its listener shows the list and the time
		// row, while rb_kd is hidden. Without stores, rb_kd is the only visible and enabled
		// option.
		if(busFormBeans != null && busFormBeans.size() != 0){
			rb_kd.setChecked(false);
			rb_self.setChecked(false);
			rb_delivery.setChecked(true);
			rb_kd.setVisibility(View.GONE);
			rb_self.setVisibility(View.VISIBLE);
			rb_delivery.setVisibility(View.VISIBLE);
		}else{//快递配送
			rb_delivery.setChecked(false);
			rb_kd.setChecked(true);
			rb_self.setChecked(false);
			rb_delivery.setEnabled(false);
			rb_self.setEnabled(false);
			rl_delivery_time.setVisibility(View.GONE);
			rb_kd.setVisibility(View.VISIBLE);
			rb_self.setVisibility(View.GONE);
			rb_delivery.setVisibility(View.GONE);
		}
		// Hides the store list for an empty or missing list, which the branch above leaves
		// visible. Otherwise the first store's id becomes the default, matching positionL of 0.
		if(busFormBeans == null || busFormBeans.size()<1){
			list_md.setVisibility(View.GONE);
			rl_delivery_time.setVisibility(View.GONE);
		}else{
			intent.putExtra("positionL",""+busFormBeans.get(0).getId());
		}
		listAdapter=new ListAdapter();
		list_md.setAdapter(listAdapter);
		ArrayList bookDatetimeFormBeans = (ArrayList) it.getSerializableExtra("bookDatetimeFormBeans");
		// initView must run before setType because it assigns rg_distr and rg_payway, which
		// setType checks. setType then overrides initView's default of rb_online.
		initView();
		setType(it);
		// A score extra leaves rb_score as the only payment option. This runs after setType so it
		// decides rg_payway last.
		if(score!=null){
			rb_cash.setVisibility(View.GONE);
			findViewById(R.id.rb_online).setVisibility(View.GONE);
			findViewById(R.id.rb_score).setVisibility(View.VISIBLE);
			findViewById(R.id.rb_score).setClickable(true);
			rg_payway.check(R.id.rb_score);
		}
	}

	private void initView() {
		ll_book_date_time = (LinearLayout) findViewById(R.id.ll_book_date_time);
		ll_book_date_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		tv_book_date_time = (TextView) findViewById(R.id.tv_book_date_time);
		tv_book_date_time.setText(bookDatetTime);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_rb_online_desc = (TextView) findViewById(R.id.tv_rb_online_desc);
		tv_rb_online_desc.setOnClickListener(this);
		tv_rb_cash_desc = (TextView) findViewById(R.id.tv_rb_cash_desc);
		tv_rb_cash_desc.setOnClickListener(this);
		rb_cash = (RadioButton) findViewById(R.id.rb_cash);
		// A null flag also takes this branch, since "0".equals(null) is false. Cash is then
		// unchecked and disabled, and only online payment remains.
		if (!"0".equals(first_order_flag)) {
			tv_rb_cash_desc.setText("(首单只支持在线支付)");
			rb_cash.setChecked(false);
			rb_cash.setEnabled(false);
		} else {
			tv_rb_cash_desc.setText("(支持现金,银行卡)");
		}
		rb_appoint= (RadioButton) findViewById(R.id.rb_appoint);
		rb_now= (RadioButton) findViewById(R.id.rb_now);
		rg_distr = (RadioGroup) findViewById(R.id.rg_distr);
		rg_payway = (RadioGroup) findViewById(R.id.rg_payway);
		rg_payway.check(R.id.rb_online);
		rg_delivery_time = (RadioGroup) findViewById(R.id.rg_delivery_time);
		// Starting choices, which setType and the score block may later change.
		rg_delivery_time.check(R.id.rb_now);
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_store_name.setOnClickListener(this);
		tv_time_bucket = (TextView) findViewById(R.id.tv_time_bucket);
		tv_time_bucket.setOnClickListener(this);
		rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);
		rl_confirm.setOnClickListener(this);
		mDrawer_layout = (DrawerLayout) findViewById(R.id.drawerlayout);
		// Locked closed, so the right drawer cannot be swiped open; only tv_store_name opens it.
		// The listener unlocks it while open so it can be swiped shut, and locks it again on
		// close.
		mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		mDrawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int arg0) {
			}
			@Override
			public void onDrawerSlide(View arg0, float arg1) {
			}
			@Override
			public void onDrawerOpened(View arg0) {
				mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}
			@Override
			public void onDrawerClosed(View arg0) {
				mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		});
	}

	/**
	 * Shows at most one row: getCount returns 1 whenever busFormBeans is non-empty, so getView is
	 * only asked for position 0, the first store.
	 */
	public class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (busFormBeans != null && busFormBeans.size() != 0) {
				return 1;
			} else {
				return 0;
			}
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
			// Inflates a fresh row on every call rather than reusing convertView.
			View view=LayoutInflater.from(mContext).inflate(R.layout.item_store_list,null);
			final CheckBox cb=(CheckBox)view.findViewById(R.id.iv_store_name);
			cb.setText(""+busFormBeans.get(position).getName());
			if(positionL==position){
				cb.setChecked(true);
			}else {
				cb.setChecked(false);
			}
			cb.setFocusable(false);
			cb.setChecked(true);
			cb.setClickable(false);
			// Attached after the setChecked calls above, so those calls do not fire it. A later
			// check stores the store's id, not its index, in the positionL extra and redraws the
			// list. An uncheck sets positionL to -1.
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					if(arg1){
						positionL=position;
						intent.putExtra("positionL",""+busFormBeans.get(position).getId());
						listAdapter.notifyDataSetChanged();
					}else {
						positionL=-1;
					}
				}
			});
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		// Every click starts from a new bean with dist_way "1" and forces rb_appoint on. Only the
		// confirm branch fills in and returns the bean.
		distributionBean = new DistributionBean();
		distributionBean.setDist_way("1");
			rb_appoint.setChecked(true);
			rb_now.setChecked(false);
		switch (v.getId()) {
			case R.id.rl_confirm:
			if (rb_appoint.isChecked()) {
			}
			// Maps the checked delivery button to dist_way codes: rb_kd gives "2", rb_self "3" and
			// rb_delivery "1".
			switch (rg_distr.getCheckedRadioButtonId()) {
				case R.id.rb_kd://快递配送
					intent.putExtra("deliveryMode", "快递配送");
					distributionBean.setDist_way("2");
					break;
				case R.id.rb_self://门店自提
					intent.putExtra("deliveryMode", "门店自提");
					distributionBean.setDist_way("3");
					break;
				case R.id.rb_delivery://骑手配送
					intent.putExtra("deliveryMode", "骑手配送");
					distributionBean.setDist_way("1");
					break;
			}
			switch (rg_payway.getCheckedRadioButtonId()) {
				case R.id.rb_online:
					intent.putExtra("payway", "微信支付");
					distributionBean.setPay_way_id("weixin");
					distributionBean.setPay_way_name("微信支付");
					break;
				case R.id.rb_cash:
					intent.putExtra("payway", "货到付款");
					distributionBean.setPay_way_id("offline");
					distributionBean.setPay_way_name("货到付款");
					break;
				case R.id.rb_card:
					intent.putExtra("payway", "医保卡");
					distributionBean.setPay_way_id("3");
					distributionBean.setPay_way_name("医保卡");
					break;
			}
			intent.putExtra("distributionBean", distributionBean);
			// The result is set before the store check. If the alert keeps the screen open, a
			// later back press through rl_back still returns these choices.
			setResult(1, intent);
			if (busFormBeans == null) {
				finish();
			} else if (busFormBeans.size() == 0) {
				finish();
			} else {
				// In express mode the screen finishes whatever the store selection is.
				if("快递配送".equals(intent.getStringExtra("deliveryMode"))){
					finish();
				}
				if (positionL== -1) {
					BaseApplication.aler("请选择门店");
				} else {
					finish();
				}
			}
			break;
			case R.id.tv_rb_online_desc:
					rg_payway.check(R.id.rb_online);
			break;
			case R.id.tv_rb_cash_desc:
					// The text label checks cash only while rb_cash is enabled, so a first order
					// cannot select cash through its description.
					if (rb_cash.isEnabled()) {
						rg_payway.check(R.id.rb_cash);
					}
			break;
			case R.id.tv_store_name://门店名称
			// Toggles the right-hand drawer, which the drawer lock keeps closed until this opens
			// it.
			boolean isOpen = mDrawer_layout.isDrawerOpen(Gravity.RIGHT);
			if (isOpen) {
				mDrawer_layout.closeDrawer(Gravity.RIGHT);
			} else {
				mDrawer_layout.openDrawer(Gravity.RIGHT);
			}
			break;
			case R.id.btn_delivery_b1:
				view_delivery_b1.setVisibility(View.VISIBLE);
				view_delivery_b3.setVisibility(View.INVISIBLE);
				btn_delivery_b1.setBackgroundResource(R.drawable.shape_delivery2);
				btn_delivery_b3.setBackgroundResource(R.drawable.shape_delivery);
				tv_time_period_selected.setVisibility(View.INVISIBLE);
				tv_time_period_modify.setVisibility(View.INVISIBLE);
				tv_time.setText("配送时间："+"立即配送");
				// Drops any period picked earlier, so an immediate delivery returns no scheduled
				// time.
				intent.removeExtra("deliveryTimeValue");
				break;
			// Scheduled delivery for today: shows the chosen period and its modify link.
			// deliveryTimeValue keeps whatever getData last stored.
			case R.id.btn_delivery_b3:
				view_delivery_b1.setVisibility(View.INVISIBLE);
				btn_delivery_b1.setBackgroundResource(R.drawable.shape_delivery);
				view_delivery_b3.setVisibility(View.VISIBLE);
				btn_delivery_b3.setBackgroundResource(R.drawable.shape_delivery2);
				tv_time_period_selected.setVisibility(View.VISIBLE);
				tv_time_period_modify.setVisibility(View.VISIBLE);
				tv_time.setText("配送时间:"+"今天");
				break;
			case R.id.tv_delivery_date_modify:
				mTimeBottomFragment.show(getSupportFragmentManager(),"AppointmentTimeBottomFragment");
				break;
			default:
				break;
		}
	}

	@Override
	public void getData(String value) {
			tv_time_period_selected.setText(value);
			mTimeBottomFragment.dismiss();
			Log.i("asd","aaaaa:"+value);
		if(value!=null){
			intent.putExtra("deliveryTimeValue", value);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared static list, so a later launch sees no stores unless the caller
		// assigns the list again.
		busFormBeans = null;
	}
}
