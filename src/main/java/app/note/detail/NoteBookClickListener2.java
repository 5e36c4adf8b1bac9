/*
 * Click handler bound to one notebook: a click reports that notebook to the selector adapter's
 * listener, and does nothing when no listener is set.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.NoteBook;

public class NoteBookClickListener2 implements View.OnClickListener {
    public final NoteBookSelectorAdapter adapter;
    public final NoteBook noteBook;

    public NoteBookClickListener2(NoteBookSelectorAdapter adapter, NoteBook noteBook) {
        this.adapter = adapter;
        this.noteBook = noteBook;
    }

    @Override
    public void onClick(View view) {
        if (NoteBookSelectorAdapter.getListener(adapter) != null) {
            NoteBookSelectorAdapter.getListener(adapter).onBookSelected(noteBook);
        }
    }
}
