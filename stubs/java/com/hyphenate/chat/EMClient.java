/*
 * Stand-in for the Hyphenate IM SDK / EaseUI: keeps the signed-in account, conversations and messages in memory; no server.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the IM SDK: signs an account in and out and hands out the chat and group managers.
 * Any non-empty user name and password sign in (there is no server to check them); callbacks run
 * on the calling thread. {@link #deliverDisconnect(int)} plays the server's part of ending a
 * connection, and {@link #reset()} forgets all accounts' data (for tests).
 */
public class EMClient {

    private static EMClient instance;

    private volatile String currentUser;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /**
     * Signs the account in and keeps it as the current user. Fails with
     * {@link EMError#INVALID_USER_NAME}/{@link EMError#INVALID_PASSWORD} for an empty name or
     * password, and with {@link EMError#USER_ALREADY_LOGIN} while an account is signed in.
     */
    public void login(String username, String password, EMCallBack callback) {
        // The callback runs on the calling thread before login returns, whereas the SDK signs in
        // asynchronously and calls back on another thread.
        if (username == null || username.isEmpty()) {
            callback.onError(EMError.INVALID_USER_NAME, "Invalid user name");
            return;
        }
        if (password == null || password.isEmpty()) {
            callback.onError(EMError.INVALID_PASSWORD, "Invalid password");
            return;
        }
        synchronized (this) {
            if (currentUser != null) {
                callback.onError(EMError.USER_ALREADY_LOGIN, "User is already login");
                return;
            }
            currentUser = username;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    /** Signs the current account out (nothing to do when nobody is signed in). */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The signed-in account, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        // Only a sign-in made in this process counts here, whereas the SDK also remembers an
        // earlier session across app restarts when auto-login is on.
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Acts as the server closing the connection with an {@link EMError} code. For
     * {@link EMError#USER_LOGIN_ANOTHER_DEVICE}, {@link EMError#USER_REMOVED} and
     * {@link EMError#SERVER_SERVICE_RESTRICTED} the account is signed out as well. Listeners are
     * called on the calling thread.
     */
    public void deliverDisconnect(int error) {
        if (error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.USER_REMOVED
                || error == EMError.SERVER_SERVICE_RESTRICTED) {
            currentUser = null;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    /** Signs out and forgets every account's conversations and group state (listeners stay). */
    public void reset() {
        currentUser = null;
        chatManager.reset();
        groupManager.reset();
    }
}
