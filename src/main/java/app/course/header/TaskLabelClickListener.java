/*
 * Forwards a click on a label row's right-hand view to the adapter's LabelClickCallback, read at
 * click time, and does nothing if no callback is set.
 */
package app.course.header;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TaskLabelClickListener implements View.OnClickListener {
    public final TaskListAdapter adapter;
    public TaskLabelClickListener(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TaskListAdapter.getCallback(adapter) != null) {
            TaskListAdapter.getCallback(adapter).onLabelClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
