/*
 * Binds MineFragment's header views and sends taps on the header and each entry to onViewClicked
 * through one debounced listener per view. It keeps each clicked view so that unbind can detach
 * those listeners and clear the fragment's fields.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

/**
 * Binds MineFragment's header views and routes taps on the header and every entry to
 * onViewClicked.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.linHeader, R.id.tvOrder, R.id.tvGauge, R.id.tvDiagnosis,
      R.id.tvCollection, R.id.tvFollow, R.id.tvPourOut, R.id.tvRecharge, R.id.tvFeedback, R.id.tvSetting,
      R.id.tvAbout, R.id.tvRecommend, R.id.tvAboutUs, R.id.tvExpertJoin, R.id.tvOrgJoin};

  private MineFragment target;

  /**
   * Holds each click view at the same index as its id in CLICK_IDS, for unbind.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Throws if the inflated layout lacks one of the ids.
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // ButterKnife's debouncing drops further taps until the current one has been handled, so a
      // double tap opens one screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvNickName = null;
    target.tvBalance = null;
    for (int i = 0; i < clickViews.length; i++) {
      // The listener is removed first, so a tap after unbind cannot call onViewClicked on a
      // fragment whose view fields are now null.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
