/*
 * Wires CounselorListActivity's views and clicks once its layout is inflated. The constructor
 * looks up each view by id, stores it in the activity's fields and attaches click handlers, and
 * unbind reverses all of it. The five clickable views, tvRight and the four lin* rows, all call
 * the same onViewClicked(View), so that method has to tell them apart by the view it receives.
 * Construction must come first, and unbind may run only once because a second call throws.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class CounselorListActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private CounselorListActivity target;
    /**
     * Clickable views are kept only so unbind can detach their listeners; the activity's own
     * fields are cleared separately.
     */
    private View tvRightView;
    private View linLocationView;
    private View linFieldView;
    private View linPriceView;
    private View linHotView;

    /**
     * findRequiredView throws if an id is missing from the layout, and castView throws if the view
     * is not the declared type, so a layout change that drops or retypes one of these ids fails
     * here at binding time rather than later.
     */
    public CounselorListActivity_ViewBinding(CounselorListActivity target, View view) {
        this.target = target;
        View rightView = Utils.findRequiredView(view, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(rightView, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = rightView;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // released on the main thread, so a quick double tap reaches onViewClicked only once.
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Label views such as tvLocation get no listener; only the enclosing lin* row is
        // clickable.
        target.tvLocation = Utils.findRequiredViewAsType(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        View locationView = Utils.findRequiredView(view, R.id.linLocation, "field 'linLocation' and method 'onViewClicked'");
        target.linLocation = Utils.castView(locationView, R.id.linLocation, "field 'linLocation'", LinearLayout.class);
        linLocationView = locationView;
        locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvField = Utils.findRequiredViewAsType(view, R.id.tvField, "field 'tvField'", TextView.class);
        View fieldView = Utils.findRequiredView(view, R.id.linField, "field 'linField' and method 'onViewClicked'");
        target.linField = Utils.castView(fieldView, R.id.linField, "field 'linField'", LinearLayout.class);
        linFieldView = fieldView;
        fieldView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        View priceView = Utils.findRequiredView(view, R.id.linPrice, "field 'linPrice' and method 'onViewClicked'");
        target.linPrice = Utils.castView(priceView, R.id.linPrice, "field 'linPrice'", LinearLayout.class);
        linPriceView = priceView;
        priceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvHot = Utils.findRequiredViewAsType(view, R.id.tvHot, "field 'tvHot'", TextView.class);
        View hotView = Utils.findRequiredView(view, R.id.linHot, "field 'linHot' and method 'onViewClicked'");
        target.linHot = Utils.castView(hotView, R.id.linHot, "field 'linHot'", LinearLayout.class);
        linHotView = hotView;
        hotView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Reading target into a local first lets the null check and the clearing below work on one
     * reference, and nulling the field makes any later call throw.
     */
    @Override
    public void unbind() {
        CounselorListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After unbind, code that touches these activity fields sees null instead of a detached
        // view.
        target.tvRight = null;
        target.tvLocation = null;
        target.linLocation = null;
        target.tvField = null;
        target.linField = null;
        target.tvPrice = null;
        target.linPrice = null;
        target.tvHot = null;
        target.linHot = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        // Removing the listeners stops the views from holding the anonymous handlers, which
        // capture target.
        this.tvRightView.setOnClickListener(null);
        this.tvRightView = null;
        this.linLocationView.setOnClickListener(null);
        this.linLocationView = null;
        this.linFieldView.setOnClickListener(null);
        this.linFieldView = null;
        this.linPriceView.setOnClickListener(null);
        this.linPriceView = null;
        this.linHotView.setOnClickListener(null);
        this.linHotView = null;
    }
}
