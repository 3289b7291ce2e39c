/*
 * Shows a paged list of Follow entries fetched from the user service five at a time, with
 * pull-to-refresh to reload from page 1 and load-more to append the next page. initListeners
 * builds the list and adapter and sends the first request, and initData then attaches click,
 * refresh and load-more listeners to that adapter, so initData must run after initListeners.
 * Refresh and load-more lock each other out: a refresh turns load-more off, and a load-more turns
 * the swipe gesture off until its reply arrives. Tapping a row opens CounselorDetailActivity, and
 * tapping tvFollow asks for confirmation and then unfollows that entry.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.FollowAdapter;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Follow;
import com.pelsaria.haiguazixinli.ui.counselor.CounselorDetailActivity;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFollowActivity extends BaseTitleActivity {

    /**
     * One-based number of the last requested page. A refresh resets it to 1, and load-more
     * advances it before the request is sent and takes it back if the request fails.
     */
    private int pageIndex = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The list handed to FollowAdapter and to setNewData; loadFollows refills it in place,
     * cancelFollow removes from it, and item clicks index into it by adapter position.
     */
    private List<Follow> follows;
    private FollowAdapter followAdapter;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_refresh;
    }

    @Override
    protected void initViews() {
        // Binds recyclerView and swipeRefreshLayout, which initListeners uses straight away, so
        // this has to run first.
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.follow;
    }

    @Override
    protected void initListeners() {
        follows = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        followAdapter = new FollowAdapter(follows, context);
        recyclerView.setAdapter(followAdapter);
        // The first load counts as a refresh, so it asks for page 1.
        loadFollows(true);
    }

    private void loadFollows(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // The page size 5 must match the size check in onSuccess, which treats a shorter page as
        // the last one. Replies are handled on the main thread, and bindToLifecycle ends the
        // subscription at the matching lifecycle event of this activity.
        ApiManager.getUserService().getFollowList(pageIndex, 5)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<Follow>>(context) {
                    @Override
                    protected void onSuccess(BaseList<Follow> followBaseList) {
                        // An empty first page shows the empty-follow layout; a load-more reply is
                        // always for page 2 or later, so pageIndex == 1 limits this to a refresh.
                        // Execution then goes on into the refresh branch below, which clears and
                        // reloads the list again.
                        if (followBaseList.getTotal() == 0 && pageIndex == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            follows.clear();
                            followAdapter.setEmptyView(R.layout.layout_empty_follow);
                            followAdapter.notifyDataSetChanged();
                        }
                        if (isRefresh) {
                            follows.clear();
                            follows.addAll(followBaseList.getList());
                            followAdapter.setNewData(follows);
                            swipeRefreshLayout.setRefreshing(false);
                            // Load-more was turned off when the refresh started and is turned back
                            // on here, once page 1 has arrived, or when the refresh fails.
                            followAdapter.setEnableLoadMore(true);
                        } else {
                            // Turns the swipe gesture back on, which onLoadMoreRequested turned
                            // off before this request.
                            swipeRefreshLayout.setEnabled(true);
                            follows.addAll(followBaseList.getList());
                            // A page shorter than five marks the end: with 12 follows the pages
                            // hold 5, 5 and 2, so the second load-more (page 3) calls loadMoreEnd,
                            // while a full page calls loadMoreComplete so the footer can ask for
                            // more.
                            if (followBaseList.getList().size() < 5) {
                                followAdapter.loadMoreEnd();
                            } else {
                                followAdapter.loadMoreComplete();
                            }
                            followAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!isRefresh) {
                            // Example: a load-more moved pageIndex from 2 to 3 and failed; this
                            // puts it back to 2, so the next load-more requests page 3 again. A
                            // refresh needs no undo because it always starts from 1.
                            pageIndex -= 1;
                        }
                        ListLoadUtils.afterFailure(isRefresh, swipeRefreshLayout, followAdapter);
                    }
                });
    }

    @Override
    protected void initData() {
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, CounselorDetailActivity.class);
                // The counselor's id goes to CounselorDetailActivity under the "id" extra.
                intent.putExtra("id", follows.get(position).getId());
                startActivity(intent);
            }
        });
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tvFollow:
                        // Only the tvFollow child starts an unfollow, and only after the positive
                        // button; the negative button just closes the dialog.
                        new MaterialDialog.Builder(context)
                                .content(R.string.unFollow_title)
                                .positiveText(R.string.dialog_sure)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // position is the one captured when the row was tapped;
                                        // cancelFollow reads the row at that index when the user
                                        // confirms.
                                        cancelFollow(position);
                                    }
                                })
                                .negativeText(R.string.dialog_cancel)
                                .show();
                        break;
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns load-more off while page 1 is fetched, so a load-more cannot move
                // pageIndex during the refresh.
                followAdapter.setEnableLoadMore(false);
                loadFollows(true);
            }
        });
        followAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Turns pull-to-refresh off until the load-more reply; onSuccess turns it back on.
                swipeRefreshLayout.setEnabled(false);
                loadFollows(false);
            }
        }, recyclerView);
    }

    /**
     * Unfollows the entry at position through the counselor service and, on success, shows a toast
     * and removes that entry from the list. The Follow object is read before the request is sent,
     * so the removal targets that object rather than the index.
     */
    private void cancelFollow(final int position) {
        final Follow follow = follows.get(position);
        ApiManager.getCounselorService().unFollow(follow.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(context) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.unFollow_success);
                        // The row is looked up again: another unfollow or a refresh may have moved it since.
                        int index = follows.indexOf(follow);
                        if (index >= 0) {
                            follows.remove(index);
                            // Removing one row and notifying just that index updates the list
                            // without redrawing all of it.
                            followAdapter.notifyItemRemoved(index);
                        }
                    }
                });
    }
}
