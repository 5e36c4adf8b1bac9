/*
 * Finishes the deletion of a note once the remote call reports back. On success it deletes the
 * local file whose path the presenter holds in noteContent. It then clears the stored audio and
 * upload tasks for the note id before reporting success. On failure it only reports.
 */
package app.recorder.editor;

import android.text.TextUtils;

import app.courses.net.callbacks.NoteDataManager;
import app.ui.listener.ResultCallback;

import java.io.File;

public class DeleteNoteCallback implements ResultCallback {
    public final NotePresenter presenter;
    public final NoteDataManager noteStore;
    public final String noteId;
    public final Callbacks.ResultCallback listener;

    public DeleteNoteCallback(NotePresenter presenter, NoteDataManager noteStore, String noteId, Callbacks.ResultCallback listener){
        this.presenter = presenter;
        this.noteStore = noteStore;
        this.noteId = noteId;
        this.listener = listener;
    }

    @Override
    public void onError(String e) {
        // Failure also arrives through onSuccess, as the text "删除失败", so callers must tell the
        // outcomes apart by the string.
        if(listener!=null){
            // 删除失败
            listener.onSuccess("删除失败");
        }
    }

    @Override
    public void onSuccess(Object result) {
        //删除sd卡的记录
        if(!TextUtils.isEmpty(presenter.noteContent)){
            File file = new File(presenter.noteContent);
            if (file.exists()) {
                // The result of delete is not checked; the task cleanup below runs either way.
                file.delete();
            }
        }

        noteStore.deleteAudioTasks(noteId);
        noteStore.deleteUploadTasks(noteId);
        if(listener!=null){
            listener.onSuccess("删除成功");
        }
    }
}
