/*
 * Drag callback for the PPT task list that reorders the activity's task list and tells its adapter
 * about the move.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

import java.util.Collections;

public class PptTaskDragListener implements com.yanzhenjie.recyclerview.touch.OnItemMoveListener {
    private final EditAllPptTaskActivity activity;

    public PptTaskDragListener(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // 得到当拖拽的viewHolder的Position
        int fromPosition = source.getAdapterPosition();
        // 拿到当前拖拽到的item的Position
        int toPosition = target.getAdapterPosition();
        // Swaps only the two positions. Example: moving 0 to 1 in [A, B, C] gives [B, A, C]. The
        // list and the notifyItemMoved call therefore describe the same change.
        Collections.swap(EditAllPptTaskActivity.getPptTaskList(activity), fromPosition, toPosition);
        EditAllPptTaskActivity.getPptTaskAdapter(activity).notifyItemMoved(fromPosition, toPosition);
        // Returning true accepts the move.
        return true;
    }

    /**
     * Swipe dismissal does nothing here.
     */
    @Override
    public void onItemDismiss(RecyclerView.ViewHolder holder) {

    }
}
