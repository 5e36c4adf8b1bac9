/*
 * Folder-chosen listener that collects the held resource into the chosen folder. Progress goes to
 * a ResourceOperationListener built around this listener.
 */
package app.group.listener2;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceCollectHelper;

public class ResourceSelectListener implements FolderChooser.OnFolderChosenListener {
    public final TopicImageViewerFragment fragment;
    public final Resource resource;

    public ResourceSelectListener(TopicImageViewerFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onFolderChosen(Resource folder) {
        // The new callback reaches the fragment through this listener's fragment field, so this
        // listener serves as the link between the two.
        ResourceCollectHelper.collectOneResource(this.fragment.getActivity(), folder, this.resource, new ResourceOperationListener(this));
    }
}
