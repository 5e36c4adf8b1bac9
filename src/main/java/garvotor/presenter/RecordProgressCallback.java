/*
 * Maps list notifications from the loadPage call in VoiceNotePlayerPresenter.seekTo onto the
 * presenter's callback, as ProgressCallback does for the model. It also forwards the synced value
 * as a duration change, which needs the callback to be a NoteEditorCallback.
 */
package garvotor.presenter;

import app.recorder.editor.NoteRepository.NoteListCallback;
import garvotor.callback.NoteEditorCallback;

public class RecordProgressCallback implements NoteListCallback {
    public final VoiceNotePlayerPresenter presenter;

    public RecordProgressCallback(VoiceNotePlayerPresenter voiceNotePlayerPresenter) {
        this.presenter = voiceNotePlayerPresenter;
    }

    @Override
    public void onItemInserted(int id) {
        presenter.callback.onProgress(id);
    }

    @Override
    public void onItemRemoved(int index) {
        presenter.callback.onPositionSelected(index);
    }

    @Override
    public void notifyDataSetChanged() {
        presenter.callback.onCancel();
    }

    @Override
    public void onNoteSynced(long l) {
        ((NoteEditorCallback) presenter.callback).onDurationChanged(l);
    }
}
