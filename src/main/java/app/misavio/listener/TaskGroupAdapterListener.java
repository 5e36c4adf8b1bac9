/*
 * Bridges TaskGroupAdapter row events to TaskGroupFragment. A delete request opens the fragment's
 * delete confirmation and ignores the index; a sort start drags that row in the fragment's list.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.TaskGroup;

public class TaskGroupAdapterListener implements TaskGroupAdapter.TaskGroupListener {
    public final TaskGroupFragment fragment;

    public TaskGroupAdapterListener(TaskGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupDelete(TaskGroup group, int i2) {
        TaskGroupFragment.confirmDelete(this.fragment, group);
    }

    @Override
    public void onSortStart(TaskGroupAdapter.TaskGroupViewHolder holder) {
        TaskGroupFragment.getListView(this.fragment).startDrag(holder);
    }
}
