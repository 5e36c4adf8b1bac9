/*
 * On the dialog's button, this clears the note list selection, reloads the notes, shows the bottom
 * bar only if the list has notes, and redraws the list.
 */
package app.note.detail;

import android.content.DialogInterface;
import android.view.View;

public class NoteDialogOkListener implements DialogInterface.OnClickListener {
    public final NoteListFragment fragment;

    public NoteDialogOkListener(NoteListFragment noteListFragment) {
        this.fragment = noteListFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NoteListFragment.resetSelection(this.fragment);
        NoteListFragment.reloadNotes(this.fragment);
        // The list is read after the reload call, so the bar follows the new contents, and an
        // empty list hides it.
        if (NoteListFragment.getNoteList(this.fragment).isEmpty()) {
            NoteListFragment.getBottomBar(this.fragment).setVisibility(View.GONE);
        } else {
            NoteListFragment.getBottomBar(this.fragment).setVisibility(View.VISIBLE);
        }
        NoteListFragment.getAdapter(this.fragment).notifyDataSetChanged();
    }
}
