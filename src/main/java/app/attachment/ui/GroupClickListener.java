/*
 * Click handler that passes a group view's attachment to its operation callback when one is set.
 * The call is bracketed by the instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener implements View.OnClickListener {
    public final AttachmentViewGroup group;

    public GroupClickListener(AttachmentViewGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (group.operationCallback != null) {
            group.operationCallback.onOperation(group.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
