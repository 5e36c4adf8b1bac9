/*
 * Item click handler for the task selection popup's list. It hands the TaskItem at the clicked
 * position to the popup's listener when one is set, then dismisses the popup whether or not a
 * listener exists, so each entry in items must be a TaskItem.
 */
package app.course.attach;

import android.view.View;

import com.elnoren.mobile.misavio.model.TaskItem;

import java.util.List;

import ui.recycler.ItemClickListener;

public class TaskItemClickListener
        implements ItemClickListener {
    public final TaskSelectPopup popup;
    public final List items;

    public TaskItemClickListener(TaskSelectPopup taskSelectPopup, List list) {
        this.popup = taskSelectPopup;
        this.items = list;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (TaskSelectPopup.getListener(this.popup) != null) {
            TaskSelectPopup.getListener(this.popup).onTaskSelected((TaskItem) this.items.get(position));
        }
        this.popup.dismiss();
    }
}
