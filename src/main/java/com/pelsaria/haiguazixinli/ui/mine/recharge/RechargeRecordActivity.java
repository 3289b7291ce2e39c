/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more.
 * initListeners builds the list, the adapter and the first request, and initData then hooks the
 * refresh and load-more callbacks onto that adapter. Both callbacks go through loadRecords. It
 * keeps the current page in pageNum and asks the API for five records per page. On success it
 * either replaces the shared records list or appends to it, then tells the adapter. While a
 * refresh runs, load-more is switched off, and while load-more runs, pull-to-refresh is, so the
 * two gestures do not move pageNum against each other.
 */
package com.pelsaria.haiguazixinli.ui.mine.recharge;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.RechargeRecordAdapter;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.RechargeRecord;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录Activity
 */

public class RechargeRecordActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private RechargeRecordAdapter rechargeAdapter;
    /**
     * Single list handed to the adapter; a refresh clears and refills it, and load-more appends to
     * it.
     */
    private List<RechargeRecord> records;
    /**
     * 1-based page last requested: reset to 1 on refresh, raised by one per load-more, and lowered
     * again when that load fails.
     */
    private int pageNum = 1;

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
        return R.string.recharge_record;
    }

    /**
     * Creates the list and adapter and starts the first page load; rechargeAdapter is created
     * here, so this must run before initData, which uses it.
     */
    @Override
    protected void initListeners() {
        records = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        rechargeAdapter = new RechargeRecordAdapter(records, activity);
        recyclerView.setAdapter(rechargeAdapter);
        loadRecords(true);
    }

    @Override
    protected void initData() {
        rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Pull-to-refresh: load-more stays off until the refreshed first page arrives, and
        // onSuccess turns it back on.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rechargeAdapter.setEnableLoadMore(false);
                loadRecords(true);
            }
        });
        // Load-more: pull-to-refresh is disabled until the next page arrives, so a refresh cannot
        // reset pageNum while this page is in flight.
        rechargeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                swipeRefreshLayout.setEnabled(false);
                loadRecords(false);
            }
        }, recyclerView);
    }

    /**
     * Loads one page of five records. With refresh true it restarts at page 1 and replaces the
     * list; with false it asks for the next page and appends. Results are delivered on the main
     * thread and tied to the activity lifecycle through bindToLifecycle.
     */
    private void loadRecords(final boolean refresh) {
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        ApiManager.getInstance().getRechargeRecords(pageNum, 5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<RechargeRecord>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<RechargeRecord> rechargeRecordBaseList) {
                        // No records at all: stop the spinner, empty the list and show the empty
                        // layout. For a refresh the branch below then also runs, with the empty
                        // page.
                        if (rechargeRecordBaseList.getTotal() == 0 && pageNum == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            records.clear();
                            rechargeAdapter.setEmptyView(R.layout.layout_empty_follow);
                            rechargeAdapter.notifyDataSetChanged();
                        }
                        if (refresh) {
                            records.clear();
                            records.addAll(rechargeRecordBaseList.getList());
                            rechargeAdapter.setNewData(records);
                            swipeRefreshLayout.setRefreshing(false);
                            rechargeAdapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            records.addAll(rechargeRecordBaseList.getList());
                            // A short page means there is nothing more to load. With 12 records
                            // the pages hold 5, 5 and 2, so the third load ends load-more; with
                            // exactly 10, page 3 comes back empty and ends it.
                            if (rechargeRecordBaseList.getList().size() < 5) {
                                rechargeAdapter.loadMoreEnd();
                            } else {
                                rechargeAdapter.loadMoreComplete();
                            }
                            rechargeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            pageNum -= 1;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, rechargeAdapter);
                    }

                });
    }
}
