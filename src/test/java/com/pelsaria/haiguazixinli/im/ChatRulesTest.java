/*
 * Checks chat rules across several screens: a flow layout's wrapping, opening an organisation
 * group's members, answering a chat-record request, sending text, and the message tab's badge. It
 * reuses helpers imported statically from ChatTest and GroupTest. Each test signs in a seeded user
 * with loginAs, and some also call imLogin. The checks cover the screen, the server's rows, and
 * the chat client's conversations.
 */
package com.pelsaria.haiguazixinli.im;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.im.widget.EaseViewGroup;
import com.pelsaria.haiguazixinli.ui.MainActivity;
import com.pelsaria.haiguazixinli.ui.circle.GroupActivity;
import com.pelsaria.haiguazixinli.ui.group.GroupMemberListActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.ChatRecordApply;
import com.pelsaria.haiguazixinli.utils.ChatHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.pelsaria.haiguazixinli.im.ChatTest.*;
import static com.pelsaria.haiguazixinli.ui.group.GroupTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatRulesTest extends AppTestCase {

    @Test
    public void flowLayoutWrapsInItsOwnWidthBelowTheTallestOfTheRow() {
        // Worked example: five children 120 wide in a 300-wide group. Child 1 sits at 120, ending
        // at 240. Child 2 would end at 360, so it wraps to left 0 at top 80, the tallest of 50 and
        // 80. Child 3 follows at 120. Child 4 wraps again at top 80 plus the row's tallest 100,
        // which is 180. The group is laid out at left 100, yet lefts start from 0, so positions
        // are relative to the group's own width.
        EaseViewGroup group = new EaseViewGroup(org.robolectric.RuntimeEnvironment.getApplication());
        for (int height : new int[]{50, 80, 100, 30, 10}) {
            View child = new View(group.getContext());
            child.setLayoutParams(new android.view.ViewGroup.LayoutParams(120, height));
            group.addView(child);
        }
        group.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        group.layout(100, 0, 400, 1000);
        assertEquals(120, group.getChildAt(1).getLeft());
        assertEquals(0, group.getChildAt(2).getLeft());
        assertEquals(80, group.getChildAt(2).getTop());
        assertEquals(120, group.getChildAt(3).getLeft());
        assertEquals(0, group.getChildAt(4).getLeft());
        assertEquals(180, group.getChildAt(4).getTop());
    }

    @Test
    public void organisationGroupChatOpensItsMembers() {
        loginAs(3);
        imLogin("hxu3");
        GroupActivity g = start(GroupActivity.class, null);
        awaitRows(g, 3);
        // The chat is opened with the intent a tap on the first group row produces; tvRight on
        // that chat is expected to start the member list.
        ChatActivity c = start(ChatActivity.class, tapRow(g, 0));
        assertEquals("群聊", ((TextView) c.findViewById(R.id.tvTitles)).getText().toString());
        click(c, R.id.tvRight);
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(GroupMemberListActivity.class.getName(), next.getComponent().getClassName());
        GroupMemberListActivity list = start(GroupMemberListActivity.class, next);
        awaitRows(list, 3);
    }

    @Test
    public void refusesChatRecordRequest() {
        loginAs(1);
        imLogin("hxu1");
        // Refusing order 2's request is expected to finish the screen and to set the server row's
        // allow_check to 2. It should also leave a refusal custom message as the last message in
        // the conversation with hxc2.
        ChatRecordApply a = start(ChatRecordApply.class, new Intent().putExtra("orderId", "2").putExtra("hx", "hxc2"));
        click(a, R.id.btnRefuse);
        awaitFinish(a);
        assertEquals(2, server.byId("consult_orders", "2").get("allow_check").getAsInt());
        assertEquals(ChatHelper.ACTION_DONT_AGREE,
                ChatHelper.getAction(EMClient.getInstance().chatManager().getConversation("hxc2").getLastMessage()));
    }

    @Test
    public void agreeWithoutPendingRequestIsRefused() {
        loginAs(1);
        imLogin("hxu1");
        // Order 1 has no pending request, so agreeing must show the message, keep the screen open
        // and create no conversation with hxc1, meaning nothing was sent.
        ChatRecordApply a = start(ChatRecordApply.class, new Intent().putExtra("orderId", "1").putExtra("hx", "hxc1"));
        click(a, R.id.btnAgree);
        awaitToast("没有待处理的申请");
        assertFalse(a.isFinishing());
        assertNull(EMClient.getInstance().chatManager().getConversation("hxc1"));
    }

    @Test
    public void blankTextIsNotSentAndSignedOutSendFails() {
        loginAs(1);
        // imLogin is not called here, so the chat client is signed out. Text of only spaces is
        // dropped before any send and shows no toast. A failed send keeps the typed text in the
        // editor and leaves tvRight hidden.
        ChatActivity c = openChat("hxu2");
        send(c, "   ");
        assertNull(ShadowToast.getTextOfLatestToast());
        send(c, "在吗");
        awaitToast("发送失败：User is not logged in");
        assertEquals("在吗", ((EditText) c.findViewById(R.id.editMessage)).getText().toString());
        assertEquals(View.GONE, c.findViewById(R.id.tvRight).getVisibility());
    }

    @Test
    public void emptyListAndNoNotificationOnScreen() {
        loginAs(1);
        imLogin("hxu1");
        // With the message tab in front, one incoming message is expected to set the unread badge
        // to 1 and hide the empty view, while posting no system notification.
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.linMessage);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvEmpty).getVisibility());
        incoming("hxu2", "在吗", null, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) main.findViewById(R.id.tvMsgTip)).getText().toString());
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.tvEmpty).getVisibility());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
