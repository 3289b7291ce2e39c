/*
 * Robolectric tests cover the group screens: creating, searching, the detail screen, joining,
 * leaving, dissolving, member lists and search, chatting with a member, removal and muting. The
 * public static helpers here are shared with GroupRulesTest. imLogin signs into the chat SDK and
 * ignores the callbacks. confirm presses a dialog's positive button and runs the looper.
 * adapterOf, awaitRows and tapRow work on the screen's recyclerView, and membership scans the
 * circle_members table. Each test logs in first, calls imLogin where a chat action must succeed,
 * and then checks the views, the server tables and the SDK state.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.CircleMember;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GroupTest extends AppTestCase {

    /**
     * The chat group id paired with circle "1" throughout these tests.
     */
    public static final String HX1 = "100000000001";

    /**
     * The password is fixed and the callbacks are empty, so a failed login goes unnoticed. Tests
     * without this call get the SDK's not-logged-in errors.
     */
    public static void imLogin(String hx) {
        EMClient.getInstance().login(hx, "123456", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
    }

    /**
     * Fails with a ClassCastException if the latest dialog is not a MaterialDialog. Idling the
     * looper lets the work started by the click run before the caller asserts.
     */
    public static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes the screen has a recyclerView whose adapter is a BaseQuickAdapter.
     */
    public static BaseQuickAdapter adapterOf(Activity a) {
        return (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    public static void awaitRows(final Activity a, final int n) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return adapterOf(a).getData().size() == n;
            }
        });
    }

    /**
     * Fires the item click listener directly and returns the activity it started. The result is
     * null if nothing was started, and reading it removes it from the shadow's queue.
     */
    public static Intent tapRow(Activity a, int position) {
        BaseQuickAdapter adapter = adapterOf(a);
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        return shadowOf(a).getNextStartedActivity();
    }

    public static void awaitFinish(final Activity a) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /**
     * Returns the first row matching the circle id, compared as a string, and the user id,
     * compared as an int. Returns null if there is none, which tests use to prove that someone
     * left or was removed.
     */
    public static JsonObject membership(String circleId, int userId) {
        for (JsonObject m : server.rows("circle_members")) {
            if (m.get("circle_id").getAsString().equals(circleId) && m.get("user_id").getAsInt() == userId) {
                return m;
            }
        }
        return null;
    }

    public static Intent detailIntent(String circleId, String hx) {
        // The userId extra carries the chat group id, not a user.
        return new Intent().putExtra("circleId", circleId).putExtra("userId", hx);
    }

    /**
     * Builds a parcelable member with just enough fields for the member screen and the chat
     * screen.
     */
    public static CircleMember member(String nick, String hx) {
        CircleMember m = new CircleMember();
        m.setNickname(nick);
        m.setHx_username(hx);
        m.setAvatar("");
        return m;
    }

    public static Intent memberIntent(CircleMember m, int isManager) {
        // Always targets circle "1" and its chat group, so isManager alone changes what the viewer
        // may do.
        return new Intent().putExtra("info", m).putExtra("isManager", isManager)
                .putExtra("userId", HX1).putExtra("circleId", "1");
    }

    public static GroupDetailActivity openDetail(String circleId, String hx) {
        // The name text becoming non-empty is the sign that the detail request has finished.
        final GroupDetailActivity a = start(GroupDetailActivity.class, detailIntent(circleId, hx));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.tvName)).getText().length() > 0;
            }
        });
        return a;
    }

    public static void pickImage(GroupCreateActivity a) throws Exception {
        // Clicking the icon first makes the screen request a content picker. The file is then
        // handed back through onActivityResult as a successful pick, with no picker involved.
        click(a, R.id.ivIcon);
        File f = new File(a.getCacheDir(), "icon.png");
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        a.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void createsGroupWithPicture() throws Exception {
        loginAs(1);
        final GroupCreateActivity a = start(GroupCreateActivity.class, null);
        pickImage(a);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // The picture may finish processing after the click, so submit is retried until the
        // nickname hint appears, since the name is still empty.
        await(new Callable<Boolean>() {
            public Boolean call() {
                click(a, R.id.btnSubmit);
                return a.getString(R.string.group_nickname_hint).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) a.findViewById(R.id.editNick)).setText("读书圈");
        ((EditText) a.findViewById(R.id.editDescribe)).setText("一起读书");
        // The counter shows the description length over its limit of 100, and the four-character
        // description gives 4.
        assertEquals("4/100", ((TextView) a.findViewById(R.id.tvCount)).getText().toString());
        ((CheckBox) a.findViewById(R.id.checkBox)).setChecked(true);
        click(a, R.id.btnSubmit);
        awaitToast(a.getString(R.string.group_create_hint));
        assertTrue(a.isFinishing());
        JsonObject c = server.find("circles", "name", "读书圈");
        assertEquals("一起读书", c.get("description").getAsString());
        // The uploaded picture's path must point at the test server's address.
        assertTrue(c.get("imagePath").getAsString().startsWith("http://127.0.0.1:8686/"));
    }

    @Test
    public void searchesGroupsAndOpensOne() {
        loginAs(1);
        GroupSearchActivity a = start(GroupSearchActivity.class, null);
        ((EditText) a.findViewById(R.id.tvContent)).setText("减压");
        awaitRows(a, 1);
        Intent next = tapRow(a, 0);
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("circleId"));
        assertEquals("100000000002", next.getStringExtra("userId"));
    }

    @Test
    public void showsDetailAndFirstMembers() {
        loginAs(1);
        GroupDetailActivity a = openDetail("1", HX1);
        assertEquals("失眠互助圈", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        // User 1 owns circle 1, so the delete button is shown. Row 1 opens the member screen with
        // isManager set to 1.
        assertEquals("3名成员", ((TextView) a.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnDelete).getVisibility());
        awaitRows(a, 3);
        Intent next = tapRow(a, 1);
        assertEquals(GroupMemberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("isManager", 0));
        assertNotNull(next.getParcelableExtra("info"));
    }

    @Test
    public void appliesToJoin() {
        loginAs(1);
        imLogin("hxu1");
        GroupDetailActivity a = openDetail("3", "100000000003");
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnJoin).getVisibility());
        click(a, R.id.btnJoin);
        confirm();
        awaitToast(a.getString(R.string.send_the_request_is));
        // Joining sends a request, recorded as a pending application in the SDK. The membership
        // row appears later, so the test waits for it.
        assertTrue(EMClient.getInstance().groupManager().hasPendingApplication("100000000003"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return membership("3", 1) != null;
            }
        });
    }

    @Test
    public void leavesGroupAndItsChat() {
        loginAs(2);
        imLogin("hxu2");
        // The group chat is opened first so the test can check that leaving the group also
        // finishes that chat screen.
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("chatType", 2).putExtra("userId", HX1));
        GroupDetailActivity a = openDetail("1", HX1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnExit).getVisibility());
        click(a, R.id.btnExit);
        confirm();
        awaitFinish(a);
        // Leaving returns RESULT_OK and deletes the member's row.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(chat.isFinishing());
        assertNull(membership("1", 2));
    }

    @Test
    public void dissolvesMyGroup() {
        loginAs(1);
        GroupDetailActivity a = openDetail("1", HX1);
        click(a, R.id.btnDelete);
        confirm();
        awaitFinish(a);
        assertNull(server.find("circles", "id", "1"));
    }

    @Test
    public void listsAllMembersAndSearchesThem() {
        loginAs(1);
        // Adds ten rows with user ids cycling 3, 4, 5 (3 + n % 3), which gives 13 members with the
        // three seeded ones.
        for (int n = 0; n < 10; n++) {
            JsonObject m = new JsonObject();
            m.addProperty("circle_id", "1");
            m.addProperty("user_id", 3 + n % 3);
            m.addProperty("is_gag", 0);
            m.addProperty("updated_at", "2024-03-05 10:00:00");
            server.table("circle_members").add(m);
        }
        GroupDetailActivity d = openDetail("1", HX1);
        // The detail grid shows 12 rows, and tapping index 11 opens the full list, where all 13
        // members appear.
        awaitRows(d, 12);
        Intent more = tapRow(d, 11);
        assertEquals(GroupMemberListActivity.class.getName(), more.getComponent().getClassName());
        GroupMemberListActivity list = start(GroupMemberListActivity.class, more);
        awaitRows(list, 13);
        assertEquals("群成员（13）", ((TextView) list.findViewById(R.id.tvTitles)).getText().toString());
        Intent one = tapRow(list, 1);
        assertEquals("hxu2", ((CircleMember) one.getParcelableExtra("info")).getHx_username());
        assertEquals(1, one.getIntExtra("type", 0));
        // The search action is shown for a circle list, unlike the chat-group list in
        // GroupRulesTest.
        click(list, R.id.tvRight);
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupMemberSearchActivity.class.getName(), search.getComponent().getClassName());
        GroupMemberSearchActivity s = start(GroupMemberSearchActivity.class, search);
        ((EditText) s.findViewById(R.id.tvContent)).setText("新");
        awaitRows(s, 1);
        Intent found = tapRow(s, 0);
        assertEquals("新用户", ((CircleMember) found.getParcelableExtra("info")).getNickname());
        assertEquals(1, found.getIntExtra("isManager", 0));
        assertEquals(HX1, found.getStringExtra("userId"));
    }

    @Test
    public void seesMemberAndChats() {
        loginAs(1);
        imLogin("hxu1");
        final GroupMemberActivity a = start(GroupMemberActivity.class, memberIntent(member("新用户", "hxu2"), 1));
        // The test waits for the join date from the member's row before trying to chat.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "2024-03-04 11:14:00".equals(((TextView) a.findViewById(R.id.tvDate)).getText().toString());
            }
        });
        click(a, R.id.btnChat);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hxu2", chat.getStringExtra("userId"));
        // Opening the chat caches the member by chat username, so the chat screen's title shows
        // the nickname.
        assertEquals("新用户", UserManager.getUserByHx("hxu2").getNickname());
        ChatActivity c = start(ChatActivity.class, chat);
        assertEquals("新用户", ((TextView) c.findViewById(R.id.tvTitles)).getText().toString());
    }

    @Test
    public void removesMember() {
        loginAs(1);
        GroupMemberActivity a = start(GroupMemberActivity.class, memberIntent(member("新用户", "hxu2"), 1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnRemove).getVisibility());
        click(a, R.id.btnRemove);
        confirm();
        awaitFinish(a);
        assertNull(membership("1", 2));
    }

    @Test
    public void mutesAndUnmutesMember() throws Exception {
        loginAs(1);
        imLogin("hxu1");
        final GroupMemberActivity a = start(GroupMemberActivity.class, memberIntent(member("新用户", "hxu2"), 1));
        final SwitchCompat sw = (SwitchCompat) a.findViewById(R.id.switchMute);
        // Each toggle needs a confirmation. The first one sets is_gag to 1 and adds hxu2 to the
        // SDK mute list, and the second sets is_gag back to 0.
        click(a, R.id.linMute);
        confirm();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return sw.isChecked();
            }
        });
        assertEquals(1, membership("1", 2).get("is_gag").getAsInt());
        assertTrue(EMClient.getInstance().groupManager().fetchGroupMuteList(HX1, 1, 20).containsKey("hxu2"));
        click(a, R.id.linMute);
        confirm();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !sw.isChecked();
            }
        });
        assertEquals(0, membership("1", 2).get("is_gag").getAsInt());
    }
}
