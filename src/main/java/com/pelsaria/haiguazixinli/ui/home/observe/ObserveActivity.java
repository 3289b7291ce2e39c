/*
 * Shows a list of videos from the home API, five per page, with pull-to-refresh and load-more,
 * while VideoPlayerManager.getInstance() handles playback. initListeners builds the list and
 * adapter and starts the first refresh. initData then wires pull-to-refresh and load-more to
 * loadVideos, so it relies on observeAdapter already existing. loadVideos moves the page counter
 * and keeps the shared videoList in step with the adapter. Lifecycle callbacks and back presses
 * are passed to the player so playback follows the screen.
 */
package com.pelsaria.haiguazixinli.ui.home.observe;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.ObserveAdapter;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Video;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ObserveActivity extends BaseTitleActivity {
    /**
     * The adapter holds this same list instance, so loadVideos changes it in place and then
     * notifies the adapter.
     */
    private List<Video> videoList;
    /**
     * 1-based page of the latest request; only loadVideos changes it, before each call.
     */
    private int page = 1;
    private ObserveAdapter observeAdapter;
    private boolean firstLoad = true;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_refresh;
    }

    @Override
    protected void initViews() {
        // Fills the @BindView fields; recyclerView and swipeRefreshLayout stay null until this
        // runs, and initListeners uses both.
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.home_menu03;
    }

    @Override
    protected void initListeners() {
        videoList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        observeAdapter = new ObserveAdapter(videoList, activity);
        recyclerView.setAdapter(observeAdapter);
        // The first load is a refresh, so it starts from page 1.
        loadVideos(true);
    }

    /**
     * refresh resets page to 1; otherwise page is incremented before the request, so a second
     * load-more asks for page 3. A failed load-more takes it back.
     */
    private void loadVideos(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        // Asks for the current page with a size of 5. The call runs on an io thread, the callbacks
        // run on the main thread, and bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        ApiManager.getHomeApi().getVideoList(page, 5).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<Video>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Video> list) {
                        // An empty result on the first page shows the empty-state layout instead
                        // of rows; for example, a refresh returning total 0 clears the list.
                        if (list.getTotal() == 0 && page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            videoList.clear();
                            observeAdapter.setEmptyView(R.layout.layout_empty_article);
                            observeAdapter.notifyDataSetChanged();
                        } else if (refresh) {
                            videoList.clear();
                            videoList.addAll(list.getList());
                            observeAdapter.setNewData(videoList);
                            swipeRefreshLayout.setRefreshing(false);
                            observeAdapter.setEnableLoadMore(true);
                        } else {
                            // The append branch turns pull-to-refresh back on, because
                            // onLoadMoreRequested switched it off.
                            swipeRefreshLayout.setEnabled(true);
                            videoList.addAll(list.getList());
                            // A page shorter than the requested 5 means there are no more pages.
                            // For example, 3 items calls loadMoreEnd, while exactly 5 calls
                            // loadMoreComplete so another load-more can follow.
                            if (list.getList().size() < 5) {
                                observeAdapter.loadMoreEnd();
                            } else {
                                observeAdapter.loadMoreComplete();
                            }
                            observeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            page--;
                        }
                        // The refresh flag tells the shared helper which of the two loading modes
                        // failed.
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, observeAdapter);
                    }
                });
    }

    @Override
    protected void initData() {
        observeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is disabled while a refresh runs, so a load-more cannot start and move
                // page during it; the refresh branch of onSuccess turns it back on.
                observeAdapter.setEnableLoadMore(false);
                loadVideos(true);
            }
        });
        observeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This is the counterpart of onRefresh: pull-to-refresh stays off while a page is
                // being appended.
                swipeRefreshLayout.setEnabled(false);
                loadVideos(false);
            }
        }, recyclerView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback control goes through VideoPlayerManager.getInstance(). Pause, resume, configuration change and destroy are
        // each forwarded to it.
        VideoPlayerManager.getInstance().onPause(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player is told about the new configuration before the activity's own handling runs.
        VideoPlayerManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // finish only when the video player does not consume the back press
        if (VideoPlayerManager.getInstance().onBackPressed()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().onDestroy();
    }
}
