/*
 * Shows a paged list of tasks for one status, with pull-to-refresh and load-more, and opens a task
 * when a row is tapped. The status arrives through the fragment arguments and is sent both to the
 * task API and to TaskAdapter. The tasks list is the adapter's backing list and the list the click
 * handler indexes, so every load changes that one list in place. loadOnce fetches page 1.
 * Pull-to-refresh also reloads from page 1, while load-more asks for the next page. Each reply is
 * sorted into an empty, refresh or append case.
 */
package com.pelsaria.haiguazixinli.ui.circle.task;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.TaskAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Task;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeQuestionActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeResultActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of circle tasks filtered by status, paged in steps of five. A task still to do (status
 * 0) opens its gauge as a task test (type 4); a done one opens its result.
 */
public class BaseTaskFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private TaskAdapter adapter;
    /**
     * Created once in initData and handed to the adapter, so clearing or adding here changes what
     * the adapter shows once it is notified.
     */
    private List<Task> tasks;
    /**
     * Read from the "status" argument and used both as the API filter and as the branch in the
     * click handler.
     */
    private int status;
    /**
     * Page numbers start at 1. A refresh resets the page to 1 and each load-more adds one before
     * the request goes out.
     */
    private int page = 1;

    public static BaseTaskFragment newInstance(int status) {
        BaseTaskFragment fragment = new BaseTaskFragment();
        Bundle bundle = new Bundle();
        // initData reads this key back, falling back to 0 when it is absent.
        bundle.putInt("status", status);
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
        // Must run before the adapter is built, because the adapter receives the status as its
        // mode.
        status = getArguments().getInt("status", 0);
        tasks = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The status doubles as the adapter's task mode: 0 "begin", 1 "result".
        adapter = new TaskAdapter(tasks, status, activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter renders, so the two stay in step.
                Task task = tasks.get(position);
                if (status == 0) {
                    Intent intent = new Intent(activity, GaugeQuestionActivity.class);
                    // The gauge id is sent as a string, and the task's id goes along as
                    // group_inner_task_log_id so the test can be tied back to this task.
                    intent.putExtra("id", String.valueOf(task.getGauge_id()));
                    intent.putExtra("title", task.getGauge().getTitle());
                    intent.putExtra("type", 4);
                    intent.putExtra("group_inner_task_log_id", String.valueOf(task.getId()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, GaugeResultActivity.class);
                    // A finished task opens its stored test result, keyed by the test log id.
                    intent.putExtra("id", task.getGauge_test_log_id());
                    startActivity(intent);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off while a refresh runs so both loads don't change the page
                // at once. The refresh branch of onSuccess turns it back on when data arrives.
                adapter.setEnableLoadMore(false);
                loadTasks(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off during a page append. The append branch of
                // onSuccess turns it back on.
                swipeRefreshLayout.setEnabled(false);
                loadTasks(false);
            }
        }, recyclerView);
    }

    @Override
    protected void loadOnce() {
        // The first load is always a refresh, so it starts at page 1.
        loadTasks(true);
    }

    /**
     * Works out the page, then requests five tasks of this status on the io scheduler and handles
     * the reply on the main thread. For example, after a refresh and two load-mores the request is
     * getTasks(status, 3, 5).
     */
    private void loadTasks(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // bindLifecycle ties the request to the fragment lifecycle through BaseFragment.
        ApiManager.getCircleApi().getTasks(status, page, 5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new ResultObserver<BaseList<Task>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Task> result) {
                        // A refresh with a total of 0 clears the list and shows the empty layout.
                        // Load-more is not turned back on in this branch.
                        if (refresh && result.getTotal() == 0) {
                            swipeRefreshLayout.setRefreshing(false);
                            tasks.clear();
                            adapter.setEmptyView(R.layout.layout_empty_article);
                            adapter.notifyDataSetChanged();
                        } else if (refresh) {
                            tasks.clear();
                            tasks.addAll(result.getList());
                            // The list passed in is the adapter's own list, so this call mainly
                            // resets the adapter's load-more state and redraws.
                            adapter.setNewData(tasks);
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            tasks.addAll(result.getList());
                            // A page shorter than five marks the end. With 3 items loadMoreEnd
                            // stops paging. With 5 items loadMoreComplete allows another request,
                            // and if that request returns 0 items the list ends there.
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
