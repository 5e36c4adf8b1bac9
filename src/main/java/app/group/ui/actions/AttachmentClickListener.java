/*
 * On click, passes the bound attachment and the mission's owner context to the shared
 * AttachmentClickHandler. NBS instrumentation enter and exit calls bracket the dispatch.
 */
package app.group.ui.actions;

import android.view.View;

import app.chat.attach.AttachmentClickHandler;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.widget.ViewAttachmentMission;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener implements View.OnClickListener {
    public final ViewAttachmentMission mission;
    public final Attachment attachment;

    public AttachmentClickListener(ViewAttachmentMission mission, Attachment attachment) {
        this.mission = mission;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        // Exit is reached only if dispatch returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AttachmentClickHandler.getInstance().dispatch(ViewAttachmentMission.getOwnerContext(mission), attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
