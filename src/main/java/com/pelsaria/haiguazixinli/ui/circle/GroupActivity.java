/*
 * Lists the chat groups returned by the server and opens a group chat when one is tapped.
 * initListeners creates the list and adapter and starts the single load. initData then turns off
 * pull-to-refresh and load-more and installs the click handler, so it needs the adapter from
 * initListeners. The groups list is the one data source: the load fills it and the click handler
 * reads the tapped group from it by position.
 */
package com.pelsaria.haiguazixinli.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.GroupAdapter;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.GroupInfo;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private GroupAdapter adapter;
    private List<GroupInfo> groups;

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
        return R.string.circle_chat_group;
    }

    @Override
    protected void initListeners() {
        groups = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GroupAdapter(groups, activity);
        recyclerView.setAdapter(adapter);
        loadGroups();
    }

    /**
     * The request runs on an io thread, and the result is handled on the main thread, where the
     * list and adapter may be touched.
     */
    private void loadGroups(){
        ApiManager.getInstance().getGroupList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new ResultObserver<List<GroupInfo>>(activity) {
                    @Override
                    protected void onSuccess(List<GroupInfo> result) {
                        // Refills the list the adapter was built with in place instead of
                        // assigning a new list, then redraws. A second load would replace the rows
                        // rather than add to them.
                        groups.clear();
                        groups.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setEnabled(false);
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the chat screen in group mode. The group's chat id is carried under the
                // userId extra key.
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                intent.putExtra("userId",groups.get(position).getHx_group_id());
                intent.putExtra("group_type", ChatActivity.GROUP_TYPE_GROUP);
                startActivity(intent);
            }
        });
    }
}
