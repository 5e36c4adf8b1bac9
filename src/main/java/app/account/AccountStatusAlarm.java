/*
 * Schedules and cancels a wake-up alarm that broadcasts to CheckAccountStatusReceive, but
 * schedules only while AccountManager reports the user is not logged out. Both paths build the
 * PendingIntent through buildPendingIntent with the same request code and intent, which lets
 * cancelCheck match the alarm that scheduleCheck set. Errors are printed and swallowed.
 */
package app.account;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.CheckAccountStatusReceive;

/**
 * 定时检查帐号状态
 */
public class AccountStatusAlarm {
    public static final int REQUEST_CODE = 44224;
    /**
     * 20000 ms on the elapsed-realtime clock, which keeps counting while the device sleeps.
     */
    public static final long INTERVAL_MS = 1000 * 20;

    /**
     * 取消检查任务
     *
     * @param context {@link Context}
     */
    public static void cancelCheck(Context context) {
        try {
            PendingIntent operation = buildPendingIntent(context);
            // 获取定时管理器
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(operation);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 未退出登录时安排检查任务
     *
     * @param context {@link Context}
     */
    public static void scheduleCheck(Context context) {
        try {
            AccountManager manager = AccountManager.getInstance();
            boolean loggedOut = manager.isLoggedOut();
            if (!loggedOut) {
                PendingIntent operation = buildPendingIntent(context);
                // 获取定时管理器
                AlarmManager alarmManager = (AlarmManager) context
                        .getSystemService(Context.ALARM_SERVICE);
                // 定时设置
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and up this sets one exact alarm that also fires in idle mode; it
                    // does not repeat, so the next check needs another scheduleCheck call.
                    alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + INTERVAL_MS,
                            operation
                    );
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The window starts now and is INTERVAL_MS long, so this one-shot alarm may
                    // fire anywhere from immediately to 20 seconds later.
                    alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime(),
                            INTERVAL_MS,
                            operation);
                } else {
                    // Before KitKat the alarm fires at once and then repeats every INTERVAL_MS
                    // until cancelCheck is called.
                    alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime(),
                            INTERVAL_MS,
                            operation);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The fixed REQUEST_CODE and the same receiver component make repeated calls resolve to the
     * same PendingIntent, which is what cancel relies on.
     */
    public static PendingIntent buildPendingIntent(Context context) {
        return PendingIntent.getBroadcast(
                context,
                REQUEST_CODE,
                new Intent(context, CheckAccountStatusReceive.class),
                0
        );
    }
}
