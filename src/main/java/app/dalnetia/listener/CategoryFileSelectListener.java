/*
 * Receives the result of a cloud folder chooser and decides, through the fragment's static
 * helpers, whether the chosen file is copied or moved into the chosen target. Cancelling the
 * chooser does nothing.
 */
package app.dalnetia.listener;

import app.dalnetia.DalneTiaUtils;
import app.dalnetia.CloudFolderChooser.FolderChooseListener;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CategoryFileSelectListener implements FolderChooseListener {

    public final CloudFragment fragment;

    public CategoryFileSelectListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 target, DalneTiaFile1 file) {
        // Copy is chosen when the fragment has no current folder and the target is the root, or
        // whenever the target is a folder; any other target leads to a move.
        if (CloudFragment.getFolder(fragment) == null && DalneTiaUtils.isRootFolder(target)) {
            CloudFragment.callCopyFile(fragment, target, file);
        } else if (DalneTiaUtils.isFolder(target)) {
            CloudFragment.callCopyFile(fragment, target, file);
        } else {
            CloudFragment.callMoveFile(fragment, target, file);
        }
    }

    /**
     * Cancelling leaves the fragment and the file untouched.
     */
    @Override
    public void onCancel() {

    }
}
