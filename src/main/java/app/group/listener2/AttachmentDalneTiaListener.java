/*
 * Receives the result of a cloud folder picker for one attachment. When a folder is chosen, it
 * asks the shared saver to store the attachment there and report through a toast listener;
 * cancelling does nothing.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import app.dalnetia.DalneTiaSaver;
import app.dalnetia.CloudFolderChooser;

public class AttachmentDalneTiaListener implements CloudFolderChooser.FolderChooseListener {
    public final TopicDetailFragment owner;

    public final Attachment attachment;

    public AttachmentDalneTiaListener(TopicDetailFragment fragment, Attachment attachment) {
        owner = fragment;
        this.attachment = attachment;
    }

    /**
     * Cancel is a no-op, so nothing is saved or shown.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onFolderChosen(DalneTiaFile1 file, DalneTiaFile1 folder) {
        DalneTiaSaver.getInstance(owner.getContext()).saveAttachment(owner.getContext(), attachment, file, folder, new ToastResultListener(this));
    }
}
