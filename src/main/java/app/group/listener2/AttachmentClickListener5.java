/*
 * Forwards a tap on one attachment row to the adapter's attachment listener, passing the
 * attachment captured when this listener was built. Nothing happens when the adapter has no
 * listener set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener5 implements View.OnClickListener {
    public final Attachment attachment;
    public final MissionExpandableAdapter adapter;

    public AttachmentClickListener5(MissionExpandableAdapter missionExpandableAdapter, Attachment attachment) {
        this.adapter = missionExpandableAdapter;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The instrumentation enter and exit calls bracket the forwarding, so the exit call runs
        // whether or not a listener exists.
        if (MissionExpandableAdapter.getAttachmentListener(this.adapter) != null) {
            MissionExpandableAdapter.getAttachmentListener(this.adapter).onAttachmentClick(this.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
