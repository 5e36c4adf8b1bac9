/*
 * Click handler that starts the scan activity's request under the REQUEST_PICK_IMAGE code, between
 * instrumentation enter and exit hooks.
 */
package app.scan.listeners;

import android.view.View;

import com.elnoren.scan.ScanActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PickImageClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public PickImageClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The request code is the only difference from StartIntentClickListener, which passes
        // REQUEST_INPUT_ISBN.
        ScanActivity.startRequest(activity, ScanActivity.REQUEST_PICK_IMAGE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
