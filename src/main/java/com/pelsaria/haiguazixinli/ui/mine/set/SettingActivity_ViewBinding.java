/*
 * Connects SettingActivity to its layout. The constructor stores seven views in the activity's
 * fields, and for six of them (all except tvCache) it installs a debouncing listener that passes
 * the tapped view to onViewClicked, where the id decides the action. A reference to each clickable
 * view is kept here so unbind can detach the listeners after it has nulled the activity's fields.
 * unbind can run only once per binding.
 */
package com.pelsaria.haiguazixinli.ui.mine.set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * One reference per clickable view; these stay set after the activity's fields are nulled,
     * until unbind detaches their listeners.
     */
    private View viewTvPwd;
    private View viewTvPhone;
    private View viewTvHelp;
    private View viewLinCache;
    private View viewBtnLogout;
    private View viewTvFeedback;

    /**
     * The local view is reused for each lookup; its value is copied into a field before the next
     * lookup overwrites it.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // findRequiredView throws, with a message naming the field and method, if source lacks the
        // id, so a layout mismatch fails at bind time.
        View view = Utils.findRequiredView(source, R.id.tvPwd, "field 'tvPwd' and method 'onViewClicked'");
        target.tvPwd = Utils.castView(view, R.id.tvPwd, "field 'tvPwd'", TextView.class);
        viewTvPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v, rather than calling a separate method for each view, lets one
                // onViewClicked serve all six views by checking the id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'onViewClicked'");
        target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        viewTvPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHelp, "field 'tvHelp' and method 'onViewClicked'");
        target.tvHelp = Utils.castView(view, R.id.tvHelp, "field 'tvHelp'", TextView.class);
        viewTvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvCache is display only, so it is looked up and typed in one step and gets no listener
        // or stored reference.
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linCache, "field 'linCache' and method 'onViewClicked'");
        target.linCache = Utils.castView(view, R.id.linCache, "field 'linCache'", LinearLayout.class);
        viewLinCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'onViewClicked'");
        target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", Button.class);
        viewBtnLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFeedback, "field 'tvFeedback' and method 'onViewClicked'");
        target.tvFeedback = Utils.castView(view, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
        viewTvFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Copying target to a local and nulling the field first makes a second unbind throw
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPwd = null;
        target.tvPhone = null;
        target.tvHelp = null;
        target.tvCache = null;
        target.linCache = null;
        target.btnLogout = null;
        target.tvFeedback = null;

        // Setting each listener to null releases the anonymous listeners, each of which holds the
        // activity, so the views no longer keep it reachable.
        viewTvPwd.setOnClickListener(null);
        viewTvPwd = null;
        viewTvPhone.setOnClickListener(null);
        viewTvPhone = null;
        viewTvHelp.setOnClickListener(null);
        viewTvHelp = null;
        viewLinCache.setOnClickListener(null);
        viewLinCache = null;
        viewBtnLogout.setOnClickListener(null);
        viewBtnLogout = null;
        viewTvFeedback.setOnClickListener(null);
        viewTvFeedback = null;
    }
}
