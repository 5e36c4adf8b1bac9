/*
 * Passes a click on a class task item to the ClassTaskAdapter's listener as an onTaskClick call
 * for the task bound at construction. Paired instrumentation calls wrap the handler.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassTaskClickListener3 implements View.OnClickListener {

    private final ClassTaskAdapter adapter;
    private final ClassTask task;

    public ClassTaskClickListener3(ClassTaskAdapter adapter, ClassTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The adapter's listener is fetched through a static accessor. A null listener makes the
        // click a no-op, and the exit instrumentation call still runs.
        if (ClassTaskAdapter.getListener(adapter) != null) {
            ClassTaskAdapter.getListener(adapter).onTaskClick(task);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
