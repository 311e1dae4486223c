/*
 * FragmentActivity implementing the radio-group checked-change and click-listener interfaces; both
 * callbacks have empty bodies.
 */
package com.zalrelor.user.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

public class HomeActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
}
