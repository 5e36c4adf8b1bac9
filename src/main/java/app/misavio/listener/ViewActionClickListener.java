/*
 * Calls ClassStudentEditFragment.invokeRefreshAll for the target fragment on every click of the
 * bound view, wrapping the call in instrumentation enter and exit so it is recorded as one click.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ViewActionClickListener implements View.OnClickListener {
    public final ClassStudentEditFragment target;

    public ViewActionClickListener(ClassStudentEditFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassStudentEditFragment.invokeRefreshAll(this.target);
        NBSActionInstrumentation.onClickEventExit();
    }
}
