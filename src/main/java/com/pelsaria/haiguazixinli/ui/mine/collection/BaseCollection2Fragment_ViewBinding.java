/*
 * Connects BaseCollection2Fragment's recyclerView and swipeRefreshLayout fields to views in the
 * inflated layout and later clears them. The constructor looks each view up by id and fails if it
 * is missing or of another type; unbind nulls both fields and drops the target, so a second unbind
 * throws.
 */
package com.pelsaria.haiguazixinli.ui.mine.collection;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class BaseCollection2Fragment_ViewBinding implements Unbinder {
  private BaseCollection2Fragment target;

  public BaseCollection2Fragment_ViewBinding(BaseCollection2Fragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseCollection2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
