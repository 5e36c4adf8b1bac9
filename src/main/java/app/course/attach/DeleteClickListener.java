/*
 * Click handler for a row's delete option. It forwards the task it was created with to the
 * adapter's current TaskActionListener.onDelete, wrapped in the instrumentation agent's enter and
 * exit calls.
 */
package app.course.attach;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeleteClickListener implements View.OnClickListener {
    public final ClassTaskAdapter2 adapter;
    public final ClassTask task;

    public DeleteClickListener(ClassTaskAdapter2 adapter, ClassTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassTaskAdapter2.getListener(adapter).onDelete(task);
        NBSActionInstrumentation.onClickEventExit();
    }
}
