package app.group.topic.ui;

import android.view.View;

/**
 * The runnable to show overlay view.
 */

public class ShowViewRunnable implements Runnable {
    // The activity
    private final TopicEditActivity activity;

    /**
     * Constructs an instance of the runnable.
     *
     * @param activity the activity
     */
    public ShowViewRunnable(TopicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getOverlayView().setVisibility(View.VISIBLE);
    }
}
