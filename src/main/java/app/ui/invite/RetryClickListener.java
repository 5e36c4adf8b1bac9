/*
 * Click handler that asks the invite dialog to open its scan instructions through
 * InviteQrDialog.openScanInstructions, with the instrumentation enter and exit calls wrapped
 * around it.
 */
package app.ui.invite;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener implements View.OnClickListener {
    public final InviteQrDialog dialog;

    public RetryClickListener(InviteQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        InviteQrDialog.openScanInstructions(dialog);
        NBSActionInstrumentation.onClickEventExit();
    }
}
