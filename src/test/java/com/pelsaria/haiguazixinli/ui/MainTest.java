/*
 * Tests of the main screen: switching the bottom tabs, swapping the home page for the circle page
 * and back, the unread badge, the reaction to IM disconnect codes and exiting with two presses of
 * back. `shown` finds the one visible fragment in the content frame, and `layout` forces a
 * fixed-size measure and layout pass so that clicks reach views that have real bounds. `imLogin`
 * logs into IM with a user's stored credentials. `dialogOf` picks the dialog that belongs to a
 * given activity, because IM listeners from earlier screens may also show dialogs.
 */
package com.pelsaria.haiguazixinli.ui;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.UserInfo;
import com.pelsaria.haiguazixinli.im.ui.ConversationListFragment;
import com.pelsaria.haiguazixinli.ui.circle.CircleFragment;
import com.pelsaria.haiguazixinli.ui.home.HomeFragment;
import com.pelsaria.haiguazixinli.ui.mine.MineFragment;
import com.pelsaria.haiguazixinli.ui.pourout.PourOutFragment;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestCase {

    /**
     * Fails if more than one fragment in R.id.frame is visible; returns null if none is visible.
     */
    static Fragment shown(MainActivity main) {
        Fragment only = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame && !f.isHidden()) {
                assertEquals(null, only);
                only = f;
            }
        }
        return only;
    }

    /**
     * Measures and lays out the window's decor view at exactly 480×800 pixels, so that views have
     * sizes before the tests that call this click them.
     */
    static void layout(MainActivity main) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * The callback ignores both success and failure, so a failed login surfaces only through later
     * assertions.
     */
    static void imLogin(UserInfo user) {
        EMClient.getInstance().login(user.getHx_username(), user.getHx_password(), new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
    }

    // IM listeners outlive a test's activity, so earlier tests' screens may answer too: pick this one's dialog
    static Dialog dialogOf(MainActivity main) {
        // Walks each shown dialog's context down through ContextWrapper base contexts until it
        // reaches `main` or a context that is not a wrapper. Returns the first dialog whose chain
        // reaches `main`, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c != main && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (c == main) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void switchesBottomTabs() {
        MainActivity main = start(MainActivity.class, null);
        assertTrue(shown(main) instanceof HomeFragment);
        click(main, R.id.linMessage);
        assertTrue(shown(main) instanceof ConversationListFragment);
        assertTrue(main.findViewById(R.id.linMessage).isSelected());
        click(main, R.id.linPourOut);
        assertTrue(shown(main) instanceof PourOutFragment);
        click(main, R.id.linMine);
        assertTrue(shown(main) instanceof MineFragment);
        click(main, R.id.linHome);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.linHome).isSelected());
        assertFalse(main.findViewById(R.id.linMine).isSelected());
    }

    @Test
    public void homeSwapsToCirclePageAndBack() {
        MainActivity main = start(MainActivity.class, null);
        layout(main);
        // The home page's btn07 swaps the frame to the circle page and relabels the home tab with
        // tab_group.
        click(main, R.id.btn07);
        assertTrue(shown(main) instanceof CircleFragment);
        assertEquals(main.getString(R.string.tab_group), ((TextView) main.findViewById(R.id.tvHome)).getText().toString());
        // Leaving the home tab and coming back keeps the circle page; only tvLoginBack returns to
        // the home page and restores the tab_home label.
        click(main, R.id.linMessage);
        click(main, R.id.linHome);
        assertTrue(shown(main) instanceof CircleFragment);
        click(main, R.id.tvLoginBack);
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(main.getString(R.string.tab_home), ((TextView) main.findViewById(R.id.tvHome)).getText().toString());
    }

    @Test
    public void circleAccountArrowReturnsHome() {
        // Signs in user 3, for whom the circle page shows its account view with the back arrow.
        loginAs(3);
        MainActivity main = start(MainActivity.class, null);
        layout(main);
        click(main, R.id.btn07);
        Fragment circle = shown(main);
        // A second layout pass gives the newly shown circle fragment's views bounds before its
        // arrow is clicked.
        layout(main);
        circle.getView().findViewById(R.id.imgLeft).performClick();
        // The switch back to home is posted to the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void unreadBadgeCountsArrivingMessages() {
        imLogin(loginAs(1));
        MainActivity main = start(MainActivity.class, null);
        TextView badge = main.findViewById(R.id.tvMsgTip);
        // With no unread messages the badge is INVISIBLE, not GONE. After two messages from one
        // sender it shows the total unread count, 2.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        for (int i = 0; i < 2; i++) {
            EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            m.setFrom("2");
            m.addBody(new com.hyphenate.chat.EMTextMessageBody("hi " + i));
            EMClient.getInstance().chatManager().deliverMessage(m);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void signedInElsewhereShowsDialogAndLogsOut() {
        imLogin(loginAs(1));
        build(MainActivity.class, null).setup().pause().stop().destroy(); // a screen recreated: its listener goes
        MainActivity main = start(MainActivity.class, null);
        // Disconnect code 206 triggers the signed-in-elsewhere handling; the next test shows that
        // code 2 does not. Exactly one dialog is expected, so the screen destroyed above must not
        // have answered.
        EMClient.getInstance().deliverDisconnect(206);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
        MaterialDialog dialog = (MaterialDialog) dialogOf(main);
        assertEquals("异地登陆", dialog.getTitleView().getText().toString());
        assertEquals("账户在另外一台设备登录", ShadowToast.getTextOfLatestToast());
        // Confirming the dialog finishes the main screen and marks the stored user as logged out.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertFalse(UserManager.getUser().getIsLogin());
    }

    @Test
    public void otherDisconnectCodesAreIgnored() {
        MainActivity main = start(MainActivity.class, null);
        EMClient.getInstance().deliverDisconnect(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, dialogOf(main));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = start(MainActivity.class, null);
        // The first press only shows a toast; a second press within the interval finishes the
        // screen.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressesFurtherApartThanIntervalOnlyToast() {
        MainActivity main = start(MainActivity.class, null);
        main.onBackPressed();
        // Moving the last press time back by a full interval makes the next press count as too
        // late, so it toasts again instead of exiting. It also restarts the window, so a third
        // press exits. The toast is reset so that the assertion sees the new toast.
        main.lastBackPressTime -= main.exitInterval;
        ShadowToast.reset();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
