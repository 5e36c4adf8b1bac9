/*
 * On long press in the topic image viewer, resets the display width and then either starts the
 * background task or, when a request id is already pending, shows the menu for it.
 */
package app.group.listener2;

import android.view.View;

public class ToggleLongClickListener implements View.OnLongClickListener {

    public final TopicImageViewerFragment owner;

    public ToggleLongClickListener(TopicImageViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        TopicImageViewerFragment.setDisplayWidth(owner, 0);
        if (TopicImageViewerFragment.getPendingRequestId(owner) == -1) {
            TopicImageViewerFragment.runBackgroundTask(owner);
        } else {
            TopicImageViewerFragment.showMenuOf(owner,TopicImageViewerFragment.getPendingRequestId(owner));
        }
        // The press is consumed in both branches.
        return true;
    }
}
