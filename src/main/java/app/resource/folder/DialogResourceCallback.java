/*
 * Adapter callback that connects item taps and folder queries in the folder-selection list to the
 * folder-move dialog. Taps select a position or open a folder, while the query methods report
 * availability, whether a folder can be entered and the current folder id straight from the
 * dialog.
 */
package app.resource.folder;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceUtils2;

public class DialogResourceCallback implements FolderSelectionAdapter.FolderSelectionCallback {
    public final FolderMoveTask dialog;

    public DialogResourceCallback(FolderMoveTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClicked(int position, Object item) {
        // Rapid repeat taps are dropped before any state changes.
        if (CommonUtils.isFastClick()) {
            return;
        }
        FolderMoveTask.selectPosition(dialog, position);
        // The dismiss check runs only after the tapped position has been recorded.
        if (FolderMoveTask.shouldDismiss(dialog)) {
            dialog.dismiss();
        }
    }

    @Override
    public void onOpenFolder(Resource resource) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // The tapped resource is converted to FolderInfo because entering a folder takes folder
        // info, not a resource.
        FolderInfo folderInfo = ResourceUtils2.toFolderInfo(resource);
        FolderMoveTask.enterFolder(dialog, folderInfo);
    }

    @Override
    public boolean isUnavailable(Resource resource) {
        // Inverts the dialog's availability test.
        return !FolderMoveTask.isResourceAvailable(dialog, resource);
    }

    @Override
    public boolean canEnterFolder(Resource resource) {
        return FolderMoveTask.canEnter(dialog, resource);
    }

    @Override
    public long getCurrentFolderId() {
        return FolderMoveTask.currentFolderId(dialog);
    }
}
