/*
 * Connects HomeFragment's annotated view fields to views found by id under a source view, and
 * sends taps on the search field to onViewClicked. The constructor throws if a required view is
 * missing or has the wrong type. unbind clears the fields and the listener, and it refuses to run
 * twice.
 */
package com.pelsaria.haiguazixinli.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept so that unbind can remove the click listener after target.editSearch has been nulled.
     */
    private View editSearchView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editSearch, "field 'editSearch' and method 'onViewClicked'");
        target.editSearch = Utils.castView(view, R.id.editSearch, "field 'editSearch'", TextView.class);
        editSearchView = view;
        // Debounces taps, so a quick double tap does not open the search screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind call fails the null check above.
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tvLocation = null;
        target.editSearch = null;
        target.view = null;

        editSearchView.setOnClickListener(null);
        editSearchView = null;
    }
}
