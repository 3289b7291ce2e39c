/*
 * Hosts two BaseTaskFragment pages in a ViewPager with tabs, one built for status 0 and one for
 * status 1. Both pages are built in initListeners and served by the inner pager adapter, which
 * takes its tab titles from a string array. initData does nothing.
 */
package com.pelsaria.haiguazixinli.ui.circle.task;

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
 * The circle tasks (gauges) given to the user, in two tabs: status 0 still to do, status 1 done.
 */
public class MyTaskActivity extends BaseTitleActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String[] titles;
    private List<Fragment> fragments;
    private TabPagerAdapter adapter;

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
        return R.string.circle_my_task;
    }

    @Override
    protected void initListeners() {
        // Titles are matched to pages by index, so the array needs at least as many entries as
        // there are fragments.
        titles = getResources().getStringArray(R.array.circle_task_title);
        fragments = new ArrayList<>();
        // Page order sets tab order: status 0 is the first tab and status 1 the second.
        fragments.add(BaseTaskFragment.newInstance(0));
        fragments.add(BaseTaskFragment.newInstance(1));
        // The adapter keeps this same list, so getItem and getCount reflect it.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    /**
     * Serves the given fragments as pages, titled from titles; pages are never torn down.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            // Reads the outer activity's titles array, which initListeners fills before the
            // adapter is set.
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept, nothing is destroyed
        }
    }
}
