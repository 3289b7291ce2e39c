/*
 * Stand-in for the Hyphenate IM SDK / EaseUI: keeps the signed-in account, conversations and messages in memory; no server.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends messages and keeps the conversations of each account that signed in on this device (the
 * way the SDK keeps one local database per account). Only the signed-in account's conversations
 * are visible.
 *
 * <p>There is no server: {@link #deliverMessage(EMMessage)}, {@link #deliverMessages(List)} and
 * {@link #deliverRecall(EMMessage)} play its part and hand messages to the signed-in account, as
 * the server would push them.
 */
public class EMChatManager {

    private final EMClient client;
    /** account -> (conversation id -> conversation), in insertion order */
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The signed-in account's store, or null when nobody is signed in. */
    private synchronized Map<String, EMConversation> store() {
        String user = client.getCurrentUser();
        if (user == null) {
            return null;
        }
        Map<String, EMConversation> store = stores.get(user);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(user, store);
        }
        return store;
    }

    /** Brings the signed-in account's conversations into memory (they are always there). */
    public void loadAllConversations() {
        store();
    }

    /** The signed-in account's conversations by id; empty when nobody is signed in. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> store = store();
        return store == null ? new HashMap<String, EMConversation>() : new LinkedHashMap<>(store);
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, null, false);
    }

    /**
     * The conversation with the given id; when there is none it is created if createIfNotExists
     * (and someone is signed in), else null.
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        Map<String, EMConversation> store = store();
        if (store == null || id == null) {
            return null;
        }
        EMConversation conversation = store.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
            store.put(id, conversation);
        }
        return conversation;
    }

    private EMConversation conversationOf(EMMessage message) {
        return getConversation(message.conversationId(), EMConversation.typeOf(message.getChatType()), true);
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        Map<String, EMConversation> store = store();
        if (store == null) {
            return false;
        }
        EMConversation conversation = store.remove(id);
        if (conversation != null && deleteMessages) {
            conversation.clearAllMessages();
        }
        return conversation != null;
    }

    /** Unread received messages over all the signed-in account's conversations. */
    public synchronized int getUnreadMsgsCount() {
        Map<String, EMConversation> store = store();
        int count = 0;
        if (store != null) {
            for (EMConversation conversation : store.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        Map<String, EMConversation> store = store();
        if (store != null) {
            for (EMConversation conversation : store.values()) {
                conversation.markAllMessagesAsRead();
            }
        }
    }

    /**
     * Sends the message from the signed-in account: it is stored in its conversation and its
     * status callback is told the result. Fails when nobody is signed in or there is no receiver.
     */
    public void sendMessage(EMMessage message) {
        // The callback runs on the calling thread before this method returns, whereas the SDK
        // sends asynchronously and reports the result later on another thread.
        EMCallBack callback = message.getMessageStatusCallback();
        String user = client.getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        if (message.getTo() == null || message.getTo().isEmpty()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.MESSAGE_INVALID, "Message has no receiver");
            }
            return;
        }
        message.setFrom(user);
        message.setDirection(EMMessage.Direct.SEND);
        message.setUnread(false);
        message.setMsgTime(System.currentTimeMillis());
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.getType() != EMMessage.Type.CMD) {
            conversationOf(message).insertMessage(message);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Stores a message locally (e.g. a notice) without sending it. */
    public void saveMessage(EMMessage message) {
        EMConversation conversation = conversationOf(message);
        if (conversation != null) {
            conversation.insertMessage(message);
        }
    }

    /**
     * Recalls a message the signed-in account sent: it leaves the conversation.
     */
    public void recallMessage(EMMessage message) throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        EMConversation conversation = getConversation(message.conversationId());
        if (message.direct() != EMMessage.Direct.SEND || conversation == null
                || conversation.getMessage(message.getMsgId(), false) == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "Message cannot be recalled");
        }
        conversation.removeMessage(message.getMsgId());
    }

    // ---- the server's part -------------------------------------------------------------------

    /**
     * Acts as the server delivering one message to the signed-in account. See {@link #deliverMessages(List)}.
     */
    public boolean deliverMessage(EMMessage message) {
        return deliverMessages(Collections.singletonList(message));
    }

    /**
     * Acts as the server delivering messages to the signed-in account: each becomes a received,
     * unread message (receiver = the signed-in account for single chats; sent now unless a time
     * is set); text and other messages are stored in their conversation and passed to
     * {@link EMMessageListener#onMessageReceived}, command messages only to
     * {@link EMMessageListener#onCmdMessageReceived}. Listeners are called on the calling thread.
     * Returns false (and delivers nothing) when nobody is signed in.
     *
     * <pre>
     * EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
     * m.setFrom("counselor_hx");
     * m.addBody(new EMTextMessageBody("hello"));
     * EMClient.getInstance().chatManager().deliverMessage(m);
     * </pre>
     */
    public boolean deliverMessages(List<EMMessage> messages) {
        String user = client.getCurrentUser();
        if (user == null) {
            return false;
        }
        List<EMMessage> received = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        for (EMMessage message : messages) {
            message.setDirection(EMMessage.Direct.RECEIVE);
            message.setStatus(EMMessage.Status.SUCCESS);
            if (message.getTo() == null && message.getChatType() == EMMessage.ChatType.Chat) {
                message.setTo(user);
            }
            if (message.getType() == EMMessage.Type.CMD) {
                commands.add(message);
            } else {
                message.setUnread(true);
                conversationOf(message).insertMessage(message);
                received.add(message);
            }
        }
        if (!received.isEmpty()) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(received);
            }
        }
        if (!commands.isEmpty()) {
            for (EMMessageListener listener : listeners) {
                listener.onCmdMessageReceived(commands);
            }
        }
        return true;
    }

    /**
     * Acts as the server telling the signed-in account that the sender of a message it received
     * recalled it: the message leaves its conversation and goes to
     * {@link EMMessageListener#onMessageRecalled}. Returns false when nobody is signed in or the
     * message is not in a conversation.
     */
    public boolean deliverRecall(EMMessage message) {
        EMConversation conversation = client.getCurrentUser() == null ? null
                : getConversation(message.conversationId());
        if (conversation == null || conversation.getMessage(message.getMsgId(), false) == null) {
            return false;
        }
        conversation.removeMessage(message.getMsgId());
        List<EMMessage> recalled = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageRecalled(recalled);
        }
        return true;
    }

    /** Forgets every account's conversations. */
    synchronized void reset() {
        stores.clear();
    }
}
