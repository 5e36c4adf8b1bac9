/*
 * Clickable span that calls the fragment's openCreateNote when the text it covers is tapped.
 */
package app.note.detail;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "写一条" link in the empty-list tip: opens the screen that writes a new note.
 */
public class WriteNoteSpan extends ClickableSpan {
    public final NoteListFragment fragment;

    public WriteNoteSpan(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        fragment.openCreateNote();
    }
}
