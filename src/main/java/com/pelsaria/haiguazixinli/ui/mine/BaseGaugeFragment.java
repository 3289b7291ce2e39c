/*
 * Shows a paged list of scales ("gauges") of one kind, chosen by the "type" argument. Type 2 reads
 * from the my-gauges endpoint, and any other type asks the by-type endpoint with that type. Both
 * loaders share one list, one adapter and one page counter: a refresh resets page to 1 and
 * replaces the list, while a load-more bumps page, appends, and marks the end when fewer than 5
 * rows come back. Swipe-to-refresh and load-more each switch the other off while they run, and the
 * success handlers switch it back on. Tapping a row's operate button opens payment, questions or a
 * result, depending on type.
 */
package com.pelsaria.haiguazixinli.ui.mine;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.MyGaugeAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.MyGauge;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeQuestionActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeResultActivity;
import com.pelsaria.haiguazixinli.ui.mine.gauge.MyGaugeOrderPayActivity;
import com.pelsaria.haiguazixinli.utils.PriceFormatter;
import com.pelsaria.haiguazixinli.utils.ListLoadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BaseGaugeFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the arguments in initData. 2 selects the my-gauges endpoint and the pay action, 0
     * the question action and 1 the result action; it is also passed to the adapter.
     */
    private int type;

    /**
     * The one list behind the adapter. Loaders change it in place and then notify the adapter, and
     * item clicks index into it by adapter position.
     */
    private List<MyGauge> gauges;
    private MyGaugeAdapter adapter;
    /**
     * Next page to request, counted from 1 and shared by both loaders. A refresh resets it to 1, a
     * load-more increments it before the call, and a failed load-more steps it back.
     */
    private int page = 1;

    /**
     * Keeps type in the fragment arguments, so it is still there when the fragment is recreated;
     * initData reads it back with a default of 0.
     */
    public static BaseGaugeFragment newInstance(int type){
        BaseGaugeFragment fragment = new BaseGaugeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_refresh,container,false);
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void initData() {
        // initListeners uses the adapter built here, so this has to run first; gauges must also
        // exist before the adapter is created.
        type = getArguments().getInt("type",0);
        gauges = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyGaugeAdapter(gauges, type,activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Row taps do nothing; only the operate button inside a row acts.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tvOperate:
                        // For type 2, the row's formatted price, id (sent as order_id), scale id
                        // and title go into an OrderPayParam, and the payment screen is opened for
                        // a result with request code 475.
                        if (type == 2){
                            OrderPayParam param = new OrderPayParam();
                            param.setPrice(PriceFormatter.formatPrice(gauges.get(position).getPrice()));
                            param.setOrder_id(String.valueOf(gauges.get(position).getId()));
                            param.setGauge_id(String.valueOf(gauges.get(position).getGauge_id()));
                            param.setGauge_name(gauges.get(position).getTitle());
                            Intent intent = new Intent(activity, MyGaugeOrderPayActivity.class);
                            intent.putExtra("payParam",param);
                            intent.putExtra("type",1);
                            startActivityForResult(intent,475);
                        }else if (type == 0){
                            Intent intent = new Intent(activity, GaugeQuestionActivity.class);
                            intent.putExtra("id", String.valueOf(gauges.get(position).getGauge_id()));
                            intent.putExtra("title", gauges.get(position).getTitle());
                            intent.putExtra("type",2);
                            intent.putExtra("gauge_test_log_id",String.valueOf(gauges.get(position).getId()));
                            startActivity(intent);
                        }else if (type == 1){
                            Intent intent = new Intent(activity, GaugeResultActivity.class);
                            intent.putExtra("id",gauges.get(position).getId());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is off while the refresh runs, so the two cannot both move page and
                // the list at once; the refresh success path turns it back on.
                adapter.setEnableLoadMore(false);
                if (type == 2) {
                    loadGauges(true);
                }else {
                    loadGaugesByType(true,type);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe is likewise disabled during a load-more, and the append path of the
                // success handler enables it again.
                swipeRefreshLayout.setEnabled(false);
                if (type == 2) {
                    loadGauges(false);
                }else {
                    loadGaugesByType(false,type);
                }
            }
        }, recyclerView);
    }

    @Override
    protected void loadOnce() {
        if (type == 2) {
            loadGauges(true);
        }else {
            loadGaugesByType(true,type);
        }
    }

    /**
     * Reloads from page 1 on every resume, so the list is fresh after coming back from payment,
     * questions or results.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (type == 2){
            loadGauges(true);
        }else {
            loadGaugesByType(true,type);
        }
    }

    private void loadGauges(final boolean refresh){
        // Example: after pages 1 and 2, a load-more asks for page 3; if that fails, onFailure sets
        // page back to 2, so the next load-more asks for 3 again.
        if (refresh){
            page = 1;
        }else {
            page++;
        }
        // The page size of 5 here must match the 5 in the end-of-data check below.
        ApiManager.getApi().getMyGauges(page,5).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultObserver<BaseList<MyGauge>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<MyGauge> data) {
                        // A refresh with a total of 0 clears the list and shows the empty layout.
                        // Load-more stays off, because onRefresh disabled it.
                        if (refresh && data.getTotal() == 0){
                            swipeRefreshLayout.setRefreshing(false);
                            gauges.clear();
                            adapter.setEmptyView(R.layout.layout_empty_article);
                            adapter.notifyDataSetChanged();
                        }else if (refresh){
                            gauges.clear();
                            gauges.addAll(data.getList());
                            adapter.setNewData(gauges);
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }else {
                            swipeRefreshLayout.setEnabled(true);
                            gauges.addAll(data.getList());
                            // A short page means no more data: 3 rows ends loading, while 5 rows
                            // lets the next scroll ask for another page. A last page of exactly 5
                            // rows therefore costs one more request, which returns fewer than 5
                            // and ends loading.
                            if (data.getList().size() < 5){
                                adapter.loadMoreEnd();
                            }else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            page -= 1;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
                    }
                });
    }
    /**
     * Works like loadGauges, but calls the by-type endpoint with the given type, and its empty
     * state uses the collection layout instead of the article layout.
     */
    private void loadGaugesByType(final boolean refresh,int type){
        if (refresh){
            page = 1;
        }else {
            page++;
        }
        ApiManager.getApi().getGaugesByType(type,page,5).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultObserver<BaseList<MyGauge>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<MyGauge> data) {
                        if (refresh && data.getTotal() == 0){
                            swipeRefreshLayout.setRefreshing(false);
                            gauges.clear();
                            adapter.setEmptyView(R.layout.layout_empty_collection);
                            adapter.notifyDataSetChanged();
                        }else if (refresh){
                            gauges.clear();
                            gauges.addAll(data.getList());
                            adapter.setNewData(gauges);
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }else {
                            swipeRefreshLayout.setEnabled(true);
                            gauges.addAll(data.getList());
                            if (data.getList().size() < 5){
                                adapter.loadMoreEnd();
                            }else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        // a failed page is asked for again
                        if (!refresh) {
                            page -= 1;
                        }
                        ListLoadUtils.afterFailure(refresh, swipeRefreshLayout, adapter);
                    }
                });
    }
}
