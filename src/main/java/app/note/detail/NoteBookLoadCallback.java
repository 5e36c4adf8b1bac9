/*
 * Handles the result of a notebook load. Unless the activity is finishing, it ends the loading
 * state, saves a notebook returned with result code 1, and then asks the fragment to create a note
 * in it.
 */
package app.note.detail;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;

import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TData;

public class NoteBookLoadCallback implements TaskCallback {
    public final ShareCommonLogListFragment fragment;

    public NoteBookLoadCallback(ShareCommonLogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isFinishing(ShareCommonLogListFragment.getActivityContext(fragment))) {
            return;
        }
        // The flag is cleared before the null check, so a null result still ends loading but
        // creates no note.
        ShareCommonLogListFragment.setLoadingNotes(fragment, false);
        if (result == null) {
            return;
        }
        TData tData = (TData) result;
        NoteBook noteBook = null;
        if (tData.getResult() == 1) {
            noteBook = (NoteBook) tData.getData();
            if (noteBook != null) {
                ShareCommonLogListFragment.getNoteBookManager(fragment).saveNoteBook(noteBook);
            }
        }
        // This is reached for any non-null result, so noteBook is null when the code is not 1 or
        // no data came back.
        fragment.createNoteInBook(noteBook);
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
