/*
 * Shows a paged list of counselors, five per request, with pull-to-refresh, load-more, filter
 * dialogs and a follow toggle on each row. loadCounselors is the one entry for fetching: a refresh
 * resets page to 1 and replaces the list, a load-more advances page and appends, and a failed
 * load-more steps page back. The adapter and the counselors list are shared by every callback, so
 * rows are addressed by position into counselors. Filter choices go into filterParams, and the
 * field and hot dialogs then start a refresh with those parameters.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.CounselorListAdapter;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.CounselorList;
import com.pelsaria.haiguazixinli.entity.FieldCategory;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CounselorListActivity extends BaseTitleActivity {


    @BindView(R.id.linLocation)
    LinearLayout linLocation;
    @BindView(R.id.linField)
    LinearLayout linField;
    @BindView(R.id.linPrice)
    LinearLayout linPrice;
    @BindView(R.id.linHot)
    LinearLayout linHot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvField)
    TextView tvField;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvHot)
    TextView tvHot;
    /**
     * counselors is the list the adapter displays; it is cleared and refilled in place, so the
     * adapter keeps pointing at the same list.
     */
    private CounselorListAdapter counselorAdapter;
    private List<CounselorList> counselors;
    /**
     * Number of the last page requested; starts at 1 and changes only in loadCounselors.
     */
    private int page = 1;
    private List<FieldCategory> fieldCategories;
    /**
     * Names of the cached field categories, in their cached order, used as the items of the field
     * dialog.
     */
    private List<String> fieldNames;
    /**
     * Query filters sent with every page request; holds "field_id" and "flag" once chosen, and a
     * new choice under the same key replaces the old one.
     */
    private Map<String, Integer> filterParams;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_counselor_list;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.counselor_list_title;
    }

    @Override
    protected void initListeners() {
        // The lists and the adapter are created here, and initData registers listeners on
        // counselorAdapter, so this method must run before initData.
        filterParams = new HashMap<>();
        counselors = new ArrayList<>();
        fieldNames = new ArrayList<>();

        fieldCategories = UserManager.getFieldCategories();
        // Without cached categories fieldNames stays empty and the field dialog does not open.
        if (fieldCategories != null && fieldCategories.size() > 0) {
            for (FieldCategory fc : fieldCategories) {
                fieldNames.add(fc.getName());
            }
        }

        recyclerView.setLayoutManager(
                new LinearLayoutManager(activity)
        );
        counselorAdapter = new CounselorListAdapter(counselors, activity);
        recyclerView.setAdapter(counselorAdapter);

        // The first page is requested as a refresh, so page starts at 1.
        loadCounselors(true);
    }

    /**
     * 加载咨询师
     */
    private void loadCounselors(final boolean refresh) {
        // Example: a refresh sets page to 1, and two load-mores that follow request pages 2 and 3,
        // five items each.
        if (refresh) {
            page = 1;
        } else {
            page += 1;
        }

        ApiManager.getInstance().getCounselors(filterParams, page, 5)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<BaseList<CounselorList>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<CounselorList> counselorBaseList) {
                        // An empty first page clears the list and shows the empty layout instead
                        // of rows.
                        if (counselorBaseList.getTotal() == 0 && page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            counselors.clear();
                            counselorAdapter.setEmptyView(R.layout.layout_empty_article);
                            counselorAdapter.notifyDataSetChanged();
                        } else {
                            if (refresh) {
                                counselors.clear();
                                counselors.addAll(counselorBaseList.getList());
                                // Replaces the adapter data with the refreshed list; load-more,
                                // turned off when a pull refresh starts, is switched back on
                                // below.
                                counselorAdapter.setNewData(counselors);
                                swipeRefreshLayout.setRefreshing(false);
                                counselorAdapter.setEnableLoadMore(true);
                            } else {
                                // Re-enables pull-to-refresh, which onLoadMoreRequested turns off
                                // while a page is loading.
                                swipeRefreshLayout.setEnabled(true);
                                counselors.addAll(counselorBaseList.getList());
                                // A page shorter than the page size is taken as the last one: 3
                                // items ends load-more, while 5 items allows another request.
                                if (counselorBaseList.getList().size() < 5) {
                                    counselorAdapter.loadMoreEnd();
                                } else {
                                    counselorAdapter.loadMoreComplete();
                                }
                                counselorAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            // Undoes the increment so the next load-more asks for the same page
                            // again: a failed page 3 leaves page at 2, and the retry requests 3.
                            page -= 1;
                        }
                        // Resetting the refresh spinner and the load-more state after a failure is
                        // left to ListLoadUtils.
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, counselorAdapter);
                    }
                });
    }

    @Override
    protected void initData() {
        counselorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, CounselorDetailActivity.class);
                // The row's id is passed under "id", the key CounselorDetailActivity reads.
                intent.putExtra("id", counselors.get(position).getId());
                startActivity(intent);
            }
        });

        counselorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the follow button inside a row is handled, and its is_fans flag picks
                    // unfollow or follow.
                    case R.id.tvFollow:
                        if (counselors.get(position).getIs_fans() == 1) {
                            unfollow(position);
                        } else {
                            follow(position);
                        }
                        break;
                }
            }
        });

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //关闭上拉加载
                counselorAdapter.setEnableLoadMore(false);
                // Load-more stays off during this refresh and comes back on when the refreshed
                // page arrives.
                loadCounselors(true);
            }
        });

        //上拉加载
        counselorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off for the duration of a load-more. It is turned back
                // on when the page arrives or fails.
                swipeRefreshLayout.setEnabled(false);
                loadCounselors(false);
            }
        }, recyclerView);

    }

    /**
     * All four filter bars share this handler, and each one opens its own choice dialog.
     */
    @OnClick({R.id.linLocation, R.id.linField, R.id.linPrice, R.id.linHot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linLocation:
                showLocationDialog();
                break;
            case R.id.linField:
                showFieldDialog();
                break;
            case R.id.linPrice:
                showPriceDialog();
                break;
            case R.id.linHot:
                showHotDialog();
                break;
        }
    }

    /**
     * follow someone
     */
    private void follow(final int position) {
        // The row is addressed by the position captured at tap time; on success its flag and fans
        // count are updated locally and only that row is redrawn.
        ApiManager.getInstance().follow(counselors.get(position).getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.follow_success);
                        counselors.get(position).setIs_fans(1);
                        // The fans count rises by one locally, e.g. 12 becomes 13, without
                        // reloading the list.
                        counselors.get(position).setFans_count(counselors.get(position).getFans_count() + 1);
                        counselorAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * unfollow someone
     */
    private void unfollow(final int position) {
        ApiManager.getInstance().unFollow(counselors.get(position).getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.unFollow_success);
                        counselors.get(position).setIs_fans(0);
                        // Unfollowing lowers the local count by one, e.g. 13 back to 12.
                        counselors.get(position).setFans_count(counselors.get(position).getFans_count() - 1);
                        counselorAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * 选择地区
     */
    private void showLocationDialog() {
        new MaterialDialog.Builder(activity)
                .items(R.array.location)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        tvLocation.setText(text.toString());
                    }
                })
                .show();
    }

    /**
     * 选择擅长领域
     */
    private void showFieldDialog() {
        // Nothing opens when no field categories were cached.
        if (fieldNames.size() > 0) {
            new MaterialDialog.Builder(activity)
                    .items(fieldNames)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            tvField.setText(text.toString());
                            // The chosen name is mapped back to its category id through
                            // UserManager, and the list reloads from page 1 with the new filter.
                            filterParams.put("field_id", UserManager.getFieldId(text.toString()));
                            loadCounselors(true);
                        }
                    })
                    .show();
        }
    }

    /**
     * 选择价格区间
     */
    private void showPriceDialog() {
        new MaterialDialog.Builder(activity)
                .items(R.array.price)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        tvPrice.setText(text.toString());
                    }
                })
                .show();
    }

    /**
     * 显示热门
     */
    private void showHotDialog() {
        new MaterialDialog.Builder(activity)
                .items(R.array.hot)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        tvHot.setText(text.toString());
                        // The flag is the one-based position of the chosen item, so the first
                        // entry sends 1 and the third sends 3; the list then reloads from page 1.
                        filterParams.put("flag", position + 1);
                        loadCounselors(true);
                    }
                })
                .show();
    }
}
