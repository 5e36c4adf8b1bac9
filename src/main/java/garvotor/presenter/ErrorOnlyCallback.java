/*
 * Reports only failures of VoiceNoteModel.shareNote, forwarding the error text to the model's
 * callback as a failed upload; success produces no event.
 */
package garvotor.presenter;

import app.recorder.editor.Callbacks.ResultCallback;

public class ErrorOnlyCallback implements ResultCallback<String> {
    public final VoiceNoteModel model;

    public ErrorOnlyCallback(VoiceNoteModel voiceNoteModel) {
        this.model = voiceNoteModel;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(String err) {
        model.callback.onUploadResult(false, err);
    }
}
