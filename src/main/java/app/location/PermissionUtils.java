/*
 * Static helpers around the draw-over-other-apps permission. canDrawOverlays holds the check, and
 * the other check methods return the same answer. openSettings builds an intent for the given
 * settings action, aimed at this app's package, and starts it for a result under REQUEST_OVERLAY.
 * The request and start methods all pass straight through to openSettings. Nothing is stored
 * between calls.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * The permission to draw over other apps (floating windows): whether it is granted, and opening
 * the system page where the user grants it (for this app).
 */
public class PermissionUtils {

    /**
     * One request code for every page opened here, whatever the action, so onActivityResult can
     * only tell these results apart by this code.
     */
    public static final int REQUEST_OVERLAY = 1001;

    public static boolean canDrawOverlays(Context context) {
        // Below Android M overlays need no runtime grant, so the answer is always true there; from
        // M on the system setting decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean hasPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean checkPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static Intent settingsIntent(Context context, String action) {
        Intent intent = new Intent(action);
        // The package data narrows the settings page to this app; for example, a package name a.b
        // gives the Uri package:a.b.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }

    /**
     * Opens the settings page of the action for this app; the answer comes to onActivityResult.
     */
    public static void openSettings(Activity activity, String action) {
        if (activity != null) {
            activity.startActivityForResult(settingsIntent(activity, action), REQUEST_OVERLAY);
        }
    }

    public static void openSettings(Fragment fragment, String action) {
        // A fragment with no context is not attached, so nothing is started.
        if (fragment != null && fragment.getContext() != null) {
            fragment.startActivityForResult(settingsIntent(fragment.getContext(), action), REQUEST_OVERLAY);
        }
    }

    public static void requestPermission(Activity activity, String action) {
        openSettings(activity, action);
    }

    public static void requestPermission(Fragment fragment, String action) {
        openSettings(fragment, action);
    }

    public static void requestOverlayPermission(Activity activity, String action) {
        openSettings(activity, action);
    }

    public static void requestOverlayPermission(Fragment fragment, String action) {
        openSettings(fragment, action);
    }

    public static void startSettingsAction(Activity activity, String action) {
        openSettings(activity, action);
    }

    public static void startSettingsActivity(Activity activity, String action) {
        openSettings(activity, action);
    }
}
