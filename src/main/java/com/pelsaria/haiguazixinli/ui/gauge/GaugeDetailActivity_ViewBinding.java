/*
 * Binds the ten view fields of GaugeDetailActivity to the views with matching ids in source, and
 * routes clicks on the back image, Start and Buy to onViewClicked. The three clickable views are
 * also kept in fields of this object, so unbind can still remove their listeners after the
 * activity's own fields are cleared. unbind drops the target first, then nulls every field and
 * detaches each listener, leaving nothing here that points back at the activity.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class GaugeDetailActivity_ViewBinding implements Unbinder {
    private GaugeDetailActivity target;

    /**
     * Held apart from the activity's fields so the listeners can still be removed after those
     * fields are nulled.
     */
    private View imgLeftView;
    private View btnBeginView;
    private View btnBuyView;

    public GaugeDetailActivity_ViewBinding(final GaugeDetailActivity target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first so the same view can be cast for the field and also
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
        imgLeftView = view;
        // The debouncing listener filters rapid repeated taps before calling onViewClicked, which
        // then branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views have no click handling, so each is found and cast in one step.
        target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tvTitles, "field 'tvTitles'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tvGuide, "field 'tvGuide'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnBegin, "field 'btnBegin' and method 'onViewClicked'");
        target.btnBegin = Utils.castView(view, R.id.btnBegin, "field 'btnBegin'", Button.class);
        btnBeginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
        btnBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        GaugeDetailActivity target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.tvTitles = null;
        target.ivIcon = null;
        target.tvCount = null;
        target.tvGuide = null;
        target.tvDetail = null;
        target.tvPrice = null;
        target.tvOldPrice = null;
        target.btnBegin = null;
        target.btnBuy = null;

        // Removing the listeners releases the anonymous listeners that hold the final target
        // reference.
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        btnBeginView.setOnClickListener(null);
        btnBeginView = null;
        btnBuyView.setOnClickListener(null);
        btnBuyView = null;
    }
}
