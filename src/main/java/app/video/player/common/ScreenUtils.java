/*
 * Static helpers: the screen height from display metrics, and an immersive mode that needs the
 * hosting activity's window.
 */
package app.video.player.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Screen size and the navigation bar, for the full-window player.
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideNavigation(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            // A context with no activity behind it, such as the application context, leaves the
            // bars unchanged.
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static Activity getActivity(Context context) {
        // Walks the chain of wrapped base contexts until it finds an activity or reaches a context
        // that wraps nothing, then returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
