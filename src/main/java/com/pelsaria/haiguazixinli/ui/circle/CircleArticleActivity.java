/*
 * Titled screen that loads the circle categories from the API and builds one article-list tab per
 * category, after a leading "全部" (all) tab with id 0. The fragment and title lists are created in
 * initListeners, and the request is made there too. The pager adapter is only built when the
 * response contains categories; otherwise a toast says there are none and the pager stays empty.
 * The inner adapter reads the outer titles list for tab labels, so both lists must stay the same
 * length and in the same order.
 */
package com.pelsaria.haiguazixinli.ui.circle;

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
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.ArticleCategory;
import com.pelsaria.haiguazixinli.entity.CircleArticle;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CircleArticleActivity extends BaseTitleActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private CategoryPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        // The layout must provide tabLayout and viewPager, which ButterKnife binds in initViews.
        return R.layout.activity_forward_position;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.circle_news;
    }

    @Override
    protected void initListeners() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // The lists must exist before this request's callback adds to them, so they are created
        // first.
        loadCategories();
    }

    @Override
    protected void initData() {
    }

    private void loadCategories() {
        // The empty string is passed as the request's only argument.
        ApiManager.getApi().getCircleCategories("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<CircleArticle>(activity) {
                    @Override
                    protected void onSuccess(CircleArticle data) {
                        // A null category list shows "暂无分类" (no categories) and leaves the pager
                        // without an adapter.
                        if (data.getCategories() == null) {
                            ToastUtils.showToast("暂无分类");
                            return;
                        }
                        // Index 0 is always the all-articles tab, which passes category id 0 to
                        // the fragment.
                        fragments.add(BaseCircleArticleFragment.newInstance(0));
                        titles.add("全部");
                        for (ArticleCategory category : data.getCategories()) {
                            fragments.add(BaseCircleArticleFragment.newInstance(category.getId()));
                            titles.add(category.getName());
                        }
                        // The adapter and the tabs are only attached once the fragment list is
                        // complete, so the tab count matches the fragment count.
                        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments);
                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
    }

    /**
     * Inner class, so it can read the outer titles list for page titles.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public CategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            // Uses the same index into titles as getItem uses into fragments, so both lists must
            // be filled together.
            return titles.get(position);
        }

        /**
         * Empty, so fragments that move out of the pager's retained range are not detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
