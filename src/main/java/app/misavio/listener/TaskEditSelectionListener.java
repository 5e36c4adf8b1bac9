/*
 * Keeps the task edit fragment's selected task collection in step with the adapter's checkboxes,
 * and starts dragging a row when the adapter reports it through onTaskBound.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.ui.TaskEditAdapter;

public class TaskEditSelectionListener implements TaskEditAdapter.TaskItemListener {
    public final TaskEditFragment fragment;

    public TaskEditSelectionListener(TaskEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isTaskChecked(ClassTaskItem item) {
        return TaskEditFragment.getSelectedTasks(fragment).contains(item);
    }

    @Override
    public void onTaskChecked(boolean isChecked, ClassTaskItem item) {
        // Checked state is read from this same collection, so these adds and removes decide what
        // rows show after rebinding; the toolbar is refreshed after each change.
        if (isChecked) {
            TaskEditFragment.getSelectedTasks(fragment).add(item);
        } else {
            TaskEditFragment.getSelectedTasks(fragment).remove(item);
        }
        TaskEditFragment.refreshToolbar(fragment);
    }

    @Override
    public void onTaskBound(TaskEditAdapter.TaskViewHolder holder) {
        TaskEditFragment.getTaskList(fragment).startDrag(holder);
    }
}
