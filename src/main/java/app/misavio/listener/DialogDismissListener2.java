/*
 * Click handler for a join-request popup. It first hides the soft keyboard for the popup's input
 * field and then dismisses the popup, and instrumentation enter and exit hooks wrap both steps.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DialogDismissListener2 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        JoinRequestPopup.hideKeyboardFromViewOf(this.dialog, JoinRequestPopup.getInputField(this.dialog));
        JoinRequestPopup.getPopup(this.dialog).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final JoinRequestPopup dialog;

    public DialogDismissListener2(JoinRequestPopup popup) {
        this.dialog = popup;
    }
}
