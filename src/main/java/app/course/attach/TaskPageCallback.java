/*
 * Turns a label click in the task list into onPanelClose on the popup's listener, doing nothing
 * when no listener is set; the popup itself is not dismissed here.
 */
package app.course.attach;

import app.course.header.TaskListAdapter;

public class TaskPageCallback
        implements TaskListAdapter.LabelClickCallback {
    public final TaskSelectPopup popup;

    public TaskPageCallback(TaskSelectPopup taskSelectPopup) {
        this.popup = taskSelectPopup;
    }

    @Override
    public void onLabelClick() {
        if (TaskSelectPopup.getListener(this.popup) != null) {
            TaskSelectPopup.getListener(this.popup).onPanelClose();
        }
    }
}
