/*
 * Adapter load callback that runs the other-user subscription request on its fragment again.
 */
package app.resource.folder;

/**
 * Retry of the adapter's loading row: requests the other user's subscriptions again.
 */
public class RequestStatusTask implements MyAndFriendsAdapter.LoadCallback {
    public final OtherSubscribeFragment fragment;

    public RequestStatusTask(OtherSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void load() {
        // Skips the request once the fragment is detached, so no result comes back for a page that
        // is gone.
        if (fragment.isAdded()) {
            OtherSubscribeFragment.loadSubscribeData(fragment);
        }
    }
}
