/*
 * Lets the user pick an address on a Baidu map and returns it to the calling screen with result
 * code 2001, for the sender or the recipient depending on the comefrom extra. Two panels share the
 * screen: container_02 holds the map and list_02 of points near the map centre, and container_01
 * holds list_01 of keyword search hits; typing in or tapping the search box swaps between them.
 * Each time the map settles, the centre is reverse geocoded through the shared coder, and the
 * reply refills list_02 and is kept in reverseGeoCodeResult for building the returned address. The
 * first location fix after BaiduLocationService starts centres the map. Keyword searches go
 * through mPoiSearch, and picking a search hit reverse geocodes that point before the result is
 * returned.
 */
package com.zalrelor.user.activity.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivityForLocation;
import com.zalrelor.user.adapter.AddressSelAdapter;
import com.zalrelor.user.bean.Address;
import com.zalrelor.user.bean.ErrandsBDLocation;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.util.BaseDataHelper;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.Session;
import com.zalrelor.user.view.ClearEditText;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 收货地址选择页面
 */
public class SelAddressSearchActivity extends BaseActivityForLocation implements BaseActivityForLocation.LocationChangedListener {
	private final static String TAG = "ErrandsAddressEditActivity";
	/**
	 * Shared reverse geocoder for map-centre and first-fix lookups; onGetGeoCoderResultListener
	 * handles its replies and onDestroy releases it.
	 */
	private GeoCoder coder;
	private ImageView map_heght_change_img;
	private FrameLayout frameLayout;
	private Button zoom_in, zoom_out;
	private ImageView btn_back,help_iv, icon, ball_icon;
	private LinearLayout dw_ll;
	private PopupWindow searchPop;
	private MapView mapview;
	private PoiSearch mPoiSearch;
	private BaiduMap mBaiduMap;
	private TextView refresh_search_ads_ib;
	private TextView address_text_tv,address_pt_ll,address_tips_tv;
	private float maxZoomLevel, minZoomLevel;
	private boolean isMapMove = false;
	private ListView list_01,list_02;
	private LinearLayout container_01,container_02,refresh;
	private ClearEditText search_text;
	private InfoWindow mInfoWindow;
	private View address_text_ll;
	private Integer main_height;
    /**
     * Last successful reverse geocode of the map centre; list_02 clicks copy its province, city
     * and district into the returned address.
     */
    private ReverseGeoCodeResult reverseGeoCodeResult;
    private int searchCount = 0;
    /**
     * Latest fix from the location service, stored by locationChanged; null until the first
     * broadcast arrives.
     */
    private ErrandsBDLocation errandsBDLocation;
    /**
     * Caller's comefrom extra, echoed back in every result intent and used to choose the search
     * hint.
     */
    private String comefrom;

	/**
	 * Wires views and listeners, creates the search and geocode clients, zooms the map to 15 and
	 * starts the location service with isFirstLoad set so the first fix re-centres the map.
	 * Several listeners use fields such as container_01, search_text and refresh that are assigned
	 * further down; this works only because those listeners run after onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
				setContentView(R.layout.add_address);
				refresh_search_ads_ib = (TextView) findViewById(R.id.right_ll);
		map_heght_change_img = (ImageView) findViewById(R.id.map_heght_change_img);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

		address_text_ll = (LinearLayout) findViewById(R.id.address_text_ll);
		address_text_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		ball_icon = (ImageView) findViewById(R.id.ball_icon);
		 btn_back = (ImageView) findViewById(R.id.iv_back);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The back arrow first closes the search panel; setText("") then fires the
					// text watcher's empty branch, which also hides the keyboard. The activity
					// finishes only when the map panel is already showing.
					if (container_01.getVisibility() == View.VISIBLE){
						container_02.setVisibility(View.VISIBLE);
						container_01.setVisibility(View.GONE);
						refresh.setVisibility(View.GONE);
						search_text.setText("");
					}else{
						finish();
					}
				}
			});
		address_tips_tv = (TextView) findViewById(R.id.address_tips_tv);

			//影像搜索实例化
			mPoiSearch = PoiSearch.newInstance();
			// Search replies arrive in poiSearchResultListener, which fills list_01.
			mPoiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
			//影像反编译实例化
			coder = GeoCoder.newInstance();
			coder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);

		mapview = (MapView) findViewById(R.id.mapview);
			list_02 = (ListView) findViewById(R.id.list_02);
		list_01 = (ListView) findViewById(android.R.id.list);
			list_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Items are PoiInfo objects from the adapter that onGetPoiResult installs.
					PoiInfo poiInfo = (PoiInfo) list_01.getItemAtPosition(position);
					Log.i("asd","poiInfo:"+new Gson().toJson(poiInfo));
                    Address address = new Address();
                    address.setAddress(poiInfo.name);
                    if (poiInfo.location != null){
                        address.setAddress_lat(""+poiInfo.location.latitude);
                        address.setAddress_lon(""+poiInfo.location.longitude);
                    }
                    // Temporary value: getCity overwrites province with the reverse geocoded
                    // province before the address is returned, unless the lookup gives no detail.
                    address.province = poiInfo.address;
                    // Rebinds list_01 to a fresh adapter over the same result list.
                    AddressSelAdapter adapter = new AddressSelAdapter(((AddressSelAdapter)list_01.getAdapter()).list, SelAddressSearchActivity.this);
                    list_01.setAdapter(adapter);
					// Centres the map on the chosen point; if the point has no location, getCity
					// below returns early and no result is sent.
					MapStatus mMapStatus = new MapStatus.Builder()
					.target(poiInfo.location)
					.build();
					//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					//改变地图状态
					mBaiduMap.setMapStatus(mMapStatusUpdate);
                    container_02.setVisibility(View.VISIBLE);
					container_01.setVisibility(View.GONE);
					refresh.setVisibility(View.GONE);
					search_text.setText("");

                    // The result is delivered asynchronously: getCity reverse geocodes the point,
                    // fills the region fields and then finishes with code 2001.
                    getCity(poiInfo.location, address);
				}
			});
			list_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					PoiInfo poiInfo = (PoiInfo) list_02.getItemAtPosition(position);
					Log.i("asd","poiInfo:"+new Gson().toJson(poiInfo));
					Address address = new Address();
                    // The region comes from the last map-centre lookup rather than from the tapped
                    // point; list_02 is only ever filled from such a lookup's point list.
                    address.province = reverseGeoCodeResult.getAddressDetail().province;
                    address.district = reverseGeoCodeResult.getAddressDetail().district;
                    address.city = reverseGeoCodeResult.getAddressDetail().city;
					address.setAddress(poiInfo.name);
					address.setAddress_lat(""+poiInfo.location.latitude);
					address.setAddress_lon(""+poiInfo.location.longitude);
					Intent it = new Intent();
					it.putExtra("address", address);
					it.putExtra("comefrom", comefrom);
					// 2001 is the only result code this activity sets; the caller reads the
					// address and comefrom extras.
					setResult(2001, it);
					finish();
				}
			});
		container_01 = (LinearLayout) findViewById(R.id.container_01);
			container_02 = (LinearLayout) findViewById(R.id.container_02);
			// Tapping the empty area of the search panel closes it and the keyboard without
			// clearing the typed text.
			container_01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					container_01.setVisibility(View.GONE);
					container_02.setVisibility(View.VISIBLE);
					CommonUtils.closeSoftKeyboard(SelAddressSearchActivity.this);
				}
			});
			refresh_search_ads_ib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

                    // With empty text the button just returns to the map; otherwise it hides the
                    // keyboard and runs a city search for the typed keyword.
                    if (CommonUtils.isEmpty(search_text.getText().toString())){
                        container_02.setVisibility(View.VISIBLE);
                        container_01.setVisibility(View.GONE);
                        refresh.setVisibility(View.GONE);
                    }else {
                        CommonUtils.closeSoftKeyboard(SelAddressSearchActivity.this);
                        container_02.setVisibility(View.GONE);
                        container_01.setVisibility(View.VISIBLE);
                        // City saved by FileUtil under the key "city"; when it is empty, a fixed
                        // fallback city is searched instead.
                        String city = (String) FileUtil.getFile(SelAddressSearchActivity.this, "city");
                        if (CommonUtils.isEmpty(city)){
                            mPoiSearch.searchInCity((new PoiCitySearchOption())
                                    .city("沈阳")
                                    .keyword(search_text.getText().toString()));
                        }else{
                            mPoiSearch.searchInCity((new PoiCitySearchOption())
                                    .city(city)
                                    .keyword(search_text.getText().toString()));
                        }
                    }

				}
			});
			search_text = (ClearEditText) findViewById(R.id.search_text);
			search_text.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// ACTION_DOWN switches to the search panel, and an empty box also clears
					// list_01 so earlier hits are not shown. Returning false leaves the event to
					// the edit text so it still handles the touch.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						container_02.setVisibility(View.GONE);
						container_01.setVisibility(View.VISIBLE);
                        if (CommonUtils.isEmpty(search_text.getText().toString())) {
                            AddressSelAdapter adapter = new AddressSelAdapter(new ArrayList<>(), SelAddressSearchActivity.this);
                            list_01.setAdapter(adapter);
                        }
					}
					return false;
				}
			});
			search_text.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Every text change sends a new city search with the whole current text;
					// clearing the text instead returns to the map and closes the keyboard.
					refresh.setVisibility(View.GONE);
					if (CommonUtils.isEmpty(search_text.getText().toString())){
						container_02.setVisibility(View.VISIBLE);
						container_01.setVisibility(View.GONE);
						refresh.setVisibility(View.GONE);
						CommonUtils.closeSoftKeyboard(SelAddressSearchActivity.this);
					} else{
						container_02.setVisibility(View.GONE);
						container_01.setVisibility(View.VISIBLE);
                        String city = (String) FileUtil.getFile(SelAddressSearchActivity.this, "city");
                        if (CommonUtils.isEmpty(city)){
                            mPoiSearch.searchInCity((new PoiCitySearchOption())
                                    .city("沈阳")
                                    .keyword(search_text.getText().toString()));
                        }else{
                            mPoiSearch.searchInCity((new PoiCitySearchOption())
                                    .city(city)
                                    .keyword(search_text.getText().toString()));
                        }

					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// The map starts at zoom 15; setMapView later caches the zoom limits that
			// controlZoomShow compares against.
			mBaiduMap = mapview.getMap();
		setMapStatus(mapview);
			setLocationChangedListener(this);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
			zoom_in = (Button) findViewById(R.id.zoom_in);
		zoom_out = (Button) findViewById(R.id.zoom_out);

		dw_ll = (LinearLayout) findViewById(R.id.dw_ll);
		dw_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting isFirstLoad before restarting the service makes locationChanged
				// re-centre the map on the next fix.
				isFirstLoad = true;
				startService(new Intent(SelAddressSearchActivity.this,BaiduLocationService.class));
			}
		});
			mBaiduMap = mapview.getMap();
		zoom_in.setOnClickListener(new View.OnClickListener() {
			private MapStatus mapStatus;
					@Override
					public void onClick(View v) {
						mapStatus = mBaiduMap.getMapStatus();
				// Each tap moves one zoom level from the current status, then controlZoomShow
				// decides which buttons stay enabled.
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom + 1));
				controlZoomShow();
					}
				});

				zoom_out.setOnClickListener(new View.OnClickListener() {
			private MapStatus mapStatus;
					@Override
					public void onClick(View v) {
						mapStatus = mBaiduMap.getMapStatus();
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom - 1));
				controlZoomShow();
					}
				});

				mapview.showZoomControls(false);
			mBaiduMap.setMyLocationEnabled(true);
			setMapView(mapview);

				comefrom = getIntent().getStringExtra("comefrom");
				// Only the exact value "send" selects the sender hint; any other value, including
				// null, gets the recipient hint.
				if ("send".equals(comefrom)){
					search_text.setHint("请搜索寄件人附近位置(如大厦,小区)");
				}else{
					search_text.setHint("请搜索收件人附近位置(如大厦,小区)");
				}
				icon = (ImageView) findViewById(R.id.icon);

				isFirstLoad = true;
				startService(new Intent(this,BaiduLocationService.class));

				TextView tips_cancel = (TextView) findViewById(R.id.tips_cancel);
				tips_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				refresh = (LinearLayout) findViewById(R.id.refresh);
				refresh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike the search button and the text watcher, this retry always
						// searches the fixed fallback city rather than the saved one.
						refresh.setVisibility(View.GONE);
						if (CommonUtils.isEmpty(search_text.getText().toString())){
							container_02.setVisibility(View.VISIBLE);
							container_01.setVisibility(View.GONE);
						}else{
							container_02.setVisibility(View.GONE);
							container_01.setVisibility(View.VISIBLE);
							mPoiSearch.searchInCity((new PoiCitySearchOption())
									.city("沈阳")
									.keyword(search_text.getText().toString()));
						}
					}
				});

				main_height = (Integer) Session.get("main_height");


			}catch (Exception e){
				// A setup failure still leaves a fresh coder for later lookups, but views assigned
				// after the failing step stay null.
				coder = GeoCoder.newInstance();
				e.printStackTrace();
			}
	}




	/**
	 * 反编译监听
	 */
	OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
			// Runs for every reverse geocode sent through coder, from map settles and the first
			// location fix. The progress dialog is dismissed first, so it closes even when the
			// lookup fails.
			dismisProgressDialog();
			Log.i("asd","反编译结果:"+new Gson().toJson(reverseGeoCodeResult));
            // Only a successful result is stored, so list_02 clicks read the centre from the last
            // callback that succeeded.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR){
                SelAddressSearchActivity.this.reverseGeoCodeResult = reverseGeoCodeResult;
            }
			try{
                LatLng baseLatLng = errandsBDLocation == null ? null : new LatLng(errandsBDLocation.getLatitude(), errandsBDLocation.getLongitude());
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR){
                    // A successful reply replaces list_02 only when it carries nearby points; an
                    // empty point list keeps the old items and shows a toast.
                    searchCount = 0 ;

                    if (!CommonUtils.isEmpty(reverseGeoCodeResult.getPoiList())){
                        AddressSelAdapter adapter = new AddressSelAdapter(reverseGeoCodeResult.getPoiList(),SelAddressSearchActivity.this);
                        list_02.setAdapter(adapter);
                    }else{
                        Toast.makeText(SelAddressSearchActivity.this,"抱歉，未能找到结果",Toast.LENGTH_LONG).show();
                    }
                }else{
                    if (searchCount>0){
                        Toast.makeText(SelAddressSearchActivity.this,"抱歉，未检索到结果",Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(SelAddressSearchActivity.this,"抱歉，未检索到结果",Toast.LENGTH_LONG).show();
                    }
                }


			}catch (Exception e){
				// If handling the reply throws, the lookup is retried at the last device fix
				// rather than at the map centre; nothing is retried before any fix has arrived.
				if(errandsBDLocation != null){
					LatLng ptCenter = new LatLng(errandsBDLocation.getLatitude(), errandsBDLocation.getLongitude());
					ReverseGeoCodeOption da = new ReverseGeoCodeOption();
					da.location(ptCenter);
					if(coder == null){
						coder = GeoCoder.newInstance();
					}
					coder.reverseGeoCode(da);
				}
				e.printStackTrace();
			}


		}
	};


	/**
	 * 检索结果回调
	 */
	OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			// Only a non-empty result replaces list_01; an empty one leaves the previous hits on
			// screen and the refresh row unchanged.
			dismisProgressDialog();
			if (!CommonUtils.isEmpty(poiResult.getAllPoi())){
				refresh.setVisibility(View.GONE);
				AddressSelAdapter adapter = new AddressSelAdapter(poiResult.getAllPoi(), SelAddressSearchActivity.this);
				list_01.setAdapter(adapter);
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

		}
	};

	@Override
	public void setFinishScrollLeft(boolean isFinishScrollLeft) {
	}

	/**
	 * Back closes the search panel first and returns early without calling super, so the activity
	 * stays open. On the map panel, back finishes the activity and still passes the event to
	 * super; other keys go straight to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean back_flag = false;
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if (container_01.getVisibility() == View.VISIBLE){
					container_02.setVisibility(View.VISIBLE);
					container_01.setVisibility(View.GONE);
					refresh.setVisibility(View.GONE);
					search_text.setText("");
					return back_flag;
				}
				finish();
			}
			return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onActivityResult(int requestCode, int reponseCode,
                                    Intent intent) {
            // An address chosen in a screen started with request code 2002 or 2003 is passed
            // straight through to this activity's caller with code 2001. The response code is not
            // checked, and a null intent is ignored.
            if (intent != null) {
                if (requestCode == 2002) {
                    Intent it = new Intent();
                    Address address = (Address) intent.getSerializableExtra("address");
                    it.putExtra("address", address);
                    it.putExtra("comefrom", comefrom);
                    setResult(2001, it);
                    finish();
                }else if (requestCode == 2003){
                    Intent it = new Intent();
                    Address address = (Address) intent.getSerializableExtra("address");
                    it.putExtra("address", address);
                    it.putExtra("comefrom", comefrom);
                    setResult(2001, it);
                    finish();
                }
            }
    }

	/**
	 * Must run after mBaiduMap is set: it registers the settle listener and caches the zoom limits
	 * before the first button update.
	 */
	public void setMapView(MapView mapView) {
		mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
			maxZoomLevel = mBaiduMap.getMaxZoomLevel();
			minZoomLevel = mBaiduMap.getMinZoomLevel();

			controlZoomShow();
	}


	// 地图状态改变监听
	BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChange(MapStatus arg0) {

		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			// When a pan or zoom settles, the pin animation plays and, once it ends, the address
			// bar scales back in; meanwhile the new centre is reverse geocoded.
			Animation animation = AnimationUtils.loadAnimation(SelAddressSearchActivity.this, R.anim.ball_anim);
			ball_icon.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					address_text_ll.clearAnimation();
					Animation animation1 = AnimationUtils.loadAnimation(SelAddressSearchActivity.this, R.anim.scale_in);
					address_text_ll.startAnimation(animation1);
				}
			});

			// 屏幕中心marker 坐标
			final LatLng mCenterLatLng = mBaiduMap.getMapStatus().target;

			// Posting to this thread's looper runs the lookup after this callback has returned.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					try{
						ReverseGeoCodeOption da = new ReverseGeoCodeOption();
						// The shared GeoCoder is reused for each settle, and its listener is set
						// before the request so the reply is not missed.
						if (coder == null) {
							coder = GeoCoder.newInstance();
						}
						coder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
						da.location(mCenterLatLng);
						coder.reverseGeoCode(da);
					}catch (Exception e){
						e.printStackTrace();
					}

				}
			});


		}

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
			// Counterpart of onMapStatusChangeFinish: while the map moves, the address bar scales
			// out and any info window is hidden.
			Animation animation = AnimationUtils.loadAnimation(SelAddressSearchActivity.this, R.anim.scale_out);
			address_text_ll.startAnimation(animation);
			mBaiduMap.hideInfoWindow();
		}
	};

	/**
	 * Disables each zoom button at its matching limit. For example, with limits of 3 and 21, zoom
	 * 21 disables zoom_in and keeps zoom_out enabled, while zoom 15 enables both.
	 */
	private void controlZoomShow(){
		float zoom = mBaiduMap.getMapStatus().zoom;
		if (zoom >= maxZoomLevel) {
			zoom_in.setEnabled(false);
		} else {
			zoom_in.setEnabled(true);
		}

		if (zoom <= minZoomLevel) {
			zoom_out.setEnabled(false);
		} else {
			zoom_out.setEnabled(true);
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the map view and both search clients before calling super; each is null-checked
		// because onCreate may have stopped early.
		try{
			if (mapview != null) {
				mapview.onDestroy();
			}
			if (mPoiSearch != null) {
				mPoiSearch.destroy();
			}
			if (coder != null) {
				coder.destroy();
			}

		}catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what){
			case 1:
				showMessage(String.valueOf(msg.obj));
				finish();
				break;
			case 2:
				showMessage(String.valueOf(msg.obj));
				break;

			}
			dismisProgressDialog();
		}

	};

	InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
		@Override
		public void onInfoWindowClick() {
			mBaiduMap.hideInfoWindow();
		}
	};
	
	private void updateAdress(Address address){
		BaseDataHelper addressDataHelper = new BaseDataHelper(this);
		try {
			Dao<Serializable, Integer> dao = addressDataHelper.getDataDao(Address.class);
			dao.update(address);
		} catch (SQLException e) {
		}
	}


	@Override
	public void locationChanged(Intent intent) {
		try{

			errandsBDLocation = (ErrandsBDLocation) intent.getSerializableExtra("service_baidu_location");

			if (isFirstLoad) {
                isFirstLoad = false;
                LatLng ll = new LatLng(errandsBDLocation.getLatitude(),errandsBDLocation.getLongitude());
                if(coder == null){
                        coder = GeoCoder.newInstance();
                }
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                mBaiduMap.setMyLocationEnabled(true);
                if(errandsBDLocation != null && !CommonUtils.isEmpty(errandsBDLocation.getCity())){
                        MyLocationData locData = new MyLocationData.Builder()
                                                        .accuracy(errandsBDLocation.getRadius())
                                                // 此处设置开发者获取到的方向信息，顺时针0-360
                                                        .direction(100.0f).latitude(errandsBDLocation.getLatitude())
                                                        .longitude(errandsBDLocation.getLongitude()).build();
                        mBaiduMap.setMyLocationData(locData);
                        new Handler().post(new Runnable() {
                            public void run() {
                                coder.reverseGeoCode((new ReverseGeoCodeOption()).location(ll));
                            }
                        });
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("请检查是否开启定位权限");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setTitle("提示信息");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
			}
		}catch (Exception e){
			// On any failure the flag is set again and the service restarted, so a later fix
			// retries the centring.
			isFirstLoad = true;
			startService(new Intent(this,BaiduLocationService.class));
			e.printStackTrace();
		}



	}


	/**
	 * Reverse geocodes one point with its own GeoCoder, so lookups on the shared coder and its
	 * listener are not disturbed. A null point is only logged, and no result is sent.
	 */
	public void getCity(LatLng mCenterLatLng, final Address address) {
		if(mCenterLatLng == null){
			Log.e("SelAddressSearchActivit", "939行,mcenterlatlng为空");
			return;
		}
		final GeoCoder geocoder = GeoCoder.newInstance();
		geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
				// 获取点击的坐标地址
				if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null) {
					address.province = reverseGeoCodeResult.getAddressDetail().province;
					address.district = reverseGeoCodeResult.getAddressDetail().district;
					address.city = reverseGeoCodeResult.getAddressDetail().city;
				}
				// The result is sent and the activity finished even when the lookup returns no
				// detail.
				Intent it = new Intent();
				it.putExtra("address", address);
				it.putExtra("comefrom", comefrom);
				setResult(2001, it);
				finish();
				// The one-off geocoder is released only after the result is set.
				geocoder.destroy();
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {

			}
		});
		geocoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(mCenterLatLng));

	}

}
