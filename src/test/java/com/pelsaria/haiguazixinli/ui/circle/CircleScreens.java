/*
 * Shared helpers for the circle-screen tests. openCircle starts MainActivity, switches to tab 4
 * and returns the CircleFragment it finds, and it stores the activity in main for the later
 * helpers. The other helpers find a screen's RecyclerView adapter and wait until it holds a given
 * row count. They also fire item clicks straight through the adapter's listener, check which
 * activity was started next, move a ViewPager to a page, and press the positive button of the
 * latest MaterialDialog. circleLogin needs openCircle to have run first, because main stays null
 * until then.
 */
package com.pelsaria.haiguazixinli.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the circle screens' tests. */
abstract class CircleScreens extends AppTestCase {

    /**
     * Set only by openCircle. circleLogin reads it, so any test that calls circleLogin must call
     * openCircle first.
     */
    MainActivity main;

    CircleFragment openCircle() {
        main = start(MainActivity.class, null);
        main.showTab(4);
        idle();
        // Searches the fragments the activity's manager holds at this moment. The idle call above
        // lets the tab switch finish, so the tab's fragment is already attached when it is looked
        // for.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                return (CircleFragment) f;
            }
        }
        throw new AssertionError("no circle fragment");
    }

    void circleLogin(String user, String pwd, boolean agree) {
        type(main, R.id.editUserName, user);
        type(main, R.id.editPassword, pwd);
        ((CheckBox) main.findViewById(R.id.check)).setChecked(agree);
        click(main, R.id.btnLogin);
    }

    /**
     * Measures and lays out at a fixed exact size of 1080 by 4000 pixels. This gives a
     * RecyclerView under test a real height, so it creates and binds its visible rows.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static BaseQuickAdapter rows(View root) {
        return (BaseQuickAdapter) ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter();
    }

    static BaseQuickAdapter rows(Activity a) {
        return rows(a.getWindow().getDecorView());
    }

    /**
     * Waits until the data list holds exactly n items, then returns the same adapter so calls can
     * chain. A list that jumps past n never matches and the wait does not succeed.
     */
    static BaseQuickAdapter awaitRows(final BaseQuickAdapter a, final int n) {
        await(() -> a.getData().size() == n);
        return a;
    }

    /**
     * True only when the single item shown is the empty view. Any data row makes the count larger
     * than 1.
     */
    static boolean showsEmpty(BaseQuickAdapter a) {
        return a.getItemCount() == 1 && a.getItemViewType(0) == BaseQuickAdapter.EMPTY_VIEW;
    }

    static void tap(BaseQuickAdapter a, int position) {
        // Calls the item click listener directly with a null view, then idles so the work the
        // click posts runs before the caller checks the result.
        a.getOnItemClickListener().onItemClick(a, null, position);
        idle();
    }

    static Intent next(Activity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Takes the next started intent off the shadow's queue, so each call consumes one start. A
        // null intent or a different target class fails, and the message includes the intent.
        if (i == null || !type.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("started " + i + ", not " + type.getSimpleName());
        }
        return i;
    }

    static View page(FragmentActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.viewPager);
        vp.setCurrentItem(i);
        idle();
        // Sets the page and idles first, so the page's fragment is attached before its view is
        // read.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    static MaterialDialog dialog() {
        // Casts whatever dialog Robolectric saw most recently. The cast throws if that dialog is
        // not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm() {
        // Idles after the click so the work started by the positive button runs before the caller
        // continues.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }
}
