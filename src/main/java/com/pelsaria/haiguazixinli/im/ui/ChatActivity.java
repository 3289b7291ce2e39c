/*
 * Shows one conversation and keeps it current while open. initData reads the extras, works out the
 * title and whether the group button leads to the circle's details or to the member list, and
 * loads the messages. A message listener posts a reload onto the main thread whenever a received
 * or recalled message belongs to this chat. Messages are marked read only while the screen is
 * resumed, so refresh works with onResume and onPause. The adapter picks one of three row
 * presenters per message and keeps it in the row's tag for reuse.
 */
package com.pelsaria.haiguazixinli.im.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.easeui.widget.presenter.EaseTextChatRowPresenter;
import com.hyphenate.exceptions.HyphenateException;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.Circle;
import com.pelsaria.haiguazixinli.im.ImManager;
import com.pelsaria.haiguazixinli.im.widget.CustomChatRowPresenter;
import com.pelsaria.haiguazixinli.im.widget.RecallRowPresenter;
import com.pelsaria.haiguazixinli.ui.group.GroupDetailActivity;
import com.pelsaria.haiguazixinli.ui.group.GroupMemberListActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one or group chat: the conversation's messages (text rows, custom-message cards and
 * recall notices) and a box to send text. Long-pressing a message of one's own recalls it. A group
 * chat has a title button that opens the group's details (a circle's) or its members (an
 * organisation's).
 *
 * <p>Extras: "userId" (the other user's or the group's IM id), "chatType" (1 one-to-one, 2 group),
 * "group_type" (4 chat group, 5 circle) and "circleId" (the circle's id, for the group details).
 */
public class ChatActivity extends BaseTitleActivity {

    /**
     * The same key also carries the group's IM id when this screen opens the group details or the
     * member list.
     */
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_GROUP_TYPE = "group_type";
    public static final String EXTRA_CIRCLE_ID = "circleId";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int GROUP_TYPE_GROUP = 4;
    public static final int GROUP_TYPE_CIRCLE = 5;

    /**
     * Matched in onActivityResult: an OK result from the group details finishes this chat.
     */
    private static final int REQUEST_GROUP_DETAIL = 1;

    /** The chat on screen, or null; other screens finish it when its group is left. */
    public static ChatActivity activityInstance;

    private String toChatUsername;
    private int chatType;
    private int groupType;
    private String circleId;

    private TextView tvTitles;
    private TextView tvRight;
    private ListView listView;
    private EditText editMessage;
    private Button btnSend;
    private MessageAdapter adapter;
    /**
     * Set in onResume and cleared in onPause; refresh only marks messages read while this is true,
     * so messages that arrive in the background stay unread.
     */
    private boolean resumed;
    /**
     * Runs listener-triggered reloads on the main thread; its pending posts are dropped in
     * onDestroy.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.im_activity_chat;
    }

    @Override
    protected int getTitleText() {
        // set in initData from the chat partner or the group
        return 0;
    }

    @Override
    protected void initViews() {
        tvTitles = (TextView) findViewById(R.id.tvTitles);
        tvRight = (TextView) findViewById(R.id.tvRight);
        listView = (ListView) findViewById(R.id.listMessage);
        editMessage = (EditText) findViewById(R.id.editMessage);
        btnSend = (Button) findViewById(R.id.btnSend);
    }

    @Override
    protected void initListeners() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(editMessage.getText().toString());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one's own sent messages can be recalled; a recall notice carries the recall
                // attribute and is skipped. Returning false leaves the long press unconsumed.
                EMMessage message = adapter.getItem(position);
                if (message.direct() != EMMessage.Direct.SEND
                        || message.getBooleanAttribute(ImManager.ATTR_MESSAGE_RECALL, false)) {
                    return false;
                }
                confirmRecall(message);
                return true;
            }
        });
        // The layout may lack the right-hand title button, so each use of it is null-checked.
        if (tvRight != null) {
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGroupDetail();
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Cleared in onDestroy only if it still points here, so an older chat being destroyed does
        // not clear a newer one.
        activityInstance = this;
        Intent intent = getIntent();
        toChatUsername = intent.getStringExtra(EXTRA_USER_ID);
        chatType = intent.getIntExtra(EXTRA_CHAT_TYPE, CHATTYPE_SINGLE);
        groupType = intent.getIntExtra(EXTRA_GROUP_TYPE, GROUP_TYPE_GROUP);
        // put as a String or as a number, depending on the caller
        Object circle = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_CIRCLE_ID);
        // A number becomes its decimal text, e.g. an Integer 12 becomes "12", so circleId is
        // always a String or null.
        circleId = circle == null ? null : String.valueOf(circle);

        String title;
        if (isGroup()) {
            // A circle id from the extras wins; the saved circle fills it in only when none was
            // passed. This decides the group button: with a circle id it opens the details,
            // without one the member list.
            Circle saved = ChatHelper.findCircleByGroupId(toChatUsername);
            if (circleId == null && saved != null) {
                circleId = saved.getId();
            }
            // Falls back to the generic group title when no circle is saved for this group or its
            // name is empty.
            title = saved != null && !TextUtils.isEmpty(saved.getName())
                    ? saved.getName() : getString(R.string.im_group_chat);
        } else {
            title = ImManager.getInstance().getUserInfo(toChatUsername).getNickname();
        }
        if (tvTitles != null) {
            tvTitles.setText(title);
        }
        if (tvRight != null) {
            tvRight.setText(R.string.im_group_detail);
            // The button is shown only for group chats.
            tvRight.setVisibility(isGroup() ? View.VISIBLE : View.GONE);
        }

        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // Registered here and removed in onDestroy; both must use the same listener object.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Called before onResume, so resumed is still false and nothing is marked read until
        // onResume refreshes again.
        refresh();
    }

    private boolean isGroup() {
        return chatType == CHATTYPE_GROUP;
    }

    /** The IM id of the other user or of the group. */
    public String getToChatUsername() {
        return toChatUsername;
    }

    private EMConversation getConversation() {
        // The last argument asks the SDK to create the conversation if it does not exist yet, so a
        // first chat with someone still has one.
        return EMClient.getInstance().chatManager().getConversation(toChatUsername,
                isGroup() ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat,
                true);
    }

    /** Reloads the messages; while on screen they count as read. */
    public void refresh() {
        EMConversation conversation = getConversation();
        // Without a conversation the list is shown empty.
        List<EMMessage> messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        if (conversation != null && resumed) {
            conversation.markAllMessagesAsRead();
        }
        // Scrolls to the newest message, the last in the list: with five messages, position four.
        adapter.setMessages(messages);
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    private void sendText(String text) {
        // Whitespace-only input is ignored, but non-empty text is sent as typed, not trimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        // A text message is one-to-one unless told otherwise, so a group message needs its chat
        // type set.
        if (isGroup()) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The status callback may run off the main thread, so the failure toast is posted to the
        // UI thread.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getString(R.string.im_send_failed) + error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // The input is cleared only if the send succeeded or is under way right after sendMessage;
        // otherwise the text stays for another try.
        if (message.status() == EMMessage.Status.SUCCESS || message.status() == EMMessage.Status.INPROGRESS) {
            editMessage.setText("");
        }
        // Reloads so the new message appears in the list.
        refresh();
    }

    private void confirmRecall(final EMMessage message) {
        // A one-item menu; picking the item recalls the message.
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.im_recall)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        recall(message);
                    }
                })
                .show();
    }

    private void recall(EMMessage message) {
        try {
            // The server recall comes first; only if it does not throw is the local recall notice
            // saved and the list reloaded, so the notice shows in place of the message. On failure
            // the toast gives the SDK's description and the list stays as it was.
            EMClient.getInstance().chatManager().recallMessage(message);
            ImManager.getInstance().saveRecallNotice(message);
            refresh();
        } catch (HyphenateException e) {
            ToastUtils.showToast(getString(R.string.im_recall_failed) + e.getDescription());
        }
    }

    private void openGroupDetail() {
        // Without a circle id (an organisation's group) the member list opens, and no result is
        // awaited.
        if (circleId == null) {
            // an organisation's chat group (group_type 4): its members, by the group's IM id
            Intent members = new Intent(activity, GroupMemberListActivity.class);
            members.putExtra(EXTRA_USER_ID, toChatUsername);
            startActivity(members);
            return;
        }
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra(EXTRA_USER_ID, toChatUsername);
        intent.putExtra(EXTRA_CIRCLE_ID, circleId);
        // Started for a result so that leaving or dissolving the group in the details screen also
        // closes this chat.
        startActivityForResult(intent, REQUEST_GROUP_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the group was left or dissolved
        if (requestCode == REQUEST_GROUP_DETAIL && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        ImManager.getInstance().pushActivity(this);
        // With resumed now true, this reload also marks the conversation's messages as read.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the listener and dropping queued posts keeps reloads from running after
        // the screen is gone.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        mainHandler.removeCallbacksAndMessages(null);
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    /**
     * True as soon as any message in the batch belongs to this conversation; for group messages
     * the conversation id is the group's id. With no chat id nothing matches.
     */
    private boolean concernsThisChat(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only received and recalled messages cause a reload; the other events leave the list as it
     * is.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshOnUi(messages);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshOnUi(messages);
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private void refreshOnUi(List<EMMessage> messages) {
        if (!concernsThisChat(messages)) {
            return;
        }
        // Listeners may be called on any thread. Posted, so that the notice of a recall is saved
        // (by ImManager's listener) before the list reloads.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A post can still run while the activity is finishing; it then skips the reload.
                if (!isFinishing()) {
                    refresh();
                }
            }
        });
    }

    /** The message list: each kind of message gets its own row presenter. */
    private class MessageAdapter extends BaseAdapter {

        /**
         * ListView needs view types from 0 to getViewTypeCount() minus one, so these three values
         * must stay 0, 1 and 2 for three types.
         */
        private static final int TYPE_TEXT = 0;
        private static final int TYPE_CUSTOM = 1;
        private static final int TYPE_RECALL = 2;

        private List<EMMessage> messages = new ArrayList<>();

        void setMessages(List<EMMessage> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Order matters: a recall notice wins over a custom action, and anything with neither
            // is drawn as text.
            EMMessage message = getItem(position);
            if (message.getBooleanAttribute(ImManager.ATTR_MESSAGE_RECALL, false)) {
                return TYPE_RECALL;
            }
            if (ChatHelper.getAction(message) != null) {
                return TYPE_CUSTOM;
            }
            return TYPE_TEXT;
        }

        private EaseChatRowPresenter newPresenter(int type) {
            switch (type) {
                case TYPE_RECALL:
                    return new RecallRowPresenter();
                case TYPE_CUSTOM:
                    return new CustomChatRowPresenter();
                default:
                    return new EaseTextChatRowPresenter();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRowPresenter presenter;
            View row;
            // ListView only hands back a recycled row of the same view type, so the presenter kept
            // in its tag fits this message; a new row gets a new presenter from the type.
            if (convertView == null) {
                presenter = newPresenter(getItemViewType(position));
                row = presenter.createChatRow(ChatActivity.this, message, position, this);
                row.setTag(presenter);
            } else {
                row = convertView;
                presenter = (EaseChatRowPresenter) convertView.getTag();
            }
            // Binds the current message on every call, for new and reused rows alike.
            presenter.setup(message, position);
            return row;
        }
    }
}
