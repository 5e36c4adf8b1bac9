/*
 * Handles a long press on a note body, running the title long-click handling only when the body
 * has a note and that note's title is not empty.
 */
package app.note.listener;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.note.widget.ViewNoteBody;

public class NoteBodyLongClickListener implements View.OnLongClickListener {
    private final ViewNoteBody noteBody;

    public NoteBodyLongClickListener(ViewNoteBody noteBody) {
        this.noteBody = noteBody;
    }

    @Override
    public boolean onLongClick(View view) {
        if (ViewNoteBody.getNote(noteBody) != null && !TextUtils.isEmpty(ViewNoteBody.getNote(noteBody).getTitle())) {
            ViewNoteBody.onTitleLongClick(noteBody);
        }
        // Returning true even when nothing ran marks the press as consumed, so no ordinary click
        // follows it.
        return true;
    }
}
