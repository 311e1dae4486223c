/*
 * onCreate fills process-wide static state: context, screen size, image cache folder path and the
 * two network flags. It then starts the image loader and registers a NetworkReceiver for
 * connectivity changes, so anything reading these statics must run after onCreate. Latitude,
 * longitude and locationCity are not set here and stay 0.0, 0.0 and null unless assigned
 * elsewhere.
 */
package com.zalrelor.user;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The application: keeps the app-wide state that screens read (context, screen size, position,
 * network flags, image cache folder) and sets up the image loader and the network receiver.
 */
public class BaseApplication extends Application {
	public static Context mContext;
	public static int screenWidth;
	public static int screenHeight;
	public static double latitude;
	public static double longitude;
	public static String locationCity;
	public static boolean isWifi;
	public static boolean isMobile;
	public static String imgCacheDir;

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context lives as long as the process, which is what lets aler show
		// toasts from anywhere.
		mContext = getApplicationContext();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		File dir = new File(getCacheDir(), "img");
		// mkdirs returns false when the folder already exists and that result is ignored; the
		// trailing separator lets callers append a file name directly.
		dir.mkdirs();
		imgCacheDir = dir.getAbsolutePath() + File.separator;
		// ImageLoader must be initialised once before any screen uses getInstance() to display
		// images.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Set once up front so the flags are valid before the first connectivity broadcast
		// arrives.
		isWifi = NetworkReceiver.isWifiConnected(this);
		isMobile = NetworkReceiver.isMobile(this);
		registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static double getLat() {
		return latitude;
	}

	public static double getLon() {
		return longitude;
	}

	/**
	 * 状态栏高度
	 */
	public static int getBarHeight(Context context) {
		// getIdentifier returns 0 when the dimension does not exist, and the height is then
		// reported as 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * Relies on mContext, which onCreate sets.
	 */
	public static void aler(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 格式化金额为两位小数
	 */
	public static String formatPrice(String price) {
		// "12.5" gives "12.50", "0.5" gives "0.50" and "3.456" rounds to "3.46"; null or
		// non-numeric input makes parseDouble throw, and the literal "error" is returned.
		try {
			return new DecimalFormat("######0.00").format(Double.parseDouble(price));
		} catch (Exception e) {
			return "error";
		}
	}

	/**
	 * Logs under the tag BaseApplication with an empty message plus the stack trace.
	 */
	public static void logError(Throwable e) {
		Log.e("BaseApplication", "", e);
	}
}
