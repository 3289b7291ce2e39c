/*
 * Robolectric tests that walk the circle screens end to end against the tables of the server
 * field. They cover circle login, the circle home page with its banner, rows and shortcut buttons,
 * article categories, the organisation tree and chat, chat groups, applications, notices, photos
 * and tasks. Most tests log in with loginAs, start one activity, and wait for its list to reach a
 * known row count. They then tap rows through the adapter and check either the next started intent
 * or the server rows the screen changed. Several tests check that a failed refresh or load-more
 * still lets the list grow afterwards.
 */
package com.pelsaria.haiguazixinli.ui.circle;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Apply;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.ui.MainActivity;
import com.pelsaria.haiguazixinli.ui.circle.apply.ApplySubmitActivity;
import com.pelsaria.haiguazixinli.ui.circle.apply.MyApplyActivity;
import com.pelsaria.haiguazixinli.ui.circle.notice.CircleNoticeActivity;
import com.pelsaria.haiguazixinli.ui.circle.notice.CircleNoticeDetailActivity;
import com.pelsaria.haiguazixinli.ui.circle.notice.CircleNoticePublishActivity;
import com.pelsaria.haiguazixinli.ui.circle.photo.PhotoActivity;
import com.pelsaria.haiguazixinli.ui.circle.photo.PhotoDetailActivity;
import com.pelsaria.haiguazixinli.ui.circle.task.MyTaskActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeQuestionActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeResultActivity;
import com.pelsaria.haiguazixinli.ui.home.ArticleDetailActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.HelpDetailActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CircleTest extends CircleScreens {

    /**
     * Writes a three-byte file named p plus n plus .png into the activity's cache dir. Only its
     * path is used, handed back as a file URI in the picker result.
     */
    private static File png(Activity a, int n) throws Exception {
        File f = new File(a.getCacheDir(), "p" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    /**
     * After logging in through the form with the agreement box checked, the user is of type 1, the
     * chat client is signed in as hxu3, and the main layout is visible.
     */
    @Test
    public void logsInToCircleThenChat() {
        CircleFragment f = openCircle();
        circleLogin("circle01", "123456", true);
        awaitToast("圈子登录成功");
        assertEquals(1, UserManager.getUser().getType());
        assertEquals("hxu3", EMClient.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, f.layoutMain.getVisibility());
        // Waited for rather than asserted, because the group name and the circle for group
        // 100000000003 are checked only after the login toast has appeared.
        await(() -> "青岛海瓜子心理协会".equals(UserManager.getUser().getGroupName()) && ChatHelper.findCircleByGroupId("100000000003") != null);
    }

    @Test
    public void opensAgreement() {
        openCircle();
        click(main, R.id.tvProvision);
        // next checks and consumes the intent, and the same intent then starts the help screen so
        // its title can be read.
        HelpDetailActivity h = start(HelpDetailActivity.class, next(main, HelpDetailActivity.class));
        assertEquals(str(R.string.settings_help_org_agreement), ((TextView) h.findViewById(R.id.tvTitles)).getText().toString());
    }

    @Test
    public void circleHome() throws Exception {
        loginAs(3);
        CircleFragment f = openCircle();
        // The home list starts with two article rows. layout gives the RecyclerView a size so
        // those rows bind before row 1 is tapped.
        BaseQuickAdapter a = awaitRows(rows(f.getView()), 2);
        layout(f.recyclerView);
        assertEquals("青岛海瓜子心理协会", ((TextView) f.getView().findViewById(R.id.tvDes)).getText().toString());
        // The banner view's first child is the ViewPager holding the two banner pages. Clicking
        // that pager's first child opens article 13.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) f.getView().findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals(13, next(main, ArticleDetailActivity.class).getIntExtra("id", 0));
        tap(a, 1);
        assertEquals(2, next(main, ArticleDetailActivity.class).getIntExtra("type", 0));
        // The two arrays pair by index: the button at index n must start the screen at index n.
        // Because next consumes one start per call, each click must start exactly one activity.
        int[] ids = {R.id.btnNews, R.id.btnGroup, R.id.btnPhoto, R.id.btnTask, R.id.btnApply, R.id.btnMyGroup, R.id.btnNotice};
        Class<?>[] screens = {CircleArticleActivity.class, CircleOrganizationActivity.class, PhotoActivity.class,
                MyTaskActivity.class, MyApplyActivity.class, GroupActivity.class, CircleNoticeActivity.class};
        for (int n = 0; n < ids.length; n++) {
            f.getView().findViewById(ids[n]).performClick();
            next(main, screens[n]);
        }
        // Marks article 14 as recommended in the articles table, so the next refresh returns three
        // rows instead of two.
        server.byId("articles", "14").addProperty("is_recommend", 1);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh directly.
        java.lang.reflect.Field l = SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) l.get(f.swipeRefreshLayout)).onRefresh();
        awaitRows(a, 3);
    }

    /**
     * With the articles table failing, a pull to refresh must still end with the spinner stopped
     * rather than spinning forever.
     */
    @Test
    public void circleHomeFailedRefreshStopsSpinner() {
        loginAs(3);
        CircleFragment f = openCircle();
        awaitRows(rows(f.getView()), 2);
        failTable("articles");
        pullToRefresh(f.swipeRefreshLayout);
        await(() -> !f.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void circleHomeAnsweredAfterLeavingIsDropped() {
        loginAs(3);
        // Errors RxJava cannot deliver go to its global handler. Collecting them shows whether the
        // answer arriving after the screen closed raised one.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        // The trampoline scheduler runs io work on the calling thread, so the request runs during
        // the test's own steps instead of on a background thread.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            ActivityController<MainActivity> c = build(MainActivity.class, null).setup();
            c.get().showTab(4);
            c.get().getSupportFragmentManager().executePendingTransactions(); // the index is answered; the answer waits
            // The activity is paused, stopped and destroyed before idle releases the waiting
            // answer, so the answer arrives for a screen that no longer exists.
            c.pause().stop().destroy();
            idle();
        } finally {
            // Runs even when the body throws, so later tests get the default schedulers and error
            // handling back.
            RxJavaPlugins.reset();
        }
        // Comparing the list's text with [] makes any collected errors appear in the failure
        // message.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void failedCircleArticlePagesLeaveListUsable() {
        loginAs(3);
        // Adds two copies of article 14. Page 0 then shows five rows, and the test expects a sixth
        // after the failed refresh and load-more.
        addCopies("articles", "14", 2);
        CircleArticleActivity act = start(CircleArticleActivity.class, null);
        ViewPager vp = act.findViewById(R.id.viewPager);
        // The pager's adapter is set only after the categories arrive, so the test waits for it
        // before paging.
        await(() -> vp.getAdapter() != null);
        View p = page(act, 0);
        BaseQuickAdapter a = awaitRows(rows(p), 5);
        failRefreshAndLoadMore("articles", p.findViewById(R.id.swipeRefreshLayout), p.findViewById(R.id.recyclerView));
        awaitRows(a, 6);
    }

    @Test
    public void articlesByCategory() {
        loginAs(3);
        CircleArticleActivity act = start(CircleArticleActivity.class, null);
        ViewPager vp = act.findViewById(R.id.viewPager);
        await(() -> vp.getAdapter() != null);
        // Page 1 is titled 组织动态. Page 0 loads four rows, and page 2 loads two rows, the first of
        // which opens article 15.
        assertEquals("组织动态", vp.getAdapter().getPageTitle(1));
        awaitRows(rows(page(act, 0)), 4);
        BaseQuickAdapter a = awaitRows(rows(page(act, 2)), 2);
        tap(a, 0);
        assertEquals(15, next(act, ArticleDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void organisationTreeAndChat() {
        loginAs(3);
        // The chat client is signed in as hxu3 before the tree opens. The callbacks are empty, and
        // later assertions on the conversation show whether sending worked.
        EMClient.getInstance().login("hxu3", "hxpw3", new com.hyphenate.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        CircleOrganizationActivity act = start(CircleOrganizationActivity.class, null);
        // The tree starts with one row. Tapping row 0 expands it to three, and tapping row 2
        // expands that to six. Row 3 is then a member whose tap opens chat with hxu4. Tapping row
        // 2 and then row 0 again collapses the tree back to three rows and then one.
        BaseQuickAdapter a = awaitRows(rows(act), 1);
        tap(a, 0);
        awaitRows(a, 3);
        tap(a, 2);
        awaitRows(a, 6);
        tap(a, 3);
        Intent chat = next(act, ChatActivity.class);
        assertEquals("hxu4", chat.getStringExtra("userId"));
        tap(a, 2);
        assertEquals(3, a.getData().size());
        tap(a, 0);
        assertEquals(1, a.getData().size());
        // The chat screen is started from the intent the member row produced, so its title and
        // conversation belong to that member.
        ChatActivity c = start(ChatActivity.class, chat);
        assertEquals("李老师", ((TextView) c.findViewById(R.id.tvTitles)).getText().toString());
        type(c, R.id.editMessage, "你好");
        click(c, R.id.btnSend);
        // One send leaves exactly one message in the hxu4 conversation.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("hxu4").getAllMsgCount());
    }

    @Test
    public void myChatGroups() {
        loginAs(3);
        GroupActivity act = start(GroupActivity.class, null);
        // Row 1 of the three groups opens a group chat with chatType 2, group id 200000000002 and
        // group_type 4.
        tap(awaitRows(rows(act), 3), 1);
        Intent i = next(act, ChatActivity.class);
        assertEquals("200000000002", i.getStringExtra("userId"));
        assertEquals(2, i.getIntExtra("chatType", 0));
        assertEquals(4, i.getIntExtra("group_type", 0));
    }

    @Test
    public void myApplications() {
        loginAs(3);
        MyApplyActivity act = start(MyApplyActivity.class, null);
        // Page 0 and page 1 each hold one application, and the one on page 1 is of type 3.
        assertEquals("申请开展一次情绪管理讲座", ((Apply) awaitRows(rows(page(act, 0)), 1).getData().get(0)).getReason());
        assertEquals(3, ((Apply) awaitRows(rows(page(act, 1)), 1).getData().get(0)).getType());
        click(act, R.id.btnApply);
        next(act, ApplySubmitActivity.class);
    }

    @Test
    public void failedApplicationPagesLeaveListUsable() {
        loginAs(3);
        // Five copies of application 1 fill page 0 with five rows. The test expects a sixth row
        // once loading succeeds after the failures.
        addCopies("applies", "1", 5);
        MyApplyActivity act = start(MyApplyActivity.class, null);
        View p = page(act, 0);
        BaseQuickAdapter a = awaitRows(rows(p), 5);
        failRefreshAndLoadMore("applies", p.findViewById(R.id.swipeRefreshLayout), p.findViewById(R.id.recyclerView));
        awaitRows(a, 6);
    }

    @Test
    public void submitsApplication() {
        loginAs(3);
        ApplySubmitActivity act = start(ApplySubmitActivity.class, null);
        RadioGroup g = act.findViewById(R.id.radioGroup);
        // Checks the third radio button. The stored application later shows type 3.
        g.check(g.getChildAt(2).getId());
        type(act, R.id.editContent, "想参加培训");
        click(act, R.id.btnSubmit);
        awaitToast(str(R.string.circle_apply_submit_hint));
        assertTrue(act.isFinishing());
        // The submitted application is stored as id 3 in the applies table.
        assertEquals(3, server.byId("applies", "3").get("type").getAsInt());
    }

    @Test
    public void readsNotices() {
        loginAs(3);
        CircleNoticeActivity act = start(CircleNoticeActivity.class, null);
        // Four notices load, and tapping the first opens its detail. The detail is started from
        // the consumed intent so its title and text can be read.
        tap(awaitRows(rows(act), 4), 0);
        CircleNoticeDetailActivity d = start(CircleNoticeDetailActivity.class, next(act, CircleNoticeDetailActivity.class));
        assertEquals("青少年团辅招募", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("招募两名团体辅导助手。", ((TextView) d.findViewById(R.id.tvDescribe)).getText().toString());
    }

    @Test
    public void failedNoticePagesLeaveListUsable() {
        loginAs(3);
        // Two copies of notice 1 bring the first load to five rows, and the test expects a sixth
        // once loading succeeds after the failures.
        addCopies("notices", "1", 2);
        CircleNoticeActivity act = start(CircleNoticeActivity.class, null);
        BaseQuickAdapter a = awaitRows(rows(act), 5);
        failRefreshAndLoadMore("notices", act.findViewById(R.id.swipeRefreshLayout), act.findViewById(R.id.recyclerView));
        awaitRows(a, 6);
    }

    @Test
    public void publishesNotice() {
        loginAs(3);
        CircleNoticePublishActivity act = start(CircleNoticePublishActivity.class, null);
        // The group list behind the picker loads asynchronously, so the test reopens the dialog
        // until it lists four groups. Dismissing each time keeps dialogs from stacking.
        await(() -> {
            click(act, R.id.lin);
            boolean ok = dialog().getItems().size() == 4;
            dialog().dismiss();
            return ok;
        });
        click(act, R.id.lin);
        MaterialDialog d = dialog();
        // Selects index 2 through the dialog's own callback. That group shows as 青少年辅导小组 and is
        // stored as group_id 4 on the notice.
        d.onItemSelected(d, new View(act), 2, d.getItems().get(2), false);
        assertEquals("青少年辅导小组", ((TextView) act.findViewById(R.id.tvCircle)).getText().toString());
        type(act, R.id.editTitle, "周会");
        type(act, R.id.editContent, "周五开会");
        click(act, R.id.btnPublish);
        awaitToast(str(R.string.notice_publish_success));
        // The published notice becomes id 5 in the notices table.
        assertEquals(4, server.byId("notices", "5").get("group_id").getAsInt());
    }

    @Test
    public void photosFullScreen() {
        loginAs(3);
        PhotoActivity act = start(PhotoActivity.class, null);
        // Tapping photo 1 of six opens the viewer at that index, so the one-based counter reads
        // 2/6. Moving the pager to index 3 updates it to 4/6.
        tap(awaitRows(rows(act), 6), 1);
        Intent i = next(act, PhotoDetailActivity.class);
        PhotoDetailActivity d = start(PhotoDetailActivity.class, i);
        TextView count = d.findViewById(R.id.tvCount);
        assertEquals("2/6", count.getText().toString());
        ((ViewPager) d.findViewById(R.id.viewPager)).setCurrentItem(3);
        assertEquals("4/6", count.getText().toString());
        click(d, R.id.tvBack);
        assertTrue(d.isFinishing());
    }

    @Test
    public void uploadsPhotos() throws Exception {
        loginAs(3);
        PhotoActivity act = start(PhotoActivity.class, null);
        click(act, R.id.tvRight);
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        // The picker is started for a result with request code 188.
        assertEquals(188, pick.requestCode);
        // The two picked files are returned as ClipData items, one per file, rather than as the
        // intent's data URI.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(png(act, 0)));
        clip.addItem(new ClipData.Item(Uri.fromFile(png(act, 1))));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, result);
        idle();
        // Confirming the dialog starts the upload. The test waits until the picker's cache dir is
        // empty and then expects eight photo rows.
        confirm();
        await(() -> com.luck.picture.lib.tools.PictureFileUtils.getCacheDir(act).list().length == 0);
        assertEquals(8, server.rows("photos").size());
    }

    @Test
    public void deletesPhoto() {
        loginAs(3);
        PhotoActivity act = start(PhotoActivity.class, null);
        BaseQuickAdapter a = awaitRows(rows(act), 6);
        // A plain view carrying the ivDel id is passed as the clicked child of row 0, because the
        // child click listener is called directly.
        View del = new View(act);
        del.setId(R.id.ivDel);
        a.getOnItemChildClickListener().onItemChildClick(a, del, 0);
        idle();
        confirm();
        awaitToast(str(R.string.circle_photo_delete_success));
        assertEquals(5, a.getData().size());
        // Row 0 is photo 6. After the delete the list holds five rows and photo 6 is gone from the
        // server table.
        assertNull(server.find("photos", "id", "6"));
    }

    @Test
    public void doesTasksAndSeesResults() {
        loginAs(3);
        MyTaskActivity act = start(MyTaskActivity.class, null);
        // Page 0 holds one task. Its row passes the log id 1, as a string, to the question screen.
        tap(awaitRows(rows(page(act, 0)), 1), 0);
        Intent i = next(act, GaugeQuestionActivity.class);
        assertEquals("1", i.getStringExtra("group_inner_task_log_id"));
        GaugeQuestionActivity q = start(GaugeQuestionActivity.class, i);
        BaseQuickAdapter options = awaitRows(rows(q), 4);
        for (int n = 0; n < 4; n++) {
            tap(options, 1);
        }
        layout(q.findViewById(R.id.recyclerView));
        click(q, R.id.btnNext);
        // Next is handled asynchronously, so the test waits for a started activity before checking
        // that task 1 now has status 1.
        await(() -> shadowOf(q).peekNextStartedActivity() != null);
        assertEquals(1, server.byId("tasks", "1").get("status").getAsInt());
        next(q, GaugeResultActivity.class);
        // Page 1 lists two finished tasks, and the second one opens result id 3.
        tap(awaitRows(rows(page(act, 1)), 2), 1);
        assertEquals(3, next(act, GaugeResultActivity.class).getIntExtra("id", 0));
    }
}
