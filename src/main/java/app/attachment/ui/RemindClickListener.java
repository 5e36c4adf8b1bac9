/*
 * Click handler that forwards the remind view's attachment to its operationCallback, between NBS
 * instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewRemind;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindClickListener implements View.OnClickListener {
    public final AttachmentViewRemind remind;

    public RemindClickListener(final AttachmentViewRemind remind) {
        this.remind = remind;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If operationCallback is null nothing happens, though the exit call is still made.
        if (remind.operationCallback != null) {
            remind.operationCallback.onOperation(remind.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
