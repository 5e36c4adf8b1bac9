/*
 * Text selection callback for a reply item. Showing and hiding the selection do nothing. A
 * selection opens a dialog with the selected text, unless it arrives right after a long press on
 * the reply content.
 */
package app.note.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.widget.NoteReplyItem;

import app.common.util.TextSelectHelper.MessageCallbackInterface;
import app.readsubject.ChapterDialogs;

/**
 * Receives reply input events; only success acts, and the start and failure callbacks are
 * deliberate no-ops.
 */
public class ReplyInputListenerImpl implements MessageCallbackInterface {
    public final NoteReplyItem item;

    public ReplyInputListenerImpl(NoteReplyItem item) {
        this.item = item;
    }

    @Override
    public void onTextShow(String content) {
        
    }

    @Override
    public void onTextHide(String content) {
        
    }

    @Override
    public void onTextSelected(String content) {
        // A non-null long-click tag on the reply content means the gesture was a long press, so no
        // dialog opens.
        if (item.replyContent.getTag(R.id.tag_on_long_clicked) == null) {
            ChapterDialogs.show(NoteReplyItem.getItemContext(item), content);
        }
        // The tag is cleared each time, so only the one event right after a long press is skipped.
        item.replyContent.setTag(R.id.tag_on_long_clicked, null);
    }
}
