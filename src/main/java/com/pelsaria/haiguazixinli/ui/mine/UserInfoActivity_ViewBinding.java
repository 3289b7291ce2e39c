/*
 * Wires UserInfoActivity's bound fields and its onViewClicked handler to views inside the supplied
 * root, and undoes that wiring in unbind. The constructor looks up each required id, casts it to
 * the field's type and assigns it to the activity. The seven clickable views also get a debounced
 * listener that forwards to onViewClicked, and each is kept in this object so unbind can detach
 * it. unbind may run once: it clears target, then every bound field, then each listener.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsaria.haiguazixinli.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * These references to the clickable views are independent of the activity's fields, so listeners
   * can still be removed after those fields are nulled.
   */
  private View viewBtnSave;

  private View viewReIcon;

  private View viewLinNickName;

  private View viewLinSex;

  private View viewLinEducation;

  private View viewLinAge;

  private View viewLinAddress;

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent from source or the view is not the expected type; the
    // quoted description names the field in that error.
    target.ivIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // Clickable views are first found as plain Views and then cast, so one reference serves both
    // the typed field and the stored listener view.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.reIcon, "field 'reIcon' and method 'onViewClicked'");
    target.reIcon = butterknife.internal.Utils.castView(view, R.id.reIcon, "field 'reIcon'", RelativeLayout.class);
    viewReIcon = view;
    // The debouncing listener collapses taps that arrive in quick succession into a single
    // dispatch to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.linNickName, "field 'linNickName' and method 'onViewClicked'");
    target.linNickName = butterknife.internal.Utils.castView(view, R.id.linNickName, "field 'linNickName'", LinearLayout.class);
    viewLinNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSex = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.linSex, "field 'linSex' and method 'onViewClicked'");
    target.linSex = butterknife.internal.Utils.castView(view, R.id.linSex, "field 'linSex'", LinearLayout.class);
    viewLinSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBirthday = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.linAge, "field 'linAge' and method 'onViewClicked'");
    target.linAge = butterknife.internal.Utils.castView(view, R.id.linAge, "field 'linAge'", LinearLayout.class);
    viewLinAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEducation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvEducation, "field 'tvEducation'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.linEducation, "field 'linEducation' and method 'onViewClicked'");
    target.linEducation = butterknife.internal.Utils.castView(view, R.id.linEducation, "field 'linEducation'", LinearLayout.class);
    viewLinEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.linAddress, "field 'linAddress' and method 'onViewClicked'");
    target.linAddress = butterknife.internal.Utils.castView(view, R.id.linAddress, "field 'linAddress'", LinearLayout.class);
    viewLinAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Save is bound like the rows; its clicks also reach onViewClicked, which runs saveProfile.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = butterknife.internal.Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.reIcon = null;
    target.tvNickName = null;
    target.linNickName = null;
    target.tvSex = null;
    target.linSex = null;
    target.tvBirthday = null;
    target.linAge = null;
    target.tvEducation = null;
    target.linEducation = null;
    target.tvAddress = null;
    target.linAddress = null;
    target.btnSave = null;

    // Listeners are removed through the stored views so those views stop holding anonymous
    // listeners that reference the activity.
    viewReIcon.setOnClickListener(null);
    viewReIcon = null;
    viewLinNickName.setOnClickListener(null);
    viewLinNickName = null;
    viewLinSex.setOnClickListener(null);
    viewLinSex = null;
    viewLinAge.setOnClickListener(null);
    viewLinAge = null;
    viewLinEducation.setOnClickListener(null);
    viewLinEducation = null;
    viewLinAddress.setOnClickListener(null);
    viewLinAddress = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
