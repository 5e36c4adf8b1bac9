/*
 * Sends each attachment through the chat activity in list order, then forwards the conversation
 * with ConversationForwarder. The conversation info comes from the intent's conversationInfo extra
 * when it is present. Otherwise it is built for a loaded group or taken from the helper for a
 * loaded person. Nothing is forwarded when none of these applies.
 */
package app.chat.group2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.ui.ChattingActivity;

import app.group.listener2.ConversationForwarder;

import java.util.ArrayList;
import java.util.List;

public class SendAttachmentsRunnable implements Runnable {
    public final ChattingActivity activity;
    public final List attachments;

    public SendAttachmentsRunnable(ChattingActivity activity, List attachments) {
        this.activity = activity;
        this.attachments = attachments;
    }

    @Override
    public void run() {
        for (Attachment attachment : (List<Attachment>) this.attachments) {
            this.activity.sendAttachment(attachment);
        }
        ConversationInfo conversationInfo = (ConversationInfo) this.activity.getIntent().getParcelableExtra("conversationInfo");
        if (conversationInfo == null && this.activity.isGroup && this.activity.group != null) {
            // For a group, the info is assembled field by field: picture and title from the
            // helper, the activity's conversation id, and type 2.
            conversationInfo = new ConversationInfo();
            conversationInfo.setListPic(this.activity.conversationHelper.getListPic(this.activity.group, new ArrayList()));
            conversationInfo.setTitle(this.activity.conversationHelper.getTitle(this.activity.group));
            conversationInfo.setId(this.activity.conversationId);
            conversationInfo.setType(2);
        } else if (conversationInfo == null && !this.activity.isGroup && this.activity.person != null) {
            conversationInfo = this.activity.conversationHelper.getConversationInfo(this.activity.person);
        }
        if (conversationInfo != null) {
            new ConversationForwarder().forward(this.activity, conversationInfo);
        }
    }
}
