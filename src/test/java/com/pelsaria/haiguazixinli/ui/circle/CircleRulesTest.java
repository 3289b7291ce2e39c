/*
 * Tests the rules on the circle screens, using the helpers and the shared `main` activity from
 * CircleScreens. Circle login checks the account, then the password, then the provision flag, and
 * only then asks the server. A successful circle login replaces any phone user's session with the
 * circle account, including its IM login. Other tests cover who may publish notices, the checks on
 * the publish form, empty-list layouts and the rule that photos uploaded by others cannot be
 * deleted.
 */
package com.pelsaria.haiguazixinli.ui.circle;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.hyphenate.chat.EMClient;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.ui.circle.apply.ApplySubmitActivity;
import com.pelsaria.haiguazixinli.ui.circle.apply.MyApplyActivity;
import com.pelsaria.haiguazixinli.ui.circle.notice.CircleNoticeActivity;
import com.pelsaria.haiguazixinli.ui.circle.notice.CircleNoticePublishActivity;
import com.pelsaria.haiguazixinli.ui.circle.photo.PhotoActivity;
import com.pelsaria.haiguazixinli.ui.circle.task.MyTaskActivity;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CircleRulesTest extends CircleScreens {

    @Test
    public void circleLoginChecksInOrderAndShowsRefusal() {
        CircleFragment f = openCircle();
        // Each step fixes one more input, so every toast shows which check fails first; passing
        // false as the third argument gives the provision toast even with both fields filled.
        circleLogin("", "", true);
        assertEquals(str(R.string.hint_account), ShadowToast.getTextOfLatestToast());
        circleLogin("circle01", "", true);
        assertEquals(str(R.string.hint_pwd), ShadowToast.getTextOfLatestToast());
        circleLogin("circle01", "123456", false);
        assertEquals(str(R.string.hint_circle_provision), ShadowToast.getTextOfLatestToast());
        circleLogin("circle01", "bad", true);
        awaitToast("账号或密码错误");
        // A login the server refuses leaves the user logged out and the login form still visible.
        assertFalse(UserManager.getUser().getIsLogin());
        assertEquals(View.VISIBLE, f.layoutLogin.getVisibility());
    }

    @Test
    public void phoneUserIsSignedOutBeforeCircleLogin() {
        // A signed-in phone user still sees the circle login form. After the circle login, the
        // stored user, its type and the current IM user all belong to the circle account.
        loginAs(1);
        CircleFragment f = openCircle();
        assertEquals(View.VISIBLE, f.layoutLogin.getVisibility());
        assertEquals(View.GONE, f.layoutMain.getVisibility());
        circleLogin("circle02", "123456", true);
        awaitToast("圈子登录成功");
        assertEquals("李老师", UserManager.getUser().getNickname());
        assertEquals(1, UserManager.getUser().getType());
        assertEquals("hxu4", EMClient.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, f.layoutMain.getVisibility());
        awaitRows(rows(f.getView()), 2);
        // The recycler view is laid out before its header text is read.
        layout(f.recyclerView);
        assertEquals("青岛海瓜子心理协会", ((android.widget.TextView) f.getView().findViewById(R.id.tvDes)).getText().toString());
    }

    @Test
    public void circleUserCannotLogInAgain() {
        loginAs(3);
        openCircle();
        click(main, R.id.btnLogin);
        assertEquals("圈子已经登陆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicationNeedsReason() {
        loginAs(3);
        ApplySubmitActivity act = start(ApplySubmitActivity.class, null);
        click(act, R.id.btnSubmit);
        assertEquals(str(R.string.circle_apply_reason_hint), ShadowToast.getTextOfLatestToast());
        // The server still holds its 2 seeded applies, so an empty reason sends nothing.
        assertEquals(2, server.rows("applies").size());
    }

    @Test
    public void publishChecksCircleTitleContent() {
        loginAs(3);
        CircleNoticePublishActivity act = start(CircleNoticePublishActivity.class, null);
        click(act, R.id.btnPublish);
        assertEquals(str(R.string.notice_publish_circle), ShadowToast.getTextOfLatestToast());
        // The circle picker may not have loaded yet, so each attempt clicks the picker again until
        // its dialog lists 4 circles, then selects the first one.
        await(() -> {
            click(act, R.id.lin);
            boolean ok = dialog().getItems().size() == 4;
            if (ok) {
                dialog().onItemSelected(dialog(), new View(act), 0, dialog().getItems().get(0), false);
            }
            return ok;
        });
        click(act, R.id.btnPublish);
        assertEquals(str(R.string.notice_publish_title_hint), ShadowToast.getTextOfLatestToast());
        type(act, R.id.editTitle, "t");
        click(act, R.id.btnPublish);
        assertEquals(str(R.string.notice_publish_content_hint), ShadowToast.getTextOfLatestToast());
        // The notice count stays at 4 because every rejected publish is stopped before it reaches
        // the server.
        assertEquals(4, server.rows("notices").size());
    }

    @Test
    public void onlyCircleUsersMayPublish() {
        loginAs(1);
        CircleNoticeActivity act = start(CircleNoticeActivity.class, null);
        // For user 1 the publish button is hidden and clicking it starts nothing; for circle user
        // 3 it is visible and opens the publish screen.
        assertEquals(View.GONE, act.findViewById(R.id.btnPublish).getVisibility());
        click(act, R.id.btnPublish);
        assertNull(shadowOf(act).getNextStartedActivity());
        loginAs(3);
        act = start(CircleNoticeActivity.class, null);
        assertEquals(View.VISIBLE, act.findViewById(R.id.btnPublish).getVisibility());
        click(act, R.id.btnPublish);
        next(act, CircleNoticePublishActivity.class);
    }

    @Test
    public void emptyListsShowEmptyLayout() {
        // User 4 has no applies and no tasks, so both lists are expected to show their empty
        // layout. An empty array is added as photos data on the server before the photo screen
        // opens.
        loginAs(4);
        MyApplyActivity apply = start(MyApplyActivity.class, null);
        BaseQuickAdapter a = rows(page(apply, 0));
        await(() -> showsEmpty(a));
        MyTaskActivity task = start(MyTaskActivity.class, null);
        BaseQuickAdapter t = rows(page(task, 0));
        await(() -> showsEmpty(t));
        server.db.add("photos", new JsonArray());
        BaseQuickAdapter p = rows(start(PhotoActivity.class, null));
        await(() -> showsEmpty(p));
    }

    @Test
    public void othersPhotosCannotBeDeleted() {
        loginAs(3);
        PhotoActivity act = start(PhotoActivity.class, null);
        BaseQuickAdapter a = awaitRows(rows(act), 6);
        // A bare view with the delete id stands in for the row's delete icon. Clicking it on row
        // 1, a photo uploaded by someone else, must not open a confirmation dialog.
        View del = new View(act);
        del.setId(R.id.ivDel);
        a.getOnItemChildClickListener().onItemChildClick(a, del, 1);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
