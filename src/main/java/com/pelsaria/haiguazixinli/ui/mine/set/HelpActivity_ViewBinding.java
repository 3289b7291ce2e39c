/*
 * Connects HelpActivity's six topic labels to views in the given root and sends a click on any of
 * them to onViewClicked, which tells them apart by id. Each label is found once as a View, cast
 * into its field, remembered in a private field and given a listener. unbind reverses this: it
 * first clears the activity's fields, then removes each listener.
 */
package com.pelsaria.haiguazixinli.ui.mine.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Each of these six fields holds one label only so unbind can remove its click listener.
   */
  private View orderView;

  private View payView;

  private View bookView;

  private View pourOutView;

  private View preferView;

  private View knowView;

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent, and castView does
    // the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    orderView = view;
    // The debouncing listener ignores a repeat click while one is still being handled, which keeps
    // a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern for tvPay; the click reaches onViewClicked with the label as its argument.
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBook, "field 'tvBook' and method 'onViewClicked'");
    target.tvBook = Utils.castView(view, R.id.tvBook, "field 'tvBook'", TextView.class);
    bookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPourOut, "field 'tvPourOut' and method 'onViewClicked'");
    target.tvPourOut = Utils.castView(view, R.id.tvPourOut, "field 'tvPourOut'", TextView.class);
    pourOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrefer, "field 'tvPrefer' and method 'onViewClicked'");
    target.tvPrefer = Utils.castView(view, R.id.tvPrefer, "field 'tvPrefer'", TextView.class);
    preferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last label; every listener calls the same target method, and the id decides the topic there.
    view = Utils.findRequiredView(source, R.id.tvKnow, "field 'tvKnow' and method 'onViewClicked'");
    target.tvKnow = Utils.castView(view, R.id.tvKnow, "field 'tvKnow'", TextView.class);
    knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrder = null;
    target.tvPay = null;
    target.tvBook = null;
    target.tvPourOut = null;
    target.tvPrefer = null;
    target.tvKnow = null;

    // Each remembered view is detached and released, so no listener that captured target keeps the
    // activity reachable.
    orderView.setOnClickListener(null);
    orderView = null;
    payView.setOnClickListener(null);
    payView = null;
    bookView.setOnClickListener(null);
    bookView = null;
    pourOutView.setOnClickListener(null);
    pourOutView = null;
    preferView.setOnClickListener(null);
    preferView = null;
    knowView.setOnClickListener(null);
    knowView = null;
  }
}
