/*
 * Passes location broadcasts on to one listener. onCreate registers a LocationReceiver for the
 * "action_service_baidu_location" action. Each Intent it receives goes unchanged to the
 * LocationChangedListener set most recently, and onDestroy unregisters the receiver. setMapStatus
 * separately moves the centre of a Baidu MapView to one constant coordinate.
 */
package com.zalrelor.user.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位基类,接收定位服务的广播并通过代理接口转发定位结果。
 */
public class BaseActivityForLocation extends BaseActivity {

	/**
	 * Only one listener is held: a later setLocationChangedListener call replaces the earlier one,
	 * and passing null stops forwarding.
	 */
	private LocationChangedListener locationChanged;
	private LocationReceiver locationReceiver;

	public void setLocationChangedListener(LocationChangedListener locationChanged) {
		this.locationChanged = locationChanged;
	}

	/**
	 * 当定位结果发生变化时,触发事件接口
	 */
	public interface LocationChangedListener {

		void locationChanged(Intent intent);
	}

	/**
	 * 注册定位服务监听广播
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver stays registered from onCreate until onDestroy, so the listener can still
		// be called while the activity is stopped.
		locationReceiver = new LocationReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_service_baidu_location");

		registerReceiver(locationReceiver, filter);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(locationReceiver);
		super.onDestroy();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * 将地图中心移到固定坐标
	 *
	 * @param mapView 要设置的地图
	 */
	protected void setMapStatus(MapView mapView) {
		BaiduMap mBaiduMap = mapView.getMap();
		LatLng currLatLng;

		// 固定坐标,不使用实际定位结果
		currLatLng = new LatLng(41.811334, 123.438973);

		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(currLatLng);
		mBaiduMap.setMapStatus(mapStatusUpdate);
	}

	class LocationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive before any listener is set are dropped, not queued.
			if (locationChanged != null)
				locationChanged.locationChanged(intent);
		}

	}
}
