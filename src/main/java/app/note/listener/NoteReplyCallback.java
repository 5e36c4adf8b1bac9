package app.note.listener;

import com.elnoren.mobile.note.widget.NoteReplyItem;

import app.common.util.TextSelectHelper.MessageCallbackInterface;
import app.readsubject.ChapterDialogs;

/**
 * Only a selected text is handled, by showing it as a message; show and hide are ignored.
 */
public class NoteReplyCallback implements MessageCallbackInterface {
    public final NoteReplyItem replyItem;

    public NoteReplyCallback(NoteReplyItem replyItem) {
        this.replyItem = replyItem;
    }

    @Override
    public void onTextShow(String message) {

    }

    @Override
    public void onTextHide(String message) {

    }

    @Override
    public void onTextSelected(String object) {
        ChapterDialogs.showMessage(NoteReplyItem.getItemContext(replyItem), object);
    }
}
