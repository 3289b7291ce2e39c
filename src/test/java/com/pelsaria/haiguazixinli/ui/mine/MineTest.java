/*
 * Tests for the "mine" section: the menu in MineFragment, profile editing, the region picker,
 * follows, collections, gauge orders and logs, talks, feedback, the about page, consultation
 * records and help pages. The helpers lay out a RecyclerView at a fixed 1080 by 4000 size so view
 * holders exist, tap a row or one of its children and idle the main looper. Other helpers fetch
 * the latest MaterialDialog and list the fragments that currently have views.
 * failedLoadsLeaveListUsable checks the shared failure path, in which a refresh and a load-more
 * fail and the list then recovers, reaching an expected row count. The gauge tests map a tab index
 * to the fragment's "type" argument through {2, 0, 1}.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.ui.MainActivity;
import com.pelsaria.haiguazixinli.ui.counselor.CounselorDetailActivity;
import com.pelsaria.haiguazixinli.ui.counselor.RecommendActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeQuestionActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeResultActivity;
import com.pelsaria.haiguazixinli.ui.home.ArticleDetailActivity;
import com.pelsaria.haiguazixinli.ui.login.LoginActivity;
import com.pelsaria.haiguazixinli.ui.mine.collection.MyCollectionActivity;
import com.pelsaria.haiguazixinli.ui.mine.gauge.MyGaugeOrderPayActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderActivity;
import com.pelsaria.haiguazixinli.ui.mine.recharge.RechargeActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.HelpDetailActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.SettingActivity;
import com.pelsaria.haiguazixinli.ui.pourout.AskDetailActivity;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestCase {

    /**
     * Measures and lays out with exact specs so that holders for positions that fit in 4000 pixels
     * are bound. A position that is not laid out gives a null holder, and reading itemView then
     * throws.
     */
    static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * A childId of 0 means the whole row is clicked instead of a view inside it.
     */
    static void tap(RecyclerView rv, int pos, int childId) {
        View r = row(rv, pos);
        (childId == 0 ? r : r.findViewById(childId)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static BaseQuickAdapter adapter(RecyclerView rv) {
        return (BaseQuickAdapter) rv.getAdapter();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Only fragments with a view are kept, which means tabs that have been created, in the
     * fragment manager's order. The tests take index 0 and 1 as the first and second tab.
     */
    static List<Fragment> tabs(FragmentActivity a) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                out.add(f);
            }
        }
        return out;
    }

    static String str(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * With the table failing, a refresh stops its spinner and a load-more gives pull-to-refresh back;
     * with it back, the footer's retry asks for the failed page, so the list ends with all its rows.
     */
    public static void failedLoadsLeaveListUsable(View screen, String table, int rows) {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        failRefreshAndLoadMore(table, swipe, rv);
        // rows is the full count after the retry. For example, 6 is one more than a page of 5.
        await(() -> adapter(rv).getData().size() == rows);
    }

    @Test
    public void minePageSendsGuestToLoginAndOpensSections() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.linMine);
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        View v = mine.getView();
        // As a guest, the name slot shows the login prompt and the order entry sends the user to
        // the login screen.
        assertEquals(str(R.string.mine_login), ((TextView) v.findViewById(R.id.tvNickName)).getText().toString());
        v.findViewById(R.id.tvOrder).performClick();
        assertEquals(LoginActivity.class.getName(), cls(next(main)));
        loginAs(1);
        // The balance is changed on the server before the tab is left and revisited, so the reload
        // is seen in the text.
        server.byId("users", "1").addProperty("balance", "123.00");
        click(main, R.id.linHome);
        click(main, R.id.linMine);
        final TextView balance = v.findViewById(R.id.tvBalance);
        await(() -> balance.getText().toString().contains("123.00"));
        assertEquals("测试用户", ((TextView) v.findViewById(R.id.tvNickName)).getText().toString());
        // The arrays are index-aligned: each entry must start the screen at the same position in
        // `to`.
        int[] ids = {R.id.linHeader, R.id.tvOrder, R.id.tvGauge, R.id.tvDiagnosis, R.id.tvCollection, R.id.tvFollow,
                R.id.tvPourOut, R.id.tvRecharge, R.id.tvFeedback, R.id.tvSetting, R.id.tvAbout, R.id.tvRecommend};
        Class<?>[] to = {UserInfoActivity.class, MyOrderActivity.class, MyGaugeActivity.class, DiagnosisListActivity.class,
                MyCollectionActivity.class, MyFollowActivity.class, MyPourOutActivity.class, RechargeActivity.class,
                FeedBackActivity.class, SettingActivity.class, AboutActivity.class, RecommendActivity.class};
        for (int n = 0; n < ids.length; n++) {
            v.findViewById(ids[n]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(to[n].getName(), cls(next(main)));
        }
    }

    @Test
    public void editProfileUploadsAvatarAndSavesEveryField() throws Exception {
        loginAs(1);
        UserInfoActivity a = start(UserInfoActivity.class, null);
        // User 1's saved province and city show as the address.
        assertEquals("山东省青岛市", ((TextView) a.findViewById(R.id.tvAddress)).getText().toString());
        click(a, R.id.reIcon);
        Intent pick = next(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File img = new File(a.getCacheDir(), "me.png");
        FileOutputStream out = new FileOutputStream(img);
        // A tiny file starting with the PNG signature bytes is handed back as the picker's result.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // avatarUrl is a private field read by reflection; the upload counts as done once it holds
        // the returned name containing "-IMG_".
        final java.lang.reflect.Field avatar = UserInfoActivity.class.getDeclaredField("avatarUrl");
        avatar.setAccessible(true);
        await(() -> String.valueOf(avatar.get(a)).contains("-IMG_"));
        click(a, R.id.linNickName);
        dialog().getInputEditText().setText("小海");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        click(a, R.id.linSex);
        // Row 1 of the sex dialog is saved as sex 1. The chosen education text is read back from
        // the view, so the test does not fix its value.
        tap(dialog().getRecyclerView(), 1, 0);
        click(a, R.id.linEducation);
        tap(dialog().getRecyclerView(), 0, 0);
        String edu = ((TextView) a.findViewById(R.id.tvEducation)).getText().toString();
        click(a, R.id.linAge);
        DatePickerDialog date = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month is zero-based, so (2000, 0, 5) is saved as "2000-01-05".
        date.onDayOfMonthSelected(2000, 0, 5);
        date.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        click(a, R.id.linAddress);
        Intent region = next(a);
        assertEquals(ProvinceActivity.class.getName(), cls(region));
        // The region result supplies city 110100, which is then saved as city_id.
        shadowOf(a).receiveResult(region, Activity.RESULT_OK, new Intent().putExtra("ProvinceID", 110000)
                .putExtra("cityID", 110100).putExtra("ProvinceName", "北京市").putExtra("cityName", "北京市"));
        click(a, R.id.btnSave);
        awaitToast(str(R.string.update_success));
        JsonObject u = server.byId("users", "1");
        assertTrue(u.get("avatar").getAsString().contains("-IMG_"));
        assertEquals("小海", u.get("nickname").getAsString());
        assertEquals(1, u.get("sex").getAsInt());
        assertEquals("2000-01-05", u.get("birthdate").getAsString());
        assertEquals(edu, u.get("education").getAsString());
        assertEquals(110100, u.get("city_id").getAsInt());
        assertEquals("小海", UserManager.getUserInfo().getNickname());
        // A successful save shows the toast and finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickProvinceThenCity() {
        ProvinceActivity a = start(ProvinceActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Stays -1 if no row has that name, and the tap below then fails.
        int shandong = -1;
        for (int n = 0; n < adapter(rv).getData().size(); n++) {
            if ("山东省".equals(((com.pelsaria.haiguazixinli.entity.ProvinceBean) adapter(rv).getData().get(n)).getName())) {
                shandong = n;
            }
        }
        // The picker lists 34 provinces. Tapping one replaces the rows with its cities, and
        // tapping a city returns both ids and names with RESULT_OK.
        assertEquals(34, adapter(rv).getData().size());
        tap(rv, shandong, R.id.tv);
        assertEquals("济南市", ((TextView) row(rv, 0).findViewById(R.id.tv)).getText().toString());
        tap(rv, 0, R.id.tv);
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(370000, r.getIntExtra("ProvinceID", 0));
        assertEquals(370100, r.getIntExtra("cityID", 0));
        assertEquals("山东省", r.getStringExtra("ProvinceName"));
        assertEquals("济南市", r.getStringExtra("cityName"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void followedCounsellorsOpenAndUnfollow() {
        loginAs(1);
        MyFollowActivity a = start(MyFollowActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // User 1 follows two counsellors.
        await(() -> adapter(rv).getData().size() == 2);
        tap(rv, 0, 0);
        Intent detail = next(a);
        assertEquals(CounselorDetailActivity.class.getName(), cls(detail));
        assertEquals(1, detail.getIntExtra("id", 0));
        tap(rv, 0, R.id.tvFollow);
        // Unfollowing asks for confirmation. Afterwards one row is left in the list and one in the
        // table.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast(str(R.string.unFollow_success));
        assertEquals(1, adapter(rv).getData().size());
        assertEquals(1, server.table("follows").size());
    }

    @Test
    public void failedFollowLoadsLeaveListUsable() {
        loginAs(1);
        // Two follow rows plus four copies make 6: the first page shows 5, and the recovery must
        // bring the sixth.
        addCopies("follows", "1", 4);
        MyFollowActivity a = start(MyFollowActivity.class, null);
        await(() -> adapter(a.recyclerView).getData().size() == 5);
        failedLoadsLeaveListUsable(a.getWindow().getDecorView(), "follows", 6);
    }

    @Test
    public void collectionsInTwoTabsReloadAfterUncollecting() {
        loginAs(1);
        MyCollectionActivity a = start(MyCollectionActivity.class, null);
        List<Fragment> tabs = tabs(a);
        final RecyclerView first = list(tabs.get(0));
        await(() -> adapter(first).getData().size() == 1);
        tap(first, 0, 0);
        Intent detail = next(a);
        assertEquals(ArticleDetailActivity.class.getName(), cls(detail));
        assertEquals(1, detail.getIntExtra("type", 0));
        server.table("collections").remove(0);
        // The row is removed on the server before the detail page returns RESULT_OK, so the reload
        // empties the first tab.
        shadowOf(a).receiveResult(detail, Activity.RESULT_OK, null);
        await(() -> adapter(first).getData().isEmpty());
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final RecyclerView second = list(tabs(a).get(1));
        await(() -> adapter(second).getData().size() == 1);
        tap(second, 0, 0);
        // The second tab holds the psychology collection, which opens with type 3.
        assertEquals(3, next(a).getIntExtra("type", 0));
    }

    @Test
    public void failedCollectionLoadsLeaveBothTabsUsable() {
        loginAs(1);
        // Each tab gets five more copies, 6 rows in all against a page of 5, so both tabs have a
        // second page to recover.
        addCopies("collections", "1", 5);
        addCopies("collections", "2", 5);
        MyCollectionActivity a = start(MyCollectionActivity.class, null);
        final RecyclerView first = list(tabs(a).get(0));
        await(() -> adapter(first).getData().size() == 5);
        failedLoadsLeaveListUsable(tabs(a).get(0).getView(), "collections", 6);
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        final RecyclerView second = list(tabs(a).get(1));
        await(() -> adapter(second).getData().size() == 5);
        failedLoadsLeaveListUsable(tabs(a).get(1).getView(), "collections", 6);
    }

    static MyGaugeActivity gauges() {
        loginAs(1);
        return start(MyGaugeActivity.class, null);
    }

    /**
     * Maps a tab index to its fragment type (0 to 2, 1 to 0, 2 to 1) and waits for that tab's
     * single row. It throws if no fragment with a view has that type.
     */
    static RecyclerView gaugeTab(MyGaugeActivity a, int index) {
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(index);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : tabs(a)) {
            if (f.getArguments().getInt("type") == new int[]{2, 0, 1}[index]) {
                final RecyclerView rv = list(f);
                await(() -> adapter(rv).getData().size() == 1);
                return rv;
            }
        }
        throw new AssertionError("tab " + index);
    }

    @Test
    public void unpaidGaugeIsPaidByBalanceThenAnswered() {
        MyGaugeActivity a = gauges();
        tap(gaugeTab(a, 0), 0, R.id.tvOperate);
        Intent pay = next(a);
        assertEquals(MyGaugeOrderPayActivity.class.getName(), cls(pay));
        // The unpaid order passes order 1 and gauge 2 to the pay screen.
        OrderPayParam p = pay.getParcelableExtra("payParam");
        assertEquals("1", p.getOrder_id());
        assertEquals("2", p.getGauge_id());
        MyGaugeOrderPayActivity payScreen = start(MyGaugeOrderPayActivity.class, pay);
        // Waits for the opening loading dialog to close before paying.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(payScreen, R.id.btnPay);
        // This confirms payment by balance. A successful payment starts the question screen with
        // type 1 for gauge 2 and lowers the server balance.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog, until the order is made
        awaitToast(str(R.string.pay_result_success));
        Intent q = next(payScreen);
        assertEquals(GaugeQuestionActivity.class.getName(), cls(q));
        assertEquals(1, q.getIntExtra("type", 0));
        assertEquals("2", q.getStringExtra("id"));
        assertEquals("490.10", server.byId("users", "1").get("balance").getAsString());
    }

    @Test
    public void unfinishedGaugeContinuesAndFinishedOneShowsResult() {
        MyGaugeActivity a = gauges();
        // Tab 1 holds an unfinished test, which continues with type 2 and the log id. Tab 2 holds
        // a finished test, which opens its result with id 1.
        tap(gaugeTab(a, 1), 0, R.id.tvOperate);
        Intent q = next(a);
        assertEquals(GaugeQuestionActivity.class.getName(), cls(q));
        assertEquals(2, q.getIntExtra("type", 0));
        assertEquals("3", q.getStringExtra("id"));
        assertEquals("2", q.getStringExtra("gauge_test_log_id"));
        tap(gaugeTab(a, 2), 0, R.id.tvOperate);
        Intent r = next(a);
        assertEquals(GaugeResultActivity.class.getName(), cls(r));
        assertEquals(1, r.getIntExtra("id", 0));
    }

    @Test
    public void failedGaugeLoadsLeaveListsUsable() {
        // One row plus five copies makes 6 per table, again one past a page of 5.
        addCopies("gauge_orders", "1", 5);
        addCopies("gauge_test_logs", "2", 5);
        MyGaugeActivity a = gauges();
        String[] tables = {"gauge_orders", "gauge_test_logs"};
        // Only the first two tabs are checked; their types 2 and 0 pair in order with the two
        // tables.
        for (int n = 0; n < 2; n++) {
            ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(n);
            idle();
            for (Fragment f : tabs(a)) {
                if (f.getArguments().getInt("type") == new int[]{2, 0}[n]) {
                    await(() -> adapter(list(f)).getData().size() == 5);
                    failedLoadsLeaveListUsable(f.getView(), tables[n], 6);
                }
            }
        }
    }

    @Test
    public void myTalksOpenTheirReplies() {
        loginAs(1);
        MyPourOutActivity a = start(MyPourOutActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        await(() -> adapter(rv).getData().size() == 2);
        tap(rv, 0, 0);
        Intent d = next(a);
        assertEquals(AskDetailActivity.class.getName(), cls(d));
        assertTrue(d.hasExtra("detail"));
    }

    @Test
    public void failedTalkLoadsLeaveListUsable() {
        loginAs(1);
        addCopies("talks", "1", 4);
        MyPourOutActivity a = start(MyPourOutActivity.class, null);
        await(() -> adapter(a.recyclerView).getData().size() == 5);
        failedLoadsLeaveListUsable(a.getWindow().getDecorView(), "talks", 6);
    }

    @Test
    public void feedbackIsSentAndEmptyTextDoesNothing() {
        loginAs(1);
        FeedBackActivity a = start(FeedBackActivity.class, null);
        // With empty text the confirm tap does nothing and the screen stays open.
        click(a, R.id.btnConfirm);
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.editContent)).setText("希望增加夜间咨询");
        click(a, R.id.btnConfirm);
        awaitToast(str(R.string.feedback_success));
        assertEquals("希望增加夜间咨询", server.table("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutShowsTextAndDialsHotline() {
        AboutActivity a = start(AboutActivity.class, null);
        // The version text must read "1". The phone entry starts a dial intent for the hotline.
        assertEquals("1", ((TextView) a.findViewById(R.id.tvVersion)).getText().toString());
        TextView content = a.findViewById(R.id.tvContent);
        await(() -> content.getText().toString().contains("客服热线"));
        click(a, R.id.tvPhone);
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400000000", dial.getData().toString());
    }

    @Test
    public void consultationRecordsOpenTheirPage() throws Exception {
        loginAs(1);
        DiagnosisListActivity a = start(DiagnosisListActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        await(() -> adapter(rv).getData().size() == 2);
        tap(rv, 0, 0);
        Intent d = next(a);
        assertEquals(DiagnosisDetailActivity.class.getName(), cls(d));
        DiagnosisDetailActivity page = start(DiagnosisDetailActivity.class, d);
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("clientConsultingResume.html"));
        Object bridge = shadowOf(web).getJavascriptInterface("ncp");
        // getDeclaredMethod also finds a non-public getToken. Its JSON must carry the token and
        // the record id the detail page was started with.
        java.lang.reflect.Method m = bridge.getClass().getDeclaredMethod("getToken");
        m.setAccessible(true);
        String json = (String) m.invoke(bridge);
        assertTrue(json.contains("test-token-1") && json.contains("\"consult_order_id\":" + d.getIntExtra("id", -1)));
        keepsToItsHost(page, web, "https://web.consult-app.example/m/other.html");
    }

    @Test
    public void aboutUsAndJoinPagesOpenFromMine() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.linMine);
        // The three entries open the help page with types 7, 8 and 9 (7 + n), each with its own
        // title and the help page loaded.
        int[] ids = {R.id.tvAboutUs, R.id.tvExpertJoin, R.id.tvOrgJoin};
        int[] titles = {R.string.about, R.string.expert_join, R.string.organization_join};
        for (int n = 0; n < 3; n++) {
            click(main, ids[n]);
            Intent i = next(main);
            assertEquals(HelpDetailActivity.class.getName(), cls(i));
            assertEquals(7 + n, i.getIntExtra("type", 0));
            HelpDetailActivity page = start(HelpDetailActivity.class, i);
            assertEquals(str(titles[n]), ((TextView) page.findViewById(R.id.tvTitles)).getText().toString());
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("help.html"));
            keepsToItsHost(page, page.findViewById(R.id.webView), "https://web.example/m/other.html");
        }
    }

    // ---- rules and error paths ----

    @Test
    public void saveWithNothingChangedSendsNothingAndEmptyProfileFieldsSave() {
        loginAs(1);
        UserInfoActivity a = start(UserInfoActivity.class, null);
        // Saving with nothing changed does not finish the screen.
        click(a, R.id.btnSave);
        assertFalse(a.isFinishing());
        JsonObject u = server.byId("users", "2");
        // Nulling user 2's birthdate and education checks that empty fields load: the address
        // shows its hint, and a newly chosen education still saves.
        u.add("birthdate", com.google.gson.JsonNull.INSTANCE);
        u.add("education", com.google.gson.JsonNull.INSTANCE);
        loginAs(2);
        UserInfoActivity b = start(UserInfoActivity.class, null);
        assertEquals(str(R.string.hint_address), ((TextView) b.findViewById(R.id.tvAddress)).getHint().toString());
        click(b, R.id.linEducation);
        tap(dialog().getRecyclerView(), 1, 0);
        click(b, R.id.btnSave);
        awaitToast(str(R.string.update_success));
        assertNotEquals("", server.byId("users", "2").get("education").getAsString());
    }

    @Test
    public void emptyListsShowTheirEmptyLayouts() {
        // User 2 has no follows and no consultation records, so each list shows only its empty
        // layout as one item.
        loginAs(2);
        MyFollowActivity a = start(MyFollowActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        await(() -> adapter(rv).getItemCount() == 1);
        assertTrue(adapter(rv).getData().isEmpty());
        DiagnosisListActivity d = start(DiagnosisListActivity.class, null);
        RecyclerView drv = d.findViewById(R.id.recyclerView);
        await(() -> adapter(drv).getItemCount() == 1);
        assertTrue(adapter(drv).getData().isEmpty());
    }

    @Test
    public void gaugeAlipayFailureClosesPaySilentlyAndLowBalanceDisablesBalance() {
        loginAs(2);
        OrderPayParam p = new OrderPayParam();
        p.setPrice("9.90");
        p.setOrder_id("1");
        p.setGauge_id("2");
        p.setGauge_name("g");
        // The order is moved to user 2. That user's balance is too low, so the balance option must
        // end up disabled.
        server.byId("gauge_orders", "1").addProperty("user_id", 2);
        MyGaugeOrderPayActivity a = start(MyGaugeOrderPayActivity.class, new Intent().putExtra("payParam", p));
        await(() -> !a.findViewById(R.id.radioPayBalance).isEnabled());
        ((android.widget.RadioButton) a.findViewById(R.id.radioPayAliPay)).setChecked(true);
        click(a, R.id.btnPay);
        await(a::isFinishing);
        // After an Alipay failure the screen finishes and starts nothing else, and the order stays
        // unpaid with status 0.
        assertEquals(null, next(a));
        assertEquals(0, server.byId("gauge_orders", "1").get("status").getAsInt());
    }
}
