/*
 * Completion handler for the notebook request started by WriteNoteExecutor.loadNoteDraft. It
 * clears the executor's loading flag, caches the notebook through the NoteBookManager when the
 * result code is 1, then calls openEditor with that notebook or null.
 */
package app.bookshelf.upload;

import app.common.task.TaskCallback;

import app.common.util.ImageLoader;

import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TData;

public class NoteDraftCallback implements TaskCallback {
    public final WriteNoteExecutor owner;

    public NoteDraftCallback(WriteNoteExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object res) {
        // Returns before touching any state when the owner's activity is finishing.
        if (ImageLoader.isFinishing(owner.activity)) return;

        WriteNoteExecutor.setLoading(owner, false);

        // A null result ends here, without opening the editor.
        if (res == null) {
            return;
        }

        TData<NoteBook> data = (TData<NoteBook>) res;
        NoteBook book = null;
        if (data.getResult() == 1) {
            book = data.getData();
            if (book != null) {
                WriteNoteExecutor.getNoteBookManager(owner).saveNoteBook(book);
            }
        }

        // book is null when the result code is not 1; openEditor then falls back to the last used
        // folder.
        owner.openEditor(book);
    }

    @Override
    public void onUpdateProgress(Object res) {

    }
}
