/*
 * Reloads the task list of a ClassTaskFragment when its view is clicked, passing false to
 * loadTaskList. The reload is placed between click-instrumentation enter and exit hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditToggleClickListener implements View.OnClickListener {
    public final ClassTaskFragment owner;
    public EditToggleClickListener(ClassTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.loadTaskList(false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
