/*
 * Stand-in for the Hyphenate IM SDK / EaseUI: keeps the signed-in account, conversations and messages in memory; no server.
 */
package com.hyphenate.chat;

/**
 * The content of a message; see {@link EMTextMessageBody} and {@link EMCmdMessageBody}.
 */
public abstract class EMMessageBody {
}
