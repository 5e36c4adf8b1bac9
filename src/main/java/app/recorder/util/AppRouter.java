/*
 * Starts pages by their full class name and cancels notifications through one shared instance,
 * created when the class loads. open ignores null input, adds a new-task flag when the context is
 * not an Activity, and logs a failed start instead of throwing it.
 */
package app.recorder.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 录音模块的页面跳转和通知管理；路由即页面（Activity）的完整类名。
 */
public class AppRouter {

    private static final AppRouter INSTANCE = new AppRouter();

    public static AppRouter getInstance() {
        return INSTANCE;
    }

    /**
     * 打开路由对应的页面，不在 Activity 中打开时新建任务栈。
     */
    public void open(Context context, String route) {
        if (context == null || route == null) {
            return;
        }
        Intent intent = new Intent();
        // The class name is resolved inside the context's own package, so a route must name an
        // Activity of this app.
        intent.setClassName(context, route);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("AppRouter", "open " + route + " failed", e);
        }
    }

    public void cancelNotification(Context context, int notificationId) {
        // Unlike open, this does not check the context for null.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
