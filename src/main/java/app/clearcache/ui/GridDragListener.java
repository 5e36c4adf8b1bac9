/*
 * Links drag gestures on the app grid to the fragment. Starting a drag enters edit mode with a
 * vibration. Each move reorders the adapter, redraws the grid and saves the new order.
 */
package app.clearcache.ui;

import com.elnoren.mobile.widget.DragGridView;

import app.common.util.CommonUtils2;

public class GridDragListener implements DragGridView.OnDragListener {

    public final SubscriptionFragment   fragment;

    public GridDragListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragStart(int selectedIndex) {
        // 长按进入编辑状态
        if (!fragment.adapter.isEditing()) {
            // Only a drag that starts outside edit mode vibrates; drags made while already editing
            // do not.
            fragment.setEditMode(true);
            CommonUtils2.vibrate(fragment.activity);
        }
    }

    @Override
    public void onDragMove(int dragIndex, int dropIndex) {
        fragment.adapter.moveItem(dragIndex, dropIndex);
        SubscriptionFragment.refreshAppGrid(fragment);
        // The order is saved on every move step, which leaves onDragEnd with nothing to do.
        SubscriptionFragment.saveAppOrder(fragment);
    }

    @Override
    public void onDragEnd(int dragIndex, int dropIndex) {
        // do nothing
    }

}
