package app.note.detail;

import app.common.util.MessageHelper;
import app.readsubject.ChapterDialogs;

/**
 * Shows helper messages as a dialog in the adapter's context; start and complete events are
 * ignored.
 */
public class ReplyStatusCallback implements MessageHelper.MessageCallbackInterface {
    public final TopicReplyAdapter2 owner;

    public ReplyStatusCallback(TopicReplyAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String text) {
    }

    @Override
    public void onMessage(String message) {
        ChapterDialogs.showMessage(this.owner.context, message);
    }

    @Override
    public void onComplete(String text) {
    }
}
