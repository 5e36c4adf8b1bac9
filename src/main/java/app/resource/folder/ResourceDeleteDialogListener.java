/*
 * Dialog confirm handler that starts the resource cache's operation on one resource from the
 * fragment's activity. The ResourceOperationCallback it creates reads back this listener's
 * fragment and isDelete flag to pick its toast and refresh the list.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import app.resource.ui.ResourceCache;

public class ResourceDeleteDialogListener implements DialogInterface.OnClickListener {
    public final ResourceSelectorFragment fragment;
    public final Resource resource;
    /**
     * Chooses between the delete-success toast and the un-favourite toast in
     * ResourceOperationCallback.onFailed.
     */
    public final boolean isDelete;

    public ResourceDeleteDialogListener(ResourceSelectorFragment fragment, Resource resource, boolean isDelete) {
        this.fragment = fragment;
        this.resource = resource;
        this.isDelete = isDelete;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResourceCache.getInstance().operateOnResource(fragment.getActivity(), resource, new ResourceOperationCallback(this));
    }
}
