/*
 * On a click, opens the note book captured at construction through its list item, between the NBS
 * instrumentation enter and exit calls.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.widget.NewNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBookClickListener implements View.OnClickListener {

    public final NewNoteItem item;
    /**
     * Both fields are final, so a reused item view needs a new listener before it can open a
     * different book.
     */
    public final NoteBook book;

    public NoteBookClickListener(NewNoteItem item, NoteBook book) {
        this.item = item;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        item.openNoteBook(book);
        NBSActionInstrumentation.onClickEventExit();
    }
}
