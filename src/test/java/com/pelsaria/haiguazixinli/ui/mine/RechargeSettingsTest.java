/*
 * Drives the recharge, recharge-record, settings, password, phone and help screens under
 * Robolectric and checks what each action leaves behind: rows in the in-memory server tables, the
 * toast shown, and the activity the tap starts. Every test except the help one first logs in as
 * user 1, starts an activity, clicks through helpers, and then waits with await or awaitToast
 * before asserting, because the server's answers land after the click returns. recharges and
 * lastRecharge read the shared recharges table so a test can see the row an order request
 * appended. The MineTest helpers supply the next started intent, the list adapter and resource
 * strings.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.RechargeRecord;
import com.pelsaria.haiguazixinli.ui.mine.recharge.RechargeActivity;
import com.pelsaria.haiguazixinli.ui.mine.recharge.RechargeRecordActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.ChangePhoneActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.HelpActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.HelpDetailActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.ModifyPasswordActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.SettingActivity;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.pelsaria.haiguazixinli.ui.mine.MineTest.adapter;
import static com.pelsaria.haiguazixinli.ui.mine.MineTest.cls;
import static com.pelsaria.haiguazixinli.ui.mine.MineTest.dialog;
import static com.pelsaria.haiguazixinli.ui.mine.MineTest.failedLoadsLeaveListUsable;
import static com.pelsaria.haiguazixinli.ui.mine.MineTest.next;
import static com.pelsaria.haiguazixinli.ui.mine.MineTest.row;
import static com.pelsaria.haiguazixinli.ui.mine.MineTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class RechargeSettingsTest extends AppTestCase {

    /**
     * Row count of the server's recharges table; the seed holds two rows, so two orders give the 4
     * asserted in the first test, and a refused amount leaves it at 2.
     */
    static int recharges() {
        return server.table("recharges").size();
    }

    /**
     * Takes the row at index recharges() - 1, so it relies on each new order being appended at the
     * end of the table.
     */
    static JsonObject lastRecharge() {
        return server.table("recharges").get(recharges() - 1).getAsJsonObject();
    }

    @Test
    public void topUpByAlipayAndByWeChat() {
        loginAs(1);
        // Sets the result the next Alipay PayTask call hands back; with it, the first order below
        // ends in the success toast and the activity finishes.
        PayTask.setNextResultForTest("9000");
        RechargeActivity a = start(RechargeActivity.class, null);
        // User 1's seeded balance is shown formatted with two decimals.
        assertTrue(((TextView) a.findViewById(R.id.tvBalance)).getText().toString().contains("500.00"));
        click(a, R.id.recharge100);
        click(a, R.id.btnRecharge);
        awaitToast(str(R.string.pay_result_success));
        assertTrue(a.isFinishing());
        // The preset button's amount is stored with two decimals, and this Alipay order records
        // pay_type 3, whereas the WeChat order below records 2.
        assertEquals("100.00", lastRecharge().get("money").getAsString());
        assertEquals(3, lastRecharge().get("pay_type").getAsInt());
        RechargeActivity b = start(RechargeActivity.class, null);
        ((RadioButton) b.findViewById(R.id.radioPayWeChat)).setChecked(true);
        ((EditText) b.findViewById(R.id.editMoney)).setText("30");
        b.findViewById(R.id.btnRecharge).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // loading, over the request
        await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the app's answer came
        // Two seeded rows plus the Alipay order and this WeChat order make four.
        assertEquals(4, recharges());
        // The WeChat path does not finish the activity; instead it leaves its order parameters in
        // UserManager, whose pay-from value is checked below.
        assertNotNull(UserManager.getOrderPayParam());
        assertEquals("30.00", lastRecharge().get("money").getAsString());
        assertEquals(2, lastRecharge().get("pay_type").getAsInt());
        assertEquals(3, UserManager.getOrderPayParam().getPayFrom());
        click(b, R.id.tvRecord);
        assertEquals(RechargeRecordActivity.class.getName(), cls(next(b)));
    }

    @Test
    public void rechargeRecordsPageByPage() {
        loginAs(1);
        for (int n = 0; n < 5; n++) {
            // Serialises row 1 to a JSON tree and deep-copies it so each of the five additions is
            // a separate object, giving 2 + 5 = 7 rows.
            server.table("recharges").add(server.gson.toJsonTree(server.byId("recharges", "1")).getAsJsonObject().deepCopy());
        }
        RechargeRecordActivity a = start(RechargeRecordActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The first page holds five rows, so the remaining two can only appear once the next page
        // loads.
        await(() -> adapter(rv).getData().size() == 5);
        assertEquals("300.00", ((RechargeRecord) adapter(rv).getData().get(0)).getMoney());
        // Reaching the last row of the first page (index 4) triggers the next page load, which
        // brings the list to all seven rows.
        row(rv, 4);
        await(() -> adapter(rv).getData().size() == 7);
        // Records expose the pay type as display text rather than the numeric code stored in the
        // table.
        assertEquals("支付宝", ((RechargeRecord) adapter(rv).getData().get(1)).getPay_type());
    }

    @Test
    public void failedRecordLoadsLeaveListUsable() {
        loginAs(1);
        // Two seeded rows plus four copies make six, one more than a page, which is the total the
        // shared failure check is given below.
        addCopies("recharges", "1", 4);
        RechargeRecordActivity a = start(RechargeRecordActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        await(() -> adapter(rv).getData().size() == 5);
        failedLoadsLeaveListUsable(a.getWindow().getDecorView(), "recharges", 6);
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        loginAs(1);
        // Writes 4096 bytes into the app cache directory so the cache label has something to
        // report before clearing.
        FileOutputStream out = new FileOutputStream(new File(
                org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin"));
        out.write(new byte[4096]);
        out.close();
        SettingActivity a = start(SettingActivity.class, null);
        TextView cache = a.findViewById(R.id.tvCache);
        assertNotEquals("0.0KB", cache.getText().toString());
        click(a, R.id.linCache);
        // Clearing completes after the click returns, so the test waits for the label instead of
        // reading it at once.
        await(() -> "0.0KB".equals(cache.getText().toString()));
        // The junk file is removed along with everything else in the cache directory.
        assertEquals(0, org.robolectric.RuntimeEnvironment.getApplication().getCacheDir().list().length);
        // The two arrays are parallel: each row id must open the activity at the same index in the
        // other array.
        int[] ids = {R.id.tvPwd, R.id.tvPhone, R.id.tvHelp, R.id.tvFeedback};
        Class<?>[] to = {ModifyPasswordActivity.class, ChangePhoneActivity.class, HelpActivity.class, FeedBackActivity.class};
        for (int n = 0; n < ids.length; n++) {
            click(a, ids[n]);
            assertEquals(to[n].getName(), cls(next(a)));
        }
    }

    @Test
    public void logoutAfterConfirming() {
        loginAs(1);
        SettingActivity a = start(SettingActivity.class, null);
        click(a, R.id.btnLogout);
        // Logout goes through a confirmation dialog; nothing happens until its positive button is
        // pressed.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("注销成功");
        // Logging out clears the login flag on the stored user, not only the screen.
        assertFalse(UserManager.getUser().getIsLogin());
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePassword() {
        loginAs(1);
        ModifyPasswordActivity a = start(ModifyPasswordActivity.class, null);
        ((EditText) a.findViewById(R.id.editNewPwd)).setText("abcdef");
        ((EditText) a.findViewById(R.id.editConfirmPwd)).setText("abcdef");
        click(a, R.id.btnConfirm);
        awaitToast(str(R.string.settings_password_success));
        // Six characters pass every local check that passwordChecksRunInOrder shows, so the
        // request reaches the server and the new value is stored on user 1.
        assertEquals("abcdef", server.byId("users", "1").get("password").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePhoneWithSmsCode() {
        loginAs(1);
        ChangePhoneActivity a = start(ChangePhoneActivity.class, null);
        // User 1's seeded number is shown as the current phone.
        assertTrue(((TextView) a.findViewById(R.id.tvCurrentPhone)).getText().toString().contains("13800000000"));
        ((EditText) a.findViewById(R.id.editPhone)).setText("13811112222");
        click(a, R.id.tvGetCode);
        awaitToast(str(R.string.get_code_success));
        // After a code is sent, the get-code view stops accepting clicks.
        assertFalse(a.findViewById(R.id.tvGetCode).isClickable());
        ((EditText) a.findViewById(R.id.editCode)).setText(server.smsCodes.get("13811112222"));
        click(a, R.id.btnConfirm);
        awaitToast(str(R.string.settings_phone_success));
        assertEquals("13811112222", server.byId("users", "1").get("mobile").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void helpTopicsOpenTheirPages() {
        // No login here; the help pages open without a user.
        HelpActivity a = start(HelpActivity.class, null);
        int[] ids = {R.id.tvOrder, R.id.tvKnow, R.id.tvPay, R.id.tvBook, R.id.tvPourOut, R.id.tvPrefer};
        int[] titles = {R.string.settings_help_order, R.string.settings_help_know, R.string.settings_help_pay,
                R.string.settings_help_book, R.string.settings_help_pour_out, R.string.settings_help_preferential};
        for (int n = 0; n < ids.length; n++) {
            click(a, ids[n]);
            Intent i = next(a);
            // The type extra is the topic's 1-based position, so tvOrder sends 1 and tvPrefer
            // sends 6, and the detail page picks its title from it.
            assertEquals(n + 1, i.getIntExtra("type", 0));
            HelpDetailActivity page = start(HelpDetailActivity.class, i);
            assertEquals(str(titles[n]), ((TextView) page.findViewById(R.id.tvTitles)).getText().toString());
            // The back arrow on the detail page finishes it.
            click(page, R.id.imgLeft);
            assertTrue(page.isFinishing());
        }
    }

    // ---- rules and error paths ----

    @Test
    public void rechargeRefusesSmallAmountAndStaysOnUnpaidAlipay() {
        loginAs(1);
        RechargeActivity a = start(RechargeActivity.class, null);
        ((EditText) a.findViewById(R.id.editMoney)).setText("5");
        // An amount of 5 is refused before any request is made: the hint toast shows and the table
        // keeps its two seeded rows.
        click(a, R.id.btnRecharge);
        assertEquals(str(R.string.recharge_money_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(2, recharges());
        ((EditText) a.findViewById(R.id.editMoney)).setText("");
        // With the typed amount cleared, the preset 60 is what gets ordered.
        click(a, R.id.recharge60);
        click(a, R.id.btnRecharge);
        // This payment comes back as failed, so the activity stays open and the row created for
        // the order keeps status 0.
        awaitToast(str(R.string.pay_result_failed));
        assertFalse(a.isFinishing());
        assertEquals(0, lastRecharge().get("status").getAsInt());
    }

    @Test
    public void passwordChecksRunInOrder() {
        loginAs(1);
        ModifyPasswordActivity a = start(ModifyPasswordActivity.class, null);
        EditText pwd = a.findViewById(R.id.editNewPwd);
        EditText confirm = a.findViewById(R.id.editConfirmPwd);
        // Each case trips one check, in order: empty new password, empty confirmation, too short,
        // then a mismatch; a test passes only if the earlier checks accept its input.
        String[][] cases = {{"", "abcdef"}, {"abcdef", ""}, {"abc", "abc"}, {"abcdef", "abcdeg"}};
        int[] hints = {R.string.hint_new_password, R.string.hint_confirm_new_password, R.string.hint_input_password,
                R.string.hint_password_inconsistent};
        for (int n = 0; n < cases.length; n++) {
            pwd.setText(cases[n][0]);
            confirm.setText(cases[n][1]);
            click(a, R.id.btnConfirm);
            assertEquals(str(hints[n]), ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts reached the server, so user 1 still has the seeded
        // password.
        assertEquals("123456", server.byId("users", "1").get("password").getAsString());
    }

    @Test
    public void phoneChangeNeedsPhoneAndCodeAndRefusesAWrongCode() {
        loginAs(1);
        ChangePhoneActivity a = start(ChangePhoneActivity.class, null);
        // With no phone typed, asking for a code only shows the phone hint.
        click(a, R.id.tvGetCode);
        assertEquals(str(R.string.hint_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.editPhone)).setText("13811112222");
        // A phone without a code is stopped locally with the code hint.
        click(a, R.id.btnConfirm);
        assertEquals(str(R.string.hint_code), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.editCode)).setText("000000");
        click(a, R.id.btnConfirm);
        // A code the server did not issue is rejected by the server, so the page stays open and
        // the stored mobile is unchanged.
        awaitToast("验证码错误");
        assertFalse(a.isFinishing());
        assertEquals("13800000000", server.byId("users", "1").get("mobile").getAsString());
    }
}
