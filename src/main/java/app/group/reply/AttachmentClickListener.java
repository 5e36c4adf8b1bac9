package app.group.reply;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachmentSubject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener implements View.OnClickListener {
    public final Attachment attachment;
    public final ViewAttachmentSubject subject;

    public AttachmentClickListener(ViewAttachmentSubject subject, Attachment attachment) {
        this.subject = subject;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ViewAttachmentSubject.openAttachment(subject, attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
