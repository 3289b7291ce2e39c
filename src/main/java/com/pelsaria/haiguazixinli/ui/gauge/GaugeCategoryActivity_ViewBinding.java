/*
 * Connects the recycler and refresh-layout fields of GaugeCategoryActivity to the views with those
 * ids in source, and clears them on unbind.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class GaugeCategoryActivity_ViewBinding implements Unbinder {
    private GaugeCategoryActivity target;

    public GaugeCategoryActivity_ViewBinding(GaugeCategoryActivity target, View source) {
        this.target = target;

        // Throws with the quoted field name if a required view is missing or has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GaugeCategoryActivity target = this.target;
        // Guards against a second unbind; the target reference is dropped first, so the fields are
        // nulled once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
