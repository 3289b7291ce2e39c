/*
 * Shows the signed-in user's consultation records in a paged list, five per page, with
 * pull-to-refresh and load-more, and opens a record's detail on tap. initData calls
 * loadDiagnoses(true), which requests page pageIndex on an IO thread and handles the result on the
 * main thread. The result either replaces or extends the diagnoses list that the adapter was built
 * on. Refresh and load-more exclude each other: each disables the other gesture before requesting,
 * and the success handler turns it back on. The response handler uses diagnoses and adapter, which
 * initListeners creates, so initListeners must run before the first load.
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
import com.pelsaria.haiguazixinli.adapter.DiagnosisAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Diagnosis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 咨询记录, the user's consultations (paged by 5); a row opens its DiagnosisDetailActivity.
 */
public class DiagnosisListActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The 1-based number of the last page requested. A refresh resets it to 1, and load-more
     * raises it before the request, so the first load-more asks for page 2 and the next for page
     * 3.
     */
    private int pageIndex = 1;

    /**
     * The rows behind the adapter, in display order. The click handler indexes it by adapter
     * position, so it must only change together with the adapter's data.
     */
    private List<Diagnosis> diagnoses;
    private DiagnosisAdapter adapter;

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
        return R.string.mine_diagnosis;
    }

    @Override
    protected void initListeners() {
        diagnoses = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new DiagnosisAdapter(diagnoses, context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, DiagnosisDetailActivity.class);
                // The record id of the tapped row goes into the extra "id".
                intent.putExtra("id", diagnoses.get(position).getId());
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while page 1 reloads, so a page-2 request cannot
                // append onto rows that are about to be cleared. The refresh branch of onSuccess
                // turns it back on.
                adapter.setEnableLoadMore(false);
                loadDiagnoses(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a next page loads, for the same reason. The
                // append branch of onSuccess re-enables it.
                swipeRefreshLayout.setEnabled(false);
                loadDiagnoses(false);
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        loadDiagnoses(true);
    }

    /** A refresh reloads page 1 and replaces the rows; otherwise the next page is appended. */
    private void loadDiagnoses(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Page size 5 here must match the "< 5" last-page test below. bindUntilEvent(DESTROY)
        // disposes the request when the activity is destroyed, so a late response does not touch
        // views that are gone.
        ApiManager.getUserApi().getConsults(pageIndex, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<BaseList<Diagnosis>>(context) {
                    @Override
                    protected void onSuccess(BaseList<Diagnosis> baseList) {
                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                            diagnoses.clear();
                            diagnoses.addAll(baseList.getList());
                            // The empty view is set only when the server reports a total of 0, not
                            // merely when this page is empty.
                            if (baseList.getTotal() == 0) {
                                adapter.setEmptyView(R.layout.layout_empty_collection);
                            }
                            adapter.setNewData(diagnoses);
                            adapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            diagnoses.addAll(baseList.getList());
                            adapter.notifyDataSetChanged();
                        }
                        // A page shorter than 5 is the last one.
                        if (baseList.getList().size() < 5) {
                            // A short page ends paging. For example, a total of 12 gives pages of
                            // 5, 5 and 2, and the third load calls loadMoreEnd. With a total of
                            // 10, page 2 still calls loadMoreComplete, and page 3, with 0 rows,
                            // ends paging.
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }
}
