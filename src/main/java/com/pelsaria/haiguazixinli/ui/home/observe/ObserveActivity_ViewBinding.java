/*
 * Finds the two required views of ObserveActivity in the given source view, assigns them to its
 * fields, and clears them on unbind. findRequiredViewAsType fails when a view is missing or has
 * another type. unbind works once; a second call finds activity null and throws.
 */
package com.pelsaria.haiguazixinli.ui.home.observe;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class ObserveActivity_ViewBinding implements Unbinder {
  private ObserveActivity activity;

  public ObserveActivity_ViewBinding(ObserveActivity activity, View source) {
    this.activity = activity;

    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ObserveActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first is what makes a repeated unbind throw.
    this.activity = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
