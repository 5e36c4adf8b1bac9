/*
 * Keeps a ResourceListActivity's list and resource tree in step with MyCourseManager changes.
 * Loads, child replacements and clears empty the activity's list and notify its adapter. An update
 * reloads the list and removes the updated resource from the tree siblings of each listed item and
 * from the list itself. It then re-enables the title bar action and hides the loading view. A move
 * detaches the source node in the tree, reparents it under the target and points the activity at
 * its target resource as found again in that tree.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

import java.util.Iterator;
import java.util.List;

import app.common.util.StringUtils3;
import app.webapp.listeners.WebAppFragmentRegistry;

public class CourseResourceMoveCallback implements MyCourseManager.ResourceChangeListener {

    public final ResourceListActivity owner;

    public CourseResourceMoveCallback(ResourceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResourcesLoaded(List<Resource> resources) {
        // The list is only emptied; the loaded resources are not added to it here.
        ResourceListActivity.getResourceList(owner).clear();
        ResourceListActivity.getAdapter(owner).notifyDataSetChanged();
    }

    @Override
    public void onSubResourcesChanged(Resource parent, List<Resource> resources) {
    }

    @Override
    public void onChildrenReplaced(Resource parent, List<Resource> resources) {
        ResourceListActivity.getResourceList(owner).clear();
        ResourceListActivity.getAdapter(owner).notifyDataSetChanged();
    }

    @Override
    public void onResourceUpdated(Resource resource) {
        WebAppFragmentRegistry.getInstance().refreshAll();
        ResourceListActivity.getListLoader(owner).load();

        // Listed items with cataid 100000027 are skipped. For every other item, the first sibling
        // in its parent's children that matches the updated resource by cataid and key, itself not
        // a 100000027 entry, is removed. Each such item must therefore have a parent.
        for (Resource r : ResourceListActivity.getResourceList(owner)) {
            if (StringUtils3.isEqual(r.getCataid(), "100000027")) {
                continue;
            }
            Iterator<Resource> iterator = r.getParent().getSubResource().iterator();
            while (iterator.hasNext()) {
                Resource sibling = iterator.next();
                if (StringUtils3.isEqual(sibling.getCataid(), "100000027")) {
                    continue;
                }
                if (StringUtils3.isEqual(resource.getCataid(), sibling.getCataid()) &&
                        StringUtils3.isEqual(resource.getKey(), sibling.getKey())) {
                    iterator.remove();
                    break;
                }
            }
        }
        // Only the first list entry with the same cataid and key is removed, and the adapter is
        // notified afterwards.
        Iterator<Resource> iterator = ResourceListActivity.getResourceList(owner).iterator();
        while (iterator.hasNext()) {
            Resource r = iterator.next();
            if (StringUtils3.isEqual(resource.getCataid(), r.getCataid()) &&
                    StringUtils3.isEqual(resource.getKey(), r.getKey())) {
                iterator.remove();
                break;
            }
        }
        ResourceListActivity.getAdapter(owner).notifyDataSetChanged();
        // This restores the title bar action and loading view that
        // ResourceDeleteCallback.onLoadStart disables and shows.
        ResourceListActivity.getTitleBar(owner).getRightAction().setEnabled(true);
        ResourceListActivity.getLoadingView(owner).setVisibility(View.GONE);
    }

    @Override
    public void onResourceMoved(Resource target, Resource source) {
        WebAppFragmentRegistry.getInstance().refreshAll();
        // The source is looked up by cataid and key in the tree rooted above the activity's
        // target; when it is absent, neither the tree nor the activity changes.
        Resource root = MyCourseManager.getRootResource(ResourceListActivity.getTargetResource(owner));
        Resource existing = MyCourseManager.findResource(root, source.getCataid(), source.getKey());
        if (existing == null) {
            return;
        }
        // The node is removed from its own parent's children by the same cataid and key match; if
        // no child matches, moved stays null and the method stops.
        Iterator<Resource> iterator = existing.getParent().getSubResource().iterator();
        Resource moved = null;
        while (iterator.hasNext()) {
            Resource r = iterator.next();
            if (StringUtils3.isEqual(source.getCataid(), r.getCataid()) &&
                    StringUtils3.isEqual(source.getKey(), r.getKey())) {
                iterator.remove();
                moved = r;
                break;
            }
        }
        if (moved == null) {
            return;
        }
        // The cfid is taken from the target's folder info before reparenting. If the target is not
        // found in the tree, the node ends up detached with the new cfid and no parent change.
        moved.setCfid(ResourceUtils2.getFolderInfo(target).getCfid());
        Resource targetResource = MyCourseManager.findResource(root, target.getCataid(), target.getKey());
        if (targetResource != null) {
            moved.setParent(targetResource);
            List<Resource> resourceList = targetResource.getSubResource();
            // It is inserted before the first child whose cataid is not 100000017, so it comes
            // after the leading folders. If every child has that cataid, it is appended at the
            // end.
            if (resourceList.isEmpty()) {
                targetResource.getSubResource().add(0, moved);
            } else {
                // Example: children [folder, folder, course] stop at i = 2, so the node lands
                // between the folders and the course. The extra pass with i equal to the size and
                // r null covers the all-folder case.
                for (int i = 0; i <= resourceList.size(); i++) {
                    Resource r = i < resourceList.size() ? resourceList.get(i) : null;
                    if (r == null || !StringUtils3.isEqual(r.getCataid(), "100000017")) {
                        targetResource.getSubResource().add(i, moved);
                        break;
                    }
                }
            }
        }
        // The activity is pointed at its target resource as found again by cataid and key, or at
        // the root when that resource is no longer in the tree.
        Resource adapted = MyCourseManager.findResource(root, ResourceListActivity.getTargetResource(owner).getCataid(), ResourceListActivity.getTargetResource(owner).getKey());
        if (adapted == null) {
            adapted = root;
        }
        ResourceListActivity.setCurrentResource(owner, adapted);
    }

    @Override
    public void onCleared() {
        ResourceListActivity.getResourceList(owner).clear();
        ResourceListActivity.getAdapter(owner).notifyDataSetChanged();
    }
}
