/*
 * Click handler on the invite dialog's class-name text: if the dialog has an InviteListener, it
 * passes the shown class name to onClassNameClicked; with no listener the click does nothing.
 */
package app.ui.invite;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InviteCodeClickListener implements View.OnClickListener {
    public final InviteQrDialog dialog;

    public InviteCodeClickListener(InviteQrDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (InviteQrDialog.getListener(dialog) != null) {
            // The name is read from the view at click time, so it is whatever text the view holds
            // now.
            String className = InviteQrDialog.getClassNameView(dialog).getText().toString();
            InviteQrDialog.getListener(dialog).onClassNameClicked(className);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
