/*
 * Scroll listener that shows the list's toolbar only when the list holds more items than are
 * visible, and hides it otherwise.
 */
package app.resource.folder;

import android.widget.AbsListView;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderShelfScrollListener implements AbsListView.OnScrollListener {
    public final FolderShelfFragment fragment;

    public FolderShelfScrollListener(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 20 items with 8 visible shows the toolbar, while 5 items with 5 visible
        // hides it, because equal counts mean everything fits.
        if (totalItemCount > visibleItemCount) {
            FolderShelfFragment.getListView(fragment).setToolbarVisible(true);
            // Both setToolbarVisible forms are applied on every scroll callback, not only when the
            // state flips.
            FolderShelfFragment.getListView(fragment).setToolbarVisible(true, null);
        } else {
            FolderShelfFragment.getListView(fragment).setToolbarVisible(false);
            FolderShelfFragment.getListView(fragment).setToolbarVisible(false, null);
        }
    }
}
