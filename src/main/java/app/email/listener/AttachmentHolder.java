/*
 * Immutable holder tying one attachment to the detail screen that shows it and to its row index,
 * so the three can be passed around together.
 */
package app.email.listener;

import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.Attachment;

/**
 * 邮件详情页中一个附件行：所在页面、附件及其行号
 */
public class AttachmentHolder {
    public final EmailDetailActivity activity;
    public final Attachment attachment;
    public final int position;

    public AttachmentHolder(EmailDetailActivity activity, Attachment attachment, int position) {
        this.activity = activity;
        this.attachment = attachment;
        this.position = position;
    }
}
