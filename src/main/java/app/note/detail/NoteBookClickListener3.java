/*
 * Click handler for a notebook row in NoteBookMoveAdapter that passes the row's notebook to the
 * adapter's listener if one is set.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.NoteBook;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBookClickListener3 implements View.OnClickListener {
    public final NoteBookMoveAdapter adapter;
    public final NoteBook book;

    public NoteBookClickListener3(NoteBookMoveAdapter adapter, NoteBook book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time, so one set after binding is used; with none set,
        // only the instrumentation calls run.
        if (NoteBookMoveAdapter.getListener(this.adapter) != null) {
            NoteBookMoveAdapter.getListener(this.adapter).onNoteBookSelected(book);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
