/*
 * Shows one article category as a pull-to-refresh list with an ad banner above it, loading five
 * articles at a time as the user scrolls. initData builds the list, adapter and banner header that
 * initListeners and loadOnce then use, so it must run before them. The first load and
 * pull-to-refresh call loadArticles(true), which resets to page 1; load-more calls
 * loadArticles(false). While a pull-to-refresh runs, load-more is off, and while load-more runs,
 * refresh is off. Success of a non-empty refresh, or of a load-more, turns the other one back on.
 */
package com.pelsaria.haiguazixinli.ui.home.forward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.ArticleAdapter;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.Ad;
import com.pelsaria.haiguazixinli.entity.Article;
import com.pelsaria.haiguazixinli.entity.ArticleList;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeDetailActivity;
import com.pelsaria.haiguazixinli.ui.home.ArticleDetailActivity;
import com.pelsaria.haiguazixinli.utils.GlideImageLoader;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BaseArticleFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Category read from the arguments; 0 when absent, and the first tab also passes 0.
     */
    private int categoryId;
    /**
     * Page last requested: 1 after a refresh, and raised by one for each load-more.
     */
    private int page = 1;
    private View headerView;
    private Banner banner;
    private ArticleAdapter adapter;
    private List<Article> articles;
    /**
     * Image list handed to the banner, rebuilt from the ads on each response that carries ads.
     */
    private List<String> bannerImages;

    /**
     * Stores the id in the arguments bundle so initData can read it back, including after the
     * system recreates the fragment.
     */
    public static BaseArticleFragment newInstance(int id) {
        BaseArticleFragment fragment = new BaseArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_refresh, container, false);
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        categoryId = getArguments().getInt("id", 0);
        articles = new ArrayList<>();
        bannerImages = new ArrayList<>();

        // The header must exist before addHeaderView below. banner must also be set before any
        // response reaches showBanners.
        initBannerHeader();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        adapter = new ArticleAdapter(articles, activity);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                intent.putExtra("id", articles.get(position).getId());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps a load-more from running while the list is being reset to page 1.
                adapter.setEnableLoadMore(false);
                loadArticles(true);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Blocks pull-to-refresh until this page arrives; the success path enables it
                // again.
                swipeRefreshLayout.setEnabled(false);
                loadArticles(false);
            }
        }, recyclerView);
    }

    @Override
    protected void loadOnce() {
        loadArticles(true);
    }

    private void initBannerHeader() {
        // Inflated without a parent because the adapter attaches it as a header.
        headerView = getLayoutInflater().inflate(R.layout.layout_banner_header, null);
        banner = headerView.findViewById(R.id.banner);
    }

    private void showBanners(final List<Ad> ads) {
        banner.setVisibility(View.VISIBLE);
        // Cleared first so that repeated responses replace the images instead of adding to them.
        // Images keep the order of ads, so a click position maps back to the same ad.
        bannerImages.clear();
        for (int i = 0; i < ads.size(); i++) {
            bannerImages.add(ads.get(i).getImage());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerImages);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Type 1 opens an article, type 2 a gauge
                if (ads.get(position).getType() == 1) {
                    Intent intent = new Intent(activity, ArticleDetailActivity.class);
                    intent.putExtra("id", ads.get(position).getUrl_id());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                // An ad of any other type does nothing when clicked.
                if (ads.get(position).getType() == 2) {
                    Intent intent = new Intent(activity, GaugeDetailActivity.class);
                    intent.putExtra("id", ads.get(position).getUrl_id());
                    intent.putExtra("title", ads.get(position).getName());
                    startActivity(intent);
                }
            }
        });

        banner.start();
    }

    /**
     * The subscription is tied to the fragment's DESTROY event, so a response that comes after
     * destruction is not delivered to these callbacks.
     */
    private void loadArticles(final boolean refresh) {
        if (refresh) {
            // Refresh restarts at page 1; load-more increments first, and a failed one takes it
            // back.
            page = 1;
        } else {
            page += 1;
        }

        // Pages of 5 articles; a shorter page means the end was reached
        ApiManager.getInstance().getArticleList(categoryId, page, 5, 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultObserver<ArticleList>(activity) {
                    @Override
                    protected void onSuccess(ArticleList data) {
                        // Ads are checked on every response, load-more included, so each arriving
                        // page shows or hides the banner again.
                        if (data.getAdverts() != null && data.getAdverts().size() > 0) {
                            showBanners(data.getAdverts());
                        } else {
                            banner.setVisibility(View.GONE);
                        }

                        // The empty layout appears only for a refresh with zero articles and a
                        // null adverts field. With zero articles but an empty, non-null ad list,
                        // the next branch runs instead and sets an empty list.
                        if (refresh && data.getArticles().getTotal() == 0 && data.getAdverts() == null) {
                            swipeRefreshLayout.setRefreshing(false);
                            bannerImages.clear();
                            articles.clear();
                            adapter.setEmptyView(R.layout.layout_empty_article);
                            adapter.notifyDataSetChanged();
                        } else if (refresh) {
                            articles.clear();
                            articles.addAll(data.getArticles().getList());
                            // setNewData receives the same list object the adapter already holds,
                            // after it has been refilled.
                            adapter.setNewData(articles);

                            swipeRefreshLayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            articles.addAll(data.getArticles().getList());
                            // Example: if page 3 returns 2 articles, loadMoreEnd stops further
                            // requests. If it returns 5, load-more stays active and the next
                            // scroll asks for page 4.
                            if (data.getArticles().getList().size() < 5) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            // Example: load-more raised page from 2 to 3 and failed. page drops
                            // back to 2, so the next load-more requests page 3 again.
                            page -= 1;
                        }
                        // The refresh flag tells ListLoadUtils which kind of load failed.
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
                    }
                });
    }
}
