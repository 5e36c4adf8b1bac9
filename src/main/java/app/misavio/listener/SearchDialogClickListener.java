/*
 * On a click, hides the keyboard and closes the JoinRequestPopup's popup window if it is showing,
 * then submits the input field's text with surrounding whitespace trimmed.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchDialogClickListener implements View.OnClickListener {

    public final JoinRequestPopup dialog;

    public SearchDialogClickListener(JoinRequestPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (JoinRequestPopup.getPopup(dialog) != null && JoinRequestPopup.getPopup(dialog).isShowing()) {
            JoinRequestPopup.hideKeyboardOf(dialog);
            JoinRequestPopup.getPopup(dialog).dismiss();
        }
        // Submission runs even when the popup was null or not showing, so text is sent on every
        // click. For example, "  abc " arrives as "abc".
        dialog.submitText(JoinRequestPopup.getInputField(dialog).getText().toString().trim());
        NBSActionInstrumentation.onClickEventExit();
    }
}
