/*
 * Forwards every click on the view it is attached to straight to the batch-editing activity's
 * click handler. It does not check which view was clicked, and the call is bracketed by the
 * instrumentation enter and exit calls.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.activity.BatchEditingEmailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 邮件编辑监听器
 */
@NBSInstrumented
public class BatchEditClickListener implements View.OnClickListener {

    public final BatchEditingEmailActivity activity;

    public BatchEditClickListener(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        BatchEditingEmailActivity.handleClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
