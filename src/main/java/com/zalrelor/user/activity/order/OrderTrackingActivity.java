/*
 * Shows on a Baidu map where the person handling an order currently is, along with that person's
 * photo, id, name and phone. onCreate binds the views, reads the order from the launching Intent
 * and calls orderTrack. orderTrack posts the stored member's details and the order id to
 * orderTrack.action through the shared Volley queue. On success the response's UserFormBean is
 * kept in userFormBean, fills the header views, and centres the map at zoom 18 with one marker at
 * its location. The phone view dials only after that, and onDestroy releases the map view and the
 * marker bitmap.
 */
package com.zalrelor.user.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDetailFormBean;
import com.obleLor.wangyao_data_interface.user.UserDto;
import com.obleLor.wangyao_data_interface.user.UserFormBean;

import java.util.HashMap;

/**
 * The launching Intent must carry a serializable OrderDetailFormBean under "orderDetailFormBean",
 * because orderTrack reads its order id without a null check.
 */
@Deprecated
public class OrderTrackingActivity extends BaseActivity {
	// 百度地图
	private MapView mMapView;
	/**
	 * Taken from mMapView in onCreate before orderTrack runs, so the response callback always
	 * finds it set.
	 */
	private BaiduMap mBaiduMap;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private RelativeLayout rl_orderdetail_back;
	private OrderDetailFormBean orderDetailFormBean;
	private Context mContext;
	// 百度地图坐标点覆盖
	private BitmapDescriptor mBitmapDescriptor;
	/**
	 * Null until a tracking response with resultFlag "1" arrives; the phone click handler checks
	 * it before dialling.
	 */
	private UserFormBean userFormBean;
	// 调度员个人信息
	private ImageView iv_rider_image;
	private TextView tv_rider_id;
	private TextView tv_rider_name;
	private TextView tv_rider_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_tracking);
		//imageLoader
		imageLoader = ImageLoader.getInstance();

		// Uses the same placeholder icon while loading, for an empty URI and on failure, caches in
		// memory and on disk, and decodes as RGB_565 (2 bytes per pixel) with integer-factor
		// subsampling.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_empty).showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

		mContext = this;
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		iv_rider_image = (ImageView) findViewById(R.id.iv_rider_image);
		tv_rider_id = (TextView) findViewById(R.id.tv_rider_id);
		tv_rider_name = (TextView) findViewById(R.id.tv_rider_name);
		tv_rider_phone = (TextView) findViewById(R.id.tv_rider_phone);

		// Underlined so the number reads as tappable; the click below opens the dialer with it.
		tv_rider_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_rider_phone.getPaint().setAntiAlias(true);// 抗锯齿
		tv_rider_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing if no successful response has arrived yet or the phone is empty;
				// ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
				if (userFormBean != null && !CommonUtils.isEmpty(userFormBean.getContact_phone())) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userFormBean.getContact_phone()));
					startActivity(intent);
				}
			}
		});
		//传入的orderDetailFormBean
		orderDetailFormBean = (OrderDetailFormBean) getIntent().getSerializableExtra("orderDetailFormBean");
		//控件点击事件
		rl_orderdetail_back = (RelativeLayout) findViewById(R.id.rl_orderdetail_back);
		rl_orderdetail_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderTrackingActivity.this.finish();
			}
		});
		// 获取百度地图
		mBaiduMap = mMapView.getMap();
		//跟踪接口
		orderTrack();
	}

	/**
	 * 订单跟踪
	 */
	private void orderTrack() {
		// When offline, only a message is shown: no dialog is opened and no request is sent.
		if (NetUtil.isConnect(mContext)) {
			// Both the success and error callbacks dismiss this dialog.
			createLoadingDialog(mContext, "正在获取跟踪信息", true);
			UserDto userDto = new UserDto();
			// Reads the logged-in member saved under the key "memberFormBean"; its id, area code
			// and dist status go into the request.
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
			userDto.setMem_id(memberFormBean.getMem_id());
			userDto.setArea_code(memberFormBean.getArea_code());
			userDto.setDist_status(memberFormBean.getDist_status());
			userDto.setAppType("android");
			userDto.setOrder_id(orderDetailFormBean.getOrder_id());
			Gson mGson = new Gson();
			HashMap<String, String> params1 = new HashMap<String, String>();
			// The whole DTO is sent as one JSON string in the form field "inputParameter".
			params1.put("inputParameter", mGson.toJson(userDto));

			RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(mContext);
			GsonRequest<UserDto> gosnRequest = new GsonRequest<UserDto>(mContext, Request.Method.POST, ConstantValue.SERVER_ADDRESS
					+ "index/user/orderTrack.action", UserDto.class, new Response.Listener<UserDto>() {
				@Override
				public void onResponse(UserDto userDto) {
					try {
						dismisProgressDialog();
						// "1" means success; any other flag shows the server's resultTips and
						// leaves the map untouched.
						if ("1".equals(userDto.getResultFlag())) {
							//赋值
							userFormBean = userDto.getUserFormBean();
							//显示图片
							imageLoader.displayImage(userDto.getUserFormBean().getUser_img_url(), iv_rider_image, options);
							//用户ID
							tv_rider_id.setText(userDto.getUserFormBean().getUser_id());
							tv_rider_name = (TextView) findViewById(R.id.tv_rider_name);
							tv_rider_name.setText(userDto.getUserFormBean().getUser_name());
							//用户电话
							tv_rider_phone.setText(userDto.getUserFormBean().getContact_phone());
							new PolylineOptions().color(R.color.stroke_green).width(8).visible(true);
							// Latitude and longitude arrive as strings. A null or non-numeric
							// value throws here, and the catch below shows a message, while the
							// header views filled above keep their values.
							double startLat = Double.parseDouble(userDto.getUserFormBean().getLocation_lat());
							double startLng = Double.parseDouble(userDto.getUserFormBean().getLocation_lon());
							LatLng point = new LatLng(startLat, startLng);
							MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(point);
							MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(18.0f);
							// Centres first, then zooms to 18. clear() drops any earlier overlay,
							// so only this one marker remains.
							mBaiduMap.setMapStatus(status);
							mBaiduMap.setMapStatus(zoomTo);
							mBaiduMap.clear();
							// Created only on this path, which is why onDestroy checks it for null
							// before recycling.
							mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
							OverlayOptions option = new MarkerOptions().position(point).icon(mBitmapDescriptor);
							mBaiduMap.addOverlay(option);
						} else {
							showMessage(userDto.getResultTips());
						}
					} catch (Exception e) {
						// Falls back to a generic network message when the response has no tips to
						// show.
						if (userDto == null || CommonUtils.isEmpty(userDto.getResultTips())) {
							showMessage("网络通信异常,请稍后重试!");
						} else {
							showMessage(userDto.getResultTips());
						}
					}
				}
			}, new GsonErrorListener(mContext) {
				@Override
				public void onGsonErrorRespinse(VolleyError error) {
					try {
						dismisProgressDialog();
						showMessage("网络通信异常,请稍后重试!");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, params1);
			// With caching off, each opening of the screen fetches the current position.
			gosnRequest.setShouldCache(false);
			mQueue1.add(gosnRequest);
		} else {
			showMessage("当前网络不可用,请检查网络");
		}
	}

	@Override
	protected void onDestroy() {
		// Passes the activity's destroy on to the MapView so it frees its resources, then drops
		// the reference.
		mMapView.onDestroy();
		mMapView = null;
		// 仅在成功获取跟踪信息后才会创建
		if (mBitmapDescriptor != null) {
			mBitmapDescriptor.recycle();
		}
		super.onDestroy();
	}

}
