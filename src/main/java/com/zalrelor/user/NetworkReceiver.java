/*
 * Broadcast receiver that, on each connectivity broadcast, checks whether Wi-Fi is connected and
 * whether the active network is mobile. It stores both flags in BaseApplication and reports the
 * result to one static Observer set through setObservable: "1" when neither is on, "2" when either
 * is. A new single-item Observable is built per broadcast. The Observer is subscribed only if it
 * was registered beforehand, so broadcasts that arrived earlier are not replayed to it.
 */
package com.zalrelor.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NetworkReceiver extends BroadcastReceiver {
    protected Context mContext;
    private static Observable<String> observable;
    private static Observer observer;
    /**
     * Replaces any previously registered Observer, so every later broadcast reports only to the
     * newest one.
     */
    public static void setObservable(Observer observable) {
        NetworkReceiver.observer = observable;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        {
            this.mContext = context;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo ();
            NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean mobile = isMobile(context);
            boolean wifi = isWifiConnected(context);
            // Emits once and then completes, for example "2" when Wi-Fi is on and mobile is off.
            // The work is subscribed on the io scheduler and the result is delivered on the
            // Android main thread.
            observable = Observable.create(
                    new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                            if (!wifi&&!mobile)
                                subscriber.onNext("1");
                            else subscriber.onNext("2");
                            subscriber.onComplete();
                        }
                    }
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            if(observer!=null)
            observable.subscribe(observer);
            BaseApplication.isMobile = mobile;
            BaseApplication.isWifi =wifi;
        }
    }
    /**
     * 检测WIFI是否连接
     *
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取ConnectivityManager对象对应的NetworkInfo对象，获取WIFI连接的信息
         NetworkInfo wifiNetworkInfo =
                 connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Reads the Wi-Fi network's own state directly rather than the active network's.
        return  wifiNetworkInfo.isConnected();
    }
    /**
     * 检测手机网络是否连接
     *
     * @return
     */
    public static boolean isMobile(Context context) {
        // True only when an active network exists and its type is TYPE_MOBILE; no active network,
        // or an active Wi-Fi network, gives false.
        boolean netSataus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            netSataus = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return netSataus;
    }
}
