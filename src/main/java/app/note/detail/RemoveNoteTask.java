/*
 * Removes one note from the fragment's selected-items list in the background, matching it by cid.
 * Then, on the main thread, it hands that list to the adapter and redraws it. The background step
 * and the update step each first check whether the activity is finishing; the background step then
 * stops, and the update step skips the redraw.
 */
package app.note.detail;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.common.util.ImageLoader;

import com.elnoren.mobile.note.Note;

public class RemoveNoteTask extends AsyncTask<Void, Integer, Integer> {
    public final Note note;
    public final NoteListFragment owner;

    public RemoveNoteTask(NoteListFragment noteListFragment, Note note) {
        this.owner = noteListFragment;
        this.note = note;
    }

    @Override
    public void onPreExecute() {
        if (ImageLoader.isFinishing(NoteListFragment.getActivityOf(this.owner))) {
        }
    }

    @Override
    public Integer doInBackground(Void... voidArr) {
        if (ImageLoader.isFinishing(NoteListFragment.getActivityOf(this.owner))) {
            return Integer.valueOf(0);
        }
        // Nothing is removed when the note is null or the selection is null or empty. The adapter
        // is still refreshed afterwards.
        if (!(this.note == null || NoteListFragment.getSelectedItemsOf(this.owner) == null || NoteListFragment.getSelectedItemsOf(this.owner).isEmpty())) {
            int i = 0;
            while (i < NoteListFragment.getSelectedItemsOf(this.owner).size()) {
                // Items that are not notes are skipped. Only the first note with an equal cid is
                // removed, because the method returns right after the removal.
                boolean isNote = NoteListFragment.getSelectedItemsOf(this.owner).get(i) instanceof Note;
                // TextUtils.equals treats two null cids as equal, so a note without a cid matches
                // the first selected note that also lacks one.
                if (!isNote || !TextUtils.equals(((Note) NoteListFragment.getSelectedItemsOf(this.owner).get(i)).getCid(), this.note.getCid())) {
                    i++;
                } else {
                    // The removal edits the same list that onPostExecute gives to the adapter, so
                    // the change shows on screen only after that step.
                    NoteListFragment.getSelectedItemsOf(this.owner).remove(i);
                    return Integer.valueOf(0);
                }
            }
        }
        return Integer.valueOf(0);
    }

    @Override
    public void onPostExecute(Integer num) {
        // If the adapter is null, the view is left as it is.
        if (!ImageLoader.isFinishing(NoteListFragment.getActivityOf(this.owner)) && NoteListFragment.getNoteListAdapter(this.owner) != null) {
            NoteListFragment.getNoteListAdapter(this.owner).setItems(NoteListFragment.getSelectedItemsOf(this.owner));
            NoteListFragment.getNoteListAdapter(this.owner).notifyDataSetChanged();
        }
    }
}
