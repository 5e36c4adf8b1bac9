/*
 * Bound to one row's check box, it relays each checked-state change, together with that row's
 * ClassTaskItem, to the TaskEditAdapter's listener, which it fetches again on every change.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.ui.TaskEditAdapter;

public class TaskEditCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TaskEditAdapter adapter;
    public final ClassTaskItem item;

    public TaskEditCheckedListener(TaskEditAdapter adapter, ClassTaskItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TaskEditAdapter.getListener(this.adapter).onTaskChecked(isChecked, this.item);
    }
}
