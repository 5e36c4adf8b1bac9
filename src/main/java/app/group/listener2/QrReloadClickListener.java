/*
 * Click listener that asks its InviteQrDialog to reload the QR code through the dialog's static
 * reloadQrCode hook, whichever view was tapped.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QrReloadClickListener implements View.OnClickListener {

    public final InviteQrDialog owner;

    public QrReloadClickListener(InviteQrDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        InviteQrDialog.reloadQrCode(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
