package com.pelsaria.haiguazixinli.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * For the list screens that turn load-more off during a pull-to-refresh and pull-to-refresh off
 * during a load-more.
 */
public class ListLoadUtils {

    /** Puts back what a failed refresh or load-more turned off; the footer offers a retry. */
    public static void afterFailure(boolean refresh, SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter) {
        // A refresh had the spinner on and load-more off; a load-more had pull-to-refresh
        // disabled.
        if (refresh) {
            swipeRefreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        } else {
            swipeRefreshLayout.setEnabled(true);
            adapter.loadMoreFail();
        }
    }
}
