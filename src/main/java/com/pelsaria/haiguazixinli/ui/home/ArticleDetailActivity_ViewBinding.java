/*
 * Connects ArticleDetailActivity's web view, progress bar, title text, back icon and collection
 * text to a view tree, and routes taps on the back icon and the collection text to onViewClicked.
 * Each lookup throws if its id is missing or the view has the wrong type. unbind runs once: it
 * clears all five fields and detaches both listeners through the views it kept.
 */
package com.pelsaria.haiguazixinli.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  private View tvRightView;

  private View imgLeftView;

  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.web = Utils.findRequiredViewAsType(source, R.id.webView, "field 'web'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The collection text is looked up once as a raw view, so it can be both cast into the field
    // and given a listener. That view is also saved for unbind.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLeft, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // The back icon shares the same onViewClicked handler, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tvTitles, "field 'tvTitles'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // The first call clears target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.progressBar = null;
    target.tvRight = null;
    target.imgLeft = null;
    target.tvTitles = null;

    // Listeners are removed through the saved views, because the target's fields were nulled just
    // above.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}
