/*
 * Shows a paged list of circle notices in a pull-to-refresh list, opens a notice's detail screen
 * on tap and, for logged-in users whose type is 1, shows a publish button. initListeners builds
 * the list and adapter and fires the first load; initData then attaches item, refresh and
 * load-more listeners to that adapter, so it must run after initListeners. Every load goes through
 * loadNotices, which shares the page counter and the notices list with the adapter: a refresh
 * replaces the list from page 1, and a load-more appends the next page of five.
 */
package com.pelsaria.haiguazixinli.ui.circle.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.NoticeAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Notice;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleNoticeActivity extends BaseTitleActivity {

    /**
     * The adapter holds the same notices list that loadNotices fills, so item positions in click
     * callbacks index straight into it.
     */
    private NoticeAdapter adapter;
    private List<Notice> notices;
    /**
     * One-based number of the last page requested; reset to 1 on refresh.
     */
    private int page = 1;

    @OnClick(R.id.btnPublish)
    public void onViewClicked() {
        // The login and type 1 check that shows the button is repeated here, so a click does
        // nothing for other users.
        if (UserManager.getInstance().getIsLogin() && UserManager.getInstance().getType() == 1) {
            startActivity(new Intent(activity, CircleNoticePublishActivity.class));
        }
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_circle_notice;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.circle_notice;
    }

    @Override
    protected void initListeners() {
        if (UserManager.getInstance().getIsLogin() && UserManager.getInstance().getType() == 1) {
            btnPublish.setVisibility(View.VISIBLE);
        }
        notices = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NoticeAdapter(notices, activity);
        recyclerView.setAdapter(adapter);
        loadNotices(true);
    }

    /**
     * refresh true reloads page 1 and replaces the list; false fetches the page after the current
     * one and appends it.
     */
    private void loadNotices(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            // The page is advanced before the request; a failed request rolls it back, so the next
            // load-more asks for the same page again.
            page++;
        }
        ApiManager.getInstance()
                .getCircleNotices(page, 5)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new ResultObserver<BaseList<Notice>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Notice> data) {
                        // An empty result on the first page clears the list and shows the empty
                        // layout instead of rows.
                        if (data.getTotal() == 0 && page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            notices.clear();
                            adapter.setEmptyView(R.layout.layout_empty_article);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (refresh) {
                                notices.clear();
                                notices.addAll(data.getList());
                                // setNewData gets the same list object that was just cleared and
                                // refilled.
                                adapter.setNewData(notices);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.setEnableLoadMore(true);
                            } else {
                                // Pull-to-refresh was switched off when load-more began, so it is
                                // switched back on once a page has arrived.
                                swipeRefreshLayout.setEnabled(true);
                                notices.addAll(data.getList());
                                // A page shorter than the page size means there is nothing more to load
                                if (data.getList().size() < 5) {
                                    // With a page size of 5, a page of 3 rows ends loading. A full
                                    // page of 5 only completes this round, and if the next page
                                    // then comes back with 0 rows, that call ends it.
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
                            page--;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
                    }
                });
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, CircleNoticeDetailActivity.class);
                // The tapped Notice is passed as the "notice" extra, which
                // CircleNoticeDetailActivity reads back with getParcelableExtra.
                intent.putExtra("notice", notices.get(position));
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off while a refresh runs, so the two requests cannot both
                // change page; a successful refresh turns it back on.
                adapter.setEnableLoadMore(false);
                loadNotices(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled during a load-more for the same reason, and a
                // successful append re-enables it.
                swipeRefreshLayout.setEnabled(false);
                loadNotices(false);
            }
        }, recyclerView);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btnPublish)
    Button btnPublish;
}
