/*
 * On click, clears the fragment's all-toggled flag, then reloads the task list when it has no
 * finished items or refreshes it otherwise, passing false to either call.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToggleAllClickListener implements View.OnClickListener {
    public final ClassTaskFragment fragment;

    public ToggleAllClickListener(ClassTaskFragment classTaskFragment) {
        this.fragment = classTaskFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ClassTaskFragment.setAllToggled(this.fragment, false);
        // The choice between the two calls depends only on whether the finished-items collection
        // is empty.
        if (ClassTaskFragment.getFinishedItems(this.fragment).isEmpty()) {
            this.fragment.loadTaskList(false);
        } else {
            ClassTaskFragment.refreshTaskList(this.fragment, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
