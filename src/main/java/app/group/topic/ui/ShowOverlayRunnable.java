/*
 * Makes the activity's overlay view visible when run, holding no state besides the activity.
 */
package app.group.topic.ui;

import android.view.View;

public class ShowOverlayRunnable implements Runnable {
    private final TopicEditActivity activity;

    public ShowOverlayRunnable(TopicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getOverlayView().setVisibility(View.VISIBLE);
    }
}
