/*
 * Shows one type of the user's orders as a paged list and runs the per-order actions. The type
 * comes from the arguments set by newInstance and selects both the query and which buttons react:
 * type 1 cancels or pays, type 2 answers check requests or opens chat, types 2 and 3 open details,
 * and type 4 leads to the counselor list. orders is the same list the adapter holds, so loads and
 * edits change it in place and then notify the adapter. loadOrders fetches pages of five, and
 * swipe refresh and load-more are kept from running together.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.OrderAdapter;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Order;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.ui.counselor.CounselorListActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *  订单列表页面
 */
public class BaseOrderFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private OrderAdapter orderAdapter;
    /**
     * Shared with orderAdapter; the positions passed to the click listeners index into this list.
     */
    private List<Order> orders;
    /**
     * Last page requested, starting at 1; it is moved back when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * 0 when no type argument was given.
     */
    private int orderType;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_refresh, container, false);
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        orderType = getArguments().getInt("type", 0);

        orders = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new OrderAdapter(orders, orderType, activity);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    protected void initListeners() {
        // 查看详情
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only types 2 and 3 have a detail screen; other types ignore row taps.
                if (orderType == 2 || orderType == 3){
                    Intent intent = new Intent(activity, MyOrderDetailActivity.class);
                    intent.putExtra("orderId", String.valueOf(orders.get(position).getId()));
                    startActivity(intent);
                }
            }
        });

        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){

                    case R.id.tvDetail:
                        if (orderType == 2 || orderType == 3){
                            Intent intent = new Intent(activity, MyOrderDetailActivity.class);
                            intent.putExtra("orderId", String.valueOf(orders.get(position).getId()));
                            startActivity(intent);
                        }
                        break;

                    case R.id.tvOperate:
                        if (orderType == 1)
                            showCancelDialog(position);
                        else if (orderType == 2) {
                            // Only a row with check_request 1 opens the agree or refuse dialog;
                            // answering sets it to 0, so that row does not offer the dialog again.
                            if (orders.get(position).getCheck_request() == 1){
                                showAllowDialog(position);
                            }
                            if (orders.get(position).getCheck_request() == 0 && orders.get(position).getAllow_check() == 1){
                            }
                            if (orders.get(position).getCheck_request() == 0 && orders.get(position).getAllow_check() == 2){
                            }
                        }
                        break;

                    case R.id.tvOperate2:
                        if (orderType == 1){ // 去支付
                            // An order of type 4 can be paid only once accept is 1; before that a
                            // toast is shown and the pay screen does not open.
                            if (orders.get(position).getAccept() != 1 && orders.get(position).getType() == 4){
                                ToastUtils.showToast(R.string.appointment_order_pay_wait);
                                return;
                            }

                            startPay(orders.get(position)); // 去支付
                        }else if (orderType == 2){
                            // The chat target is built from the order's counselor fields, and its
                            // id is the order's id.
                            UserHX userHX = new UserHX();
                            userHX.setAvatar(orders.get(position).getCounselor_avatar());
                            userHX.setHx_username(orders.get(position).getCounselor_hx());
                            userHX.setId(orders.get(position).getId());
                            userHX.setNickname(orders.get(position).getCounselor_name());
                            userHX.setUpdated_at("");
                            ChatHelper.startChat(activity, userHX);
                        } else if (orderType == 4){
                            startActivity(new Intent(activity, CounselorListActivity.class));
                        }
                        break;
                }
            }
        });

        // 刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh, and swipe refresh during load-more,
                // so only one request at a time moves pageIndex. Each is switched back on after a
                // successful load of the other kind.
                orderAdapter.setEnableLoadMore(false);
                loadOrders(true);
            }
        });

        // 上推加载
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                swipeRefreshLayout.setEnabled(false);
                loadOrders(false);
            }
        }, recyclerView);
    }

    /**
     * Copies the order's id, counselor, type, count and total fee into the parameters read by
     * MyOrderPayActivity, which is started for a result with request code 23.
     */
    private void startPay(Order order) { // 去支付
        OrderPayParam payParam = new OrderPayParam();
        payParam.setOrder_id(String.valueOf(order.getId()));
        payParam.setCounselor_hx(order.getCounselor_hx());
        payParam.setCounselor_name(order.getCounselor_name());
        payParam.setCounselor_icon(order.getCounselor_avatar());
        payParam.setType(String.valueOf(order.getType()));
        payParam.setCount(String.valueOf(order.getCount()));
        payParam.setPrice(String.valueOf(order.getTotal_fee()));

        Intent intent = new Intent(activity, MyOrderPayActivity.class);
        intent.putExtra("payParam", payParam);
        startActivityForResult(intent, 23);
    }

    @Override
    protected void loadOnce() {
        loadOrders(true);
    }

    private void showAllowDialog(final int position) {
        new MaterialDialog.Builder(activity)
                .content(R.string.appointment_order_allow)
                .positiveText(R.string.appointment_order_agree_hint)
                .negativeText(R.string.appointment_order_refuse_hint)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        agreeApply(position); // 同意
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        refuseApply(position); // 拒绝
                    }
                })
                .show();
    }


    private void showCancelDialog(final int position) {
        new MaterialDialog.Builder(activity)
                .content(R.string.appointment_order_cancel_hint)
                .positiveText(R.string.consult_sure)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        cancelOrder(position);
                    }
                }).show();
    }

    /**
     * A refresh restarts at page 1; otherwise the next page is asked for. Example: after pages 1
     * and 2 have loaded, a load-more asks for page 3 with a size of 5.
     */
    private void loadOrders(final boolean refresh){
        if (refresh)
            pageIndex = 1;
        else pageIndex += 1;

        ApiManager.getOrderApi().getOrders(orderType, pageIndex, 5)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultObserver<BaseList<Order>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Order> data) {
                        // A total of 0 on a refresh clears the rows and shows the empty-order
                        // layout instead of the list.
                        if (refresh && data.getTotal() == 0){
                            swipeRefreshLayout.setRefreshing(false);
                            orders.clear();
                            orderAdapter.setEmptyView(R.layout.layout_empty_order);
                            orderAdapter.notifyDataSetChanged();
                        }else if (refresh) {
                            orders.clear();
                            orders.addAll(data.getList());

                            // setNewData gets the same list the adapter already holds, refilled in
                            // place.
                            orderAdapter.setNewData(orders);
                            swipeRefreshLayout.setRefreshing(false);
                            orderAdapter.setEnableLoadMore(true);
                        } else {
                            swipeRefreshLayout.setEnabled(true);
                            orders.addAll(data.getList());
                            // A page shorter than 5 is taken as the last one: 3 rows ends
                            // load-more, while 5 rows lets it ask again.
                            if (data.getList().size() < 5)
                                orderAdapter.loadMoreEnd();
                            else orderAdapter.loadMoreComplete();

                            orderAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            // Example: if page 3 fails, pageIndex goes back to 2, so the next
                            // load-more requests 3 again; a failed refresh leaves it at 1.
                            pageIndex -= 1;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, orderAdapter);
                    }
                });
    }

    /**
     * The position is the one captured when the dialog opened; on success that row is removed from
     * the list without reloading.
     */
    private void cancelOrder(final int position) { // 状态 - 已取消
        ApiManager.getOrderApi().cancelOrder(orders.get(position).getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast("当前订单已取消");
                        orderAdapter.remove(position);
                        orderAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Tells the server the request is agreed, then sends the counselor a custom chat message
     * carrying the order id, and updates the row locally to check_request 0 and allow_check 1.
     */
    private void agreeApply(final int position){
        ApiManager.getOrderApi().agreeApply(orders.get(position).getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ChatHelper.sendCustomMessage(activity, "AgreeApplyFor_CustomSendMessage",
                                orders.get(position).getCounselor_hx(), String.valueOf(orders.get(position).getId()),
                                "", "", "");

                        // Only this row is redrawn; the list is not reloaded to show the change.
                        orders.get(position).setCheck_request(0);
                        orders.get(position).setAllow_check(1);
                        orderAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Same flow as agreeApply but with the refusal call and message, and allow_check becomes 2.
     */
    private void refuseApply(final int position){
        ApiManager.getOrderApi().refuseApply(orders.get(position).getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ChatHelper.sendCustomMessage(activity, "DontAgreeFor_CustomSendMessage",
                                orders.get(position).getCounselor_hx(), String.valueOf(orders.get(position).getId()),
                                "", "", "");

                        orders.get(position).setCheck_request(0);
                        orders.get(position).setAllow_check(2);
                        orderAdapter.notifyItemChanged(position);
                    }
                });
    }


    /**
     * The type goes into the arguments so initData can read it; without it the type would be 0.
     */
    public static BaseOrderFragment newInstance(int type){
        BaseOrderFragment orderFragment = new BaseOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }
}
