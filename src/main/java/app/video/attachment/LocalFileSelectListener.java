/*
 * Saves one local file, fixed at construction, into the folder the user picks in a
 * CloudFolderChooser. The save goes through DalneTiaSaver, and its result is shown as a tip via
 * ToastErrorCallback2. The file comes from the constructor, not from the activity at selection
 * time.
 */
package app.video.attachment;

import app.dalnetia.DalneTiaSaver;
import app.dalnetia.CloudFolderChooser;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

import java.io.File;

public class LocalFileSelectListener implements CloudFolderChooser.FolderChooseListener {

    public final AttachmentVideoActivity activity;

    public final File file;

    public LocalFileSelectListener(AttachmentVideoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFolderChosen(DalneTiaFile1 parent, DalneTiaFile1 target) {
        DalneTiaSaver.getInstance(this.activity).saveLocalFileTo(
                this.activity,
                file,
                parent,
                target,
                new ToastErrorCallback2(this));
    }
}
