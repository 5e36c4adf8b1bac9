package app.group.listener2;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.TopicReply;

public class ReplyAttachmentClickListener implements AttachmentViewLayout.AttachmentInterceptor {
    public final TopicReplyAdapter outer;
    public final TopicReply reply;
    public final TopicReplyAdapter.ReplyViewHolder holder;

    public ReplyAttachmentClickListener(TopicReplyAdapter outer, TopicReply reply, TopicReplyAdapter.ReplyViewHolder holder) {
        this.outer = outer;
        this.reply = reply;
        this.holder = holder;
    }

    @Override
    public boolean intercept(boolean canIntercept, AttachmentView av) {
        // Always handles the press itself and returns true, whatever canIntercept says, so the
        // attachment does not open as well. No attachment view is passed on.
        outer.handleAttachmentClick(reply, null,
                holder.attachmentView, holder.attachmentContainer, holder.contentView);
        return true;
    }
}
