package app.note.detail;

import app.common.util.TextSelectHelper.MessageCallbackInterface;
import app.readsubject.ChapterDialogs;

/**
 * Shows a selected text as a dialog in the adapter's context; show and hide events are
 * ignored.
 */
public class ReplyStatusCallback implements MessageCallbackInterface {
    public final TopicReplyAdapter2 owner;

    public ReplyStatusCallback(TopicReplyAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTextShow(String text) {
    }

    @Override
    public void onTextSelected(String message) {
        ChapterDialogs.showMessage(this.owner.context, message);
    }

    @Override
    public void onTextHide(String text) {
    }
}
