/*
 * Fills the activity's seven view fields from the source view by id and sends btnPay clicks to
 * onViewClicked. unbind reverses both and may run only once.
 */
package com.pelsaria.haiguazixinli.ui.mine.gauge;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class MyGaugeOrderPayActivity_ViewBinding implements Unbinder {
  private MyGaugeOrderPayActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View buttonView;

  public MyGaugeOrderPayActivity_ViewBinding(final MyGaugeOrderPayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.radioPayBalance = Utils.findRequiredViewAsType(source, R.id.radioPayBalance, "field 'radioPayBalance'", RadioButton.class);
    target.radioPayWeChat = Utils.findRequiredViewAsType(source, R.id.radioPayWeChat, "field 'radioPayWeChat'", RadioButton.class);
    target.radioPayAliPay = Utils.findRequiredViewAsType(source, R.id.radioPayAliPay, "field 'radioPayAliPay'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // btnPay is looked up once as a plain View, which then serves both as the field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    buttonView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so one quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyGaugeOrderPayActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMoney = null;
    target.radioPayBalance = null;
    target.radioPayWeChat = null;
    target.radioPayAliPay = null;
    target.radioGroup = null;
    target.btnPay = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
