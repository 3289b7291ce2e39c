/*
 * Connects MyApplyActivity's apply button, tab layout and pager to their views in the given root
 * view, and routes button clicks to onViewClicked. unbind sets the fields to null, detaches the
 * click handler and throws if it is called a second time.
 */
package com.pelsaria.haiguazixinli.ui.circle.apply;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class MyApplyActivity_ViewBinding implements Unbinder {
  private MyApplyActivity target;

  /**
   * The apply button is kept here so unbind can remove the listener set on it.
   */
  private View applyView;

  @UiThread
  public MyApplyActivity_ViewBinding(MyApplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", Button.class);
    applyView = view;
    // The debouncing listener ignores repeated taps in quick succession, then calls the activity's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnApply = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaches the click handler so the button no longer calls into the activity.
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
