/*
 * Walks the launch path one screen at a time and logs each step through say(). It starts the
 * splash screen and grants its permission request. Each following screen is found with next(),
 * which reads the intent the previous screen started and builds it through AppTestCase.start, so
 * tearDown destroys every screen reached. A guide pager is handled only when the screen has one.
 * The run ends by waiting for the list to fill, giving the window a fixed size and printing the
 * selected tab and up to five row titles.
 */
package com.pelsaria.haiguazixinli;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsaria.haiguazixinli.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its user would: the stand-in server (AppTestCase), then SplashActivity under Robolectric,
 * "allow" on the permission request, the guide swiped to its end and tapped, and the main screen; prints what shows.
 * Not a test (surefire's default names skip it); run it with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestCase {

    private static void say(String line) {
        System.out.println("[app] " + line);
    }

    /**
     * Turns the last intent a screen started into a running screen by loading its component class
     * by name; a class that cannot be found fails the run with an AssertionError, and a screen
     * that started nothing makes the component lookup throw.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        say(from.getClass().getSimpleName() + " -> " + type.getSimpleName());
        return start(type, intent);
    }

    /**
     * Without a measured and laid out window the RecyclerView has no child views, so the row loop
     * below would print nothing; 720 by 1280 fixes how many rows exist as children.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    @Test
    public void run() {
        say("stand-in server at " + RuntimeEnvironment.getApplication().getString(R.string.base_url));
        final Activity splash = start(SplashActivity.class, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        say("SplashActivity asks for " + Arrays.toString(asked.requestedPermissions) + ": allow");
        // The permission is granted on the application first so later permission checks agree, and
        // only then is the callback delivered with every entry set to PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // The returned record is ignored; the call only takes it off the shadow's queue before the
        // next started screen is read.
        shadowOf(splash).getNextStartedActivityForResult();
        // Advances the main looper's clock by 800 ms, so work the splash posted with a delay up to
        // that long runs before its next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));

        Activity screen = next(splash);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // With no viewPager the screen reached is already the main one and the guide steps are
        // skipped.
        if (pager != null) {
            int last = pager.getAdapter().getCount() - 1;
            pager.setCurrentItem(last);
            shadowOf(Looper.getMainLooper()).idle();
            say("guide: " + pager.getAdapter().getCount() + " pages, swiped to page " + (last + 1) + ", tapped");
            // Every child of the pager is clicked because which child holds the last page is not
            // tracked.
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            screen = next(screen);
        }

        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The rows arrive from the server in real time; await polls the main looper until the
        // adapter exists and holds at least two items, and fails after 10 seconds.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
            }
        });
        layout(screen);
        say("screen: " + screen.getClass().getSimpleName());
        for (int id : new int[]{R.id.linHome, R.id.linMessage, R.id.linPourOut, R.id.linMine}) {
            ViewGroup tab = screen.findViewById(id);
            if (tab.isSelected()) {
                say("tab: " + ((TextView) tab.getChildAt(0)).getText());
            }
        }
        say("rows:");
        int row = 0;
        // At most five titles are printed; children without a tvTitle are skipped without being
        // counted, so the numbers count titled rows only.
        for (int i = 0; i < list.getChildCount() && row < 5; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null) {
                say("  " + (++row) + ". " + title.getText());
            }
        }
    }
}
