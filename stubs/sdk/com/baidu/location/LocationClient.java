// Stands in for Baidu Location SDK's LocationClient (com.baidu.location). Plain stand-in for the device's positioning:
// on start() and requestLocation() it reports, on the main thread, a BDLocation built from Android's LocationManager
// last known location, or a failed fix at Double.MIN_VALUE when there is none. Coordinates are passed on as Android
// gives them (no bd09ll conversion); no periodic scanning.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this(context, new LocationClientOption());
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.option = option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                Location last = lastKnownLocation();
                BDLocation location = last == null ? new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0f)
                        : new BDLocation(last.getLatitude(), last.getLongitude(), last.hasAccuracy() ? last.getAccuracy() : 0f);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /**
     * The newest of the providers' last known locations; null when there is none or location access is not granted.
     */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        List<String> providers;
        try {
            providers = manager.getProviders(true);
        } catch (RuntimeException e) {
            return null;
        }
        for (String provider : providers) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
