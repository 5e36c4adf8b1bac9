/*
 * Menu listener for one topic reply: a click first dismisses the given popup window, then asks the
 * TopicReplyAdapter2 to show the delete dialog for that reply.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;

public class ReplyMenuClickListener implements View.OnClickListener {
    public final TopicReplyAdapter2 host;
    public final PopupWindow window;
    public final TopicReply reply;

    public ReplyMenuClickListener(TopicReplyAdapter2 host, PopupWindow window, TopicReply reply) {
        this.host = host;
        this.window = window;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        host.showDeleteDialog(reply);
    }
}
