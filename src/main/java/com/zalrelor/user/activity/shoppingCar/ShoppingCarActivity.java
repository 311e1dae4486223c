/*
 * Hosts the cart screen by adding a ShoppingCarFragment to ll_content1. It sets the fragment's
 * static isShowCart flag on creation, calls its reLoad when the back key is pressed, and calls
 * isShowBack(false) on destroy.
 */
package com.zalrelor.user.activity.shoppingCar;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.fragment.ShoppingCarFragment;

public class ShoppingCarActivity extends BaseActivity implements  OnClickListener {
	
	private RelativeLayout rl_back;
	private RelativeLayout rl_orderdetail_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_car);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The static flag is set on every creation, including recreation, before the fragment
		// attaches.
		ShoppingCarFragment.isShowCart = true;
		// On recreation the fragment manager restores the old fragment, so adding another would
		// duplicate it.
		if (savedInstanceState == null) {
			ShoppingCarFragment sc = new ShoppingCarFragment();
			ft.add(R.id.ll_content1, sc);
			ft.commit();
		}
		
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShoppingCarFragment.reLoad();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		ShoppingCarFragment.isShowBack(false);
		super.onDestroy();
	}
}
