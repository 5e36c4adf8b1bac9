/*
 * Per-row checkbox listener that reports every check change, together with the task bound to that
 * row, to the adapter's current TaskActionListener.
 */
package app.course.attach;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ClassTask;

public class TaskCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ClassTaskAdapter2 adapter;
    public final ClassTask task;

    public TaskCheckedListener(ClassTaskAdapter2 adapter, ClassTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ClassTaskAdapter2.getListener(adapter).onCheckedChanged(isChecked, task);
    }
}
