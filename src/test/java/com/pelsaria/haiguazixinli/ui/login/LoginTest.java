/*
 * Tests for LoginActivity's two pages: phone plus SMS code (page 0) and account plus password
 * (page 1). They run against the fake server's users and smsCodes, plus the pour-out flow that
 * sends guests to login. page() builds one LoginActivity on first use and keeps it in `activity`
 * and `controller`, so every helper in a test works on the same screen. A successful login must
 * finish the screen, store the server row's token, set the IM current user and show the success
 * toast. After a pause, circles must also reach the local database. Failed attempts must leave the
 * token and IM user null and keep the screen open.
 */
package com.pelsaria.haiguazixinli.ui.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.chat.EMClient;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.ui.MainActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.HelpDetailActivity;
import com.pelsaria.haiguazixinli.ui.pourout.AskActivity;
import com.pelsaria.haiguazixinli.ui.pourout.AskDetailActivity;
import com.pelsaria.haiguazixinli.ui.pourout.PourOutFragment;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    /**
     * This number belongs to user 2: logins with it are checked against user 2, and the password
     * reset changes user 2's row.
     */
    private static final String MOBILE = "13800000001";

    private LoginActivity activity;
    private org.robolectric.android.controller.ActivityController<LoginActivity> controller;

    /**
     * Builds and sets up the activity only on the first call; later calls reuse it. A test that
     * assigns `activity` itself, as the pour-out test does, makes this use that screen instead.
     */
    private View page(int index) {
        if (activity == null) {
            controller = build(LoginActivity.class, null).setup();
            activity = controller.get();
        }
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
        // Idling the main looper lets posted work such as toasts and enabled-state changes happen
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the code the fake server recorded for MOBILE once the send toast has appeared.
     */
    private String requestCode(View page) {
        type(page, R.id.editPhone, MOBILE);
        tap(page, R.id.tvGetCode);
        awaitToast("验证码已发送");
        return server.smsCodes.get(MOBILE);
    }

    private void awaitFinished() {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** The finished login screen goes to the background, as the system takes it; the circles still arrive. */
    private void awaitCirclesSavedAfterPause() {
        controller.pause();
        await(() -> com.pelsaria.haiguazixinli.base.BaseApplication.getInstance().getDaoSession().getCircleDao().count() > 0);
    }

    /**
     * hx is the expected IM user name, such as "hxu2" for user 2, and the token must equal the one
     * in that user's server row.
     */
    private void assertLoggedIn(int userId, String hx) {
        assertTrue(UserManager.getUser().getIsLogin());
        assertEquals(server.byId("users", String.valueOf(userId)).get("token").getAsString(), UserManager.getToken());
        assertEquals(hx, EMClient.getInstance().getCurrentUser());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    private void assertNotLoggedIn() {
        assertNull(UserManager.getToken());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(activity.isFinishing());
    }

    private void loginByPassword(String mobile, String password) {
        View p = page(1);
        type(p, R.id.editAccount, mobile);
        type(p, R.id.editPwd, password);
        ((CheckBox) p.findViewById(R.id.check)).setChecked(true);
        // The agreement box is ticked first, because submitting without it is refused (see
        // phoneAndCodeChecks).
        tap(p, R.id.btnFinish);
    }

    @Test
    public void requestsSmsCodeAndCountsDown() {
        View p = page(0);
        TextView getCode = p.findViewById(R.id.tvGetCode);
        // The code has 6 digits. After sending, the button is disabled and shows the countdown
        // text.
        assertEquals(6, requestCode(p).length());
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
    }

    @Test
    public void logsInWithPhoneAndCode() {
        View p = page(0);
        type(p, R.id.editCode, requestCode(p));
        ((CheckBox) p.findViewById(R.id.check)).setChecked(true);
        // The finish button enables only with a full-length number and a 6-digit code. A 7-digit
        // number or a 5-digit code keeps it disabled, as phoneAndCodeChecks shows.
        assertTrue(p.findViewById(R.id.btnFinish).isEnabled());
        tap(p, R.id.btnFinish);
        awaitFinished();
        assertLoggedIn(2, "hxu2");
        awaitCirclesSavedAfterPause();
    }

    @Test
    public void opensUserAgreement() {
        tap(page(0), R.id.tvProvision);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The agreement link opens the help page with type 10.
        assertEquals(10, next.getIntExtra("type", 0));
        HelpDetailActivity help = start(HelpDetailActivity.class, next);
        assertEquals("用户协议", ((TextView) help.findViewById(R.id.tvTitles)).getText().toString());
    }

    @Test
    public void logsInWithPassword() {
        loginByPassword("13800000000", "123456");
        awaitFinished();
        assertLoggedIn(1, "hxu1");
        awaitCirclesSavedAfterPause();
    }

    @Test
    public void resetsForgottenPasswordBySms() {
        View p = page(1);
        type(p, R.id.editAccount, MOBILE);
        tap(p, R.id.tvForgetPwd);
        awaitToast("验证码已发送");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The reset dialog takes the SMS code as its input. Confirming it replaces user 2's
        // password on the server.
        dialog.getInputEditText().setText(server.smsCodes.get(MOBILE));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("密码已重置，请留意短信通知");
        String password = server.byId("users", "2").get("password").getAsString();
        // The new password is read back from the server row and must differ from the old one, and
        // then it must log in.
        assertFalse("123456".equals(password));
        loginByPassword(MOBILE, password);
        awaitFinished();
        assertLoggedIn(2, "hxu2");
    }

    @Test
    public void sentToLoginFromPourOutAndBack() {
        MainActivity main = start(MainActivity.class, null);
        // Tab 2 is the pour-out tab. As a guest, both tapping a talk and tapping tvRight lead to
        // the login screen.
        main.showTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View pourOut = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            pourOut = f instanceof PourOutFragment ? f.getView() : pourOut;
        }
        final BaseQuickAdapter talks = (BaseQuickAdapter) ((RecyclerView) pourOut.findViewById(R.id.recyclerView)).getAdapter();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return talks.getData().size() > 0;
            }
        });
        talks.getOnItemClickListener().onItemClick(talks, null, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(pourOut, R.id.tvRight);
        // The login screen started from tvRight becomes `activity`, so loginByPassword's page()
        // works on it instead of building another.
        activity = start(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        loginByPassword("13800000000", "123456");
        awaitFinished();
        // Once logged in, the same taps open the ask screen for a result and the talk's detail.
        tap(pourOut, R.id.tvRight);
        assertEquals(AskActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        talks.getOnItemClickListener().onItemClick(talks, null, 0);
        assertEquals(AskDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneAndCodeChecks() {
        View p = page(0);
        // The checks run in order: no phone number, a short number (which also disables both
        // buttons, though a tap still toasts), a short code, an empty code, and an unticked
        // agreement. The forgot-password check on page 1 comes last.
        tap(p, R.id.tvGetCode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(p, R.id.editPhone, "1380000");
        type(p, R.id.editCode, "123456");
        assertFalse(p.findViewById(R.id.tvGetCode).isEnabled());
        assertFalse(p.findViewById(R.id.btnFinish).isEnabled());
        tap(p, R.id.btnFinish);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(p, R.id.editPhone, MOBILE);
        type(p, R.id.editCode, "12345");
        assertFalse(p.findViewById(R.id.btnFinish).isEnabled());
        type(p, R.id.editCode, "");
        tap(p, R.id.btnFinish);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(p, R.id.editCode, "123456");
        tap(p, R.id.btnFinish);
        assertEquals("请先阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());
        View a = page(1);
        type(a, R.id.editAccount, "1380000");
        tap(a, R.id.tvForgetPwd);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNotLoggedIn();
    }

    @Test
    public void wrongCodeIsRefused() {
        View p = page(0);
        String code = requestCode(p);
        // Chooses a code that is sure to differ from the real one.
        type(p, R.id.editCode, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) p.findViewById(R.id.check)).setChecked(true);
        tap(p, R.id.btnFinish);
        awaitToast("验证码错误");
        assertNotLoggedIn();
    }

    @Test
    public void wrongPasswordIsRefused() {
        loginByPassword("13800000000", "654321");
        awaitToast("手机号或密码错误");
        assertNotLoggedIn();
    }
}
