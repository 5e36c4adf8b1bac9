/*
 * When a folder is picked, collects the resource bound at construction into that folder. The
 * fragment's activity serves as context, and the result is toasted through a
 * CollectResultCallback.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

public class ResourceSelectCallback implements FolderChooser.OnFolderChosenListener{

    public final ResourceListFragment fragment;
    public final Resource resource;

    public ResourceSelectCallback(ResourceListFragment fragment, Resource res){
        this.fragment=fragment;
        this.resource=res;
    }

    @Override
    public void onFolderChosen(Resource folderResource) {
        ResourceCollectHelper.collectOneResource(fragment.getActivity(), folderResource, resource, new CollectResultCallback(this));
    }
}
