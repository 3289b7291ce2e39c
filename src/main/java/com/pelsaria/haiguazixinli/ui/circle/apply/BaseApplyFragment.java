/*
 * Shows a paged list of the user's applications for one status, with pull-to-refresh and load-more
 * at the end. newInstance stores the status in the arguments. initData reads it and builds the
 * list and adapter, initListeners wires refresh and load-more to loadApplies, and loadOnce does
 * the first refresh. page tracks what has been shown: a refresh resets it to 1, a load-more
 * advances it, and a failed load-more steps it back. Refresh and load-more each switch the other
 * off while they run.
 */
package com.pelsaria.haiguazixinli.ui.circle.apply;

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
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.ApplyAdapter;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.Apply;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BaseApplyFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ApplyAdapter adapter;
    private List<Apply> applies;
    /**
     * Status filter sent with every request. It is -1 when the fragment was created without
     * arguments.
     */
    private int status;
    /**
     * Number of the last page requested, starting at 1.
     */
    private int page = 1;

    public static BaseApplyFragment newInstance(int status){
        BaseApplyFragment fragment = new BaseApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_refresh, container, false);
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void initData() {
        // Needs the arguments set by newInstance. initListeners uses the adapter made here, so it
        // must run after this method.
        status = getArguments().getInt("status",-1);
        applies = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ApplyAdapter(applies, status,activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is off during a refresh; a refresh that returns rows turns it back on.
                adapter.setEnableLoadMore(false);
                loadApplies(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a page is loading and enabled again when it
                // arrives or fails.
                swipeRefreshLayout.setEnabled(false);
                loadApplies(false);
            }
        },recyclerView);
    }

    @Override
    protected void loadOnce() {
        loadApplies(true);
    }

    /**
     * Pages are 5 rows long. A refresh asks for page 1 and replaces the list; a load-more asks for
     * the next page and appends it.
     */
    private void loadApplies(final boolean refresh){
        if (refresh){
            page=1;
        }else {
            page++;
        }
        ApiManager.getInstance().getApplyList(status, page, 5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new ResultObserver<BaseList<Apply>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Apply> result) {
                        // A refresh with a total of 0 clears the list and shows the empty layout.
                        // Load-more is not turned back on in this branch.
                        if (refresh && result.getTotal()==0){
                            swipeRefreshLayout.setRefreshing(false);
                            applies.clear();
                            adapter.setEmptyView(R.layout.layout_empty_article);
                            adapter.notifyDataSetChanged();
                        }else if(refresh){
                            applies.clear();
                            applies.addAll(result.getList());
                            // setNewData is given the same list that was just refilled.
                            adapter.setNewData(applies);
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }else {
                            swipeRefreshLayout.setEnabled(true);
                            applies.addAll(result.getList());
                            // A page shorter than 5 rows is taken as the last, so load-more is
                            // ended; a full page leaves it open. With 12 applications, pages 1 and
                            // 2 bring 5 each and page 3 brings 2, which ends the list. With
                            // exactly 10, page 3 comes back empty and ends it.
                            if (result.getList().size()<5){
                                adapter.loadMoreEnd();
                            }else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            // Undoing the increment keeps page at the last page that arrived.
                            // After a failed refresh, page is already 1.
                            page--;
                        }
                        // The refresh indicator and load-more after an error are left to
                        // ListLoadUtils.afterFailure, which gets the same refresh flag.
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
                    }
                });
    }
}
