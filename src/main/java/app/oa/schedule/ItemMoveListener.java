/*
 * Handles drag moves in the schedule list. Each move first copies a done state onto the dragged
 * item so it joins the group it is dragged into. It then swaps the two entries in the fragment's
 * shared scheduleList and tells the adapter about the move. onItemDismiss does nothing, so
 * swipe-to-dismiss changes no data.
 */
package app.oa.schedule;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;

/**
 * Item拖拽移动
 */
public class ItemMoveListener implements com.yanzhenjie.recyclerview.touch.OnItemMoveListener {
    public final ScheduleFragment2 fragment;

    public ItemMoveListener(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        int type = srcHolder.getItemViewType();
        // Rows of view type 1 leave the list unchanged, but the move still returns true.
        if (type == 1) {
            return true;
        }
        int tfromIndex = srcHolder.getAdapterPosition();
        int ttoIndex = targetHolder.getAdapterPosition();

        // Normally the dragged item takes the target's done state. When the target has flag 1,
        // moving up forces done state 0 and moving down forces 1. For example, dragging index 5
        // onto a flag-1 row at index 4 makes the item not done.
        if (tfromIndex > ttoIndex) { //目标位置往上
            if (fragment.scheduleList.get(ttoIndex).getFlag() != 1) {
                fragment.scheduleList.get(tfromIndex).setDonestate(fragment.scheduleList.get(ttoIndex).getDonestate());
            } else {
                fragment.scheduleList.get(tfromIndex).setDonestate(0);
            }
        } else { //目标位置往下
            if (fragment.scheduleList.get(ttoIndex).getFlag() != 1) {
                fragment.scheduleList.get(tfromIndex).setDonestate(fragment.scheduleList.get(ttoIndex).getDonestate());
            } else {
                fragment.scheduleList.get(tfromIndex).setDonestate(1);
            }
        }
        // The list and the adapter must change together, or the positions the adapter reports stop
        // matching scheduleList.
        Collections.swap(fragment.scheduleList, tfromIndex, ttoIndex);
        fragment.adapter.notifyItemMoved(tfromIndex, ttoIndex);
        return true;
    }
}
