/*
 * Click handler that runs the group view's own handleAction, bracketed by the instrumentation
 * enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupActionClickListener implements View.OnClickListener {
    public final AttachmentViewGroup group;

    public GroupActionClickListener(AttachmentViewGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        group.handleAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
