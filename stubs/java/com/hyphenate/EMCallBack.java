/*
 * Stand-in for the Hyphenate IM SDK / EaseUI: keeps the signed-in account, conversations and messages in memory; no server.
 */
package com.hyphenate;

/**
 * Result of an asynchronous IM call (login, logout, sending a message).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
