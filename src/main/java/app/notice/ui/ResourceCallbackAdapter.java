/*
 * Folder-chooser listener that, once a folder is picked, collects the bound resource into it
 * through ResourceCollectHelper. A ResourceActionCallback built on this adapter handles the start
 * and result.
 */
package app.notice.ui;

import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceCollectHelper;

import com.elnoren.mobile.resource.Resource;

public class ResourceCallbackAdapter implements FolderChooser.OnFolderChosenListener {
    public final ResourcePickClick owner;
    public final Resource resource;

    public ResourceCallbackAdapter(ResourcePickClick owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onFolderChosen(Resource folder) {
        // The activity comes from the owning ResourcePickClick's fragment at the moment of choice,
        // and the callback reaches that same fragment through this adapter.
        ResourceCollectHelper.collectOneResource(owner.fragment.getActivity(), folder, resource, new ResourceActionCallback(this));
    }
}
