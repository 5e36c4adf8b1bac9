/*
 * Moves the selected notes and notebooks under a target notebook. onPreExecute shows the loading
 * view, doInBackground reassigns and persists each item on a worker thread, and onPostExecute
 * refreshes, syncs immediately, sets RESULT_OK and finishes the host activity. Before each item is
 * moved, its old parent notebook, when found, is marked canSync 1 and updated.
 */
package app.note.detail;

import android.os.Parcelable;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import app.common.util.StringUtils3;
import app.note.NoteSyncManager;
import app.note.event.NoteUpdateEvent;
import app.note.video.CloudNoteManager;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import org.greenrobot.eventbus.EventBus;

public class MoveNotesTask extends AsyncTask<Void, Void, Void> {
    public final MoveNoteFolderFragment owner;
    public final NoteBook targetBook;

    public MoveNotesTask(MoveNoteFolderFragment owner, NoteBook targetBook) {
        this.owner = owner;
        this.targetBook = targetBook;
    }

    @Override
    public Void doInBackground(Void... voids) {
        String cid;
        Note note;
        NoteBook newNoteBook;
        NoteBook noteBook;
        String pcid;
        // The notes pass is skipped for a null or empty selection, but the notebook pass below
        // still runs.
        if (MoveNoteFolderFragment.getSelectedNotes(owner) != null && !MoveNoteFolderFragment.getSelectedNotes(owner).isEmpty()) {
            for (int i = 0; i < MoveNoteFolderFragment.getSelectedNotes(owner).size(); i++) {
                note = MoveNoteFolderFragment.getSelectedNotes(owner).get(i);
                cid = note.getNotebookCid();
                // A note with an empty notebook cid has no old parent to mark.
                if (!StringUtils3.isEmpty(cid)) {
                    noteBook = MoveNoteFolderFragment.getNoteManager(owner).findByCid(cid);
                    if (noteBook != null) {
                        noteBook.setCanSync(1);
                        MoveNoteFolderFragment.getNoteManager(owner).update(noteBook);
                    }
                }
                note.setNotebookCid(targetBook.getCid());
                MoveNoteFolderFragment.getNoteBookManager(owner).saveNote(note, false);
            }
        }
        // A null notebook selection ends the task here. An empty list simply runs no iterations.
        if (MoveNoteFolderFragment.getSelectedNoteBooks(owner) == null) {
            return null;
        }
        for (int i = 0; i < MoveNoteFolderFragment.getSelectedNoteBooks(owner).size(); i++) {
            newNoteBook = MoveNoteFolderFragment.getSelectedNoteBooks(owner).get(i);
            pcid = newNoteBook.getPcid();
            if (!StringUtils3.isEmpty(pcid)) {
                noteBook = MoveNoteFolderFragment.getNoteManager(owner).findByCid(pcid);
                if (noteBook != null) {
                    noteBook.setCanSync(1);
                    MoveNoteFolderFragment.getNoteManager(owner).update(noteBook);
                }
            }
            // The pcid is replaced even when the target cid is empty. The sharing and display
            // attributes below are copied only from a target with a non-empty cid, so the moved
            // notebook then takes its opened state, group, department and user ids, introduction,
            // tag and operable/displayable flags from the target.
            newNoteBook.setPcid(targetBook.getCid());
            if (!StringUtils3.isEmpty(targetBook.getCid())) {
                newNoteBook.setOpenedState(targetBook.getOpenedState());
                newNoteBook.setFriendsGroupIds(targetBook.getFriendsGroupIds());
                newNoteBook.setCircleGroupIds(targetBook.getCircleGroupIds());
                newNoteBook.setDeptIds(targetBook.getDeptIds());
                newNoteBook.setUsersGroupId(targetBook.getUsersGroupId());
                newNoteBook.setIntroduce(targetBook.getIntroduce());
                newNoteBook.setTag(targetBook.getTag());
                newNoteBook.setOperable(targetBook.getOperable());
                newNoteBook.setDisplayable(targetBook.getDisplayable());
            }
            MoveNoteFolderFragment.getNoteManager(owner).insert(newNoteBook);
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        MoveNoteFolderFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // This runs on the main thread after every move has been persisted, so the refresh and
        // sync see the new parent ids.
        CloudNoteManager.getInstance(MoveNoteFolderFragment.getHostActivity(owner)).refresh();
        NoteSyncManager.getInstance(MoveNoteFolderFragment.getHostActivity(owner)).syncNow();
        // When a single selected note exists, its notebook cid is set to the target here too. It
        // is then returned under the "note" extra (the cast needs Note to be Parcelable) and
        // posted as a NoteUpdateEvent; otherwise the result carries no data.
        if (MoveNoteFolderFragment.getSelectedNote(owner) != null) {
            Intent intent = new Intent();
            Note note = MoveNoteFolderFragment.getSelectedNote(owner);
            note.setNotebookCid(targetBook.getCid());
            intent.putExtra("note", (Parcelable) note);
            MoveNoteFolderFragment.getHostActivity(owner).setResult(Activity.RESULT_OK, intent);
            EventBus.getDefault().post(new NoteUpdateEvent(MoveNoteFolderFragment.getSelectedNote(owner)));
        } else {
            MoveNoteFolderFragment.getHostActivity(owner).setResult(Activity.RESULT_OK);
        }
        MoveNoteFolderFragment.getHostActivity(owner).finish();
    }
}
