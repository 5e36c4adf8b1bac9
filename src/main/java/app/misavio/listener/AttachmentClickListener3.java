/*
 * Forwards a click on one attachment's view to the listener held by the owning NoteUserAdapter,
 * passing the attachment captured when this listener was built. The listener is looked up again on
 * every click, and the NBS enter and exit calls bracket the handling.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener3 implements View.OnClickListener {
    public final Attachment attachment;
    public final NoteUserAdapter owner;

    public AttachmentClickListener3(NoteUserAdapter owner, Attachment attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (NoteUserAdapter.getListener(this.owner) != null) {
            NoteUserAdapter.getListener(this.owner).onAttachmentClick(this.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
