/*
 * Once a folder is chosen, collects the held resource into it through
 * ResourceCollectHelper.collectOneResource. The result goes to a ShareResultCallback that carries
 * this callback and the chosen folder.
 */
package app.chat.forward;

import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceCollectHelper;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.resource.Resource;

public class ResourceForwardCallback implements FolderChooser.OnFolderChosenListener {
    public final ForwardActivity activity;
    public final Resource resource;

    public ResourceForwardCallback(ForwardActivity activity, Resource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onFolderChosen(Resource folder) {
        ResourceCollectHelper.collectOneResource(activity, folder, resource,
                new ShareResultCallback(this, folder));
    }
}
