/*
 * Robolectric tests cover the rule and permission edge cases of the group screens, using
 * GroupTest's static helpers through a wildcard import. None of these tests calls imLogin, so
 * every chat SDK action fails with a not-logged-in error, and the tests check that the UI and the
 * membership rows stay unchanged. They also cover the order in which the create form validates its
 * input, which controls the member screen shows for each viewer, a member list opened by chat
 * group id alone, and clearing a search.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.CircleMember;

import org.junit.Test;

import java.util.concurrent.Callable;

import static com.pelsaria.haiguazixinli.ui.group.GroupTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GroupRulesTest extends AppTestCase {

    @Test
    public void createChecksPictureDescriptionTermsThenServerName() throws Exception {
        loginAs(1);
        GroupCreateActivity a = start(GroupCreateActivity.class, null);
        ((EditText) a.findViewById(R.id.editNick)).setText("失眠互助圈");
        // The first submit has a name but no picture, so the icon hint comes first.
        click(a, R.id.btnSubmit);
        awaitToast(a.getString(R.string.group_icon_hint));
        pickImage(a);
        final GroupCreateActivity f = a;
        // Picture handling can finish later than the click, so submit is pressed repeatedly until
        // the description hint shows up instead of the icon hint.
        await(new Callable<Boolean>() {
            public Boolean call() {
                click(f, R.id.btnSubmit);
                return f.getString(R.string.group_describe_hint).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) a.findViewById(R.id.editDescribe)).setText("重复");
        click(a, R.id.btnSubmit);
        // Once a description is set, the terms checkbox is checked next.
        awaitToast(a.getString(R.string.group_provision_hint));
        ((CheckBox) a.findViewById(R.id.checkBox)).setChecked(true);
        click(a, R.id.btnSubmit);
        // With every local check passed, the server refuses a duplicate name. The activity stays
        // open, and the circle count stays at its seeded three.
        awaitToast("圈子名称已存在");
        assertFalse(a.isFinishing());
        assertEquals(3, server.rows("circles").size());
    }

    @Test
    public void joinWithoutChatLoginToastsSdkError() {
        loginAs(1);
        GroupDetailActivity a = openDetail("3", "100000000003");
        // Circle 3 shows the viewer no member rows.
        assertEquals(0, adapterOf(a).getData().size());
        click(a, R.id.btnJoin);
        confirm();
        // The SDK's error text is appended to the join failure message. The join button is enabled
        // again, and no membership row is added.
        awaitToast(a.getString(R.string.Failed_to_join_the_group_chat) + "User is not logged in");
        assertTrue(a.findViewById(R.id.btnJoin).isEnabled());
        assertNull(membership("3", 1));
    }

    @Test
    public void muteWithoutChatLoginToastsSdkError() {
        loginAs(1);
        GroupMemberActivity a = start(GroupMemberActivity.class, memberIntent(member("新用户", "hxu2"), 1));
        click(a, R.id.linMute);
        confirm();
        // The switch stays off and the member's is_gag stays 0.
        awaitToast("User is not logged in");
        assertFalse(((SwitchCompat) a.findViewById(R.id.switchMute)).isChecked());
        assertEquals(0, membership("1", 2).get("is_gag").getAsInt());
    }

    @Test
    public void memberScreenShowsWhatTheViewerMayDo() {
        loginAs(2);
        // User 2, as a non-manager viewing another member, can chat but cannot remove or mute.
        GroupMemberActivity other = start(GroupMemberActivity.class, memberIntent(member("测试用户", "hxu1"), 0));
        assertEquals(View.VISIBLE, other.findViewById(R.id.btnChat).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.btnRemove).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.linMute).getVisibility());
        // Viewing their own entry hides chat and remove even though isManager is 1.
        GroupMemberActivity self = start(GroupMemberActivity.class, memberIntent(member("新用户", "hxu2"), 1));
        assertEquals(View.GONE, self.findViewById(R.id.btnChat).getVisibility());
        assertEquals(View.GONE, self.findViewById(R.id.btnRemove).getVisibility());
        // Type 2 hides the date and remove controls for a member.
        GroupMemberActivity group = start(GroupMemberActivity.class,
                memberIntent(member("测试用户", "hxu1"), 1).putExtra("type", 2));
        assertEquals(View.GONE, group.findViewById(R.id.linDate).getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.btnRemove).getVisibility());
    }

    @Test
    public void groupMemberListByChatGroupHasNoSearch() {
        loginAs(1);
        // Only the chat group id is passed, without a circle id. The search action stays hidden,
        // and each row opens the member screen with type 2.
        GroupMemberListActivity a = start(GroupMemberListActivity.class, new Intent().putExtra("userId", HX1));
        awaitRows(a, 3);
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.tvRight).getVisibility());
        Intent one = tapRow(a, 0);
        assertEquals(2, one.getIntExtra("type", 0));
        assertEquals("hxu1", ((CircleMember) one.getParcelableExtra("info")).getHx_username());
    }

    @Test
    public void clearingSearchEmptiesRows() {
        loginAs(1);
        GroupSearchActivity a = start(GroupSearchActivity.class, null);
        ((EditText) a.findViewById(R.id.tvContent)).setText("圈");
        awaitRows(a, 3);
        // Clearing empties both the rows and the input, and cancel then finishes the screen.
        click(a, R.id.ivClear);
        assertEquals(0, adapterOf(a).getData().size());
        assertEquals("", ((TextView) a.findViewById(R.id.tvContent)).getText().toString());
        click(a, R.id.tvCancel);
        assertTrue(a.isFinishing());
    }
}
