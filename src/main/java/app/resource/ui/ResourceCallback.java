/*
 * Hands the folder picked in a folder chooser to the list fragment's copyResourceStatic, together
 * with the resource captured at construction.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

public class ResourceCallback implements FolderChooser.OnFolderChosenListener {

    public final ResourceListFragment fragment;
    public final Resource resource;

    public ResourceCallback(ResourceListFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onFolderChosen(Resource folder) {
        fragment.copyResourceStatic(resource, folder);
    }
}
