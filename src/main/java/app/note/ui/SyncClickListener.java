/*
 * Asks the note list popup's handler to sync by sending message what=4.
 */
package app.note.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncClickListener implements View.OnClickListener
{


    public final NoteListPopup owner;

    public SyncClickListener(final NoteListPopup owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The selected user becomes the message object, and it may be null when no user is
        // selected.
        NoteListPopup.getHandler(owner).obtainMessage(4, NoteListPopup.getSelectedUser(owner)).sendToTarget();
        NBSActionInstrumentation.onClickEventExit();
    }
}
