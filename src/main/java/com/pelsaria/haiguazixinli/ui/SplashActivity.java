/*
 * Shows the launch screen, asks for storage, fine location and phone-state permissions, and then
 * moves on to either the guide or the main screen. When every permission is granted, the move
 * waits until at least 800 ms have passed since onCreate. If any permission is refused, a dialog
 * names the missing ones and offers a settings request with code 1. onActivityResult handles code
 * 1 by closing the screen unless all three permissions are now granted, and in that case restarts
 * this activity to run the checks again.
 */
package com.pelsaria.haiguazixinli.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.utils.PermissionUtils;
import com.pelsaria.haiguazixinli.utils.PrefsStore;

import io.reactivex.functions.Consumer;

public class SplashActivity extends BaseActivity {

    /**
     * Created in onCreate before any callback or onActivityResult reads it through isGranted.
     */
    private com.tbruyelle.rxpermissions2.RxPermissions permissions;
    /**
     * Created on the main thread, so delayed tasks posted to it run there as well.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken before the permission request so that the time the user spends in the system
        // prompt counts toward the minimum display time.
        final long startTime = System.currentTimeMillis();

        permissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
        // The request emits a single Boolean, true only when all three permissions are granted,
        // and that value is handed to onPermissionResult.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) throws Exception {
                        if (granted) {
                            // keep the splash screen visible for at least 800 ms
                            long totalTime = System.currentTimeMillis() - startTime;
                            // If 300 ms have passed, goNext is posted after 500 ms. A negative
                            // elapsed time, which happens if the clock moves backwards, or one of
                            // 800 ms or more calls goNext at once.
                            if (totalTime >= 0 && totalTime < 800) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        goNext();
                                    }
                                }, 800 - totalTime);
                            } else {
                                goNext();
                            }
                        } else {
                            // Builds a list of the refused permissions' names, each one followed
                            // by the "、" separator.
                            StringBuilder sb = new StringBuilder();
                            if (!permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                sb.append(getString(R.string.permission_storage)).append("、");
                            }
                            if (!permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                sb.append(getString(R.string.permission_location)).append("、");
                            }
                            if (!permissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                                sb.append(getString(R.string.permission_phone)).append("、");
                            }
                            // Drops the separator after the last name. With storage and phone
                            // refused, the text becomes "storage、phone".
                            sb.delete(sb.length() - 1, sb.length());
                            showPermissionDialog(getString(R.string.permission_need, sb.toString()));
                        }
                    }
                });
    }

    private void goNext() {
        // A missing key counts as a first install, so the guide is shown.
        if (PrefsStore.getInstance().getBoolean("isFirstInstall", true)) {
            startActivity(new Intent(activity, GuideActivity.class));
        } else {
            startActivity(new Intent(activity, MainActivity.class));
        }
        // Finishing removes the launch screen from the back stack, so Back does not return to it.
        finish();
    }

    private void showPermissionDialog(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 1 is the value onActivityResult checks for.
                        PermissionUtils.requestPermissions(SplashActivity.this, 1);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permissions are checked in a fixed order, and the first one still refused closes the
        // screen.
        if (requestCode == 1) {
            if (!permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                finish();
            } else if (!permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                finish();
            } else if (!permissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                finish();
            } else {
                // A fresh instance of this activity repeats the request and the 800 ms timing. It
                // only moves on once the request itself reports that all permissions are granted.
                startActivity(new Intent(activity, SplashActivity.class));
                finish();
            }
        }
    }
}
