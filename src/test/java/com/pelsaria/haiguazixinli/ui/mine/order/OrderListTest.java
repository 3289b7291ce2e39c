/*
 * Robolectric tests of the four-tab order list and the chat-record request screen, plus static
 * helpers shared by OrderDetailTest and OrderPayTest. open() logs in user 1 and the chat account,
 * then starts MyOrderActivity. tab() switches the pager and returns that page's BaseOrderFragment,
 * and rows() reads its adapter data. Tests tap row buttons, answer MaterialDialogs and check three
 * things: rows, fake-server tables, and the newest chat message to the counsellor.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Order;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.ui.counselor.CounselorListActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.pelsaria.haiguazixinli.ui.mine.MineTest.failedLoadsLeaveListUsable;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends AppTestCase {

    /**
     * The list gets a fixed 1080 px width and up to 100000 px of height, so every loaded row is
     * measured and laid out without scrolling.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /**
     * A layout pass runs first, because findViewHolderForAdapterPosition finds no holder in a list
     * that has not been laid out.
     */
    static View tap(RecyclerView rv, int pos, int id) {
        layout(rv);
        // Adapter positions include header views, so the header count is added to the data
        // position.
        View row = rv.findViewHolderForAdapterPosition(pos + ((BaseQuickAdapter) rv.getAdapter()).getHeaderLayoutCount()).itemView;
        // An id of 0 clicks the whole row instead of a child view.
        View v = id == 0 ? row : row.findViewById(id);
        v.performClick();
        // idle() runs work the click handler queued on the main looper; the clicked view is
        // returned so callers can read its new text.
        idle();
        return v;
    }

    /**
     * Assumes the latest dialog is a MaterialDialog and presses the chosen action button.
     */
    static void dialog(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
        idle();
    }

    /**
     * The callbacks are empty, so nothing waits for the login; tests observe it only through
     * messages sent later.
     */
    static void imLogin(String hx) {
        EMClient.getInstance().login(hx, "123456", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int c, String e) { }
            public void onProgress(int p, String s) { }
        });
    }

    static String lastSent(String to, String attr) {
        // Returns null when the newest message lacks the attribute.
        return EMClient.getInstance().chatManager().getConversation(to).getLastMessage().getStringAttribute(attr, null);
    }

    /**
     * After idle() has let the pager build the page, instantiateItem hands back the fragment at
     * that index.
     */
    static BaseOrderFragment tab(MyOrderActivity a, int index) {
        a.viewPager.setCurrentItem(index);
        idle();
        return (BaseOrderFragment) a.viewPager.getAdapter().instantiateItem(a.viewPager, index);
    }

    @SuppressWarnings("unchecked")
    static List<Order> rows(BaseOrderFragment f) {
        return ((BaseQuickAdapter) f.recyclerView.getAdapter()).getData();
    }

    /**
     * isApply decides the opening tab: true opens index 1.
     */
    static MyOrderActivity open(boolean isApply) {
        loginAs(1);
        imLogin("hxu1");
        return start(MyOrderActivity.class, new Intent().putExtra("isApply", isApply));
    }

    @Test
    public void showsFourTabsOpeningOnSecondWhenApplying() {
        MyOrderActivity a = open(true);
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(4, a.tabLayout.getTabCount());
        // Expected row counts indexed by tab; tab 1, shown first when applying, is checked before
        // the others.
        int[] sizes = {3, 1, 1, 1};
        for (int t : new int[]{1, 0, 2, 3}) {
            BaseOrderFragment f = tab(a, t);
            // Each iteration's t is a fresh variable, so the lambda reads the size for the tab
            // just opened.
            await(() -> rows(f).size() == sizes[t]);
        }
        assertEquals("刘洋", rows(tab(a, 1)).get(0).getCounselor_name());
    }

    @Test
    public void failedOrderLoadsLeaveListUsable() {
        // Three copies plus the existing orders give tab 0 six orders, five on the first page.
        addCopies("consult_orders", "1", 3);
        BaseOrderFragment f = tab(open(false), 0);
        await(() -> rows(f).size() == 5);
        failedLoadsLeaveListUsable(f.getView(), "consult_orders", 6);
    }

    @Test
    public void cancelsAnUnconsultedOrder() {
        BaseOrderFragment f = tab(open(false), 0);
        await(() -> rows(f).size() == 3);
        // Row 0's operate button cancels: after the positive button the row is dropped locally (3
        // to 2) and the server status becomes -1.
        tap(f.recyclerView, 0, R.id.tvOperate);
        dialog(DialogAction.POSITIVE);
        awaitToast("当前订单已取消");
        assertEquals(2, rows(f).size());
        assertEquals(-1, server.byId("consult_orders", "1").get("status").getAsInt());
    }

    @Test
    public void paysOnlyAcceptedFaceToFaceOrders() {
        MyOrderActivity a = open(false);
        BaseOrderFragment f = tab(a, 0);
        await(() -> rows(f).size() == 3);
        // Row 2 is not yet accepted, so its pay button only shows a waiting toast and starts
        // nothing; row 1, order 4, opens payment with a payParam.
        tap(f.recyclerView, 2, R.id.tvOperate2);
        awaitToast(a.getString(R.string.appointment_order_pay_wait));
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(f.recyclerView, 1, R.id.tvOperate2);
        OrderPayParam p = shadowOf(a).getNextStartedActivity().getParcelableExtra("payParam");
        assertEquals("4", p.getOrder_id());
        assertEquals("hxc4", p.getCounselor_hx());
    }

    @Test
    public void refusesChatRecordRequest() {
        BaseOrderFragment f = tab(open(true), 1);
        await(() -> rows(f).size() == 1);
        // In the chat-record request tab, the negative button refuses: allow_check becomes 2, the
        // button text changes and a refusal message is sent.
        tap(f.recyclerView, 0, R.id.tvOperate);
        dialog(DialogAction.NEGATIVE);
        await(() -> rows(f).get(0).getAllow_check() == 2);
        assertEquals("已拒绝查看", ((TextView) tap(f.recyclerView, 0, R.id.tvOperate)).getText().toString());
        assertEquals(2, server.byId("consult_orders", "2").get("allow_check").getAsInt());
        assertEquals("DontAgreeFor_CustomSendMessage", lastSent("hxc2", "action"));
    }

    @Test
    public void agreesFromChatRecordApplyOnce() {
        // Saving the counsellor as a local chat user lets ChatRecordApply show the name without a
        // lookup.
        UserHX c = new UserHX();
        c.setHx_username("hxc2");
        c.setNickname("刘洋");
        ChatHelper.saveChatUser(c);
        // Only called to sign in; the returned activity is not needed.
        open(false);
        Intent i = new Intent().putExtra("orderId", "2").putExtra("hx", "hxc2");
        ChatRecordApply a = start(ChatRecordApply.class, i);
        assertEquals("刘洋", a.tvName.getText().toString());
        // Agreeing sets allow_check to 1, sends the agree message and closes the screen.
        click(a, R.id.btnAgree);
        await(a::isFinishing);
        assertEquals(1, server.byId("consult_orders", "2").get("allow_check").getAsInt());
        assertEquals("AgreeApplyFor_CustomSendMessage", lastSent("hxc2", "action"));
        // A second screen for the same request finds nothing pending: refusing shows the server's
        // message and the screen stays open.
        ChatRecordApply b = start(ChatRecordApply.class, i);
        click(b, R.id.btnRefuse);
        awaitToast("没有待处理的申请");
        assertFalse(b.isFinishing());
    }

    @Test
    public void messagesTheCounsellorAndOpensSessions() {
        MyOrderActivity a = open(true);
        BaseOrderFragment f = tab(a, 1);
        await(() -> rows(f).size() == 1);
        // The second button opens chat with the counsellor's chat account; a tap on the whole row
        // and one on the detail button both open the detail for order 2.
        tap(f.recyclerView, 0, R.id.tvOperate2);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hxc2", chat.getStringExtra(ChatActivity.EXTRA_USER_ID));
        tap(f.recyclerView, 0, 0);
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("orderId"));
        tap(f.recyclerView, 0, R.id.tvDetail);
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void booksAgain() {
        MyOrderActivity a = open(false);
        BaseOrderFragment f = tab(a, 3);
        await(() -> rows(f).size() == 1);
        // Tab 3's second button books again by opening the counsellor list.
        tap(f.recyclerView, 0, R.id.tvOperate2);
        assertEquals(CounselorListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsEmptyState() {
        // User 2 has no orders; a null intent leaves isApply unset, so tab 0 opens, and one item
        // count means only the empty view is shown.
        loginAs(2);
        BaseOrderFragment f = tab(start(MyOrderActivity.class, null), 0);
        await(() -> f.recyclerView.getAdapter().getItemCount() == 1);
        assertTrue(rows(f).isEmpty());
    }
}
