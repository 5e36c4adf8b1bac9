/*
 * Saves an attachment into the cloud folder the user picked: when a folder is chosen it asks
 * DalneTiaSaver to store the attachment there, and any error goes to a ToastErrorListener.
 * Cancelling the folder picker does nothing.
 */
package app.group.listener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import app.dalnetia.DalneTiaSaver;
import app.dalnetia.CloudFolderChooser;

public class AttachmentDalneTiaListener implements CloudFolderChooser.FolderChooseListener {
    public final TopicListFragment host;
    public final Attachment attachment;

    public AttachmentDalneTiaListener(TopicListFragment host, Attachment attachment) {
        this.host = host;
        this.attachment = attachment;
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 fileContainer, DalneTiaFile1 newFolder) {
        DalneTiaSaver.getInstance(host.getContext()).saveAttachment(
                host.getContext(), attachment, fileContainer, newFolder,
                new ToastErrorListener(this));
    }

    @Override
    public void onCancel() {
    }
}
