/*
 * Hosts the fragment declared in its layout without a title bar, then reaches into that fragment's
 * view to show its back button and make it close this activity.
 */
package com.zalrelor.user.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseFragmentActivity;

public class ShoppingGuideImageActivity extends BaseFragmentActivity {
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_guide_image);
		// setContentView must come first, since the fragment and its view exist only after the
		// layout is inflated.
		getSupportFragmentManager().findFragmentById(R.id.shopping_guide_image_fragment).getView()
				.findViewById(R.id.rl_back).setVisibility(View.VISIBLE);
		getSupportFragmentManager().findFragmentById(R.id.shopping_guide_image_fragment).getView()
		.findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
