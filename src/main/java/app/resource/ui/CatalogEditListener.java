/*
 * Keeps the subject list fragment in step with resource events. Each event first refreshes every
 * registered web app fragment, then edits the in-memory resource tree or the fragment's list and
 * redraws through its adapter. Add and move events patch the tree, matching entries on catalog id
 * plus key. Remove events reload everything through ResourceManager, and list events replace the
 * fragment's list wholesale. Add and remove also reset the list view, re-enable the right button
 * and hide the progress view.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.StringUtils3;
import app.webapp.listeners.WebAppFragmentRegistry;

import com.elnoren.mobile.resource.Resource;

import java.util.Iterator;
import java.util.List;

public class CatalogEditListener implements ResourceManager.ResourceListener {

    public final SubjectListFragment fragment;

    public CatalogEditListener(SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceAdded(Resource resource) {
        WebAppFragmentRegistry.getInstance().refreshAll();
        fragment.mSubjectListView.reset();
        // The search starts at the root above the current folder, so a match anywhere in the tree
        // is found, not just among the folder's children.
        Resource found = ResourceManager.findResourceIn(ResourceManager.getRootResource(fragment.mCurrentFolder),
                resource.getCataid(), resource.getKey());
        if (found != null) {
            // Only the first sibling whose catalog id and key both match is dropped.
            for (Iterator<Resource> it = found.getParent().getSubResource().iterator(); it.hasNext(); ) {
                Resource sibling = it.next();
                if (StringUtils3.isEqual(resource.getCataid(), sibling.getCataid()) && StringUtils3.isEqual(resource.getKey(), sibling.getKey())) {
                    it.remove();
                    break;
                }
            }
        }
        // The fragment's shown list is edited as well, again dropping only the first entry with
        // the same catalog id and key.
        Iterator<Resource> it2 = fragment.mResources.iterator();
        while (it2.hasNext()) {
            Resource listed = it2.next();
            if (StringUtils3.isEqual(resource.getCataid(), listed.getCataid()) && StringUtils3.isEqual(resource.getKey(), listed.getKey())) {
                it2.remove();
                break;
            }
        }
        fragment.mSubjectAdapter.notifyDataSetChanged();
        fragment.mRightButton.setEnabled(true);
        fragment.mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onResourceRemoved(Resource resource) {
        WebAppFragmentRegistry.getInstance().refreshAll();
        fragment.mSubjectListView.reset();
        // Rather than patching anything locally, the whole resource set is reloaded for the
        // activity.
        ResourceManager.getInstance().loadResources(fragment.mActivity);
        fragment.mRightButton.setEnabled(true);
        fragment.mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onResourceMoved(Resource src, Resource dst) {
        WebAppFragmentRegistry.getInstance().refreshAll();
        Resource rootResource = ResourceManager.getRootResource(fragment.mCurrentFolder);
        Resource found = ResourceManager.findResourceIn(rootResource, dst.getCataid(), dst.getKey());
        // When the moved entry is not in the tree there is nothing to patch, and the view is left
        // as it is.
        if (found == null) {
            return;
        }
        Resource parent = found.getParent();
        Iterator<Resource> iterator = parent.getSubResource().iterator();
        Resource old = null;
        Resource value;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            value = iterator.next();
            if (StringUtils3.isEqual(dst.getCataid(), value.getCataid()) && StringUtils3.isEqual(dst.getKey(), value.getKey())) {
                iterator.remove();
                old = value;
                break;
            }
        }
        if (old == null) {
            return;
        }
        // The tree node takes its new folder id and order from dst, then goes to the front of the
        // children of the node matching src. If src is not found, the node stays detached from the
        // tree.
        old.setCfid(dst.getCfid());
        old.setOrder(dst.getOrder());
        Resource resource = ResourceManager.findResourceIn(rootResource, src.getCataid(), src.getKey());
        if (resource != null) {
            old.setParent(resource);
            resource.getSubResource().add(0, old);
        }
        // Redraw the current folder's node; if the current folder is no longer in the tree, the
        // root is shown instead.
        found = ResourceManager.findResourceIn(rootResource, fragment.mCurrentFolder.getCataid(), fragment.mCurrentFolder.getKey());
        if (found == null) {
            found = rootResource;
        }
        SubjectListFragment.accessRefreshResources(fragment, found);
    }

    @Override
    public void onListChanged(List<Resource> resources) {
        fragment.mResources.clear();
        fragment.mResources.addAll(resources);
        fragment.mSubjectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildrenLoaded(Resource folder, List<Resource> children) {
        fragment.mResources.clear();
        fragment.mResources.addAll(children);
        fragment.mSubjectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCleared() {
        fragment.mResources.clear();
        fragment.mSubjectAdapter.notifyDataSetChanged();
    }
}
