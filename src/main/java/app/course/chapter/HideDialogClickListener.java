/*
 * A click runs host.loadClazzFromStatus(false) between the instrumentation enter and exit hooks.
 * This is the same reload the verify-code task runs after a successful check.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HideDialogClickListener implements android.view.View.OnClickListener {
    public final CourseDetailFragment host;

    public HideDialogClickListener(CourseDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(android.view.View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        host.loadClazzFromStatus(false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
