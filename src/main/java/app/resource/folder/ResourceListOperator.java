/*
 * Keeps ResourceEditFragment's selection list in step with the adapter's check boxes. Two
 * resources count as the same when both cataid and key match under StringUtils3.isEqual. After
 * each change to the selection, it refreshes the select-all button and the action buttons.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;

import app.common.util.StringUtils3;

import java.util.Iterator;

public class ResourceListOperator implements ResourceListAdapter.ResourceSelectionListener {
    public final ResourceEditFragment owner;

    public ResourceListOperator(ResourceEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean isSelected(Resource resource) {
        // A linear scan of the selection list, run once for each resource asked about.
        for (Resource item : ResourceEditFragment.getSelectedList(owner)) {
            if (StringUtils3.isEqual(item.getCataid(), resource.getCataid())
                    && StringUtils3.isEqual(item.getKey(), resource.getKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemChecked(Resource resource) {
        // Removes only the first matching entry, then stops.
        Iterator<Resource> it = ResourceEditFragment.getSelectedList(owner).iterator();
        while (it.hasNext()) {
            Resource res = it.next();
            if (StringUtils3.isEqual(res.getCataid(), resource.getCataid())
                    && StringUtils3.isEqual(res.getKey(), resource.getKey())) {
                it.remove();
                break;
            }
        }
        ResourceEditFragment.invokeUpdateSelectAllButton(owner);
        ResourceEditFragment.invokeUpdateActionButtons(owner);
    }

    @Override
    public void onItemUnchecked(Resource resource) {
        // Appended without looking for a match, so the same resource can appear twice; one
        // onItemChecked call then removes only one copy.
        ResourceEditFragment.getSelectedList(owner).add(resource);
        ResourceEditFragment.invokeUpdateSelectAllButton(owner);
        ResourceEditFragment.invokeUpdateActionButtons(owner);
    }
}
