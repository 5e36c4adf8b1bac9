/*
 * Click handler for the toolbar back arrow. It forwards each click to the owning activity's
 * onBackPressed, between instrumentation enter and exit calls that record the tap.
 */
package app.email.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolbarBackClickListener implements View.OnClickListener {
    public final ToolbarBaseActivity activity;

    public ToolbarBackClickListener(ToolbarBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
