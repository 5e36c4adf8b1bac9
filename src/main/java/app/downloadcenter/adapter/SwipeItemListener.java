/*
 * Keeps the adapter's selected-items list matching the swipe rows' state. A row is added when it
 * finishes opening and removed when it finishes closing.
 */
package app.downloadcenter.adapter;

import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;

import java.util.ArrayList;

public class SwipeItemListener implements SwipeLeftDeleteItem.SwipeItemCallback {
    public final DownloadCenterAdapter adapter ;

    public SwipeItemListener(DownloadCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOpen(SwipeLeftDeleteItem itemView) {
        adapter.getSelectedItems().add(itemView);
    }

    @Override
    public void onStartOpen(SwipeLeftDeleteItem itemView) {
        // 只能选择一个
        ArrayList<SwipeLeftDeleteItem> selectItems = adapter.getSelectedItems();
        // Before a new row opens, each row already recorded as open is told to close.
        for (SwipeLeftDeleteItem selectItem : selectItems) {
            selectItem.close(true);
        }
    }

    @Override
    public void onClose(SwipeLeftDeleteItem itemView) {
        adapter.getSelectedItems().remove(itemView);
    }

    /**
     * Nothing to track at the start of a close; removal waits for onClose.
     */
    @Override
    public void onStartClose(SwipeLeftDeleteItem itemView) {

    }
}
