package app.misavio.listener;

import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;

/**
 * Tracks the opened swipe row on the owning adapter.
 */
public class SwipeItemListener implements SwipeLeftDeleteItem.SwipeItemCallback {

    public final MissionExpandableAdapter owner;

    public SwipeItemListener(MissionExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemStartSwipe(SwipeLeftDeleteItem item) {

    }

    @Override
    public void onItemEndSwipe(SwipeLeftDeleteItem item) {

    }

    @Override
    public void onItemOpened(SwipeLeftDeleteItem item) {
        owner.setSwipeItem(item);
    }

    @Override
    public void onItemClosed(SwipeLeftDeleteItem item) {
        if (owner.getSwipeItem() != null && owner.getSwipeItem() != item) {
            owner.getSwipeItem().close(true);
        }
    }
}
