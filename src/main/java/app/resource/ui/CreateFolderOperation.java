/*
 * Operation that starts CreateFolderActivity from the fragment's activity, passing the folder the
 * ResourceListFragment currently shows as the parent.
 */
package app.resource.ui;

import android.content.Intent;
import android.os.Bundle;

import app.account.Operation;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateFolderActivity;

/**
 * Runs once the user is logged in: opens the new-folder screen with the shown folder as parent
 * (none at the root).
 */
public class CreateFolderOperation implements Operation {
    private final ResourceListFragment fragment;

    public CreateFolderOperation(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        Intent intent = new Intent(fragment.getActivity(), CreateFolderActivity.class);
        Resource current = ResourceListFragment.getCurrentResource(fragment);
        // Only a current resource whose contents are FolderInfo is passed on. At the root, or for
        // any other contents, the intent carries no extras and the screen gets no parent folder.
        if (current != null && current.getContents() instanceof FolderInfo) {
            Bundle args = new Bundle();
            args.putParcelable("parentFolder", (FolderInfo) current.getContents());
            intent.putExtra("args", args);
        }
        fragment.startActivity(intent);
    }
}
