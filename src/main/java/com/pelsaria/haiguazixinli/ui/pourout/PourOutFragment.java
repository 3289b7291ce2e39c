/*
 * Main talks tab: a banner of ads above a list of talks from getPourOut, loaded five per page with
 * pull-to-refresh and load-more. loadOnce starts the first refresh. Each success updates the
 * banner, then replaces or extends talks depending on the mode. The right title button opens
 * AskActivity for result when the user is logged in; a RESULT_OK under request 0x101 triggers a
 * refresh. Opening a talk also needs a login and passes the Talks object to AskDetailActivity as
 * "detail". pageIndex, talks and bannerImages are state shared by loadPage, the banner and the
 * listeners.
 */
package com.pelsaria.haiguazixinli.ui.pourout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.PourOutAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.Ad;
import com.pelsaria.haiguazixinli.entity.PourOut;
import com.pelsaria.haiguazixinli.entity.Talks;
import com.pelsaria.haiguazixinli.ui.counselor.CounselorDetailActivity;
import com.pelsaria.haiguazixinli.ui.login.LoginActivity;
import com.pelsaria.haiguazixinli.utils.GlideImageLoader;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PourOutFragment extends BaseFragment {

    @BindView(R.id.tvTitles)
    TextView tvTitle;
    @BindView(R.id.imgLeft)
    ImageView imgLeft;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvRight)
    TextView tvRight;

    /**
     * 1-based number of the last page asked for; raised before a load-more request.
     */
    private int pageIndex = 1;//页码
    /**
     * The list the adapter holds; it is changed in place and then the adapter is notified.
     */
    private List<Talks> talks;
    private PourOutAdapter adapter;

    private View headerView;
    /**
     * Reused for each load: cleared, then filled with one thumbnail URL per ad.
     */
    private List<String> bannerImages;//轮播图
    private Banner bannerView;

    /**
     * Takes no arguments, so there is nothing to put in a bundle.
     */
    public static PourOutFragment newInstance() {
        return new PourOutFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container adds the view itself.
        return inflater.inflate(R.layout.fragment_pour_out, container, false);
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Creates the adapter that initListeners uses, so it must run before that method.
     */
    @Override
    protected void initData() {
        tvTitle.setText(R.string.tab_pour_out);
        imgLeft.setVisibility(View.GONE);//隐藏图片按钮
        tvRight.setText(R.string.menu_ask);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_ask2);
        // setCompoundDrawables draws nothing without bounds, so the drawable gets its intrinsic
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(drawable, null, null, null);
        talks = new ArrayList<>();
        bannerImages = new ArrayList<>();
        //设置头部样式
        initBannerHeader();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        adapter = new PourOutAdapter(talks, activity);
        // The banner header sits above the talks and stays hidden until ads arrive.
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logged-out users go to the login screen, and the talk is not opened afterwards.
                if (UserManager.getUser().getIsLogin()) {
                    Intent intent = new Intent(activity, AskDetailActivity.class);
                    // position indexes talks directly, and the Talks object travels as a
                    // Parcelable.
                    intent.putExtra("detail", talks.get(position));
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the appointment view reacts; it opens the counselor who replied to the talk
                // at that position.
                switch (view.getId()) {
                    case R.id.tvAppointment:
                        Intent intent = new Intent(activity, CounselorDetailActivity.class);
                        intent.putExtra("id", talks.get(position).getReply().getCounselor_id());
                        startActivity(intent);
                        break;
                }
            }
        });

        /*下拉刷新*/
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setEnableLoadMore(false);//去掉加载更多
                loadPage(true);
            }
        });

        /*上拉加载*/
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                swipeRefreshLayout.setEnabled(false);
                loadPage(false);
            }
        }, recyclerView);
    }

    /*初始化头部轮播图*/
    private void initBannerHeader() {
        // Inflated without a parent and hidden until showBanners runs.
        headerView = getLayoutInflater().inflate(R.layout.layout_banner_header, null);
        bannerView = headerView.findViewById(R.id.banner);
        bannerView.setVisibility(View.GONE);
    }

    /*显示头部banner*/
    private void showBanners(List<Ad> ads) {
        bannerView.setVisibility(View.VISIBLE);
        bannerImages.clear();
        for (int i = 0; i < ads.size(); ++i) {
            // Each ad image becomes a 768x342 thumbnail URL through ImageUrls.
            bannerImages.add(ImageUrls.thumb768x342(ads.get(i).getImage()));
        }
        // 设置图片加载器
        bannerView.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        bannerView.setImages(bannerImages);
        // Starts the banner with the images just set.
        bannerView.start();
    }

    @Override
    protected void loadOnce() {
        // Runs the first load as a refresh from page 1.
        loadPage(true);
    }

    /*拉取倾诉首页数据*/
    private void loadPage(final boolean refresh) {
        if (refresh) {//刷新
            pageIndex = 1;
        }
        else {//上拉加载
            // The page goes up before the request; a failed load-more takes it back.
            ++pageIndex;
        }
        //网络请求
        ApiManager.getService().getPourOut(pageIndex, 5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultObserver<PourOut>(this.activity) {
                    @Override
                    protected void onSuccess(PourOut result) {
                        //设置轮播图
                        if (result.getAdverts() != null && result.getAdverts().size() > 0) {
                            showBanners(result.getAdverts());
                        }
                        else {
                            bannerView.setVisibility(View.GONE);
                        }
                        // The empty view is set only when refreshing, the total is 0 and adverts
                        // is null. With total 0 and adverts as an empty list, the next branch runs
                        // instead and shows an empty list without this layout.
                        if (refresh && result.getTalks().getTotal() == 0 && result.getAdverts() == null) {
                            //刷新
                            swipeRefreshLayout.setRefreshing(false);
                            bannerImages.clear();//清除banner
                            talks.clear();
                            adapter.setEmptyView(R.layout.layout_empty_collection);//空视图
                            adapter.notifyDataSetChanged();
                        }
                        else if (refresh) {
                            talks.clear();
                            talks.addAll(result.getTalks().getList());
                            adapter.setNewData(talks);
                            //刷新
                            swipeRefreshLayout.setRefreshing(false);
                            // Switches load-more back on after the refresh switched it off.
                            adapter.setEnableLoadMore(true);
                        }
                        else {
                            // Re-enables pull-to-refresh, as a failure does too.
                            swipeRefreshLayout.setEnabled(true);
                            talks.addAll(result.getTalks().getList());
                            // 5 is the page size asked for; a shorter page ends loading.
                            if (result.getTalks().getList().size() < 5) {//数据全部加载完毕
                                adapter.loadMoreEnd();
                            }
                            else {//成功获取更多数据
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            // Undoes the early increment so the same page is requested again.
                            --pageIndex;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x101 is the request code AskActivity is started with below; RESULT_OK means a talk was
        // posted.
        if (requestCode == 0x101 && resultCode == Activity.RESULT_OK) {
            loadPage(true);
        }
    }

    @OnClick(R.id.tvRight)
    public void onViewClicked() {
        if (UserManager.getUser().getIsLogin()) {
            Intent intent = new Intent(activity, AskActivity.class);
            // Started for result so that a successful post refreshes this list.
            startActivityForResult(intent, 0x101);
        }
        else {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
        }
    }
}
