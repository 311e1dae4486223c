/*
 * Shows a Baidu map with a circular delivery range around each point carried in the PositionDto
 * extra, and tells the user whether their position falls inside any of them. onCreate starts
 * location updates once a second and registers this activity as the district search listener. It
 * then fires a search through the button, and the result callback clears the map and redraws the
 * circles, the point markers and the user's marker. The location listener keeps latLng current,
 * while the range check and the camera read the latitude and longitude held in BaseApplication.
 * Lifecycle methods forward to the MapView and pair up the location client, the district search
 * and the app indexing client.
 */
package com.zalrelor.user.activity.baiduMapA;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obleLor.wangyao_data_interface.bus.PositionDto;

import java.util.List;

/**
 * Serves as its own district search listener and click handler, so a search started from onClick
 * reports back to onGetDistrictResult.
 */
public class DistrictSearchDemo extends BaseActivity implements OnGetDistricSearchResultListener, View.OnClickListener {

	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private EditText mCity, mDistrict;
	private Button mSearchButton;
	private DistrictSearch mDistrictSearch;

	private LocationClient mLocClient;
	/**
	 * Written by the location listener and overwritten from BaseApplication in
	 * onGetDistrictResult.
	 */
	private Double latitude, longitude;
	/**
	 * Shared by the location listener and the result handler; it stays null until the first fix or
	 * the first result arrives.
	 */
	private LatLng latLng;
	private BitmapDescriptor bitmap, bitmap2;
	/**
	 * ARGB value with alpha 0xaa, used as a polygon stroke colour.
	 */
	private final int color = 0xaaff0000;
	private MyLocationListenner myListener = new MyLocationListenner();
	private boolean isInitialise = false;

	/**
	 * Must be present in the intent, because onGetDistrictResult reads its bus form beans without
	 * a null check.
	 */
	private PositionDto pto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_district_search_demo);
		isInitialise = false;
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll returns coordinates in Baidu's own latitude/longitude system, matching the map.
		option.setCoorType("bd09ll");
		// A scan span of 1000 ms asks for a new fix about every second.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		// Started before mMapView is assigned, which is why the listener returns early while
		// mMapView is null.
		mLocClient.start();

		// 初始化行政区域检索模块
		mDistrictSearch = DistrictSearch.newInstance();

		// 注册行政区域检索结果监听器
		mDistrictSearch.setOnDistrictSearchListener(this);

		pto = (PositionDto) getIntent().getSerializableExtra("positionDto");

		// bitmap marks the user's own position and bitmap2 marks each delivery point.
		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon10);

		bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.icon11);

		mMapView = (MapView) findViewById(R.id.map);
		mBaiduMap = mMapView.getMap();

		mCity = (EditText) findViewById(R.id.city);
		mDistrict = (EditText) findViewById(R.id.district);
		mSearchButton = (Button) findViewById(R.id.districSearch);
		mSearchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DistrictSearch mDistrictSearch = DistrictSearch.newInstance();
				DistrictSearchOption districtSearchOption = new DistrictSearchOption();
				districtSearchOption.cityName("沈阳");
				districtSearchOption.districtName(mDistrict.getText().toString());
				mDistrictSearch.searchDistrict(districtSearchOption);
				OnGetDistricSearchResultListener listener = new OnGetDistricSearchResultListener() {

					@Override
					public void onGetDistrictResult(DistrictResult districtResult) {
						districtResult.getCenterPt();
						districtResult.getCityName();
						// 获取行政区域边界坐标点
						List<List<LatLng>> polyLines = districtResult.getPolylines();
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						boolean isInRaging = false;
						if (null != polyLines) {
							OverlayOptions ooPolygon = null;
							for (List<LatLng> polyline : polyLines) {
								if (SpatialRelationUtil.isPolygonContainsPoint(polyline, latLng)) {
									ooPolygon = new PolygonOptions().points(polyline).stroke(new Stroke(2, color)).fillColor(0x550000ff);
									isInRaging = true;
								} else {
									ooPolygon = new PolygonOptions().points(polyline).stroke(new Stroke(2, color)).fillColor(0x550000ff);
								}
								// 添加覆盖物
								mBaiduMap.addOverlay(ooPolygon);
								for (LatLng latLng : polyline) {
									builder.include(latLng);
								}
							}
						}
						MarkerOptions bastMarker = new MarkerOptions();
						if (latLng != null && bitmap != null) {
							bastMarker.position(latLng).icon(bitmap).draggable(false).alpha(1f).title("中心");
						}
						if (latLng != null) {
							mBaiduMap.addOverlay(bastMarker);
						}

						if (isInRaging) {
							Toast.makeText(DistrictSearchDemo.this, "恭喜，您的位置在配送范围内", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(DistrictSearchDemo.this, "抱歉，您的位置不在配送不在范围内", Toast.LENGTH_LONG).show();
						}

						mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));

					}
				};
				mDistrictSearch.setOnDistrictSearchListener(listener);

			}
		});

		mSearchButton.setOnClickListener(this);
		// Runs onClick once so a search, and the range drawing that follows it, happens as soon as
		// the screen opens.
		mSearchButton.performClick();
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

	}

	@Override
	public void onGetDistrictResult(DistrictResult districtResult) {
		// Removes overlays from any earlier result so repeated searches do not stack circles and
		// markers.
		mBaiduMap.clear();

		if (districtResult != null) {
			// Only a non-null result matters here; the drawing uses the points from pto and the
			// position stored in BaseApplication.
			latitude = BaseApplication.latitude;
			longitude = BaseApplication.longitude;
			latLng = new LatLng(latitude, longitude);
			boolean isInRaging = false;
			for(int i = 0;i<pto.getBusFormBeans().size();i++) {
				// Coordinates arrive as strings; Double.parseDouble throws NumberFormatException
				// if one is not numeric.
				LatLng llCircle = new LatLng(Double.parseDouble(pto.getBusFormBeans().get(i).getAddrLat()), Double.parseDouble(pto.getBusFormBeans().get(i).getAddrLon()));
				// The distance is multiplied by 1000 and truncated to int, so a
				// distribution_distance of 2.5 gives a radius of 2500.
				OverlayOptions ooCircle2 = new CircleOptions().fillColor(0x110000FF).center(llCircle).stroke(new Stroke(3, 0xAA0000FF)).radius((int) (pto.getBusFormBeans().get(i).distribution_distance * 1000));
				Bundle bundle = new Bundle();
				// The point's name is stored under "deviceSN" so the marker click listener can
				// show it.
				bundle.putString("deviceSN", pto.getBusFormBeans().get(i).getName());
				mBaiduMap.addOverlay(ooCircle2);
				MarkerOptions bastMarker2 = new MarkerOptions();
				if (latLng != null && bitmap != null) {
					bastMarker2.position(llCircle).icon(bitmap2).draggable(false).alpha(1f).title("中心");
				}
				// The cast holds because addOverlay was given MarkerOptions.
				Marker marker = (Marker) mBaiduMap.addOverlay(bastMarker2);
				marker.setExtraInfo(bundle);
				// Uses the same radius as the drawn circle; once any circle contains the user's
				// position, the flag stays true for the rest of the loop.
				if (SpatialRelationUtil.isCircleContainsPoint(llCircle, (int) (pto.getBusFormBeans().get(i).distribution_distance * 1000), new LatLng(BaseApplication.latitude, BaseApplication.longitude))) {
					isInRaging = true;
				}
			}
			
			// Registered again on each result, replacing the previous listener.
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					Bundle b = marker.getExtraInfo();
					// the user's own position marker carries no extra info
					if (b == null) {
						return false;
					}
					String sn = String.valueOf(b.get("deviceSN"));
					Toast.makeText(DistrictSearchDemo.this, sn, Toast.LENGTH_LONG).show();
					// Returning false leaves the map's default marker click handling in place.
					return false;
				}
			});
			
			// The user's marker gets no extra info, which is what the null check in the click
			// listener relies on.
			MarkerOptions ooA = new MarkerOptions();
			if (latLng != null && bitmap != null) {
				ooA.position(latLng).icon(bitmap).draggable(false).alpha(1f).title("中心");
			}
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			if (latLng != null) {
				mBaiduMap.addOverlay(ooA);
			}
			
			if (isInRaging) {
				Toast.makeText(DistrictSearchDemo.this, "恭喜，您的位置在配送范围内", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(DistrictSearchDemo.this, "抱歉，您的位置不在配送不在范围内", Toast.LENGTH_LONG).show();
			}
			MapStatusUpdate u = null;
			// Moves only the map centre to the user's position and leaves the zoom level
			// unchanged.
			u = MapStatusUpdateFactory.newLatLng(new LatLng(BaseApplication.latitude, BaseApplication.longitude));
			mBaiduMap.setMapStatus(u);
		}
	}

	@Override
	protected void onPause() {
		// The MapView is paused before the activity and resumed after it, keeping the map in step
		// with the activity lifecycle.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the search, detaches the listener before stopping the location client, then
		// destroys the map view.
		mDistrictSearch.destroy();
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Empty strings are the defaults when a field gives no text.
		String city = "";
		String district = "";
		if (mCity.getText() != null && !"".equals(mCity.getText())) {
			city = mCity.getText().toString();
		}
		if (mDistrict.getText() != null && !"".equals(mDistrict.getText())) {
			district = mDistrict.getText().toString();
		}

		// The result arrives asynchronously in onGetDistrictResult.
		mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city).districtName(district));
	}

	private GoogleApiClient client;

	/**
	 * Describes this screen as a completed view action for app indexing; onStart and onStop both
	 * pass it.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder().setName("DistrictSearchDemo Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
		return new Action.Builder(Action.TYPE_VIEW).setObject(object).setActionStatus(Action.STATUS_TYPE_COMPLETED).build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client built in onCreate is connected before the indexing session starts, and onStop
		// ends the session before disconnecting.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores empty fixes and any fix that arrives before the map view exists.
			if (location == null || mMapView == null) {
				return;
			}
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			latLng = new LatLng(latitude, longitude);
			// Feeds the fix to the map's my-location layer, using the reported radius as its
			// accuracy.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
