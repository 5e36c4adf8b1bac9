/*
 * Several names for one check, whether a context's screen is gone, all answered by
 * ImageLoader.isDestroyed, plus a footer slide-in that is skipped for such a context.
 */
package app.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Whether a page's activity is gone (finishing or destroyed), and a small slide-in of a footer.
 */
public class ActivityUtils {

    /**
     * Every other check in this class returns this same value, so they cannot disagree.
     */
    public static boolean isDestroyed(Context context) {
        return ImageLoader.isDestroyed(context);
    }

    public static boolean isActivityDestroyed(Context context) {
        return isDestroyed(context);
    }

    public static boolean isFinishing(Context context) {
        return isDestroyed(context);
    }

    public static boolean isActivityInvalid(Context context) {
        return isDestroyed(context);
    }

    public static boolean isInvalid(Context context) {
        return isDestroyed(context);
    }

    /**
     * Shows the footer, sliding it up from the bottom.
     */
    public static void animateFooterIn(Context context, View footer) {
        if (footer == null || isDestroyed(context)) {
            return;
        }
        footer.setVisibility(View.VISIBLE);
        // Starts one footer height below its place (a y delta of 1.0 relative to itself) and moves
        // to 0 in 200 ms; the footer is made visible first so the motion can be seen.
        TranslateAnimation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        anim.setDuration(200);
        footer.startAnimation(anim);
    }
}
