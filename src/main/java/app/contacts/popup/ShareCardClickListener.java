/*
 * Click handler for the user info view of TeamQrCodeDialog: it calls onShareRequested on the
 * dialog's ShareCallback and does nothing when no callback has been set.
 */
package app.contacts.popup;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareCardClickListener implements View.OnClickListener {
    public final TeamQrCodeDialog dialog;

    public ShareCardClickListener(TeamQrCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TeamQrCodeDialog.getCallback(dialog) != null) {
            TeamQrCodeDialog.getCallback(dialog).onShareRequested();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
