package com.pelsaria.haiguazixinli.im;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.pelsaria.haiguazixinli.entity.UserInfo;
import com.pelsaria.haiguazixinli.utils.UserManager;

/**
 * Profile of the signed-in chat account (nickname and avatar the chat shows for it).
 * The login flows set the nickname and avatar of the account about to sign in; the chat login
 * takes them over as the signed-in account's profile, after which {@link #clear()} drops the
 * pending values.
 */
public class UserProfileManager {

    /** Set before the chat login, taken over by it. */
    private String pendingNickname;
    private String pendingAvatar;
    /** The signed-in account's profile, null while nobody is signed in. */
    private EaseUser currentUser;

    UserProfileManager() {
    }

    public synchronized void setNickname(String nickname) {
        pendingNickname = nickname;
    }

    public synchronized void setAvatar(String avatar) {
        pendingAvatar = avatar;
    }

    /** Forgets the nickname and avatar set for the next chat login. */
    public synchronized void clear() {
        pendingNickname = null;
        pendingAvatar = null;
    }

    /** The chat login of the given account succeeded: it takes the pending nickname and avatar. */
    synchronized void onLoggedIn(String username) {
        // Any earlier profile is replaced. A nickname or avatar that was never set stays null.
        currentUser = new EaseUser(username);
        currentUser.setNickname(pendingNickname);
        currentUser.setAvatar(pendingAvatar);
    }

    /** The account signed out. */
    synchronized void reset() {
        currentUser = null;
        // The pending values are dropped too, so the next login cannot pick up the last account's
        // nickname or avatar.
        clear();
    }

    /**
     * Brings the signed-in account's profile up to date with the stored app user (the user the
     * login just saved).
     */
    public synchronized void syncUserInfo() {
        String username = EMClient.getInstance().getCurrentUser();
        if (username == null) {
            return;
        }
        // A new profile is built when nobody has been synced yet or the chat account has changed,
        // so the previous account's nickname and avatar never carry over.
        if (currentUser == null || !username.equals(currentUser.getUsername())) {
            currentUser = new EaseUser(username);
        }
        UserInfo user = UserManager.getUser();
        // Only a stored user whose IM id matches the signed-in account is copied in. Otherwise the
        // profile keeps what it already had, such as the pending values taken at login, or
        // nothing.
        if (user != null && username.equals(user.getHx_username())) {
            currentUser.setNickname(user.getNickname());
            currentUser.setAvatar(user.getAvatar());
        }
    }

    /** The signed-in account's profile, or null while nobody is signed in. */
    public synchronized EaseUser getCurrentUserInfo() {
        String username = EMClient.getInstance().getCurrentUser();
        if (username == null) {
            return null;
        }
        // A missing or stale profile is rebuilt here, so callers never get another account's
        // profile.
        if (currentUser == null || !username.equals(currentUser.getUsername())) {
            syncUserInfo();
        }
        return currentUser;
    }
}
