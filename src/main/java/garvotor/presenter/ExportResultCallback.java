/*
 * Receives the final result of the openNote call made in VoiceNotePlayerPresenter.playNote and
 * reports it to the presenter's callback, which must be a NoteEditorCallback for the casts to
 * succeed.
 */
package garvotor.presenter;

import app.recorder.editor.RecorderController.ResultListener;
import garvotor.callback.NoteEditorCallback;

public class ExportResultCallback implements ResultListener {
    public final VoiceNotePlayerPresenter presenter;

    public ExportResultCallback(VoiceNotePlayerPresenter voiceNotePlayerPresenter) {
        this.presenter = voiceNotePlayerPresenter;
    }

    /**
     * Both outcomes report the share result with the note id and file path first and then
     * collapse, so the collapse happens whether the export succeeded or not.
     */
    @Override
    public void onSucceed(String noteId, String filePath) {
        ((NoteEditorCallback) presenter.callback).onShareResult(true, filePath, noteId);
        ((NoteEditorCallback) presenter.callback).onCollapse();
    }

    @Override
    public void onFailed(String noteId, String filePath) {
        ((NoteEditorCallback) presenter.callback).onShareResult(false, filePath, noteId);
        ((NoteEditorCallback) presenter.callback).onCollapse();
    }
}
