package app.group.reply;

import app.common.util.StringUtils3;
import app.group.listener2.ResourceEditorBridge;

import com.elnoren.mobile.group.ResourceListEditorActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class ResourceTreeAdapterListener implements ResourceEditorBridge.ResourceListProvider {
    public final ResourceListEditorActivity activity;

    public ResourceTreeAdapterListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<Resource> getResources() {
        return ResourceListEditorActivity.getResourceList(activity);
    }

    @Override
    public Resource getCurrentResource() {
        return ResourceListEditorActivity.getSelectedResource(activity);
    }

    @Override
    public void moveResource(Resource oldParent, Resource res) {
        Resource rootFolder = ResourceListEditorActivity.getRootResource(activity);
        if (StringUtils3.equals(rootFolder.getId(), oldParent.getId())) {
            rootFolder.getSubResource().add(res);
            ResourceListEditorActivity.refreshResource(activity, ResourceListEditorActivity.getCurrentResource(activity));
        } else {
            // Breadth-first search through nested folders for the target parent
            Queue<Resource> resourceQueue = new ArrayDeque<>();
            resourceQueue.add(rootFolder);
            while (resourceQueue.size() != 0) {
                Resource fr = resourceQueue.poll();
                List<Resource> subResources = fr.getSubResource();
                if (subResources == null) {
                    continue;
                }
                for (Resource r : subResources) {
                    if(!StringUtils3.equals(r.getCataid(), "100000017")){
                        continue;
                    }
                    if (StringUtils3.equals(r.getId(), oldParent.getId())) {
                        if (r.getSubResource() == null) {
                            break;
                        }
                        r.getSubResource().add(res);
                        ResourceListEditorActivity.refreshResource(activity, ResourceListEditorActivity.getCurrentResource(activity));
                        break;
                    } else {
                        resourceQueue.add(r);
                    }
                }
            }

        }
    }
}
