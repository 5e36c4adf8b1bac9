/*
 * Saves one attachment to a cloud folder picked by the user. The context and attachment are kept
 * from construction, and when the chooser reports a folder they go to the shared DalneTiaSaver.
 * ToastErrorCallback shows the save message, and cancelling does nothing.
 */
package app.note;

import android.content.Context;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import app.dalnetia.DalneTiaSaver;
import app.dalnetia.CloudFolderChooser;

public final class DalneTiaSaveCallback implements CloudFolderChooser.FolderChooseListener {
    public final Attachment attachment;
    public final Context context;

    public DalneTiaSaveCallback(Context context, Attachment attachment) {
        this.context = context;
        this.attachment = attachment;
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 folder, DalneTiaFile1 currentFolder) {
        DalneTiaSaver.getInstance(this.context).saveAttachment(this.context, this.attachment, folder, folder, new ToastErrorCallback(this));
    }

    @Override
    public void onCancel() {
    }
}
