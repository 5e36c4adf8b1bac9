/*
 * Click handler that asks the captured NoteItem to open the NoteBook supplied at construction, so
 * each listener instance is bound to one fixed book.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.widget.NoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoveNoteBookClickListener implements View.OnClickListener {

    public final NoteItem noteItem;
    /**
     * Stored by reference, so openNoteBook sees the book's state at click time.
     */
    public final NoteBook noteBook;

    public MoveNoteBookClickListener(NoteItem noteItem, NoteBook noteBook) {
        this.noteItem = noteItem;
        this.noteBook = noteBook;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        noteItem.openNoteBook(noteBook);
        NBSActionInstrumentation.onClickEventExit();
    }
}
