/*
 * Closes every swiped-open row of the fragment's download list once the list starts moving,
 * whether dragged or flung; nothing happens before the fragment has an adapter.
 */
package app.download.chapterselect;

import android.widget.AbsListView;

import app.download.ui.DownloadTaskAdapter;

import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;

/**
 * Rows swiped open to show their delete button close as soon as the list scrolls.
 */
public class ContactCache implements AbsListView.OnScrollListener {

    public final ChapterDownloadFragment fragment;

    public ContactCache(ChapterDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle counts as moving.
        if (scrollState != SCROLL_STATE_IDLE && fragment.adapter != null) {
            for (SwipeLeftDeleteItem item : DownloadTaskAdapter.getSwipeItems(fragment.adapter)) {
                item.close(true);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
