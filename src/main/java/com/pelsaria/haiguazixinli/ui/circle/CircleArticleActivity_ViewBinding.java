/*
 * Fills CircleArticleActivity's tab and pager fields from its content view. unbind then clears
 * those fields and works only once.
 */
package com.pelsaria.haiguazixinli.ui.circle;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class CircleArticleActivity_ViewBinding implements Unbinder {
  private CircleArticleActivity target;

  /**
   * Both views are looked up as required, so a layout missing either id fails during binding.
   */
  public CircleArticleActivity_ViewBinding(CircleArticleActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CircleArticleActivity target = this.target;
    // The null target marks an earlier unbind, and a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
