/*
 * Static helpers of the live screens. Toasts go through ToastUtils2, and overlay permission checks
 * and the settings request go through PermissionUtils. A ConnectivityManager check tells whether
 * the active network is cellular.
 */
package app.live.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import app.common.util.ToastUtils2;
import app.location.PermissionUtils;

/**
 * Small helpers of the live screens: a toast, whether the network is a mobile one, and the
 * permission to show the floating live window over other apps.
 */
public class ChatToastUtil {

    public static void showToast(Context context, String message) {
        ToastUtils2.showToast(context, message);
    }

    /** Whether the app may draw the floating live window over other apps. */
    public static boolean canDrawOverlays(Context context) {
        return PermissionUtils.hasOverlayPermission(context);
    }

    /**
     * The same check as canDrawOverlays.
     */
    public static boolean hasOverlayPermission(Context context) {
        return PermissionUtils.hasOverlayPermission(context);
    }

    /** Opens the system screen that grants drawing over other apps. */
    public static void requestOverlayPermission(Context context) {
        Intent intent = PermissionUtils.settingsIntent(context, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** True when the active network is a mobile (cellular) one, where video costs data. */
    public static boolean isMobileNetwork(Context context) {
        // The application context keeps the service lookup from being tied to an activity.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service the answer is false.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Wi-Fi, a network that isn't connected yet, or no network at all each give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
