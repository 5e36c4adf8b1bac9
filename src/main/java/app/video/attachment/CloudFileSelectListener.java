/*
 * Receives the folder picked in a CloudFolderChooser and has DalneTiaSaver save the activity's
 * attachment file into it. The outcome is reported as a tip through ToastErrorCallback.
 */
package app.video.attachment;

import app.dalnetia.DalneTiaSaver;
import app.dalnetia.CloudFolderChooser;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

public class CloudFileSelectListener implements CloudFolderChooser.FolderChooseListener {

    public final AttachmentVideoActivity activity;

    public CloudFileSelectListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling the chooser starts no save.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onFolderChosen(DalneTiaFile1 parent, DalneTiaFile1 target) {
        // The file to save is read from the activity when the folder is chosen, not when this
        // listener was created.
        DalneTiaSaver.getInstance(this.activity).saveAttachment(
                this.activity,
                AttachmentVideoActivity.getFileToSave(this.activity),
                parent,
                target,
                new ToastErrorCallback(this));
    }
}
