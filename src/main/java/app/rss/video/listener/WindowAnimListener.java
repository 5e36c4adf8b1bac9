/*
 * Plays the role of VideoAnimEndListener for a VideoPage. It sets the page's animating flag when
 * an animation starts and, when it ends, passes the view to VideoPage.onViewAnimationEnd.
 */
package app.rss.video.listener;

import android.view.View;
import android.view.animation.Animation;

import app.animation.AnimationAdapter;

public class WindowAnimListener extends AnimationAdapter {
    public final VideoPage window;
    public final View view;

    public WindowAnimListener(VideoPage window, View view) {
        this.window = window;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        window.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        VideoPage.onViewAnimationEnd(window, view);
    }
}
