/*
 * Click handler that resets the invite dialog through InviteQrDialog.clearState, with the
 * instrumentation enter and exit calls wrapped around that call.
 */
package app.ui.invite;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReloadClickListener implements View.OnClickListener {
    public final InviteQrDialog dialog;

    public ReloadClickListener(InviteQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        InviteQrDialog.clearState(dialog);
        NBSActionInstrumentation.onClickEventExit();
    }
}
