/*
 * Keeps the adapter's list of open swipe rows current: a row is added when it opens and removed
 * when it closes.
 */
package app.download.ui;

import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;

import java.util.ArrayList;

public class SwipeSelectionListener implements SwipeLeftDeleteItem.SwipeItemCallback {
    public final DownloadTaskAdapter  adapter;

    public SwipeSelectionListener(final DownloadTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOpen(SwipeLeftDeleteItem layout) {
        DownloadTaskAdapter.getSwipeItems(adapter).add(layout);
    }

    @Override
    public void onStartOpen(SwipeLeftDeleteItem layout) {
        ArrayList<SwipeLeftDeleteItem> mSwipeItems = DownloadTaskAdapter.getSwipeItems(adapter);
        // Every row still in the list is closed with animation as another starts to open, so an
        // earlier open row closes when a new one begins opening.
        for (SwipeLeftDeleteItem item : mSwipeItems) {
            item.close(true);
        }
    }

    @Override
    public void onClose(SwipeLeftDeleteItem layout) {
        DownloadTaskAdapter.getSwipeItems(adapter).remove(layout);
    }

    @Override
    public void onStartClose(SwipeLeftDeleteItem layout) {

    }
}
