/*
 * Attachment interceptor for one topic reply. It turns any press on an attachment into the
 * adapter's popup menu for that reply.
 */
package app.group.reply;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.TopicReply;

public class ReplyAttachmentListener implements AttachmentViewLayout.AttachmentInterceptor {

    public final ReplyAdapter owner;

    public final TopicReply reply;

    public final RelativeLayout layout;

    public final TextView titleView;

    public final View view;

    public ReplyAttachmentListener(ReplyAdapter owner, TopicReply reply, RelativeLayout layout, TextView titleView, View view) {
        this.owner = owner;
        this.reply = reply;
        this.layout = layout;
        this.titleView = titleView;
        this.view = view;
    }

    @Override
    public boolean intercept(boolean isClick, AttachmentView view) {
        // Clicks and long presses are treated alike, and the attachment view passed in is ignored.
        // The menu gets this row's layout, title and view fields, with null as the second
        // argument.
        owner.showPopupMenu(reply, null, layout, titleView, this.view);
        // Returning true marks the press as handled, so the attachment does not open as well.
        return true;
    }
}
