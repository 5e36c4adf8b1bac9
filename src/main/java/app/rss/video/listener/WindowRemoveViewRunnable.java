/*
 * Removes the given view from the VideoPage's page container when run, so the removal can be
 * posted to happen later.
 */
package app.rss.video.listener;

import android.view.View;

public class WindowRemoveViewRunnable implements Runnable {
    public final VideoPage window;
    public final View view;

    public WindowRemoveViewRunnable(VideoPage window, View view) {
        this.window = window;
        this.view = view;
    }

    @Override
    public void run() {
        VideoPage.getPageContainer(window).removeView(view);
    }
}
