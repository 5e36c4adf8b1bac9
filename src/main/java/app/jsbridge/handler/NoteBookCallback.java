/*
 * Task callback for loading a notebook. On completion it clears the loader's loading flag, saves a
 * successfully loaded notebook through the loader's note DAO and passes it, or null, to
 * onNoteBookLoaded.
 */
package app.jsbridge.handler;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;

import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TData;

/**
 * 笔记返回数据回调
 */
public class NoteBookCallback implements TaskCallback {
    public final NoteBookLoader owner;

    public NoteBookCallback(NoteBookLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onUpdateProgress(Object progress) {

    }

    @Override
    public void onPostExecute(Object result) {
        // A destroyed activity stops everything here, including clearing the loading flag.
        if (ImageLoader.isDestroyed(owner.activity)) return;
        NoteBookLoader.setLoading(owner, false);
        // A null result ends here without calling onNoteBookLoaded.
        if (result == null) return;
        TData<NoteBook> noteData = (TData<NoteBook>) result;
        NoteBook loadedNote = null;
        // Any result code other than 1 is reported as a null notebook and nothing is saved.
        if (noteData.getResult() == 1) {
            loadedNote = noteData.getData();
            if (loadedNote != null) {
                NoteBookLoader.getNoteDao(owner).saveNoteBook(loadedNote);
            }
        }
        owner.onNoteBookLoaded(loadedNote);
    }
}
