package com.zalrelor.user.thirdparty.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the Getui push SDK runs its connection in (PushManager.initialize). It keeps
 * running once started and offers no binding.
 */
public class DemoPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
