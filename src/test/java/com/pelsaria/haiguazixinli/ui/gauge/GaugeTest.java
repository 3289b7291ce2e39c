/*
 * Robolectric tests drive the gauge screens against the server tables exposed by the base test
 * case. They cover category and list browsing with refresh and paging, the detail screen's free,
 * paid and closed states, single and multiple choice answering, buying by balance or a third-party
 * payment, refusals for unpaid gauges or incomplete profiles, and the result page's web bridge.
 * The static helpers read private view fields by reflection, tap adapter rows directly and idle
 * the main looper, so that posted UI work has run before each assertion. Most tests log in, start
 * an activity from an intent, await server-backed data, and then check both the views and the rows
 * the server recorded.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.ui.mine.MyGaugeActivity;
import com.pelsaria.haiguazixinli.ui.mine.UserInfoActivity;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.pelsaria.haiguazixinli.ui.counselor.CounselorTest.adapter;
import static com.pelsaria.haiguazixinli.ui.counselor.CounselorTest.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GaugeTest extends AppTestCase {

    /**
     * Looks only at fields declared on the runtime class itself, because getDeclaredField skips
     * superclasses. The result is cast unchecked to whatever type the caller assigns it to.
     * Reflection failures become an AssertionError, so callers need no checked exceptions and the
     * test simply fails.
     */
    static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The gauge id goes in as a String, while the list and detail screens use int ids. The type
     * extra of 1 matches what the detail screen sends for a free gauge, as asserted in
     * detailShowsStateAndStartsFreeGauge.
     */
    static Intent question(String gaugeId, String title) {
        return new Intent().setClassName("com.pelsaria.haiguazixinli", GaugeQuestionActivity.class.getName())
                .putExtra("id", gaugeId).putExtra("title", title).putExtra("type", 1);
    }

    /**
     * The tests treat this text as the 1-based number of the question on screen.
     */
    static String current(GaugeQuestionActivity a) {
        return ((TextView) field(a, "tvCurrent")).getText().toString();
    }

    /**
     * Calls the item click listener itself at position option, passing a null view, rather than
     * touching a row. The looper is then idled so the resulting move to the next question has
     * happened before the caller asserts.
     */
    static void tap(GaugeQuestionActivity a, int option) {
        BaseQuickAdapter ad = adapter(a);
        ad.getOnItemClickListener().onItemClick(ad, null, option);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The clickable check matters because performClick runs the listener even on a non-clickable
     * view. Without it, a test could press a button that no user could press.
     */
    static void next(GaugeQuestionActivity a) {
        Button next = field(a, "btnNext");
        assertTrue(next.isClickable());
        next.performClick();
    }

    /**
     * An empty table would make the index -1 and throw.
     */
    static JsonObject lastRow(String table) {
        JsonArray t = server.table(table);
        return t.get(t.size() - 1).getAsJsonObject();
    }

    /** Answers each (single-choice) question with the same option, then asks for the result. */
    static void answerAll(GaugeQuestionActivity a, int count, int option) {
        await(() -> "1".equals(current(a)));
        // For count 4, the loop taps questions 1 to 3 and sees the counter read 2, 3, then 4. The
        // last question is answered below and does not advance. With count 1 the loop is skipped.
        for (int n = 1; n < count; n++) {
            tap(a, option);
            assertEquals(String.valueOf(n + 1), current(a));
        }
        // Answering the last question does not move on; instead the next button's label switches
        // to the result label checked below.
        tap(a, option);
        assertEquals("查看结果", ((Button) field(a, "btnNext")).getText().toString());
        next(a);
        await(() -> a.isFinishing());
        started(a, GaugeResultActivity.class);
    }

    @Test
    public void browsesCategories() {
        GaugeCategoryActivity a = start(GaugeCategoryActivity.class, null);
        // Four categories come from the gauge_categories table; the banner is expected to be
        // visible with two images.
        await(() -> adapter(a).getData().size() == 4);
        assertEquals(View.VISIBLE, ((View) field(a, "bannerView")).getVisibility());
        assertEquals(2, ((java.util.List) field(a, "bannerImages")).size());
        // Removing the fourth row and pulling to refresh must shrink the list to three, which
        // proves a refresh reloads from the server.
        server.table("gauge_categories").remove(3);
        pullToRefresh(a.swipeRefreshLayout);
        await(() -> adapter(a).getData().size() == 3 && !a.swipeRefreshLayout.isRefreshing());
        // While the table is failing, a refresh must still end the refreshing state. restoreTable
        // puts back the element that failTable returned.
        JsonElement all = failTable("gauge_categories");
        pullToRefresh(a.swipeRefreshLayout);
        await(() -> !a.swipeRefreshLayout.isRefreshing());
        restoreTable("gauge_categories", all);
        // Position 1 opens the list for category id 2 and carries its title.
        adapter(a).getOnItemClickListener().onItemClick(adapter(a), null, 1);
        Intent next = started(a, GaugeListActivity.class);
        assertEquals(2, next.getIntExtra("id", 0));
        assertEquals("人格", next.getStringExtra("title"));
    }

    @Test
    public void browsesGaugesPageByPage() {
        // With the added copies, the first load shows five gauges. Laying out the recycler view
        // triggers load-more, which brings the total to seven.
        addCopies("gauges", "1", 5);
        GaugeListActivity a = start(GaugeListActivity.class, id(GaugeListActivity.class, 1).putExtra("title", "情绪"));
        await(() -> adapter(a).getData().size() == 5);
        assertEquals("情绪", a.tvTitles.getText().toString());
        layOut(a.recyclerView);
        await(() -> adapter(a).getData().size() == 7);
        adapter(a).getOnItemClickListener().onItemClick(adapter(a), null, 1);
        Intent next = started(a, GaugeDetailActivity.class);
        assertEquals(2, next.getIntExtra("id", 0));
        // A category with no gauges gives one adapter item with empty data, which is the adapter's
        // empty view rather than a row.
        GaugeListActivity b = start(GaugeListActivity.class, id(GaugeListActivity.class, 9));
        await(() -> adapter(b).getItemCount() == 1 && adapter(b).getData().isEmpty());
    }

    @Test
    public void failedGaugeLoadsLeaveListUsable() {
        addCopies("gauges", "1", 5);
        GaugeListActivity a = start(GaugeListActivity.class, id(GaugeListActivity.class, 1));
        await(() -> adapter(a).getData().size() == 5);
        // Even after a refresh and a load-more both fail, the list still reaches all seven rows.
        failRefreshAndLoadMore("gauges", a.swipeRefreshLayout, a.recyclerView);
        await(() -> adapter(a).getData().size() == 7);
    }

    @Test
    public void detailShowsStateAndStartsFreeGauge() {
        GaugeDetailActivity a = start(GaugeDetailActivity.class, id(GaugeDetailActivity.class, 1).putExtra("title", "SDS"));
        // A non-empty count text signals that the detail request has finished.
        await(() -> a.tvCount.getText().length() > 0);
        assertEquals("37人已测", a.tvCount.getText().toString());
        assertTrue(a.btnBegin.isEnabled());
        assertEquals(View.GONE, a.btnBuy.getVisibility());
        click(a, R.id.btnBegin);
        Intent next = started(a, GaugeQuestionActivity.class);
        assertEquals("1", next.getStringExtra("id"));
        assertEquals(1, next.getIntExtra("type", 0));
        // Gauge 2 is a paid gauge not yet bought, so starting is disabled and buying is offered.
        // Gauge 6 allows neither.
        GaugeDetailActivity paid = start(GaugeDetailActivity.class, id(GaugeDetailActivity.class, 2));
        await(() -> paid.tvCount.getText().length() > 0);
        assertFalse(paid.btnBegin.isEnabled());
        assertEquals(View.VISIBLE, paid.btnBuy.getVisibility());
        assertEquals("¥9.90", paid.tvPrice.getText().toString());
        GaugeDetailActivity closed = start(GaugeDetailActivity.class, id(GaugeDetailActivity.class, 6));
        await(() -> closed.tvCount.getText().length() > 0);
        assertFalse(closed.btnBegin.isEnabled());
        assertEquals(View.GONE, closed.btnBuy.getVisibility());
    }

    @Test
    public void answersSingleChoiceWithPreviousAndNext() {
        loginAs(1);
        GaugeQuestionActivity a = start(GaugeQuestionActivity.class, question("1", "SDS"));
        await(() -> "1".equals(current(a)));
        // The total shows as "/4", and the previous button stays hidden on the first question.
        assertEquals("/4", ((TextView) field(a, "tvCount")).getText().toString());
        assertEquals(View.GONE, ((View) field(a, "btnPrevious")).getVisibility());
        tap(a, 1);
        assertEquals("2", current(a));
        ((Button) field(a, "btnPrevious")).performClick();
        assertEquals("1", current(a));
        next(a);
        assertEquals("2", current(a));
        // Options 2, 3 and 0 answer questions 2 to 4. The final next submits, and the activity
        // finishes after opening the result for the new log row.
        tap(a, 2);
        tap(a, 3);
        tap(a, 0);
        next(a);
        await(() -> a.isFinishing());
        Intent result = started(a, GaugeResultActivity.class);
        JsonObject log = lastRow("gauge_test_logs");
        assertEquals(log.get("id").getAsInt(), result.getIntExtra("id", 0));
        assertEquals(6, log.get("score").getAsInt());
        assertEquals("轻度抑郁倾向", log.get("result").getAsString());
    }

    @Test
    public void answersMultipleChoice() {
        loginAs(1);
        GaugeQuestionActivity a = start(GaugeQuestionActivity.class, question("3", "大五"));
        await(() -> "1".equals(current(a)));
        tap(a, 0);
        tap(a, 1);
        // The first two questions are single choice and advance on a tap. Question 3 keeps next
        // unclickable until something is chosen.
        assertEquals("3", current(a));
        assertFalse(((Button) field(a, "btnNext")).isClickable());
        // The second tap on option 3 clears it again, so only option 1 is chosen when the answers
        // are submitted.
        tap(a, 1);
        tap(a, 3);
        tap(a, 3);
        next(a);
        await(() -> a.isFinishing());
        JsonObject log = server.byId("gauge_test_logs", "2");
        assertEquals(1, log.get("status").getAsInt());
        assertEquals(2, log.get("score").getAsInt());
    }

    @Test
    public void lastQuestionWaitsForItsAnswer() {
        loginAs(1);
        // Removing this row leaves the gauge with one single choice question followed by one
        // multiple choice question.
        server.table("gauge_questions").remove(9); // 大五 keeps two: single choice, then multiple choice
        GaugeQuestionActivity a = start(GaugeQuestionActivity.class, question("3", "大五"));
        await(() -> "1".equals(current(a)));
        Button btnNext = field(a, "btnNext");
        Button btnPrevious = field(a, "btnPrevious");
        tap(a, 0);
        assertEquals("3", current(a));
        assertEquals(View.VISIBLE, btnPrevious.getVisibility());
        btnPrevious.performClick();
        assertEquals("下一题", btnNext.getText().toString());
        next(a);
        // On the multiple choice question, next is unclickable until an option is chosen. Tapping
        // the same option again clears it and makes next unclickable once more.
        assertFalse(btnNext.isClickable());
        tap(a, 1);
        assertTrue(btnNext.isClickable());
        tap(a, 1);
        assertFalse(btnNext.isClickable());
    }

    @Test
    public void buysPaidGaugeByBalanceThenAnswers() {
        loginAs(1);
        GaugeDetailActivity d = start(GaugeDetailActivity.class, id(GaugeDetailActivity.class, 2).putExtra("title", "SAS"));
        await(() -> d.btnBuy.getVisibility() == View.VISIBLE);
        click(d, R.id.btnBuy);
        // The pay screen is started from the intent the detail screen issued. The test waits until
        // its loading dialog has closed.
        GaugeOrderPayActivity p = start(GaugeOrderPayActivity.class, shadowOf(d).getNextStartedActivity());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("¥9.90", p.tvMoney.getText().toString());
        click(p, R.id.btnPay);
        // Pays with the default method and confirms the dialog. The expected balance is the
        // starting balance less the 9.90 price.
        confirmDialog();
        awaitToast("支付成功");
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog must be the loading dialog, identified by its message view, and it
        // must be closed.
        assertTrue(loading.findViewById(R.id.tvLoadingMessage) != null && !loading.isShowing());
        assertEquals("490.10", server.byId("users", "1").get("balance").getAsString());
        Intent q = shadowOf(p).getNextStartedActivity();
        assertEquals("2", q.getStringExtra("id"));
        // The purchase leads straight into the questions for gauge 2. The test answers all four
        // with option 2.
        answerAll(start(GaugeQuestionActivity.class, q), 4, 2);
        assertEquals("轻度焦虑", lastRow("gauge_test_logs").get("result").getAsString());
    }

    @Test
    public void buysByAlipayOrWeChat() {
        loginAs(1);
        GaugeDetailActivity d = start(GaugeDetailActivity.class, id(GaugeDetailActivity.class, 3).putExtra("title", "大五"));
        await(() -> d.btnBuy.getVisibility() == View.VISIBLE);
        click(d, R.id.btnBuy);
        Intent pay = shadowOf(d).getNextStartedActivity();
        GaugeOrderPayActivity p = start(GaugeOrderPayActivity.class, pay);
        p.radioPayAliPay.setChecked(true);
        // Queues a result for the next PayTask call only. The later Alipay attempt has nothing
        // queued and is expected to fail.
        PayTask.setNextResultForTest("9000");
        click(p, R.id.btnPay);
        awaitToast("支付成功");
        started(p, GaugeQuestionActivity.class);
        assertEquals(4, UserManager.getOrderPayParam().getPayFrom());
        // The same pay intent is reused for three screens. A failed payment goes to
        // MyGaugeActivity and leaves the order's status at 0.
        GaugeOrderPayActivity failed = start(GaugeOrderPayActivity.class, pay);
        failed.radioPayAliPay.setChecked(true);
        click(failed, R.id.btnPay);
        awaitToast("支付失败");
        started(failed, MyGaugeActivity.class);
        assertEquals(0, lastRow("gauge_orders").get("status").getAsInt());
        GaugeOrderPayActivity wx = start(GaugeOrderPayActivity.class, pay);
        wx.radioPayWeChat.setChecked(true);
        click(wx, R.id.btnPay);
        // For WeChat, the test waits until the order records pay type "2". The screen stays open
        // and the order stays unpaid.
        await(() -> "2".equals(lastRow("gauge_orders").get("pay_type").getAsString()));
        assertFalse(wx.isFinishing());
        assertEquals(0, lastRow("gauge_orders").get("status").getAsInt());
    }

    @Test
    public void unpaidGaugeIsRefused() {
        loginAs(1);
        GaugeQuestionActivity a = start(GaugeQuestionActivity.class, question("5", "倦怠"));
        await(() -> "1".equals(current(a)));
        tap(a, 0);
        tap(a, 0);
        tap(a, 0);
        next(a);
        // Submitting answers to gauge 5 without buying it is rejected with a toast, and the screen
        // stays open.
        awaitToast("请先购买该量表");
        assertFalse(a.isFinishing());
    }

    @Test
    public void incompleteProfileIsSentToUserInfo() {
        loginAs(2);
        GaugeQuestionActivity a = start(GaugeQuestionActivity.class, question("1", "SDS"));
        // User 2's profile is incomplete, so the dialog is already showing once the activity
        // starts. Its positive button leads to UserInfoActivity.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("请先完善个人资料", d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        started(a, UserInfoActivity.class);
    }

    @Test
    public void showsResultPage() throws Exception {
        loginAs(1);
        GaugeResultActivity a = start(GaugeResultActivity.class, id(GaugeResultActivity.class, 1));
        WebView web = a.findViewById(R.id.webView);
        assertEquals("https://web.example/m/clientGaugeResult.html", shadowOf(web).getLastLoadedUrl());
        // Gets the object registered under the name "ncp" and calls its private getToken by
        // reflection. The result is JSON carrying the login token and the log id taken from the
        // intent.
        Object bridge = shadowOf(web).getJavascriptInterface("ncp");
        java.lang.reflect.Method m = bridge.getClass().getDeclaredMethod("getToken");
        m.setAccessible(true);
        JSONObject json = new JSONObject((String) m.invoke(bridge));
        assertEquals("test-token-1", json.getString("token"));
        assertEquals(1, json.getInt("gauge_test_log_id"));
        keepsToItsHost(a, web, "https://web.example/m/other.html");
    }
}
