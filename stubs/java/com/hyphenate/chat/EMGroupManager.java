/*
 * Stand-in for the Hyphenate IM SDK / EaseUI: keeps the signed-in account, conversations and messages in memory; no server.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Group requests of the signed-in account: join applications and member mutes, kept in memory.
 * The blocking calls throw {@link HyphenateException} when nobody is signed in or the group id is
 * empty. {@link #deliverJoinAccepted}, {@link #deliverUserRemoved} and {@link #deliverGroupDestroyed}
 * play the server's part.
 */
public class EMGroupManager {

    private final EMClient client;
    /** group id -> reason of the signed-in account's pending application */
    private final Map<String, String> applications = new HashMap<>();
    /** group id -> (member -> mute end in ms since the epoch) */
    private final Map<String, Map<String, Long>> mutes = new HashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Brings the signed-in account's groups into memory (they are always there). */
    public void loadAllGroups() {
    }

    private void check(String groupId) throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        if (groupId == null || groupId.isEmpty()) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "Invalid group id");
        }
    }

    /** Asks the group's owner to let the signed-in account in. */
    public synchronized void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        check(groupId);
        applications.put(groupId, reason);
    }

    /** Whether the signed-in account has an unanswered application to the group. */
    public synchronized boolean hasPendingApplication(String groupId) {
        return applications.containsKey(groupId);
    }

    /** Mutes members of the group for duration ms. */
    public synchronized void muteGroupMembers(String groupId, List<String> members, long duration)
            throws HyphenateException {
        check(groupId);
        Map<String, Long> muted = mutes.get(groupId);
        if (muted == null) {
            muted = new HashMap<>();
            mutes.put(groupId, muted);
        }
        long end = System.currentTimeMillis() + duration;
        for (String member : members) {
            muted.put(member, end);
        }
    }

    public synchronized void unMuteGroupMembers(String groupId, List<String> members) throws HyphenateException {
        check(groupId);
        Map<String, Long> muted = mutes.get(groupId);
        if (muted != null) {
            for (String member : members) {
                muted.remove(member);
            }
        }
    }

    /** The group's muted members whose mute has not run out, with its end time. */
    public synchronized Map<String, Long> fetchGroupMuteList(String groupId, int pageNum, int pageSize)
            throws HyphenateException {
        // pageNum and pageSize are ignored here, so every unexpired mute comes back at once,
        // whereas the SDK returns one page per call.
        check(groupId);
        Map<String, Long> result = new HashMap<>();
        Map<String, Long> muted = mutes.get(groupId);
        if (muted != null) {
            long now = System.currentTimeMillis();
            for (Map.Entry<String, Long> entry : muted.entrySet()) {
                if (entry.getValue() > now) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    // ---- the server's part -------------------------------------------------------------------

    /** Acts as the server: the group's owner accepted the signed-in account's application. */
    public void deliverJoinAccepted(String groupId, String groupName, String accepter) {
        synchronized (this) {
            applications.remove(groupId);
        }
        for (EMGroupChangeListener listener : listeners) {
            listener.onRequestToJoinAccepted(groupId, groupName, accepter);
        }
    }

    /** Acts as the server: the signed-in account was removed from the group. */
    public void deliverUserRemoved(String groupId, String groupName) {
        for (EMGroupChangeListener listener : listeners) {
            listener.onUserRemoved(groupId, groupName);
        }
    }

    /** Acts as the server: the group was dissolved. */
    public void deliverGroupDestroyed(String groupId, String groupName) {
        for (EMGroupChangeListener listener : listeners) {
            listener.onGroupDestroyed(groupId, groupName);
        }
    }

    synchronized void reset() {
        applications.clear();
        mutes.clear();
    }
}
