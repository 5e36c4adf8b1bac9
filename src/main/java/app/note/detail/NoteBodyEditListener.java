/*
 * Forwards taps on the note body's edit control to the header adapter's body listener, which is
 * read at click time; with no listener nothing happens.
 */
package app.note.detail;

import android.view.View;

public class NoteBodyEditListener implements View.OnClickListener {
    public final NoteDetailHeaderAdapter owner;

    public NoteBodyEditListener(NoteDetailHeaderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.bodyListener != null)
            owner.bodyListener.onBodyEdit();
    }
}
