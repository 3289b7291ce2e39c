package com.pelsaria.haiguazixinli.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseApplication;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.ui.MainActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.UserManager;

import java.util.List;

/**
 * The app's chat helper: sets up the UI kit and the chat listeners, keeps the signed-in account's
 * profile, tells the user about new messages, turns recalls into notices in the conversation and
 * broadcasts contact and group changes ({@link #ACTION_CONTACT_CHANGED}, {@link #ACTION_GROUP_CHANGED})
 * to the screens that list conversations.
 */
public class ImManager {

    /**
     * These are Intent actions for LocalBroadcastManager; receivers must register for the exact
     * same strings.
     */
    public static final String ACTION_CONTACT_CHANGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANGED = "action_group_changed";
    /** Boolean attribute of the notice that stands where a recalled message was. */
    public static final String ATTR_MESSAGE_RECALL = "message_recall";

    private static ImManager instance;

    private Context appContext;
    private final UserProfileManager profileManager = new UserProfileManager();

    private ImManager() {
    }

    /** The helper, set up with the application's context on first use. */
    public static synchronized ImManager getInstance() {
        // Created lazily under the class lock, because getInstance is synchronized.
        if (instance == null) {
            instance = new ImManager();
        }
        BaseApplication app = BaseApplication.getInstance();
        // Runs init again only when the application's context differs from the stored one. If
        // BaseApplication is not yet there, appContext stays null and broadcast does nothing.
        if (app != null && instance.appContext != app.getApplicationContext()) {
            instance.init(app);
        }
        return instance;
    }

    /**
     * Sets up the UI kit (profiles, notifications) and the chat listeners for the application.
     * Calling it again with the same application does nothing.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity. A second call with the same application returns before any
        // listener or lifecycle callback is added again.
        if (appContext == app) {
            return;
        }
        // The providers below read appContext when they are called, not when they are created.
        appContext = app;
        EaseUI easeUI = EaseUI.getInstance();
        easeUI.init(appContext);
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
            @Override
            public String getTitle(EMMessage message) {
                return appContext.getString(R.string.app_name);
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // getUserInfo always returns an object, so getNickname is called without a null
                // check; the nickname itself may be null.
                return appContext.getString(R.string.im_notify_new_message,
                        getUserInfo(message.getFrom()).getNickname(), ChatHelper.getMessageDigest(appContext, message));
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                Intent intent = new Intent(appContext, MainActivity.class);
                // NEW_TASK is required to start an activity from an application context. CLEAR_TOP
                // brings an existing MainActivity forward instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return intent;
            }
        });
        // registerActivityLifecycleCallbacks exists only on Application.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(activityCallbacks);
        }
        // the same listener objects each time: the SDK keeps one of each
        EMClient.getInstance().addConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }

    /** An activity that is no longer visible leaves the notifier's foreground stack. */
    private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        // Only popping happens here; pushing is left to pushActivity.
        @Override
        public void onActivityStopped(Activity activity) {
            popActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            popActivity(activity);
        }
    };

    /** A successful chat login takes over the profile set for it. */
    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            String username = EMClient.getInstance().getCurrentUser();
            // getCurrentUser can be null, and then the profile handoff is skipped.
            if (username != null) {
                profileManager.onLoggedIn(username);
            }
        }

        @Override
        public void onDisconnected(int error) {
        }
    };

    /** A recalled message leaves a notice in its place. */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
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
            // Each recalled message gets its own notice, in list order.
            for (EMMessage message : messages) {
                saveRecallNotice(message);
            }
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private final EMGroupChangeListener groupChangeListener = new EMGroupChangeListener() {
        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            broadcast(ACTION_GROUP_CHANGED);
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
            broadcast(ACTION_GROUP_CHANGED);
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            leftGroup(groupId);
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            leftGroup(groupId);
        }
    };

    /** A group the account belonged to is gone for it: its conversation and open chat go too. */
    private void leftGroup(String groupId) {
        // true also removes the conversation's stored messages.
        EMClient.getInstance().chatManager().deleteConversation(groupId, true);
        // Read once into a final local, so the Runnable finishes the same activity that was
        // checked even if the static field changes.
        final ChatActivity chat = ChatActivity.activityInstance;
        if (chat != null && groupId.equals(chat.getToChatUsername())) {
            // runOnUiThread puts finish() on the main thread, whatever thread this callback runs
            // on.
            chat.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chat.finish();
                }
            });
        }
        broadcast(ACTION_GROUP_CHANGED);
    }

    /** Puts a "message recalled" notice where the recalled message was. */
    public void saveRecallNotice(EMMessage recalled) {
        // The notice keeps the recalled message's direction so it sits on the same side of the
        // chat.
        EMMessage notice = recalled.direct() == EMMessage.Direct.SEND
                ? EMMessage.createSendMessage(EMMessage.Type.TXT)
                : EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        notice.addBody(new EMTextMessageBody(""));
        notice.setFrom(recalled.getFrom());
        notice.setTo(recalled.getTo());
        notice.setChatType(recalled.getChatType());
        // The recalled message's time places the notice where that message was.
        notice.setMsgTime(recalled.getMsgTime());
        // Not unread and SUCCESS, so the notice adds no unread count and is not shown as pending
        // or failed.
        notice.setUnread(false);
        notice.setStatus(EMMessage.Status.SUCCESS);
        notice.setAttribute(ATTR_MESSAGE_RECALL, true);
        EMClient.getInstance().chatManager().saveMessage(notice);
    }

    /** Sends a local broadcast about contacts or groups (ACTION_CONTACT_CHANGED / ACTION_GROUP_CHANGED). */
    public void broadcast(String action) {
        // appContext is null until init, and until then broadcasts are dropped.
        if (appContext != null) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(action));
        }
    }

    /**
     * Name and avatar of a chat user: the signed-in account's profile, a cached chat user, or just
     * the user name.
     */
    public EaseUser getUserInfo(String username) {
        String current = EMClient.getInstance().getCurrentUser();
        // The signed-in account's own profile wins. The cache is used only when that profile has
        // nothing.
        if (username != null && username.equals(current)) {
            EaseUser me = profileManager.getCurrentUserInfo();
            if (me != null) {
                return me;
            }
        }
        EaseUser user = new EaseUser(username);
        // A null username skips the cache lookup and gives an EaseUser built from null.
        UserHX cached = username == null ? null : UserManager.getUserByHx(username);
        if (cached != null) {
            user.setNickname(cached.getNickname());
            user.setAvatar(cached.getAvatar());
        }
        return user;
    }

    /** Marks the activity as the visible one; it leaves the stack when it stops. */
    public void pushActivity(Activity activity) {
        EaseUI.getInstance().pushActivity(activity);
    }

    public void popActivity(Activity activity) {
        EaseUI.getInstance().popActivity(activity);
    }

    public EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }

    /** Nickname of the account about to sign in to the chat. */
    public void setNickname(String nickname) {
        profileManager.setNickname(nickname);
    }

    public UserProfileManager getProfile() {
        return profileManager;
    }

    /** The same object as {@link #getProfile()}. */
    public UserProfileManager getProfileManager() {
        return profileManager;
    }

    /**
     * Signs out of the chat and forgets the account's profile and notifications; the callback
     * gets the result.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // callback may be null; each result is passed on only when it is set.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The profile and notifier are reset only after a successful logout; on error both
                // are kept.
                profileManager.reset();
                getNotifier().reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
