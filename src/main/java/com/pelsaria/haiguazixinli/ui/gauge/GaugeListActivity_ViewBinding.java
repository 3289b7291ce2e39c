/*
 * Connects GaugeListActivity's four annotated fields to the views inside the given source and
 * routes taps on the back image to onViewClicked. The constructor fills the fields and fails with
 * an exception if a required id is missing or has another view type. unbind reverses this by
 * nulling the fields and removing the click listener.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class GaugeListActivity_ViewBinding implements Unbinder {
    private GaugeListActivity target;

    private View imgLeftView;

    public GaugeListActivity_ViewBinding(final GaugeListActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'",
                SwipeRefreshLayout.class);
        // imgLeft is found once and kept in imgLeftView, so unbind can remove its listener after
        // the activity field has been cleared.
        view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
        imgLeftView = view;
        // The debouncing listener drops taps that follow each other too closely, so a quick double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tvTitles, "field 'tvTitles'", TextView.class);
    }

    @Override
    public void unbind() {
        GaugeListActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.imgLeft = null;
        target.tvTitles = null;

        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
    }
}
