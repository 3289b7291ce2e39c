/*
 * Shows a paged list of Talks fetched from the user service five at a time, with pull-to-refresh
 * that reloads from page 1 and load-more that appends the next page. initListeners creates the
 * list and adapter and sends the first request, and initData then attaches the click, refresh and
 * load-more listeners, so it must run after initListeners. Refresh and load-more lock each other
 * out in the same way as the follow list, and tapping a row opens AskDetailActivity with that
 * Talks object.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.PourOutAdapter;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Talks;
import com.pelsaria.haiguazixinli.ui.pourout.AskDetailActivity;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 我的吐槽
 */
public class MyPourOutActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based number of the last page requested; a refresh resets it to 1, a load-more
     * increments it before sending and decrements it again on failure.
     */
    private int pageIndex = 1;

    /**
     * The list handed to PourOutAdapter and to setNewData; loadTalks refills it in place and item
     * clicks index into it by position.
     */
    private List<Talks> talks;
    private PourOutAdapter pourOutAdapter;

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
        return R.string.my_pour_out;
    }

    @Override
    protected void initListeners() {
        talks = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        pourOutAdapter = new PourOutAdapter(talks, context);
        recyclerView.setAdapter(pourOutAdapter);
        // The first load counts as a refresh, so it asks for page 1.
        loadTalks(true);
    }

    @Override
    protected void initData() {
        pourOutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, AskDetailActivity.class);
                // The whole Talks object travels as the "detail" extra, so Talks has to be
                // Parcelable or Serializable for putExtra to accept it.
                intent.putExtra("detail", talks.get(position));
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns load-more off while page 1 is fetched, so a load-more cannot move
                // pageIndex during the refresh.
                pourOutAdapter.setEnableLoadMore(false);
                loadTalks(true);
            }
        });
        pourOutAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Turns pull-to-refresh off until the load-more reply, which turns it back on on
                // success.
                swipeRefreshLayout.setEnabled(false);
                loadTalks(false);
            }
        }, recyclerView);
    }

    private void loadTalks(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // The page size 5 must match the size check in onSuccess. The request runs on the io
        // scheduler, its reply is handled on the main thread, and the subscription ends when the
        // activity is destroyed.
        ApiManager.getUserService().getMyTalks(pageIndex, 5)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<BaseList<Talks>>(context) {
                    @Override
                    protected void onSuccess(BaseList<Talks> baseList) {
                        // Only a refresh can show the empty-article layout; because the branches
                        // are else-if, an empty refresh stops here and does not reach the reload
                        // branch.
                        if (isRefresh && baseList.getTotal() == 0) {
                            swipeRefreshLayout.setRefreshing(false);
                            talks.clear();
                            pourOutAdapter.setEmptyView(R.layout.layout_empty_article);
                            pourOutAdapter.notifyDataSetChanged();
                        } else if (isRefresh) {
                            talks.clear();
                            talks.addAll(baseList.getList());
                            pourOutAdapter.setNewData(talks);
                            swipeRefreshLayout.setRefreshing(false);
                            // Load-more is turned back on once page 1 has arrived.
                            pourOutAdapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            talks.addAll(baseList.getList());
                            // A page shorter than five ends paging: 7 talks come as pages of 5 and
                            // 2, so the first load-more (page 2) calls loadMoreEnd; a full page
                            // calls loadMoreComplete so more can be asked for.
                            if (baseList.getList().size() < 5) {
                                pourOutAdapter.loadMoreEnd();
                            } else {
                                pourOutAdapter.loadMoreComplete();
                            }
                            pourOutAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!isRefresh) {
                            // Example: a load-more moved pageIndex from 1 to 2 and failed; this
                            // puts it back to 1, so the next load-more asks for page 2 again.
                            pageIndex -= 1;
                        }
                        ListLoadUtils.afterFailure(isRefresh, swipeRefreshLayout, pourOutAdapter);
                    }
                });
    }
}
