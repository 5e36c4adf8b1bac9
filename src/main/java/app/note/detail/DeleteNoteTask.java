package app.note.detail;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.util.ImageLoader;
import app.note.event.NoteChangedEvent;

import com.elnoren.mobile.note.Note;

import org.greenrobot.eventbus.EventBus;

public class DeleteNoteTask extends AsyncTask<Void,Integer,Integer>{
    public final NoteListFragment owner;

    public final Note note;

    public DeleteNoteTask(NoteListFragment owner, Note note) {
        this.owner = owner;
        this.note = note;
    }

    @Override
    public Integer doInBackground(Void... params) {
        // Returns early when the activity is no longer usable; onPostExecute checks again before
        // touching views.
        if (ImageLoader.isContextInvalid(NoteListFragment.getActivityOf(owner))) {
            return 0;
        }

        return 0;
    }

    @Override
    public void onPreExecute() {
        if (ImageLoader.isContextInvalid(NoteListFragment.getActivityOf(owner))) {
            return;
        }
    }

    @Override
    public void onPostExecute(Integer integer) {
        if (ImageLoader.isContextInvalid(NoteListFragment.getActivityOf(owner))) {
            return;
        }

        // Removes only the first item whose cid matches the note, here on the main thread, as the
        // adapter reads this same list. The loop breaks right after removing, which avoids a
        // ConcurrentModificationException.
        if (note != null && NoteListFragment.getSelectedItemsOf(owner) != null &&
                !NoteListFragment.getSelectedItemsOf(owner).isEmpty()) {
            for (Parcelable parcelable : NoteListFragment.getSelectedItemsOf(owner)) {
                if (parcelable instanceof Note) {
                    if (TextUtils.equals(((Note) parcelable).getCid(), note.getCid())) {
                        NoteListFragment.getSelectedItemsOf(owner).remove(parcelable);
                        break;
                    }
                }
            }
        }

        if (NoteListFragment.getNoteListAdapter(owner) != null) {
            NoteListFragment.getNoteListAdapter(owner).setItems(NoteListFragment.getSelectedItemsOf(owner));
            NoteListFragment.getNoteListAdapter(owner).notifyDataSetChanged();
        }

        EventBus.getDefault().post(new NoteChangedEvent(note));

        // In the notebook with cid "-2" the note is removed from the manager and the list is
        // reloaded. Everywhere else the note is removed and the list is refreshed for that cid
        // (the refresh reads the stored notes, so a kept note would come back).
        if (NoteListFragment.getNoteBookOf(owner) != null && TextUtils.equals(NoteListFragment.getNoteBookOf(owner).getCid(), "-2")) {
            NoteListFragment.getNoteManagerOf(owner).deleteNote(note);
            NoteListFragment.getListViewOf(owner).refresh();
            NoteListFragment.reloadNotes(owner);
        } else {
            NoteListFragment.getNoteManagerOf(owner).deleteNote(note);
            NoteListFragment.getListViewOf(owner).refresh();
            NoteListFragment.refreshAfterDelete(owner, note.getCid());
        }
    }
}
