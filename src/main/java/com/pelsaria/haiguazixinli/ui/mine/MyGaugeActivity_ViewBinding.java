/*
 * Sets MyGaugeActivity's tabLayout and viewPager fields to the views with those ids in the given
 * root view, and nulls them again on unbind.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class MyGaugeActivity_ViewBinding implements Unbinder {
  private MyGaugeActivity target;

  public MyGaugeActivity_ViewBinding(MyGaugeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from source or has the wrong view
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyGaugeActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
