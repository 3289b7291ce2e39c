/*
 * Stand-in for the Hyphenate IM SDK / EaseUI: keeps the signed-in account, conversations and messages in memory; no server.
 */
package com.hyphenate.chat;

/**
 * Body of a command message: an action name the receiving app acts on; never shown in a conversation.
 */
public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
