/*
 * Robolectric tests of the chat features: the conversation list, one-to-one and circle chats,
 * custom card rows, recalled-message rows and notifications for messages that arrive while the app
 * is in the background. Each test signs an app user in and logs into the IM client, then opens
 * screens and checks their views, the intents they start, conversation state and server rows. The
 * static helpers keep no state of their own. They work through the singleton EMClient, so messages
 * they deliver reach whatever chat listeners are registered at that moment. The list helpers read
 * rows straight from a ListView's adapter.
 */
package com.pelsaria.haiguazixinli.im;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.im.ui.ConversationListFragment;
import com.pelsaria.haiguazixinli.im.widget.CustomChatRow;
import com.pelsaria.haiguazixinli.im.widget.RecallChatRow;
import com.pelsaria.haiguazixinli.ui.MainActivity;
import com.pelsaria.haiguazixinli.ui.counselor.CounselorDetailActivity;
import com.pelsaria.haiguazixinli.ui.group.GroupDetailActivity;
import com.pelsaria.haiguazixinli.ui.home.resonate.ResonateActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.ChatRecordApply;
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.pelsaria.haiguazixinli.ui.group.GroupTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestCase {

    /**
     * Builds a received text message from `from` and delivers it through the chat manager, so
     * listeners react as they would to a real arrival. When `action` is non-null, the action and
     * order-id attributes are both set, even if `orderId` is null. The message is returned so that
     * a caller can recall it later, as the custom-card test does with deliverRecall.
     */
    static EMMessage incoming(String from, String text, String action, String orderId) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.addBody(new EMTextMessageBody(text));
        if (action != null) {
            m.setAttribute(ChatHelper.ATTR_ACTION, action);
            m.setAttribute(ChatHelper.ATTR_ORDER_ID, orderId);
        }
        EMClient.getInstance().chatManager().deliverMessage(m);
        return m;
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listMessage);
    }

    /**
     * Passing a null convertView makes the adapter build a fresh row on each call, so the row
     * reflects the adapter's data at the moment of the call and is never a reused view.
     */
    static View row(ListView l, int position) {
        return l.getAdapter().getView(position, null, l);
    }

    /**
     * Waits, through the base class's await, until the adapter holds exactly n items; a list that
     * grows past n never satisfies the condition.
     */
    static void awaitCount(final ListView l, final int n) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return l.getAdapter().getCount() == n;
            }
        });
    }

    /**
     * chatType 1 opens a one-to-one chat; the group chat intent checked in the first test carries
     * 2.
     */
    static ChatActivity openChat(String hx) {
        return start(ChatActivity.class, new Intent().putExtra("userId", hx).putExtra("chatType", 1));
    }

    /**
     * After the send click, the input box is expected to be cleared, as the one-to-one test
     * asserts.
     */
    static void send(ChatActivity c, String text) {
        ((EditText) c.findViewById(R.id.editMessage)).setText(text);
        click(c, R.id.btnSend);
    }

    @Test
    public void listsConversationsAndOpensOne() {
        loginAs(1);
        imLogin("hxu1");
        // Two direct messages from different senders create two conversations; the group message
        // below adds a third.
        incoming("hxu3", "你好", null, null);
        incoming("hxu2", "大家好", null, null);
        final MainActivity main = start(MainActivity.class, null);
        // Waits until the circle for HX1 can be looked up before the group message arrives,
        // because the first row is later expected to show the circle's name rather than the group
        // id.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ChatHelper.findCircleByGroupId(HX1) != null;
            }
        });
        EMMessage group = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        group.setFrom("hxu2");
        group.setTo(HX1);
        group.setChatType(EMMessage.ChatType.GroupChat);
        group.addBody(new EMTextMessageBody("圈里好"));
        EMClient.getInstance().chatManager().deliverMessage(group);
        click(main, R.id.linMessage);
        // The badge reads 3 because each of the three conversations has one unread message.
        assertEquals("3", ((TextView) main.findViewById(R.id.tvMsgTip)).getText().toString());
        ConversationListFragment f = null;
        // Picks the ConversationListFragment from the activity's fragments; if none is found, f
        // stays null and the next line throws.
        for (Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x instanceof ConversationListFragment) {
                f = (ConversationListFragment) x;
            }
        }
        final ListView l = (ListView) f.getView().findViewById(R.id.listConversation);
        awaitCount(l, 3);
        // Row 0 is the group conversation, which received the most recent message.
        View first = row(l, 0);
        assertEquals("失眠互助圈", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("圈里好", ((TextView) first.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tvUnread)).getText().toString());
        l.performItemClick(first, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HX1, next.getStringExtra("userId"));
        // Opening a circle conversation passes chatType 2, group_type 5 and the circle id "1" to
        // the chat screen.
        assertEquals(2, next.getIntExtra("chatType", 0));
        assertEquals(5, next.getIntExtra("group_type", 0));
        assertEquals("1", next.getStringExtra("circleId"));
        // The names of the two direct-chat senders resolve asynchronously. The three names are
        // joined with trailing commas and checked for both expected names, so the result does not
        // depend on their order in the list.
        await(new Callable<Boolean>() {
            public Boolean call() {
                String names = "";
                for (int n = 0; n < 3; n++) {
                    names += ((TextView) row(l, n).findViewById(R.id.tvName)).getText() + ",";
                }
                return names.contains("张老师,") && names.contains("新用户,");
            }
        });
    }

    @Test
    public void chatsOneToOneWithCounselor() {
        loginAs(1);
        imLogin("hxu1");
        final CounselorDetailActivity d = start(CounselorDetailActivity.class, new Intent().putExtra("id", 2));
        // Waits for the counselor detail page to finish loading before tapping its message button.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "刘洋".equals(((TextView) d.findViewById(R.id.tvName)).getText().toString());
            }
        });
        click(d, R.id.linMessage);
        // Starts the chat screen from the intent that the detail page fired, so the chat receives
        // the extras exactly as the detail page set them.
        ChatActivity c = start(ChatActivity.class, shadowOf(d).getNextStartedActivity());
        assertEquals("刘洋", ((TextView) c.findViewById(R.id.tvTitles)).getText().toString());
        send(c, "老师好");
        assertEquals("", ((EditText) c.findViewById(R.id.editMessage)).getText().toString());
        // The counselor's conversation is keyed by the IM id hxc2, so the sent text is read back
        // from that conversation.
        EMConversation conv = EMClient.getInstance().chatManager().getConversation("hxc2");
        assertEquals("老师好", ((EMTextMessageBody) conv.getLastMessage().getBody()).getMessage());
        incoming("hxc2", "你好，请说", null, null);
        // Two rows are expected: the sent message and the counselor's reply. The unread count
        // stays 0 because the conversation is open while the reply arrives.
        awaitCount(list(c), 2);
        assertEquals(0, conv.getUnreadMsgCount());
    }

    @Test
    public void chatsInCircleAndOpensDetails() {
        loginAs(1);
        imLogin("hxu1");
        ResonateActivity r = start(ResonateActivity.class, null);
        // awaitRows and tapRow come from GroupTest. Tapping the first circle returns the intent
        // that opens its chat.
        awaitRows(r, 3);
        ChatActivity c = start(ChatActivity.class, tapRow(r, 0));
        // The right-hand title action appears in circle chats; it is clicked below to open the
        // circle's details.
        assertEquals(View.VISIBLE, c.findViewById(R.id.tvRight).getVisibility());
        send(c, "大家好");
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(HX1).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        click(c, R.id.tvRight);
        Intent detail = shadowOf(c).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("circleId"));
        assertEquals(HX1, detail.getStringExtra("userId"));
        // Returning RESULT_OK from the details screen is expected to finish the chat.
        shadowOf(c).receiveResult(detail, Activity.RESULT_OK, null);
        assertTrue(c.isFinishing());
    }

    @Test
    public void showsCustomCardsAndRecalledRows() {
        loginAs(1);
        imLogin("hxu1");
        final ChatActivity c = openChat("hxu3");
        // A message carrying the chat-record-apply action and order "2" is rendered as a custom
        // card instead of a plain text row.
        incoming("hxu3", "申请", ChatHelper.ACTION_CHAT_RECORD_APPLY, "2");
        EMMessage gone = incoming("hxu3", "说错了", null, null);
        awaitCount(list(c), 2);
        View card = row(list(c), 0);
        assertTrue(card instanceof CustomChatRow);
        assertEquals("咨询师申请查看聊天记录", ((TextView) card.findViewById(R.id.tv_custom_title)).getText().toString());
        // Tapping the card's bubble opens the apply screen with the order id and the sender's IM
        // id.
        card.findViewById(R.id.bubble).performClick();
        Intent apply = shadowOf(c).getNextStartedActivity();
        assertEquals(ChatRecordApply.class.getName(), apply.getComponent().getClassName());
        assertEquals("2", apply.getStringExtra("orderId"));
        assertEquals("hxu3", apply.getStringExtra("hx"));
        // A recall replaces the recalled message's row in place: the count stays 2 and row 1
        // becomes a recall row naming the sender.
        EMClient.getInstance().chatManager().deliverRecall(gone);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list(c).getAdapter().getCount() == 2 && row(list(c), 1) instanceof RecallChatRow;
            }
        });
        assertEquals("hxu3撤回了一条消息", ((TextView) row(list(c), 1).findViewById(R.id.text_content)).getText().toString());
        // The own message becomes row 2. Long-clicking it and choosing the first dialog item
        // recalls it, after which that row shows the "you recalled" text and the count stays at 3.
        send(c, "我的话");
        list(c).getOnItemLongClickListener().onItemLongClick(list(c), null, 2, 2);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        awaitCount(list(c), 3);
        assertEquals("你撤回了一条消息", ((TextView) row(list(c), 2).findViewById(R.id.text_content)).getText().toString());
    }

    @Test
    public void agreesToChatRecordRequest() {
        loginAs(1);
        imLogin("hxu1");
        ChatRecordApply a = start(ChatRecordApply.class, new Intent().putExtra("orderId", "2").putExtra("hx", "hxc2"));
        // Agreeing sets allow_check to 1 on order "2" on the server and sends a message carrying
        // the agree action to hxc2, after which the screen finishes.
        click(a, R.id.btnAgree);
        awaitFinish(a);
        assertEquals(1, server.byId("consult_orders", "2").get("allow_check").getAsInt());
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("hxc2").getLastMessage();
        assertEquals(ChatHelper.ACTION_AGREE_APPLY, ChatHelper.getAction(sent));
        ChatActivity c = openChat("hxc2");
        // Row 0 is that agree message. Tapping its bubble opens the orders screen with isApply
        // set.
        row(list(c), 0).findViewById(R.id.bubble).performClick();
        Intent orders = shadowOf(c).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("isApply", false));
    }

    @Test
    public void notifiesNewMessagesWhileAway() {
        loginAs(1);
        imLogin("hxu1");
        // The main screen is set up and then paused and stopped, so the incoming message arrives
        // while it is in the background.
        ActivityController<MainActivity> ctl = build(MainActivity.class, null).setup();
        ctl.pause().stop();
        incoming("hxu2", "在吗", null, null);
        // Idling the main looper runs the handlers posted for the arrival before the notification
        // and the badge are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) ctl.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification text ends with a full-width colon followed by the message, and the
        // badge is updated even though the screen is stopped.
        assertTrue(shadowOf(n).getContentText().toString().endsWith("：在吗"));
        assertEquals("1", ((TextView) ctl.get().findViewById(R.id.tvMsgTip)).getText().toString());
    }
}
