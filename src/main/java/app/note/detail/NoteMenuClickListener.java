/*
 * Click handler for the delete entry of a note's popup. It dismisses the popup if it is showing,
 * then asks NoteListFragment to delete the note it was built with. Instrumentation enter and exit
 * calls wrap the body.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.Note;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteMenuClickListener implements View.OnClickListener {

    public final NoteListFragment owner;
    public final PopupWindow window;
    public final Note note;

    public NoteMenuClickListener(NoteListFragment owner, PopupWindow window, Note note) {
        this.owner = owner;
        this.window = window;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The window may be null; dismissal is then skipped, but deletion still runs.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        owner.onNoteDelete(note);
        NBSActionInstrumentation.onClickEventExit();
    }
}
