/*
 * Click handler for the back control on the group scan instructions screen: a click runs the
 * activity's onBackPressed, so it acts like the system back action, inside the instrumentation
 * enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupScanInstructionsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScanInstructionsBackListener implements View.OnClickListener {

    private final GroupScanInstructionsActivity activity;

    public ScanInstructionsBackListener(GroupScanInstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
