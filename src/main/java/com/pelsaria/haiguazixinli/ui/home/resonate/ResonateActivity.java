/*
 * Lists circles from the circle API with pull-to-refresh and load-more, and opens the group chat
 * of a tapped circle. The list is fetched again from page 1 each time the screen returns to the
 * foreground. loadCircles keeps page and the shared circleList in step with the adapter, and it
 * also stores each non-empty page through UserManager. The right-hand title text opens group
 * creation and the search bar opens group search, and both clicks go through onViewClicked.
 */
package com.pelsaria.haiguazixinli.ui.home.resonate;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.ResonateAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Circle;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.ui.group.GroupCreateActivity;
import com.pelsaria.haiguazixinli.ui.group.GroupSearchActivity;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子
 * Circle list screen. Circles are requested in pages of 100, and tapping one opens its group
 * chat.
 */
public class ResonateActivity extends BaseTitleActivity {
    /**
     * Shared with the adapter. The item click reads ids from it by adapter position, so it must
     * hold the same rows the adapter shows.
     */
    private List<Circle> circleList;
    private ResonateAdapter resonateAdapter;
    /**
     * 1-based page of the latest request; loadCircles resets it on refresh and increments it on
     * load-more.
     */
    private int page = 1;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_resonate;
    }

    @Override
    protected void initViews() {
        // Must run before initListeners, which uses tvRight, recyclerView and swipeRefreshLayout.
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.home_menu04;
    }

    @Override
    protected void initListeners() {
        tvRight.setText(R.string.group_create);
        // setCompoundDrawables draws only within bounds that are already set, so the icon gets its
        // own minimum size and sits to the left of the text.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_circle_plus);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(drawable, null, null, null);
        circleList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        resonateAdapter = new ResonateAdapter(circleList, activity);
        // No request starts here; the first load comes from onResume.
        recyclerView.setAdapter(resonateAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return, always as a refresh from page 1 that
        // replaces the list.
        loadCircles(true);
    }

    @Override
    protected void initData() {
        resonateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the circle as a group chat: userId carries the circle's hx_group_id, and
                // circleId carries its own id.
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                intent.putExtra("userId", circleList.get(position).getHx_group_id());
                intent.putExtra("group_type", ChatActivity.GROUP_TYPE_CIRCLE);
                intent.putExtra("circleId", circleList.get(position).getId());
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off while the refresh runs, and the refresh branch of onSuccess
                // turns it back on.
                resonateAdapter.setEnableLoadMore(false);
                loadCircles(true);
            }
        });
        resonateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is off during load-more. It is turned back on when the page
                // arrives or fails.
                swipeRefreshLayout.setEnabled(false);
                loadCircles(false);
            }
        }, recyclerView);
    }

    private void loadCircles(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // Asks for the current page with a size of 100. The call runs on an io thread, the
        // callbacks run on the main thread, and the subscription is bound to this activity's
        // lifecycle.
        ApiManager.getCircleApi().getCircleList(page, 100).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<Circle>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Circle> list) {
                        if (list.getTotal() == 0 && page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            circleList.clear();
                            resonateAdapter.setEmptyView(R.layout.layout_empty_article);
                            resonateAdapter.notifyDataSetChanged();
                        }
                        // An empty page makes no call to UserManager.saveCircleList.
                        if (list.getList().size() > 0) {
                            UserManager.saveCircleList(list.getList());
                        }
                        // A refresh replaces the contents and turns load-more back on, because
                        // onRefresh switched it off.
                        if (refresh) {
                            circleList.clear();
                            circleList.addAll(list.getList());
                            resonateAdapter.setNewData(circleList);
                            swipeRefreshLayout.setRefreshing(false);
                            resonateAdapter.setEnableLoadMore(true);
                        } else {
                            // The append branch turns pull-to-refresh back on, because
                            // onLoadMoreRequested disabled it.
                            swipeRefreshLayout.setEnabled(true);
                            circleList.addAll(list.getList());
                            if (list.getList().size() < 5) {
                                resonateAdapter.loadMoreEnd();
                            } else {
                                resonateAdapter.loadMoreComplete();
                            }
                            resonateAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            page--;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, resonateAdapter);
                    }
                });
    }

    /**
     * Both bound views share this handler and are told apart by view id; each click builds a new
     * Intent.
     */
    @OnClick({R.id.tvRight, R.id.linSearch})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tvRight:
                intent.setClass(activity, GroupCreateActivity.class);
                startActivity(intent);
                break;
            case R.id.linSearch:
                intent.setClass(activity, GroupSearchActivity.class);
                startActivity(intent);
                break;
        }
    }
}
