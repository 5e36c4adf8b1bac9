/*
 * Saves a local file into the cloud folder the user picks. The chosen library and folder go to the
 * DalneTiaSaver singleton, and ToastErrorListener shows the message of whatever result comes back.
 * Cancelling the chooser does nothing.
 */
package app.chat.group2;

import app.dalnetia.DalneTiaSaver;
import app.dalnetia.CloudFolderChooser;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.io.File;

public class DalneTiaUploadCallback implements CloudFolderChooser.FolderChooseListener {
    public final ChattingActivity activity;
    public final File file;

    public DalneTiaUploadCallback(ChattingActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 library, DalneTiaFile1 folder) {
        DalneTiaSaver.getInstance(activity).saveLocalFileTo(activity, file,
                library, folder, new ToastErrorListener(this));
    }

    @Override
    public void onCancel() {
    }
}
