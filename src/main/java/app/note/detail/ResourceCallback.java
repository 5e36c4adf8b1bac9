/*
 * When a folder is chosen, this passes it to ResourceCollectHelper.collectOneResource together
 * with the resource captured at construction. A GroupActionCallback reports progress and result to
 * the detail screen.
 */
package app.note.detail;

import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceCollectHelper;

import com.elnoren.mobile.resource.Resource;

public class ResourceCallback implements FolderChooser.OnFolderChosenListener {
    public final ResourceOpenClickListener parent;
    public final Resource resource;

    public ResourceCallback(ResourceOpenClickListener parent, Resource resource) {
        this.parent = parent;
        this.resource = resource;
    }

    @Override
    public void onFolderChosen(Resource resource) {
        // The parameter shadows the field: resource is the chosen folder, and this.resource is the
        // one captured at construction.
        ResourceCollectHelper.collectOneResource(parent.host.getActivity(), resource, this.resource, new GroupActionCallback(this));
    }
}
