/*
 * Robolectric tests of the WeChat payment callback screen. wxResult() builds the intent WeChat
 * would send, with the PayResp bundle and message extras. deliver() creates the activity with it,
 * so onCreate handles the reply. Tests check the toast, which screens finish and where the user is
 * sent for each payFrom value saved in UserManager.
 */
package com.pelsaria.haiguazixinli.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.ui.counselor.BookingTest;
import com.pelsaria.haiguazixinli.ui.counselor.OrderPayActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeQuestionActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderActivity;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXPayEntryTest extends AppTestCase {

    /** WeChat's answer as its SDK delivers it: the PayResp bundle inside WeChat's signed message envelope. */
    static Intent wxResult(int errCode) {
        // toBundle writes errCode and the other response fields into the extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        // An explicit component targets the callback activity directly.
        Intent intent = new Intent().setClassName("com.pelsaria.haiguazixinli", WXPayEntryActivity.class.getName());
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 0x28000000);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum takes the same content, version value and package as the extras above;
        // change one and it must change here too.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
        return intent;
    }

    static WXPayEntryActivity deliver(int errCode) {
        // Only onCreate runs; the activity is not started or resumed.
        return build(WXPayEntryActivity.class, wxResult(errCode)).create().get();
    }

    @Test
    public void weChatSuccessClosesThePayScreenAndNotifies() {
        loginAs(1);
        BookingTest.imLogin("hxu1");
        // Reaches the booking pay screen, picks WeChat and waits until its pay parameters are
        // saved, as the real flow does before WeChat replies.
        OrderPayActivity p = BookingTest.toPay(1);
        ((android.widget.RadioButton) p.findViewById(R.id.radioPayWeChat)).setChecked(true);
        click(p, R.id.btnPay);
        await(() -> UserManager.getOrderPayParam() != null);
        // Success closes both the pay screen and the callback screen and sends the order message
        // to counsellor "hxc1".
        WXPayEntryActivity w = deliver(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
        assertTrue(w.isFinishing());
        assertEquals("OrderInformation_CustomSendMessage", BookingTest.lastAction("hxc1"));
    }

    @Test
    public void weChatCancelLandsOnEachOrigin() {
        // One parameter object is reused and saved again before each delivery.
        OrderPayParam param = new OrderPayParam();
        param.setPayFrom(1);
        UserManager.saveOrderPayParam(param);
        // payFrom 1 with a cancel leads to the order list.
        WXPayEntryActivity w = deliver(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        started(w, MyOrderActivity.class);
        param.setPayFrom(3);
        UserManager.saveOrderPayParam(param);
        // payFrom 3 with a communication error starts nothing.
        w = deliver(BaseResp.ErrCode.ERR_COMM);
        assertNull(shadowOf(w).getNextStartedActivity());
        param.setPayFrom(4);
        param.setGauge_id("2");
        param.setGauge_name("焦虑自评量表（SAS）");
        UserManager.saveOrderPayParam(param);
        // payFrom 4 with success opens the gauge questions for gauge "2" with type 1.
        w = deliver(BaseResp.ErrCode.ERR_OK);
        Intent next = started(w, GaugeQuestionActivity.class);
        assertEquals("2", next.getStringExtra("id"));
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void foreignIntentIsIgnored() {
        // With no intent, the screen finishes at once and shows no toast.
        WXPayEntryActivity w = build(WXPayEntryActivity.class, null).create().get();
        assertTrue(w.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
