/*
 * Forwards a click on an attachment in a mission item to the owning adapter's listener. It passes
 * the index, type and attachment captured when this listener was built, and the call runs between
 * the instrumentation enter and exit hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 任务项中的附件点击事件
 *
 */
@NBSInstrumented
public class AttachmentClickListener4 implements View.OnClickListener {
    /**
     * The fields are final, so every click on this instance reports the same index, type and
     * attachment.
     */
    public final MissionExpandableAdapter owner;
    public final int index;
    public final int type;
    public final Attachment attachment;

    public AttachmentClickListener4(MissionExpandableAdapter owner,
                             int index, int type, Attachment attachment) {
        this.owner = owner;
        this.index = index;
        this.type = type;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.getListener().onTransfer(index, type, attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
