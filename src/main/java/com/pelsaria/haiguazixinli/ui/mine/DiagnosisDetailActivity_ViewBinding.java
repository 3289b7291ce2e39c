/*
 * Binds DiagnosisDetailActivity's WebView and progress bar from its root view, failing at bind
 * time if either is missing or of another type, and nulls both on unbind.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class DiagnosisDetailActivity_ViewBinding implements Unbinder {
  private DiagnosisDetailActivity target;

  public DiagnosisDetailActivity_ViewBinding(DiagnosisDetailActivity target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.webView, "field 'web'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DiagnosisDetailActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.progressBar = null;
  }
}
