/*
 * Follows the gauge list reached from order 2's detail page through two paths: a free gauge is
 * answered and reported to the counselor over chat, and a priced gauge must be paid for before it
 * can begin. gaugesIntent captures the intent the detail row's gauge button starts, and open
 * reuses that intent to relaunch the list after each flow so the refreshed server state shows.
 * rows reads the adapter data straight from the activity's recyclerView, and next asserts the
 * started activity's class before returning its intent.
 */
package com.pelsaria.haiguazixinli.ui.mine.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.BeforeGauge;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeOrderPayActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeQuestionActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.pelsaria.haiguazixinli.ui.mine.order.OrderListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BeforeGaugeTest extends AppTestCase {

    @SuppressWarnings("unchecked")
    static List<BeforeGauge> rows(BeforeGaugeActivity a) {
        // The adapter is reached through its raw type, hence the unchecked suppression on the
        // returned list.
        return ((BaseQuickAdapter) a.recyclerView.getAdapter()).getData();
    }

    Intent gaugesIntent() {
        // Opens order 2's detail page and taps the gauge button on the row at position 1; the
        // returned intent is what the list page needs to load that order's gauges.
        MyOrderDetailActivity d = OrderDetailTest.detail("2", 2);
        tap(d.recyclerView, 1, R.id.tvGauge);
        return shadowOf(d).getNextStartedActivity();
    }

    BeforeGaugeActivity open(Intent i) {
        BeforeGaugeActivity a = start(BeforeGaugeActivity.class, i);
        // Each open waits until both of the order's gauges have loaded, so later indexes 0 and 1
        // are valid.
        await(() -> rows(a).size() == 2);
        return a;
    }

    Intent next(android.app.Activity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void takesFreeGaugeThenOpensItsResult() {
        Intent gauges = gaugesIntent();
        BeforeGaugeActivity a = open(gauges);
        assertEquals("抑郁自评量表（SDS）", rows(a).get(0).getTitle());
        tap(a.recyclerView, 0, R.id.tvBegin);
        Intent q = next(a, GaugeQuestionActivity.class);
        // The question page gets type 3 and the order's consult log id "2" from the gauge list.
        assertEquals(3, q.getIntExtra("type", 0));
        assertEquals("2", q.getStringExtra("consult_log_id"));
        GaugeQuestionActivity g = start(GaugeQuestionActivity.class, q);
        RecyclerView rv = g.findViewById(R.id.recyclerView);
        BaseQuickAdapter options = (BaseQuickAdapter) rv.getAdapter();
        await(() -> options.getData().size() == 4);
        // Clicks the option at position 1 four times, idling the main looper after each click so
        // its handling runs before the next.
        for (int n = 0; n < 4; n++) {
            options.getOnItemClickListener().onItemClick(options, null, 1);
            idle();
        }
        layout(rv);
        click(g, R.id.btnNext);
        // Waits until a chat conversation with the counselor account exists, which shows that the
        // app sent its report message.
        await(() -> com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation("hxc2") != null);
        assertEquals(1, server.byId("before_gauges", "1").get("is_test").getAsInt());
        assertEquals("FillInTestTable_CustomSendMessage", lastSent("hxc2", "action"));
        assertEquals("2", lastSent("hxc2", "order_id"));
        // The message's ext2 carries the id of the gauge that was taken, here 1.
        assertEquals("1", lastSent("hxc2", "ext2"));
        // Relaunching with the saved intent reloads the list, and gauge 1 now comes back as
        // tested.
        BeforeGaugeActivity b = open(gauges);
        assertEquals(1, rows(b).get(0).getIs_test());
        tap(b.recyclerView, 0, R.id.tvResult);
        // The result page receives the row's gauge_test_log_id as its id extra.
        assertEquals(rows(b).get(0).getGauge_test_log_id(), next(b, GaugeResultActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void paysForPricedGaugeThenBegins() {
        Intent gauges = gaugesIntent();
        BeforeGaugeActivity a = open(gauges);
        BaseQuickAdapter adapter = (BaseQuickAdapter) a.recyclerView.getAdapter();
        // Adapter positions count header views first, so data index 1 becomes 1 + header count;
        // with no header this is 1.
        int position = 1 + adapter.getHeaderLayoutCount();
        // A view holder is created by hand so the same holder can be bound twice with different
        // data.
        com.chad.library.adapter.base.BaseViewHolder row = (com.chad.library.adapter.base.BaseViewHolder)
                adapter.onCreateViewHolder(a.recyclerView, adapter.getItemViewType(position));
        rows(a).get(1).setIs_pay(1);
        adapter.onBindViewHolder(row, position);
        rows(a).get(1).setIs_pay(0);
        adapter.onBindViewHolder(row, position); // the row that showed a bought gauge shows this one as unpaid
        assertEquals("去支付", ((android.widget.TextView) row.getView(R.id.tvPay)).getText().toString());
        tap(a.recyclerView, 1, R.id.tvBegin);
        // Begin on an unpaid gauge starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(a.recyclerView, 1, R.id.tvPay);
        Intent pay = next(a, GaugeOrderPayActivity.class);
        assertEquals(3, pay.getIntExtra("type", 0));
        // The pay page receives the gauge id and the counselor's chat account through a parcelable
        // parameter.
        OrderPayParam p = pay.getParcelableExtra("payParam");
        assertEquals("2", p.getGauge_id());
        assertEquals("hxc2", p.getCounselor_hx());
        GaugeOrderPayActivity o = start(GaugeOrderPayActivity.class, pay);
        // Waits for the loading dialog to close before pressing pay, so the click hits a page that
        // has finished loading.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(o, R.id.btnPay);
        dialog(DialogAction.POSITIVE);
        // After the confirmed payment, the pay page finishes and starts the question page for the
        // same order.
        await(o::isFinishing);
        Intent q = next(o, GaugeQuestionActivity.class);
        assertEquals("2", q.getStringExtra("consult_log_id"));
        assertEquals(1, server.byId("before_gauges", "2").get("is_pay").getAsInt());
        BeforeGaugeActivity b = open(gauges);
        assertEquals(1, rows(b).get(1).getIs_pay());
        tap(b.recyclerView, 1, R.id.tvBegin);
        // Once paid, Begin opens the questions with the gauge's id "2".
        assertEquals("2", next(b, GaugeQuestionActivity.class).getStringExtra("id"));
    }
}
