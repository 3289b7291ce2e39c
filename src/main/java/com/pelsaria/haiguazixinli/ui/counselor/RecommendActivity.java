/*
 * Shows a list of recommended counselors under a fixed header and lets the user open a counselor
 * or follow and unfollow one from a row button. initListeners builds the shared counselors list,
 * the adapter that renders it and the first request. initData then attaches clicks and
 * pull-to-refresh to that same adapter, so it depends on initListeners having run first.
 * loadCounselors replaces the list contents on each response, while the follow calls change one
 * entry in place and redraw only that row, with all responses handled on the main thread.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.CounselorListAdapter;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.CounselorList;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐大咖的页面
 */
public class RecommendActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private View headerView;
    private CounselorListAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter; it is cleared and refilled rather than
     * replaced, so the adapter keeps reading the same object.
     */
    private List<CounselorList> counselors;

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
        return R.string.recommend_counselor;
    }

    @Override
    protected void initListeners() {
        initHeaderView();
        counselors = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CounselorListAdapter(counselors, activity);
        // The header takes adapter position 0, which is why the row updates below add
        // getHeaderLayoutCount to a data index.
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        loadCounselors();
    }


    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.layout_recommend_header, null);
    }

    private void loadCounselors() {
        ApiManager.getCounselorService().getRecommendCounselors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<List<CounselorList>>(activity) {
                    @Override
                    protected void onSuccess(List<CounselorList> counselorLists) {
                        // Null and empty responses are treated alike: old rows are dropped and the
                        // empty layout is set, so a placeholder replaces stale data.
                        if (counselorLists == null || counselorLists.size() == 0) {
                            swipeRefreshLayout.setRefreshing(false);
                            counselors.clear();
                            adapter.setEmptyView(R.layout.layout_empty_follow);
                            adapter.notifyDataSetChanged();
                        } else {
                            counselors.clear();
                            counselors.addAll(counselorLists);
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Recommendations arrive in a single response, so paging is turned off.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, CounselorDetailActivity.class);
                // The clicked row's id is passed on so the detail screen can load that counselor.
                intent.putExtra("id", counselors.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvFollow:
                        // An is_fans value of 1 means the user already follows; any other value
                        // counts as not following.
                        if (counselors.get(position).getIs_fans() == 1) {
                            //已关注就取消
                            unfollowCounselor(position);
                        } else {
                            //未关注就关注
                            followCounselor(position);
                        }
                        break;
                }
            }
        });
        // Pull-to-refresh reruns the same request, and its success handler stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCounselors();
            }
        });
    }

    private void followCounselor(final int position) {
        // Unlike the list request, this call is not bound to the activity lifecycle.
        ApiManager.getCounselorService().follow(counselors.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {

                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.follow_success);
                        // The local entry is updated instead of reloading the list, e.g.
                        // fans_count 10 becomes 11 and the row shows the followed state.
                        counselors.get(position).setIs_fans(1);
                        counselors.get(position).setFans_count(counselors.get(position).getFans_count() + 1);
                        // Converts the data index to an adapter position: with one header, data
                        // index 2 is redrawn at position 3.
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }
                });
    }


    private void unfollowCounselor(final int position) {
        ApiManager.getCounselorService().unFollow(counselors.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {

                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.unFollow_success);
                        counselors.get(position).setIs_fans(0);
                        // Mirrors the follow case: is_fans goes to 0 and fans_count drops by one,
                        // e.g. 11 back to 10.
                        counselors.get(position).setFans_count(counselors.get(position).getFans_count() - 1);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }
                });
    }
}
