/*
 * Binds OrderPayActivity's radio buttons, radio group, labels and pay button to its fields, and
 * routes pay-button clicks to onViewClicked(). unbind clears those fields and removes the click
 * listener. Every lookup goes through findRequiredViewAsType or castView, so a missing id or a
 * wrong view type throws during construction. Only the pay button gets a listener, and a second
 * unbind throws.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
    private OrderPayActivity target;
    /**
     * The pay button is kept only so unbind can remove its listener.
     */
    private View btnPayView;

    public OrderPayActivity_ViewBinding(OrderPayActivity target, View view) {
        this.target = target;
        target.radioPayWeChat = Utils.findRequiredViewAsType(view, R.id.radioPayWeChat, "field 'radioPayWeChat'", RadioButton.class);
        target.radioPayAliPay = Utils.findRequiredViewAsType(view, R.id.radioPayAliPay, "field 'radioPayAliPay'", RadioButton.class);
        View btnView = Utils.findRequiredView(view, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(btnView, R.id.btnPay, "field 'btnPay'", Button.class);
        btnPayView = btnView;
        // The debouncing listener drops a click that arrives before the previous one has been
        // released on the main thread, which keeps a double tap from calling onViewClicked twice.
        btnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(view, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(view, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(view, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(view, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.radioPayBalance = Utils.findRequiredViewAsType(view, R.id.radioPayBalance, "field 'radioPayBalance'", RadioButton.class);
    }

    @Override
    public void unbind() {
        OrderPayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind throw instead of clearing the fields twice.
        this.target = null;
        target.radioPayWeChat = null;
        target.radioPayAliPay = null;
        target.btnPay = null;
        target.radioGroup = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvType = null;
        target.tvNum = null;
        target.tvMoney = null;
        target.radioPayBalance = null;
        // Removing the listener drops the handler, which captures target.
        this.btnPayView.setOnClickListener(null);
        this.btnPayView = null;
    }
}
