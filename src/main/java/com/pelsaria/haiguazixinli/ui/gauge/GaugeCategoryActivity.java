/*
 * Lists test categories in a two-column grid topped by an advert banner, and reloads them when the
 * user pulls down. One request returns both the adverts and the categories. Its success handler
 * fills the banner from the adverts and the shared categories list from the categories, then tells
 * the adapter to redraw. Tapping a cell opens the list for that category with its id and name.
 * initData configures the adapter that initListeners creates, so it depends on that call having
 * run first.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.GaugeCategoryAdapter;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.Ad;
import com.pelsaria.haiguazixinli.entity.GaugeCategory;
import com.pelsaria.haiguazixinli.entity.GaugeCategoryList;
import com.pelsaria.haiguazixinli.utils.GlideImageLoader;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量分类列表页
 */
public class GaugeCategoryActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Image URLs for the banner, rebuilt from the adverts on each load.
     */
    private List<String> bannerImages;
    private List<GaugeCategory> categories;
    private Banner bannerView;
    private View headerView;

    private GaugeCategoryAdapter adapter;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_refresh;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.home_menu05_title;
    }

    @Override
    protected void initListeners() {
        // The lists must exist before the adapter and the banner use them. initHeaderView must also
        // run before addHeaderView, because it creates headerView and bannerView.
        categories = new ArrayList<>();
        bannerImages = new ArrayList<>();
        initHeaderView();
        // Two cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // A divider in each orientation separates the cells both across and down the grid.
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));//横向的分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL));//纵向的分割线
        adapter = new GaugeCategoryAdapter(categories, activity);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        loadCategories();
    }

    @Override
    protected void initData() {
        // All categories arrive in one response, so load-more is off.
        adapter.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, GaugeListActivity.class);
                // The id and name travel together so the next screen can load and label the chosen
                // category.
                intent.putExtra("id", categories.get(position).getId());
                intent.putExtra("title", categories.get(position).getName());
                startActivity(intent);
            }
        });
    }

    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.layout_banner_header, null);
        // The banner lives inside the header, so it can only be found after the header is
        // inflated.
        bannerView = headerView.findViewById(R.id.banner);
    }

    private void showBanners(List<Ad> ads) {
        // Made visible again because an earlier load with no adverts may have hidden it.
        bannerView.setVisibility(View.VISIBLE);
        bannerImages.clear();
        // Keeps only each advert's image, in the same order; three adverts give three URLs.
        for (int i = 0; i < ads.size(); i++) {
            bannerImages.add(ads.get(i).getImage());
        }
        // The loader and images are reset and the banner restarted on every load, so a refresh
        // replaces the previous images.
        bannerView.setImageLoader(new GlideImageLoader());
        bannerView.setImages(bannerImages);
        bannerView.start();
    }

    private void loadCategories() {
        ApiManager.getGaugeService().getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResultObserver<GaugeCategoryList>(activity) {
                    @Override
                    protected void onSuccess(GaugeCategoryList gaugeCategoryList) {
                        // A non-null but empty advert list also hides the banner.
                        if (gaugeCategoryList.getAdverts() != null && gaugeCategoryList.getAdverts().size() > 0) {
                            showBanners(gaugeCategoryList.getAdverts());
                        } else {
                            bannerView.setVisibility(View.GONE);
                        }
                        // The empty view is shown only when both adverts and categories are null.
                        // If only categories is null, the else branch leaves the grid empty.
                        if (gaugeCategoryList.getAdverts() == null &&
                                gaugeCategoryList.getCategories() == null) {
                            swipeRefreshLayout.setRefreshing(false);
                            bannerImages.clear();
                            categories.clear();
                            adapter.setEmptyView(R.layout.layout_empty_article);
                            adapter.notifyDataSetChanged();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            categories.clear();
                            // ArrayList.addAll throws on a null argument, so the check is needed;
                            // categories stays empty after the clear above.
                            if (gaugeCategoryList.getCategories() != null) {
                                categories.addAll(gaugeCategoryList.getCategories());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // Stops the spinner on failure and leaves the existing grid as it was.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
