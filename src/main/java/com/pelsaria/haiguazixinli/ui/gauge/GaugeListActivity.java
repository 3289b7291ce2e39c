/*
 * Shows a paged list of gauges for one category, taken from the intent's "id" and "title" extras,
 * and opens GaugeDetailActivity for a tapped row. Every load goes through loadData. The first
 * display and pull-to-refresh ask for page 1 and replace the rows. Load-more asks for the next
 * page and appends it. gaugeList is given to the adapter and then cleared or extended in place,
 * and pageIndex holds the last page requested.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.GaugeListAdapter;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.GaugeList;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of gauges for the category id in the intent, with pull-to-refresh and load-more;
 * pages hold 5 items.
 */
public class GaugeListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.imgLeft)
    ImageView imgLeft;

    @BindView(R.id.tvTitles)
    TextView tvTitles;

    private int categoryId;
    private String title;

    private GaugeListAdapter adapter;
    private List<GaugeList> gaugeList;

    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh);
        ButterKnife.bind(this);
        initView();
        initListeners();
    }

    private void initView() {

        // A missing "id" extra gives -1, and that value is still sent as the category id.
        categoryId = getIntent().getIntExtra("id", -1);
        title = getIntent().getStringExtra("title");
        tvTitles.setText(title);

        gaugeList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is given gaugeList, the same list that loadData later clears and refills in
        // place before notifying the adapter.
        adapter = new GaugeListAdapter(gaugeList, activity);
        recyclerView.setAdapter(adapter);

        // The first page is loaded as a refresh, so it replaces the list and switches load-more on
        // when it succeeds.
        loadData(true);

    }

    private void initListeners() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, GaugeDetailActivity.class);
                // The tapped gauge's id and title are passed on in the same "id" and "title"
                // extras this screen reads.
                intent.putExtra("id", gaugeList.get(position).getId());
                intent.putExtra("title", gaugeList.get(position).getTitle());
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while refreshing so the two requests don't run
                // together; it is switched back on when the refresh succeeds or fails.
                adapter.setEnableLoadMore(false);
                loadData(true);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled during a load-more and enabled again when the page
                // arrives or fails.
                swipeRefreshLayout.setEnabled(false);
                loadData(false);
            }
        }, recyclerView);

    }

    /**
     * A refresh asks for page 1 and replaces the rows; otherwise the next page is appended.
     * Example: after a refresh pageIndex is 1, and a load-more asks for page 2. If that request
     * fails, pageIndex goes back to 1, so the next load-more asks for page 2 again.
     */
    private void loadData(final boolean refresh) {

        // The page counter changes before the request is sent; a failed load-more puts it back.
        if (refresh)
            pageIndex = 1;
        else
            pageIndex++;

        // The page size of 5 appears here and again in the short-page test below, so both must
        // change together.
        ApiManager.getGaugeService().getGaugeList(categoryId, pageIndex, 5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<GaugeList>>(activity) {

                    @Override
                    protected void onSuccess(BaseList<GaugeList> result) {

                        // A total of zero on page 1 clears the list and shows the empty layout
                        // instead of rows. On a later page a zero total falls through to the
                        // append branch.
                        if (result.getTotal() == 0 && pageIndex == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            gaugeList.clear();
                            adapter.setEmptyView(R.layout.layout_empty_article);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (refresh) {
                                gaugeList.clear();
                                gaugeList.addAll(result.getList());
                                adapter.setNewData(gaugeList);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.setEnableLoadMore(true);
                            } else {
                                swipeRefreshLayout.setEnabled(true);
                                gaugeList.addAll(result.getList());
                                // A page shorter than 5 means there are no more pages. With 3
                                // items, loadMoreEnd stops further requests. A full page of 5
                                // calls loadMoreComplete, so scrolling can ask for the next page.
                                if (result.getList().size() < 5) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            pageIndex--;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
                    }
                });
    }

    /**
     * The back arrow only closes the screen.
     */
    @OnClick(R.id.imgLeft)
    public void onViewClicked() {
        finish();
    }

}
