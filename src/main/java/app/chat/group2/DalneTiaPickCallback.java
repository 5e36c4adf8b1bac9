/*
 * Once a cloud folder is picked, saves the local file captured at construction into it through the
 * saver singleton. ShowMessageCallback shows the outcome. Cancelling does nothing.
 */
package app.chat.group2;

import app.dalnetia.CloudFolderChooser;
import app.dalnetia.DalneTiaSaver;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.io.File;

public class DalneTiaPickCallback implements CloudFolderChooser.FolderChooseListener {
    public final ChatRoomFragment owner;
    public final File file;

    public DalneTiaPickCallback(ChatRoomFragment fragment, File file) {
        this.owner = fragment;
        this.file = file;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 parent, DalneTiaFile1 selectedFolder) {
        // Both the parent and the chosen folder are passed on, and the fragment's context is read
        // at the time of the call.
        DalneTiaSaver.getInstance(this.owner.getContext()).saveLocalFileTo(this.owner.getContext(), this.file, parent, selectedFolder, new ShowMessageCallback(this));
    }
}
