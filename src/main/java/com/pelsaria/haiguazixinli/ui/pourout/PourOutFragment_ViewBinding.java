/*
 * Connects PourOutFragment's five annotated fields to views under the given root, and sends
 * tvRight clicks to onViewClicked. unbind clears the fields and the listener, and may run only
 * once.
 */
package com.pelsaria.haiguazixinli.ui.pourout;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class PourOutFragment_ViewBinding implements Unbinder {
    private PourOutFragment target;

    private View tvRightView;

    public PourOutFragment_ViewBinding(final PourOutFragment target, View source) {
        this.target = target;

        View view;
        // The field tvTitle is bound from the id tvTitles, and the error message names the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitles, "field 'tvTitle'", TextView.class);
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // Required lookup; it throws if tvRight is missing, naming both the field and the method.
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        // Kept so unbind can remove the listener after the field itself is nulled.
        tvRightView = view;
        // The debounced listener turns a double tap within one frame into a single onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PourOutFragment target = this.target;
        // The target is cleared first, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgLeft = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tvRight = null;

        // Removes the listener, which holds the fragment, so the view stops calling back into it.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
