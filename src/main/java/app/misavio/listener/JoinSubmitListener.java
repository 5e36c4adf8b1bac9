/*
 * Confirm-button click handler for JoinRequestPopup. If the popup is showing, it hides the
 * keyboard and closes the popup, then submits the trimmed input text; the whole click is wrapped
 * in instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JoinSubmitListener implements View.OnClickListener {
    public final JoinRequestPopup dialog;

    public JoinSubmitListener(JoinRequestPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The null and showing checks keep a second dismiss from running on a popup that is
        // already closed.
        if (dialog.popup != null && dialog.popup.isShowing()) {
            JoinRequestPopup.hideKeyboardOf(dialog);
            dialog.popup.dismiss();
        }
        // Submission runs whether or not the popup was showing, always with the text trimmed as in
        // submitInput.
        dialog.submitText(dialog.inputField.getText().toString().trim());
        NBSActionInstrumentation.onClickEventExit();
    }
}
