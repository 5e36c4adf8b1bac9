/*
 * Dialog click handler on the folder shelf that closes the list popup and then passes the stored
 * resource to the fragment's forwardResourceFrom. The button index is ignored, so every button
 * does the same.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;

public class FolderShelfDeleteListener implements DialogInterface.OnClickListener {
    public final FolderShelfFragment fragment;
    public final Resource resource;

    public FolderShelfDeleteListener(FolderShelfFragment frag, Resource res) {
        fragment = frag;
        resource = res;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FolderShelfFragment.getListView(fragment).dismissPopup();
        FolderShelfFragment.forwardResourceFrom(fragment, resource);
    }
}
