/*
 * Click handler that reports a delete request for one task group. It passes the group and its list
 * position, both captured at construction, to the adapter's listener, and does nothing when no
 * listener is set.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TaskGroupClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TaskGroupAdapter.getListener(this.owner) != null) {
            TaskGroupAdapter.getListener(this.owner).onGroupDelete(this.group,this.position);
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    public final TaskGroupAdapter owner;
    public final TaskGroup group;
    public final int position;

    /**
     * The position is fixed here and is not recomputed at click time.
     */
    public TaskGroupClickListener(TaskGroupAdapter adapter, TaskGroup group, int position) {
        this.owner = adapter;
        this.group = group;
        this.position = position;
    }
}
