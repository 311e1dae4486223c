// Stands in for Baidu Map SDK's DistrictSearch (com.baidu.mapapi.search.district). Plain stand-in for Baidu's district
// servers: every search is answered "not found" (error RESULT_NOT_FOUND), on the main thread, to the listener set at
// the time of the answer.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

public class DistrictSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;
    private boolean destroyed;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        if (destroyed) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDistrictResult(new DistrictResult());
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
