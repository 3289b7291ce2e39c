/*
 * Binds MyOrderPayActivity's annotated fields to the views in its layout and routes pay button
 * clicks to onViewClicked. ButterKnife.bind in initViews creates it, and unbind reverses every
 * assignment. Every lookup is required, so a missing id or a wrong view type fails when binding
 * rather than later.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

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

public class MyOrderPayActivity_ViewBinding implements Unbinder {
    private MyOrderPayActivity target;

    private View btnPayView;

    public MyOrderPayActivity_ViewBinding(final MyOrderPayActivity target, View source) {
        this.target = target;

        View view;
        target.radioPayWeChat = Utils.findRequiredViewAsType(source, R.id.radioPayWeChat, "field 'radioPayWeChat'", RadioButton.class);
        target.radioPayAliPay = Utils.findRequiredViewAsType(source, R.id.radioPayAliPay, "field 'radioPayAliPay'", RadioButton.class);
        // The pay button is kept in btnPayView so unbind can remove its listener after the
        // activity's field is cleared.
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
        btnPayView = view;
        // DebouncingOnClickListener drops clicks that arrive before its queued reset runs, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.radioPayBalance = Utils.findRequiredViewAsType(source, R.id.radioPayBalance, "field 'radioPayBalance'", RadioButton.class);
    }

    @Override
    public void unbind() {
        MyOrderPayActivity target = this.target;
        // A second unbind throws instead of working on fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
