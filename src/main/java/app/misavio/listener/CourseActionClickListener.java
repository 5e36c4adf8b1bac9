/*
 * Click handler that calls the owner fragment's openClassPpt, with the instrumentation enter and
 * exit calls around it.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseActionClickListener implements View.OnClickListener {
    public final ClassTaskFragment owner;

    public CourseActionClickListener(ClassTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls must stay paired around the handler body.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ClassTaskFragment.openClassPpt(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
