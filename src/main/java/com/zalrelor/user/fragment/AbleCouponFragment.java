/*
 * Fragment for the usable-coupon page that only inflates its layout and sets its page name for the
 * base class.
 */
package com.zalrelor.user.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrelor.user.R;
import com.zalrelor.user.fragment.base.BaseFragment;

/**
 * 可用优惠券Fragment
 */
@SuppressLint("NewApi")
public class AbleCouponFragment extends BaseFragment {

    /**
     * Fragment创建
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching here too would add it to the container twice.
        View ableCouponView = inflater.inflate(R.layout.fragment_ablecoupon,
                container, false);
        return ableCouponView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The name string is what BaseFragment receives for this page through setPageName.
     */
    @Override
    public void setFragmentPageName() {
        this.setPageName("AbleCouponFragment");
    }
}
