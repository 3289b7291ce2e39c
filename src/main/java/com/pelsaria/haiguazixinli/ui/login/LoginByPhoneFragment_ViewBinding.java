/*
 * Attaches a LoginByPhoneFragment to its inflated layout and detaches it again. The constructor
 * finds six required views by id, casts them into the fragment's fields and gives three of them
 * debounced click listeners that call the fragment's handlers. The three clickable views are also
 * held here, so unbind can remove their listeners after clearing the fragment's fields.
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

public class LoginByPhoneFragment_ViewBinding implements Unbinder {
  private LoginByPhoneFragment target;

  private View tvGetCodeView;
  private View btnFinishView;
  private View tvProvisionView;

  /**
   * Each lookup fails if source lacks the id or the view has another type, so the phone layout
   * must contain all six views.
   */
  public LoginByPhoneFragment_ViewBinding(final LoginByPhoneFragment target, View source) {
    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // get-code and finish pass the clicked view, so the fragment's single handler can switch on
    // its id.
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
    // The provision link goes to the no-argument overload, which opens the help screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginByPhoneFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.tvGetCode = null;
    target.btnFinish = null;
    target.check = null;
    target.tvProvision = null;

    // The kept view references are the only remaining path to these listeners once the fragment
    // fields have been cleared.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    tvProvisionView.setOnClickListener(null);
    tvProvisionView = null;
  }
}
