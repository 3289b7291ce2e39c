/*
 * Hosts the collection screen as two swipeable tabs, the first listing collections through
 * BaseCollectionFragment and the second through BaseCollection2Fragment. initData reads the tab
 * titles from a string array, builds both fragments and gives them to a FragmentTabAdapter on the
 * ViewPager, then links the TabLayout so tabs take their count and titles from that adapter.
 */
package com.pelsaria.haiguazixinli.ui.mine.collection;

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
 * 收藏页
 */
public class MyCollectionActivity extends BaseTitleActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<Fragment> fragments;
    private String[] titles;
    private FragmentTabAdapter pagerAdapter;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.my_collection;
    }

    @Override
    protected void initData() {
        // getPageTitle indexes titles by page position, so the article_type array needs at least
        // as many entries as there are fragments, two here, or a title lookup throws.
        titles = getResources().getStringArray(R.array.article_type);
        fragments = new ArrayList<>();
        fragments.add(BaseCollectionFragment.newInstance(1));
        fragments.add(BaseCollection2Fragment.newInstance(2));

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's count and page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
    }

    /**
     * ViewPager适配器
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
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
         * FragmentPagerAdapter's own destroyItem would detach the fragment; since it is not
         * called, a tab scrolled away keeps its fragment attached with its loaded list.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Intentionally empty: pages are never removed once created.
        }
    }
}
