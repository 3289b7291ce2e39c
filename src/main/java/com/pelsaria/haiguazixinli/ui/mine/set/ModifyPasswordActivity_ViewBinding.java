/*
 * Connects ModifyPasswordActivity to its layout: the constructor fills the two input fields and
 * the confirm button, and routes button taps to onViewClicked, which starts the password change.
 * unbind clears the three fields and the button's listener, and throws if it is called a second
 * time.
 */
package com.pelsaria.haiguazixinli.ui.mine.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;

    private View viewBtnConfirm;

    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.editNewPwd, "field 'editNewPwd'", EditText.class);
        target.editConfirmPwd = Utils.findRequiredViewAsType(source, R.id.editConfirmPwd, "field 'editConfirmPwd'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        viewBtnConfirm = view;
        // The debouncing listener drops a tap that arrives before the previous one has finished
        // dispatching, which limits duplicate password requests from quick repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editNewPwd = null;
        target.editConfirmPwd = null;
        target.btnConfirm = null;

        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
