/*
 * Fills ResourceEditFragment's list from a folder group list delivered through the resource cache.
 * onCreateStart shows the wait view. onFolderCreated hides it, drops entries by cataid and by
 * topsign, then clears and refills the fragment's list before redrawing.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceCache;

public class ResourceLoadedListener implements ResourceCache.CreateFolderCallback {
    public final ResourceEditFragment owner;

    public ResourceLoadedListener(ResourceEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCreateStart() {
        ResourceEditFragment.getWaitView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFolderCreated(long cfid, List<Resource> cataGroupList, Account account) {
        ResourceEditFragment.getWaitView(owner).setVisibility(View.GONE);
        List<Resource> resources = new ArrayList<>();
        for (Resource resource : cataGroupList) {
            // Entries whose cataid is "0", "100000004" or "100000013" are never listed.
            if (!StringUtils3.isEqual(resource.getCataid(), "0")
                    && !StringUtils3.isEqual(resource.getCataid(), "100000004")
                    && !StringUtils3.isEqual(resource.getCataid(), "100000013")) {
                // Edit mode 1 keeps only topsign 1 entries, and any other mode keeps only entries
                // whose topsign is not 1. Example: in mode 1, entries with topsign 1, 0 and 1
                // leave two rows.
                if (resource.getTopsign() == 1) {
                    if (ResourceEditFragment.getEditMode(owner) == 1) {
                        resources.add(resource);
                    }
                } else if (ResourceEditFragment.getEditMode(owner) != 1) {
                    resources.add(resource);
                }
            }
        }
        // The list object is kept and only its contents are replaced.
        ResourceEditFragment.getResourceList(owner).clear();
        ResourceEditFragment.getResourceList(owner).addAll(resources);
        ResourceEditFragment.getAdapter(owner).notifyDataSetChanged();
    }
}
