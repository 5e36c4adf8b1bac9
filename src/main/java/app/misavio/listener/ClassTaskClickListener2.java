/*
 * Passes a click on a class task row to the adapter's task listener, with the task captured at
 * construction. The click is dropped when no listener is registered, and the call sits between
 * instrumentation enter and exit hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassTaskClickListener2 implements View.OnClickListener {
    public final ClassTaskAdapter adapter;
    public final ClassTask task;

    public ClassTaskClickListener2(ClassTaskAdapter adapter, ClassTask task){
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (ClassTaskAdapter.getListener(adapter) != null) {
            // The task is bound when the listener is created, so each row needs its own instance.
            ClassTaskAdapter.getListener(adapter).onTaskClick(task);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
