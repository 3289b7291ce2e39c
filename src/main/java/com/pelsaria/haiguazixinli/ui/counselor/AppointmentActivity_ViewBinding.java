/*
 * Connects AppointmentActivity's annotated fields to the views in its layout and routes clicks on
 * eight views to onViewClicked. The constructor looks up each view by id, fails when a required
 * view is absent or of another type, and assigns it to the activity field. For each clickable view
 * it also keeps a reference in this object, so that unbind can remove the listener. unbind must
 * run at most once: it clears every view field on the activity, detaches the click listeners and
 * drops its own references, and a second call throws.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsaria.haiguazixinli.R;

/**
 * Holds the bound activity and the eight clickable views; boundActivity also marks whether unbind
 * has already run.
 */
public class AppointmentActivity_ViewBinding implements Unbinder {
    private AppointmentActivity boundActivity;
    private View messageView;
    private View minusView;
    private View addView;
    private View ageView;
    private View sexView;
    private View appointmentView;
    private View dateView;
    private View addressView;

    /**
     * Takes the activity and the root view searched for ids; each lookup names its field in the
     * description, so a failure reports which field was missing.
     */
    public AppointmentActivity_ViewBinding(AppointmentActivity target, View view) {
        boundActivity = target;
        target.ivIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvCounselorName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvCounselorName, "field 'tvCounselorName'", TextView.class);
        // Views with click handlers are found untyped first and cast separately. The reference is
        // then stored in the field, which this local shadows, because unbind needs it.
        View messageView = butterknife.internal.Utils.findRequiredView(view, R.id.tvMessage, "field 'tvMessage' and method 'onViewClicked'");
        target.tvMessage = butterknife.internal.Utils.castView(messageView, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        this.messageView = messageView;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, then forwards to onViewClicked.
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handlers are found and cast in one typed lookup.
        target.radioGroup = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        View minusView = butterknife.internal.Utils.findRequiredView(view, R.id.ivMinus, "field 'ivMinus' and method 'onViewClicked'");
        target.ivMinus = butterknife.internal.Utils.castView(minusView, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
        this.minusView = minusView;
        minusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editCount = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.editCount, "field 'editCount'", EditText.class);
        View addView = butterknife.internal.Utils.findRequiredView(view, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = butterknife.internal.Utils.castView(addView, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        this.addView = addView;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.editName, "field 'editName'", EditText.class);
        View ageView = butterknife.internal.Utils.findRequiredView(view, R.id.tvAge, "field 'tvAge' and method 'onViewClicked'");
        target.tvAge = butterknife.internal.Utils.castView(ageView, R.id.tvAge, "field 'tvAge'", TextView.class);
        this.ageView = ageView;
        ageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View sexView = butterknife.internal.Utils.findRequiredView(view, R.id.tvSex, "field 'tvSex' and method 'onViewClicked'");
        target.tvSex = butterknife.internal.Utils.castView(sexView, R.id.tvSex, "field 'tvSex'", TextView.class);
        this.sexView = sexView;
        sexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editDes = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.editDes, "field 'editDes'", EditText.class);
        target.tvDesCount = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvDesCount, "field 'tvDesCount'", TextView.class);
        target.tvPriceCount = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvPriceCount, "field 'tvPriceCount'", TextView.class);
        View appointmentView = butterknife.internal.Utils.findRequiredView(view, R.id.btnAppointment, "field 'btnAppointment' and method 'onViewClicked'");
        target.btnAppointment = butterknife.internal.Utils.castView(appointmentView, R.id.btnAppointment, "field 'btnAppointment'", Button.class);
        this.appointmentView = appointmentView;
        appointmentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four type buttons are bound so their labels can be set; the selection itself is read
        // through radioGroup's listener.
        target.radioPicture = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.radioPicture, "field 'radioPicture'", RadioButton.class);
        target.radioVoice = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.radioVoice, "field 'radioVoice'", RadioButton.class);
        target.radioVideo = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.radioVideo, "field 'radioVideo'", RadioButton.class);
        target.radioFace = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.radioFace, "field 'radioFace'", RadioButton.class);
        View dateView = butterknife.internal.Utils.findRequiredView(view, R.id.tvDate, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = butterknife.internal.Utils.castView(dateView, R.id.tvDate, "field 'tvDate'", TextView.class);
        this.dateView = dateView;
        dateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View addressView = butterknife.internal.Utils.findRequiredView(view, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = butterknife.internal.Utils.castView(addressView, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        this.addressView = addressView;
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linFace = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.linFace, "field 'linFace'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AppointmentActivity target = boundActivity;
        // boundActivity is nulled straight after this check, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        boundActivity = null;
        // Nulling the fields lets the views be released while the activity object lives on; after
        // this the activity must not touch them.
        target.ivIcon = null;
        target.tvCounselorName = null;
        target.tvMessage = null;
        target.radioGroup = null;
        target.ivMinus = null;
        target.editCount = null;
        target.ivAdd = null;
        target.editName = null;
        target.tvAge = null;
        target.tvSex = null;
        target.editDes = null;
        target.tvDesCount = null;
        target.tvPriceCount = null;
        target.btnAppointment = null;
        target.radioPicture = null;
        target.radioVoice = null;
        target.radioVideo = null;
        target.radioFace = null;
        target.tvDate = null;
        target.tvAddress = null;
        target.linFace = null;
        // Each listener is removed before its reference is dropped, so detached views stop calling
        // into the activity.
        messageView.setOnClickListener(null);
        messageView = null;
        minusView.setOnClickListener(null);
        minusView = null;
        addView.setOnClickListener(null);
        addView = null;
        ageView.setOnClickListener(null);
        ageView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        appointmentView.setOnClickListener(null);
        appointmentView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        addressView.setOnClickListener(null);
        addressView = null;
    }
}
