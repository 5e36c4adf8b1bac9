/*
 * Routes the string outcome of VoiceNotePlayerPresenter.deleteExceptionNote to the presenter's
 * callback. A known marker string becomes a save-status event with a fixed message, and any other
 * string passes through unchanged as a save result.
 */
package garvotor.presenter;

import app.recorder.editor.Callbacks.ResultCallback;
import garvotor.callback.NoteEditorCallback;

public class DeleteExceptionCallback implements ResultCallback<String> {
    public final VoiceNotePlayerPresenter presenter;

    public DeleteExceptionCallback(VoiceNotePlayerPresenter voiceNotePlayerPresenter) {
        this.presenter = voiceNotePlayerPresenter;
    }

    @Override
    public void onSuccess(String result) {
        // Only an exact match on the marker takes this branch, and that branch needs the
        // presenter's callback to be a NoteEditorCallback for the cast to succeed.
        if ("deleteExceptionNoteDataSuccess".equals(result)) {
            ((NoteEditorCallback) presenter.callback).onSaveStatus(true, "删除异常数据成功");
        } else {
            presenter.callback.onSaveResult(true, result);
        }
    }

    @Override
    public void onError(String err) {
        // Mirrors onSuccess: the error marker becomes a failed status with a fixed message, and
        // other error text is forwarded as a failed save result.
        if ("deleteExceptionNoteDataError".equals(err)) {
            ((NoteEditorCallback) presenter.callback).onSaveStatus(false, "删除异常数据失败");
        } else {
            presenter.callback.onSaveResult(false, err);
        }
    }
}
