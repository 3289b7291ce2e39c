/*
 * Lists the services of one order, fetched from the API five per page, with pull-to-refresh and
 * load-more. Each row's buttons open the result, evaluation, complaint or gauge screens, or
 * confirm that a service has finished. initListeners reads the "orderId" extra, sets up the list
 * and loads page one, and initData wires the click, refresh and load-more listeners. orders is the
 * single list shared by the adapter, the loaders, the click handlers and onActivityResult, so a
 * click position indexes it directly. An evaluation comes back through request code 1337, and the
 * matching row is then marked as evaluated.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.OrderDetailAdapter;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.OrderDetail;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单详情列表
 */

public class MyOrderDetailActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept as the String from the intent. It is parsed with Integer.parseInt for the list request
     * and the evaluation extra, so a missing or non-numeric value throws NumberFormatException.
     */
    private String orderId;
    /**
     * The last page requested, counting from 1. It is reset to 1 on refresh, raised before each
     * load-more, and lowered back when a load-more fails.
     */
    private int pageIndex = 1;
    private OrderDetailAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so changes made here show up once the
     * adapter is notified.
     */
    private List<OrderDetail> orders;

    @Override
    protected int getLayoutId(Bundle bundle) {
        return R.layout.activity_refresh;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.order_detail_title;
    }

    @Override
    protected void initListeners() {
        orderId = getIntent().getStringExtra("orderId");
        orders = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OrderDetailAdapter(orders, activity);
        recyclerView.setAdapter(adapter);
        // The first load is treated as a refresh: it requests page 1 and replaces the list.
        loadOrders(true);
    }

    @Override
    protected void initData() {
        // Clicks on the row itself do nothing; only the child buttons handled below act.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each case acts only while the row's flag allows it: a result when is_result is
                // 1, an evaluation or complaint when their flag is 0, finishing when is_confirm is
                // 0, and a gauge when is_send is 1. Otherwise the tap is ignored.
                switch (view.getId()) {
                    case R.id.tvResult:
                        if (orders.get(position).getIs_result() == 1) {
                            Intent intent = new Intent(activity, DiagnosisResultActivity.class);
                            intent.putExtra("id", orders.get(position).getId());
                            startActivity(intent);
                        }
                        break;
                    case R.id.tvEvaluate:
                        if (orders.get(position).getIs_evaluate() == 0) {
                            Intent intent = new Intent(activity, EvaluateActivity.class);
                            // Here "orderId" goes out as an int, while the gauge screen below
                            // receives it as the original String.
                            intent.putExtra("orderId", Integer.parseInt(orderId));
                            intent.putExtra("serviceId", orders.get(position).getId());
                            intent.putExtra("counselorHx", orders.get(position).getCounselor_hx());
                            // The row position travels to EvaluateActivity so onActivityResult
                            // knows which row to mark as evaluated.
                            intent.putExtra("position", position);
                            // 1337 is the request code that onActivityResult checks for.
                            startActivityForResult(intent, 1337);
                        }
                        break;
                    case R.id.tvComplain:
                        if (orders.get(position).getIs_complain() == 0) {
                            Intent intent = new Intent(activity, ComplainActivity.class);
                            intent.putExtra("id", orders.get(position).getId());
                            startActivity(intent);
                        }
                        break;
                    case R.id.tvFinish:
                        if (orders.get(position).getIs_confirm() == 0) {
                            showFinishDialog(position);
                        }
                        break;
                    case R.id.tvGauge:
                        if (orders.get(position).getIs_send() == 1) {
                            Intent intent = new Intent(activity, BeforeGaugeActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("consult_log_id", orders.get(position).getId());
                            intent.putExtra("userHx", orders.get(position).getCounselor_hx());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off during a refresh so both requests don't run at once; the
                // refresh's answer or failure turns it back on.
                adapter.setEnableLoadMore(false);
                loadOrders(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is turned off during load-more; the load-more's answer or failure turns it
                // back on.
                swipeRefreshLayout.setEnabled(false);
                loadOrders(false);
            }
        }, recyclerView);
    }

    /**
     * With refresh true it asks for page 1 and replaces orders; otherwise it asks for the next
     * page and appends to them. The page size of 5 here must match the size check in onSuccess.
     */
    private void loadOrders(boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        ApiManager.getService()
                .getOrderDetailList(Integer.parseInt(orderId), pageIndex, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<OrderDetail>>(activity) {

                    @Override
                    protected void onSuccess(BaseList<OrderDetail> data) {
                        // A total of zero on the first page clears the rows and shows the empty
                        // layout instead of the list.
                        if (data.getTotal() == 0 && pageIndex == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            orders.clear();
                            adapter.setEmptyView(R.layout.layout_empty_collection);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (refresh) {
                                orders.clear();
                                orders.addAll(data.getList());
                                // setNewData receives the same list that was just refilled.
                                adapter.setNewData(orders);
                                swipeRefreshLayout.setRefreshing(false);
                                // Turns load-more back on after onRefresh switched it off.
                                adapter.setEnableLoadMore(true);
                            } else {
                                // Turns swipe refresh back on after the load-more listener
                                // switched it off.
                                swipeRefreshLayout.setEnabled(true);
                                orders.addAll(data.getList());
                                // A short page is the last one. For example, with 12 services the
                                // pages hold 5, 5 and 2, and page 3 ends loading. With a total of
                                // 10, page 3 returns 0 rows; since the total is not zero it lands
                                // here and ends loading as well.
                                if (data.getList().size() < 5) adapter.loadMoreEnd();
                                else adapter.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            // For example, if page 3 fails the index drops back to 2, so the next
                            // load-more raises it to 3 again.
                            pageIndex -= 1;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
                    }
                });
    }

    /**
     * Only the positive button confirms; cancelling leaves the row unchanged.
     */
    private void showFinishDialog(final int position) {
        new MaterialDialog.Builder(activity)
                .content(R.string.order_detail_finish_hint)
                .positiveText(R.string.consult_sure)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        confirmOrder(position);
                    }
                })
                .show();
    }

    /**
     * Asks the server to end the service by its id. On success it sends a chat custom message to
     * the counselor carrying the order and service ids, then updates the row locally without
     * reloading the list.
     */
    private void confirmOrder(final int position) {
        ApiManager.getService()
                .confirmEnd(orders.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {

                    @Override
                    protected void onSuccess() {
                        ChatHelper.sendCustomMessage(activity, "UserConfirmEnd_CustomSendMessage",
                                orders.get(position).getCounselor_hx(),
                                String.valueOf(orderId), String.valueOf(orders.get(position).getId()),
                                "","");
                        // The row's status and end time are set here, so the row shows the change
                        // without a server round trip; the end time is now, in the default
                        // locale's date-time format.
                        orders.get(position).setStatus(2);
                        DateFormat df = SimpleDateFormat.getDateTimeInstance();
                        orders.get(position).setEnded_at(df.format(new Date()));
                        // Only this row is redrawn.
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Handles only a successful evaluation. Setting is_evaluate to 1 makes later taps on
     * tvEvaluate for that row do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1337 && resultCode == Activity.RESULT_OK) {
            // If the extra is missing, the position falls back to 0, the first row.
            int position = data.getIntExtra("position", 0);
            orders.get(position).setIs_evaluate(1);
            adapter.notifyItemChanged(position);
        }
    }
}
