/*
 * Forwards a tap on the share button to the dialog's share handler. The call sits between the
 * instrumentation enter and exit calls that bracket each click.
 */
package dalnetia.download;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 分享
 */
@NBSInstrumented
public class ShareClickListener implements View.OnClickListener {
    public final QrCodeDialog owner;

    public ShareClickListener(QrCodeDialog owner) { this.owner = owner; }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        QrCodeDialog.performShare(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
