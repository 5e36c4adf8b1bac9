package app.note.detail;

import app.attachment.media.MediaHelper;

/**
 * Re-enables the praise control on the owning header adapter whenever the media status changes;
 * the message is ignored.
 */
public class NoteStatusCallback extends MediaHelper.BaseCallback {
    public final NoteDetailHeaderAdapter owner;

    public NoteStatusCallback(NoteDetailHeaderAdapter noteDetailHeaderAdapter) {
        this.owner = noteDetailHeaderAdapter;
    }

    @Override
    public void onStatusChanged(String msg) {
        NoteDetailHeaderAdapter.setPraiseEnabled(owner, true);
    }
}
