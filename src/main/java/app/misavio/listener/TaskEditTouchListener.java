/*
 * Reports a finger going down on a task row to the TaskEditAdapter's listener through onTaskBound,
 * passing the row's view holder.
 */
package app.misavio.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TaskEditAdapter;

public class TaskEditTouchListener implements View.OnTouchListener {
    public final TaskEditAdapter adapter;
    public final TaskEditAdapter.TaskViewHolder holder;

    public TaskEditTouchListener(TaskEditAdapter adapter, TaskEditAdapter.TaskViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN (0) with a listener present is consumed; any other action, or a missing
        // listener, returns false so the view processes the event itself.
        if (event.getActionMasked() != 0 || TaskEditAdapter.getListener(this.adapter) == null) {
            return false;
        }
        TaskEditAdapter.getListener(this.adapter).onTaskBound(this.holder);
        return true;
    }
}
