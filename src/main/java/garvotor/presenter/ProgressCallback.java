/*
 * Maps list notifications from VoiceNoteModel.syncNote onto the model's callback. An inserted id
 * becomes progress, a removed index becomes a selected position and a full data change becomes
 * cancel, while synced-time notices are dropped.
 */
package garvotor.presenter;

import app.recorder.editor.NoteRepository.NoteListCallback;

public class ProgressCallback implements NoteListCallback {
    public final VoiceNoteModel model;

    public ProgressCallback(VoiceNoteModel voiceNoteModel) {
        this.model = voiceNoteModel;
    }

    @Override
    public void onItemInserted(int id) {
        model.callback.onProgress(id);
    }

    @Override
    public void onItemRemoved(int index) {
        model.callback.onPositionSelected(index);
    }

    @Override
    public void notifyDataSetChanged() {
        model.callback.onCancel();
    }

    @Override
    public void onNoteSynced(long l) {
    }
}
