/*
 * Click handler that closes the helper's invite-code popup. The work is wrapped in the monitoring
 * agent's enter and exit calls, so the click is measured.
 */
package app.invitecode;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InviteDismissClickListener implements View.OnClickListener {

    public final InviteCodeHelper dialogOwner;

    public InviteDismissClickListener(InviteCodeHelper dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        InviteCodeHelper.getPopupWindow(dialogOwner).dismiss();

        NBSActionInstrumentation.onClickEventExit();
    }
}
