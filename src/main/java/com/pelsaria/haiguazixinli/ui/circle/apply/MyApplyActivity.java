/*
 * Shows the user's applications in two tabs, each a BaseApplyFragment for one status (0, then 1),
 * plus a button that opens ApplySubmitActivity for a new application. Tab titles come from a
 * string array resource, and the pager adapter pairs them with the fragments by position. The
 * fragments are built once in initListeners and kept for the life of the screen.
 */
package com.pelsaria.haiguazixinli.ui.circle.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class MyApplyActivity extends BaseTitleActivity {


    @BindView(R.id.btnApply)
    Button btnApply;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles by position. There must be an entry for each fragment, since getPageTitle indexes
     * the array directly.
     */
    private String[] titles;
    private List<Fragment> fragments;
    private TabPagerAdapter adapter;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_circle_my_apply;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.circle_my_apply;
    }

    @Override
    protected void initListeners() {
        titles = getResources().getStringArray(R.array.circle_apply_title);
        fragments = new ArrayList<>();
        // Tab order follows this list: status 0 first, then status 1.
        fragments.add(BaseApplyFragment.newInstance(0));
        fragments.add(BaseApplyFragment.newInstance(1));
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The tabs are built from the pager's adapter, so the adapter has to be set before this
        // call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btnApply)
    public void onViewClicked() {
        startActivity(new Intent(activity,ApplySubmitActivity.class));
    }

    /**
     * Pager adapter over a fixed list of fragments. Being an inner class, it reads the tab titles
     * from the enclosing activity.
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
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept, nothing is destroyed
        }
    }
}
