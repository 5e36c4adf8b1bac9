/*
 * Keeps a search fragment's displayed results in step with changes to the course tree. Loads,
 * child replacement and clearing all empty the displayed list. An update refreshes the registered
 * web app fragments and removes the updated entry from its folder's children and from the
 * displayed list. A move detaches the item in the tree rooted at the current folder, gives it the
 * new folder's cfid, inserts it under the new parent after the leading 100000017 entries, and
 * re-displays the current folder.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

import java.util.Iterator;
import java.util.List;

import app.common.util.StringUtils3;
import app.webapp.listeners.WebAppFragmentRegistry;

public class ResourceActionCallback implements MyCourseManager.ResourceChangeListener {

    public final SearchFragment owner;

    public ResourceActionCallback(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResourcesLoaded(List<Resource> resources) {
        owner.getDisplayedResources().clear();
    }

    @Override
    public void onSubResourcesChanged(Resource folder, List<Resource> subResources) {

    }

    @Override
    public void onChildrenReplaced(Resource parent, List<Resource> children) {
        owner.getDisplayedResources().clear();

    }

    @Override
    public void onResourceUpdated(Resource res) {
        WebAppFragmentRegistry.getInstance().refreshAll();

        // An empty list has no first item to take a parent from.
        if (owner.getDisplayedResources().isEmpty()) {
            return;
        }

        // The parent of the first displayed entry is used as the folder for all of them, so the
        // displayed entries are assumed to share one parent.
        Resource folder = owner.getDisplayedResources().get(0).getParent(); //第一项
        for (Iterator<Resource> i = folder.getSubResource().iterator(); i.hasNext(); ) {
            Resource subResource = i.next();
            // Only the first entry matching both catalogue id and key is removed, in this list and
            // in the displayed list below.
            if (StringUtils3.isEqual(res.getCataid(), subResource.getCataid())
                    && StringUtils3.isEqual(res.getKey(), subResource.getKey())) {
                i.remove();
                break;
            }
        }

        for (Iterator<Resource> i = owner.getDisplayedResources().iterator(); i.hasNext(); ) {
            Resource resource = i.next();
            if (StringUtils3.isEqual(res.getCataid(), resource.getCataid())
                    && StringUtils3.isEqual(res.getKey(), resource.getKey())) {
                i.remove();
                break;
            }
        }
        owner.getAdapter().notifyDataSetChanged();

        owner.getActionButton().setEnabled(true);
        owner.getEmptyView().setVisibility(View.GONE);
    }

    @Override
    public void onResourceMoved(Resource newParent, Resource item) {
        // A detached fragment gets no refresh at all, not even the web app one.
        if (owner.isDetached()) {
            return;
        }
        WebAppFragmentRegistry.getInstance().refreshAll();

        if (owner.currentFolder == null) {
            return;
        }

        // The item is matched by catalogue id and key within the tree rooted at the current
        // folder's root, not by object identity.
        Resource courseRoot = MyCourseManager.getRootResource(owner.currentFolder);
        Resource resource = MyCourseManager.findResource(courseRoot, item.getCataid(), item.getKey());
        if (resource == null) {
            return;
        }

        Resource subResource = null;
        List<Resource> folder = resource.getParent().getSubResource();
        for (Iterator<Resource> i = folder.iterator(); i.hasNext(); ) {
            Resource res = i.next();
            if (StringUtils3.isEqual(item.getCataid(), res.getCataid())
                    && StringUtils3.isEqual(item.getKey(), res.getKey())) {
                i.remove();
                subResource = res;
                break;
            }
        }

        if (subResource == null) {
            return;
        }

        // The cfid comes from the passed-in newParent, before that variable is replaced by its
        // counterpart in the tree below.
        subResource.setCfid(ResourceUtils.getFolderInfo(newParent).getCfid());

        // If the new parent is not in this tree, the item stays detached, since it was already
        // removed above.
        newParent = MyCourseManager.findResource(courseRoot, newParent.getCataid(), newParent.getKey());
        if (newParent != null) {
            subResource.setParent(newParent);
            List<Resource> subFolder = newParent.getSubResource();
            // Entries that are not folders are skipped past; if every child has the folder
            // catalogue id, the item is added at the end.
            if (subFolder.isEmpty()) {
                newParent.getSubResource().add(0, subResource);
            } else {
                // Insert before the first entry that is not a folder
                for (int i = 0; i <= subFolder.size(); i++) {
                    if (i < subFolder.size() && StringUtils3.isEqual(subFolder.get(i).getCataid(), "100000017")) {
                        continue;
                    }
                    newParent.getSubResource().add(i, subResource);
                    break;
                }
            }
        }

        // The current folder is looked up again by catalogue id and key; if it is gone, the tree
        // root is shown instead.
        Resource currentFolder = MyCourseManager.findResource(courseRoot, owner.currentFolder.getCataid(), owner.currentFolder.getKey());
        if (currentFolder == null) {
            currentFolder = courseRoot;
        }
        owner.updateCurrentResource(currentFolder);
    }

    @Override
    public void onCleared() {
        owner.getDisplayedResources().clear();
    }
}
