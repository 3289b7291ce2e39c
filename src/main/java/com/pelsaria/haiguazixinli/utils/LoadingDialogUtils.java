package com.pelsaria.haiguazixinli.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pelsaria.haiguazixinli.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One loading dialog per activity. Showing again while it is shown only updates its message,
 * dismissing when nothing is shown does nothing, and every call may come from any thread (the work
 * is posted to the activity's UI thread).
 */
public class LoadingDialogUtils {

    /** Only touched on the UI thread. Weak keys, so a finished activity does not stay in memory. */
    private static final Map<Activity, Dialog> dialogs = new WeakHashMap<>();

    public static void show(Activity activity) {
        showWithMessage(activity, R.string.base_loading);
    }

    public static void show(Activity activity, int resId) {
        showWithMessage(activity, resId);
    }

    /**
     * Aliases of show: every path ends in showWithMessage.
     */
    public static void showLoading(Activity activity) {
        showWithMessage(activity, R.string.base_loading);
    }

    public static void showLoading(Activity activity, int resId) {
        showWithMessage(activity, resId);
    }

    /** Shows the dialog with the message resId, or changes the message of the one shown. */
    public static void showWithMessage(final Activity activity, final int resId) {
        if (activity == null) {
            return;
        }
        // Everything in the runnable runs on the UI thread, which is why dialogs needs no lock.
        // From another thread it is queued, so the dialog appears later.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A closing screen gets no dialog: its window may be gone already.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // A dialog the user cancelled with back stays in the map and is shown again here,
                // not recreated.
                Dialog dialog = dialogs.get(activity);
                if (dialog == null) {
                    dialog = createDialog(activity);
                    dialogs.put(activity, dialog);
                }
                // The layout must contain tvLoadingMessage, or setText throws a
                // NullPointerException.
                TextView message = dialog.findViewById(R.id.tvLoadingMessage);
                message.setText(resId);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public static void dismiss(final Activity activity) {
        if (activity == null) {
            return;
        }
        // Unlike showWithMessage, this also runs for a finishing activity, so its dialog is still
        // closed and dropped from the map.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removed before dismissing, so the next show builds a new dialog even if dismiss
                // throws.
                Dialog dialog = dialogs.remove(activity);
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // the activity's window was already removed
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Aliases of dismiss.
     */
    public static void dismissLoading(Activity activity) {
        dismiss(activity);
    }

    public static void hideLoading(Activity activity) {
        dismiss(activity);
    }

    /** Back cancels it; a touch outside does not. */
    private static Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.BaseLoadingDialog);
        dialog.setContentView(R.layout.layout_loading);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
