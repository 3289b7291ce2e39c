/*
 * Shows a paged, pull-to-refresh list of articles from the psychology-collections endpoint, five
 * per page, and opens an article's detail screen on tap. initViews binds the views, initData
 * builds the list and its adapter, and initListeners wires tap, pull-to-refresh and load-more, the
 * last two of which end in requestArticles. requestArticles owns the page counter and, on the main
 * thread, either replaces the list, appends to it, or shows the empty layout. Refresh and
 * load-more each switch the other off while running, so only one request moves page at a time. A
 * RESULT_OK back from the detail screen reloads from the first page.
 */
package com.pelsaria.haiguazixinli.ui.mine.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.ArticleAdapter;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.Article;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.ui.home.ArticleDetailActivity;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BaseCollection2Fragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing rows for the adapter; item taps read ids from it by position, so it must stay in the
     * adapter's row order.
     */
    private List<Article> articles;
    private ArticleAdapter adapter;
    /**
     * Page number sent to the server, starting at 1. A refresh resets it to 1 and each load-more
     * adds one before the request goes out, taken back if the request fails.
     */
    private int page = 1;
    private int type;

    /**
     * Stores type under the "type" argument key, which initData reads back with 0 as the default
     * when it is absent.
     */
    public static BaseCollection2Fragment newInstance(int type) {
        BaseCollection2Fragment fragment = new BaseCollection2Fragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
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

    /**
     * Must run after initViews, since recyclerView is only set once ButterKnife has bound it, and
     * before initListeners, which registers on the adapter created here.
     */
    @Override
    protected void initData() {
        type = getArguments().getInt("type", 0);
        articles = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new ArticleAdapter(articles, activity);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Example: after a refresh page is 1; the first load-more sends page 2 with size 5; if that
     * fails page drops back to 1, and if it succeeds with 3 items load-more is ended.
     */
    private void requestArticles(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // subscribeOn io keeps the network call off the UI thread while observeOn main runs the
        // callbacks, which touch views, on it; bindToLifecycle ties the subscription to the
        // fragment's lifecycle.
        ApiManager.getInstance().getPsychologyCollections(page, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<Article>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Article> baseList) {
                        // Reached only by a refresh, since a load-more always raises page to at
                        // least 2; a zero total clears the list and shows the empty-collection
                        // layout.
                        if (baseList.getTotal() == 0 && page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            articles.clear();
                            adapter.setEmptyView(R.layout.layout_empty_collection);
                            adapter.notifyDataSetChanged();
                        } else if (refresh) {
                            articles.clear();
                            articles.addAll(baseList.getList());
                            adapter.setNewData(articles);
                            swipeRefreshLayout.setRefreshing(false);
                            // Load-more was switched off when the refresh began and is turned back
                            // on only once the fresh first page is in place.
                            adapter.setEnableLoadMore(true);
                        } else {
                            // Pull-to-refresh was disabled by the load-more listener and is
                            // restored here.
                            swipeRefreshLayout.setEnabled(true);
                            articles.addAll(baseList.getList());
                            // A page shorter than the page size of 5 means no further rows, so
                            // load-more ends; a full page of 5 leaves it armed for the next
                            // scroll.
                            if (baseList.getList().size() < 5) {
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
                            page -= 1;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
                    }
                });
    }

    @Override
    protected void initListeners() {
        // Sends the tapped article's id and a fixed type of 3, and asks for a result under request
        // code 906, which onActivityResult matches.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra("id", articles.get(position).getId());
            intent.putExtra("type", 3);
            startActivityForResult(intent, 906);
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Load-more stays off during a refresh so it cannot bump page while the counter is
            // being reset to 1.
            adapter.setEnableLoadMore(false);
            requestArticles(true);
        });

        adapter.setOnLoadMoreListener(() -> {
            // Likewise, pull-to-refresh is off during a load-more; the success path turns it back
            // on.
            swipeRefreshLayout.setEnabled(false);
            requestArticles(false);
        }, recyclerView);
    }

    @Override
    protected void loadOnce() {
        requestArticles(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request code 906 triggers a reload; cancels and other codes leave
        // the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 906) {
            requestArticles(true);
        }
    }
}
