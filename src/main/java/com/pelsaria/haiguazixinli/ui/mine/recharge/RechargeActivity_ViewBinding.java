/*
 * Binds RechargeActivity's annotated fields to its layout views. Clicks on the record link, the
 * four amount presets and the recharge button go to onViewClicked along with the clicked view.
 * Each clickable view is also kept in its own field, so unbind can detach its listener after the
 * activity's fields are cleared. Every lookup is required, so a missing id or a view of the wrong
 * type fails when binding.
 */
package com.pelsaria.haiguazixinli.ui.mine.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * References to the six clickable views, kept only so unbind can clear their listeners.
     */
    private View tvRecordView;
    private View recharge20View;
    private View recharge60View;
    private View recharge100View;
    private View recharge200View;
    private View btnRechargeView;

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRecord, "field 'tvRecord' and method 'onViewClicked'");
        target.tvRecord = Utils.castView(view, R.id.tvRecord, "field 'tvRecord'", TextView.class);
        tvRecordView = view;
        // All six listeners pass the clicked view along so onViewClicked can switch on its id.
        // DebouncingOnClickListener drops clicks that arrive before its queued reset runs, so a
        // fast double tap on any of them is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge20, "field 'recharge20' and method 'onViewClicked'");
        // Presets are cast to Checkable, so any layout view that implements that interface can
        // serve as a preset.
        target.recharge20 = Utils.castView(view, R.id.recharge20, "field 'recharge20'", Checkable.class);
        recharge20View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge60, "field 'recharge60' and method 'onViewClicked'");
        target.recharge60 = Utils.castView(view, R.id.recharge60, "field 'recharge60'", Checkable.class);
        recharge60View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge100, "field 'recharge100' and method 'onViewClicked'");
        target.recharge100 = Utils.castView(view, R.id.recharge100, "field 'recharge100'", Checkable.class);
        recharge100View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge200, "field 'recharge200' and method 'onViewClicked'");
        target.recharge200 = Utils.castView(view, R.id.recharge200, "field 'recharge200'", Checkable.class);
        recharge200View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click method are looked up and cast in one step.
        target.editMoney = Utils.findRequiredViewAsType(source, R.id.editMoney, "field 'editMoney'", EditText.class);
        target.radioPayWeChat = Utils.findRequiredViewAsType(source, R.id.radioPayWeChat, "field 'radioPayWeChat'", RadioButton.class);
        target.radioPayAliPay = Utils.findRequiredViewAsType(source, R.id.radioPayAliPay, "field 'radioPayAliPay'", RadioButton.class);
        target.radioGroupPay = Utils.findRequiredViewAsType(source, R.id.radioGroupPay, "field 'radioGroupPay'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btnRecharge, "field 'btnRecharge' and method 'onViewClicked'");
        target.btnRecharge = Utils.castView(view, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
        btnRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind throws instead of working on fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBalance = null;
        target.tvRecord = null;
        target.recharge20 = null;
        target.recharge60 = null;
        target.recharge100 = null;
        target.recharge200 = null;
        target.editMoney = null;
        target.radioPayWeChat = null;
        target.radioPayAliPay = null;
        target.radioGroupPay = null;
        target.btnRecharge = null;

        // Listeners are removed through the kept view references, because the activity's fields
        // are already null at this point.
        tvRecordView.setOnClickListener(null);
        tvRecordView = null;
        recharge20View.setOnClickListener(null);
        recharge20View = null;
        recharge60View.setOnClickListener(null);
        recharge60View = null;
        recharge100View.setOnClickListener(null);
        recharge100View = null;
        recharge200View.setOnClickListener(null);
        recharge200View = null;
        btnRechargeView.setOnClickListener(null);
        btnRechargeView = null;
    }
}
