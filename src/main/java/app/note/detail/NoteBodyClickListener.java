/*
 * Forwards taps on the note body to the header adapter's body listener, which is read at click
 * time; with no listener the tap does nothing.
 */
package app.note.detail;

import android.view.View;

public class NoteBodyClickListener implements View.OnClickListener {
    public final NoteDetailHeaderAdapter owner;

    public NoteBodyClickListener(NoteDetailHeaderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.bodyListener != null) {
            owner.bodyListener.onBodyClick();
        }
    }
}
