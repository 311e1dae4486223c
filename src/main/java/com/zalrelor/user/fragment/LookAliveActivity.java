/*
 * Activity that pairs a scrollable TabLayout with a ViewPager holding four AliveFragment pages,
 * one per category title. onCreate sets the layout, finds the two views, then builds the title
 * list and fragment list, which the inner adapter reads by position. Both lists must stay the same
 * length because getItem and getPageTitle index them with the same position.
 */
package com.zalrelor.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zalrelor.user.R;

import java.util.ArrayList;
import java.util.List;

public class LookAliveActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tab_fragment_title;
    private List<String> stringTab;
    private List<Fragment> fragments;
    private FragmentPagerAdapter fAdapter;
    /**
     * Reassigned in the loop, so it only refers to the last page created.
     */
    private AliveFragment aliveFragment;
@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_look_alive);
    // Must run before initData, which uses viewPager and tab_fragment_title and would fail on
    // nulls otherwise.
    initView();
    initData();
}

    private void initData() {
        fragments = new ArrayList<>();
        stringTab = new ArrayList<>();
        stringTab.add("全部分类");
        stringTab.add("按医院分类");
        stringTab.add("按科室分类");
        stringTab.add("按疾病分类");

        // One fragment per title keeps fragments.size() equal to stringTab.size(), e.g. four
        // titles give four pages.
        for (int i = 0; i < stringTab.size(); i++) {
            aliveFragment = new AliveFragment();
            fragments.add(aliveFragment);
        }

        for (int i = 0; i < stringTab.size(); i++) {
            tab_fragment_title.addTab(tab_fragment_title.newTab()
                    .setText(stringTab.get(i)));
        }

        fAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fAdapter);
        tab_fragment_title.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the tabs
        // added in the loop above.
        tab_fragment_title.setupWithViewPager(viewPager);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tab_fragment_title = (TabLayout) findViewById(R.id.tab_fragment_title);

    }
    /**
     * Inner class so it can read the activity's fragments and stringTab lists.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment for a position is not already
            // in the manager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // ViewPager需要显示的View的数量
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringTab.get(position);
        }

    }
}
