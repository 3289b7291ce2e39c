/*
 * Binds a ComplainActivity to its layout. editContent and btnConfirm are looked up by required id,
 * and the confirm button gets a debouncing listener that calls onViewClicked. unbind nulls the
 * fields and removes that listener from the view kept in confirmView.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  private View confirmView;

  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ComplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.btnConfirm = null;

    // The listener holds the activity, so removing it stops the button from referring to the
    // cleared target.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
