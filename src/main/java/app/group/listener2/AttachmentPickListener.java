/*
 * Saves a discussion-post attachment to a cloud-disk folder once the user has picked one.
 * onFolderChosen passes the held view's context, the attachment, the chosen folder and the current
 * root to the DalneTiaSaver singleton, along with a ServiceMessageCallback built around this
 * listener.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.group.ui.ViewTopicBody;

import app.dalnetia.DalneTiaSaver;
import app.dalnetia.CloudFolderChooser;

/**
 * 群讨论帖子-云盘存储附件
 */
public class AttachmentPickListener implements CloudFolderChooser.FolderChooseListener {
	public final ViewTopicBody body;
	public final Attachment attachment;

    public AttachmentPickListener(ViewTopicBody body, Attachment attachment) {
        this.body = body;
        this.attachment = attachment;
    }

    /**
     * Cancelling the folder chooser does nothing, so no save is started.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onFolderChosen(DalneTiaFile1 folder, DalneTiaFile1 currentRoot) {
        DalneTiaSaver.getInstance(body.getContext())
                .saveAttachment(body.getContext(), attachment, folder, currentRoot,
                        new ServiceMessageCallback(this));

    }
}
