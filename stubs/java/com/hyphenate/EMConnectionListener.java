/*
 * Stand-in for the Hyphenate IM SDK / EaseUI: keeps the signed-in account, conversations and messages in memory; no server.
 */
package com.hyphenate;

/**
 * Told when the connection to the chat server comes up or goes down; onDisconnected gets an
 * {@link EMError} code (e.g. {@link EMError#USER_LOGIN_ANOTHER_DEVICE}).
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
