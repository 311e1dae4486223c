// Stands in for RxPermissions (com.tbruyelle.rxpermissions2). Working replacement over Android's own runtime-permission
// API: request(...) emits one value, true only when every permission asked for is granted (ContextCompat
// .checkSelfPermission). When some are not granted yet it asks for them through a headless RxPermissionsFragment (the
// request goes out through ActivityCompat.requestPermissions) and emits the outcome. An activity that is not a
// FragmentActivity cannot host the fragment: there the permissions are asked for and false is emitted at once.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                return requestNow(permissions);
            }
        });
    }

    private Observable<Boolean> requestNow(final String[] permissions) {
        if (allGranted(permissions)) {
            return Observable.just(true);
        }
        // Fragment transactions and the permission dialog belong to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return request(permissions).subscribeOn(AndroidSchedulers.mainThread());
        }
        if (!(activity instanceof FragmentActivity)) {
            ActivityCompat.requestPermissions(activity, permissions, 0);
            return Observable.just(false);
        }
        RxPermissionsFragment fragment = fragment((FragmentActivity) activity);
        if (fragment == null) {
            return Observable.just(false);
        }
        return fragment.request(permissions);
    }

    private boolean allGranted(String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The activity's headless fragment, added on first use; null when the activity can no longer take one.
     */
    private RxPermissionsFragment fragment(FragmentActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            try {
                manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                return null;
            }
        }
        return fragment;
    }
}
