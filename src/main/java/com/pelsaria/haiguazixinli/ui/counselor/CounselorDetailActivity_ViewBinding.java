/*
 * Connects CounselorDetailActivity's view fields to the views under a root view by id, and routes
 * clicks on tvBack, linStar, linFollow, linMessage and btnAppointment to its onViewClicked. The
 * constructor finds and casts each view, failing at once when an id is absent or the view has the
 * wrong type, and keeps the five clickable views. unbind later clears the activity's fields and
 * those views' listeners, and may run only once.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.haiguazixinli.R;

/**
 * Implements Unbinder so the owner can release every binding made in the constructor through one
 * unbind call.
 */
public class CounselorDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this to detect a second call.
     */
    private CounselorDetailActivity target;

    /**
     * The five clickable views are kept here so unbind can detach their listeners after the
     * activity fields are cleared.
     */
    private View viewTvBack;
    private View viewLinStar;
    private View viewLinFollow;
    private View viewLinMessage;
    private View viewBtnAppointment;

    /**
     * source is the root view searched for every id; target receives the views and the click
     * callbacks.
     */
    public CounselorDetailActivity_ViewBinding(final CounselorDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent, and this
        // description goes into the message.
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
        // castView checks the found view against TextView and throws if it is another type.
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
        viewTvBack = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables them, so
        // a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check for views that get no
        // click listener.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvHospitalTitle = Utils.findRequiredViewAsType(source, R.id.tvHospitalTitle, "field 'tvHospitalTitle'", TextView.class);
        target.tvAlreadyCount = Utils.findRequiredViewAsType(source, R.id.tvAlreadyCount, "field 'tvAlreadyCount'", TextView.class);
        target.linAlready = Utils.findRequiredViewAsType(source, R.id.linAlready, "field 'linAlready'", LinearLayout.class);
        target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
        target.linFans = Utils.findRequiredViewAsType(source, R.id.linFans, "field 'linFans'", LinearLayout.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        // Same pattern as tvBack: the view is found, cast, remembered and given a click listener.
        view = Utils.findRequiredView(source, R.id.linStar, "field 'linStar' and method 'onViewClicked'");
        target.linStar = Utils.castView(view, R.id.linStar, "field 'linStar'", LinearLayout.class);
        viewLinStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPricePicture = Utils.findRequiredViewAsType(source, R.id.tvPricePicture, "field 'tvPricePicture'", TextView.class);
        target.tvPriceVoice = Utils.findRequiredViewAsType(source, R.id.tvPriceVoice, "field 'tvPriceVoice'", TextView.class);
        target.tvPriceVideo = Utils.findRequiredViewAsType(source, R.id.tvPriceVideo, "field 'tvPriceVideo'", TextView.class);
        target.tvPriceFace = Utils.findRequiredViewAsType(source, R.id.tvPriceFace, "field 'tvPriceFace'", TextView.class);
        target.tvJobTitle = Utils.findRequiredViewAsType(source, R.id.tvJobTitle, "field 'tvJobTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
        // A linFollow click reaches onViewClicked, which picks follow or unfollow from the
        // counselor's is_fans flag.
        view = Utils.findRequiredView(source, R.id.linFollow, "field 'linFollow' and method 'onViewClicked'");
        target.linFollow = Utils.castView(view, R.id.linFollow, "field 'linFollow'", LinearLayout.class);
        viewLinFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMessage, "field 'linMessage' and method 'onViewClicked'");
        target.linMessage = Utils.castView(view, R.id.linMessage, "field 'linMessage'", LinearLayout.class);
        viewLinMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btnAppointment is cast to Button, and any other view type under this id throws here.
        view = Utils.findRequiredView(source, R.id.btnAppointment, "field 'btnAppointment' and method 'onViewClicked'");
        target.btnAppointment = Utils.castView(view, R.id.btnAppointment, "field 'btnAppointment'", Button.class);
        viewBtnAppointment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the remaining steps can still reach
        // the activity.
        CounselorDetailActivity target = this.target;
        // A second unbind finds target null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity holds no views after unbinding.
        target.tvBack = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvHospitalTitle = null;
        target.tvAlreadyCount = null;
        target.linAlready = null;
        target.tvFansCount = null;
        target.linFans = null;
        target.ratingBar = null;
        target.linStar = null;
        target.tvPricePicture = null;
        target.tvPriceVoice = null;
        target.tvPriceVideo = null;
        target.tvPriceFace = null;
        target.tvJobTitle = null;
        target.recyclerView = null;
        target.tvIntroduce = null;
        target.tvFollow = null;
        target.linFollow = null;
        target.linMessage = null;
        target.btnAppointment = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the activity.
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewLinStar.setOnClickListener(null);
        viewLinStar = null;
        viewLinFollow.setOnClickListener(null);
        viewLinFollow = null;
        viewLinMessage.setOnClickListener(null);
        viewLinMessage = null;
        viewBtnAppointment.setOnClickListener(null);
        viewBtnAppointment = null;
    }
}
