/*
 * Shows a paged, pull-to-refresh list of psychology articles for one category and opens an article
 * when a row is tapped. The category id arrives through the "id" argument. initData builds the
 * articles list and hands it to ArticleAdapter, and every load then changes that list in place.
 * loadOnce fetches page 1. Pull-to-refresh also reloads from page 1, while load-more asks for the
 * next page. Each reply is sorted into an empty, refresh or append case.
 */
package com.pelsaria.haiguazixinli.ui.home.study;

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
import com.pelsaria.haiguazixinli.adapter.ArticleAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.Article;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.ui.home.ArticleDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One psychology category tab: a paged, pull-to-refresh list of psychology articles; a row opens
 * the article as type 3.
 */
public class StudyFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the "id" argument; 0 is the all-categories tab.
     */
    private int categoryId;
    /**
     * Page numbers start at 1. A refresh resets the page to 1 and each load-more adds one before
     * the request.
     */
    private int page = 1;
    private ArticleAdapter adapter;
    /**
     * The adapter's backing list, which the click handler also indexes.
     */
    private List<Article> articles;

    public static StudyFragment newInstance(int id) {
        StudyFragment fragment = new StudyFragment();
        Bundle bundle = new Bundle();
        // initData reads this key back, falling back to 0, the all-categories id.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Adds a vertical divider between rows.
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
                // The article id comes from the list the adapter renders, so the row and the
                // position stay in step.
                intent.putExtra("id", articles.get(position).getId());
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off while a refresh runs. The refresh branch of onSuccess
                // turns it back on when data arrives.
                adapter.setEnableLoadMore(false);
                loadArticles(true);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off during a page append. The append branch of
                // onSuccess turns it back on.
                swipeRefreshLayout.setEnabled(false);
                loadArticles(false);
            }
        }, recyclerView);
    }

    @Override
    protected void loadOnce() {
        // The first load is always a refresh of page 1.
        loadArticles(true);
    }

    /**
     * Works out the page and runs the request on the io scheduler, with the reply handled on the
     * main thread. For example, a refresh followed by one load-more requests
     * getPsychologyArticles(categoryId, 2, 5).
     */
    private void loadArticles(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page += 1;
        }

        // Pages of 5 articles; a shorter page means the end was reached
        ApiManager.getArticleApi().getPsychologyArticles(categoryId, page, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new ResultObserver<BaseList<Article>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Article> result) {
                        // A refresh with a total of 0 clears the list and shows the empty layout.
                        // Load-more is not turned back on in this branch.
                        if (refresh && result.getTotal() == 0) {
                            swipeRefreshLayout.setRefreshing(false);
                            articles.clear();
                            adapter.setEmptyView(R.layout.layout_empty_article);
                            adapter.notifyDataSetChanged();
                        } else if (refresh) {
                            articles.clear();
                            articles.addAll(result.getList());
                            // The list passed in is the adapter's own list, so this call mainly
                            // resets the adapter's load-more state and redraws.
                            adapter.setNewData(articles);
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            articles.addAll(result.getList());
                            // With 2 articles back, loadMoreEnd stops paging. With 5 articles
                            // back, loadMoreComplete allows a further request.
                            if (result.getList().size() < 5) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
