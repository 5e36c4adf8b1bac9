/*
 * Delivers the NoteInfo returned by VoiceNoteModel.createNote to the model's callback as the
 * selected note, or the error text as a name change.
 */
package garvotor.presenter;

import app.recorder.editor.Callbacks.ResultCallback;
import com.selnevio.garvotor.entity.NoteInfo;

public class NoteSaveCallback implements ResultCallback<NoteInfo> {
    public final VoiceNoteModel model;

    public NoteSaveCallback(VoiceNoteModel voiceNoteModel) {
        this.model = voiceNoteModel;
    }

    @Override
    public void onSuccess(NoteInfo result) {
        model.callback.onNoteSelected(result);
        // Sent after success and failure alike, following the onFinish the model sends before
        // starting the create.
        model.callback.onRetry();
    }

    @Override
    public void onError(String err) {
        model.callback.onNameChanged(err);
        model.callback.onRetry();
    }
}
