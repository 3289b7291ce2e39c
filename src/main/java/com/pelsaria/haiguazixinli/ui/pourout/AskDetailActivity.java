/*
 * Shows one talk, taken from the "detail" extra, as a list header, with its replies loaded below
 * it five at a time. Pull-to-refresh reloads from page 1, and reaching the end of the list appends
 * the next page. pageIndex, replies and adapter are shared between loadReplies and the listeners
 * set in initData. initHeader must run before the first load, because the request needs the talk's
 * id. Tapping a child view of a reply opens that reply's counselor.
 */
package com.pelsaria.haiguazixinli.ui.pourout;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.AskDetailAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.ReplyList;
import com.pelsaria.haiguazixinli.entity.Talks;
import com.pelsaria.haiguazixinli.ui.counselor.CounselorDetailActivity;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 倾诉详情
 * Shows one talk as a header, with its paged replies below it.
 */
public class AskDetailActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ImageView headerIcon;//头部头像
    private TextView nameView, dateView, titleView, contentView, countView;
    /**
     * Read from the intent in initHeader; every request uses its id.
     */
    private Talks talk;
    /**
     * 1-based number of the page last asked for.
     */
    private int pageIndex = 1;
    /**
     * The same list object is given to the adapter, so clearing or adding to it changes what the
     * adapter shows.
     */
    private List<ReplyList> replies;
    private AskDetailAdapter adapter;
    /**
     * Inflated once and kept as the adapter's header above the replies.
     */
    private View headerView;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ask_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.ask_detail;
    }

    @Override
    protected void initListeners() {
        // Must run before the adapter is built: it inflates headerView and reads the talk, both used
        // just below.
        initHeader();
        replies = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AskDetailAdapter(replies, activity);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        // The first load is a refresh, so it starts at page 1.
        loadReplies(true);
    }

    /**
     * refresh true replaces the list from page 1; false appends the next page.
     */
    private void loadReplies(final boolean refresh) {
        if (refresh) {//刷新
            // A refresh always starts again from page 1. Load-more raises the page before the
            // request, and a failed request lowers it again.
            pageIndex = 1;
        }
        else {//加载更多
            ++pageIndex;
        }
        // The page size 5 must match the < 5 check below. For example, page 3 returning 2 replies
        // ends loading.
        ApiManager.getService().getReplyList(talk.getId(), pageIndex, 5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle()).subscribe(new ResultObserver<BaseList<ReplyList>>(this.activity) {
            @Override
            protected void onSuccess(BaseList<ReplyList> result) {
                if (refresh) {//如果是刷新
                    replies.clear();
                    replies.addAll(result.getList());
                    // Passes the same list back so the adapter redraws with the new contents.
                    adapter.setNewData(replies);
                    //刷新
                    swipeRefreshLayout.setRefreshing(false);
                    // Load-more was switched off when the refresh began and is switched on again
                    // here.
                    adapter.setEnableLoadMore(true);
                }
                else {//加载更多
                    // Pull-to-refresh, turned off while more is loading, comes back here or on
                    // failure.
                    swipeRefreshLayout.setEnabled(true);
                    replies.addAll(result.getList());
                    // A page shorter than 5 means nothing is left. A final page of exactly 5 costs
                    // one more request, which returns fewer and then ends.
                    if (result.getList().size() < 5) {//数据全部加载完毕
                        adapter.loadMoreEnd();
                    }
                    else {//成功获取更多数据
                        adapter.loadMoreComplete();
                    }
                    // The adapter already holds replies, so a full redraw shows the appended
                    // items.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure() {
                // a failed page is asked for again
                if (!refresh) {
                    --pageIndex;
                }
                ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
            }
        });
    }

    @Override
    protected void initData() {
        // position is used as an index into replies.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, CounselorDetailActivity.class);
                // The reply's counselor id is passed under the "id" key.
                intent.putExtra("id", replies.get(position).getCounselor().getId());
                startActivity(intent);
            }
        });

        /*下拉刷新*/
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops load-more while the refresh runs, so the two requests don't both change
                // pageIndex.
                adapter.setEnableLoadMore(false);//去掉加载更多
                loadReplies(true);
            }
        });

        /*上拉加载*/
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Blocks pull-to-refresh until this page succeeds or fails.
                swipeRefreshLayout.setEnabled(false);
                loadReplies(false);
            }
        }, recyclerView);
    }

    private void initHeader() {
        // Inflated without a parent because the adapter attaches it as a header later.
        headerView = getLayoutInflater().inflate(R.layout.layout_ask_detail_header, null);
        headerIcon = headerView.findViewById(R.id.ivIcon);
        nameView = headerView.findViewById(R.id.tvName);
        dateView = headerView.findViewById(R.id.tvDate);
        titleView = headerView.findViewById(R.id.tvTitle);
        contentView = headerView.findViewById(R.id.tvContent);
        countView = headerView.findViewById(R.id.tvCount);
        // The key "detail" matches the extra PourOutFragment puts.
        talk = getIntent().getParcelableExtra("detail");
        dateView.setText(talk.getCreated_at());
        titleView.setText(talk.getTitle());
        contentView.setText(talk.getBody());
        // Reply total formatted into the ask_detail_count string.
        countView.setText(getResources().getString(R.string.ask_detail_count, talk.getReply_total()));
    }
}
