/*
 * Folder-chooser callback bound to a cloud fragment. When a folder is picked, each selected file
 * goes to the fragment's copy routine; a cancel leaves the selection as it is.
 */
package app.core.mobile.clouddisk.listener;

import app.dalnetia.CloudFolderChooser;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.ArrayList;
import java.util.List;

/**
 * Saving unit shared files: once the target folder is chosen, every selected file is copied into it.
 */
public class TargetUnitSelectListener implements CloudFolderChooser.FolderChooseListener {
    public final CloudFragment fragment;

    public TargetUnitSelectListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 parent, DalneTiaFile1 selectedFolder) {
        // With no folder there is nothing to copy into, so no file is copied.
        if (selectedFolder == null) {
            return;
        }
        // Iterates a snapshot, so the fragment's selection may change during copying without
        // breaking the loop.
        List<DalneTiaFile1> selected = new ArrayList<>(CloudFragment.getSelectedList(fragment));
        for (DalneTiaFile1 file : selected) {
            CloudFragment.callCopyFile(fragment, file, selectedFolder);
        }
    }

    @Override
    public void onCancel() {
    }
}
