/*
 * Reports whether the device has an active, connected network; a missing ConnectivityManager or no
 * active network both read as not connected.
 */
package com.zalrelor.user.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 判断网络是否连接
     */
    public static boolean isConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
