/*
 * Builds one StudyFragment page per saved psychology category, plus a leading page with id 0
 * titled with the study_all string. The categories come from UserManager. Fragments and titles are
 * filled as parallel lists, so the inner pager adapter can look up the title for a position by the
 * same index. When no categories are saved, a toast is shown and the pager is left without an
 * adapter.
 */
package com.pelsaria.haiguazixinli.ui.home.study;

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
import com.pelsaria.haiguazixinli.entity.TxzmCategory;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 心理课堂: the psychology articles (type 3), one tab per psychology category saved by the home
 * page, plus a leading tab covering all of them; the counterpart of ForwardPositionActivity.
 */
public class StudyActivity extends BaseTitleActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private StudyPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Kept parallel to fragments: the title at each index labels the fragment at the same index.
     */
    private List<String> titles;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_forward_position;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.home_menu02;
    }

    @Override
    protected void initListeners() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // Saved by HomeFragment from the index; without them only a toast is shown, as on
        // ForwardPositionActivity.
        List<TxzmCategory> categories = UserManager.getPsychologyCategories();
        // A null or empty list skips the pager setup altogether, so a category-less view shows no
        // tabs.
        if (categories != null && categories.size() > 0) {
            // Id 0 is the all-categories page and always sits first. With two saved categories,
            // for example, the tabs are all, first category, second category.
            fragments.add(StudyFragment.newInstance(0));
            titles.add(getString(R.string.study_all));
            for (TxzmCategory category : categories) {
                // Each tab passes its category id through, and StudyFragment sends that id to the
                // article API.
                fragments.add(StudyFragment.newInstance(category.getId()));
                titles.add(category.getName());
            }

            pagerAdapter = new StudyPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            ToastUtils.showToast(R.string.study_category_failed);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Serves the prebuilt fragments, titled from the outer titles; pages are never destroyed.
     */
    class StudyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public StudyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            // Reads the outer titles list, which holds one entry per fragment in the same order.
            return titles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
