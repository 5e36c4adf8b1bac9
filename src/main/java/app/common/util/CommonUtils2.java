/*
 * Static helpers for UI feedback and app-wide events. Scan feedback plays a short tone and
 * vibrates, while transitions and the keyboard act on a given activity. Change notices go out as
 * LocalBroadcastManager intents carrying the ACTION_ constants, so only receivers registered in
 * this process get them. The many alias methods each forward to one of these, and the app
 * lifecycle hooks only write to the log.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 杂项: 扫码的提示音与振动, 页面切换动画, 弹出键盘, 以及通知本应用其它页面的本地广播
 * (资源/设置/订阅变化、下载更新) 和应用前后台的记录。
 */
public class CommonUtils2 {

    public static final String TAG = "CommonUtils2";
    public static final String ACTION_RESOURCE_CHANGED = "app.action.RESOURCE_CHANGED";
    public static final String ACTION_SETTING_CHANGED = "app.action.SETTING_CHANGED";
    public static final String ACTION_UPDATE_DOWNLOAD = "app.action.UPDATE_DOWNLOAD";
    public static final String ACTION_SUBSCRIPTION_CHANGED = "app.action.SUBSCRIPTION_CHANGED";
    public static final String ACTION_SYNC = "app.action.SYNC";

    public static void broadcast(Context context, Intent intent) {
        if (context != null) {
            // A null context sends nothing rather than throwing.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void vibrate(Context context) {
        if (context == null) {
            return;
        }
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator skip this; the buzz lasts 200 ms.
        if (v != null && v.hasVibrator()) {
            v.vibrate(200);
        }
    }

    /**
     * A short beep, as scanners make.
     */
    public static void playScanSound(Context context) {
        try {
            // A 150 ms beep at volume 80 of 100 on the notification stream. Creating the generator
            // can throw a RuntimeException when audio is unavailable; it is logged and otherwise
            // ignored.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            Log.w(TAG, "no tone", e);
        }
    }

    public static void playScanFeedback(Context context) {
        // Sound first, then vibration; neither step depends on the other succeeding.
        playScanSound(context);
        vibrate(context);
    }

    public static void onScanResult(Context context) {
        playScanFeedback(context);
    }

    /** The next screen fades in. */
    public static void applyTransition(Activity activity) {
        if (activity != null) {
            // Must directly follow startActivity or finish to affect that transition.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** Opens the soft keyboard for the focused view of the screen. */
    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With a focused view, the keyboard is shown for that view. Without one,
            // toggleSoftInput is used, which hides the keyboard if it is already open.
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    public static void notifyResourceChanged(Context context) {
        broadcast(context, new Intent(ACTION_RESOURCE_CHANGED));
    }

    public static void notifySettingChanged(Context context) {
        broadcast(context, new Intent(ACTION_SETTING_CHANGED));
    }

    public static void notifyUpdateDownload(Context context) {
        broadcast(context, new Intent(ACTION_UPDATE_DOWNLOAD));
    }

    public static void onUpdateDownloadStarted(Context context) {
        notifyUpdateDownload(context);
    }

    public static void refresh(Context context) {
        // Sends the subscription-changed action; refreshAddState does exactly the same.
        broadcast(context, new Intent(ACTION_SUBSCRIPTION_CHANGED));
    }

    public static void refreshAddState(Context context) {
        refresh(context);
    }

    /** Asks the sync service to send the record (a query string). */
    public static void sync(Context context, String query) {
        // Receivers must read the record from the extra named "query".
        broadcast(context, new Intent(ACTION_SYNC).putExtra("query", query));
    }

    public static void onAppStart(Context context) {
        Log.i(TAG, "app start");
    }

    public static void onAppForeground(Context context) {
        Log.i(TAG, "app foreground");
    }

    public static void onAppBackground(Context context) {
        Log.i(TAG, "app background");
    }

    public static void onResumeStat(Context context) {
        Log.d(TAG, "resume " + (context == null ? "" : context.getClass().getSimpleName()));
    }

    public static void onPauseStat(Context context) {
        Log.d(TAG, "pause " + (context == null ? "" : context.getClass().getSimpleName()));
    }

    /**
     * 本应用是否有进程在前台运行。
     */
    public static boolean isAppOnForeground(Context context) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (android.app.ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly like the package counts, so a secondary process with a
            // ':' suffix is not seen as the app; a null process list gives false.
            if (process.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** True for null, an empty or blank string, and an empty collection or map. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Blank text counts as empty: "  " gives true. Any other type, such as an empty array,
            // gives false.
            return obj.toString().trim().length() == 0;
        }
        if (obj instanceof java.util.Collection) {
            return ((java.util.Collection) obj).isEmpty();
        }
        if (obj instanceof java.util.Map) {
            return ((java.util.Map) obj).isEmpty();
        }
        return false;
    }

    /** Puts the text on the system clipboard. */
    public static void copyToClipboard(String text, Context context) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip with no label, replacing whatever was on the clipboard.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
    }

    /** True for an attachment name that names no file to keep: null or blank. */
    public static boolean isExcludedFile(String fileName) {
        // Relies on isEmpty, so a name made only of spaces is excluded too.
        return isEmpty(fileName);
    }
}
