/*
 * Attaches a LoginByAccountFragment to its inflated layout and detaches it again. The constructor
 * looks up six required views by id, casts each one and stores it in the fragment's fields. It
 * also gives three of those views debounced click listeners that call the fragment's handlers.
 * Those three views are kept here so unbind can remove their listeners after the fragment's fields
 * have been cleared.
 */
package com.pelsaria.haiguazixinli.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class LoginByAccountFragment_ViewBinding implements Unbinder {
  private LoginByAccountFragment target;

  private View tvForgetPwdView;
  private View btnFinishView;
  private View tvProvisionView;

  /**
   * Each lookup fails if source lacks the id or the view has another type, so the layout must
   * contain all six views.
   */
  public LoginByAccountFragment_ViewBinding(final LoginByAccountFragment target, View source) {
    this.target = target;

    target.editAccount = Utils.findRequiredViewAsType(source, R.id.editAccount, "field 'editAccount'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.editPwd, "field 'editPwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    // The forget-password link and the finish button both pass the clicked view, so one fragment
    // handler can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvProvision, "field 'tvProvision' and method 'onViewClicked'");
    target.tvProvision = Utils.castView(view, R.id.tvProvision, "field 'tvProvision'", TextView.class);
    tvProvisionView = view;
    // The provision link calls the no-argument onViewClicked overload instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginByAccountFragment target = this.target;
    // this.target doubles as the bound flag: null means unbind already ran, so a second call
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAccount = null;
    target.editPwd = null;
    target.tvForgetPwd = null;
    target.btnFinish = null;
    target.check = null;
    target.tvProvision = null;

    // The listeners are removed through the kept views, because the fragment fields that pointed
    // at them were set to null just above.
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    tvProvisionView.setOnClickListener(null);
    tvProvisionView = null;
  }
}
