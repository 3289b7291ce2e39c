/*
 * Binds PhotoDetailActivity's views: it finds the pager, cast to PhotoViewPager, and the count and
 * back labels in source, assigns them to the activity's fields, and sends debounced taps on tvBack
 * to onViewClicked. unbind clears those fields and the back label's listener. A second call
 * throws, since target is already null.
 */
package com.pelsaria.haiguazixinli.ui.circle.photo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.widget.PhotoViewPager;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  private View tvBackView;

  public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", PhotoViewPager.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    // The view is kept so unbind can detach its listener.
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvCount = null;
    target.tvBack = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
