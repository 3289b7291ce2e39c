/*
 * Shows three BaseGaugeFragment pages in a ViewPager under a tab strip, with each tab titled by
 * the matching entry of the test_manager_title string array. initListeners builds the pages and
 * links the tabs to the pager, and it relies on initViews having bound tabLayout and viewPager
 * first. initData does nothing here.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 我的量表管理
 */
public class MyGaugeActivity extends BaseTitleActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] titles;
    private List<Fragment> fragments;
    private GaugePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_gauge;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.test_manager;
    }

    @Override
    protected void initListeners() {
        // getPageTitle indexes this array by page position, so it needs at least three entries,
        // one for each fragment.
        titles = getResources().getStringArray(R.array.test_manager_title);
        fragments = new ArrayList<>();
        // Tab order comes from the order of this list, not from the argument: tab 0 gets
        // newInstance(2), tab 1 newInstance(0) and tab 2 newInstance(1).
        fragments.add(BaseGaugeFragment.newInstance(2));
        fragments.add(BaseGaugeFragment.newInstance(0));
        fragments.add(BaseGaugeFragment.newInstance(1));
        pagerAdapter = new GaugePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    /**
     * Serves pages from a fixed list of fragments. It is a non-static inner class because
     * getPageTitle reads the activity's titles field.
     */
    class GaugePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public GaugePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        // Pages are kept alive; nothing is destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
