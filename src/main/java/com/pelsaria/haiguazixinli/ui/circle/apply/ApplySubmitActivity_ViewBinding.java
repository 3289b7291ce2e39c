/*
 * Connects ApplySubmitActivity's radio group, text field and submit button to their views in the
 * given root view, and routes button clicks to onViewClicked. unbind sets the fields to null,
 * detaches the click handler and throws if it is called a second time.
 */
package com.pelsaria.haiguazixinli.ui.circle.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class ApplySubmitActivity_ViewBinding implements Unbinder {
  private ApplySubmitActivity target;

  /**
   * The submit button is kept here so unbind can remove the listener set on it.
   */
  private View submitView;

  @UiThread
  public ApplySubmitActivity_ViewBinding(ApplySubmitActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    View view;
    // One lookup serves both the button field and the click binding, so the message names both.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // The debouncing listener ignores repeated taps in quick succession, then calls the activity's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ApplySubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.editContent = null;
    target.btnSubmit = null;

    // Detaches the click handler so the button no longer calls into the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
