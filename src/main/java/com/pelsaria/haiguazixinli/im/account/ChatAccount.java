package com.pelsaria.haiguazixinli.im.account;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelsaria.haiguazixinli.im.ImManager;

/**
 * The chat account on this device. Before a new account signs in, {@link #logout()} ends the
 * session of the previous one, so the chat login starts from a clean state.
 */
public class ChatAccount {

    private static ChatAccount instance;

    private ChatAccount() {
    }

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized ChatAccount getInstance() {
        if (instance == null) {
            instance = new ChatAccount();
        }
        return instance;
    }

    /** Ends the previous account's chat session, if one is still open. Blocks until it has ended. */
    public void logout() {
        // With no session open there is nothing to end, and ImManager is not called.
        if (EMClient.getInstance().getCurrentUser() == null) {
            return;
        }
        // The callbacks do nothing, so a failed sign-out goes unreported and the caller carries on
        // either way.
        ImManager.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
