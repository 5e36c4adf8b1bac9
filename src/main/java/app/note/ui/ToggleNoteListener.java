/*
 * Toggles whether notes are hidden in the note list popup. It flips the popup's hide flag, changes
 * the toggle button's label, and tells the note host with a message.
 */
package app.note.ui;

import android.os.Message;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reader.core.ResourceUtil;

@NBSInstrumented
public class ToggleNoteListener implements View.OnClickListener
{


    public final NoteListPopup owner;

    public ToggleNoteListener(final NoteListPopup owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When notes were hidden, the flag is cleared, the label becomes view_note and arg1 is 0.
        // Otherwise the flag is set, the label becomes hide_note and arg1 is 1.
        if (NoteListPopup.isHideNotes(owner)) {
            NoteListPopup.setHideNotes(owner, false);
            NoteListPopup.getToggleViewButton(owner).setText(ResourceUtil.getId(NoteListPopup.getContext(owner), "string", "view_note"));
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = 0;
            // The message goes straight to the host's onMessage in this call, not through a
            // handler queue.
            NoteListPopup.getNoteHost(owner).onMessage(msg);
        }
        else {
            NoteListPopup.setHideNotes(owner, true);
            NoteListPopup.getToggleViewButton(owner).setText(ResourceUtil.getId(NoteListPopup.getContext(owner), "string", "hide_note"));
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = 1;
            NoteListPopup.getNoteHost(owner).onMessage(msg);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
