/*
 * Connects AskDetailActivity's list and refresh layout to views under the given root. This class
 * has no click handlers. unbind nulls both fields and works only once.
 */
package com.pelsaria.haiguazixinli.ui.pourout;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class AskDetailActivity_ViewBinding implements Unbinder {
    private AskDetailActivity target;

    public AskDetailActivity_ViewBinding(AskDetailActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AskDetailActivity target = this.target;
        // A repeated unbind throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
