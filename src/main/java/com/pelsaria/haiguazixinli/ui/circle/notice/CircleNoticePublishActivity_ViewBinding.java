/*
 * Connects CircleNoticePublishActivity to its layout. The constructor finds the two text inputs,
 * the circle label, the circle row and the publish button by id and assigns them to the activity.
 * It sends clicks on both the row and the button to the single onViewClicked(View), which tells
 * them apart by id. unbind clears those fields and listeners.
 */
package com.pelsaria.haiguazixinli.ui.circle.notice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class CircleNoticePublishActivity_ViewBinding implements Unbinder {
  private CircleNoticePublishActivity target;

  private View linView;

  private View btnPublishView;

  public CircleNoticePublishActivity_ViewBinding(final CircleNoticePublishActivity target,
      View source) {
    this.target = target;

    View view;
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.editTitle, "field 'editTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tvCircle, "field 'tvCircle'", TextView.class);
    // The row and button views are kept in their own fields because unbind needs them to detach
    // the click listeners after the activity's fields are nulled.
    view = Utils.findRequiredView(source, R.id.lin, "field 'lin' and method 'onViewClicked'");
    target.lin = Utils.castView(view, R.id.lin, "field 'lin'", LinearLayout.class);
    linView = view;
    // Clicks pass through DebouncingOnClickListener, which guards against rapid repeat taps,
    // before reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPublish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btnPublish, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleNoticePublishActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTitle = null;
    target.editContent = null;
    target.tvCircle = null;
    target.lin = null;
    target.btnPublish = null;

    linView.setOnClickListener(null);
    linView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
  }
}
