/*
 * Long-press handler that opens the action menu for a reply. The menu is anchored on the item's
 * content layout, content view and cover.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;

public class ReplyLongClickListener2 implements View.OnLongClickListener {
    public final NoteReplyItem item;
    public final TopicReply reply;

    public ReplyLongClickListener2(NoteReplyItem item, TopicReply reply) {
        this.item = item;
        this.reply = reply;
    }

    @Override
    public boolean onLongClick(View v) {
        // 弹出操作菜单
        item.showPopupMenu(reply, null, item.replyContentLayout, item.replyContent, item.cover);
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // gesture.
        return true;
    }
}
