/*
 * Sends a click on a task row in the class task list to the adapter's listener as onTaskClick,
 * with the task captured when this listener was created; if the adapter has no listener, the click
 * does nothing.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * PPT上课任务项点击事件
 *
 */
@NBSInstrumented
public class ClassTaskClickListener implements View.OnClickListener {
    public final ClassTaskAdapter adapter;
    public final ClassTask task;

    public ClassTaskClickListener(ClassTaskAdapter adapter, ClassTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.getListener() != null) {
            adapter.getListener().onTaskClick(task);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
