/*
 * Click handler bound to one attachment. It opens that attachment by passing it and its subject
 * view to ViewAttachmentSubject.openAttachment, wrapped in instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachmentSubject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentOpenListener implements View.OnClickListener {

    public final ViewAttachmentSubject subject;

    public final Attachment attachment;

    public AttachmentOpenListener(ViewAttachmentSubject subject, Attachment attachment) {
        this.subject = subject;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ViewAttachmentSubject.openAttachment(subject, attachment);
        // Each enter call needs a matching exit call. Any early return added above must make its
        // own exit call, as GroupMarketLinkSpan does.
        NBSActionInstrumentation.onClickEventExit();
    }
}
