package com.pelsaria.haiguazixinli.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to the system settings to grant permissions that were refused at run time.
 */
public class PermissionUtils {

    /**
     * Opens this app's details page in the system settings (where its permissions are switched
     * on). The caller's onActivityResult gets requestCode when the user comes back, and checks the
     * permissions again there.
     */
    public static void requestPermissions(Activity activity, int requestCode) {
        // The "package" scheme with this package name is what points the settings at this app's
        // own page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            // The result code from the settings screen says nothing about what the user changed,
            // so only requestCode matters to the caller.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // A system without the app details page: the general settings screen instead.
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
        }
    }
}
