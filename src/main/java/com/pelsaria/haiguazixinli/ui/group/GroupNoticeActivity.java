/*
 * Declares a titled screen on the shared refresh layout, holding a list and a swipe-refresh
 * container, and gives BaseTitleActivity its layout and title resources.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;

public class GroupNoticeActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The layout returned here must contain both recyclerView and swipeRefreshLayout, or binding
     * in onCreate throws.
     */
    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_refresh;
    }

    @Override
    protected int getTitleText() {
        return R.string.notice_and_apply;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills both view fields and throws if either id is absent from the current
        // layout, so it comes after super.onCreate.
        ButterKnife.bind(this);

    }

}
