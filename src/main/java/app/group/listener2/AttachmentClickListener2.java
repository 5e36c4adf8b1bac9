/*
 * Forwards a tap on an attachment's open button to the action listener of the owning mission
 * adapter, passing the attachment captured at construction; nothing happens when no listener is
 * registered.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener2 implements View.OnClickListener {
    /**
     * Adapter whose registered action listener receives the status click.
     */
    public final MissionExpandableAdapter owner;
    public final Attachment attachment;

    /**
     * 任务资料打开按钮点击
     */
    public AttachmentClickListener2(MissionExpandableAdapter adapter, Attachment attachment) {
        this.owner = adapter;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (MissionExpandableAdapter.getActionListener(owner) != null)
            MissionExpandableAdapter.getActionListener(owner).onStatusClick(attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
