/*
 * Reports whether the floating call window may be drawn over other apps, asking
 * Settings.canDrawOverlays on Android 6 and later.
 */
package app.main.chat.call.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may show the floating call window over other apps.
 */
public class FloatPermissionChecker {

    /** Before Android 6 the permission is granted at install, so it is always there. */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
