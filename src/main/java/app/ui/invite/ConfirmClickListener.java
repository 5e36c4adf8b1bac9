/*
 * Click handler for an InviteQrDialog that forwards the click to the dialog's close listener, when
 * one is set.
 */
package app.ui.invite;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConfirmClickListener implements View.OnClickListener {
    public final InviteQrDialog dialog;

    public ConfirmClickListener(InviteQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener may be absent, so it is checked before onClose is called; the enter and
        // exit calls bracket the whole handler.
        if (InviteQrDialog.getListener(dialog) != null) {
            InviteQrDialog.getListener(dialog).onClose();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
