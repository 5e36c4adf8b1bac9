/*
 * Turns a click in the group selection popup into an onPopupDismissed callback on the popup's
 * listener, running between the instrumentation enter and exit hooks; with no listener set, the
 * click does nothing.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CallbackClickListener implements View.OnClickListener {
    public final GroupSelectPopup owner;

    public CallbackClickListener(GroupSelectPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (owner.getListener() != null) {
            owner.getListener().onPopupDismissed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
