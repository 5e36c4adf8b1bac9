/*
 * Closes activities with a chosen window transition, and shows or hides a view around a view
 * animation loaded from resources.
 */
package app.common.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elnoren.mobile.R;

/**
 * Screen and view transitions: closing a screen by sliding it out to the right, and showing or
 * hiding a view with an animation.
 */
public class AnimationUtil {

    /**
     * Closes the screen, sliding it out to the right over the one below.
     */
    public static void finishWithAnimation(Activity activity) {
        activity.finish();
        // overridePendingTransition applies to the transition that finish has just started, so it
        // must come straight after it; the first resource is for the screen coming back and the
        // second for the one leaving.
        activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    /**
     * Closes the screen after a right swipe, with the same slide out.
     */
    public static void slideOut(Activity activity) {
        finishWithAnimation(activity);
    }

    /**
     * Closes the screen after a swipe-back gesture: the gesture has moved it away already, so no
     * transition is played.
     */
    public static void swipeBack(Activity activity) {
        activity.finish();
        // Zero for both resources turns off the window animation.
        activity.overridePendingTransition(0, 0);
    }

    public static void showWithAnimation(View view, int animRes) {
        view.setVisibility(View.VISIBLE);
        // Made visible before starting, since a hidden view would not show the animation.
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animRes));
    }

    /**
     * Plays the animation, then hides the view once it ends.
     */
    public static void hideWithAnimation(final View view, int animRes) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation a) {
                // Set only when the animation ends, so the view stays visible while it plays;
                // hiding it earlier would cut the animation off.
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(animation);
    }
}
