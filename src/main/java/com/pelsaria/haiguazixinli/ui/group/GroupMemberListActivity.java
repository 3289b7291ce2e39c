/*
 * Lists the members of a circle or an IM group in a five-column grid and opens a member's profile
 * on tap. The "type" extra picks the source: 1 loads the circle by circleId and shows a search
 * action, and anything else loads the group by hxGroupId. Both loaders refill the shared members
 * list, put the count in the title and refresh the adapter. The tap handler passes the same ids,
 * role and type on to GroupMemberActivity, so the profile opens in the same mode.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.GroupMemberAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.CircleMember;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListActivity extends BaseTitleActivity {

    @BindView(R.id.tvTitles)
    TextView tvTitles;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.reTitle)
    RelativeLayout reTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared with the adapter, so it is cleared and refilled in place, never replaced.
     */
    private List<CircleMember> members;
    private GroupMemberAdapter adapter;
    private String circleId;
    private String hxGroupId;
    /**
     * Only forwarded to the profile and search screens.
     */
    private int isManager;
    private int type;  // 1: circle members with search, otherwise group members


    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_group_member_list;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.group_member_title;
    }

    @Override
    protected void initListeners() {
        circleId = getIntent().getStringExtra("circleId");
        hxGroupId = getIntent().getStringExtra("userId");
        isManager = getIntent().getIntExtra("isManager", 0);
        // type defaults to 2 here, so without the extra the group list is loaded by hxGroupId instead
        // of the circle list by circleId.
        type = getIntent().getIntExtra("type", 2);
        // Circle mode also gets the search icon. Its bounds are set by hand because
        // setCompoundDrawables draws nothing without them.
        if (type == 1) {
            tvRight.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_search2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvRight.setCompoundDrawables(drawable, null, null, null);
            loadCircleMembers();
        } else {
            loadGroupMembers();
        }

        // The request above starts before this list and adapter exist. Its result is posted to the
        // main thread and handled after this method returns, by which time both are set.
        members = new ArrayList<>();
        adapter = new GroupMemberAdapter(members, activity, 1);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // Pull-to-refresh is switched off; the list loads once per screen start.
        swipeRefreshLayout.setEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, GroupMemberActivity.class);
                // position indexes members directly, which matches the adapter because both use
                // the same list.
                intent.putExtra("info", members.get(position));
                intent.putExtra("isManager", isManager);
                intent.putExtra("type", type);
                intent.putExtra("userId", hxGroupId);
                intent.putExtra("circleId", circleId);
                startActivity(intent);
            }
        });
    }


    /**
     * Loads an IM group's members in one response; for example, 12 members fill the grid and set
     * the title count to 12.
     */
    private void loadGroupMembers() {
        ApiManager.getGroupApi().getGroupMembers(hxGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<List<CircleMember>>(activity) {
                    @Override
                    protected void onResult(List<CircleMember> data) {
                        members.clear();
                        members.addAll(data);
                        tvTitles.setText(getResources().getString(R.string.group_member_title_count, members.size()));
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    private void loadCircleMembers() {
        // Requests page 1 with a page size of 1000, so a circle larger than that shows only its
        // first 1000 members, and the title count stops at 1000.
        ApiManager.getCircleApi().getCircleMembers(circleId, 1, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseList<CircleMember>>(activity) {
                    @Override
                    protected void onResult(BaseList<CircleMember> data) {
                        members.clear();
                        members.addAll(data.getList());
                        tvTitles.setText(getResources().getString(R.string.group_member_title_count, members.size()));
                        adapter.notifyDataSetChanged();

                    }
                });
    }


    @OnClick({R.id.tvTitles, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                // Search opens only in circle mode, where the icon is shown. It receives the ids
                // and role but no type.
                if (type == 1) {
                    Intent intent = new Intent(activity, GroupMemberSearchActivity.class);
                    intent.putExtra("circleId", circleId);
                    intent.putExtra("userId", hxGroupId);
                    intent.putExtra("isManager", isManager);
                    startActivity(intent);
                }
                break;
        }
    }

}
