/*
 * Turns the string result of VoiceNoteModel.fetchNoteContent into a save-result event on the
 * model's callback: true with the content on success, false with the error text.
 */
package garvotor.presenter;

import app.recorder.editor.Callbacks.ResultCallback;

public class NoteContentCallback implements ResultCallback<String> {
    public final VoiceNoteModel model;

    public NoteContentCallback(VoiceNoteModel voiceNoteModel) {
        this.model = voiceNoteModel;
    }

    @Override
    public void onSuccess(String result) {
        model.callback.onSaveResult(true, result);
    }

    @Override
    public void onError(String err) {
        model.callback.onSaveResult(false, err);
    }
}
