/*
 * Pages the selector list from scroll events; changes of scroll state are ignored.
 */
package app.resource.folder;

import android.widget.AbsListView;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

public class ResourceScrollListener implements AbsListView.OnScrollListener {
    public final ResourceSelectorFragment fragment;

    public ResourceScrollListener(ResourceSelectorFragment frag) {
        fragment = frag;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Acts only when the load footer reports status 2. If the list holds more items than are
        // visible, loading is enabled and loadMore runs: 30 total with 10 visible loads more,
        // while 8 total with 8 visible turns loading off.
        if (ResourceSelectorFragment.getLoadFooter(fragment).getStatus() == 2) {
            if (totalItemCount > visibleItemCount) {
                ResourceSelectorFragment.getLoadFooter(fragment).setLoadEnable(true);
                ResourceSelectorFragment.getLoadFooter(fragment).loadMore();
            } else {
                ResourceSelectorFragment.getLoadFooter(fragment).setLoadEnable(false);
            }
        }
    }
}
