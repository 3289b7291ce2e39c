// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2.RxPermissions): runtime permission
// requests as an RxJava 2 Observable. Own code, written from the app's caller (SplashActivity);
// only the members it uses. Permissions already granted answer at once; the others are asked for
// through a headless support fragment (FragmentActivity hosts, so ActivityCompat/Activity.requestPermissions
// is what runs) or a headless framework fragment (plain Activity hosts).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";
    static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One result for the whole set: true only when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                return requestNow(permissions);
            }
        });
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Observable<Boolean> requestNow(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one permission");
        }
        List<Observable<Boolean>> results = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        Requester requester = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(true));
                continue;
            }
            if (requester == null) {
                requester = requester();
            }
            PublishSubject<Boolean> subject = requester.pending().get(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                requester.pending().put(permission, subject);
                toAsk.add(permission);
            }
            results.add(subject);
        }
        if (!toAsk.isEmpty()) {
            requester.ask(toAsk.toArray(new String[0]));
        }
        return Observable.concat(results).all(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean granted) {
                return granted;
            }
        }).toObservable();
    }

    /** Finds or adds this activity's headless fragment. */
    private Requester requester() {
        if (activity instanceof FragmentActivity) {
            android.support.v4.app.FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            SupportRequestFragment fragment = (SupportRequestFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new SupportRequestFragment();
                manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            return fragment;
        }
        android.app.FragmentManager manager = activity.getFragmentManager();
        FrameworkRequestFragment fragment = (FrameworkRequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new FrameworkRequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    interface Requester {
        Map<String, PublishSubject<Boolean>> pending();

        void ask(String[] permissions);
    }

    /** Hands each answered permission to the subject waiting for it. */
    static void deliver(Map<String, PublishSubject<Boolean>> pending, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Boolean> subject = pending.remove(permissions[i]);
            if (subject != null) {
                subject.onNext(i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED);
                subject.onComplete();
            }
        }
    }

    public static class SupportRequestFragment extends android.support.v4.app.Fragment implements Requester {
        private final Map<String, PublishSubject<Boolean>> pending = new HashMap<>();

        public SupportRequestFragment() {
            setRetainInstance(true);
        }

        @Override
        public Map<String, PublishSubject<Boolean>> pending() {
            return pending;
        }

        @Override
        public void ask(String[] permissions) {
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE) {
                deliver(pending, permissions, grantResults);
            }
        }
    }

    public static class FrameworkRequestFragment extends android.app.Fragment implements Requester {
        private final Map<String, PublishSubject<Boolean>> pending = new HashMap<>();

        public FrameworkRequestFragment() {
            setRetainInstance(true);
        }

        @Override
        public Map<String, PublishSubject<Boolean>> pending() {
            return pending;
        }

        @Override
        public void ask(String[] permissions) {
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE) {
                deliver(pending, permissions, grantResults);
            }
        }
    }
}
