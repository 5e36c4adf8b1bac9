/*
 * Relays a delete click for one attachment to the NoteUserAdapter's listener. The attachment is
 * captured when the listener is built, and the handler is wrapped in paired instrumentation enter
 * and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentDeleteListener implements View.OnClickListener {
    private final NoteUserAdapter adapter;
    private final Attachment attachment;

    public AttachmentDeleteListener(NoteUserAdapter adapter, Attachment attachment) {
        this.adapter = adapter;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The click does nothing when no listener is registered on the adapter. No position is
        // passed; the listener identifies the item only by the attachment object.
        if (NoteUserAdapter.getListener(adapter) != null) {
            NoteUserAdapter.getListener(adapter).onAttachmentDelete(attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
