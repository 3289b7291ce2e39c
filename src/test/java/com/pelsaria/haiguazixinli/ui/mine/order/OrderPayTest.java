/*
 * Robolectric tests of paying one order from the order list by balance, Alipay or WeChat. payRow()
 * opens the list, taps a row's pay button and starts the pay screen with the captured intent.
 * Tests then pay and check the toast, the fake server's order and user rows, the chat message to
 * the counsellor, and the pay parameters saved in UserManager.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import com.afollestad.materialdialogs.DialogAction;
import com.alipay.sdk.app.PayTask;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelsaria.haiguazixinli.ui.mine.order.OrderListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayTest extends AppTestCase {

    /**
     * pos must be a payable row in tab 0; the loop waits until the list holds more than pos rows.
     */
    static MyOrderPayActivity payRow(int pos) {
        MyOrderActivity list = open(false);
        BaseOrderFragment f = tab(list, 0);
        await(() -> rows(f).size() > pos);
        tap(f.recyclerView, pos, R.id.tvOperate2);
        MyOrderPayActivity a = start(MyOrderPayActivity.class, shadowOf(list).getNextStartedActivity());
        // The loading dialog closing marks that the pay screen has loaded its order and balance.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    @Test
    public void paysByBalance() {
        MyOrderPayActivity a = payRow(0);
        assertEquals("陈静", a.tvName.getText().toString());
        assertEquals("¥120.0", a.tvMoney.getText().toString());
        click(a, R.id.btnPay);
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog, until the payment is made
        awaitToast(a.getString(R.string.pay_result_success));
        assertEquals(2, server.byId("consult_orders", "1").get("status").getAsInt());
        // The balance is stored as a two-decimal string.
        assertEquals("380.00", server.byId("users", "1").get("balance").getAsString());
        assertEquals("OrderInformation_CustomSendMessage", lastSent("hxc1", "action"));
        assertEquals("1", lastSent("hxc1", "order_id"));
    }

    @Test
    public void paysByAlipay() {
        MyOrderPayActivity a = payRow(1);
        a.radioPayAliPay.setChecked(true);
        // Queues the result that the next PayTask call returns, so Alipay completes without
        // leaving the test.
        PayTask.setNextResultForTest("9000");
        click(a, R.id.btnPay);
        await(a::isFinishing);
        assertEquals(a.getString(R.string.pay_result_success), ShadowToast.getTextOfLatestToast());
        assertEquals("OrderInformation_CustomSendMessage", lastSent("hxc4", "action"));
        // payFrom 2 is saved for payments started from this screen.
        assertEquals(2, UserManager.getOrderPayParam().getPayFrom());
    }

    @Test
    public void startsWeChatThenUnpaidAlipayLeadsToOrders() {
        MyOrderPayActivity a = payRow(0);
        a.radioPayWeChat.setChecked(true);
        // Choosing WeChat saves the pay parameters and leaves the screen open to wait for WeChat's
        // reply.
        click(a, R.id.btnPay);
        await(() -> UserManager.getOrderPayParam() != null);
        assertEquals(2, UserManager.getOrderPayParam().getPayFrom());
        assertFalse(a.isFinishing());
        a.radioPayAliPay.setChecked(true);
        // Alipay is then tried with no result queued: the failure toast shows, the order list
        // opens and the order status stays 0.
        click(a, R.id.btnPay);
        await(a::isFinishing);
        assertEquals(a.getString(R.string.pay_result_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.byId("consult_orders", "1").get("status").getAsInt());
    }

    @Test
    public void lowBalancePreselectsWeChatAndRefusedPayToasts() {
        MyOrderPayActivity a = payRow(0);
        // Balance is lowered to 10.00 after screen a has loaded, so only the new screen b sees it.
        server.byId("users", "1").addProperty("balance", "10.00");
        MyOrderPayActivity b = start(MyOrderPayActivity.class, a.getIntent());
        // With too little balance, b disables the balance option, preselects WeChat and swaps the
        // option label.
        await(() -> !b.radioPayBalance.isEnabled());
        assertTrue(b.radioPayWeChat.isChecked());
        assertEquals(b.getString(R.string.balance_not), b.radioPayBalance.getText().toString());
        server.byId("users", "1").addProperty("balance", "500.00");
        // Screen a still thinks payment is possible, but the server now has the order paid, so its
        // request is refused and the loading dialog is dismissed.
        server.byId("consult_orders", "1").addProperty("status", 2);
        click(a, R.id.btnPay);
        dialog(DialogAction.POSITIVE);
        awaitToast("订单已支付或已取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
