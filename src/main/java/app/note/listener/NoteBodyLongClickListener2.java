/*
 * Passes a long press on a note body to ViewNoteBody.onBodyLongClick and returns true, so the
 * framework treats the long press as consumed.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewNoteBody;

public class NoteBodyLongClickListener2 implements View.OnLongClickListener {

    public final ViewNoteBody body;

    public NoteBodyLongClickListener2(ViewNoteBody body) {
        this.body = body;
    }

    @Override
    public boolean onLongClick(View v) {
        ViewNoteBody.onBodyLongClick(body);
        return true;
    }
}
