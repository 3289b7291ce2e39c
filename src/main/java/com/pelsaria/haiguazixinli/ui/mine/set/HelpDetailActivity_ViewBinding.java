/*
 * Connects HelpDetailActivity to its inflated layout: the constructor looks up five views by id,
 * stores each one in the activity's field, and makes taps on the left image call the activity's
 * onViewClicked. unbind undoes this by clearing the fields and the image's listener, and it can
 * run only once per binding.
 */
package com.pelsaria.haiguazixinli.ui.mine.set;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class HelpDetailActivity_ViewBinding implements Unbinder {
    private HelpDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener, because unbind nulls the activity's
     * imgLeft field before it does so.
     */
    private View viewImgLeft;

    public HelpDetailActivity_ViewBinding(final HelpDetailActivity target, View source) {
        this.target = target;

        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        // A required lookup throws an exception naming the field if source lacks the id, so a
        // layout mismatch fails here rather than as a null later on.
        View view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
        viewImgLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tvTitles, "field 'tvTitles'", TextView.class);
        target.web = Utils.findRequiredViewAsType(source, R.id.webView, "field 'web'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        HelpDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDetail = null;
        target.imgLeft = null;
        target.tvTitles = null;
        target.web = null;
        target.progressBar = null;

        viewImgLeft.setOnClickListener(null);
        viewImgLeft = null;
    }
}
