package app.note.listener;

import com.elnoren.mobile.note.widget.NoteReplyItem;

import app.common.util.MessageCallbackInterface;
import app.readsubject.ChapterDialogs;

/**
 * Only success is handled, by showing the returned message; start and failure are ignored.
 */
public class NoteReplyCallback implements MessageCallbackInterface {
    public final NoteReplyItem replyItem;

    public NoteReplyCallback(NoteReplyItem replyItem) {
        this.replyItem = replyItem;
    }

    @Override
    public void onStart(String message) {

    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onSuccess(String object) {
        ChapterDialogs.showMessage(NoteReplyItem.getItemContext(replyItem), object);
    }
}
