/*
 * Converts dp to pixels, reads screen and status bar sizes, and toggles the system bars for
 * immersive reading. setSystemBarsVisible rewrites the decor view's whole flag set, then calls
 * setStatusBarLightMode. That method reads the flags back and flips only the light status bar bit.
 */
package app.reader.epub.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Sizes and system bars of the EPUB reader: dp to px, screen size, showing or hiding the status and
 * navigation bars with the reading chrome, and dark or light status bar icons for the theme.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Shows the system bars (with the reader's toolbars) or hides them for full-screen reading; in
     * the light theme a shown status bar gets dark icons.
     */
    public static void setSystemBarsVisible(Activity activity, boolean visible, boolean darkTheme) {
        View decor = activity.getWindow().getDecorView();
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN keeps content laid out under the status bar in
            // both states, so showing or hiding the bars does not shift the page.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // This must follow the setSystemUiVisibility call above, which cleared the light
            // status bar bit; a light theme sets it again here.
            setStatusBarLightMode(activity, !darkTheme);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // IMMERSIVE_STICKY lets a swipe bring the bars back briefly; the system hides them
            // again while these flags stay set.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** Dark status bar icons (light mode) or light ones, where the system allows it (API 23+). */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** The reader's screens draw under a translucent status bar from Android 4.4 on. */
    public static boolean isTranslucentStatusBar() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimension is looked up by name. When the platform has none, the id is 0
        // and the height is reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
