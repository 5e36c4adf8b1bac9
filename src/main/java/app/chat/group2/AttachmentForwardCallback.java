/*
 * Handles the result of a cloud-folder chooser for one chat attachment. When a folder is picked,
 * the attachment is saved into it through the DalneTiaSaver singleton, and ErrorCallbackAdapter
 * shows the save result's reason as a toast.
 */
package app.chat.group2;

import app.dalnetia.DalneTiaSaver;
import app.dalnetia.CloudFolderChooser;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

public class AttachmentForwardCallback implements CloudFolderChooser.FolderChooseListener {

    public final ChattingActivity activity;
    public final Attachment attachment;

    public AttachmentForwardCallback(ChattingActivity activity, Attachment attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    /**
     * Cancelling the chooser leaves the attachment unsaved and shows nothing.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 topFolder, DalneTiaFile1 chosenFolder) {
        DalneTiaSaver saver = DalneTiaSaver.getInstance(activity);
        saver.saveAttachment(activity, attachment, topFolder,
                chosenFolder, new ErrorCallbackAdapter(this));
    }
}
