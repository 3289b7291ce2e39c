/*
 * Shows the user's appointment orders as four tabbed pages in a ViewPager linked to a TabLayout,
 * each page a BaseOrderFragment created with a number from 1 to 4. Views are bound in initViews.
 * initListeners then reads the "isApply" extra, loads the tab titles, builds the adapter and wires
 * the tabs. When isApply is true it opens the second page.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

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
 * 订单列表
 */

public class MyOrderActivity extends BaseTitleActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] titles;
    private List<Fragment> fragments;
    private OrderPagerAdapter pagerAdapter;
    private boolean isApply = false;

    @Override
    protected int getLayoutId(Bundle bundle) {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.appointment_order;
    }

    @Override
    protected void initListeners() {
        // A missing extra counts as false, so the first page is shown.
        isApply = (getIntent().getBooleanExtra("isApply", false));
        // getPageTitle indexes this array by page position, so it needs at least four entries or a
        // tab title lookup throws ArrayIndexOutOfBoundsException.
        titles = getResources().getStringArray(R.array.appointment_order_title);
        fragments = new ArrayList<>();
        fragments.add(BaseOrderFragment.newInstance(1));
        fragments.add(BaseOrderFragment.newInstance(2));
        fragments.add(BaseOrderFragment.newInstance(3));
        fragments.add(BaseOrderFragment.newInstance(4));
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if (isApply) {
            // Index 1 is the second fragment, the one created with newInstance(2).
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The adapter is an inner class so that getPageTitle can read the activity's titles array.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

        /**
         * Because super is not called, FragmentPagerAdapter never detaches the page's fragment, so
         * its view stays attached after it scrolls out of range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive and never destroyed
        }
    }
}
