/*
 * Click listener that closes the homework students screen by finishing its activity.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.HomeworkStudentsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinishClickListener implements View.OnClickListener {
    private final HomeworkStudentsActivity activity;

    public FinishClickListener(HomeworkStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The finish call sits between the instrumentation enter and exit calls, so the click is
        // recorded around it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
