/*
 * Route listener that, when opening a message ends, clears the fragment's selected message id and
 * redraws the list rows.
 */
package app.message.task;

/**
 * Once a message has been opened (or failed to), its row is shown again as read.
 */
public class FloatContainerView implements MessageRouter.RouteListener {

    public final MessageListFragment fragment;

    public FloatContainerView(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRouteFinished() {
        fragment.selectedProfileId = null;
        // The adapter can still be null when this runs.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
