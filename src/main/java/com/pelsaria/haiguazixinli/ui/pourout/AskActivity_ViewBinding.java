/*
 * Connects AskActivity's annotated fields to views found under the given root, and sends clicks on
 * the publish button to onViewClicked. unbind undoes all of this and may be called only once.
 */
package com.pelsaria.haiguazixinli.ui.pourout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class AskActivity_ViewBinding implements Unbinder {
    private AskActivity target;

    private View btcPublishView;

    public AskActivity_ViewBinding(final AskActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and the
        // message names the field.
        target.editTitle = Utils.findRequiredViewAsType(source, R.id.editTitle, "field 'editTitle'", EditText.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btcPublish, "field 'btcPublish' and method 'onViewClicked'");
        target.btcPublish = Utils.castView(view, R.id.btcPublish, "field 'btcPublish'", Button.class);
        // Keeps the raw view so unbind can still clear its listener after the target's field is
        // nulled.
        btcPublishView = view;
        // The debouncing listener drops a click that follows another before the main thread resets
        // it, so a double tap in one frame publishes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AskActivity target = this.target;
        // The target is nulled before the fields are cleared, so a second call hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTitle = null;
        target.editContent = null;
        target.tvCount = null;
        target.btcPublish = null;

        // The listener holds the activity, so it is removed to drop that reference.
        btcPublishView.setOnClickListener(null);
        btcPublishView = null;
    }
}
