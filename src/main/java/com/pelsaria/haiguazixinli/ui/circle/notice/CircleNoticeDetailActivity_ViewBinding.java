/*
 * Fills CircleNoticeDetailActivity's title and description text views from the layout by id when
 * constructed, and clears both fields on unbind.
 */
package com.pelsaria.haiguazixinli.ui.circle.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class CircleNoticeDetailActivity_ViewBinding implements Unbinder {
  private CircleNoticeDetailActivity target;

  public CircleNoticeDetailActivity_ViewBinding(CircleNoticeDetailActivity target, View source) {
    this.target = target;

    // Both views must exist in the layout under these ids and be TextViews.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleNoticeDetailActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescribe = null;
  }
}
