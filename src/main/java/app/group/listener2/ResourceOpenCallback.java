/*
 * After a folder is chosen, collects the resource captured at construction into that folder
 * through ResourceCollectHelper. It uses the activity of the click listener's fragment and reports
 * the outcome to a ResourceRequestCallback that wraps this callback.
 */
package app.group.listener2;

import com.elnoren.mobile.resource.Resource;
import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceCollectHelper;

/**
 * 资源打开回调
 * 选择文件夹后执行资源采集
 */
public class ResourceOpenCallback implements FolderChooser.OnFolderChosenListener {

    public final ResourceOpenClickListener parent;
    public final Resource resource;

    public ResourceOpenCallback(ResourceOpenClickListener parent, Resource resource) {
        this.parent = parent;
        this.resource = resource;
    }

    @Override
    public void onFolderChosen(Resource target) {
        ResourceCollectHelper.collectOneResource(parent.owner.getActivity(), target, resource, new ResourceRequestCallback(this));
    }
}
