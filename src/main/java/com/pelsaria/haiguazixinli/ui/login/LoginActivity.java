/*
 * Holds the two login fragments in a tabbed ViewPager. initData builds the fragment list and loads
 * the title array before creating the adapter, and the inner adapter reads both fields from the
 * activity. initListeners does nothing.
 */
package com.pelsaria.haiguazixinli.ui.login;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页
 * Two tabs: phone plus SMS code, and account plus password. Each fragment finishes this screen
 * after a successful login; the other screens read the new state from UserManager.
 */
public class LoginActivity extends BaseTitleActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Built in initData; the pager adapter reads it for getItem and getCount.
     */
    private List<Fragment> fragments;
    /** Tab titles, matched to the fragments by index. */
    private String[] titles;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleText() {
        return R.string.btn_login;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // Must be loaded before the pager is set, because setupWithViewPager reads the page
        // titles.
        titles = getResources().getStringArray(R.array.login_type);
        fragments = new ArrayList<>();
        // The phone login is added first, so it is the first tab and matches the first title in
        // the array.
        fragments.add(LoginByPhoneFragment.newInstance());
        fragments.add(LoginByAccountFragment.newInstance());
        viewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Has no lists of its own and reads the activity's fragments and titles, so both must be
     * filled before it is used.
     */
    class LoginPagerAdapter extends FragmentPagerAdapter {

        LoginPagerAdapter(FragmentManager fm) {
            super(fm);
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
    }
}
