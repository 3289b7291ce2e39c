/*
 * Butter Knife binding for GaugeQuestionActivity. The constructor finds the required views in
 * source, assigns them to the activity's package-private fields and wires the back arrow to
 * onViewClicked. unbind nulls those fields and the click listener.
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

/**
 * Butterknife自动生成
 */

public class GaugeQuestionActivity_ViewBinding implements Unbinder {
  private GaugeQuestionActivity target;

  private View imgLeftView;

  /**
   * Utils.findRequiredView throws when a view is missing or of the wrong type, naming the field in
   * the message.
   */
  public GaugeQuestionActivity_ViewBinding(GaugeQuestionActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap finishes the activity
    // only once.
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
    GaugeQuestionActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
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
