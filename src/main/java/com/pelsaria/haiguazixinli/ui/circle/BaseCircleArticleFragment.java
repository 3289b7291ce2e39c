/*
 * Shows a paged, pull-to-refresh list of articles for one category id, with five articles
 * requested per page. A refresh resets to page 1 and replaces the list, and load-more advances the
 * page and appends to it. Refresh and load-more switch each other off while one is in progress. On
 * failure, a load-more rolls the page back and the shared helper restores both controls. Tapping
 * an article opens its detail screen with type 2.
 */
package com.pelsaria.haiguazixinli.ui.circle;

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
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.ArticleAdapter;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.Article;
import com.pelsaria.haiguazixinli.entity.CircleArticle;
import com.pelsaria.haiguazixinli.ui.home.ArticleDetailActivity;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BaseCircleArticleFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the arguments in initData. 0 is the id that CircleArticleActivity uses for its
     * "全部" (all) tab.
     */
    private int categoryId;
    /**
     * The same list instance is held by the adapter, so it is changed in place and the adapter is
     * then notified.
     */
    private List<Article> articles;
    private List<String> titles;
    private ArticleAdapter adapter;
    /**
     * The number of the last page requested. It starts at 1 and is set back to 1 on each refresh.
     */
    private int page = 1;

    private View headerView;
    private Banner banner;

    public static BaseCircleArticleFragment newInstance(int id) {
        BaseCircleArticleFragment fragment = new BaseCircleArticleFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_refresh, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when no id was given.
        categoryId = getArguments().getInt("id", 0);

        articles = new ArrayList<>();
        titles = new ArrayList<>();

        initBanner();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        adapter = new ArticleAdapter(articles, activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                // The position indexes articles directly, which relies on the adapter being backed
                // by this same list.
                intent.putExtra("id", articles.get(position).getId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off during a refresh so that a page append cannot interleave
                // with the list reset. onSuccess turns it back on after a non-empty refresh.
                adapter.setEnableLoadMore(false);
                loadArticles(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is turned off while more items load; it is turned on again when that
                // page arrives or fails.
                swipeRefreshLayout.setEnabled(false);
                loadArticles(false);
            }
        }, recyclerView);
    }

    @Override
    protected void loadOnce() {
        // The first fetch is always a refresh, so it starts on page 1.
        loadArticles(true);
    }

    private void initBanner() {
        headerView = getLayoutInflater().inflate(R.layout.layout_banner_header, null);
        banner = headerView.findViewById(R.id.banner);
    }

    /**
     * Moves the page number first and then fetches with it. Three load-mores after a refresh
     * request pages 2, 3 and 4.
     */
    private void loadArticles(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page += 1;
        }
        // The page size is 5, the same number that onSuccess compares against to detect the last
        // page.
        ApiManager.getApi().getCircleArticles(categoryId, page, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResultObserver<CircleArticle>(activity) {
                    @Override
                    protected void onSuccess(CircleArticle data) {

                        // A total of zero clears the list and shows the empty layout. Load-more
                        // stays turned off in this case.
                        if (refresh && data.getArticles().getTotal() == 0) {
                            swipeRefreshLayout.setRefreshing(false);
                            titles.clear();
                            articles.clear();
                            adapter.setEmptyView(R.layout.layout_empty_article);
                            adapter.notifyDataSetChanged();
                        } else if (refresh) {
                            articles.clear();
                            articles.addAll(data.getArticles().getList());
                            // setNewData is given the same list instance the adapter already
                            // holds, after that list has been refilled.
                            adapter.setNewData(articles);
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        } else { // 加载更多
                            // The page has arrived, so pull-to-refresh, turned off in
                            // onLoadMoreRequested, is turned back on.
                            swipeRefreshLayout.setEnabled(true);
                            articles.addAll(data.getArticles().getList());
                            // A short page marks the end of the list. Three items stops further
                            // loading, and five keeps load-more active.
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
                            // Rolling back means the next load-more asks for the same page. A
                            // failed page 3 leaves page at 2, so the retry requests 3.
                            page -= 1;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
                    }
                });
    }
}
