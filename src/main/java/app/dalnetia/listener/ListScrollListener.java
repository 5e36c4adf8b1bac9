/*
 * Recomputes the folder fragment's load-more state on every scroll-state change, after the default
 * RecyclerView handling has run.
 */
package app.dalnetia.listener;

import android.support.v7.widget.RecyclerView;

public class ListScrollListener extends RecyclerView.OnScrollListener {

    public final CloudFolderFragment host;

    public ListScrollListener(CloudFolderFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Fires on each transition, including the return to idle.
        CloudFolderFragment.updateLoadMoreState(host);
    }
}
