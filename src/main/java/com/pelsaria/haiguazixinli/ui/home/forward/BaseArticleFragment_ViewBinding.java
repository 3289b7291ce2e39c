/*
 * Fills BaseArticleFragment's recyclerView and swipeRefreshLayout fields from the given view, and
 * clears them again on unbind. A missing or wrongly typed view fails at bind time.
 */
package com.pelsaria.haiguazixinli.ui.home.forward;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class BaseArticleFragment_ViewBinding implements Unbinder {
  private BaseArticleFragment target;

  public BaseArticleFragment_ViewBinding(BaseArticleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseArticleFragment target = this.target;
    // Unbind may run only once; a second call throws rather than clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
