/*
 * Runs a Baidu LocationClient inside a started, unbound Android service and passes each received
 * fix on to the rest of the app. onCreate configures the client, registers this service as its
 * listener and starts it. onStartCommand restarts the client if needed and asks for a new fix.
 * onReceiveLocation copies the fix into an ErrandsBDLocation, updates static fields on
 * BaseApplication, signals ListFragment's handler, saves the fix and the city through FileUtil and
 * broadcasts the result. getLocation runs a separate forward geocode whose results are only
 * logged.
 */
package com.zalrelor.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.bean.ErrandsBDLocation;
import com.zalrelor.user.fragment.ListFragment;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class BaiduLocationService extends Service implements BDLocationListener {
    /**
     * Broadcast action sent by onReceiveLocation; receivers find the ErrandsBDLocation in the
     * extra keyed by SERVICE_BAIDU_LOCATION.
     */
    public static final String ACTION_SERVICE_BAIDU_LOCATION = "action_service_baidu_location";
    public static final String SERVICE_BAIDU_LOCATION = "service_baidu_location";
    /**
     * Stays null if anything in onCreate throws before the assignment, which is why onStartCommand
     * and onDestroy check it first.
     */
    private  LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Any Throwable during setup is only printed, so the service keeps running but no fixes
        // will arrive.
        try {
            LocationClientOption option = new LocationClientOption();
            // 打开GPS
            option.setOpenGps(true);
            // 返回的定位结果包含地址信息
            option.setAddrType("all");
            // 设置坐标系
            option.setCoorType("bd09ll");
            // 设置locationMode
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setProdName("网药送");
            locationClient = new LocationClient(getApplicationContext(), option);
            // Registering before start() means the first fix already reaches onReceiveLocation.
            locationClient.registerLocationListener(this);
            // 启动定位
            locationClient.start();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if(locationClient!=null){
            // Stopping the client ends the onReceiveLocation callbacks for this instance.
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every startService call lands here: the client is restarted if it was stopped, then a
        // fresh fix is requested, so callers can use startService to force an update.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Forward-geocodes a city plus address and requires both to be non-empty, otherwise only a log
     * line is written. The result arrives asynchronously on the listener and only reaches the log;
     * nothing is returned or stored.
     */
    public void getLocation(String city, String address) {
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(address)) {
            Log.i("asd", "b");
            GeoCodeOption mGeoCodeOption = new GeoCodeOption();
            mGeoCodeOption.address(address);
            mGeoCodeOption.city(city);
            // A new GeoCoder is made for each call and destroyed in onGetGeoCodeResult, so each
            // instance serves one lookup.
            final GeoCoder mGeoCoder = GeoCoder.newInstance();
            OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {

                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    mGeoCoder.destroy();
                    // A failed lookup can give a null result or a null location, and both cases
                    // are skipped.
                    if (geoCodeResult != null && geoCodeResult.getLocation() != null) {
                        Log.i("asd", "baidu2:" + geoCodeResult.getLocation().latitude + "/" + geoCodeResult.getLocation().longitude + "/" + geoCodeResult.getAddress());
                    }
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("latitude", result.getLocation().latitude);
                    map.put("longitude", result.getLocation().longitude);
                    map.put("address", result.getAddress());
                    Log.i("asd", "baidu2:" + result.getLocation().latitude + "/" + result.getLocation().longitude + "/" + result.getAddress());

                }
            };
            mGeoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
            mGeoCoder.geocode(mGeoCodeOption);
        } else {
            Log.i("asd", "null");
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        try {
            Intent intent = new Intent(ACTION_SERVICE_BAIDU_LOCATION);
            ErrandsBDLocation errandsBDLocation = new ErrandsBDLocation();
            errandsBDLocation.setLongitude(location.getLongitude());
            errandsBDLocation.setLatitude(location.getLatitude());
            errandsBDLocation.setProvince(location.getProvince());
            // Global coordinates are written early, so they are updated even if a later save
            // fails; the values are in the bd09ll system set in onCreate.
            BaseApplication.latitude=location.getLatitude();
            BaseApplication.longitude=location.getLongitude();
            errandsBDLocation.setCity(location.getCity());
            errandsBDLocation.setDistrict(location.getDistrict());
            errandsBDLocation.setStreet(location.getStreet());
            errandsBDLocation.setAddrStr(location.getAddrStr());
            errandsBDLocation.setRadius(location.getRadius());
            // Starts a geocode of a fixed city and address on every fix; its result only reaches
            // the log.
            getLocation("沈阳","三好街");

            Log.i("asd",String.valueOf(location.getCityCode()));
            Log.i("asd",location.getProvince()+"/"+location.getCity()+"/"+location.getDistrict()+"/"+location.getStreet()+"/"+location.getAddrStr()+"/"+location.getRadius());
            intent.putExtra(SERVICE_BAIDU_LOCATION, errandsBDLocation);
            // Set before the handler message goes out, so code reacting to LOCATION_CITY_CODE can
            // read the new city from BaseApplication.
            BaseApplication.locationCity =  location.getCity();
            if (ListFragment.mHandler != null) {
                ListFragment.mHandler.sendEmptyMessage(ListFragment.LOCATION_CITY_CODE);
            }
            // The fix is saved unless its latitude prints as 4.9E-324, the String.valueOf form of
            // Double.MIN_VALUE; a latitude such as 41.8 is saved.
            if(!"4.9E-324".equals(String.valueOf(location.getLatitude())) && !"4.9E-324".equals(String.valueOf(location.getLatitude()))){
                FileUtil.saveFile(this,"dbLocation",errandsBDLocation);
            }
            // The city is saved under its own key only when it is non-empty, so an empty city
            // leaves the previously stored one in place.
            if(!CommonUtils.isEmpty(location.getCity())) {
                FileUtil.saveFile(this,"city",location.getCity());
            }
            // Broadcast last, after the static fields and the files have been updated.
            sendBroadcast(intent);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
