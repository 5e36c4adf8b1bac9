/*
 * Marks a VideoPage as animating while an animation runs. When the animation ends, it clears the
 * flag and calls the page-shown listener if one is set.
 */
package app.rss.video.listener;

import android.view.animation.Animation;

import app.animation.AnimationAdapter;

public class WindowAnimStateListener extends AnimationAdapter {
    public final VideoPage window;

    public WindowAnimStateListener(VideoPage window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        window.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is cleared before notifying, so onPageShown sees the page as idle.
        window.animating = false;
        if (VideoPage.getPageShownListener(window) != null) {
            VideoPage.getPageShownListener(window).onPageShown();
        }
    }
}
