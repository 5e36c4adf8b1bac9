/*
 * Callback that refreshes NoteDetailPresenter's view through refreshView when the operation it was
 * passed to completes.
 */
package app.note.detail;

import app.live.callback.VoidCallback;

public class VoiceActionCallback implements VoidCallback {
    public final NoteDetailPresenter presenter;

    public VoiceActionCallback(NoteDetailPresenter noteDetailPresenter) {
        this.presenter = noteDetailPresenter;
    }

    @Override
    public void onComplete() {
        NoteDetailPresenter.refreshView(this.presenter);
    }
}
