/*
 * Connects BaseCollectionFragment's recyclerView and swipeRefreshLayout fields to views in the
 * inflated layout and clears them later. The constructor finds each view by id and fails when it
 * is absent or of the wrong type; unbind nulls both fields and forgets the target, so calling it
 * twice throws.
 */
package com.pelsaria.haiguazixinli.ui.mine.collection;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class BaseCollectionFragment_ViewBinding implements Unbinder {
  private BaseCollectionFragment target;

  public BaseCollectionFragment_ViewBinding(BaseCollectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
