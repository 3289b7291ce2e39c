/*
 * Connects GaugeOrderPayActivity's seven view fields to the views inside the given source and
 * routes taps on the pay button to onViewClicked. Each id is looked up as a required view, so a
 * missing id or a wrong view type stops construction with an exception. unbind undoes this work:
 * it nulls the fields, removes the button's listener and clears target. After that, a further call
 * to unbind throws.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class GaugeOrderPayActivity_ViewBinding implements Unbinder {
    private GaugeOrderPayActivity target;

    private View btnPayView;

    public GaugeOrderPayActivity_ViewBinding(final GaugeOrderPayActivity target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.radioPayBalance = Utils.findRequiredViewAsType(source, R.id.radioPayBalance, "field 'radioPayBalance'",
                RadioButton.class);
        target.radioPayWeChat = Utils.findRequiredViewAsType(source, R.id.radioPayWeChat, "field 'radioPayWeChat'",
                RadioButton.class);
        target.radioPayAliPay = Utils.findRequiredViewAsType(source, R.id.radioPayAliPay, "field 'radioPayAliPay'",
                RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        // btnPay is both a field and a click target, so the view is found once, cast for the field
        // and kept in btnPayView for unbind.
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
        btnPayView = view;
        // The debouncing listener ignores taps that follow too closely, so a quick double tap
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GaugeOrderPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvMoney = null;
        target.radioPayBalance = null;
        target.radioPayWeChat = null;
        target.radioPayAliPay = null;
        target.radioGroup = null;
        target.btnPay = null;

        // The listener is removed through the kept view reference because target.btnPay has
        // already been set to null above.
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
