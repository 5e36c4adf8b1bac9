/*
 * Fades a view in with a one-off alpha animation.
 */
package app.common.image;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Animations of loaded images.
 */
public class ImageAnimUtils {

    /** Fades the view in from transparent over the given milliseconds. */
    public static void fadeIn(View view, int durationMillis) {
        // Starts at alpha 0 whatever the view shows now, so an image that is already visible
        // blinks out and fades back.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(durationMillis);
        view.startAnimation(animation);
    }
}
