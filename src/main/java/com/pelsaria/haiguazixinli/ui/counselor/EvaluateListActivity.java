/*
 * Shows one counselor's evaluations in a paged list with pull-to-refresh. The counselor id comes
 * from the launching intent. loadEvaluates fetches one page of five through the API, and the
 * result either replaces the list on refresh or is appended on load-more. evaluateList is shared
 * by the adapter and the loader, and page is the single counter both paths move. For that reason
 * refresh and load-more each switch the other off until their own request finishes.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.EvaluateAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Evaluate;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评价
 */
public class EvaluateListActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This is the same list instance the adapter is built on and is later handed back through
     * setNewData, so changes here show up after a notify.
     */
    private List<Evaluate> evaluateList;
    private EvaluateAdapter evaluateAdapter;
    /**
     * One-based number of the last requested page; it is reset to 1 on refresh and stepped by one
     * on load-more.
     */
    private int page = 1;
    private int counselorId;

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
        return R.string.evaluate;
    }

    @Override
    protected void initListeners() {
        // A missing extra leaves -1, which is sent to the server unchanged.
        counselorId = getIntent().getIntExtra("id", -1);
        evaluateList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        evaluateAdapter = new EvaluateAdapter(evaluateList, activity);
        recyclerView.setAdapter(evaluateAdapter);

        // The first page is requested as a refresh, so page starts at 1 and the list is replaced
        // rather than appended to.
        loadEvaluates(true); //加载评价列表

    }

    @Override
    protected void initData() {
        evaluateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while a pull-to-refresh runs so both cannot change
                // page at once; the refresh result or its failure turns it back on.
                evaluateAdapter.setEnableLoadMore(false);//防止下拉刷新的时候还可以上拉加载
                loadEvaluates(true); //加载评价列表
            }
        });

        //自动加载更多
        evaluateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled during load-more for the same reason; the next-page
                // result or its failure re-enables it.
                swipeRefreshLayout.setEnabled(false);
                // Called with refresh false, so page is incremented before the request goes out.
                loadEvaluates(false); //加载评价列表
            }
        }, recyclerView);
    }

    /**
     * 加载评价列表
     * @param refresh
     */
    private void loadEvaluates(final boolean refresh) {
        // Page is changed before the request; a failed load-more puts it back.
        if (refresh) {//加载第一页数据
            page = 1;
        } else {//加载下一页
            page += 1;
        }
        // The page size of 5 here must match the 5 in the end-of-list check below. bindToLifecycle
        // ties the subscription to the activity's lifecycle, so a reply that arrives after the
        // page closes is not delivered.
        ApiManager.getApi().getEvaluates(counselorId, page,5)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<Evaluate>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Evaluate> evaluateBaseList) {
                        // When the total is zero on page 1, the spinner stops, the list is cleared
                        // and the empty-evaluation layout is installed. The refresh branch below
                        // still runs afterwards with whatever list came back.
                        if (evaluateBaseList.getTotal()==0){
                            if (page==1){
                                swipeRefreshLayout.setRefreshing(false);
                                evaluateList.clear();
                                evaluateAdapter.setEmptyView(R.layout.layout_empty_evaluate);
                                evaluateAdapter.notifyDataSetChanged();
                            }
                        }
                        if (refresh) {//刷新
                            //刷新时数据清理重新加载覆盖
                            evaluateList.clear();
                            evaluateList.addAll(evaluateBaseList.getList());
                            // setNewData receives the same evaluateList, so the adapter keeps
                            // sharing this class's list.
                            evaluateAdapter.setNewData(evaluateList);
                            swipeRefreshLayout.setRefreshing(false);
                            evaluateAdapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            evaluateList.addAll(evaluateBaseList.getList());
                            // A page shorter than 5 is treated as the last one. For example, 3
                            // items on page 4 calls loadMoreEnd, so no more pages are asked for;
                            // exactly 5 items calls loadMoreComplete, so the next scroll to the
                            // bottom asks for page 5.
                            if (evaluateBaseList.getList().size() < 5) {
                                evaluateAdapter.loadMoreEnd();
                            } else {
                                evaluateAdapter.loadMoreComplete();
                            }
                            evaluateAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            page -= 1;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, evaluateAdapter);
                    }
                });
    }
}
