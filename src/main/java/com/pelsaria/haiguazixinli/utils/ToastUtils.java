package com.pelsaria.haiguazixinli.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelsaria.haiguazixinli.base.BaseApplication;

/**
 * Short toasts on the application context. One Toast is reused, so a new message replaces the one
 * on screen instead of queueing behind it. Callable from any thread.
 */
public class ToastUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void showToast(int resId) {
        showToast(BaseApplication.getContext().getString(resId));
    }

    /** An empty or null message (e.g. an exception without one) shows nothing. */
    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Toasts are shown from the main looper, so a caller on a background thread needs no
        // looper of its own.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(message);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
        }
    }

    private static void show(String message) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT);
        } else {
            // Reusing the one Toast means a quick series of messages shows only the latest.
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
