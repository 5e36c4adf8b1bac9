/*
 * Hands the option type picked in the toolbar popup to ViewTopicBody.handleAction, together with
 * the body and attachment fixed at construction, so each attachment needs its own callback.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import app.group.reply.ToolbarPopup;

/**
 * 附件操作回调
 * <p>
 * 处理附件选项点击后的操作
 */
public class AttachmentTopicCallback implements ToolbarPopup.ActionListener {

    public final ViewTopicBody body;
    public final Attachment attachment;

    public AttachmentTopicCallback(ViewTopicBody body, Attachment attachment) {
        this.body = body;
        this.attachment = attachment;
    }

    @Override
    public void onItemClick(String type) {
        ViewTopicBody.handleAction(body, type, attachment);
    }
}
