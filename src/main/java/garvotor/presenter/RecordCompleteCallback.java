/*
 * Signals the presenter's callback that the action started by VoiceNotePlayerPresenter.deleteNote
 * has finished; the cast requires that callback to be a NoteEditorCallback.
 */
package garvotor.presenter;

import app.recorder.editor.RecorderController.ActionCallback;
import garvotor.callback.NoteEditorCallback;

public class RecordCompleteCallback implements ActionCallback {
    public final VoiceNotePlayerPresenter presenter;

    public RecordCompleteCallback(VoiceNotePlayerPresenter voiceNotePlayerPresenter) {
        this.presenter = voiceNotePlayerPresenter;
    }

    @Override
    public void onAction() {
        ((NoteEditorCallback) presenter.callback).onActionFinished();
    }
}
