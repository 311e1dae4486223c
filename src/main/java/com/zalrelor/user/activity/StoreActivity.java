/*
 * Shows one pharmacy's details for the goods id passed in the launching intent. onCreate builds
 * the views and image options, shows a loading dialog and starts a request that sends the saved
 * member's id with that goods id. The reply fills busFormBean, busPictureFormBeans and the phone
 * fields, and then updateView fills the text, the logo and a row of photos. Clicks read the same
 * fields: the qualification button opens that image full-screen, and the phone button dials one
 * number directly or opens createRadioDialog when the phone string holds several comma-separated
 * numbers.
 */
package com.zalrelor.user.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.home.ImageViewActivity;
import com.zalrelor.user.api.BusApi;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.bus.BusDto;
import com.obleLor.wangyao_data_interface.bus.BusFormBean;
import com.obleLor.wangyao_data_interface.bus.BusPictureFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class StoreActivity extends BaseActivity implements View.OnClickListener {
	/** 上下文 */
	private Context mContext;
	/** 承装IV的容器 */
	private LinearLayout ll_store_photos_vessel;
	/**
	 * Whole content area of the store page; it is hidden when the request fails.
	 */
	private RelativeLayout rl_store_background;
	/** 药房地址 */
	private TextView tv_store_address;
	/** 药房名称 */
	private TextView tv_store_name;
	/** 药房描述 */
	private TextView tv_store_description;
	/** 药房资质 */
	private Button btn_store_aptitude;
	/**
	 * Dials the pharmacy; see onClick for how one number or several are handled.
	 */
	private Button btn_store_phone;
	/** 药房图标 */
	private ImageView iv_store_logo;
	/** 药房IMAGEVIEW模板 */
	private ImageView tv_store_photots_templet;
	/** 返回 */
	private ImageView iv_store_back;
	/**
	 * Built once in onCreate and shared by every displayImage call in updateView.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	private String goodsId;
	/**
	 * Store record from the last reply; onClick checks it for null because it stays unset until
	 * the request succeeds.
	 */
	private BusFormBean busFormBean;
	private List<BusPictureFormBean> busPictureFormBeans;
	/**
	 * Raw phone field from the reply, possibly several numbers joined by commas.
	 */
	private String mobPhone;
	/**
	 * Non-null only when mobPhone contains a comma; onClick uses this to choose between dialing
	 * directly and showing the list dialog.
	 */
	private String[] mobPhones;
	private static final String type = ",";
	/**
	 * Phone list dialog; the item and cancel handlers dismiss it through this field.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		mContext = this;

		// The id of the goods whose pharmacy is shown; it is passed straight to the request.
		goodsId = getIntent().getStringExtra("goodsId");
		((TextView) findViewById(R.id.tv_text)).setText("药店信息");

		imageLoader = ImageLoader.getInstance();
		// Uses the empty icon while loading, for an empty path and on failure, and caches in
		// memory and on disk. RGB_565 and integer in-sample scaling reduce bitmap memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_empty)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		initView();
		// Shown before the request starts; onNext (in its finally block), onError and onComplete
		// each dismiss it.
		createLoadingDialog(mContext, "", false);
		queryBusByUserLocation(goodsId);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the photo views that updateView added dynamically.
		ll_store_photos_vessel.removeAllViews();
	}

	/**
	 *
	 *功能描述:查询药店信息
	 *
	 * @return void
	 */
	private void queryBusByUserLocation(String goodsId) {
		Gson gson = new Gson();
		BusDto busDto = new BusDto();
		busDto.setUserLat(BaseApplication.getLat() + "");
		busDto.setUserLon(BaseApplication.getLon() + "");
		// Reads the member saved under the key "memberFormBean"; only its member id goes into the
		// request.
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil
				.getFileTourist(mContext, "memberFormBean");
		busDto.setGoodsId(goodsId);

		RetrofitFactory.getApi(BusApi.class)
				.queryBusByUserLocation(memberFormBean.getMem_id(), goodsId)
				.compose(RxSchedulers.<BusDto>io_main())
				.subscribe(new LifeCycleObserver<BusDto>(this) {

					@Override
					public void onStart() {

					}

					@Override
					public void onNext(@NonNull BusDto busDto) {
						try {
							busPictureFormBeans = busDto.getPictureList();
							busFormBean = busDto.getBusFormBean();
							if (busFormBean != null) {
								mobPhone = busFormBean.getMobPhone();
								// A number is split only when a comma is present. For example,
								// "111,222" gives ["111","222"] and opens the list dialog. "111"
								// leaves mobPhones null so the number is dialed directly. "111,"
								// splits to ["111"] because trailing empty strings are dropped, so
								// it still opens a list with one entry.
								if(mobPhone != null && mobPhone.indexOf(",")!=-1){
									mobPhones = mobPhone.split(",");
								}else{
									// The reset matters because onClick takes null here to mean
									// "dial mobPhone directly".
									mobPhones = null;
								}
								updateView();
							} else{
								showMessage(HttpConstant.ERROR_DATA);
							}
						}catch (Exception e){
							BaseApplication.logError(e);
							showMessage(HttpConstant.ERROR_DATA);
						}finally {
							// Runs even when parsing or updateView throws, so the loading dialog
							// never stays open after a reply.
							dismisProgressDialog();
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						dismisProgressDialog();
						// Hides the store content so no empty placeholders are shown after a
						// network error.
						rl_store_background.setVisibility(View.GONE);
						showMessage("网络通信异常,请稍后重试!");
					}

					@Override
					public void onComplete() {
						dismisProgressDialog();
					}

				});
	}

	/**
	 *
	 *功能描述:初始化VIEW
	 *
	 * @return void
	 */
	public void initView() {
		tv_store_address = (TextView) findViewById(R.id.tv_store_address);
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_store_description = (TextView) findViewById(R.id.tv_store_description);
		iv_store_logo = (ImageView) findViewById(R.id.iv_store_logo);
		tv_store_photots_templet = (ImageView) findViewById(R.id.tv_store_photots_templet);
		iv_store_back = (ImageView) findViewById(R.id.ib_back);
		iv_store_back.setOnClickListener(this);
		btn_store_aptitude = (Button) findViewById(R.id.btn_store_aptitude);
		btn_store_aptitude.setOnClickListener(this);
		btn_store_phone = (Button) findViewById(R.id.btn_store_phone);
		btn_store_phone.setOnClickListener(this);
		ll_store_photos_vessel = (LinearLayout) findViewById(R.id.ll_store_photos_vessel);
		rl_store_background = (RelativeLayout) findViewById(R.id.rl_store_background);
	}

	/**
	 * 更新VIEW
	 */
	@TargetApi(14)
	public void updateView() {
		if (busFormBean == null) {
			showMessage(HttpConstant.ERROR_DATA);
		} else {
			// With no picture list, the template stays visible and no photos are added.
			if (busPictureFormBeans != null) {

				// Each photo copies the template's width and height. The cast works only while the
				// template sits inside a LinearLayout.
				LinearLayout.LayoutParams templetLayoutParams = (LinearLayout.LayoutParams) tv_store_photots_templet
						.getLayoutParams();
				if (ll_store_photos_vessel != null) {
					for (int i = 0; i < busPictureFormBeans.size(); i++) {
						ImageView iv = new ImageView(this);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								templetLayoutParams.width,
								templetLayoutParams.height);
						iv.setLayoutParams(lp);
						imageLoader.displayImage(
								HttpConstant.SERVER_IMAGE_ADDRESS
										+ busPictureFormBeans.get(i)
												.getImagePath(), iv, options);
						// This takes effect even though it is set after setLayoutParams, because
						// iv holds the same lp object when it is added.
						lp.leftMargin = 20;
						ll_store_photos_vessel.addView(iv);
					}
				}
				// The template is hidden whenever a picture list arrived, even an empty one.
				tv_store_photots_templet.setVisibility(View.GONE);
			}
			if (tv_store_address != null)
			tv_store_address.setText(busFormBean.getAddress());
			if (tv_store_name != null)
			tv_store_name.setText(busFormBean.getName());

			if (iv_store_logo != null) {
				// The logo view is filled from the qualification image path, not a separate logo
				// field.
				imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS
						+ busFormBean.getQualificationImg(), iv_store_logo,
						options);
			}
			if (tv_store_description != null) {
				tv_store_description.setText(busFormBean.getDescription());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_store_aptitude:
			// Without a reply or an image path the button does nothing.
			if (busFormBean != null
					&& busFormBean.getQualificationImg() != null) {
				Intent intent = new Intent(mContext, ImageViewActivity.class);
				intent.putExtra("url", HttpConstant.SERVER_IMAGE_ADDRESS
						+ busFormBean.getQualificationImg());
				startActivity(intent);
			}
			break;
		case R.id.btn_store_phone:/// 拨打电话
			// One number is dialed directly. Several open the chooser. With no number at all, a
			// message is shown.
			if(mobPhones==null) {
				if (mobPhone != null) {
					CommonUtils.call(this, mobPhone);
				} else {
					showMessage("药房电话为空");
				}
			}else{
				createRadioDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the chooser dialog from mobPhones. The only caller invokes it when mobPhones is
	 * non-null, which the array adapter needs.
	 */
	public void createRadioDialog() {

		RelativeLayout loginDialog = (RelativeLayout) LayoutInflater
				.from(mContext).inflate(R.layout.dialog_phone_list, null);
		dialog = new AlertDialog.Builder(mContext, R.style.mydialog2).create();
		// show() comes first because AlertDialog installs its own content when it is first shown.
		// Setting the layout and size afterwards keeps that default content from replacing them.
		dialog.show();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setContentView(loginDialog);
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		ListView lv_store_phone_list = (ListView) loginDialog
				.findViewById(R.id.lv_store_phone_list);

		// Row positions match array indices, so the click position i selects mobPhones[i].
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_expandable_list_item_1, mobPhones);
		lv_store_phone_list.setAdapter(adapter);
		lv_store_phone_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if(mobPhones!=null){
					CommonUtils.call(StoreActivity.this,mobPhones[i]);
					dialog.dismiss();
				}
			}
		});
		// The close button only dismisses the dialog and dials nothing.
		loginDialog.findViewById(R.id.btn_store_exte).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

}
