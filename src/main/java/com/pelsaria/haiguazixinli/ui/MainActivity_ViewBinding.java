/*
 * Binds the main screen's views into a MainActivity and sends clicks on four tab containers to its
 * onViewClicked handler. The constructor looks up each required view from the given root, casts it
 * and stores it in the activity's fields. It also installs a debouncing click listener on each of
 * the four tabs. unbind must run at most once, after construction: it clears the activity fields
 * and detaches the listeners through the views kept here.
 */
package com.pelsaria.haiguazixinli.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private MainActivity target;

  /**
   * The clickable tab views are kept here so that unbind can remove their listeners after the
   * activity's own fields have been cleared.
   */
  private View linHomeView;

  private View linMessageView;

  private View linMineView;

  private View linPourOutView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    // The description text is used in the lookup's error report if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.linHome, "field 'linHome' and method 'onViewClicked'");
    target.linHome = Utils.castView(view, R.id.linHome, "field 'linHome'", FrameLayout.class);
    linHomeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All four tabs share one handler, so
    // onViewClicked must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linMessage, "field 'linMessage' and method 'onViewClicked'");
    target.linMessage = Utils.castView(view, R.id.linMessage, "field 'linMessage'", FrameLayout.class);
    linMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linMine, "field 'linMine' and method 'onViewClicked'");
    target.linMine = Utils.castView(view, R.id.linMine, "field 'linMine'", FrameLayout.class);
    linMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPourOut, "field 'linPourOut' and method 'onViewClicked'");
    target.linPourOut = Utils.castView(view, R.id.linPourOut, "field 'linPourOut'", FrameLayout.class);
    linPourOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMsgTip = Utils.findRequiredViewAsType(source, R.id.tvMsgTip, "field 'tvMsgTip'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here instead of hitting the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.linHome = null;
    target.linMessage = null;
    target.linMine = null;
    target.linPourOut = null;
    target.tvMsgTip = null;
    target.tvHome = null;
    target.line = null;

    // The listeners hold a reference to the activity, so they are removed before the view
    // references are dropped.
    linHomeView.setOnClickListener(null);
    linHomeView = null;
    linMessageView.setOnClickListener(null);
    linMessageView = null;
    linMineView.setOnClickListener(null);
    linMineView = null;
    linPourOutView.setOnClickListener(null);
    linPourOutView = null;
  }
}
