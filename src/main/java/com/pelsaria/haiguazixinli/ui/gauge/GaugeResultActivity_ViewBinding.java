/*
 * Binds GaugeResultActivity's web view and progress bar fields from an inflated view through
 * ButterKnife, then clears them again on unbind so the activity no longer holds the views.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class GaugeResultActivity_ViewBinding implements Unbinder {
  private GaugeResultActivity target;

  public GaugeResultActivity_ViewBinding(GaugeResultActivity target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.webView, "field 'web'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GaugeResultActivity target = this.target;
    // A second unbind call fails fast, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.progressBar = null;
  }
}
