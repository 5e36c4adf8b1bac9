/*
 * Once the user picks a folder, collects the held resource into that folder through the collect
 * helper. The activity comes from the owner listener's own owner, and progress is reported to a
 * new callback built from this object.
 */
package app.group.listener2;

import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceCollectHelper;

import com.elnoren.mobile.resource.Resource;

public class ResourceOpenCallback2 implements FolderChooser.OnFolderChosenListener {

    public final CreateResourceClickListener owner;
    public final Resource resource;

    public ResourceOpenCallback2(CreateResourceClickListener owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override public void onFolderChosen(Resource folder) {
        ResourceCollectHelper.collectOneResource(owner.owner.getActivity(),
                folder, resource, new ProgressResultCallback(this));
    }
}
