/*
 * Once a target folder is chosen, collects the remembered resource into it through
 * ResourceCollectHelper. It uses the activity of the parent listener's presenter and hands the
 * outcome to a ResourceActionCallback2 built from this object.
 */
package app.note.detail;

import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceCollectHelper;

import com.elnoren.mobile.resource.Resource;

public class ResourceSelectCallback2 implements FolderChooser.OnFolderChosenListener {
    public final ResourceClickListener2 parent;
    public final Resource resource;

    public ResourceSelectCallback2(ResourceClickListener2 listener, Resource resource) {
        this.parent = listener;
        this.resource = resource;
    }

    @Override
    public void onFolderChosen(Resource targetResource) {
        ResourceCollectHelper.collectOneResource(parent.presenter.getActivity(), targetResource, resource, new ResourceActionCallback2(this));
    }
}
