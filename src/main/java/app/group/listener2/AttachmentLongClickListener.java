/*
 * Click handler for one attachment row in MissionExpandableAdapter: it passes the attachment and
 * its group and child positions to the adapter action listener's onClone callback.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentLongClickListener implements View.OnClickListener {
    /**
     * The adapter, positions and attachment are final and captured at construction; rebinding a
     * row to new data needs a new listener instance.
     */
    public final MissionExpandableAdapter adapter;
    public final int groupPosition;
    public final int childPosition;
    public final Attachment attachment;

    public AttachmentLongClickListener(MissionExpandableAdapter adapter, int groupPosition, int childPosition, Attachment attachment) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The action listener is fetched from the adapter on every click with no null check,
        // between the NBS enter and exit calls.
        MissionExpandableAdapter.getActionListener(this.adapter).onClone(this.groupPosition, this.childPosition, this.attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
