/*
 * Shows an organization chart as one flat list that can be expanded. The root group is fetched
 * when the screen opens. Tapping a group row fetches its subgroups and members and inserts them
 * below it, and tapping it again removes the deeper rows beneath it. Tapping a member row opens a
 * chat with that person. All rows live in items, which the adapter draws: type 1 is a group row
 * and type 2 a member row, and each item's level lets a collapse find where a group's descendants
 * end.
 */
package com.pelsaria.haiguazixinli.ui.circle;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.OrganizationAdapter;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.Organization;
import com.pelsaria.haiguazixinli.entity.OrganizationItem;
import com.pelsaria.haiguazixinli.entity.OrganizationMultiple;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.utils.ChatHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CircleOrganizationActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private OrganizationAdapter adapter;
    /**
     * Rows in display order; a row's nesting depth is its item's level, starting at 0 for the root
     * loaded by loadOrganization.
     */
    private List<OrganizationMultiple<OrganizationItem>> items;
    /**
     * Scratch index used only while collapsing: the last row that belongs under the tapped group.
     * It is put back to 0 after every collapse.
     */
    int lastChildIndex = 0;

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
        return R.string.circle_group;
    }

    @Override
    protected void initListeners() {
        items = new CopyOnWriteArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter draws from items, and every later change to items is followed by
        // notifyDataSetChanged so the rows are redrawn.
        adapter = new OrganizationAdapter(items, activity);
        recyclerView.setAdapter(adapter);
        loadOrganization();
    }

    @Override
    protected void initData() {
        // Needs the adapter that initListeners creates. Pull-to-refresh and load-more stay off
        // because the tree is filled only by loadOrganization and loadSubItems.
        swipeRefreshLayout.setEnabled(false);
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final OrganizationItem clicked =items.get(position).getData();
                Log.d("CircleOrganizationActiv", "onItemClick: ----------------"+position);
                // Only group rows (type 1) open or close. The item's isShow flag says whether its
                // children are currently in the list.
                if (items.get(position).getItemType() == 1){
                    if (clicked.isShow()){
                        clicked.setShow(false);
                        // collapse: drop the rows nested under this group
                        for (int i=position+1;i<items.size();i++){
                            // Scans down to the first row at the same or a shallower level; every
                            // row before it is a descendant. With rows A(0), B(1), C(2), D(1) and
                            // B tapped at position 1: i=2 sets lastChildIndex to 2, and i=3 has
                            // level 1, so lastChildIndex falls back to 2 and only C is removed. If
                            // no such row follows, lastChildIndex ends at the last index and every
                            // row below is removed.
                            OrganizationItem item = items.get(i).getData();
                            lastChildIndex=i;
                            if (item.getLevel() <= clicked.getLevel()){
                                lastChildIndex=i-1;
                                break;
                            }
                        }
                        // Removing from the bottom up leaves the indexes of the rows still to be
                        // removed unchanged. If the tapped row is last, the scan never runs,
                        // lastChildIndex is still 0 and nothing is removed.
                        for (int j = lastChildIndex;j>position;j--){
                            items.remove(j);
                        }
                        lastChildIndex=0;
                        adapter.notifyDataSetChanged();
                    }else {
                        // The row is marked open as soon as the request is sent; its children
                        // appear only when the answer comes.
                        clicked.setShow(true);
                        loadSubItems(clicked.getId(),position,clicked.getLevel());
                    }
                }
                // This is checked apart from the group case. position still holds the tapped row,
                // because a collapse removes only rows below it and an expand inserts rows later.
                if (items.get(position).getItemType() == 2){
                    //点击联系人
                    UserHX userHX = new UserHX();
                    userHX.setNickname(clicked.getNickname());
                    userHX.setHx_username(clicked.getHx_username());
                    userHX.setUpdated_at("");
                    userHX.setAvatar(clicked.getAvatar());
                    ChatHelper.startChat(activity,userHX);
                }
            }
        });
    }

    /**
     * The root is appended as a group row at level 0. Its children are loaded only when it is
     * tapped.
     */
    private void loadOrganization(){
        ApiManager.getInstance().getOrganization().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<OrganizationItem>(activity) {
                    @Override
                    protected void onSuccess(OrganizationItem root) {
                        root.setLevel(0);
                        items.add(new OrganizationMultiple<>(1,root));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Fetches the direct subgroups and members of a group and inserts them just below its row,
     * one level deeper than the group. The row tapped at position is looked up again when the
     * answer comes, since rows above it may have been added or removed meanwhile.
     */
    private void loadSubItems(final int groupid, final int position, final int level){
        final OrganizationMultiple<OrganizationItem> row = items.get(position);
        ApiManager.getInstance().getOrganizationGroup(groupid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Organization>(activity) {
                    @Override
                    protected void onSuccess(Organization organization) {
                        int at = items.indexOf(row);
                        if (at < 0) {
                            return; // a group above it was closed, taking the row away
                        }
                        // Subgroups and members get a level one deeper than the tapped group, and
                        // its id as their parent. Members are inserted at the same spot after the
                        // subgroups, so they land above them: with groups G1, G2 and users U1, U2
                        // the rows become group, U2, U1, G2, G1.
                        for (OrganizationItem group:organization.getGroups()){
                            group.setLevel(level+1);
                            group.setParent_id(groupid);
                            // Each insert goes just below the group's row, so rows end up in
                            // reverse of the server's order.
                            items.add(at+1,new OrganizationMultiple<>(1,group));
                        }
                        for (OrganizationItem child:organization.getUsers()){
                            child.setLevel(level+1);
                            child.setParent_id(groupid);
                            items.add(at+1,new OrganizationMultiple<>(2,child));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
