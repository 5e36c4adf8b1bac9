/*
 * A single callback that receives an attachment with its list position and further flag and type
 * arguments.
 */
package app.attachment.ui;

import com.elnoren.mobile.attachment.Attachment;

/**
 * 附件操作事件监听
 */

public interface AttachmentActionListener {
    void onAttachmentAction(int pos, Attachment attachment, boolean menuId, int type, int objectType);
}
