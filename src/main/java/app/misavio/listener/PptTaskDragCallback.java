/*
 * Reacts to drag state changes in the edit activity's PPT task list. When a drag starts, it stores
 * the dragged row's adapter position. When the drag ends with the row in a new place, it marks the
 * order as changed and refreshes the list. It then widens the activity's minimum and maximum moved
 * positions to cover both ends of the move, and updates the views. The result is the smallest span
 * that contains every move since the range was last unset.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

/**
 * RecyclerView拖拽状态回调
 * 功能：监听拖拽事件，记录起止位置，动态更新最小/最大索引
 */
public class PptTaskDragCallback implements com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener {

    public final EditAllPptTaskActivity activity;
    /**
     * Start position of the drag in progress; it is only meaningful between a state 2 and the
     * state 0 that follows.
     */
    public int lastPosition;

    // state 2: 开始拖动，记录起始位置；state 0: 拖动结束
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder source, int state) {
        if (state == 2) {
            lastPosition = source.getAdapterPosition();
        } else if (state == 0) {
            int currentPosition = source.getAdapterPosition();
            // A drop at the start position changes nothing: the flag, the range and the views are
            // left as they were.
            if (currentPosition == lastPosition)
                return;

            activity.isOrderOnUp = true;
            ClassPPT ppt = activity.ppts.remove(currentPosition);
            activity.ppts.add(currentPosition, ppt);
            EditAllPptTaskActivity.getAdapter(activity).notifyDataSetChanged();
            // A value of -1 means the range is unset, and the first move seeds it. Example: unset,
            // then a drag from 5 to 2 seeds min 5 and max 2. The four lines below turn this into
            // min 2 and max 5. A later drag from 7 to 6 widens it to 2 through 7.
            if (EditAllPptTaskActivity.getMinMovedPosition(activity) == -1 || EditAllPptTaskActivity.getMaxMovedPosition(activity) == -1) {
                EditAllPptTaskActivity.setMinMovedPosition(activity, lastPosition);
                EditAllPptTaskActivity.setMaxMovedPosition(activity, currentPosition);
            }
            EditAllPptTaskActivity.setMinMovedPosition(activity, Math.min(EditAllPptTaskActivity.getMinMovedPosition(activity), lastPosition));
            EditAllPptTaskActivity.setMinMovedPosition(activity, Math.min(EditAllPptTaskActivity.getMinMovedPosition(activity), currentPosition));
            EditAllPptTaskActivity.setMaxMovedPosition(activity, Math.max(EditAllPptTaskActivity.getMaxMovedPosition(activity), lastPosition));
            EditAllPptTaskActivity.setMaxMovedPosition(activity, Math.max(EditAllPptTaskActivity.getMaxMovedPosition(activity), currentPosition));
            EditAllPptTaskActivity.updateViews(activity);
        }
    }

    /**
     * 创建PPT任务拖拽回调实例
     *
     * @param activity 持有此回调的 Activity 实例
     */
    public PptTaskDragCallback(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }
}
