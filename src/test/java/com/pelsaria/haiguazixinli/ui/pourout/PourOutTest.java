/*
 * Robolectric tests of the talks tab in MainActivity, the talk detail screen with its replies, and
 * the screen for posting a talk. pourOut() switches to the tab, finds the PourOutFragment's view
 * and waits for the first page. Tests page through lists by laying them out with layOut, fail
 * loads with failRefreshAndLoadMore, and follow the intents each tap starts. Signed-in and
 * signed-out users take different paths.
 */
package com.pelsaria.haiguazixinli.ui.pourout;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Talks;
import com.pelsaria.haiguazixinli.ui.MainActivity;
import com.pelsaria.haiguazixinli.ui.counselor.CounselorDetailActivity;
import com.pelsaria.haiguazixinli.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PourOutTest extends AppTestCase {

    static RecyclerView rv(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    static BaseQuickAdapter adapter(View root) {
        return (BaseQuickAdapter) rv(root).getAdapter();
    }

    /**
     * Scans the fragment manager for the PourOutFragment; if none is found, root stays null and
     * adapter(r) fails.
     */
    static View pourOut(MainActivity main) {
        click(main, R.id.linPourOut);
        View root = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PourOutFragment) root = f.getView();
        }
        // A second, effectively final variable is needed for the lambda to capture.
        View r = root;
        await(() -> adapter(r).getData().size() > 0);
        return r;
    }

    /**
     * Takes the next started intent off the queue and checks its target class.
     */
    static Intent next(Activity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Like OrderListTest.tap but without idle(), so queued work runs only when the caller idles or
     * awaits.
     */
    static void tapChild(RecyclerView list, int position, int id) {
        layOut(list);
        BaseQuickAdapter a = (BaseQuickAdapter) list.getAdapter();
        list.findViewHolderForAdapterPosition(a.getHeaderLayoutCount() + position).itemView.findViewById(id).performClick();
    }

    @Test
    public void talksPageByPageWithBanner() {
        MainActivity main = start(MainActivity.class, null);
        View root = pourOut(main);
        // The first page holds five talks; laying out the list loads the sixth.
        assertEquals(5, adapter(root).getData().size());
        assertEquals("考试焦虑", ((Talks) adapter(root).getData().get(0)).getTitle());
        assertEquals(View.VISIBLE, root.findViewById(R.id.banner).getVisibility());
        layOut(rv(root));
        await(() -> adapter(root).getData().size() == 6);
        assertEquals(2, ((Talks) adapter(root).getData().get(5)).getReply_total());
    }

    @Test
    public void failedTalkPagesLeaveListUsable() {
        View root = pourOut(start(MainActivity.class, null));
        // The list must still reach all six talks after the failed refresh and the failed
        // load-more.
        failRefreshAndLoadMore("talks", root.findViewById(R.id.swipeRefreshLayout), rv(root));
        await(() -> adapter(root).getData().size() == 6);
    }

    @Test
    public void failedReplyPagesLeaveListUsable() {
        // Four more replies on talk 1 plus its two existing ones make six: five on the first page
        // of the detail screen, one more after paging.
        for (int i = 0; i < 4; i++) {
            server.table("replies").add(new JsonParser().parse("{id:" + (10 + i)
                    + ",talk_id:1,counselor_id:2,body:'多休息',created_at:'2024-03-10 10:00:00'}"));
        }
        // The detail screen takes its talk from the intent, built here from the server row.
        Talks first = new com.google.gson.Gson().fromJson(server.byId("talks", "1"), Talks.class);
        View dr = start(AskDetailActivity.class, new Intent().putExtra("detail", first)).getWindow().getDecorView();
        await(() -> adapter(dr).getData().size() == 5);
        failRefreshAndLoadMore("replies", dr.findViewById(R.id.swipeRefreshLayout), rv(dr));
        await(() -> adapter(dr).getData().size() == 6);
    }

    @Test
    public void openTalkAndPageThroughReplies() {
        loginAs(2);
        for (int i = 0; i < 4; i++) {
            server.table("replies").add(new JsonParser().parse("{id:" + (10 + i)
                    + ",talk_id:1,counselor_id:2,body:'多休息',created_at:'2024-03-10 10:00:00'}"));
        }
        MainActivity main = start(MainActivity.class, null);
        View root = pourOut(main);
        layOut(rv(root));
        await(() -> adapter(root).getData().size() == 6);
        // Signed in as user 2, a click on position 5 opens that talk's detail instead of login;
        // position 5 is talk 1, so the count shows its 2 + 4 = 6 replies.
        adapter(root).getOnItemClickListener().onItemClick(adapter(root), null, 5);
        Intent open = next(main, AskDetailActivity.class);
        AskDetailActivity d = start(AskDetailActivity.class, open);
        assertEquals("最近总是失眠", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(d.getString(R.string.ask_detail_count, 6), ((TextView) d.findViewById(R.id.tvCount)).getText().toString());
        View dr = d.getWindow().getDecorView();
        await(() -> adapter(dr).getData().size() == 5);
        layOut(rv(dr));
        await(() -> adapter(dr).getData().size() == 6);
    }

    @Test
    public void postTalkThenListReloads() {
        loginAs(1);
        MainActivity main = start(MainActivity.class, null);
        View root = pourOut(main);
        // The right button starts AskActivity for a result.
        click(main, R.id.tvRight);
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AskActivity.class.getName(), req.intent.getComponent().getClassName());
        AskActivity ask = start(AskActivity.class, req.intent);
        ((EditText) ask.findViewById(R.id.editTitle)).setText("睡不好");
        ((EditText) ask.findViewById(R.id.editContent)).setText("一周了");
        // Title and content are both three characters, so the counter reads 3 whichever field it
        // counts.
        assertEquals(ask.getString(R.string.ask_count, 3), ((TextView) ask.findViewById(R.id.tvCount)).getText().toString());
        click(ask, R.id.btcPublish);
        awaitToast(ask.getString(R.string.ask_publish_success));
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        assertTrue(ask.isFinishing());
        // The result is handed back manually; the list then reloads and shows the new talk first.
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, null);
        await(() -> "睡不好".equals(((Talks) adapter(root).getData().get(0)).getTitle()));
    }

    @Test
    public void replyLeadsToCounselor() {
        loginAs(1);
        MainActivity main = start(MainActivity.class, null);
        View root = pourOut(main);
        // Row 1's appointment button opens counsellor 4; in talk 1's detail, reply 1 opens
        // counsellor 8.
        tapChild(rv(root), 1, R.id.tvAppointment);
        assertEquals(4, next(main, CounselorDetailActivity.class).getIntExtra("id", 0));
        Talks first = new com.google.gson.Gson().fromJson(server.byId("talks", "1"), Talks.class);
        AskDetailActivity d = start(AskDetailActivity.class, new Intent().putExtra("detail", first));
        View dr = d.getWindow().getDecorView();
        await(() -> adapter(dr).getData().size() == 2);
        tapChild(rv(dr), 1, R.id.tvAppointment);
        assertEquals(8, next(d, CounselorDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void loggedOutRowAndAskGoToLogin() {
        MainActivity main = start(MainActivity.class, null);
        View root = pourOut(main);
        // Signed out, a row click and the ask button each open login, and nothing else is started.
        adapter(root).getOnItemClickListener().onItemClick(adapter(root), null, 0);
        next(main, LoginActivity.class);
        click(main, R.id.tvRight);
        next(main, LoginActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void askChecksTitleThenContent() {
        loginAs(1);
        AskActivity ask = start(AskActivity.class, null);
        // The title is checked before the content; neither failure creates a talk, so the table
        // keeps six rows and the screen stays open.
        click(ask, R.id.btcPublish);
        awaitToast(ask.getString(R.string.ask_title_empty_hint));
        ((EditText) ask.findViewById(R.id.editTitle)).setText("标题");
        click(ask, R.id.btcPublish);
        awaitToast(ask.getString(R.string.ask_content_empty_hint));
        assertEquals(6, server.rows("talks").size());
        assertTrue(!ask.isFinishing());
    }
}
