/*
 * On a swipe back, pops the VideoPage page stack only when more than one page is stacked, so the
 * last page always stays. It then returns the base handler's result.
 */
package app.rss.video.listener;

import android.content.Context;

import app.common.util.SwipeGestureListener;

public class WindowBackHandler extends SwipeGestureListener {
    public final VideoPage window;

    public WindowBackHandler(VideoPage window, Context context) {
        super(context);
        this.window = window;
    }

    @Override
    public boolean onSwipeBack() {
        if (VideoPage.getPageStack(window).size() > 1) {
            VideoPage.popPage(window, false);
        }
        return super.onSwipeBack();
    }
}
