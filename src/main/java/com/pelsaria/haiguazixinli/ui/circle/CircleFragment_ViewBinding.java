/*
 * Binds CircleFragment's annotated fields to views found under a root view, and routes clicks on
 * the login button, back text and provision text to onViewClicked. unbind reverses this, clearing
 * the fields and the listeners.
 */
package com.pelsaria.haiguazixinli.ui.circle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  /**
   * Kept separately so that unbind can still detach the click listeners after it has nulled the
   * target's fields.
   */
  private View btnLoginView;
  private View tvLoginBackView;
  private View tvProvisionView;

  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the text names the field in
    // that error.
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // Clicks go through a debouncing listener, which filters repeated clicks that arrive in quick
    // succession before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layoutLogin, "field 'layoutLogin'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLoginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tvLoginBack, "field 'tvLoginBack'", TextView.class);
    tvLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvProvision, "field 'tvProvision' and method 'onViewClicked'");
    target.tvProvision = Utils.castView(view, R.id.tvProvision, "field 'tvProvision'", TextView.class);
    tvProvisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUserName = null;
    target.editPassword = null;
    target.btnLogin = null;
    target.layoutLogin = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.layoutMain = null;
    target.tvLoginBack = null;
    target.check = null;
    target.tvProvision = null;

    // Removing the listeners stops the views keeping a reference to the fragment through the
    // anonymous classes.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    tvProvisionView.setOnClickListener(null);
    tvProvisionView = null;
  }
}
