/*
 * Click handler for the dialog's share button: it asks TeamQrCodeDialog to share the current user
 * profile, a step the dialog skips when no profile is set.
 */
package app.contacts.popup;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QrSaveClickListener implements View.OnClickListener {
    public final TeamQrCodeDialog dialog;

    public QrSaveClickListener(TeamQrCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TeamQrCodeDialog.requestShare(dialog);
        NBSActionInstrumentation.onClickEventExit();
    }
}
