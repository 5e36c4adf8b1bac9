/*
 * Handles selection for the resource selector adapter, keeping the fragment's selected list and
 * the shared ResourceSelectionCache in step and matching resources by key. Selecting appends and
 * deselecting removes the first key match, and the selection view and count are refreshed after
 * either. Select mode 1 ends the selection early. With a positive limit, category id "100000017"
 * also adds or removes a folder selection on the fragment.
 */
package app.resource.folder;

import android.app.Activity;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorAdapter;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceSelectionCache;

import java.util.Iterator;
import java.util.List;

public class ResourceSelectionCallback implements ResourceSelectorAdapter.SelectionListener {
    public final ResourceSelectorFragment fragment;

    public ResourceSelectionCallback(ResourceSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isSelected(Resource res) {
        // Linear scan by key, so two objects with the same key count as the same selection.
        for (Resource r : ResourceSelectorFragment.getSelectedResources(fragment)) {
            if (StringUtils3.isEqual(r.getKey(), res.getKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getSelectLimit() {
        return ResourceSelectorFragment.getSelectLimit(fragment);
    }

    @Override
    public void onSelectionChanged(boolean selected, Resource item) {
        if (selected) {
            // Appended with no key check, so the list follows whatever the adapter reports.
            ResourceSelectorFragment.getSelectedResources(fragment).add(item);
            if (ResourceSelectorFragment.getSelectLimit(fragment) > 0 && StringUtils3.isEqual(item.getCataid(), "100000017"))
                ResourceSelectorFragment.addFolderSelection(fragment);
            // In select mode 1, a count of exactly 1 finishes with RESULT_OK at once; any other
            // count runs finishSingleSelect instead.
            if (ResourceSelectorFragment.getSelectMode(fragment) == 1) {
                if (ResourceSelectorFragment.getSelectCount(fragment) == 1) {
                    fragment.finishWithResult(Activity.RESULT_OK);
                } else {
                    ResourceSelectorFragment.finishSingleSelect(fragment);
                }
            }
            // The cache is updated even when the fragment has just begun finishing above.
            ResourceSelectionCache.getInstance().addResource(item);
        } else {
            List<Resource> result = ResourceSelectorFragment.getSelectedResources(fragment);
            // Only the first key match is removed before the loop breaks. A key not in the list
            // removes nothing, but the cache removal below still runs.
            for (Iterator<Resource> iter = result.iterator(); iter.hasNext(); ) {
                if (!StringUtils3.isEqual(iter.next().getKey(), item.getKey()))
                    continue;
                iter.remove();
                if (ResourceSelectorFragment.getSelectLimit(fragment) > 0 && StringUtils3.isEqual(item.getCataid(), "100000017"))
                    ResourceSelectorFragment.removeFolderSelection(fragment);
                break;
            }
            ResourceSelectionCache.getInstance().removeResource(item);
        }

        // The view and count refresh after both adding and removing, so they always reflect the
        // list just changed.
        ResourceSelectorFragment.refreshSelectionView(fragment);
        ResourceSelectorFragment.refreshSelectionCount(fragment);

        // 单选且是自动确认
        if (ResourceSelectorFragment.getSelectMode(fragment) == 1
                && ResourceSelectorFragment.isAutoConfirm(fragment)) {
            ResourceSelectorFragment.finishSingleSelect(fragment);
        }
    }

    @Override
    public int getTabCount(int cataid) {
        // Tab 1 returns getSubscriptCount, tab 2 returns getRecommendCount, and any other id
        // returns -1.
        switch (cataid) {
            case 1: return fragment.getSubscriptCount();
            case 2: return fragment.getRecommendCount();
            default: return -1;
        }
    }

    @Override
    public int getSelectMode() {
        return ResourceSelectorFragment.getSelectMode(fragment);
    }
}
