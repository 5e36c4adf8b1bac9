/*
 * Panel animation listener that ignores start and repeat and, on end, tells the activity through
 * onPanelAnimationEnd that the panel was hidden.
 */
package app.video.listener2;

import android.view.animation.Animation;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

/**
 *  动画结束时通知Activity
 */
public class HideAnimationListener implements Animation.AnimationListener {

    public final VideoPlayerActicity activity;

    public HideAnimationListener(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // false marks the hide direction; ShowAnimationListener passes true to the same callback.
        VideoPlayerActicity.onPanelAnimationEnd(activity, false);
    }
}
