/*
 * Click handler that starts the scan activity's request under the REQUEST_INPUT_ISBN code, between
 * instrumentation enter and exit hooks.
 */
package app.scan.listeners;

import android.view.View;

import com.elnoren.scan.ScanActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StartIntentClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public StartIntentClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The request code passed is the only difference from PickImageClickListener.
        ScanActivity.startRequest(activity, ScanActivity.REQUEST_INPUT_ISBN);
        NBSActionInstrumentation.onClickEventExit();
    }
}
