/*
 * Sends a join request from the dialog. On click the dialog's text field is read, trimmed and
 * passed to submitRequest, so whitespace-only input arrives as an empty string.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubmitTextClickListener implements View.OnClickListener {
    public final JoinGroupDialog owner;

    public SubmitTextClickListener(final JoinGroupDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        String text = JoinGroupDialog.getContentEdit(this.owner).getText().toString().trim();
        this.owner.submitRequest(text);
        NBSActionInstrumentation.onClickEventExit();
    }
}
