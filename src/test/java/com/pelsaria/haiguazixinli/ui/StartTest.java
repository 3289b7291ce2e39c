/*
 * Tests the startup flow: the splash screen routes to the guide on a first run and to the main
 * screen later, once its runtime permissions are granted; the guide pager leads to the main
 * screen; refused permissions lead to a dialog, app settings and then a restart or an exit. PERMS
 * is the set of permissions that `grant` grants all at once. `afterSplash` advances virtual time
 * past the splash delay and returns the intent the splash started. `refused` drives a splash
 * through a denied permission request up to the point where its dialog is shown.
 */
package com.pelsaria.haiguazixinli.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.utils.PrefsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
    }

    private static Intent afterSplash(Activity splash) {
        // Advances the main looper by 800 ms of virtual time so the splash's delayed navigation
        // runs, then expects the splash to be finishing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void grantedFirstRunOpensGuide() {
        grant();
        Intent next = afterSplash(start(SplashActivity.class, null));
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guideSwipedToEndThenTappedOpensMainOnce() {
        GuideActivity guide = start(GuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // The guide has three pages. It jumps to the last page without animation and taps the
        // pager's last child, which should open the main screen once and store isFirstInstall as
        // false.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefsStore.getInstance().getBoolean("isFirstInstall", true));
    }

    @Test
    public void laterRunGoesStraightToMain() {
        grant();
        // Storing isFirstInstall as false makes the splash skip the guide.
        PrefsStore.getInstance().putBoolean("isFirstInstall", false);
        Intent next = afterSplash(start(SplashActivity.class, null));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static SplashActivity refused() {
        // Only location is granted, so storage and phone state stay missing. Every requested
        // permission is then reported as denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = start(SplashActivity.class, null);
        ShadowActivity.PermissionsRequest req = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        // Consumes any launch-for-result that is already queued, so that later reads see only
        // launches made after the denial.
        shadowOf(splash).getNextStartedActivityForResult();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void refusedShowsDialogThenSettingsAndBackRestartsSplash() {
        SplashActivity splash = refused();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog names only the missing storage and phone permissions, joined by "、"; location
        // is absent because it was granted.
        assertEquals(splash.getString(R.string.permission_need,
                splash.getString(R.string.permission_storage) + "、" + splash.getString(R.string.permission_phone)),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Permissions are granted before returning from settings. With RESULT_OK the splash
        // finishes and starts a new splash to re-check them.
        grant();
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(splash.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedThenCancelOrStillMissingEndsApp() {
        SplashActivity splash = refused();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        splash = refused();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returning from settings with RESULT_CANCELED and the permissions still missing also
        // finishes the splash.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
        // Every intent started afterwards must have no component, so no activity of the app is
        // launched after the refusal.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
    }
}
