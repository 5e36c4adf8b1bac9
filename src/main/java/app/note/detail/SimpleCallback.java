/*
 * Completion callback that makes the note detail fragment refresh its detail once the awaited
 * operation finishes.
 */
package app.note.detail;

import app.live.callback.VoidCallback;

public class SimpleCallback implements VoidCallback {
    public final NoteDetailFragment owner;

    public SimpleCallback(NoteDetailFragment noteDetailFragment) {
        this.owner = noteDetailFragment;
    }

    @Override
    public void onComplete() {
        NoteDetailFragment.callRefreshDetail(this.owner);
    }
}
