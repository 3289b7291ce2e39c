/*
 * Stand-in for the Hyphenate IM SDK / EaseUI: keeps the signed-in account, conversations and messages in memory; no server.
 */
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;

/**
 * Tells the user about new messages with a system notification while no activity of the app is
 * visible. The texts and the screen the notification opens come from the info provider.
 */
public class EaseNotifier {

    /** Supplies what a message's notification says and opens. */
    public interface EaseNotificationInfoProvider {
        /** The notification title. */
        String getTitle(EMMessage message);

        /** The notification text; null means no notification for this message. */
        String getDisplayedText(EMMessage message);

        /** The screen the notification opens, or null. */
        Intent getLaunchIntent(EMMessage message);
    }

    public static final String CHANNEL_ID = "chat_messages";
    private static final int NOTIFY_ID = 341;

    private final Context appContext;
    private final NotificationManager notificationManager;
    private EaseNotificationInfoProvider infoProvider;

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.infoProvider = provider;
    }

    /** Notifies about a message just received, unless the app is on screen. */
    public synchronized void onNewMsg(EMMessage message) {
        if (EaseUI.getInstance().hasForegroundActivies()) {
            return;
        }
        String text = infoProvider == null ? message.getFrom() : infoProvider.getDisplayedText(message);
        if (text == null) {
            return;
        }
        String title = infoProvider == null ? null : infoProvider.getTitle(message);
        if (title == null) {
            title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(appContext, CHANNEL_ID) : new Notification.Builder(appContext);
        int icon = appContext.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        Intent intent = infoProvider == null ? null : infoProvider.getLaunchIntent(message);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /** Removes the notification. */
    public void reset() {
        notificationManager.cancel(NOTIFY_ID);
    }
}
