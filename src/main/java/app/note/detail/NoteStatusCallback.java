package app.note.detail;

import app.attachment.media.TextLinkHelper;

/**
 * Re-enables the praise control on the owning header adapter once the title text is shown;
 * the message is ignored.
 */
public class NoteStatusCallback extends TextLinkHelper.BaseCallback {
    public final NoteDetailHeaderAdapter owner;

    public NoteStatusCallback(NoteDetailHeaderAdapter noteDetailHeaderAdapter) {
        this.owner = noteDetailHeaderAdapter;
    }

    @Override
    public void onStatusChanged(String msg) {
        owner.setPraiseEnabled(true);
    }
}
