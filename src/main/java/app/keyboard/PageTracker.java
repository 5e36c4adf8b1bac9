/*
 * Static helpers on an activity's window: setStatusBarColor paints the bar, setLightIcons flips
 * the light-status-bar bit, and applyColor, applyLightColor and resetStatusBarColor chain the two.
 * track and onPageLeave only write debug log lines under TAG. Every method returns early on a null
 * activity or window, and on versions that lack the needed API.
 */
package app.keyboard;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a page (its color, dark icons on a light color) and the log of pages shown
 * and left.
 */
public class PageTracker {

    public static final String TAG = "PageTracker";

    public static void setStatusBarColor(Activity activity, int color) {
        // setStatusBarColor exists only from Lollipop on, so older versions keep their bar as it
        // is.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds for setStatusBarColor to take effect,
        // and a translucent status flag would override the color, so that flag is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /**
     * The color, with light (white) status bar icons.
     */
    public static void applyColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
        setLightIcons(activity, false);
    }

    /**
     * The color, with dark status bar icons (for a light color).
     */
    public static void applyLightColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
        setLightIcons(activity, true);
    }

    public static void setLightIcons(Activity activity, boolean darkIcons) {
        // The light-status-bar flag exists only from M on, so earlier versions keep their icon
        // color.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes and the other visibility flags stay. Example: with
        // darkIcons true and flags 0, the result is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; with
        // darkIcons false, that bit is masked out.
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Back to the theme's colorPrimaryDark with light icons.
     */
    public static void resetStatusBarColor(Activity activity) {
        if (activity == null) {
            return;
        }
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
        // A theme without colorPrimaryDark gives opaque black, 0xff000000. The TypedArray is
        // recycled before the color is applied.
        int color = a.getColor(0, 0xff000000);
        a.recycle();
        applyColor(activity, color);
    }

    public static void track(Activity activity) {
        if (activity != null) {
            Log.d(TAG, "show " + activity.getClass().getSimpleName());
        }
    }

    public static void onPageLeave(Activity activity) {
        if (activity != null) {
            Log.d(TAG, "leave " + activity.getClass().getSimpleName());
        }
    }

    /**
     * The window is on screen: its status bar area is drawn by the window.
     */
    public static void onWindowShown(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
}
