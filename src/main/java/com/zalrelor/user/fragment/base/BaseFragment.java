/*
 * Base fragment that, between onCreate and onDestroy, listens on its host activity for the
 * "action_service_baidu_location" broadcast and forwards each received intent to an optional
 * LocationChangedListener. It also collects LifeCycleObserver objects and disposes all of them
 * when the fragment is destroyed. toLogin sends users without a stored member record to
 * LoginActivity.
 */
package com.zalrelor.user.fragment.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.util.FileUtil;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    private String mPageName = "";
    private LocationChangedListener locationChanged;
    private LocationReceiver locationReceiver;
    private List<LifeCycleObserver> observerList;

    /**
     * Appends to a list that is created in onCreate, so calling this before onCreate throws a
     * NullPointerException.
     */
    public void setObserverList(LifeCycleObserver lifeCycleObserver) {
        this.observerList.add(lifeCycleObserver);
    }

    /**
     * Invoked at the very start of onCreate, before the receiver is registered.
     */
    public abstract void setFragmentPageName();

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void setPageName(String PageName) {
        this.mPageName = PageName;
    }

    public void setLocationChangedListener(LocationChangedListener locationChanged) {
        this.locationChanged = locationChanged;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentPageName();
        locationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_service_baidu_location");
        // Registering through getActivity() requires the fragment to be attached; onDestroy
        // unregisters the receiver from the same activity.
        getActivity().registerReceiver(locationReceiver, intentFilter);
        observerList = new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Disposes every observer added through setObserverList before the receiver is
        // unregistered and the superclass runs.
        if (observerList.size() != 0) {
            for (LifeCycleObserver lifeCycleObserver : observerList) {
                lifeCycleObserver.dispose();
            }
        }
        getActivity().unregisterReceiver(locationReceiver);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    class LocationReceiver extends BroadcastReceiver {
        public LocationReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener set, location broadcasts are received and dropped.
            if (locationChanged != null) {
                locationChanged.locationChanged(intent);
            }
        }
    }

    public interface LocationChangedListener {
        void locationChanged(Intent intent);
    }

    /**
     * When no "memberFormBean" file is found, sets LoginActivity.tourist to true, opens
     * LoginActivity and returns true. When the file exists, returns false and starts nothing.
     */
    public boolean toLogin() {
        boolean toLogin = true;
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(getActivity(), "memberFormBean");
        if (memberFormBean == null) {
            LoginActivity.tourist = true;
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            toLogin = false;
        }
        return toLogin;
    }
}
