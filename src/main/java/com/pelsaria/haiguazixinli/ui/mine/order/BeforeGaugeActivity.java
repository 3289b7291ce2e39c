/*
 * Lists the gauges attached to one consultation record and lets the user start, pay for or view
 * the result of each one. initListeners reads the intent extras and wires the RecyclerView to an
 * adapter over the beforeGauges list. initData attaches the click and refresh listeners.
 * loadBeforeGauges refills that shared list from the server on every resume and on each
 * pull-to-refresh. Since the adapter is created in initListeners, that step has to run before
 * initData and onResume use it.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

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
import com.pelsaria.haiguazixinli.adapter.BeforeGaugeAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.BeforeGauge;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeOrderPayActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeQuestionActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeResultActivity;
import com.pelsaria.haiguazixinli.utils.PriceFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BeforeGaugeActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private BeforeGaugeAdapter adapter;
    private List<BeforeGauge> beforeGauges;
    /**
     * Stays -1 when the intent has no consult_log_id extra, and that -1 is then sent to the server
     * unchanged.
     */
    private int consultLogId;
    private String orderId;
    private View headerView;
    private String userHx;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_refresh_gray;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.order_detail_gauge;
    }

    @Override
    protected void initListeners() {
        // The header is inflated without a parent, and the adapter places it above the gauge rows.
        headerView = getLayoutInflater().inflate(R.layout.layout_before_gauge_header, null);
        orderId = getIntent().getStringExtra("orderId");
        consultLogId = getIntent().getIntExtra("consult_log_id", -1);
        userHx = getIntent().getStringExtra("userHx");
        beforeGauges = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BeforeGaugeAdapter(beforeGauges, activity);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list when the user comes back from the question,
        // payment or result screens opened below.
        loadBeforeGauges();
    }

    @Override
    protected void initData() {
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvBegin:
                        // Starting is blocked only for a priced gauge that is not yet paid. Price
                        // 0 passes whatever is_pay holds, and price 30 with is_pay 1 passes, but
                        // price 30 with is_pay 0 returns without doing anything.
                        if (beforeGauges.get(position).getPrice() != 0 && beforeGauges.get(position).getIs_pay() != 1) {
                            return;
                        }
                        Intent intent = new Intent(activity, GaugeQuestionActivity.class);
                        // The order is passed on under the key orderID, while this screen received
                        // it as orderId.
                        intent.putExtra("orderID", orderId);
                        intent.putExtra("userHx", userHx);
                        intent.putExtra("id", String.valueOf(beforeGauges.get(position).getGauge_id()));
                        intent.putExtra("title", beforeGauges.get(position).getTitle());
                        intent.putExtra("type", 3);
                        intent.putExtra("consult_log_id", String.valueOf(consultLogId));
                        startActivity(intent);
                        break;
                    case R.id.tvPay:
                        // Payment is offered only for a priced gauge whose is_pay is exactly 0;
                        // free gauges and any other is_pay value fall through to break.
                        if (beforeGauges.get(position).getPrice() != 0 && beforeGauges.get(position).getIs_pay() == 0) {
                            OrderPayParam orderPayParam = new OrderPayParam();
                            orderPayParam.setPrice(PriceFormatter.format(beforeGauges.get(position).getPrice()));
                            orderPayParam.setConsult_log_id(String.valueOf(consultLogId));
                            orderPayParam.setCounselor_hx(userHx);
                            orderPayParam.setGauge_id(String.valueOf(beforeGauges.get(position).getGauge_id()));
                            orderPayParam.setGauge_name(beforeGauges.get(position).getTitle());
                            intent = new Intent(activity, GaugeOrderPayActivity.class);
                            intent.putExtra("payParam", orderPayParam);
                            intent.putExtra("type", 3);
                            startActivityForResult(intent, 0x43);

                        }
                        break;
                    case R.id.tvResult:
                        // The result screen opens only when is_test is 1, and it receives
                        // gauge_test_log_id rather than the gauge id.
                        if (beforeGauges.get(position).getIs_test() == 1) {
                            intent = new Intent(activity, GaugeResultActivity.class);
                            intent.putExtra("id", beforeGauges.get(position).getGauge_test_log_id());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBeforeGauges();
            }
        });
    }

    /**
     * Fetches the gauges of consultLogId on an IO thread and handles the reply on the main thread,
     * with bindToLifecycle tying the request to this activity's lifecycle.
     */
    private void loadBeforeGauges() {
        ApiManager.getApi()
                .getBeforeGauges(consultLogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResultObserver<List<BeforeGauge>>(activity) {
                    @Override
                    protected void onResult(List<BeforeGauge> beforeGaugeList) {
                        // The refresh spinner is stopped here, once data has arrived.
                        swipeRefreshLayout.setRefreshing(false);
                        // The list is cleared and refilled in place rather than replaced, because
                        // the adapter was built over this same list object in initListeners.
                        // notifyDataSetChanged then redraws all rows.
                        beforeGauges.clear();
                        beforeGauges.addAll(beforeGaugeList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

}
