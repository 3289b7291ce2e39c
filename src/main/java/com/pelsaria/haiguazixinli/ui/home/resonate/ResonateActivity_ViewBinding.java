/*
 * Binds four views of ResonateActivity from a source view, routes clicks on tvRight and linSearch
 * to its onViewClicked, and undoes all of this on unbind. Each clickable view is found with
 * findRequiredView, cast with castView, and kept in its own field so unbind can remove its
 * listener later. doClick forwards the clicked view itself, so the activity can switch on its id.
 * unbind works once; a second call finds activity null and throws IllegalStateException.
 */
package com.pelsaria.haiguazixinli.ui.home.resonate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class ResonateActivity_ViewBinding implements Unbinder {
  private ResonateActivity activity;

  private View tvRightView;

  private View linSearchView;

  public ResonateActivity_ViewBinding(final ResonateActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    activity.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    // Kept so unbind can detach this listener after the activity fields are cleared.
    tvRightView = view;
    // The listener captures the final activity parameter, so it holds a reference to the activity
    // until it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.linSearch, "field 'linSearch' and method 'onViewClicked'");
    activity.linSearch = Utils.castView(view, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
    // Kept for the same reason as tvRightView.
    linSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ResonateActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first is what makes a repeated unbind throw.
    this.activity = null;

    target.tvRight = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.linSearch = null;

    // Listeners are removed as well as the fields being nulled, because each listener holds the
    // activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    linSearchView.setOnClickListener(null);
    linSearchView = null;
  }
}
