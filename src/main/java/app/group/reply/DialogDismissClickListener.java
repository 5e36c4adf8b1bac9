/*
 * Handles a click by closing a GroupApplyRequester2 dialog and then calling its listener's
 * onConfirm, with the work wrapped in NBS action instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DialogDismissClickListener implements View.OnClickListener {
    public final GroupApplyRequester2 dialog;

    public DialogDismissClickListener(GroupApplyRequester2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.setSelected(dialog.getSelected());
        // The dialog is dismissed with state loss allowed before onConfirm runs, and a null
        // listener skips only the callback.
        dialog.dismissAllowingStateLoss();
        if (dialog.getListener() != null) {
            dialog.getListener().onConfirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
