/*
 * Forwards a click on one attachment to the NoteUserAdapter's listener. It passes the row
 * position, sub-position and attachment captured when the listener was built. The instrumentation
 * enter and exit calls wrap the whole handler.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener6 implements View.OnClickListener {
    private final NoteUserAdapter adapter;
    private final int position;
    private final int subPosition;
    private final Attachment attachment;

    /**
     * Position and subPosition are fixed when the listener is created, so a listener built for an
     * earlier row keeps reporting the old indices.
     */
    public AttachmentClickListener6(NoteUserAdapter adapter, int position, int subPosition, Attachment attachment) {
        this.adapter = adapter;
        this.position = position;
        this.subPosition = subPosition;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // If the adapter has no listener registered, the click is silently ignored. The getter is
        // called again for the actual dispatch.
        if (NoteUserAdapter.getListener(adapter) != null) {
            NoteUserAdapter.getListener(adapter).onAttachmentClick(position, subPosition, attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
