/*
 * Shows a three-page intro slideshow and, on the last page, a button that records the intro as
 * seen and moves on to MainActivity. The CycleViewPager fragment from the layout gets the three
 * drawable pages through CycleViewUtils. It reports page changes back to onPageSelected, which is
 * the only place that shows or hides the button.
 */
package com.zalrelor.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.view.cycleview.AdvImgInfo;
import com.zalrelor.user.view.cycleview.CycleViewPager;
import com.zalrelor.user.view.cycleview.CycleViewUtils;

import java.util.ArrayList;

public class IntroductionActivity extends BaseActivity implements CycleViewPager.OnPageSelected {

    private CycleViewPager fragment_cycle_viewpager;
    private Context mContext;
    private Button btn_entry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom_introduction);
        mContext = this;
        initView();
    }

    private void initView() {
        btn_entry = (Button) findViewById(R.id.btn_entry);
        btn_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the string "true" under isFirst in the isFirst preferences file. commit
                // writes synchronously, so the flag is saved before MainActivity starts.
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("isFirst", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("isFirst", "true");
                editor.commit();
                Intent it = new Intent(IntroductionActivity.this, MainActivity.class);
                startActivity(it);
                // Finishing removes the intro from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }
        });
        fragment_cycle_viewpager = (CycleViewPager) getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager);
        fragment_cycle_viewpager.setOnPageSelected(this);

        ArrayList<AdvImgInfo> fadeAdData = new ArrayList<>();
        AdvImgInfo advImgInfo1 = new AdvImgInfo();
        AdvImgInfo advImgInfo2 = new AdvImgInfo();
        AdvImgInfo advImgInfo3 = new AdvImgInfo();
        advImgInfo1.setAdvImgUrl("drawable://2130838216");
        advImgInfo1.setAdvLinkUrl("drawable://2130838216");
        advImgInfo1.setAdvImgResId(R.drawable.we1);
        advImgInfo2.setAdvImgUrl("drawable://2130838217");
        advImgInfo2.setAdvLinkUrl("drawable://2130838217");

        advImgInfo2.setAdvImgResId(R.drawable.we2);
        advImgInfo3.setAdvImgUrl("drawable://2130838218");
        advImgInfo3.setAdvLinkUrl("drawable://2130838218");

        advImgInfo3.setAdvImgResId(R.drawable.we3);

        fadeAdData.add(advImgInfo1);
        fadeAdData.add(advImgInfo2);
        fadeAdData.add(advImgInfo3);
        CycleViewUtils.initialize(fadeAdData, mContext, fragment_cycle_viewpager, ImageView.ScaleType.FIT_XY, true);
    }


    @Override
    public void onPageSelected(int position) {
        // Position 2 is the third and last of the three pages added in initView, so the entry
        // button appears only there.
        if (2 == position) {
            btn_entry.setVisibility(View.VISIBLE);
        } else {
            btn_entry.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
