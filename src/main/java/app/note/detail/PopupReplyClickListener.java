/*
 * Popup item for one topic reply: it closes the popup, then hands the captured reply to the
 * adapter's reply action handler.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;

public class PopupReplyClickListener implements View.OnClickListener {
    public final TopicReplyAdapter host;
    public final PopupWindow popup;
    public final TopicReply reply;

    public PopupReplyClickListener(TopicReplyAdapter host, PopupWindow popup, TopicReply reply) {
        this.host = host;
        this.popup = popup;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // dismiss is called without a null check, so the popup passed in must not be null.
        popup.dismiss();
        host.handleReplyAction(reply);
    }
}
