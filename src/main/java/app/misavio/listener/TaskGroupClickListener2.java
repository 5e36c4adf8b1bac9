/*
 * Captures a row position and its TaskGroup at creation and, on click, passes both to the
 * adapter's group select listener if one is set.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TaskGroupClickListener2 implements View.OnClickListener {
    public final TaskGroup taskGroup;
    public final TaskGroupAdapter2 adapter;
    /**
     * Fixed at creation, so it is the row index at the time the listener was made, not after any
     * later change.
     */
    public final int position;

    public TaskGroupClickListener2(TaskGroupAdapter2 taskGroupAdapter, int position, TaskGroup taskGroup) {
        this.adapter = taskGroupAdapter;
        this.position = position;
        this.taskGroup = taskGroup;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no group select listener, the click does nothing apart from the instrumentation
        // calls.
        if (TaskGroupAdapter2.getGroupSelectListener(this.adapter) != null) {
            TaskGroupAdapter2.getGroupSelectListener(this.adapter).onGroupClick(this.position, this.taskGroup);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
