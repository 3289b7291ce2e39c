/*
 * Shows the article categories as tabs. Each tab is a BaseArticleFragment for one category, plus
 * an extra first tab built with id 0. Categories come from UserManager, and the fragments and
 * titles lists are filled in step, so one pager position indexes both. With a null or empty
 * category list, a toast is shown and the pager gets no adapter.
 */
package com.pelsaria.haiguazixinli.ui.home.forward;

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
import com.pelsaria.haiguazixinli.entity.ArticleCategory;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ForwardPositionActivity extends BaseTitleActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ForwardPositionPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Titles run parallel to fragments by index; the pager adapter reads its page titles from this
     * list.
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
        return R.string.home_menu01;
    }

    @Override
    protected void initListeners() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        List<ArticleCategory> categories = UserManager.getArticleCategories();
        if (categories != null && categories.size() > 0) {
            // First tab shows all categories
            fragments.add(BaseArticleFragment.newInstance(0));
            titles.add("全部");
            for (ArticleCategory category : categories) {
                fragments.add(BaseArticleFragment.newInstance(category.getId()));
                titles.add(category.getName());
            }

            // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the adapter
            // must be set on the pager first.
            pagerAdapter = new ForwardPositionPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            ToastUtils.showToast("获取分类失败");
        }
    }

    @Override
    protected void initData() {

    }

    class ForwardPositionPagerAdapter extends FragmentPagerAdapter {

        /**
         * The same list object as the activity's fragments field, so positions match the titles
         * list.
         */
        private List<Fragment> fragments;

        public ForwardPositionPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            return titles.get(position);
        }

        // Pages are never destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
