/*
 * Robolectric tests of the order detail screen, which lists one order's consultation sessions from
 * the fake server's "consult_logs" table. Each test opens the screen through detail(), which logs
 * in user 1 and the chat account and waits for an exact row count. The tests then tap buttons on a
 * row, answer dialogs or drive the follow-up activity. They check three things: the adapter rows,
 * the server table, and the newest chat message sent to the counsellor account "hxc2". tap,
 * dialog, imLogin, lastSent and layout come from OrderListTest through the static import.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.OrderDetail;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import static com.pelsaria.haiguazixinli.ui.mine.order.OrderListTest.*;
import static com.pelsaria.haiguazixinli.ui.mine.MineTest.failedLoadsLeaveListUsable;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends AppTestCase {

    /**
     * Reads the adapter's data list on every call, so lambdas given to await re-check it as pages
     * arrive.
     */
    @SuppressWarnings("unchecked")
    static List<OrderDetail> rows(MyOrderDetailActivity a) {
        return ((BaseQuickAdapter) a.recyclerView.getAdapter()).getData();
    }

    /**
     * Both logins run before the activity starts, so the screen loads as a signed-in user.
     */
    static MyOrderDetailActivity detail(String orderId, int n) {
        loginAs(1);
        imLogin("hxu1");
        MyOrderDetailActivity a = start(MyOrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
        // The count must match exactly: with n = 5 the first page must hold five rows before a
        // test can trigger paging.
        await(() -> rows(a).size() == n);
        return a;
    }

    /**
     * Only the newest message in the "hxc2" conversation is inspected, so call this straight after
     * the action that sends.
     */
    static void assertSent(String action, String order, String ext1) {
        assertEquals(action, lastSent("hxc2", "action"));
        assertEquals(order, lastSent("hxc2", "order_id"));
        assertEquals(ext1, lastSent("hxc2", "ext1"));
    }

    @Test
    public void pagesThroughSessions() {
        // Adds five copies of session 1 with ids 10 to 14, giving order 2 seven sessions: five on
        // the first page and two more after paging.
        for (int id = 10; id < 15; id++) {
            JsonObject log = server.copy(server.byId("consult_logs", "1"));
            log.addProperty("id", id);
            server.table("consult_logs").add(log);
        }
        MyOrderDetailActivity a = detail("2", 5);
        // Laying out the whole list binds its last row, which is expected to start the next page
        // load; index 6 is then the last copy, id 14.
        layout(a.recyclerView);
        await(() -> rows(a).size() == 7);
        assertEquals(14, rows(a).get(6).getId());
    }

    @Test
    public void failedSessionLoadsLeaveListUsable() {
        // Four copies plus the order's own sessions make six in total, one more than the five-row
        // first page.
        addCopies("consult_logs", "1", 4);
        MyOrderDetailActivity a = detail("2", 5);
        failedLoadsLeaveListUsable(a.getWindow().getDecorView(), "consult_logs", 6);
    }

    @Test
    public void confirmsSessionEnded() {
        MyOrderDetailActivity a = detail("2", 2);
        // Row 1 is session 2; the positive dialog button confirms that the session has ended, and
        // its status becomes 2 both locally and on the server.
        tap(a.recyclerView, 1, R.id.tvFinish);
        dialog(DialogAction.POSITIVE);
        await(() -> rows(a).get(1).getStatus() == 2);
        assertEquals(2, server.byId("consult_logs", "2").get("status").getAsInt());
        // ext1 carries the session id, here 2.
        assertSent("UserConfirmEnd_CustomSendMessage", "2", "2");
    }

    @Test
    public void evaluatesFinishedSession() {
        MyOrderDetailActivity a = detail("2", 2);
        // Row 0 is session 1, and the evaluate button starts EvaluateActivity with an intent that
        // the test captures and starts by hand.
        tap(a.recyclerView, 0, R.id.tvEvaluate);
        Intent i = shadowOf(a).getNextStartedActivity();
        EvaluateActivity e = start(EvaluateActivity.class, i);
        // Confirming with no rating and no text must show no toast; the screen only submits after
        // both fields are filled.
        click(e, R.id.btnConfirm);
        assertNull(ShadowToast.getTextOfLatestToast());
        e.ratingBar.setRating(4);
        e.editContent.setText("很有帮助");
        click(e, R.id.btnConfirm);
        await(e::isFinishing);
        assertEquals(e.getString(R.string.order_detail_evaluate_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.byId("consult_logs", "1").get("is_evaluate").getAsInt());
        assertSent("UserEvaluation_CustomSendMessage", "2", "1");
        // The result is handed back manually; the row's is_evaluate flag must change from that
        // result alone, without a reload.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertEquals(1, rows(a).get(0).getIs_evaluate());
    }

    @Test
    public void complainsAboutSessionOnce() {
        MyOrderDetailActivity a = detail("2", 2);
        // Complaining about session 1 follows the same path: the first empty confirm is rejected
        // silently, then text is entered.
        tap(a.recyclerView, 0, R.id.tvComplain);
        Intent i = shadowOf(a).getNextStartedActivity();
        ComplainActivity c = start(ComplainActivity.class, i);
        click(c, R.id.btnConfirm);
        assertNull(ShadowToast.getTextOfLatestToast());
        c.editContent.setText("迟到了");
        click(c, R.id.btnConfirm);
        await(c::isFinishing);
        assertEquals(c.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.byId("consult_logs", "1").get("is_complain").getAsInt());
        // Starting the complaint screen again with the same intent makes the server refuse a
        // second complaint, and its message is shown as a toast.
        ComplainActivity again = start(ComplainActivity.class, i);
        again.editContent.setText("再投诉");
        click(again, R.id.btnConfirm);
        awaitToast("已经投诉过了");
    }

    @Test
    public void emptyOrderShowsEmptyLayout() {
        MyOrderDetailActivity a = detail("1", 0);
        // Order 1 has no sessions: the data list stays empty while the adapter shows a single
        // item, its empty view.
        await(() -> a.recyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void readsDiagnosisResultThroughBridge() throws Exception {
        MyOrderDetailActivity a = detail("2", 2);
        // Row 0's result button opens the diagnosis page in a WebView.
        tap(a.recyclerView, 0, R.id.tvResult);
        DiagnosisResultActivity d = start(DiagnosisResultActivity.class, shadowOf(a).getNextStartedActivity());
        WebView web = d.findViewById(R.id.webView);
        assertEquals("https://web.counseling.example/m/clientResult.html", shadowOf(web).getLastLoadedUrl());
        // keepsToItsHost is handed a second page URL on the same host.
        keepsToItsHost(d, web, "https://web.counseling.example/m/other.html");
        // The bridge object registered under "ncp" is reached by reflection because its class is
        // not visible to the test; setAccessible lets the calls work even if that class is not
        // public.
        Object ncp = shadowOf(web).getJavascriptInterface("ncp");
        Method get = ncp.getClass().getMethod("getToken");
        Method expire = ncp.getClass().getMethod("isTokenExpire", String.class);
        get.setAccessible(true);
        expire.setAccessible(true);
        // getToken returns a JSON string holding the current token and the session id of row 0.
        JSONObject token = new JSONObject((String) get.invoke(ncp));
        assertEquals("test-token-1", token.getString("token"));
        assertEquals(1, token.getInt("consult_log_id"));
        // isTokenExpire hands over a new token; idle() lets posted main-thread work store it in
        // UserManager.
        expire.invoke(ncp, "fresh-token");
        idle();
        assertEquals("fresh-token", UserManager.getToken());
        // With the nickname blanked, a further isTokenExpire call must leave the stored token
        // unchanged.
        UserManager.getUser().setNickname("");
        expire.invoke(ncp, "other-token");
        idle();
        assertEquals("fresh-token", UserManager.getToken());
    }
}
