/*
 * Popup item that closes the popup and reports a praise click for the captured topic reply to the
 * adapter's reply listener.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;

public class ReplyPopupClickListener implements View.OnClickListener {
    public final TopicReplyAdapter host;
    public final PopupWindow popup;
    public final TopicReply reply;

    public ReplyPopupClickListener(TopicReplyAdapter host, PopupWindow popup, TopicReply reply) {
        this.host = host;
        this.popup = popup;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the listener check, so it closes even when no listener is
        // set.
        popup.dismiss();
        if (host.replyListener != null) {
            host.replyListener.onPraiseClick(reply);
        }
    }
}
