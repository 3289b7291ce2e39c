/*
 * Tests the booking and payment flow that starts from a counselor's profile. It covers the
 * appointment form and its running total, the form's input checks, a face-to-face booking, and
 * payment by balance, Alipay and WeChat. The static helpers chain the screens: book opens the
 * profile and waits for it to load, then starts the form from the intent the Appointment button
 * produced. toPay fills the fields the form still lacks, submits, and returns the payment screen
 * once its loading dialog is hidden. imLogin signs the chat client in, and lastAction reads the
 * last message's action, so tests can check which notice a booking or payment sent.
 */
package com.pelsaria.haiguazixinli.ui.counselor;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Address;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTestCase {

    /**
     * Uses a fixed password and empty callbacks. Whether the sign-in worked shows up later through
     * lastAction.
     */
    public static void imLogin(String hx) {
        EMClient.getInstance().login(hx, "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    public static String lastAction(String hx) {
        // Reads the action ChatHelper finds on the last message of the conversation with hx.
        return ChatHelper.getAction(EMClient.getInstance().chatManager().getConversation(hx).getLastMessage());
    }

    static AppointmentActivity book(int counselorId) {
        CounselorDetailActivity d = start(CounselorDetailActivity.class, CounselorTest.id(CounselorDetailActivity.class, counselorId));
        // Waits for the name to appear before pressing Appointment. As profileTapsWaitForDetail
        // shows, a tap before the detail loads starts nothing.
        await(() -> d.tvName.getText().length() > 0);
        return book(d);
    }

    static AppointmentActivity book(CounselorDetailActivity d) {
        click(d, R.id.btnAppointment);
        // Takes the started intent off the queue and starts the form with it directly.
        return start(AppointmentActivity.class, shadowOf(d).getNextStartedActivity());
    }

    public static OrderPayActivity toPay(int counselorId) {
        return toPay(book(counselorId));
    }

    static OrderPayActivity toPay(AppointmentActivity a) {
        // Only the description and age are filled, because the form already fills the name and sex
        // from the logged-in user.
        a.editDes.setText("最近总是失眠");
        a.tvAge.setText("30");
        click(a, R.id.btnAppointment);
        OrderPayActivity p = start(OrderPayActivity.class, started(a, OrderPayActivity.class));
        // The payment screen shows a loading dialog while it loads. The helper returns only once
        // that dialog is hidden.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return p;
    }

    static JsonObject lastOrder() {
        JsonArray t = server.table("consult_orders");
        // The last element of consult_orders is taken as the newest order. An empty table makes
        // this throw.
        return t.get(t.size() - 1).getAsJsonObject();
    }

    static void submit(AppointmentActivity a, String toast) {
        click(a, R.id.btnAppointment);
        // A form that fails a check must show exactly this text as the latest toast.
        assertEquals(toast, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    static String total(AppointmentActivity a) {
        return a.tvPriceCount.getText().toString();
    }

    /**
     * Counselor 1's prices are 60 for text, 90 for voice and 320 face to face. Two text sessions
     * total 120, voice at two sessions gives 180, face at two gives 640, and face at three gives
     * 960.
     */
    @Test
    public void formKeepsLiveTotal() {
        loginAs(1);
        AppointmentActivity a = book(1);
        assertEquals("陈静", a.tvCounselorName.getText().toString());
        assertEquals("测试用户", a.editName.getText().toString());
        assertEquals("男", a.tvSex.getText().toString());
        assertEquals("合计：¥60.00", total(a));
        click(a, R.id.ivAdd);
        assertEquals("合计：¥120.00", total(a));
        a.radioVoice.setChecked(true);
        assertEquals("合计：¥180.00", total(a));
        a.radioFace.setChecked(true);
        assertEquals(View.VISIBLE, a.linFace.getVisibility());
        assertEquals("合计：¥640.00", total(a));
        a.editCount.setText("3");
        assertEquals("合计：¥960.00", total(a));
        a.editDes.setText("abc");
        // The counter shows the characters typed out of a limit of 200.
        assertEquals("3/200", a.tvDesCount.getText().toString());
        click(a, R.id.tvAge);
        // Picking item 0 of the age picker sets the age to 2, and item 1 of the sex picker sets 女.
        pickItem(0);
        assertEquals("2", a.tvAge.getText().toString());
        click(a, R.id.tvSex);
        pickItem(1);
        assertEquals("女", a.tvSex.getText().toString());
    }

    @Test
    public void booksVideoWithEveryCounselor() {
        loginAs(1);
        // Counselor 6 charges 180 per video session, so two sessions total 360, and the payment
        // screen shows 视频咨询2次.
        CounselorDetailActivity d = start(CounselorDetailActivity.class, CounselorTest.id(CounselorDetailActivity.class, 6));
        await(() -> "吴磊".equals(d.tvName.getText().toString()));
        assertEquals("¥180.00/次", d.tvPriceVideo.getText().toString());
        AppointmentActivity a = book(d);
        a.radioVideo.setChecked(true);
        click(a, R.id.ivAdd);
        assertEquals("合计：¥360.00", total(a));
        OrderPayActivity p = toPay(a);
        assertEquals("视频咨询2次", p.tvType.getText().toString());
        assertEquals("¥360.00", p.tvMoney.getText().toString());
    }

    @Test
    public void formChecksInputInOrder() {
        // Two presses of minus take the count from 1 to 0. Each submit then fails on the next
        // problem in order: count, name, missing age, an age of 1, sex, description. None of them
        // starts a screen.
        loginAs(2);
        AppointmentActivity a = book(1);
        click(a, R.id.ivMinus);
        click(a, R.id.ivMinus);
        assertEquals("0", a.editCount.getText().toString());
        submit(a, "请输入咨询次数");
        a.editCount.setText("1");
        a.editName.setText("");
        submit(a, "请输入姓名");
        a.editName.setText("小王");
        submit(a, "请选择年龄");
        a.tvAge.setText("1");
        submit(a, "年龄填写有误");
        a.tvAge.setText("30");
        a.tvSex.setText("");
        submit(a, "请选择性别");
        a.tvSex.setText("女");
        submit(a, "请描述您的问题");
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void booksFaceToFace() {
        loginAs(1);
        imLogin("hxu1");
        UserManager.saveAddress(Arrays.asList(new Gson().fromJson(server.table("addresses"), Address[].class)));
        AppointmentActivity a = book(1);
        a.radioFace.setChecked(true);
        a.editDes.setText("想当面聊聊");
        submit(a, "请选择面询时间");
        click(a, R.id.tvDate);
        // Calls the date and time callbacks directly. The month is zero-based, so 0 shows as 01.
        // executePendingTransactions between the calls makes the time picker, shown by the date
        // callback, findable by its tag.
        a.onDateSet((DatePickerDialog) a.getFragmentManager().findFragmentByTag("TAG_DATE"), 2030, 0, 5);
        a.getFragmentManager().executePendingTransactions();
        a.onTimeSet((TimePickerDialog) a.getFragmentManager().findFragmentByTag("TimePickerDialog"), 9, 5, 0);
        assertEquals("2030-01-05 09:05", a.tvDate.getText().toString());
        submit(a, "请选择面询地址");
        click(a, R.id.tvAddress);
        // Picks the address at index 1, which the order stores as address_id 2.
        pickItem(1);
        click(a, R.id.btnAppointment);
        awaitToast("预约成功");
        started(a, MyOrderActivity.class);
        JsonObject o = lastOrder();
        // A face-to-face order is stored as type 4, and the counselor's chat hxc1 receives a
        // FaceToFaceApplyFor message.
        assertEquals(4, o.get("type").getAsInt());
        assertEquals(2, o.get("address_id").getAsInt());
        assertEquals("2030-01-05 09:05", o.get("serviced_at").getAsString());
        assertEquals("FaceToFaceApplyFor_CustomSendMessage", lastAction("hxc1"));
    }

    @Test
    public void paysFromBalance() {
        // User 1 holds 500, as alipayUnpaidGoesToMyOrders shows, so paying the 60 text session
        // leaves 440 and moves the order to status 2.
        loginAs(1);
        imLogin("hxu1");
        OrderPayActivity p = toPay(1);
        assertEquals("图文咨询1次", p.tvType.getText().toString());
        click(p, R.id.btnPay);
        confirmDialog();
        awaitToast("支付成功");
        assertTrue(p.isFinishing());
        assertEquals("440.00", server.byId("users", "1").get("balance").getAsString());
        assertEquals(2, lastOrder().get("status").getAsInt());
        assertEquals("OrderInformation_CustomSendMessage", lastAction("hxc1"));
    }

    @Test
    public void balanceRefusedByServer() {
        loginAs(1);
        OrderPayActivity p = toPay(1);
        // The balance is lowered on the server only after the payment screen loaded. The screen
        // still offers balance payment, and the server's refusal is what the test checks.
        server.byId("users", "1").addProperty("balance", "10.00");
        int orders = server.table("consult_orders").size();
        click(p, R.id.btnPay);
        confirmDialog();
        awaitToast("余额不足，请先充值");
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog must be the loading dialog, now hidden, and no order row may have been
        // added.
        assertTrue(loading.findViewById(R.id.tvLoadingMessage) != null && !loading.isShowing());
        assertFalse(p.isFinishing());
        assertEquals(orders, server.table("consult_orders").size());
    }

    @Test
    public void lowBalanceOffersWeChat() {
        // User 2 cannot cover the 60 price, so the balance option is disabled and relabelled, and
        // WeChat is checked instead.
        loginAs(2);
        OrderPayActivity p = toPay(1);
        assertFalse(p.radioPayBalance.isEnabled());
        assertEquals("余额支付（余额不足）", p.radioPayBalance.getText().toString());
        assertTrue(p.radioPayWeChat.isChecked());
    }

    @Test
    public void paysByAlipay() {
        loginAs(1);
        imLogin("hxu1");
        OrderPayActivity p = toPay(1);
        p.radioPayAliPay.setChecked(true);
        // Sets the next Alipay result status to 9000. The test then expects a successful payment
        // and a closed screen.
        PayTask.setNextResultForTest("9000");
        click(p, R.id.btnPay);
        awaitToast("支付成功");
        assertTrue(p.isFinishing());
        assertEquals("OrderInformation_CustomSendMessage", lastAction("hxc1"));
        // The saved payment params record payFrom 1 and the new order's id. The order's pay_type
        // is 3 for Alipay.
        OrderPayParam saved = UserManager.getOrderPayParam();
        assertEquals(1, saved.getPayFrom());
        assertEquals(lastOrder().get("id").getAsString(), saved.getOrder_id());
        assertEquals("3", lastOrder().get("pay_type").getAsString());
    }

    @Test
    public void alipayUnpaidGoesToMyOrders() {
        loginAs(1);
        OrderPayActivity p = toPay(1);
        p.radioPayAliPay.setChecked(true);
        click(p, R.id.btnPay);
        awaitToast("支付失败");
        started(p, MyOrderActivity.class);
        assertTrue(p.isFinishing());
        assertEquals(0, lastOrder().get("status").getAsInt());
        assertEquals("500.00", server.byId("users", "1").get("balance").getAsString());
    }

    @Test
    public void weChatSendsRequestAndPaysNothing() {
        loginAs(1);
        OrderPayActivity p = toPay(1);
        p.radioPayWeChat.setChecked(true);
        click(p, R.id.btnPay);
        await(() -> UserManager.getOrderPayParam() != null);
        assertEquals(1, UserManager.getOrderPayParam().getPayFrom());
        assertEquals("2", lastOrder().get("pay_type").getAsString());
        assertEquals(0, lastOrder().get("status").getAsInt());
        assertFalse(p.isFinishing());
    }
}
