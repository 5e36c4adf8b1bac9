/*
 * Handles taps on text in a reply item: a tap opens a link dialog for the given uid unless it ends
 * a long press, and show and hide events are ignored.
 */
package app.note.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.widget.NoteReplyItem;

import app.common.util.TextSelectHelper.MessageCallbackInterface;
import app.readsubject.ChapterDialogs;

public class ReplyCallbackListener implements MessageCallbackInterface {

    public final NoteReplyItem item;

    public ReplyCallbackListener(NoteReplyItem item) {
        this.item = item;
    }

    @Override
    public void onTextSelected(String uid) {
        // ignore the click that ends a long press
        if (item.replyContent.getTag(R.id.tag_on_long_clicked) == null) {
            ChapterDialogs.showLink(NoteReplyItem.getItemContext(item), uid);
        }
        // The long-press marker is cleared after every tap, so only the single tap that follows a
        // long press is suppressed.
        item.replyContent.setTag(R.id.tag_on_long_clicked, null);
    }

    @Override
    public void onTextShow(String uid) {

    }

    @Override
    public void onTextHide(String uid) {

    }
}
