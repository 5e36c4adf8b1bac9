/*
 * Tracks the page animation of ContentCenterResourceActivity. The activity's animating flag is
 * raised when the animation starts and lowered when it ends. At the end, the activity's back
 * callback, if there is one, is asked to load its data.
 */
package app.contentcenter.subscribe;

import android.view.animation.Animation;

import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;

import app.animation.AnimationAdapter;

public class ResourceAnimationListener extends AnimationAdapter {

    public final ContentCenterResourceActivity activity;

    public ResourceAnimationListener(ContentCenterResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared before loadMore runs, so any code the callback triggers already sees no
        // animation in progress.
        activity.animating = false;
        if (ContentCenterResourceActivity.getBackCallback(activity) != null) {
            ContentCenterResourceActivity.getBackCallback(activity).loadMore();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }
}
