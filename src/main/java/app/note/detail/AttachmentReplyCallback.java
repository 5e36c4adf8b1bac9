/*
 * Intercepts a tap on an attachment inside a topic reply and opens that reply's popup menu
 * instead. It uses the reply, its row layout, its text view and its anchor view, all captured at
 * construction.
 */
package app.note.detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.TopicReply;

public class AttachmentReplyCallback implements AttachmentViewLayout.AttachmentInterceptor {
  public final TopicReplyAdapter owner;
  public final TopicReply reply;
  public final RelativeLayout layout;
  public final TextView textView;
  public final View view;

  public AttachmentReplyCallback(TopicReplyAdapter owner, TopicReply reply, RelativeLayout layout, TextView textView, View view) {
    this.owner = owner;
    this.reply = reply;
    this.layout = layout;
    this.textView = textView;
    this.view = view;
  }

  @Override
  public boolean intercept(boolean hasAttachment, AttachmentView attachmentView) {
    // Neither hasAttachment nor the tapped attachment view is consulted, so every intercepted tap
    // opens the same menu for this reply.
    owner.showPopupMenu(reply, null, layout, textView, view);
    // Returning true marks the tap as handled, replacing the attachment's own handling.
    return true;
  }
}
