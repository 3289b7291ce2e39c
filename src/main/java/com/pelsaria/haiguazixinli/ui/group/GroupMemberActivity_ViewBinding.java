/*
 * Wires GroupMemberActivity's fields to the views in its layout and routes taps to its click
 * handler. The constructor looks up each id in the source view and fails at once if a required
 * view is missing or has the wrong type; unbind later undoes all of it. Each view with a click
 * handler is also kept in its own field, so unbind can detach its listener.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private GroupMemberActivity target;

  private View linMuteClick;
  private View btnChatClick;
  private View btnRemoveClick;

  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
    target.reBg = Utils.findRequiredViewAsType(source, R.id.reBg, "field 'reBg'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.switchMute = Utils.findRequiredViewAsType(source, R.id.switchMute, "field 'switchMute'", SwitchCompat.class);
    target.linDate = Utils.findRequiredViewAsType(source, R.id.linDate, "field 'linDate'", LinearLayout.class);
    // The view found here serves both the field and the listener. Taps on the mute row, chat
    // button and remove button all go to the single onViewClicked, where the view id selects the
    // action.
    view = Utils.findRequiredView(source, R.id.linMute, "field 'linMute' and method 'onViewClicked'");
    target.linMute = Utils.castView(view, R.id.linMute, "field 'linMute'", LinearLayout.class);
    linMuteClick = view;
    // DebouncingOnClickListener ignores further taps until the main thread has reset it, so a fast
    // double tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChat, "field 'btnChat' and method 'onViewClicked'");
    target.btnChat = Utils.castView(view, R.id.btnChat, "field 'btnChat'", Button.class);
    btnChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRemove, "field 'btnRemove' and method 'onViewClicked'");
    target.btnRemove = Utils.castView(view, R.id.btnRemove, "field 'btnRemove'", Button.class);
    btnRemoveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Clears target first so a repeat call throws. It then nulls each bound field and removes the
   * three listeners, so the views no longer reach the activity.
   */
  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvSign = null;
    target.reBg = null;
    target.tvDate = null;
    target.switchMute = null;
    target.linDate = null;
    target.linMute = null;
    target.btnChat = null;
    target.btnRemove = null;
    target.toolbar = null;

    linMuteClick.setOnClickListener(null);
    linMuteClick = null;
    btnChatClick.setOnClickListener(null);
    btnChatClick = null;
    btnRemoveClick.setOnClickListener(null);
    btnRemoveClick = null;
  }
}
