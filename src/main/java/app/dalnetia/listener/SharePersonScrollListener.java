/*
 * Scroll listener that forwards every scroll-state change of the share-person list to the
 * activity's checkLoadMore, after the base class has handled it.
 */
package app.dalnetia.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

public class SharePersonScrollListener extends RecyclerView.OnScrollListener {

    public final CloudSharePersonListActivity activity;

    public SharePersonScrollListener(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // No state filter is applied here; whether to load another page is left to checkLoadMore.
        CloudSharePersonListActivity.checkLoadMore(activity);
    }
}
