/*
 * Click handler for one attachment row in MissionExpandableAdapter: it asks the adapter's action
 * listener to delete that attachment. The group and child positions passed along are the ones
 * captured when the listener was built.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener4 implements View.OnClickListener {
    /**
     * All four fields are fixed at construction, so a row view that is rebound to other data needs
     * a fresh listener or it will report stale positions.
     */
    public final MissionExpandableAdapter adapter;
    public final int groupPosition;
    public final int childPosition;
    public final Attachment attachment;

    public AttachmentClickListener4(MissionExpandableAdapter adapter, int groupPosition, int childPosition, Attachment attachment) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The action listener is looked up through the adapter on each click and is not
        // null-checked here.
        MissionExpandableAdapter.getActionListener(this.adapter).onDelete(this.groupPosition, this.childPosition, this.attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
