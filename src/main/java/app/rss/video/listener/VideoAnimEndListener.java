/*
 * Tracks a page animation on the activity. It marks the activity as animating when the animation
 * starts, and when the animation ends it passes the animated view to the activity's
 * onViewAnimationEnd.
 */
package app.rss.video.listener;

import android.view.View;
import android.view.animation.Animation;

import app.animation.AnimationAdapter;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;

public class VideoAnimEndListener extends AnimationAdapter {
    public final ContentCenterVideoActivity activity;
    public final View view;

    public VideoAnimEndListener(ContentCenterVideoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Only the start sets the flag; this listener never clears it itself.
        activity.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ContentCenterVideoActivity.onViewAnimationEnd(activity, view);
    }
}
