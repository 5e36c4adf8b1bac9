/*
 * Keeps the course search fragment's lists in step with resource changes reported by the course
 * manager. Updates and moves are handled, while the clear, sub-resource, children and load events
 * do nothing. An update removes the first entry with the same cataid and key from both the full
 * and the displayed list, then redraws. A move detaches the tree node from its old parent, gives
 * it the destination's folder id and parent, and inserts it into the destination's children after
 * any leading run of children with one fixed cataid.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import app.webapp.listeners.WebAppFragmentRegistry;
import app.common.util.StringUtils3;

import java.util.Iterator;
import java.util.List;

public class ResourceSearchChangeListener implements MyCourseManager.ResourceChangeListener {

    public final CourseSearchFragment owner;

    public ResourceSearchChangeListener(CourseSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onSubResourcesChanged(Resource parent, List<Resource> resources) {

    }

    @Override
    public void onChildrenReplaced(Resource parent, List<Resource> resources) {

    }

    @Override
    public void onResourcesLoaded(List<Resource> contacts) {

    }

    @Override
    public void onResourceUpdated(Resource resource) {
        // Any swiped-open row is closed before the lists change.
        CourseSearchFragment.getListView(owner).closeOpenedItem();

        List<Resource> allResources = CourseSearchFragment.getAllResources(owner);
        Iterator<Resource> iterator = allResources.iterator();
        // Matching uses cataid and key together, and the break removes only the first match, so
        // any duplicates stay.
        while (iterator.hasNext()) {
            Resource next = iterator.next();
            if (StringUtils3.isEqual(resource.getCataid(), next.getCataid()) &&
                    StringUtils3.isEqual(resource.getKey(), next.getKey())) {
                iterator.remove();
                break;
            }
        }

        // The displayed list gets the same single removal, so the adapter notified below no longer
        // shows the entry.
        iterator = CourseSearchFragment.getDisplayedResources(owner).iterator();
        while (iterator.hasNext()) {
            Resource next = iterator.next();
            if (StringUtils3.isEqual(resource.getCataid(), next.getCataid()) &&
                    StringUtils3.isEqual(resource.getKey(), next.getKey())) {
                iterator.remove();
                break;
            }
        }

        CourseSearchFragment.getAdapter(owner).notifyDataSetChanged();
    }

    @Override
    public void onResourceMoved(Resource to, Resource resource) {
        CourseSearchFragment.getListView(owner).closeOpenedItem();

        WebAppFragmentRegistry.getInstance().refreshAll();

        // The move is resolved inside the tree rooted above the selected resource; if the node is
        // not found there, nothing else changes.
        Resource rootResource = MyCourseManager.getRootResource(CourseSearchFragment.getSelectedResource(owner));
        Resource found = MyCourseManager.findResource(rootResource, resource.getCataid(), resource.getKey());
        if (found == null) {
            return ;
        }

        // 从旧的上级目录中移除
        Iterator<Resource> iterator = found.getParent()
                .getSubResource()
                .iterator();
        // moved holds the tree's own node rather than the event's resource, so the updates below
        // apply to the tree copy.
        Resource moved = null;
        while (iterator.hasNext()) {
            Resource next = iterator.next();
            if (StringUtils3.isEqual(resource.getCataid(), next.getCataid()) &&
                    StringUtils3.isEqual(resource.getKey(), next.getKey())) {
                moved = next;
                iterator.remove();
                break;
            }
        }

        // 添加到新的上级目录中
        if (moved == null) {
            return ;
        }

        // The new folder id is read from the destination's FolderInfo.
        FolderInfo folderInfo = ResourceUtils.getFolderInfo(to);
        moved.setCfid(folderInfo.getCfid());

        // If the destination is missing from the tree, the node stays detached from its old parent
        // with only its cfid updated.
        Resource targetFolder = MyCourseManager.findResource(rootResource, to.getCataid(), to.getKey());
        if (targetFolder != null) {
            moved.setParent(targetFolder);

            List<Resource> displayedResources = CourseSearchFragment.getDisplayedResources(owner);
            // The displayed entry with the same cataid and key is a separately held reference, so
            // it also gets the new parent.
            for (Resource r : displayedResources) {
                if (StringUtils3.isEqual(moved.getCataid(), r.getCataid()) &&
                        StringUtils3.isEqual(moved.getKey(), r.getKey())) {
                    r.setParent(targetFolder);
                    break;
                }
            }
            CourseSearchFragment.getAdapter(owner).notifyDataSetChanged();

            List<Resource> subResource = targetFolder.getSubResource();
            // An empty child list takes the node at index 0, which is what the loop would also
            // pick.
            if (subResource.isEmpty()) {
                targetFolder.getSubResource().add(0, moved);
            } else {
                // If every child has that cataid the moved item is added at the end.
                for (int i = 0; i <= subResource.size(); i++) {
                    if (i == subResource.size() || !StringUtils3.isEqual(subResource.get(i).getCataid(), "100000017")) {
                        targetFolder.getSubResource().add(i, moved);
                        break;
                    }
                }
            }
        }
    }
}
