/*
 * Binds GroupMemberListActivity's title, search action, grid and refresh layout to their layout
 * views, and sends taps on the title and the search action to onViewClicked. A lookup fails at
 * once when a required view is missing, and unbind clears the fields and listeners and may run
 * only once.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class GroupMemberListActivity_ViewBinding implements Unbinder {
  private GroupMemberListActivity target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View tvTitlesClick;
  private View tvRightClick;

  public GroupMemberListActivity_ViewBinding(final GroupMemberListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTitles, "field 'tvTitles' and method 'onViewClicked'");
    target.tvTitles = Utils.castView(view, R.id.tvTitles, "field 'tvTitles'", TextView.class);
    tvTitlesClick = view;
    // Debounced, so rapid repeat taps on the title or the search action reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.reTitle, "field 'reTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupMemberListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitles = null;
    target.tvRight = null;
    target.reTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Listeners are detached so the views stop holding the activity after unbind.
    tvTitlesClick.setOnClickListener(null);
    tvTitlesClick = null;
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
  }
}
