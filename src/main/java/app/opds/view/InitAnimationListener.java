/*
 * Marks the site activity as busy while an animation plays, so list taps are ignored. When the
 * animation ends, it clears the flag and runs the init callback if one is registered.
 */
package app.opds.view;

import android.view.animation.Animation;

import com.fanzhou.bookstore.ui.OpdsSiteActivity;

import app.common.util.AnimationListenerAdapter;

public class InitAnimationListener extends AnimationListenerAdapter {
    public final OpdsSiteActivity activity;

    public InitAnimationListener(OpdsSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.inAction = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.inAction = false;
        if (OpdsSiteActivity.getInitCallback(this.activity) != null) {
            OpdsSiteActivity.getInitCallback(this.activity).onInit();
        }
    }
}
