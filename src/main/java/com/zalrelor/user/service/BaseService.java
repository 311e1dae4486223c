/*
 * Base service that keeps a list of LifeCycleObserver objects and disposes each of them when the
 * service is destroyed. The list is created in onCreate, so observers can only be added after that
 * call.
 */
package com.zalrelor.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zalrelor.user.rxutil.LifeCycleObserver;

import java.util.ArrayList;
import java.util.List;

public class BaseService extends Service {
    private List<LifeCycleObserver> observerList;

    public void setObserverList(LifeCycleObserver observer) {
        // Calling this before onCreate throws a NullPointerException because the list does not
        // exist yet; an observer added twice is disposed twice.
        this.observerList.add(observer);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        observerList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        if (observerList.size() != 0) {
            for (LifeCycleObserver lifeCycleObserver : observerList) {
                lifeCycleObserver.dispose();
            }
        }
        super.onDestroy();
    }
}
