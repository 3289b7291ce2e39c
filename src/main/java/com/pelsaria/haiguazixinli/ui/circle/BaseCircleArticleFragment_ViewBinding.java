/*
 * Fills BaseCircleArticleFragment's list and refresh-layout fields from its inflated view. unbind
 * then clears those fields once and fails on any later call.
 */
package com.pelsaria.haiguazixinli.ui.circle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class BaseCircleArticleFragment_ViewBinding implements Unbinder {
  private BaseCircleArticleFragment target;

  /**
   * Both views are required, so a layout without either id fails here.
   */
  public BaseCircleArticleFragment_ViewBinding(BaseCircleArticleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseCircleArticleFragment target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
