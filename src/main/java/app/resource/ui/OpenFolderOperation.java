/*
 * Launches the subject screen for the fragment's current resource, handing over that resource's
 * contents as folder information.
 */
package app.resource.ui;

import app.account.Operation;
import app.resource.folder.SubjectLauncher;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

public class OpenFolderOperation implements Operation {
    private final ResourceListFragment fragment;

    public OpenFolderOperation(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        Resource resource = ResourceListFragment.getCurrentResource(fragment);
        // The cast requires the current resource's contents to be a FolderInfo; any other contents
        // type throws ClassCastException here.
        FolderInfo contents = (FolderInfo) resource.getContents();
        SubjectLauncher.launchFromFolderAlt(fragment.getActivity(), contents);
    }
}
