/*
 * ButterKnife binding for GroupCreateActivity. It looks up the activity's seven views by id,
 * routes clicks on the icon and the submit button to onViewClicked, and on unbind nulls the fields
 * and removes both click listeners. Each lookup throws if a required view is missing from the
 * layout or has the wrong type.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class GroupCreateActivity_ViewBinding implements Unbinder {
  private GroupCreateActivity target;

  /**
   * The icon and submit views are kept separately so unbind can detach their listeners after the
   * activity fields are cleared.
   */
  private View viewIvIcon;

  private View viewBtnSubmit;

  public GroupCreateActivity_ViewBinding(final GroupCreateActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the id is searched only once.
    view = Utils.findRequiredView(source, R.id.ivIcon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    viewIvIcon = view;
    // The debouncing listener ignores further clicks on bound views until the main thread has
    // processed the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editNick = Utils.findRequiredViewAsType(source, R.id.editNick, "field 'editNick'", EditText.class);
    target.editDescribe = Utils.findRequiredViewAsType(source, R.id.editDescribe, "field 'editDescribe'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupCreateActivity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.editNick = null;
    target.editDescribe = null;
    target.tvCount = null;
    target.btnSubmit = null;
    target.checkBox = null;
    target.ivBg = null;

    // Removing the listeners drops their references to the activity, which the anonymous callbacks
    // capture.
    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
