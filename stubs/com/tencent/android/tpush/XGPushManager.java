// Stand-in for Tencent XG push (com.tencent.android.tpush; not served by any registry): XGPushManager.
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers the device for pushes and raises local notifications. The push server is not reachable
 * here: registering and binding record the wish only; local notifications are shown.
 */
public class XGPushManager {

    private static final Set<String> TAGS = new HashSet<>();
    private static boolean registered;
    private static boolean serviceEnabled = true;
    private static String account;
    private static int notificationId;

    public static void registerPush(Context context) {
        registered = true;
    }

    public static void unregisterPush(Context context) {
        registered = false;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static void bindAccount(Context context, String accountName) {
        account = accountName;
    }

    public static void setTag(Context context, String tag) {
        TAGS.add(tag);
    }

    public static void enableService(Context context, boolean enable) {
        serviceEnabled = enable;
    }

    /** Shows the message as a notification now. */
    public static long addLocalNotification(Context context, XGLocalMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return -1;
        }
        int id;
        synchronized (XGPushManager.class) {
            id = ++notificationId;
        }
        // Only the title and content are used; the custom content and activity are ignored, so a
        // tap opens nothing, while XG opens the activity that was set.
        manager.notify(id, new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .build());
        return id;
    }
}
