/*
 * Tracks a courier on a Baidu map for the order whose id arrives in the launching intent. onCreate
 * wires the views and buttons, then requests courier data. A successful reply fills in the name,
 * avatars and estimated arrival, centers the map on the courier and starts a background thread.
 * That thread places two courier markers built from layout snapshots plus a device-location
 * marker. It then keeps moving the courier markers and posts the formatted distance to the static
 * handler, which writes it on the main thread; mThreadFlag and the thread field together decide
 * when that loop ends.
 */
package com.zalrelor.user.activity.baiduMapA;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.api.OrderApi;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.NetUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.user.UserDto;

import io.reactivex.annotations.NonNull;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GeometryDemo extends BaseActivity {

    Context mContext;
    MapView mMapView;
    BaiduMap mBaiduMap;

    Button clearBtn;
    Button resetBtn;

    /**
     * The most recently started tracking thread. Each loop compares itself against this field, so
     * replacing it retires the older loop.
     */
    Thread thread;

    CheckBox dottedLine;

    Polyline mPolyline;
    Polyline mColorfulPolyline;
    Polyline mTexturePolyline;


    /**
     * Read by the handler. It is reassigned each time courier info loads.
     */
    private TextView tv_geometry_distance;

    /**
     * Static so the tracking thread can post to it. It is created in onCreate, so each new
     * instance of the activity replaces it.
     */
    public static MHandler mHadnler;
    ImageView civ_mycenter_avetar;
    ImageView civ_mycenter_avetar2;

    //纬度偏移量,可以模拟快递员运动轨迹
    double move = 0;

    //后台判断线程的标识
    boolean mThreadFlag = true;


    /**
     * Looked up only after courier data arrives. The tracking thread snapshots this layout and
     * rl_geometry_bk2 into marker icons.
     */
    RelativeLayout rl_geometry_bk;
    //2号图层
    RelativeLayout rl_geometry_bk2;
    //获取到的快递员信息
    UserDto userDto;
    //快递员位置
    public static LatLng kingsLatLng;


    TextView tv_geometry_name;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;


    /**
     * Fetches courier data for the order and, on success, fills the screen and starts tracking.
     * With no connection it only dismisses the dialog and shows a message. A reply whose result
     * flag is not "1" shows an error and leaves dismissing the dialog to onComplete.
     */
    private void getO2oCourierInfo(String orderId) {
        if (NetUtil.isConnect(mContext)) {
            RetrofitFactory.getApi(OrderApi.class)
                    .getO2oCourierInfo(orderId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new LifeCycleObserver<UserDto>(this) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(@NonNull UserDto orderDto) {
                            if ("1".equals(orderDto.getResultFlag())) {
                                userDto = orderDto;
                                imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS + userDto.getUserFormBean().getUser_img_url(), civ_mycenter_avetar2, options);
                                imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS + userDto.getUserFormBean().getUser_img_url(), civ_mycenter_avetar, options);
                                // When the courier has no latitude, the courier marker falls back
                                // to 0.01 degrees south and west of the device's stored position,
                                // so it still appears near the user.
                                if (userDto.getUserFormBean().getLocation_lat() == null || "".equals(userDto.getUserFormBean().getLocation_lat())) {
                                    kingsLatLng = new LatLng(BaseApplication.latitude - 0.01, BaseApplication.longitude - 0.01);
                                } else {
                                    kingsLatLng = new LatLng(Float.parseFloat(userDto.getUserFormBean().getLocation_lat()), Float.parseFloat(userDto.getUserFormBean().getLocation_lon()));
                                }

                                try {
                                    // Arrival time is create_time plus estimatedDuration in
                                    // minutes. For a create time ending 10:00:00 and a duration of
                                    // "30", time4 is 30 * 60000 = 1800000 ms and the label shows a
                                    // time ending 10:30:00. Any missing or unparsable value lands
                                    // in the catch and the label shows unknown.
                                    String date = orderDto.getUserFormBean().create_time;
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date baseTime = simpleDateFormat.parse(date);
                                    long time2 = baseTime.getTime();
                                    long time4 = (long) (Float.valueOf(Float.parseFloat(orderDto.getUserFormBean().getEstimatedDuration())) * 60000l);
                                    long rt = time2 + time4;
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String dateString = formatter.format(rt);
                                    textView11.setText("预计到达时间:" + dateString);
                                } catch (Exception e) {
                                    textView11.setText("预计到达时间:未知");
                                }

                                tv_geometry_name.setText(userDto.getUserFormBean().getUser_name());

                                // These lookups must run before addCustomElementsDemo, because its
                                // thread reads these fields after its initial pause.
                                rl_geometry_bk = (RelativeLayout) findViewById(R.id.rl_geometry_bk);
                                rl_geometry_bk2 = (RelativeLayout) findViewById(R.id.rl_geometry_bk2);
                                tv_geometry_distance = (TextView) findViewById(R.id.tv_geometry_length);
                                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(kingsLatLng);
                                mBaiduMap.setMapStatus(msu);
                                msu = MapStatusUpdateFactory.zoomTo(14);
                                //给地图设置缩放等级
                                mBaiduMap.setMapStatus(msu);
                                //启动后台线程
                                addCustomElementsDemo();

                            } else {
                                showMessage("网络通信异常,请稍后重试!");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dismisProgressDialog();
                            showMessage("网络通信异常,请稍后重试!");
                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                        }
                    });

        } else {
            dismisProgressDialog();
            showMessage("当前网络不可用,请检查网络");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_geometry);

        // Assigned before the request starts, since the success callback writes the arrival time
        // into it.
        textView11 = (TextView) findViewById(R.id.textView11);


        imageLoader = ImageLoader.getInstance();

        // Shared settings for both avatar images: a placeholder shown while loading, for an empty
        // URI and on failure, with memory and disk caching and RGB_565 decoding.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.qsimage) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.qsimage) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.qsimage) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();


        //实例化hangdler
        mHadnler = new MHandler();

        mMapView = (MapView) findViewById(R.id.bmapView);
        // 地图初始化
        mBaiduMap = mMapView.getMap();

        //隐藏地图自带的缩放控件
        View child = mMapView.getChildAt(1);
        // Hides the map's child at index 1 only when it is an ImageView or ZoomControls, so any
        // other kind of child at that index is left visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        tv_geometry_name = (TextView) findViewById(R.id.tv_geometry_name);
        civ_mycenter_avetar = (ImageView) findViewById(R.id.civ_mycenter_avetar);

        clearBtn = (Button) findViewById(R.id.button1);
        resetBtn = (Button) findViewById(R.id.button2);
        dottedLine = (CheckBox) findViewById(R.id.dottedline);

        civ_mycenter_avetar2 = (ImageView) findViewById(R.id.civ_mycenter_avetar2);

        //获取o2o订单id
        String orederID = getIntent().getStringExtra("order_id");
        // The loading dialog is created before the request starts. onComplete and onError dismiss
        // it.
        createLoadingDialog(this);
        // The order id comes straight from the intent extra and is passed to the API unchanged,
        // even if the extra is absent.
        getO2oCourierInfo(orederID);

        View.OnClickListener clearListener = new View.OnClickListener() {
            public void onClick(View v) {
                clearClick();
            }
        };

        View.OnClickListener restListener = new View.OnClickListener() {
            public void onClick(View v) {
                resetClick();
            }
        };

        clearBtn.setOnClickListener(clearListener);
        resetBtn.setOnClickListener(restListener);

        dottedLine.setOnCheckedChangeListener(new DottedLineListener());

        findViewById(R.id.btn_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Before courier data arrives userDto is null, and the resulting exception is
                    // swallowed, so the tap does nothing.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + userDto.getUserFormBean().getContact_phone()));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                } catch (Exception e) {
                }
            }
        });

        /**
         * 电话拨打
         */
        findViewById(R.id.btn_geometry_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + userDto.getUserFormBean().getContact_phone()));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                } catch (Exception e) {
                }
            }
        });
        /**
         * 返回
         */
        findViewById(R.id.rl_map_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before finishing makes the tracking loop exit on its next
                // check.
                mThreadFlag = false;
                GeometryDemo.this.finish();
            }
        });

        // Setting a listener again on btn_geometry_phone replaces the earlier one. This version
        // does nothing until userDto is loaded.
        findViewById(R.id.btn_geometry_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userDto == null || userDto.getUserFormBean() == null) {
                    return;
                }
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + userDto.getUserFormBean().getContact_phone()));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
            }
        });
        // Recenters on the device's stored location at zoom 14 and leaves the overlays in place.
        findViewById(R.id.btn_geometry_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新地图位置
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(BaseApplication.latitude, BaseApplication.longitude));
                mBaiduMap.setMapStatus(msu);
                msu = MapStatusUpdateFactory.zoomTo(14);
                //给地图设置缩放等级
                mBaiduMap.setMapStatus(msu);
            }
        });


        // 折线点击事件处理
        mBaiduMap.setOnPolylineClickListener(new BaiduMap.OnPolylineClickListener() {
            @Override
            public boolean onPolylineClick(Polyline polyline) {
                // Matches the tapped line by reference against the three stored polylines. A line
                // that matches none of them is ignored.
                if (polyline == mPolyline) {
                    polyline.setWidth(20);
                } else if (polyline == mColorfulPolyline) {
                    polyline.remove();
                } else if (polyline == mTexturePolyline) {
                    Toast.makeText(getApplicationContext(), "点数：" + polyline.getPoints().size() + ",width:"
                            + polyline.getWidth(), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Stops the tracking loop before closing, the same as the on-screen back button.
        this.mThreadFlag = false;
        this.finish();
    }


    /**
     * 后台线程动态更新地图
     */
    public void addCustomElementsDemo() {
        thread = new Thread() {
            public void run() {
                // The device position is read once per thread, so the distance is measured from
                // where the user was when tracking started or was last reset.
                LatLng llCircle = new LatLng(BaseApplication.latitude, BaseApplication.longitude);
                BitmapDescriptor bdC = BitmapDescriptorFactory.fromResource(R.drawable.icon10);
                //保证快递员图片加载完毕
                try {
                    // Waits so the avatar images can load into the layouts before those layouts
                    // are turned into bitmaps below.
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Each layout is snapshotted once, so later avatar changes do not update the
                // marker icons.
                BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(rl_geometry_bk);
                BitmapDescriptor bdB = BitmapDescriptorFactory.fromView(rl_geometry_bk2);


                CircleOptions coA = new CircleOptions().fillColor(0xAA0000FF).center(llCircle).stroke(new Stroke(3, 0xAA0000FF))
                        .radius(100);
                CircleOptions coB = new CircleOptions().fillColor(0x330000FF).center(llCircle).stroke(new Stroke(3, 0x660000FF))
                        .radius(1400);

                // Removes all overlays first, so a reset does not leave the previous markers
                // behind.
                mMapView.getMap().clear();//删除BMK覆盖物

                MarkerOptions ooA = new MarkerOptions();
                ooA.position(kingsLatLng).icon(bdA).draggable(false).alpha(1.0f).title("中心");


                MarkerOptions ooC = new MarkerOptions();
                ooC.position(kingsLatLng).icon(bdB).draggable(false).alpha(1.0f).title("中心");

                MarkerOptions ooD = new MarkerOptions();
                ooD.position(llCircle).icon(bdC).draggable(false).alpha(1.0f).title("中心");

                ooA.rotate(0);
                // Two markers sit at the same courier position, one for each layout snapshot, and
                // the loop moves both together.
                final Marker mMoveMarker2 = (Marker) mBaiduMap.addOverlay(ooA);
                final Marker mMoveMarker3 = (Marker) mBaiduMap.addOverlay(ooC);
                mBaiduMap.addOverlay(ooD);
                // The loop runs about every 100 ms until mThreadFlag is cleared by back, the back
                // button or onDestroy, or until a reset starts a newer thread.
                while (mThreadFlag == true && GeometryDemo.this.thread == this) {
                    try {
                        sleep(100);
                        //设置快递员位置
                        if (userDto.getUserFormBean().getLocation_lat() != null && !"".equals(userDto.getUserFormBean().getLocation_lat())) {
                            kingsLatLng = new LatLng(Float.parseFloat(userDto.getUserFormBean().getLocation_lat()) + move, Float.parseFloat(userDto.getUserFormBean().getLocation_lon()));
                        }
                        Message msg = new Message();

                        //通过百度提供方法获取到两地之间的距离
                        double length = DistanceUtil.getDistance(kingsLatLng, llCircle);

                        //只保留两位小数
                        DecimalFormat fnum = new DecimalFormat("##0.00");
                        String lenght = fnum.format(length);

                        msg.obj = lenght;
                        msg.what = 1;
                        // The text is posted to the handler instead of being set here. The handler
                        // was created on the main thread, so the view update runs there.
                        GeometryDemo.mHadnler.sendMessage(msg);
                        //设置地图马克位置
                        mMoveMarker2.setPosition(kingsLatLng);
                        mMoveMarker3.setPosition(kingsLatLng);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };


        thread.start();


    }

    /**
     * 重置，重新添加对象
     */
    public void resetClick() {
        // Unchecking the box also fires DottedLineListener, which turns off the dotted style on
        // mPolyline if one is stored.
        dottedLine.setChecked(false);
        clearClick();
        // Starting a new thread replaces the thread field, which ends the old loop at its next
        // check.
        addCustomElementsDemo();

    }

    /**
     * 清除所有Overlay
     */
    public void clearClick() {
        // 清除所有图层
        mMapView.getMap().clear();
    }

    /**
     * 虚线点击事件
     */
    private class DottedLineListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Does nothing when no main polyline is stored.
            if (mPolyline != null) {
                if (isChecked) {
                    mPolyline.setDottedLine(true);
                } else {
                    mPolyline.setDottedLine(false);
                }
            }
        }
    }

    @Override
    protected void onPause() {

        // Keeps the map view's rendering in step with the activity's pause and resume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {

        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //记住要将后台线程停掉，否则会一直在后台执行
        mThreadFlag = false;
        // The map view is released only after the flag is cleared, so the loop stops checking in
        // before teardown completes.
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 后台更新了数据，处理显示逻辑
     */
    public class MHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    try {

                        // Skips the update if the distance label was never looked up or tracking
                        // has stopped, so messages that arrive after exit are ignored.
                        if (tv_geometry_distance != null && mThreadFlag) {

                            // msg.obj is the distance string the tracking thread has already
                            // formatted.
                            tv_geometry_distance.setText("示例商城配送员距您大约" + msg.obj + "米");
                        }

                    } catch (Exception mException) {
                        // 退出activity刷新线程依然存在，需要捕获异常
                    }

                    break;
                }


            }
        }
    }

    /**
     * Label for the estimated arrival time. It is written by the courier-info callback.
     */
    TextView textView11;
}
