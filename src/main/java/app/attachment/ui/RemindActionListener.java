/*
 * Click handler that hands a tap on a remind attachment view to its performAction method, inside
 * NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewRemind;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindActionListener implements View.OnClickListener {
    public final AttachmentViewRemind remind;

    public RemindActionListener(final AttachmentViewRemind remind) {
        this.remind = remind;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls stay balanced around the delegated action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        remind.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
