/*
 * Click handler for the dialog's share icon: when the dialog holds a user profile it asks the
 * dialog to share that profile; otherwise the click does nothing.
 */
package app.contacts.popup;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QrShareClickListener implements View.OnClickListener {
    public final TeamQrCodeDialog dialog;

    public QrShareClickListener(TeamQrCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TeamQrCodeDialog.getUserProfile(dialog) != null) {
            TeamQrCodeDialog.requestShare(dialog);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
