/*
 * Click handler for the scan hint text in TeamQrCodeDialog: it asks the dialog to open the scan
 * instructions screen, with the call wrapped in the click instrumentation.
 */
package app.contacts.popup;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScanHintClickListener implements View.OnClickListener {
    public final TeamQrCodeDialog dialog;

    public ScanHintClickListener(TeamQrCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TeamQrCodeDialog.requestScanInstructions(dialog);
        NBSActionInstrumentation.onClickEventExit();
    }
}
