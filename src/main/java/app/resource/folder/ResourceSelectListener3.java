/*
 * Once a target folder is picked, collects the fragment's selected resource into it through
 * ResourceCollectHelper. It passes a ResourceLoadCallback3 bound to this listener, so progress and
 * results reach the same fragment.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceCollectHelper;

/**
 * Implements `OnFolderChosenListener` to handle the event when a folder is
 * selected from a folder selector dialog.
 */
public class ResourceSelectListener3 implements FolderChooser.OnFolderChosenListener {
    public final ResourceSelectorFragment fragment;

    public ResourceSelectListener3(ResourceSelectorFragment fragment) {this.fragment = fragment;}


    @Override
    public void onFolderChosen(Resource resource) {
        // The chosen folder arrives as a Resource and is passed ahead of the selected item.
        ResourceCollectHelper.collectResource(
                fragment.getContext(),
                resource,
                ResourceSelectorFragment.getSelectedResource(fragment),
                new ResourceLoadCallback3(this)
        );
    }

}
