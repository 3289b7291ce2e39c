/*
 * Binds a DiagnosisResultActivity to its layout by looking up the required WebView and ProgressBar
 * by id into the web and progressBar fields. unbind clears them and throws if it is called a
 * second time.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class DiagnosisResultActivity_ViewBinding implements Unbinder {
  private DiagnosisResultActivity target;

  public DiagnosisResultActivity_ViewBinding(DiagnosisResultActivity target, View source) {
    this.target = target;

    // The layout id webView maps to the field named web.
    target.web = Utils.findRequiredViewAsType(source, R.id.webView, "field 'web'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DiagnosisResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.progressBar = null;
  }
}
