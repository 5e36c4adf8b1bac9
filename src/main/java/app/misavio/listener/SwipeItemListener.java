/*
 * Tracks the open swipe-to-delete row for the mission adapter. Opening a row records it on the
 * adapter. When some other row closes, the recorded row is closed with true passed to close. The
 * start callbacks do nothing.
 */
package app.misavio.listener;

import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;

public class SwipeItemListener implements SwipeLeftDeleteItem.SwipeItemCallback {

    public final MissionExpandableAdapter owner;

    public SwipeItemListener(MissionExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onStartOpen(SwipeLeftDeleteItem item) {

    }

    @Override
    public void onStartClose(SwipeLeftDeleteItem item) {

    }

    @Override
    public void onOpen(SwipeLeftDeleteItem item) {
        owner.setSwipeItem(item);
    }

    @Override
    public void onClose(SwipeLeftDeleteItem item) {
        if (owner.getSwipeItem() != null && owner.getSwipeItem() != item) {
            owner.getSwipeItem().close(true);
        }
    }
}
