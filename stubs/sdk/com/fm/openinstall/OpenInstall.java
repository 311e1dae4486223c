// Stands in for OpenInstall (com.fm.openinstall). Plain stand-in: there is no OpenInstall server, so the install
// query answers, on the main thread, with empty data and no error, no link ever wakes the app, and registrations are
// not reported.
package com.fm.openinstall;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void getInstall(final AppInstallListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallFinish(new AppData(), null);
            }
        });
    }

    /**
     * Returns false: the intent is not an OpenInstall wake-up, and the adapter is not called.
     */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        return false;
    }

    public static void reportRegister() {
    }
}
